/*
 * Wraps the topbar_back layout: a RelativeLayout root with a back button and a title text view.
 * inflate builds the tree and hands it to bind, which needs both children present before it calls
 * the private constructor. bind checks the back button first, then the title, and throws naming
 * the first one absent.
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

public final class TopbarBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTopbarBack;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * Holds the root itself, the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarBackBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonTopbarBack,
      @NonNull TextView textViewTopbarTitle, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonTopbarBack = buttonTopbarBack;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.topbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_topbar_back;
      Button buttonTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarBack == null) {
        break missingId;
      }

      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout topbar = (RelativeLayout) rootView;

      return new TopbarBackBinding((RelativeLayout) rootView, buttonTopbarBack, textViewTopbarTitle,
          topbar);
    }
    // id still holds the id whose lookup returned null, and getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
