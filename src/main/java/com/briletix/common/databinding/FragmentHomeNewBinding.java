/*
 * Gives typed access to the fragment_home_new layout: its scroll-view root, two included layouts
 * wrapped in their own bindings, and a horizontal RecyclerView. inflate builds the tree and passes
 * the root to bind. bind takes the root itself as container, then finds home, layout_padding and
 * rcv_home_horizontal by id in that order. The first missing view, including one inside a nested
 * layout, throws a NullPointerException naming it.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LayoutHeaderHomeBinding home;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  @NonNull
  public final RecyclerView rcvHomeHorizontal;

  private FragmentHomeNewBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView container, @NonNull LayoutHeaderHomeBinding home,
      @NonNull LayoutToolbarBinding layoutPadding, @NonNull RecyclerView rcvHomeHorizontal) {
    this.rootView = rootView;
    this.container = container;
    this.home = home;
    this.layoutPadding = layoutPadding;
    this.rcvHomeHorizontal = rcvHomeHorizontal;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // The root itself serves as container, so no lookup is done for it and it can never be
      // reported missing; a root of another type throws ClassCastException here.
      NestedScrollView container = (NestedScrollView) rootView;

      id = R.id.home;
      View home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }
      // The header layout's own children are checked here, before layout_padding and the
      // RecyclerView are searched.
      LayoutHeaderHomeBinding binding_home = LayoutHeaderHomeBinding.bind(home);

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      id = R.id.rcv_home_horizontal;
      RecyclerView rcvHomeHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rcvHomeHorizontal == null) {
        break missingId;
      }

      return new FragmentHomeNewBinding((NestedScrollView) rootView, container, binding_home,
          binding_layoutPadding, rcvHomeHorizontal);
    }
    // getResourceName gives the package:type/name of the id that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
