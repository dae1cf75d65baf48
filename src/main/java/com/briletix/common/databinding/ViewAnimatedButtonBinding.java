/*
 * Gives typed access to the views of the view_animated_button layout, rooted in a
 * ConstraintLayout. Its fourteen child views are two ConstraintLayout containers, three
 * ImageViews, four TextViews, a LinearLayout, an AppCompatImageView and three
 * LottieAnimationViews. inflate builds the tree and passes it to bind. bind resolves each child by
 * id in declaration order, then either returns an instance with every field set or throws, naming
 * the first id it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.briletix.common.R;

public final class ViewAnimatedButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView applicationImageView;

  /**
   * frameResultView and frameScanning are both looked up as ConstraintLayout, so a layout that
   * gives either id to another view type fails with ClassCastException at that assignment in bind.
   */
  @NonNull
  public final ConstraintLayout frameResultView;

  @NonNull
  public final ConstraintLayout frameScanning;

  @NonNull
  public final ImageView functionIconView;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView resultBody;

  @NonNull
  public final LinearLayout resultContent;

  @NonNull
  public final ImageView resultImageView;

  /**
   * resultProgressLottieView and resultProgressLottieViewRed are separate views with separate ids,
   * and bind requires both to exist.
   */
  @NonNull
  public final LottieAnimationView resultProgressLottieView;

  @NonNull
  public final LottieAnimationView resultProgressLottieViewRed;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the layout must supply that class or
   * a subclass of it for this id.
   */
  @NonNull
  public final AppCompatImageView resultRedProgress;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final LottieAnimationView scanningProgressLottieView;

  @NonNull
  public final TextView scanningProgressText;

  /**
   * Private; bind is its only caller and calls it only after every lookup has returned non-null.
   */
  private ViewAnimatedButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView applicationImageView, @NonNull ConstraintLayout frameResultView,
      @NonNull ConstraintLayout frameScanning, @NonNull ImageView functionIconView,
      @NonNull TextView progressTextView, @NonNull TextView resultBody,
      @NonNull LinearLayout resultContent, @NonNull ImageView resultImageView,
      @NonNull LottieAnimationView resultProgressLottieView,
      @NonNull LottieAnimationView resultProgressLottieViewRed,
      @NonNull AppCompatImageView resultRedProgress, @NonNull TextView resultTitle,
      @NonNull LottieAnimationView scanningProgressLottieView,
      @NonNull TextView scanningProgressText) {
    this.rootView = rootView;
    this.applicationImageView = applicationImageView;
    this.frameResultView = frameResultView;
    this.frameScanning = frameScanning;
    this.functionIconView = functionIconView;
    this.progressTextView = progressTextView;
    this.resultBody = resultBody;
    this.resultContent = resultContent;
    this.resultImageView = resultImageView;
    this.resultProgressLottieView = resultProgressLottieView;
    this.resultProgressLottieViewRed = resultProgressLottieViewRed;
    this.resultRedProgress = resultRedProgress;
    this.resultTitle = resultTitle;
    this.scanningProgressLottieView = scanningProgressLottieView;
    this.scanningProgressText = scanningProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnimatedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnimatedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_animated_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnimatedButtonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still set to the id that was just
    // tried, so the code after the block knows which view was absent.
    missingId: {
      id = R.id.applicationImageView;
      ImageView applicationImageView = ViewBindings.findChildViewById(rootView, id);
      if (applicationImageView == null) {
        break missingId;
      }

      id = R.id.frameResultView;
      ConstraintLayout frameResultView = ViewBindings.findChildViewById(rootView, id);
      if (frameResultView == null) {
        break missingId;
      }

      id = R.id.frameScanning;
      ConstraintLayout frameScanning = ViewBindings.findChildViewById(rootView, id);
      if (frameScanning == null) {
        break missingId;
      }

      id = R.id.functionIconView;
      ImageView functionIconView = ViewBindings.findChildViewById(rootView, id);
      if (functionIconView == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.resultBody;
      TextView resultBody = ViewBindings.findChildViewById(rootView, id);
      if (resultBody == null) {
        break missingId;
      }

      id = R.id.resultContent;
      LinearLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.resultImageView;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.resultProgressLottieView;
      LottieAnimationView resultProgressLottieView = ViewBindings.findChildViewById(rootView, id);
      if (resultProgressLottieView == null) {
        break missingId;
      }

      id = R.id.resultProgressLottieViewRed;
      LottieAnimationView resultProgressLottieViewRed = ViewBindings.findChildViewById(rootView, id);
      if (resultProgressLottieViewRed == null) {
        break missingId;
      }

      id = R.id.resultRedProgress;
      AppCompatImageView resultRedProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultRedProgress == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.scanningProgressLottieView;
      LottieAnimationView scanningProgressLottieView = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgressLottieView == null) {
        break missingId;
      }

      // The last lookup; getting past it means all fourteen children were found.
      id = R.id.scanningProgressText;
      TextView scanningProgressText = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgressText == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewAnimatedButtonBinding((ConstraintLayout) rootView, applicationImageView,
          frameResultView, frameScanning, functionIconView, progressTextView, resultBody,
          resultContent, resultImageView, resultProgressLottieView, resultProgressLottieViewRed,
          resultRedProgress, resultTitle, scanningProgressLottieView, scanningProgressText);
    }
    // Example: if the first thirteen lookups succeed and scanningProgressText is absent, id still
    // holds that id here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
