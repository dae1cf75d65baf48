/*
 * Wraps a layout that consists of a single GlassButtonView, exposing that root as boost. bind
 * performs no child lookup, so the only failures are a null view or a root of another type.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briletix.common.R;
import com.briletix.common.widget.GlassButtonView;

public final class LayoutButtonBoostBinding implements ViewBinding {
  @NonNull
  private final GlassButtonView rootView;

  @NonNull
  public final GlassButtonView boost;

  private LayoutButtonBoostBinding(@NonNull GlassButtonView rootView,
      @NonNull GlassButtonView boost) {
    this.rootView = rootView;
    this.boost = boost;
  }

  @Override
  @NonNull
  public GlassButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_button_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonBoostBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView, since the @NonNull annotation itself
    // does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // boost and the private root refer to the same view; the cast throws ClassCastException for
    // any other root type.
    GlassButtonView boost = (GlassButtonView) rootView;

    return new LayoutButtonBoostBinding((GlassButtonView) rootView, boost);
  }
}
