/*
 * Binds a ConstraintLayout header holding an AnimatedButtonView and a WebView, with the root also
 * exposed publicly as frame. bind looks up the two children by id and throws naming the first
 * missing one, while frame needs no lookup because it is the root itself.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AnimatedButtonView;

public final class LayoutBoostHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedButtonView animatedButton;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final WebView webView;

  private LayoutBoostHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedButtonView animatedButton, @NonNull ConstraintLayout frame,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.animatedButton = animatedButton;
    this.frame = frame;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachment is the separate addView step, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_boost_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoostHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.animatedButton;
      AnimatedButtonView animatedButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedButton == null) {
        break missingId;
      }

      // No id is assigned for frame because it is rootView cast, so if the later webView lookup
      // fails the reported id is R.id.webView, never one for frame.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast twice, for the private root and for frame, so both fields hold the same
      // ConstraintLayout.
      return new LayoutBoostHeaderBinding((ConstraintLayout) rootView, animatedButton, frame,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
