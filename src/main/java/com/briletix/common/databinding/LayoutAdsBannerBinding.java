/*
 * Wraps a layout whose only bound view is its root FrameLayout, so bind does no id lookup and
 * cannot report a missing view.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briletix.common.R;

public final class LayoutAdsBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  private LayoutAdsBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerFrame) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only, and addView runs just when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bannerFrame and the private root are the same object; the casts throw ClassCastException if
    // the layout root is not a FrameLayout.
    FrameLayout bannerFrame = (FrameLayout) rootView;

    return new LayoutAdsBannerBinding((FrameLayout) rootView, bannerFrame);
  }
}
