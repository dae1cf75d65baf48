/*
 * Binds the view_home_banner layout: a ConstraintLayout root with two ImageViews, a FrameLayout
 * and three TextViews. inflate produces the tree and passes it to bind. bind resolves the six
 * children by id in declaration order and returns an instance with every field non-null, or throws
 * on the first missing id.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class ViewHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerButton;

  @NonNull
  public final ImageView bannerProgress;

  @NonNull
  public final FrameLayout frame;

  /**
   * tvFirstLine, tvSecondLine and tvThirdLine are found by the ids tv_first_line, tv_second_line
   * and tv_third_line.
   */
  @NonNull
  public final TextView tvFirstLine;

  @NonNull
  public final TextView tvSecondLine;

  @NonNull
  public final TextView tvThirdLine;

  private ViewHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerButton, @NonNull ImageView bannerProgress,
      @NonNull FrameLayout frame, @NonNull TextView tvFirstLine,
      @NonNull TextView tvSecondLine, @NonNull TextView tvThirdLine) {
    this.rootView = rootView;
    this.bannerButton = bannerButton;
    this.bannerProgress = bannerProgress;
    this.frame = frame;
    this.tvFirstLine = tvFirstLine;
    this.tvSecondLine = tvSecondLine;
    this.tvThirdLine = tvThirdLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that suit it; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the id just tried, and the
    // return is reached only if all six lookups succeed.
    missingId: {
      id = R.id.bannerButton;
      ImageView bannerButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }

      id = R.id.bannerProgress;
      ImageView bannerProgress = ViewBindings.findChildViewById(rootView, id);
      if (bannerProgress == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.tv_first_line;
      TextView tvFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLine == null) {
        break missingId;
      }

      id = R.id.tv_second_line;
      TextView tvSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondLine == null) {
        break missingId;
      }

      id = R.id.tv_third_line;
      TextView tvThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLine == null) {
        break missingId;
      }

      return new ViewHomeBannerBinding((ConstraintLayout) rootView, bannerButton, bannerProgress,
          frame, tvFirstLine, tvSecondLine, tvThirdLine);
    }
    // Example: if bannerButton and bannerProgress exist but frame does not, id is still the frame
    // id and the message names it; later ids such as tv_first_line are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
