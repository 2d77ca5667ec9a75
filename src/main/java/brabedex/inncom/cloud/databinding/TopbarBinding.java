/*
 * Wraps the topbar layout, a RelativeLayout root with a single title text view. inflate builds the
 * tree and passes it to bind, which returns a binding only if the title is found and otherwise
 * throws naming its resource.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class TopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewTopbarTitle;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout topbar;

  private TopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewTopbarTitle, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.textViewTopbarTitle = textViewTopbarTitle;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the root can be added below only when asked; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.textView_topbar_title;
      TextView textViewTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopbarTitle == null) {
        break missingId;
      }

      RelativeLayout topbar = (RelativeLayout) rootView;

      return new TopbarBinding((RelativeLayout) rootView, textViewTopbarTitle, topbar);
    }
    // With only one lookup, reaching this line means the title is missing, so id is
    // textView_topbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
