/*
 * Holds one inflated row, a LinearLayout containing a check box, two text views and an
 * AppIconView, as final fields. Each inflate path calls bind, which checks the four children in a
 * fixed order (checkbox, date, icon, name) and returns a binding only when all exist; otherwise it
 * throws, naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AppIconView;

public final class ItemLeakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppIconView icon;

  @NonNull
  public final TextView name;

  private ItemLeakBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView date, @NonNull AppIconView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.date = date;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's XML layout parameters resolve against it, while
    // attachToParent decides separately whether addView runs; a null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_leak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeakBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      // The lookup result is typed by the declared AppIconView local, so a view with this id of
      // another class fails with ClassCastException rather than returning null.
      AppIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemLeakBinding((LinearLayout) rootView, checkbox, date, icon, name);
    }
    // With checkbox, date and icon found but name absent, id equals R.id.name at the break, and
    // getResourceName turns it into the full name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
