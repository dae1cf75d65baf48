/*
 * Gives typed access to the views of the activity_antihack layout. There are two ways in. Callers
 * can use inflate, which builds the tree from that layout and hands its root to bind, or they can
 * call bind on a tree that already exists. bind looks up each required child by ID in a fixed
 * order and wraps the four included layouts in their own binding classes. It then passes
 * everything to the private constructor. The first missing ID ends the process with a
 * NullPointerException that names it. The object holds only these references and has no other
 * state.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ActivityAntihackBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to ConstraintLayout to fill it, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding object that LayoutAdsBannerBinding.bind built from the child with ID
   * adsBanner, not the raw view.
   */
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
  public final ConstraintLayout contentLeaks;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView headerLeft;

  @NonNull
  public final TextView headerRight;

  @NonNull
  public final TextView invalidEmailText;

  /**
   * Binding of the included toolbar layout whose ID is layout_padding, built the same way as
   * adsBanner.
   */
  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so bind is the only caller, and it passes a value it has already null-checked for
   * every parameter.
   */
  private ActivityAntihackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull LayoutBoostHeaderBinding animated,
      @NonNull LinearLayout bottom, @NonNull LayoutButtonBoostBinding button,
      @NonNull LinearLayout content, @NonNull LinearLayout contentInput,
      @NonNull ConstraintLayout contentLeaks, @NonNull EditText emailEditText,
      @NonNull TextView header, @NonNull TextView headerLeft, @NonNull TextView headerRight,
      @NonNull TextView invalidEmailText, @NonNull LayoutToolbarBinding layoutPadding,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.button = button;
    this.content = content;
    this.contentInput = contentInput;
    this.contentLeaks = contentLeaks;
    this.emailEditText = emailEditText;
    this.header = header;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.invalidEmailText = invalidEmailText;
    this.layoutPadding = layoutPadding;
    this.recycler = recycler;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityAntihackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAntihackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than parent,
    // while parent still supplies layout parameters. Attaching is then done by hand. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_antihack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAntihackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
    // run in field order: if both header and recycler are missing, only header is reported.
    missingId: {
      id = R.id.adsBanner;
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      // An included layout is found as a plain View and passed to its own binding class; the
      // resulting binding object is what gets stored.
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.animated;
      View animated = ViewBindings.findChildViewById(rootView, id);
      if (animated == null) {
        break missingId;
      }
      LayoutBoostHeaderBinding binding_animated = LayoutBoostHeaderBinding.bind(animated);

      id = R.id.bottom;
      // The generic lookup takes its type from the variable, so a view with this ID of another
      // class fails here with a ClassCastException instead of breaking out.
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

      id = R.id.content_leaks;
      ConstraintLayout contentLeaks = ViewBindings.findChildViewById(rootView, id);
      if (contentLeaks == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_left;
      TextView headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.header_right;
      TextView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.invalidEmailText;
      TextView invalidEmailText = ViewBindings.findChildViewById(rootView, id);
      if (invalidEmailText == null) {
        break missingId;
      }

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only if every lookup found its view; the cast throws a ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityAntihackBinding((ConstraintLayout) rootView, binding_adsBanner,
          binding_animated, bottom, binding_button, content, contentInput, contentLeaks,
          emailEditText, header, headerLeft, headerRight, invalidEmailText, binding_layoutPadding,
          recycler);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, for example
    // ending in id/recycler, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
