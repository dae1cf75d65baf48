/*
 * Gives typed access to the views of the activity_battery_boost layout. inflate builds the tree
 * and forwards its root to bind, and bind can also be called on an existing tree. bind finds each
 * required child by ID in a fixed order and wraps five included layouts in their own binding
 * classes. It keeps the remaining children as plain views. The first missing ID ends bind with a
 * NullPointerException naming it.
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
import com.briletix.common.widget.GlassButtonView;

public final class ActivityBatteryBoostBinding implements ViewBinding {
  /**
   * Root of the tree, the view passed to bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  @NonNull
  public final LayoutBoostHeaderBinding animated;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Stored as the custom GlassButtonView found directly by ID, not as the binding of an included
   * layout.
   */
  @NonNull
  public final GlassButtonView button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LayoutFeatureBatteryModeBinding feature;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * Despite its name, this holds the binding of an included apps layout, not a RecyclerView.
   */
  @NonNull
  public final LayoutRecyclerAppsBinding recycler;

  /**
   * Private; bind supplies every argument after its null checks.
   */
  private ActivityBatteryBoostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull GlassButtonView button, @NonNull LinearLayout content,
      @NonNull LayoutFeatureBatteryModeBinding feature,
      @NonNull LayoutToolbarBinding layoutPadding, @NonNull LayoutRecyclerAppsBinding recycler) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.button = button;
    this.content = content;
    this.feature = feature;
    this.layoutPadding = layoutPadding;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root rather than parent. Attaching
    // is done by hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_battery_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryBoostBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. Order
    // matters: if feature and recycler are both absent, feature is reported.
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
      LayoutBoostHeaderBinding binding_animated = LayoutBoostHeaderBinding.bind(animated);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button;
      // A view with ID button that is not a GlassButtonView fails with a ClassCastException here
      // rather than being reported as missing.
      GlassButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.feature;
      View feature = ViewBindings.findChildViewById(rootView, id);
      if (feature == null) {
        break missingId;
      }
      // The included battery-mode layout is wrapped in its own binding class before being stored.
      LayoutFeatureBatteryModeBinding binding_feature = LayoutFeatureBatteryModeBinding.bind(feature);

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Wrapped the same way; the binding object, not the view, becomes the recycler field.
      LayoutRecyclerAppsBinding binding_recycler = LayoutRecyclerAppsBinding.bind(recycler);

      // Only reached when all lookups succeeded; the root cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityBatteryBoostBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, button, content, binding_feature, binding_layoutPadding,
          binding_recycler);
    }
    // Converts the int ID into its package:id/entry name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
