/*
 * Gives typed access to the views of the activity_game_boost layout. inflate builds the tree and
 * forwards its root to bind, or bind is called on a tree that already exists. bind finds each
 * required child by ID in a fixed order and wraps three included layouts in their own binding
 * classes. It then builds the instance. A missing ID ends bind with a NullPointerException naming
 * the first one absent.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ActivityGameBoostBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * The RecyclerView found under rcv_game_boost, stored as the view itself.
   */
  @NonNull
  public final RecyclerView rcvGameBoost;

  /**
   * Private; bind passes every argument after checking it.
   */
  private ActivityGameBoostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull LinearLayout content,
      @NonNull LayoutToolbarBinding layoutPadding, @NonNull RecyclerView rcvGameBoost) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.content = content;
    this.layoutPadding = layoutPadding;
    this.rcvGameBoost = rcvGameBoost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout's own root. When attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_game_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBoostBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups store their ID in id first, so after a break id holds the failed one. With both
    // content and rcv_game_boost missing, content is reported.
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

      id = R.id.rcv_game_boost;
      // A view with this ID that is not a RecyclerView raises a ClassCastException rather than
      // breaking out.
      RecyclerView rcvGameBoost = ViewBindings.findChildViewById(rootView, id);
      if (rcvGameBoost == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityGameBoostBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, content, binding_layoutPadding, rcvGameBoost);
    }
    // The resource name, such as one ending in id/rcv_game_boost, makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
