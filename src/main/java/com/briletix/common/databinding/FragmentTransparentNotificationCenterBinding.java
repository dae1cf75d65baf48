/*
 * Gives typed access to the fragment_transparent_notification_center layout: a description text,
 * an icon, an optimize button and an included toolbar. Inflating goes through bind, which finds
 * each child by id and binds the toolbar subtree with NotificationToolbarBinding. If a child is
 * absent, bind throws a NullPointerException naming the first id it could not find.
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

public final class FragmentTransparentNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Button optimize;

  /**
   * Holds a nested binding for the included toolbar, not the toolbar view itself.
   */
  @NonNull
  public final NotificationToolbarBinding toolbar;

  private FragmentTransparentNotificationCenterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView icon, @NonNull Button optimize,
      @NonNull NotificationToolbarBinding toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.optimize = optimize;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransparentNotificationCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransparentNotificationCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; the parent, if any, only shapes the root's layout params
    // before the optional manual attach.
    View root = inflater.inflate(R.layout.fragment_transparent_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransparentNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order description, icon, optimize, toolbar, and id is updated before
    // each check, so the exception names the first absent one.
    missingId: {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is bound only after its view is found, so a missing toolbar is
      // reported under R.id.toolbar from this layout.
      NotificationToolbarBinding binding_toolbar = NotificationToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentTransparentNotificationCenterBinding((FrameLayout) rootView, description,
          icon, optimize, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
