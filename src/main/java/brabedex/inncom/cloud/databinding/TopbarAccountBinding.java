/*
 * Wraps the topbar_account layout, whose RelativeLayout root holds back and logout buttons and a
 * title text view. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * up each child by id in turn and only then calls the private constructor. If a child is missing,
 * it throws with that child's resource name rather than returning a partial binding.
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

public final class TopbarAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTopbarBack;

  @NonNull
  public final Button buttonTopbarLogout;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * Refers to the same object as rootView, giving public access to the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonTopbarBack, @NonNull Button buttonTopbarLogout,
      @NonNull TextView textViewTopbarTitle, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonTopbarBack = buttonTopbarBack;
    this.buttonTopbarLogout = buttonTopbarLogout;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topbar_account, parent, false);
    // The inflater was told not to attach, so the root is added here, and attachToParent true
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_topbar_back;
      Button buttonTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarBack == null) {
        break missingId;
      }

      // Reached only once the back button was found; id changes here so that a missing logout
      // button is the one the message names.
      id = R.id.button_topbar_logout;
      Button buttonTopbarLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarLogout == null) {
        break missingId;
      }

      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      RelativeLayout topbar = (RelativeLayout) rootView;

      return new TopbarAccountBinding((RelativeLayout) rootView, buttonTopbarBack,
          buttonTopbarLogout, textViewTopbarTitle, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
