/*
 * Gives typed access to the views of the activity_select_app layout. inflate builds the tree from
 * that layout and passes its root to bind. bind looks up each required child by id, wraps the
 * three included layouts in their own bindings and stores everything in final fields, so a built
 * instance holds no nulls. A missing child ends binding with a NullPointerException naming its id.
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

public final class ActivitySelectAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  @NonNull
  public final GlassButtonView applyButton;

  @NonNull
  public final LinearLayout bottom;

  /**
   * This is a binding for the included toolbar layout with id layout_padding, not a raw view; its
   * getRoot returns that view.
   */
  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  @NonNull
  public final LayoutRecyclerAppsBinding recycler;

  private ActivitySelectAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull GlassButtonView applyButton,
      @NonNull LinearLayout bottom, @NonNull LayoutToolbarBinding layoutPadding,
      @NonNull LayoutRecyclerAppsBinding recycler) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.applyButton = applyButton;
    this.bottom = bottom;
    this.layoutPadding = layoutPadding;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent can still supply layout params, then added by
    // hand below; if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_select_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAppBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Children are checked in this order and only the first absent one is reported: with
      // adsBanner present and applyButton absent, id holds R.id.applyButton when the block is
      // left.
      id = R.id.adsBanner;
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      // The nested bind checks the banner's own children at once, so a gap inside the banner
      // throws before applyButton is searched.
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.applyButton;
      GlassButtonView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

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

      return new ActivitySelectAppBinding((ConstraintLayout) rootView, binding_adsBanner,
          applyButton, bottom, binding_layoutPadding, binding_recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
