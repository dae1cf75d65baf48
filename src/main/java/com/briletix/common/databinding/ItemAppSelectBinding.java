/*
 * Binds the item_app_select layout: a LinearLayout root with a CheckBox, an AppIconView, a
 * SwitchCompat and an app-name text view. The inflate overloads inflate the layout and call bind.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * missing one, so both the CheckBox and the SwitchCompat must be present in the layout.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AppIconView;

public final class ItemAppSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final AppIconView imIcon;

  @NonNull
  public final SwitchCompat swSelect;

  @NonNull
  public final TextView tvAppname;

  private ItemAppSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull AppIconView imIcon, @NonNull SwitchCompat swSelect, @NonNull TextView tvAppname) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imIcon = imIcon;
    this.swSelect = swSelect;
    this.tvAppname = tvAppname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the optional addView below attaches the root; with
    // attachToParent true, a null parent fails there.
    View root = inflater.inflate(R.layout.item_app_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSelectBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the labeled break carries the failing id out.
    // If sw_select is absent, the message names it and tv_appname is not searched.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.im_icon;
      AppIconView imIcon = ViewBindings.findChildViewById(rootView, id);
      if (imIcon == null) {
        break missingId;
      }

      id = R.id.sw_select;
      SwitchCompat swSelect = ViewBindings.findChildViewById(rootView, id);
      if (swSelect == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      return new ItemAppSelectBinding((LinearLayout) rootView, cbSelect, imIcon, swSelect,
          tvAppname);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
