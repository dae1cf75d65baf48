/*
 * Binds a LinearLayout panel of four parallel entries, named first, second, third and forth, each
 * made of a LinearLayout frame, an icon ImageView, a title TextView, a count TextView and a second
 * ImageView. The root is also exposed as frame. bind resolves the twenty child views one id at a
 * time and builds the binding only if every one is found; the first absent id is reported in a
 * NullPointerException. Callers receive fixed, non-null references, so code filling the four
 * entries needs no lookups of its own.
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

public final class LayoutFeatureApplicationTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstCompleted;

  @NonNull
  public final TextView firstCountText;

  @NonNull
  public final LinearLayout firstFrame;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ImageView forthCompleted;

  @NonNull
  public final TextView forthCountText;

  @NonNull
  public final LinearLayout forthFrame;

  @NonNull
  public final ImageView forthIconView;

  @NonNull
  public final TextView forthTitle;

  /**
   * Same object as the private root, assigned in bind from rootView with no id lookup.
   */
  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ImageView secondCompleted;

  @NonNull
  public final TextView secondCountText;

  @NonNull
  public final LinearLayout secondFrame;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final ImageView thirdCompleted;

  @NonNull
  public final TextView thirdCountText;

  @NonNull
  public final LinearLayout thirdFrame;

  @NonNull
  public final ImageView thirdIconView;

  @NonNull
  public final TextView thirdTitle;

  /**
   * Private, so instances come only from bind, which has already found every argument; parameters
   * follow alphabetical field order, which places the forth group and frame before the second and
   * third groups.
   */
  private LayoutFeatureApplicationTypesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstCompleted, @NonNull TextView firstCountText,
      @NonNull LinearLayout firstFrame, @NonNull ImageView firstIconView,
      @NonNull TextView firstTitle, @NonNull ImageView forthCompleted,
      @NonNull TextView forthCountText, @NonNull LinearLayout forthFrame,
      @NonNull ImageView forthIconView, @NonNull TextView forthTitle, @NonNull LinearLayout frame,
      @NonNull ImageView secondCompleted, @NonNull TextView secondCountText,
      @NonNull LinearLayout secondFrame, @NonNull ImageView secondIconView,
      @NonNull TextView secondTitle, @NonNull ImageView thirdCompleted,
      @NonNull TextView thirdCountText, @NonNull LinearLayout thirdFrame,
      @NonNull ImageView thirdIconView, @NonNull TextView thirdTitle) {
    this.rootView = rootView;
    this.firstCompleted = firstCompleted;
    this.firstCountText = firstCountText;
    this.firstFrame = firstFrame;
    this.firstIconView = firstIconView;
    this.firstTitle = firstTitle;
    this.forthCompleted = forthCompleted;
    this.forthCountText = forthCountText;
    this.forthFrame = forthFrame;
    this.forthIconView = forthIconView;
    this.forthTitle = forthTitle;
    this.frame = frame;
    this.secondCompleted = secondCompleted;
    this.secondCountText = secondCountText;
    this.secondFrame = secondFrame;
    this.secondIconView = secondIconView;
    this.secondTitle = secondTitle;
    this.thirdCompleted = thirdCompleted;
    this.thirdCountText = thirdCountText;
    this.thirdFrame = thirdFrame;
    this.thirdIconView = thirdIconView;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureApplicationTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeatureApplicationTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; the optional addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.layout_feature_application_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureApplicationTypesBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields, so when several views are
      // missing the error names the alphabetically first one, for example firstTitle before
      // secondTitle.
      id = R.id.firstCompleted;
      ImageView firstCompleted = ViewBindings.findChildViewById(rootView, id);
      if (firstCompleted == null) {
        break missingId;
      }

      id = R.id.firstCountText;
      TextView firstCountText = ViewBindings.findChildViewById(rootView, id);
      if (firstCountText == null) {
        break missingId;
      }

      id = R.id.firstFrame;
      // findChildViewById is typed by the receiving local, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of returning null.
      LinearLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.firstIconView;
      ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      // The forth group is checked before the second and third because of that ordering; a missing
      // forthFrame is therefore reported even if secondFrame is also missing.
      id = R.id.forthCompleted;
      ImageView forthCompleted = ViewBindings.findChildViewById(rootView, id);
      if (forthCompleted == null) {
        break missingId;
      }

      id = R.id.forthCountText;
      TextView forthCountText = ViewBindings.findChildViewById(rootView, id);
      if (forthCountText == null) {
        break missingId;
      }

      id = R.id.forthFrame;
      LinearLayout forthFrame = ViewBindings.findChildViewById(rootView, id);
      if (forthFrame == null) {
        break missingId;
      }

      id = R.id.forthIconView;
      ImageView forthIconView = ViewBindings.findChildViewById(rootView, id);
      if (forthIconView == null) {
        break missingId;
      }

      id = R.id.forthTitle;
      TextView forthTitle = ViewBindings.findChildViewById(rootView, id);
      if (forthTitle == null) {
        break missingId;
      }

      // frame is rootView itself, so it takes no id and can never be the view named in a
      // missing-view error.
      LinearLayout frame = (LinearLayout) rootView;

      id = R.id.secondCompleted;
      ImageView secondCompleted = ViewBindings.findChildViewById(rootView, id);
      if (secondCompleted == null) {
        break missingId;
      }

      id = R.id.secondCountText;
      TextView secondCountText = ViewBindings.findChildViewById(rootView, id);
      if (secondCountText == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      LinearLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.secondIconView;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.thirdCompleted;
      ImageView thirdCompleted = ViewBindings.findChildViewById(rootView, id);
      if (thirdCompleted == null) {
        break missingId;
      }

      id = R.id.thirdCountText;
      TextView thirdCountText = ViewBindings.findChildViewById(rootView, id);
      if (thirdCountText == null) {
        break missingId;
      }

      id = R.id.thirdFrame;
      LinearLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.thirdIconView;
      ImageView thirdIconView = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconView == null) {
        break missingId;
      }

      id = R.id.thirdTitle;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup above either succeeded or left the block;
      // the root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutFeatureApplicationTypesBinding((LinearLayout) rootView, firstCompleted,
          firstCountText, firstFrame, firstIconView, firstTitle, forthCompleted, forthCountText,
          forthFrame, forthIconView, forthTitle, frame, secondCompleted, secondCountText,
          secondFrame, secondIconView, secondTitle, thirdCompleted, thirdCountText, thirdFrame,
          thirdIconView, thirdTitle);
    }
    // Example: with all first and forth views present but secondCompleted missing, the break
    // happens at that lookup and the message ends in id/secondCompleted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
