/*
 * Wraps the neon layout with typed references to its two corner image views, taken from a fresh
 * inflation or from an existing view. bind requires bottomRightCircle and then topLeftCircle under
 * a ConstraintLayout root. The first one that is absent ends the lookup with a
 * NullPointerException naming it.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

/**
 * Binding for R.layout.layout_neons: the two tinted corner circles.
 */
public final class LayoutNeonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomRightCircle;

  @NonNull
  public final ImageView topLeftCircle;

  private LayoutNeonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomRightCircle, @NonNull ImageView topLeftCircle) {
    this.rootView = rootView;
    this.bottomRightCircle = bottomRightCircle;
    this.topLeftCircle = topLeftCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNeonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_neons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNeonsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the throw below names the view that failed, for example
    // topLeftCircle when only it is missing.
    int id;
    missingId: {
      id = R.id.bottomRightCircle;
      ImageView bottomRightCircle = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightCircle == null) {
        break missingId;
      }

      id = R.id.topLeftCircle;
      ImageView topLeftCircle = ViewBindings.findChildViewById(rootView, id);
      if (topLeftCircle == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout.
      return new LayoutNeonsBinding((ConstraintLayout) rootView, bottomRightCircle,
          topLeftCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
