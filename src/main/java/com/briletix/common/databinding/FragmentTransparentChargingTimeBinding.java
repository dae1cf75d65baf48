/*
 * Binds the views of the fragment_transparent_charging_time layout to typed final fields, so
 * callers can reach them without their own lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind finds each required child by id, wraps the included toolbar in its
 * own NotificationToolbarBinding, and throws a NullPointerException naming the first id it cannot
 * find. The object holds only these references, and getRoot returns the layout's top FrameLayout.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class FragmentTransparentChargingTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelDesc;

  @NonNull
  public final Button optimize;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeDesc;

  @NonNull
  public final NotificationToolbarBinding toolbar;

  private FragmentTransparentChargingTimeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout divider, @NonNull AppCompatImageView icon, @NonNull TextView level,
      @NonNull TextView levelDesc, @NonNull Button optimize, @NonNull TextView time,
      @NonNull TextView timeDesc, @NonNull NotificationToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.level = level;
    this.levelDesc = levelDesc;
    this.optimize = optimize;
    this.time = time;
    this.timeDesc = timeDesc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransparentChargingTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransparentChargingTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if given, only lets the root's layout params
    // be generated, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_transparent_charging_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransparentChargingTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first absent view. For example, if icon is missing, id is R.id.icon and level
    // through toolbar are never searched.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelDesc;
      TextView levelDesc = ViewBindings.findChildViewById(rootView, id);
      if (levelDesc == null) {
        break missingId;
      }

      id = R.id.optimize;
      Button optimize = ViewBindings.findChildViewById(rootView, id);
      if (optimize == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeDesc;
      TextView timeDesc = ViewBindings.findChildViewById(rootView, id);
      if (timeDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NotificationToolbarBinding binding_toolbar = NotificationToolbarBinding.bind(toolbar);

      // This is reached only when every lookup succeeded; the cast assumes the layout's root is a
      // FrameLayout.
      return new FragmentTransparentChargingTimeBinding((FrameLayout) rootView, divider, icon,
          level, levelDesc, optimize, time, timeDesc, binding_toolbar);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message points at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
