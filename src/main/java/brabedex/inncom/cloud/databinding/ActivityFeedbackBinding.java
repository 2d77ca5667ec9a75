/*
 * Gives typed access to the views of the feedback layout: a plain multi-line text field, a submit
 * button, a LinearLayout container, two text views and a top bar with its own binding. An instance
 * comes from inflate, which inflates the layout and passes its root to bind, or from bind on a
 * root inflated elsewhere. bind looks up every required id in a fixed order, builds the instance
 * only when all are present, and otherwise throws with the name of the first missing id.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

/**
 * Every field is final and set once by the private constructor, so each instance reflects one
 * inflated tree.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFeedbackSubmit;

  /**
   * A plain EditText, not the TextInputEditText used on the other screens, so no TextInputLayout
   * goes with it.
   */
  @NonNull
  public final EditText editTextFeedback;

  /**
   * Typed as LinearLayout, so code that adds children to it can use LinearLayout methods directly.
   */
  @NonNull
  public final LinearLayout linearlayoutImageChooser;

  @NonNull
  public final TextView textViewFeedbackDescription;

  @NonNull
  public final TextView textViewFeedbackUpload;

  @NonNull
  public final TopbarBackBinding topbar;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFeedbackSubmit, @NonNull EditText editTextFeedback,
      @NonNull LinearLayout linearlayoutImageChooser,
      @NonNull TextView textViewFeedbackDescription, @NonNull TextView textViewFeedbackUpload,
      @NonNull TopbarBackBinding topbar) {
    this.rootView = rootView;
    this.buttonFeedbackSubmit = buttonFeedbackSubmit;
    this.editTextFeedback = editTextFeedback;
    this.linearlayoutImageChooser = linearlayoutImageChooser;
    this.textViewFeedbackDescription = textViewFeedbackDescription;
    this.textViewFeedbackUpload = textViewFeedbackUpload;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which returns the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. The parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id holding the missing view's id. Reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.button_feedback_submit;
      Button buttonFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.editText_feedback;
      EditText editTextFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editTextFeedback == null) {
        break missingId;
      }

      id = R.id.linearlayout_image_chooser;
      LinearLayout linearlayoutImageChooser = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutImageChooser == null) {
        break missingId;
      }

      id = R.id.textView_feedback_description;
      TextView textViewFeedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeedbackDescription == null) {
        break missingId;
      }

      id = R.id.textView_feedback_upload;
      TextView textViewFeedbackUpload = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeedbackUpload == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Builds the top bar's own binding from the included view, so its children are reached
      // through the topbar field.
      TopbarBackBinding binding_topbar = TopbarBackBinding.bind(topbar);

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, buttonFeedbackSubmit,
          editTextFeedback, linearlayoutImageChooser, textViewFeedbackDescription,
          textViewFeedbackUpload, binding_topbar);
    }
    // The full "package:id/entry" name makes the message identify the view. If the image container
    // is the only one missing, for example, the message ends in ":id/linearlayout_image_chooser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
