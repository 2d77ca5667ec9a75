/*
 * Binds a list item layout that has no child views with ids. The binding only holds the inflated
 * RelativeLayout root, returned by getRoot. inflate passes the root to bind, which checks it for
 * null and casts it.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import brabedex.inncom.cloud.R;

public final class ListItemFeedbackAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root is the only state, because the layout exposes nothing else to bind.
   */
  private ListItemFeedbackAddBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFeedbackAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFeedbackAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, a RecyclerView adapter can pass its parent here so that the
    // item gets the right layout params.
    View root = inflater.inflate(R.layout.list_item_feedback_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFeedbackAddBinding bind(@NonNull View rootView) {
    // No child lookups can fail, so this explicit check is the only guard. A null root fails here
    // with the message rootView, instead of failing at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new ListItemFeedbackAddBinding((RelativeLayout) rootView);
  }
}
