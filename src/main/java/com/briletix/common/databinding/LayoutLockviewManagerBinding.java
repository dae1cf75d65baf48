/*
 * Gives the lock overlay layout a typed wrapper holding its animated button and PIN code layout.
 * Callers either inflate the layout here or bind a view inflated elsewhere. Both routes end in
 * bind, which finds animatedButton and then pinCodeLayout below the root and fails with the
 * resource name of the missing id.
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
import com.briletix.common.widget.AnimatedButtonView;
import com.briletix.common.widget.PinCodeLayout;

/**
 * Binding for R.layout.layout_lockview_manager: the scan animation and the PIN pad of the lock
 * overlay.
 */
public final class LayoutLockviewManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedButtonView animatedButton;

  @NonNull
  public final PinCodeLayout pinCodeLayout;

  private LayoutLockviewManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedButtonView animatedButton, @NonNull PinCodeLayout pinCodeLayout) {
    this.rootView = rootView;
    this.animatedButton = animatedButton;
    this.pinCodeLayout = pinCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockviewManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockviewManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lockview_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockviewManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animatedButton;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent.
      AnimatedButtonView animatedButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedButton == null) {
        break missingId;
      }

      id = R.id.pinCodeLayout;
      PinCodeLayout pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      // Reached only when both views exist.
      return new LayoutLockviewManagerBinding((ConstraintLayout) rootView, animatedButton,
          pinCodeLayout);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/pinCodeLayout
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
