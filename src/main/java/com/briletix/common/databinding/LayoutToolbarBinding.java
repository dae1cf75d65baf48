/*
 * Gives the toolbar layout a typed wrapper, which BaseActivity.initToolbar uses to set the title
 * and back icon and to hide the menu icon. bind takes the root itself as frame. It then requires
 * the menu icon, the back icon and the title text below the root, in that order, and throws with
 * the name of the first one missing.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

/**
 * Binding for R.layout.layout_toolbar. frame is the root itself.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, kept as a public field.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final ImageView idMenuToolbar;

  @NonNull
  public final ImageView imBackToolbar;

  @NonNull
  public final TextView tvToolbar;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout frame,
      @NonNull ImageView idMenuToolbar, @NonNull ImageView imBackToolbar,
      @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.frame = frame;
    this.idMenuToolbar = idMenuToolbar;
    this.imBackToolbar = imBackToolbar;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false so the root comes back for bind; with attachToParent true the root is
    // then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by a cast rather than a lookup, since findChildViewById searches only below the root
      // and would never return the root.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      // id is set before each lookup, so the exception names id_menu_toolbar, im_back_toolbar or
      // tv_toolbar, whichever is absent first.
      id = R.id.id_menu_toolbar;
      ImageView idMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idMenuToolbar == null) {
        break missingId;
      }

      id = R.id.im_back_toolbar;
      ImageView imBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imBackToolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((ConstraintLayout) rootView, frame, idMenuToolbar,
          imBackToolbar, tvToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
