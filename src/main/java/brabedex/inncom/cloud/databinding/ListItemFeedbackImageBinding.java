/*
 * Binds a list item that shows an image preview and a cancel area inside a RelativeLayout root.
 * inflate hands the inflated root to bind. bind finds the two children by id and throws, naming
 * the first one missing. An instance is built only when both are present.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class ListItemFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A required child of the root, found by id imageview_preview.
   */
  @NonNull
  public final ImageView imageviewPreview;

  /**
   * A RelativeLayout nested inside the root RelativeLayout, found by id relativelayout_cancel; it
   * is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout relativelayoutCancel;

  private ListItemFeedbackImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewPreview, @NonNull RelativeLayout relativelayoutCancel) {
    this.rootView = rootView;
    this.imageviewPreview = imageviewPreview;
    this.relativelayoutCancel = relativelayoutCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params unless attachToParent is true, in which case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.list_item_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeedbackImageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The preview is checked first, so if both ids are missing, the error names
      // imageview_preview.
      id = R.id.imageview_preview;
      ImageView imageviewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPreview == null) {
        break missingId;
      }

      id = R.id.relativelayout_cancel;
      RelativeLayout relativelayoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutCancel == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a RelativeLayout or the
      // cast throws.
      return new ListItemFeedbackImageBinding((RelativeLayout) rootView, imageviewPreview,
          relativelayoutCancel);
    }
    // id still holds whichever lookup failed, and getResourceName gives its readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
