/*
 * Binds the required views of the activity_login layout, including a checkbox, an image view and a
 * nested TopbarLoginBinding for the topbar, to public final fields. inflate builds the view tree
 * from the layout and then calls bind on its root; bind can also be called on a tree built
 * elsewhere. bind looks up each view by id in a fixed order and fails with a NullPointerException
 * naming the first id it cannot find. Otherwise it calls the private constructor once with all of
 * them. The resulting object is read-only: getRoot returns the root and the fields stay as bind
 * set them.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import brabedex.inncom.cloud.R;

/**
 * A view binding for the activity_login layout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout before storing it, so any other
   * root class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLoginForgot;

  @NonNull
  public final Button buttonLoginLogin;

  @NonNull
  public final CheckBox checkBoxLoginRemember;

  @NonNull
  public final TextInputEditText editTextLoginDD;

  @NonNull
  public final TextInputEditText editTextLoginMM;

  @NonNull
  public final TextInputEditText editTextLoginPassword;

  /**
   * Typed as plain EditText, unlike the TextInputEditText inputs around it, so any EditText
   * subclass under this id satisfies bind.
   */
  @NonNull
  public final EditText editTextLoginTWID;

  @NonNull
  public final TextInputEditText editTextLoginYYYY;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextInputLayout textInputLayoutLoginDD;

  @NonNull
  public final TextInputLayout textInputLayoutLoginMM;

  @NonNull
  public final TextInputLayout textInputLayoutLoginPassword;

  @NonNull
  public final TextInputLayout textInputLayoutLoginTWID;

  @NonNull
  public final TextInputLayout textInputLayoutLoginYYYY;

  /**
   * A nested binding built from the topbar view, not the view itself.
   */
  @NonNull
  public final TopbarLoginBinding topbar;

  /**
   * Reachable only from bind, which passes nothing until every lookup has returned a view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLoginForgot, @NonNull Button buttonLoginLogin,
      @NonNull CheckBox checkBoxLoginRemember, @NonNull TextInputEditText editTextLoginDD,
      @NonNull TextInputEditText editTextLoginMM, @NonNull TextInputEditText editTextLoginPassword,
      @NonNull EditText editTextLoginTWID, @NonNull TextInputEditText editTextLoginYYYY,
      @NonNull ImageView imageViewIcon, @NonNull TextInputLayout textInputLayoutLoginDD,
      @NonNull TextInputLayout textInputLayoutLoginMM,
      @NonNull TextInputLayout textInputLayoutLoginPassword,
      @NonNull TextInputLayout textInputLayoutLoginTWID,
      @NonNull TextInputLayout textInputLayoutLoginYYYY, @NonNull TopbarLoginBinding topbar) {
    this.rootView = rootView;
    this.buttonLoginForgot = buttonLoginForgot;
    this.buttonLoginLogin = buttonLoginLogin;
    this.checkBoxLoginRemember = checkBoxLoginRemember;
    this.editTextLoginDD = editTextLoginDD;
    this.editTextLoginMM = editTextLoginMM;
    this.editTextLoginPassword = editTextLoginPassword;
    this.editTextLoginTWID = editTextLoginTWID;
    this.editTextLoginYYYY = editTextLoginYYYY;
    this.imageViewIcon = imageViewIcon;
    this.textInputLayoutLoginDD = textInputLayoutLoginDD;
    this.textInputLayoutLoginMM = textInputLayoutLoginMM;
    this.textInputLayoutLoginPassword = textInputLayoutLoginPassword;
    this.textInputLayoutLoginTWID = textInputLayoutLoginTWID;
    this.textInputLayoutLoginYYYY = textInputLayoutLoginYYYY;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent yet; the caller must
    // place getRoot() in a window or view for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent says, and the root is added by hand
    // afterwards; parent still reaches the inflater so it can shape the root's layout parameters.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check jumps past the return to the code after this block, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.button_login_forgot;
      // If a view with this id exists but is not a Button, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      Button buttonLoginForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginForgot == null) {
        break missingId;
      }

      id = R.id.button_login_login;
      Button buttonLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginLogin == null) {
        break missingId;
      }

      id = R.id.checkBox_login_remember;
      CheckBox checkBoxLoginRemember = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLoginRemember == null) {
        break missingId;
      }

      id = R.id.editText_login_DD;
      TextInputEditText editTextLoginDD = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginDD == null) {
        break missingId;
      }

      id = R.id.editText_login_MM;
      TextInputEditText editTextLoginMM = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginMM == null) {
        break missingId;
      }

      id = R.id.editText_login_password;
      TextInputEditText editTextLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginPassword == null) {
        break missingId;
      }

      id = R.id.editText_login_TWID;
      EditText editTextLoginTWID = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginTWID == null) {
        break missingId;
      }

      id = R.id.editText_login_YYYY;
      TextInputEditText editTextLoginYYYY = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginYYYY == null) {
        break missingId;
      }

      id = R.id.imageView_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textInputLayout_login_DD;
      TextInputLayout textInputLayoutLoginDD = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLoginDD == null) {
        break missingId;
      }

      id = R.id.textInputLayout_login_MM;
      TextInputLayout textInputLayoutLoginMM = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLoginMM == null) {
        break missingId;
      }

      id = R.id.textInputLayout_login_password;
      TextInputLayout textInputLayoutLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLoginPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_login_TWID;
      TextInputLayout textInputLayoutLoginTWID = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLoginTWID == null) {
        break missingId;
      }

      id = R.id.textInputLayout_login_YYYY;
      TextInputLayout textInputLayoutLoginYYYY = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLoginYYYY == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The topbar view is passed to TopbarLoginBinding.bind, and the binding it returns goes into
      // the topbar field.
      TopbarLoginBinding binding_topbar = TopbarLoginBinding.bind(topbar);

      // Reached only when all fifteen lookups have returned a view. The order of arguments must
      // match the constructor's parameters, several of which share a type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonLoginForgot,
          buttonLoginLogin, checkBoxLoginRemember, editTextLoginDD, editTextLoginMM,
          editTextLoginPassword, editTextLoginTWID, editTextLoginYYYY, imageViewIcon,
          textInputLayoutLoginDD, textInputLayoutLoginMM, textInputLayoutLoginPassword,
          textInputLayoutLoginTWID, textInputLayoutLoginYYYY, binding_topbar);
    }
    // For example, a layout without checkBox_login_remember passes the first two lookups and stops
    // at the third, so the message names that checkbox's resource in package:type/name form; later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
