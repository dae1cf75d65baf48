/*
 * Gives typed access to four children of the activity_process_game_boost layout: three included
 * layouts exposed as nested bindings, and one LinearLayout. inflate builds the tree and hands the
 * root to bind. bind checks the ids in the order adsBanner, animated, content, layout_padding,
 * then either constructs the binding or throws naming the first id it could not find.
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

public final class ActivityProcessGameBoostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  @NonNull
  public final LayoutBoostHeaderBinding animated;

  /**
   * Unlike its siblings this is a plain LinearLayout, so nothing beneath it is bound here.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  private ActivityProcessGameBoostBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityProcessGameBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessGameBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. With attachToRoot true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_process_game_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessGameBoostBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id looked up last.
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
      // This runs only once adsBanner has been found and bound, the same order in which failures
      // are reported.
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

      return new ActivityProcessGameBoostBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, content, binding_layoutPadding);
    }
    // Example: if content is missing, id is R.id.content when the block is left, so
    // getResourceName gives a name ending in id/content for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
