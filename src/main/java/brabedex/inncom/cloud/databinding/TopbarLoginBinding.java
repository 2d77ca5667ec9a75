/*
 * Wraps the topbar_login layout, whose RelativeLayout root holds back and signup buttons and a
 * title text view. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the back button, signup button and title in that order. It calls the private constructor only
 * when all three are found and otherwise throws naming the first one missing.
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

public final class TopbarLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTopbarBack;

  @NonNull
  public final Button buttonTopbarSignup;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * Same object as rootView, exposed publicly as the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonTopbarBack, @NonNull Button buttonTopbarSignup,
      @NonNull TextView textViewTopbarTitle, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonTopbarBack = buttonTopbarBack;
    this.buttonTopbarSignup = buttonTopbarSignup;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does it when asked, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.topbar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_topbar_back;
      Button buttonTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarBack == null) {
        break missingId;
      }

      // Reassigning id before each lookup lets the message name the missing view. For example, a
      // layout without the signup button breaks here with id left at button_topbar_signup.
      id = R.id.button_topbar_signup;
      Button buttonTopbarSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarSignup == null) {
        break missingId;
      }

      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      RelativeLayout topbar = (RelativeLayout) rootView;

      return new TopbarLoginBinding((RelativeLayout) rootView, buttonTopbarBack,
          buttonTopbarSignup, textViewTopbarTitle, topbar);
    }
    // getResourceName gives the readable resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
