/*
 * Binds the web view screen layout. It exposes the root under a second name as well, together with
 * the WebView, a progress bar and a nested close-style top bar binding. inflate hands the inflated
 * root to bind. bind finds the three children in order and throws on the first missing one, naming
 * its id. The constructor runs only on success.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts rootView to fill it, so changes made
   * through mLayout act on the root.
   */
  @NonNull
  public final ConstraintLayout mLayout;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final ProgressBar progressBarWebView;

  @NonNull
  public final TopbarCloseBinding topbar;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mLayout, @NonNull WebView mWebView,
      @NonNull ProgressBar progressBarWebView, @NonNull TopbarCloseBinding topbar) {
    this.rootView = rootView;
    this.mLayout = mLayout;
    this.mWebView = mWebView;
    this.progressBarWebView = progressBarWebView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params here; attaching happens on the
    // next lines, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is not looked up by id, so this step cannot fail. It still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout mLayout = (ConstraintLayout) rootView;

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.progressBar_webView;
      ProgressBar progressBarWebView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWebView == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The bar view found above is handed to TopbarCloseBinding.bind, and the topbar field holds
      // the result.
      TopbarCloseBinding binding_topbar = TopbarCloseBinding.bind(topbar);

      // rootView appears twice in effect, once as the root and once as mLayout, which are cast
      // from the same view.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, mLayout, mWebView,
          progressBarWebView, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
