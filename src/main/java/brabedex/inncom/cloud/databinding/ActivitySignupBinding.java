/*
 * Wraps the signup screen layout so that callers get typed, non-null references to its confirm
 * button, checkbox, text fields, their TextInputLayout wrappers and a nested top bar binding. Both
 * inflate overloads reach bind. bind looks up every child by id, in a fixed order, and stops at
 * the first one that is missing. Only bind calls the private constructor. As a result, an instance
 * exists only when all nineteen children were found, and every public field is then final and set.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import brabedex.inncom.cloud.R;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands it back so it can be used as
   * the activity's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSignupConfirm;

  @NonNull
  public final CheckBox checkBoxSignup;

  @NonNull
  public final TextInputEditText editTextSignupDD;

  @NonNull
  public final TextInputEditText editTextSignupDueDate;

  @NonNull
  public final TextInputEditText editTextSignupMM;

  @NonNull
  public final TextInputEditText editTextSignupNewPasswordRepeat;

  @NonNull
  public final TextInputEditText editTextSignupOldPassword;

  @NonNull
  public final TextInputEditText editTextSignupPatientId;

  @NonNull
  public final TextInputEditText editTextSignupPhone;

  @NonNull
  public final TextInputEditText editTextSignupYYYY;

  @NonNull
  public final TextInputLayout textInputLayoutSignupDD;

  @NonNull
  public final TextInputLayout textInputLayoutSignupDueDate;

  @NonNull
  public final TextInputLayout textInputLayoutSignupMM;

  @NonNull
  public final TextInputLayout textInputLayoutSignupNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutSignupNewPasswordRepeat;

  @NonNull
  public final TextInputLayout textInputLayoutSignupPatientId;

  @NonNull
  public final TextInputLayout textInputLayoutSignupPhone;

  @NonNull
  public final TextInputLayout textInputLayoutSignupYYYY;

  /**
   * Holds the result of TopbarBackBinding.bind run on the view with id topbar, not the raw view,
   * so the bar's children are reached through this nested binding.
   */
  @NonNull
  public final TopbarBackBinding topbar;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup has
   * returned non-null.
   */
  private ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSignupConfirm, @NonNull CheckBox checkBoxSignup,
      @NonNull TextInputEditText editTextSignupDD, @NonNull TextInputEditText editTextSignupDueDate,
      @NonNull TextInputEditText editTextSignupMM,
      @NonNull TextInputEditText editTextSignupNewPasswordRepeat,
      @NonNull TextInputEditText editTextSignupOldPassword,
      @NonNull TextInputEditText editTextSignupPatientId,
      @NonNull TextInputEditText editTextSignupPhone, @NonNull TextInputEditText editTextSignupYYYY,
      @NonNull TextInputLayout textInputLayoutSignupDD,
      @NonNull TextInputLayout textInputLayoutSignupDueDate,
      @NonNull TextInputLayout textInputLayoutSignupMM,
      @NonNull TextInputLayout textInputLayoutSignupNewPassword,
      @NonNull TextInputLayout textInputLayoutSignupNewPasswordRepeat,
      @NonNull TextInputLayout textInputLayoutSignupPatientId,
      @NonNull TextInputLayout textInputLayoutSignupPhone,
      @NonNull TextInputLayout textInputLayoutSignupYYYY, @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonSignupConfirm = buttonSignupConfirm;
    this.checkBoxSignup = checkBoxSignup;
    this.editTextSignupDD = editTextSignupDD;
    this.editTextSignupDueDate = editTextSignupDueDate;
    this.editTextSignupMM = editTextSignupMM;
    this.editTextSignupNewPasswordRepeat = editTextSignupNewPasswordRepeat;
    this.editTextSignupOldPassword = editTextSignupOldPassword;
    this.editTextSignupPatientId = editTextSignupPatientId;
    this.editTextSignupPhone = editTextSignupPhone;
    this.editTextSignupYYYY = editTextSignupYYYY;
    this.textInputLayoutSignupDD = textInputLayoutSignupDD;
    this.textInputLayoutSignupDueDate = textInputLayoutSignupDueDate;
    this.textInputLayoutSignupMM = textInputLayoutSignupMM;
    this.textInputLayoutSignupNewPassword = textInputLayoutSignupNewPassword;
    this.textInputLayoutSignupNewPasswordRepeat = textInputLayoutSignupNewPasswordRepeat;
    this.textInputLayoutSignupPatientId = textInputLayoutSignupPatientId;
    this.textInputLayoutSignupPhone = textInputLayoutSignupPhone;
    this.textInputLayoutSignupYYYY = textInputLayoutSignupYYYY;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater has no ViewGroup from which to build layout params for the root,
   * and nothing is attached.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent. The returned view is then always the layout root, never parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has these ids, for example a tree that was already inflated
   * elsewhere. rootView itself must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    // Checks run in source order, so with both checkBox_signup and editText_signup_phone absent,
    // the error names checkBox_signup because it is checked first.
    missingId: {
      // id is assigned before each lookup, so that when the block is left it still holds the id
      // that failed and the message below can name it.
      id = R.id.button_signup_confirm;
      // findChildViewById returns null, rather than throwing, when no view under rootView carries
      // this id; the null test turns that into a jump to the error.
      Button buttonSignupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignupConfirm == null) {
        break missingId;
      }

      id = R.id.checkBox_signup;
      CheckBox checkBoxSignup = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSignup == null) {
        break missingId;
      }

      id = R.id.editText_signup_DD;
      TextInputEditText editTextSignupDD = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupDD == null) {
        break missingId;
      }

      id = R.id.editText_signup_dueDate;
      TextInputEditText editTextSignupDueDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupDueDate == null) {
        break missingId;
      }

      id = R.id.editText_signup_MM;
      TextInputEditText editTextSignupMM = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupMM == null) {
        break missingId;
      }

      id = R.id.editText_signup_newPassword_repeat;
      TextInputEditText editTextSignupNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.editText_signup_oldPassword;
      TextInputEditText editTextSignupOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupOldPassword == null) {
        break missingId;
      }

      id = R.id.editText_signup_patientId;
      TextInputEditText editTextSignupPatientId = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupPatientId == null) {
        break missingId;
      }

      id = R.id.editText_signup_phone;
      TextInputEditText editTextSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupPhone == null) {
        break missingId;
      }

      id = R.id.editText_signup_YYYY;
      TextInputEditText editTextSignupYYYY = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignupYYYY == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_DD;
      TextInputLayout textInputLayoutSignupDD = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupDD == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_dueDate;
      TextInputLayout textInputLayoutSignupDueDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupDueDate == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_MM;
      TextInputLayout textInputLayoutSignupMM = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupMM == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_newPassword;
      TextInputLayout textInputLayoutSignupNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_newPassword_repeat;
      TextInputLayout textInputLayoutSignupNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_patientId;
      TextInputLayout textInputLayoutSignupPatientId = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupPatientId == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_phone;
      TextInputLayout textInputLayoutSignupPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupPhone == null) {
        break missingId;
      }

      id = R.id.textInputLayout_signup_YYYY;
      TextInputLayout textInputLayoutSignupYYYY = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignupYYYY == null) {
        break missingId;
      }

      id = R.id.topbar;
      // Looked up as a plain View because only TopbarBackBinding knows the bar's inner structure.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Runs only after the bar view was found, so TopbarBackBinding.bind never receives null from
      // this method.
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // Reached only when all lookups succeeded; the same rootView object becomes the binding's
      // root.
      return new ActivitySignupBinding((ConstraintLayout) rootView, buttonSignupConfirm,
          checkBoxSignup, editTextSignupDD, editTextSignupDueDate, editTextSignupMM,
          editTextSignupNewPasswordRepeat, editTextSignupOldPassword, editTextSignupPatientId,
          editTextSignupPhone, editTextSignupYYYY, textInputLayoutSignupDD,
          textInputLayoutSignupDueDate, textInputLayoutSignupMM, textInputLayoutSignupNewPassword,
          textInputLayoutSignupNewPasswordRepeat, textInputLayoutSignupPatientId,
          textInputLayoutSignupPhone, textInputLayoutSignupYYYY, binding_topbar);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry, such as the
    // form ending in id/editText_signup_phone, so the message shows a readable name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a half-filled binding; a layout that lacks any listed
    // id fails at bind time and not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
