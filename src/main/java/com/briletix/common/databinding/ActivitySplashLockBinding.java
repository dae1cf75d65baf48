/*
 * Gives typed access to the activity_splash_lock layout: a plain LinearLayout and three included
 * layouts, each wrapped in its own binding. inflate builds the tree and passes the root to bind.
 * bind checks ids in the order adsBanner, animated, content, layout_padding and builds a nested
 * binding as soon as its container is found. The first missing view, here or inside a nested
 * layout, throws a NullPointerException naming it.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ActivitySplashLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  /**
   * This is the binding of the included layout with id animated, typed LayoutBoostHeaderBinding;
   * its view is reached through getRoot, not used as a ConstraintLayout or plain view.
   */
  @NonNull
  public final LayoutBoostHeaderBinding animated;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  private ActivitySplashLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout content, @NonNull LayoutToolbarBinding layoutPadding) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.content = content;
    this.layoutPadding = layoutPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLockBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.adsBanner;
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.animated;
      View animated = ViewBindings.findChildViewById(rootView, id);
      if (animated == null) {
        break missingId;
      }
      // If this nested bind throws, the error names the id missing inside the header layout, and
      // content and layout_padding are never checked.
      LayoutBoostHeaderBinding binding_animated = LayoutBoostHeaderBinding.bind(animated);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySplashLockBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, content, binding_layoutPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
