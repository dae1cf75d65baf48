/*
 * Gives typed access to the three views of the activity_splash layout. inflate builds the tree and
 * hands the root to bind, which finds each child by id in a fixed order and stores it in a final
 * field. The first absent child ends binding with a NullPointerException naming its id. This
 * layout has no included sub-layouts, so every field is a plain view.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout animated;

  @NonNull
  public final ImageView resultCircle;

  @NonNull
  public final WebView webView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animated, @NonNull ImageView resultCircle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.animated = animated;
    this.resultCircle = resultCircle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only lends layout params; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.animated;
      ConstraintLayout animated = ViewBindings.findChildViewById(rootView, id);
      if (animated == null) {
        break missingId;
      }

      id = R.id.resultCircle;
      ImageView resultCircle = ViewBindings.findChildViewById(rootView, id);
      if (resultCircle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must itself be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, animated, resultCircle,
          webView);
    }
    // getResourceName gives the full package:type/name of the id left in id, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
