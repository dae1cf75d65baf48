/*
 * Gives typed access to the views of the activity_antivirus layout. inflate builds the tree from
 * that layout and forwards its root to bind; bind can also be called on an existing tree. bind
 * looks up each required child by ID in a fixed order and wraps the four included layouts, among
 * them neons, in their own binding classes. It reuses the root itself for one field, then builds
 * the instance. If any lookup comes back empty, the first missing ID is reported in a
 * NullPointerException and no instance is created.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ActivityAntivirusBinding implements ViewBinding {
  /**
   * Root of the tree, set from the view passed to bind cast to ConstraintLayout.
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
  public final ConstraintLayout contentInput;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * Binding object built by LayoutNeonsBinding.bind from the child whose ID is neons; the raw view
   * is not kept.
   */
  @NonNull
  public final LayoutNeonsBinding neons;

  @NonNull
  public final RecyclerView rcvApp;

  @NonNull
  public final TextView scanningBody;

  /**
   * A ConstraintLayout child found under scanningFrame, separate from the root and from
   * contentInput.
   */
  @NonNull
  public final ConstraintLayout scanningFrame;

  @NonNull
  public final TextView scanningHeader;

  @NonNull
  public final ImageView scanningIcon;

  /**
   * Not a separate child: bind stores the root itself here, so this field and getRoot() refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout securityBackground;

  /**
   * Private, so bind is the only caller, and every argument it passes has been checked or is the
   * root.
   */
  private ActivityAntivirusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull LayoutButtonBoostBinding button,
      @NonNull LinearLayout content, @NonNull ConstraintLayout contentInput,
      @NonNull LayoutToolbarBinding layoutPadding, @NonNull LayoutNeonsBinding neons,
      @NonNull RecyclerView rcvApp, @NonNull TextView scanningBody,
      @NonNull ConstraintLayout scanningFrame, @NonNull TextView scanningHeader,
      @NonNull ImageView scanningIcon, @NonNull ConstraintLayout securityBackground) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.button = button;
    this.content = content;
    this.contentInput = contentInput;
    this.layoutPadding = layoutPadding;
    this.neons = neons;
    this.rcvApp = rcvApp;
    this.scanningBody = scanningBody;
    this.scanningFrame = scanningFrame;
    this.scanningHeader = scanningHeader;
    this.scanningIcon = scanningIcon;
    this.securityBackground = securityBackground;
  }

  /**
   * Returns the root as a ConstraintLayout, the same object as securityBackground.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent. addView then
    // attaches it only on request, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_antivirus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAntivirusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup first stores its ID in id, so after a break id still holds the failing one.
    // Checks run in field order, so if both rcv_app and scanningIcon are absent, rcv_app is the
    // one reported.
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
      // The type comes from the variable, so a view with this ID that is not a ConstraintLayout
      // fails with a ClassCastException instead of breaking out.
      ConstraintLayout contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      id = R.id.neons;
      View neons = ViewBindings.findChildViewById(rootView, id);
      if (neons == null) {
        break missingId;
      }
      // The included layout is wrapped by its own binding class; the wrapper is what the
      // constructor receives.
      LayoutNeonsBinding binding_neons = LayoutNeonsBinding.bind(neons);

      id = R.id.rcv_app;
      RecyclerView rcvApp = ViewBindings.findChildViewById(rootView, id);
      if (rcvApp == null) {
        break missingId;
      }

      id = R.id.scanningBody;
      TextView scanningBody = ViewBindings.findChildViewById(rootView, id);
      if (scanningBody == null) {
        break missingId;
      }

      id = R.id.scanningFrame;
      ConstraintLayout scanningFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanningFrame == null) {
        break missingId;
      }

      id = R.id.scanningHeader;
      TextView scanningHeader = ViewBindings.findChildViewById(rootView, id);
      if (scanningHeader == null) {
        break missingId;
      }

      id = R.id.scanningIcon;
      ImageView scanningIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanningIcon == null) {
        break missingId;
      }

      // The root's own ID is not looked up among the children; the root is cast directly and so
      // becomes securityBackground.
      ConstraintLayout securityBackground = (ConstraintLayout) rootView;

      // Only reached when all lookups succeeded; rootView is cast a second time here, yielding the
      // same object as securityBackground.
      return new ActivityAntivirusBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, binding_button, content, contentInput, binding_layoutPadding,
          binding_neons, rcvApp, scanningBody, scanningFrame, scanningHeader, scanningIcon,
          securityBackground);
    }
    // Converts the failing int ID into its resource name, such as one ending in id/scanningHeader,
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
