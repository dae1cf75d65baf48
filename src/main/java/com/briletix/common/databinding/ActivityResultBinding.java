/*
 * Maps the activity_result layout onto typed fields: three included layouts become nested
 * bindings, and the rest are plain widgets, among them a RecyclerView, a LottieAnimationView and a
 * WebView. bind looks up twelve child ids in a fixed order. The first absent one ends the walk and
 * is reported by resource name; otherwise every view goes to the private constructor. The root
 * view is stored twice, as rootView and as llMainResult.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.briletix.common.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  /**
   * Here animated is a plain ConstraintLayout, not a nested binding, so its children are not
   * exposed through this class.
   */
  @NonNull
  public final ConstraintLayout animated;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LayoutButtonBoostBinding button;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LayoutToolbarBinding layoutPadding;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than searching for
   * it. getRoot() and llMainResult therefore return the same view.
   */
  @NonNull
  public final ConstraintLayout llMainResult;

  /**
   * bind only finds this view; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvFuntionSuggest;

  @NonNull
  public final LottieAnimationView resultArrowLottie;

  @NonNull
  public final ImageView resultCircle;

  @NonNull
  public final TextView tvSmthElse;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner, @NonNull ConstraintLayout animated,
      @NonNull LinearLayout bottom, @NonNull LayoutButtonBoostBinding button,
      @NonNull ConstraintLayout content, @NonNull LayoutToolbarBinding layoutPadding,
      @NonNull ConstraintLayout llMainResult, @NonNull RecyclerView rcvFuntionSuggest,
      @NonNull LottieAnimationView resultArrowLottie, @NonNull ImageView resultCircle,
      @NonNull TextView tvSmthElse, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.animated = animated;
    this.bottom = bottom;
    this.button = button;
    this.content = content;
    this.layoutPadding = layoutPadding;
    this.llMainResult = llMainResult;
    this.rcvFuntionSuggest = rcvFuntionSuggest;
    this.resultArrowLottie = resultArrowLottie;
    this.resultCircle = resultCircle;
    this.tvSmthElse = tvSmthElse;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Passing parent still lets the
    // root's layout params be built from its attributes.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id looked up last.
    int id;
    missingId: {
      id = R.id.adsBanner;
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.animated;
      // The lookup takes its type from the variable it is assigned to. A view with this id of any
      // other type fails with ClassCastException instead of reaching the break.
      ConstraintLayout animated = ViewBindings.findChildViewById(rootView, id);
      if (animated == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      LayoutButtonBoostBinding binding_button = LayoutButtonBoostBinding.bind(button);

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_padding;
      View layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutPadding = LayoutToolbarBinding.bind(layoutPadding);

      // No lookup is made for this field because the root view itself serves as it, so it cannot
      // be missing. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llMainResult = (ConstraintLayout) rootView;

      id = R.id.rcv_funtion_suggest;
      RecyclerView rcvFuntionSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rcvFuntionSuggest == null) {
        break missingId;
      }

      id = R.id.resultArrowLottie;
      LottieAnimationView resultArrowLottie = ViewBindings.findChildViewById(rootView, id);
      if (resultArrowLottie == null) {
        break missingId;
      }

      id = R.id.resultCircle;
      ImageView resultCircle = ViewBindings.findChildViewById(rootView, id);
      if (resultCircle == null) {
        break missingId;
      }

      id = R.id.tv_smth_else;
      TextView tvSmthElse = ViewBindings.findChildViewById(rootView, id);
      if (tvSmthElse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // This is the last of the twelve lookups: a WebView with this id must exist under the root
      // before any binding is created.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityResultBinding((ConstraintLayout) rootView, binding_adsBanner, animated,
          bottom, binding_button, content, binding_layoutPadding, llMainResult, rcvFuntionSuggest,
          resultArrowLottie, resultCircle, tvSmthElse, tvTitle, webView);
    }
    // Example: if resultCircle is absent, the eight ids before it have been found and id equals
    // R.id.resultCircle. The message then ends with a resource name of the form
    // package:id/resultCircle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
