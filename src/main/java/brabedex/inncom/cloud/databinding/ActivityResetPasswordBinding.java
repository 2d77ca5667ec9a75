/*
 * Gives typed access to the required views of the activity_reset_password layout: one button, four
 * text inputs with their TextInputLayouts, a title, and a topbar bound through TopbarCloseBinding.
 * inflate turns the layout into a view tree and hands its root to bind, which can also be used
 * directly on an existing tree. bind resolves the ids one after another. It either calls the
 * private constructor with all of them or throws a NullPointerException naming the first missing
 * id. Once built, the binding keeps the same views for its lifetime, and getRoot returns the root.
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
 * A view binding for the activity_reset_password layout.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's root must be a ConstraintLayout, since bind casts it to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonResetSubmit;

  @NonNull
  public final TextInputEditText editTextResetPassword;

  @NonNull
  public final TextInputEditText editTextResetPasswordRepeat;

  @NonNull
  public final TextInputEditText editTextResetPatientId;

  @NonNull
  public final TextInputEditText editTextResetVerify;

  @NonNull
  public final TextInputLayout textInputLayoutResetPassword;

  @NonNull
  public final TextInputLayout textInputLayoutResetPasswordRepeat;

  /**
   * Named after the id textInputLayout_reset_petientId, which is the id bind looks up for it.
   */
  @NonNull
  public final TextInputLayout textInputLayoutResetPetientId;

  @NonNull
  public final TextInputLayout textInputLayoutResetVerify;

  @NonNull
  public final TextView textViewResetTitle;

  /**
   * A nested binding for the included topbar rather than the topbar view.
   */
  @NonNull
  public final TopbarCloseBinding topbar;

  /**
   * Private; only bind calls it, and only after every lookup returned a view.
   */
  private ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonResetSubmit, @NonNull TextInputEditText editTextResetPassword,
      @NonNull TextInputEditText editTextResetPasswordRepeat,
      @NonNull TextInputEditText editTextResetPatientId,
      @NonNull TextInputEditText editTextResetVerify,
      @NonNull TextInputLayout textInputLayoutResetPassword,
      @NonNull TextInputLayout textInputLayoutResetPasswordRepeat,
      @NonNull TextInputLayout textInputLayoutResetPetientId,
      @NonNull TextInputLayout textInputLayoutResetVerify, @NonNull TextView textViewResetTitle,
      @NonNull TopbarCloseBinding topbar) {
    this.rootView = rootView;
    this.buttonResetSubmit = buttonResetSubmit;
    this.editTextResetPassword = editTextResetPassword;
    this.editTextResetPasswordRepeat = editTextResetPasswordRepeat;
    this.editTextResetPatientId = editTextResetPatientId;
    this.editTextResetVerify = editTextResetVerify;
    this.textInputLayoutResetPassword = textInputLayoutResetPassword;
    this.textInputLayoutResetPasswordRepeat = textInputLayoutResetPasswordRepeat;
    this.textInputLayoutResetPetientId = textInputLayoutResetPetientId;
    this.textInputLayoutResetVerify = textInputLayoutResetVerify;
    this.textViewResetTitle = textViewResetTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is passed only so the root's layout parameters fit
    // it, and addView does the attaching. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block, skipping the return; the code after the
    // block therefore runs only when a view is absent.
    missingId: {
      id = R.id.button_reset_submit;
      Button buttonResetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetSubmit == null) {
        break missingId;
      }

      id = R.id.editText_reset_password;
      // The lookup's result is cast to TextInputEditText on assignment, so a view of another class
      // under this id throws ClassCastException instead of being reported as missing.
      TextInputEditText editTextResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextResetPassword == null) {
        break missingId;
      }

      id = R.id.editText_reset_password_repeat;
      TextInputEditText editTextResetPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editTextResetPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.editText_reset_patientId;
      TextInputEditText editTextResetPatientId = ViewBindings.findChildViewById(rootView, id);
      if (editTextResetPatientId == null) {
        break missingId;
      }

      id = R.id.editText_reset_verify;
      TextInputEditText editTextResetVerify = ViewBindings.findChildViewById(rootView, id);
      if (editTextResetVerify == null) {
        break missingId;
      }

      id = R.id.textInputLayout_reset_password;
      TextInputLayout textInputLayoutResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutResetPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_reset_password_repeat;
      TextInputLayout textInputLayoutResetPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutResetPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.textInputLayout_reset_petientId;
      TextInputLayout textInputLayoutResetPetientId = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutResetPetientId == null) {
        break missingId;
      }

      id = R.id.textInputLayout_reset_verify;
      TextInputLayout textInputLayoutResetVerify = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutResetVerify == null) {
        break missingId;
      }

      id = R.id.textView_reset_title;
      TextView textViewResetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResetTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The binding that TopbarCloseBinding.bind returns for the topbar view is what the topbar
      // field holds.
      TopbarCloseBinding binding_topbar = TopbarCloseBinding.bind(topbar);

      // The root cast runs only after all eleven lookups succeed, so a wrong root class shows up
      // here as ClassCastException rather than as a missing-view error.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, buttonResetSubmit,
          editTextResetPassword, editTextResetPasswordRepeat, editTextResetPatientId,
          editTextResetVerify, textInputLayoutResetPassword, textInputLayoutResetPasswordRepeat,
          textInputLayoutResetPetientId, textInputLayoutResetVerify, textViewResetTitle,
          binding_topbar);
    }
    // id still holds the failed lookup. For example, with both password inputs absent it is
    // editText_reset_password, the earlier of the two, and getResourceName gives its full
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
