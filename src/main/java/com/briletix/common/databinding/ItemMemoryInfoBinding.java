/*
 * Binds a color image and a text line that the inflater adds straight into a caller-supplied
 * container instead of under a root of their own. The container itself becomes the binding root,
 * so getRoot returns the same parent that was passed to inflate.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.GradientImageView;

public final class ItemMemoryInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GradientImageView ivMemoryColor;

  @NonNull
  public final TextView tvMemoryInfo;

  private ItemMemoryInfoBinding(@NonNull View rootView,
      @NonNull GradientImageView ivMemoryColor, @NonNull TextView tvMemoryInfo) {
    this.rootView = rootView;
    this.ivMemoryColor = ivMemoryColor;
    this.tvMemoryInfo = tvMemoryInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent rather than the view this call returns.
    inflater.inflate(R.layout.item_memory_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemMemoryInfoBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivMemoryColor;
      GradientImageView ivMemoryColor = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoryColor == null) {
        break missingId;
      }

      id = R.id.tvMemoryInfo;
      TextView tvMemoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryInfo == null) {
        break missingId;
      }

      return new ItemMemoryInfoBinding(rootView, ivMemoryColor, tvMemoryInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
