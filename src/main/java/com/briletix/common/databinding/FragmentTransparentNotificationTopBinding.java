/*
 * Binds the four children of the fragment_transparent_notification_top layout to final fields: a
 * close text, a description, an icon and an optimize button. The inflate overloads build the tree
 * and call bind. bind resolves each child by id and throws a NullPointerException with the
 * resource name of the first one missing. This layout has no nested toolbar binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class FragmentTransparentNotificationTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Button optimize;

  private FragmentTransparentNotificationTopBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView close, @NonNull TextView description,
      @NonNull AppCompatImageView icon, @NonNull Button optimize) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.icon = icon;
    this.optimize = optimize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransparentNotificationTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransparentNotificationTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only provides layout params. attachToParent triggers
    // a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transparent_notification_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransparentNotificationTopBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every search lets a break carry out the id of the first missing view; with
    // icon absent, optimize is never looked up.
    missingId: {
      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.optimize;
      Button optimize = ViewBindings.findChildViewById(rootView, id);
      if (optimize == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout's root element is one.
      return new FragmentTransparentNotificationTopBinding((FrameLayout) rootView, close,
          description, icon, optimize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
