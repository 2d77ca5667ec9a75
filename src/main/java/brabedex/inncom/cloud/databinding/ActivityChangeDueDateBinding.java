/*
 * Gives direct, typed access to the views of the due-date layout, so callers can reach them
 * without looking each one up again. Callers get an instance from one of the two inflate methods,
 * which inflate the layout and pass its root to bind, or they call bind on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor. The first id it cannot find stops the lookup with an exception that names
 * that id. The top bar is exposed as a nested binding of its own.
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
 * Every field is final and is set once by the private constructor, so an instance belongs to
 * exactly one inflated view tree and a new one is needed for each inflation.
 */
public final class ActivityChangeDueDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDueDateConfirm;

  @NonNull
  public final TextInputEditText editTextDueDateDD;

  @NonNull
  public final TextInputEditText editTextDueDateMM;

  @NonNull
  public final TextInputEditText editTextDueDateYYYY;

  @NonNull
  public final TextInputLayout textInputLayoutDueDateDD;

  @NonNull
  public final TextInputLayout textInputLayoutDueDateMM;

  @NonNull
  public final TextInputLayout textInputLayoutDueDateYYYY;

  @NonNull
  public final TextView textViewDueDateComment;

  @NonNull
  public final TextView textViewDueDateTitle;

  /**
   * A nested binding rather than a plain View, so the top bar's own children are reached through
   * this object.
   */
  @NonNull
  public final TopbarBackBinding topbar;

  /**
   * Only bind calls this, so every argument has already been checked for null before it is stored.
   */
  private ActivityChangeDueDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDueDateConfirm, @NonNull TextInputEditText editTextDueDateDD,
      @NonNull TextInputEditText editTextDueDateMM, @NonNull TextInputEditText editTextDueDateYYYY,
      @NonNull TextInputLayout textInputLayoutDueDateDD,
      @NonNull TextInputLayout textInputLayoutDueDateMM,
      @NonNull TextInputLayout textInputLayoutDueDateYYYY, @NonNull TextView textViewDueDateComment,
      @NonNull TextView textViewDueDateTitle, @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonDueDateConfirm = buttonDueDateConfirm;
    this.editTextDueDateDD = editTextDueDateDD;
    this.editTextDueDateMM = editTextDueDateMM;
    this.editTextDueDateYYYY = editTextDueDateYYYY;
    this.textInputLayoutDueDateDD = textInputLayoutDueDateDD;
    this.textInputLayoutDueDateMM = textInputLayoutDueDateMM;
    this.textInputLayoutDueDateYYYY = textInputLayoutDueDateYYYY;
    this.textViewDueDateComment = textViewDueDateComment;
    this.textViewDueDateTitle = textViewDueDateTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeDueDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for root, and attachToRoot
    // stays false so that the call returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_change_due_date, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeDueDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it could
    // not find, so the code after the block can report it. Reaching the return inside means every
    // view was found.
    missingId: {
      // id is assigned before each lookup, so the reported id is always the first one missing in
      // this order. For example, if both the confirm button and the top bar are absent, the
      // button's id is reported because it is checked first.
      id = R.id.button_dueDate_confirm;
      Button buttonDueDateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonDueDateConfirm == null) {
        break missingId;
      }

      id = R.id.editText_dueDate_DD;
      TextInputEditText editTextDueDateDD = ViewBindings.findChildViewById(rootView, id);
      if (editTextDueDateDD == null) {
        break missingId;
      }

      id = R.id.editText_dueDate_MM;
      TextInputEditText editTextDueDateMM = ViewBindings.findChildViewById(rootView, id);
      if (editTextDueDateMM == null) {
        break missingId;
      }

      id = R.id.editText_dueDate_YYYY;
      TextInputEditText editTextDueDateYYYY = ViewBindings.findChildViewById(rootView, id);
      if (editTextDueDateYYYY == null) {
        break missingId;
      }

      id = R.id.textInputLayout_dueDate_DD;
      TextInputLayout textInputLayoutDueDateDD = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutDueDateDD == null) {
        break missingId;
      }

      id = R.id.textInputLayout_dueDate_MM;
      TextInputLayout textInputLayoutDueDateMM = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutDueDateMM == null) {
        break missingId;
      }

      id = R.id.textInputLayout_dueDate_YYYY;
      TextInputLayout textInputLayoutDueDateYYYY = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutDueDateYYYY == null) {
        break missingId;
      }

      id = R.id.textView_dueDate_comment;
      TextView textViewDueDateComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDateComment == null) {
        break missingId;
      }

      id = R.id.textView_dueDate_title;
      TextView textViewDueDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueDateTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      // Fetched as a plain View because the next step wraps it in its own binding.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when all children were found.
      return new ActivityChangeDueDateBinding((ConstraintLayout) rootView, buttonDueDateConfirm,
          editTextDueDateDD, editTextDueDateMM, editTextDueDateYYYY, textInputLayoutDueDateDD,
          textInputLayoutDueDateMM, textInputLayoutDueDateYYYY, textViewDueDateComment,
          textViewDueDateTitle, binding_topbar);
    }
    // getResourceName turns the int id into its full "package:id/entry" form. A missing top bar
    // therefore gives a message ending in ":id/topbar".
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails at once instead of returning null, so callers never hold a binding that is partly
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
