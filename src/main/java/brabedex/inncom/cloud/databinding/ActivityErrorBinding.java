/*
 * Gives typed access to the views of the error layout: a reload button, an image, two text views
 * and a top bar wrapped in its own binding. An instance comes from inflate, which inflates the
 * layout and forwards its root to bind, or from bind called on an existing root. bind checks each
 * required id in turn and throws with the name of the first one missing.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

/**
 * Immutable: the constructor is private and all fields are final, so only a bind that succeeds
 * produces an instance.
 */
public final class ActivityErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonErrorReload;

  @NonNull
  public final ImageView imageViewError;

  @NonNull
  public final TextView textViewErrorMsg;

  @NonNull
  public final TextView textViewErrorType;

  @NonNull
  public final TopbarBackBinding topbar;

  private ActivityErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonErrorReload, @NonNull ImageView imageViewError,
      @NonNull TextView textViewErrorMsg, @NonNull TextView textViewErrorType,
      @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonErrorReload = buttonErrorReload;
    this.imageViewError = imageViewError;
    this.textViewErrorMsg = textViewErrorMsg;
    this.textViewErrorType = textViewErrorType;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block with id still naming the absent view. The return inside
    // needs all five views.
    missingId: {
      id = R.id.button_error_reload;
      Button buttonErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorReload == null) {
        break missingId;
      }

      id = R.id.imageView_error;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.textView_error_msg;
      TextView textViewErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorMsg == null) {
        break missingId;
      }

      id = R.id.textView_error_type;
      TextView textViewErrorType = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorType == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The top bar gets its own binding so its children are reachable through the topbar field.
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityErrorBinding((ConstraintLayout) rootView, buttonErrorReload,
          imageViewError, textViewErrorMsg, textViewErrorType, binding_topbar);
    }
    // Turns the numeric id into its "package:id/entry" name. A missing reload button, for example,
    // is reported first because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
