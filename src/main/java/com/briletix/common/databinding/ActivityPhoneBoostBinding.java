/*
 * Holds typed references to the views of the activity_phone_boost layout, whose root is a
 * ConstraintLayout. bind walks eight ids in a fixed order. Six of them are wrapped in nested
 * bindings, while bottom and content stay plain LinearLayouts. The first id not found stops the
 * walk and is reported by name; otherwise all eight results go to the private constructor in one
 * call.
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

public final class ActivityPhoneBoostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  @NonNull
  public final LayoutBoostHeaderBinding animated;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LayoutButtonBoostBinding button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LayoutFeatureApplicationTypesBinding feature;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * Despite the field name, this is a nested binding over an included view, not a list widget; its
   * views are reached through its own fields.
   */
  @NonNull
  public final LayoutRecyclerAppsBinding recycler;

  private ActivityPhoneBoostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull LayoutButtonBoostBinding button,
      @NonNull LinearLayout content, @NonNull LayoutFeatureApplicationTypesBinding feature,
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
  public static ActivityPhoneBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves the caller to place getRoot()
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, which is what bind expects.
    // Attaching, if asked for, is done next by hand.
    View root = inflater.inflate(R.layout.activity_phone_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBoostBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id looked up last.
    int id;
    missingId: {
      id = R.id.adsBanner;
      // The six nested binds run between the lookups. So when a later id turns out to be missing,
      // LayoutAdsBannerBinding.bind has already run.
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
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      LayoutButtonBoostBinding binding_button = LayoutButtonBoostBinding.bind(button);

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
      LayoutFeatureApplicationTypesBinding binding_feature = LayoutFeatureApplicationTypesBinding.bind(feature);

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
      LayoutRecyclerAppsBinding binding_recycler = LayoutRecyclerAppsBinding.bind(recycler);

      // This is reached only after all eight lookups succeed. The cast assumes the layout's top
      // view is a ConstraintLayout and fails with ClassCastException otherwise.
      return new ActivityPhoneBoostBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, binding_button, content, binding_feature, binding_layoutPadding,
          binding_recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if feature is absent, every id up to content has been checked and bound, and id
    // equals R.id.feature. The exception message then ends with the resource name for feature.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
