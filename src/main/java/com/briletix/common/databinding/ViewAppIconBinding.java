/*
 * Binds the view_app_icon layout, whose root FrameLayout is also exposed as appIconFrame and whose
 * only looked-up child is the ImageView imIcon. inflate builds the tree and passes it to bind,
 * which throws, naming im_icon, when that view is absent.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ViewAppIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appIconFrame;

  @NonNull
  public final ImageView imIcon;

  private ViewAppIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout appIconFrame,
      @NonNull ImageView imIcon) {
    this.rootView = rootView;
    this.appIconFrame = appIconFrame;
    this.imIcon = imIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appIconFrame is the root view itself, not a child, so it needs no lookup and cannot be
      // missing; getRoot and appIconFrame return the same object.
      FrameLayout appIconFrame = (FrameLayout) rootView;

      id = R.id.im_icon;
      ImageView imIcon = ViewBindings.findChildViewById(rootView, id);
      if (imIcon == null) {
        break missingId;
      }

      return new ViewAppIconBinding((FrameLayout) rootView, appIconFrame, imIcon);
    }
    // This line is reached only when im_icon is absent, so id here is always that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
