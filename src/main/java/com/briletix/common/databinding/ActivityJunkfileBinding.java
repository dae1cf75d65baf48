/*
 * Wraps the views of the activity_junkfile layout in typed, final fields so callers can reach them
 * without their own lookups. The inflate overloads build the tree and pass its root to bind. bind
 * finds ten children in a fixed order, turns five of them into nested bindings, and only then
 * calls the private constructor. A missing child makes bind throw before an instance exists, so
 * every instance holds a complete set of non-null views.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AnimatedExpandableListView;

public final class ActivityJunkfileBinding implements ViewBinding {
  /**
   * getRoot returns this field unchanged. bind gets it by casting the view it was given, so the
   * layout's top view must be a ConstraintLayout.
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
  public final LayoutButtonBoostBinding button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentInput;

  @NonNull
  public final LayoutFeatureApplicationTypesBinding feature;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  @NonNull
  public final AnimatedExpandableListView recyclerView;

  @NonNull
  public final TextView tvNoJunk;

  private ActivityJunkfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull LayoutButtonBoostBinding button,
      @NonNull LinearLayout content, @NonNull LinearLayout contentInput,
      @NonNull LayoutFeatureApplicationTypesBinding feature,
      @NonNull LayoutToolbarBinding layoutPadding,
      @NonNull AnimatedExpandableListView recyclerView, @NonNull TextView tvNoJunk) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.button = button;
    this.content = content;
    this.contentInput = contentInput;
    this.feature = feature;
    this.layoutPadding = layoutPadding;
    this.recyclerView = recyclerView;
    this.tvNoJunk = tvNoJunk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJunkfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root carries no layout params from its XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJunkfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always runs with attachToRoot false, and the parent, if any, only builds layout
    // params for the root. Attaching is done by hand below, so bind gets the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_junkfile, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJunkfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id looked up last.
    int id;
    missingId: {
      id = R.id.adsBanner;
      // A null result means no view with this id exists under rootView. The break then skips every
      // later lookup and the constructor.
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here. The views inside it are left to
      // LayoutAdsBannerBinding.bind, which runs before any later id is looked up.
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.animated;
      View animated = ViewBindings.findChildViewById(rootView, id);
      if (animated == null) {
        break missingId;
      }
      LayoutBoostHeaderBinding binding_animated = LayoutBoostHeaderBinding.bind(animated);

      id = R.id.bottom;
      // The type of the receiving variable sets the lookup's result type. A view with this id that
      // is not a LinearLayout fails with ClassCastException rather than reaching the break.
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

      id = R.id.content_input;
      LinearLayout contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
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

      id = R.id.recyclerView;
      AnimatedExpandableListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoJunk;
      TextView tvNoJunk = ViewBindings.findChildViewById(rootView, id);
      if (tvNoJunk == null) {
        break missingId;
      }

      return new ActivityJunkfileBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, binding_button, content, contentInput, binding_feature,
          binding_layoutPadding, recyclerView, tvNoJunk);
    }
    // Example: if bottom is missing, adsBanner and animated have already been found and bound, and
    // id still holds R.id.bottom. The message then ends with a resource name of the form
    // package:id/bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
