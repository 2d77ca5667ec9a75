/*
 * Binds the main fragment layout to typed fields: two buttons, two images, three text views, a
 * nested main top bar binding and a field named root. bind looks children up by id in a fixed
 * order and throws on the first one missing. The root field is not looked up; it is the fragment
 * root itself. Instances come only from bind.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMainFortuna;

  @NonNull
  public final Button buttonMainBrabedex;

  @NonNull
  public final ImageView imageViewBrabedex;

  @NonNull
  public final ImageView imageViewRuyi;

  /**
   * This is the same object as rootView, because bind fills it by casting rootView instead of
   * searching by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textViewMainHospital;

  @NonNull
  public final TextView textViewMainSlogan;

  @NonNull
  public final TextView textViewVersion;

  /**
   * Holds the result of TopbarMainBinding.bind on the view with id topbar, so the bar's children
   * are reached through this nested binding.
   */
  @NonNull
  public final TopbarMainBinding topbar;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMainFortuna, @NonNull Button buttonMainBrabedex,
      @NonNull ImageView imageViewBrabedex, @NonNull ImageView imageViewRuyi,
      @NonNull ConstraintLayout root, @NonNull TextView textViewMainHospital,
      @NonNull TextView textViewMainSlogan, @NonNull TextView textViewVersion,
      @NonNull TopbarMainBinding topbar) {
    this.rootView = rootView;
    this.buttonMainFortuna = buttonMainFortuna;
    this.buttonMainBrabedex = buttonMainBrabedex;
    this.imageViewBrabedex = imageViewBrabedex;
    this.imageViewRuyi = imageViewRuyi;
    this.root = root;
    this.textViewMainHospital = textViewMainHospital;
    this.textViewMainSlogan = textViewMainSlogan;
    this.textViewVersion = textViewVersion;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the root without being attached; a fragment's onCreateView
    // normally passes false here, because the fragment system adds the view itself.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // If several ids are absent, the error names the earliest one in this sequence, for example
      // button_main_fortuna before textView_version.
      id = R.id.button_main_fortuna;
      Button buttonMainFortuna = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainFortuna == null) {
        break missingId;
      }

      id = R.id.button_main_brabedex;
      Button buttonMainBrabedex = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainBrabedex == null) {
        break missingId;
      }

      id = R.id.imageView_brabedex;
      ImageView imageViewBrabedex = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBrabedex == null) {
        break missingId;
      }

      id = R.id.imageView_ruyi;
      ImageView imageViewRuyi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRuyi == null) {
        break missingId;
      }

      // This step sits between the lookups, but it assigns no id and cannot break out. If rootView
      // is not a ConstraintLayout, the cast throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.textView_main_hospital;
      TextView textViewMainHospital = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainHospital == null) {
        break missingId;
      }

      id = R.id.textView_main_slogan;
      TextView textViewMainSlogan = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainSlogan == null) {
        break missingId;
      }

      id = R.id.textView_version;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Runs only after topbar was found, so the nested bind is always given a non-null view.
      TopbarMainBinding binding_topbar = TopbarMainBinding.bind(topbar);

      // All eight lookups have passed by this point, so every argument is non-null.
      return new FragmentMainBinding((ConstraintLayout) rootView, buttonMainFortuna,
          buttonMainBrabedex, imageViewBrabedex, imageViewRuyi, root, textViewMainHospital,
          textViewMainSlogan, textViewVersion, binding_topbar);
    }
    // At this point id still holds the failing lookup's id, and getResourceName turns it into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
