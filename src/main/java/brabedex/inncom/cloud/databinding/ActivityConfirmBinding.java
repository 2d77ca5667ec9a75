/*
 * Gives typed access to the views of the confirmation layout: two text fields with their input
 * layouts, three buttons, two text views and a top bar. An instance comes from inflate, which
 * inflates the layout and passes its root to bind, or from bind on a root that is already
 * inflated. bind resolves each child by id and passes the full set to the private constructor. If
 * an id is not found, bind throws an exception naming that id. Unlike the other layouts here, the
 * top bar is wrapped in TopbarBinding, not TopbarBackBinding.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import brabedex.inncom.cloud.R;

/**
 * All fields are final and set only by the private constructor, so each instance is tied to one
 * view tree.
 */
public final class ActivityConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The name starts with a capital letter because it mirrors the layout id
   * TextInputLayout_confirm_phone.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutConfirmPhone;

  @NonNull
  public final TextInputLayout TextInputLayoutConfirmVerify;

  @NonNull
  public final Button buttonConfirmCancel;

  @NonNull
  public final Button buttonConfirmRetry;

  @NonNull
  public final Button buttonConfirmSubmit;

  @NonNull
  public final TextInputEditText editTextConfirmPhone;

  @NonNull
  public final TextInputEditText editTextConfirmVerify;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewConfirmTitle;

  /**
   * Typed as TopbarBinding, so code written against the TopbarBackBinding field of the other
   * screens does not carry over unchanged.
   */
  @NonNull
  public final TopbarBinding topbar;

  /**
   * Called only from bind once every view has been found, so every stored reference is non-null.
   */
  private ActivityConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout TextInputLayoutConfirmPhone,
      @NonNull TextInputLayout TextInputLayoutConfirmVerify,
      @NonNull Button buttonConfirmCancel, @NonNull Button buttonConfirmRetry,
      @NonNull Button buttonConfirmSubmit, @NonNull TextInputEditText editTextConfirmPhone,
      @NonNull TextInputEditText editTextConfirmVerify, @NonNull TextView textView2,
      @NonNull TextView textViewConfirmTitle, @NonNull TopbarBinding topbar) {
    this.rootView = rootView;
    this.TextInputLayoutConfirmPhone = TextInputLayoutConfirmPhone;
    this.TextInputLayoutConfirmVerify = TextInputLayoutConfirmVerify;
    this.buttonConfirmCancel = buttonConfirmCancel;
    this.buttonConfirmRetry = buttonConfirmRetry;
    this.buttonConfirmSubmit = buttonConfirmSubmit;
    this.editTextConfirmPhone = editTextConfirmPhone;
    this.editTextConfirmVerify = editTextConfirmVerify;
    this.textView2 = textView2;
    this.textViewConfirmTitle = textViewConfirmTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. attachToRoot is false so the inflater returns the
    // layout root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves this labelled block with id set to the missing view's
    // id. The return inside is reached only when all ten views exist.
    missingId: {
      // This is the first id checked, so if every view is missing, its name is the one in the
      // exception.
      id = R.id.TextInputLayout_confirm_phone;
      TextInputLayout TextInputLayoutConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutConfirmPhone == null) {
        break missingId;
      }

      id = R.id.TextInputLayout_confirm_verify;
      TextInputLayout TextInputLayoutConfirmVerify = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutConfirmVerify == null) {
        break missingId;
      }

      id = R.id.button_confirm_cancel;
      Button buttonConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm_retry;
      Button buttonConfirmRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmRetry == null) {
        break missingId;
      }

      id = R.id.button_confirm_submit;
      Button buttonConfirmSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmSubmit == null) {
        break missingId;
      }

      id = R.id.editText_confirm_phone;
      TextInputEditText editTextConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPhone == null) {
        break missingId;
      }

      id = R.id.editText_confirm_verify;
      TextInputEditText editTextConfirmVerify = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmVerify == null) {
        break missingId;
      }

      // This view is required like the others, so a layout without the textView2 id cannot be
      // bound.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_confirm_title;
      TextView textViewConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirmTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Wraps the included top bar view in its own binding, which exposes that bar's children.
      TopbarBinding binding_topbar = TopbarBinding.bind(topbar);

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityConfirmBinding((ConstraintLayout) rootView, TextInputLayoutConfirmPhone,
          TextInputLayoutConfirmVerify, buttonConfirmCancel, buttonConfirmRetry,
          buttonConfirmSubmit, editTextConfirmPhone, editTextConfirmVerify, textView2,
          textViewConfirmTitle, binding_topbar);
    }
    // getResourceName gives the full "package:id/entry" form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at bind time, so no binding with a missing view is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
