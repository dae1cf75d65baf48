/*
 * Holds one inflated header row, a LinearLayout with a check box and two text views, and exposes
 * those children as final fields. Both inflate overloads end in bind, which looks up each child by
 * id and builds the object only when all three are found, so no field of a returned binding is
 * null.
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

public final class ItemJunkHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckHeader;

  @NonNull
  public final TextView itemHeaderName;

  @NonNull
  public final TextView tvHeaderSize;

  private ItemJunkHeaderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckHeader,
      @NonNull TextView itemHeaderName, @NonNull TextView tvHeaderSize) {
    this.rootView = rootView;
    this.ckHeader = ckHeader;
    this.itemHeaderName = itemHeaderName;
    this.tvHeaderSize = tvHeaderSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJunkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJunkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens in the addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_junk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJunkHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ckHeader;
      CheckBox ckHeader = ViewBindings.findChildViewById(rootView, id);
      if (ckHeader == null) {
        break missingId;
      }

      id = R.id.item_header_name;
      TextView itemHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderName == null) {
        break missingId;
      }

      id = R.id.tvHeaderSize;
      TextView tvHeaderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemJunkHeaderBinding((LinearLayout) rootView, ckHeader, itemHeaderName,
          tvHeaderSize);
    }
    // If ckHeader is found but item_header_name is not, id still holds R.id.item_header_name and
    // the message ends in id/item_header_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
