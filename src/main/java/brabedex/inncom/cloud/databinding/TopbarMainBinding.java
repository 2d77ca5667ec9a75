/*
 * Wraps the topbar_main layout, a RelativeLayout root holding login and menu buttons and a title
 * text view. inflate builds the tree and hands it to bind, which finds the login button, menu
 * button and title in that order. bind builds the binding through the private constructor only
 * when all three are present. The first missing one ends the search and is named in the thrown
 * exception.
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

public final class TopbarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonTopbarLogin;

  @NonNull
  public final Button buttonTopbarMenu;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * The root itself, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarMainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonTopbarLogin, @NonNull Button buttonTopbarMenu,
      @NonNull TextView textViewTopbarTitle, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.buttonTopbarLogin = buttonTopbarLogin;
    this.buttonTopbarMenu = buttonTopbarMenu;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only for layout params. The root is attached by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.topbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_topbar_login;
      Button buttonTopbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarLogin == null) {
        break missingId;
      }

      // Reached only after the login button was found; if the menu button is absent, id stays at
      // button_topbar_menu for the message.
      id = R.id.button_topbar_menu;
      Button buttonTopbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopbarMenu == null) {
        break missingId;
      }

      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      RelativeLayout topbar = (RelativeLayout) rootView;

      return new TopbarMainBinding((RelativeLayout) rootView, buttonTopbarLogin, buttonTopbarMenu,
          textViewTopbarTitle, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
