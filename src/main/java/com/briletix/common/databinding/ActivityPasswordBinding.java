/*
 * Binds the activity_password layout: a ConstraintLayout root with an included toolbar and a
 * PinCodeLayout. bind finds layout_padding first, wraps it as LayoutToolbarBinding, then finds
 * pinCodeLayout. The first absent view ends the lookup and is named in the thrown exception.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.PinCodeLayout;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * The field has the type PinCodeLayout, so the view with this id must be of that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PinCodeLayout pinCodeLayout;

  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding layoutPadding, @NonNull PinCodeLayout pinCodeLayout) {
    this.rootView = rootView;
    this.layoutPadding = layoutPadding;
    this.pinCodeLayout = pinCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so its layout params apply to the root while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id looked up last.
    int id;
    missingId: {
      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      id = R.id.pinCodeLayout;
      // This is checked after the toolbar, so when both views are missing the message names
      // layout_padding.
      PinCodeLayout pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((ConstraintLayout) rootView, binding_layoutPadding,
          pinCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
