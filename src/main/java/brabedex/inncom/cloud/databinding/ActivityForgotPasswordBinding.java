/*
 * Ties each required view of the activity_forgot_password layout to a typed, final field, so
 * callers need no id lookups of their own. An instance comes from inflate, which builds the tree
 * from the layout and passes its root to bind, or from bind called on a tree that already exists.
 * bind resolves the views in a fixed order, wraps the topbar view in a TopbarBackBinding and hands
 * everything to the private constructor. When an id is absent it throws instead of returning a
 * partial binding. The fields never change afterwards, and getRoot returns the tree's root.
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
 * A view binding for the activity_forgot_password layout.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonForgotGoVerify;

  @NonNull
  public final Button buttonForgotSubmit;

  @NonNull
  public final TextInputEditText editTextForgotDD;

  @NonNull
  public final TextInputEditText editTextForgotMM;

  @NonNull
  public final TextInputEditText editTextForgotPatientId;

  @NonNull
  public final TextInputEditText editTextForgotYYYY;

  @NonNull
  public final TextInputLayout textInputLayoutForgotDD;

  @NonNull
  public final TextInputLayout textInputLayoutForgotMM;

  @NonNull
  public final TextInputLayout textInputLayoutForgotPatientId;

  @NonNull
  public final TextInputLayout textInputLayoutForgotYYYY;

  @NonNull
  public final TextView textView;

  /**
   * Holds a nested binding rather than a view, so views inside the included topbar are reached
   * through it.
   */
  @NonNull
  public final TopbarBackBinding topbar;

  /**
   * Private, so every instance comes from bind, which has already found each argument non-null.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonForgotGoVerify, @NonNull Button buttonForgotSubmit,
      @NonNull TextInputEditText editTextForgotDD, @NonNull TextInputEditText editTextForgotMM,
      @NonNull TextInputEditText editTextForgotPatientId,
      @NonNull TextInputEditText editTextForgotYYYY,
      @NonNull TextInputLayout textInputLayoutForgotDD,
      @NonNull TextInputLayout textInputLayoutForgotMM,
      @NonNull TextInputLayout textInputLayoutForgotPatientId,
      @NonNull TextInputLayout textInputLayoutForgotYYYY, @NonNull TextView textView,
      @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonForgotGoVerify = buttonForgotGoVerify;
    this.buttonForgotSubmit = buttonForgotSubmit;
    this.editTextForgotDD = editTextForgotDD;
    this.editTextForgotMM = editTextForgotMM;
    this.editTextForgotPatientId = editTextForgotPatientId;
    this.editTextForgotYYYY = editTextForgotYYYY;
    this.textInputLayoutForgotDD = textInputLayoutForgotDD;
    this.textInputLayoutForgotMM = textInputLayoutForgotMM;
    this.textInputLayoutForgotPatientId = textInputLayoutForgotPatientId;
    this.textInputLayoutForgotYYYY = textInputLayoutForgotYYYY;
    this.textView = textView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is still passed so the root gets layout
    // parameters suited to it, and attaching is done by hand below. With attachToParent true,
    // parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block; the only normal exit from inside it is
    // the return, so falling out means a required view is absent.
    missingId: {
      id = R.id.button_forgot_goVerify;
      Button buttonForgotGoVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotGoVerify == null) {
        break missingId;
      }

      id = R.id.button_forgot_submit;
      Button buttonForgotSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotSubmit == null) {
        break missingId;
      }

      id = R.id.editText_forgot_DD;
      TextInputEditText editTextForgotDD = ViewBindings.findChildViewById(rootView, id);
      if (editTextForgotDD == null) {
        break missingId;
      }

      id = R.id.editText_forgot_MM;
      TextInputEditText editTextForgotMM = ViewBindings.findChildViewById(rootView, id);
      if (editTextForgotMM == null) {
        break missingId;
      }

      id = R.id.editText_forgot_patientId;
      TextInputEditText editTextForgotPatientId = ViewBindings.findChildViewById(rootView, id);
      if (editTextForgotPatientId == null) {
        break missingId;
      }

      id = R.id.editText_forgot_YYYY;
      TextInputEditText editTextForgotYYYY = ViewBindings.findChildViewById(rootView, id);
      if (editTextForgotYYYY == null) {
        break missingId;
      }

      id = R.id.textInputLayout_forgot_DD;
      TextInputLayout textInputLayoutForgotDD = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutForgotDD == null) {
        break missingId;
      }

      id = R.id.textInputLayout_forgot_MM;
      TextInputLayout textInputLayoutForgotMM = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutForgotMM == null) {
        break missingId;
      }

      id = R.id.textInputLayout_forgot_patientId;
      TextInputLayout textInputLayoutForgotPatientId = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutForgotPatientId == null) {
        break missingId;
      }

      id = R.id.textInputLayout_forgot_YYYY;
      TextInputLayout textInputLayoutForgotYYYY = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutForgotYYYY == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The binding returned by TopbarBackBinding.bind for the topbar view is what the topbar
      // field stores.
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // The root cast comes after every lookup has passed, so a root of another class fails here
      // with ClassCastException, not with the missing-view message.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, buttonForgotGoVerify,
          buttonForgotSubmit, editTextForgotDD, editTextForgotMM, editTextForgotPatientId,
          editTextForgotYYYY, textInputLayoutForgotDD, textInputLayoutForgotMM,
          textInputLayoutForgotPatientId, textInputLayoutForgotYYYY, textView, binding_topbar);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full
    // package:type/name form. If both buttons were absent, the message would name only
    // button_forgot_goVerify, the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
