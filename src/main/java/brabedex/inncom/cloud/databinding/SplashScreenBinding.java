/*
 * Wraps the splash_screen layout so callers reach its image and three text views through typed
 * fields. Both inflate overloads build the view tree and pass it to bind. bind finds every
 * required child by id before it calls the private constructor, so a returned binding never holds
 * a null view. If a child is missing, bind throws and names that child.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSplash;

  @NonNull
  public final TextView textViewSplashSlogan;

  @NonNull
  public final TextView textViewSplashSubtitle;

  @NonNull
  public final TextView textViewSplashTitle;

  private SplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewSplash,
      @NonNull TextView textViewSplashSlogan, @NonNull TextView textViewSplashSubtitle,
      @NonNull TextView textViewSplashTitle) {
    this.rootView = rootView;
    this.imageViewSplash = imageViewSplash;
    this.textViewSplashSlogan = textViewSplashSlogan;
    this.textViewSplashSubtitle = textViewSplashSubtitle;
    this.textViewSplashTitle = textViewSplashTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and parent only supplies layout
    // params. addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it at the missing view. For example,
      // if textView_splash_slogan is absent, id holds that value, the later lookups are skipped
      // and the message names it.
      id = R.id.imageView_splash;
      ImageView imageViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSplash == null) {
        break missingId;
      }

      id = R.id.textView_splash_slogan;
      TextView textViewSplashSlogan = ViewBindings.findChildViewById(rootView, id);
      if (textViewSplashSlogan == null) {
        break missingId;
      }

      id = R.id.textView_splash_subtitle;
      TextView textViewSplashSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSplashSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_splash_title;
      TextView textViewSplashTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSplashTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SplashScreenBinding((ConstraintLayout) rootView, imageViewSplash,
          textViewSplashSlogan, textViewSplashSubtitle, textViewSplashTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
