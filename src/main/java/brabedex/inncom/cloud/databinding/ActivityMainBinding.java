/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to a binding holding the drawer, a
 * NavigationView and a nested FragmentMainBinding. inflate builds the tree and calls bind. bind
 * casts the root, finds fragment_main and nav_view, and throws a NullPointerException naming the
 * first one it cannot find.
 */
package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import brabedex.inncom.cloud.R;

/**
 * A view binding for the activity_main layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind takes it from the root by cast, not by lookup.
   */
  @NonNull
  public final DrawerLayout activityMain;

  @NonNull
  public final FragmentMainBinding fragmentMain;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout activityMain,
      @NonNull FragmentMainBinding fragmentMain, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.fragmentMain = fragmentMain;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root view itself is the activity_main drawer.
    final DrawerLayout activityMain = (DrawerLayout) rootView;

    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_main;
      View fragmentMain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMain == null) {
        break missingId;
      }
      // Built before nav_view is checked, so FragmentMainBinding.bind runs, and may throw, even
      // when the navigation view is absent.
      FragmentMainBinding binding_fragmentMain = FragmentMainBinding.bind(fragmentMain);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, activityMain, binding_fragmentMain,
          navView);
    }
    // Only fragment_main or nav_view can be named here; a root that is not a DrawerLayout has
    // already failed with ClassCastException at the first cast, before any lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
