/*
 * Binds a navigation header layout that has a LinearLayout root and one required title TextView.
 * inflate passes the inflated root to bind. bind either finds the title or throws with its
 * resource name, so every instance has a non-null title.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

/**
 * Binding for nav_header_brabedex: a LinearLayout root with one required title TextView.
 */
public final class NavHeaderBrabedexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by id nav_header_title; bind fails if the id is absent, so this field is
   * never null.
   */
  @NonNull
  public final TextView navHeaderTitle;

  private NavHeaderBrabedexBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navHeaderTitle) {
    this.rootView = rootView;
    this.navHeaderTitle = navHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBrabedexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBrabedexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching happens by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_brabedex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBrabedexBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This is the only lookup, so when bind fails, the message always names nav_header_title.
      id = R.id.nav_header_title;
      TextView navHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // title was found.
      return new NavHeaderBrabedexBinding((LinearLayout) rootView, navHeaderTitle);
    }
    // Turns the numeric id into its package:id/entry name, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
