/*
 * Wraps the topbar_close layout, a RelativeLayout root holding a close button and a title text
 * view. Both inflate overloads end in bind, which is the single path to the private constructor.
 * bind checks the close button, then the title, and throws with the first missing one's resource
 * name, so no binding is built with a null view.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class TopbarCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTopbarClose;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * The root itself again, identical to rootView.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonTopbarClose, @NonNull TextView textViewTopbarTitle,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonTopbarClose = buttonTopbarClose;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means addView below, not the inflater, attaches the root. parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.topbar_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_topbar_close;
      Button buttonTopbarClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarClose == null) {
        break missingId;
      }

      // Only reached when the close button exists, so a break from here names the title.
      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      RelativeLayout topbar = (RelativeLayout) rootView;

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new TopbarCloseBinding((RelativeLayout) rootView, buttonTopbarClose, textViewTopbarTitle,
          topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
