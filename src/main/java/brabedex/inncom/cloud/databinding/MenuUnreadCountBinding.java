/*
 * Binds a layout whose whole content is one TextView, used as the root. There are no child
 * lookups, so bind only rejects a null view and casts it. inflate feeds the inflated view straight
 * to bind.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import brabedex.inncom.cloud.R;

public final class MenuUnreadCountBinding implements ViewBinding {
  /**
   * The TextView is the root itself, so getRoot is the only way to reach it and set its text.
   */
  @NonNull
  private final TextView rootView;

  private MenuUnreadCountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuUnreadCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuUnreadCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_unread_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuUnreadCountBinding bind(@NonNull View rootView) {
    // Having no ids to look up, bind guards only against null, and throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new MenuUnreadCountBinding((TextView) rootView);
  }
}
