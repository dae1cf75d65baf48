/*
 * Binds the item_app_remove layout, whose LinearLayout root holds a remove icon, an AppIconView,
 * and two text views for the app name and permissions. The inflate overloads create the item view
 * and call bind. bind resolves each child in order and throws a NullPointerException naming the
 * first missing id. The object keeps only these references.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AppIconView;

public final class ItemAppRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final AppIconView imIcon;

  @NonNull
  public final TextView tvAppname;

  @NonNull
  public final TextView tvPermissions;

  private ItemAppRemoveBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconRemove,
      @NonNull AppIconView imIcon, @NonNull TextView tvAppname, @NonNull TextView tvPermissions) {
    this.rootView = rootView;
    this.iconRemove = iconRemove;
    this.imIcon = imIcon;
    this.tvAppname = tvAppname;
    this.tvPermissions = tvPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_app_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppRemoveBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so breaking out leaves the first missing one. For
    // example, a layout lacking tv_appname reports that id and never searches for tv_permissions.
    missingId: {
      id = R.id.icon_remove;
      ImageView iconRemove = ViewBindings.findChildViewById(rootView, id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.im_icon;
      AppIconView imIcon = ViewBindings.findChildViewById(rootView, id);
      if (imIcon == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissions == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, matching getRoot's return type.
      return new ItemAppRemoveBinding((LinearLayout) rootView, iconRemove, imIcon, tvAppname,
          tvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
