/*
 * Gives typed access to the views of the password-change layout, so the screen code can read its
 * three text fields and their input layouts and react to the confirm button. An instance comes
 * from inflate, which inflates the layout and forwards its root to bind, or from bind called
 * directly on an existing root. bind looks up each required child by id and passes them to the
 * private constructor. The first id not found is turned into an exception naming that resource.
 * The top bar is wrapped in its own nested binding.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import brabedex.inncom.cloud.R;

/**
 * An immutable holder: the constructor is private and every field is final, so the only way to get
 * an instance is a bind that has succeeded.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangePasswordConfirm;

  @NonNull
  public final TextInputEditText editTextChangePasswordNewPassword;

  @NonNull
  public final TextInputEditText editTextChangePasswordNewPasswordRepeat;

  @NonNull
  public final TextInputEditText editTextChangePasswordOldPassword;

  @NonNull
  public final TextInputLayout textInputLayoutChangePasswordNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutChangePasswordNewPasswordRepeat;

  @NonNull
  public final TextInputLayout textInputLayoutChangePasswordOldPassword;

  /**
   * A nested binding around the included top bar view, so its own children are reached through
   * this field, not through lookups on the root.
   */
  @NonNull
  public final TopbarBackBinding topbar;

  /**
   * Only reachable from bind, which has already checked each argument for null.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangePasswordConfirm,
      @NonNull TextInputEditText editTextChangePasswordNewPassword,
      @NonNull TextInputEditText editTextChangePasswordNewPasswordRepeat,
      @NonNull TextInputEditText editTextChangePasswordOldPassword,
      @NonNull TextInputLayout textInputLayoutChangePasswordNewPassword,
      @NonNull TextInputLayout textInputLayoutChangePasswordNewPasswordRepeat,
      @NonNull TextInputLayout textInputLayoutChangePasswordOldPassword,
      @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonChangePasswordConfirm = buttonChangePasswordConfirm;
    this.editTextChangePasswordNewPassword = editTextChangePasswordNewPassword;
    this.editTextChangePasswordNewPasswordRepeat = editTextChangePasswordNewPasswordRepeat;
    this.editTextChangePasswordOldPassword = editTextChangePasswordOldPassword;
    this.textInputLayoutChangePasswordNewPassword = textInputLayoutChangePasswordNewPassword;
    this.textInputLayoutChangePasswordNewPasswordRepeat = textInputLayoutChangePasswordNewPasswordRepeat;
    this.textInputLayoutChangePasswordOldPassword = textInputLayoutChangePasswordOldPassword;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent container, so the returned root is detached and has no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still naming the view that was not found.
    // Only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.button_changePassword_confirm;
      Button buttonChangePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePasswordConfirm == null) {
        break missingId;
      }

      // The lookups run in this order (new password, repeat, then old password), not in screen
      // order. If both the old and new password fields are absent, the new-password id is the one
      // reported.
      id = R.id.editText_changePassword_newPassword;
      TextInputEditText editTextChangePasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextChangePasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.editText_changePassword_newPassword_repeat;
      TextInputEditText editTextChangePasswordNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editTextChangePasswordNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.editText_changePassword_oldPassword;
      TextInputEditText editTextChangePasswordOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextChangePasswordOldPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_changePassword_newPassword;
      TextInputLayout textInputLayoutChangePasswordNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutChangePasswordNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_changePassword_newPassword_repeat;
      TextInputLayout textInputLayoutChangePasswordNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutChangePasswordNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.textInputLayout_changePassword_oldPassword;
      TextInputLayout textInputLayoutChangePasswordOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutChangePasswordOldPassword == null) {
        break missingId;
      }

      id = R.id.topbar;
      // Fetched as a plain View so that it can be wrapped in the top bar's own binding on the next
      // step.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // The cast requires the inflated root to be a ConstraintLayout. A different root type fails
      // here with ClassCastException.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView,
          buttonChangePasswordConfirm, editTextChangePasswordNewPassword,
          editTextChangePasswordNewPasswordRepeat, editTextChangePasswordOldPassword,
          textInputLayoutChangePasswordNewPassword, textInputLayoutChangePasswordNewPasswordRepeat,
          textInputLayoutChangePasswordOldPassword, binding_topbar);
    }
    // Converts the numeric id into its full "package:id/entry" name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a mismatch between the layout and this class surfaces
    // the moment bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
