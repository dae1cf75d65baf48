/*
 * Binds a LinearLayout with three mode rows, each a Button paired with a TextView and named
 * extreme, standart and ultra, and also exposes the root as frame. bind looks up the six children
 * in alphabetical field order and returns a binding only when all are present; the first absent id
 * is named in the thrown NullPointerException.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class LayoutFeatureBatteryModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button extremeModeButton;

  @NonNull
  public final TextView extremeModeText;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final Button standartModeButton;

  @NonNull
  public final TextView standartModeText;

  @NonNull
  public final Button ultraModeButton;

  @NonNull
  public final TextView ultraModeText;

  /**
   * Private constructor; bind is the only caller and passes fields in alphabetical order, so
   * extreme precedes frame and standart.
   */
  private LayoutFeatureBatteryModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button extremeModeButton, @NonNull TextView extremeModeText,
      @NonNull LinearLayout frame, @NonNull Button standartModeButton,
      @NonNull TextView standartModeText, @NonNull Button ultraModeButton,
      @NonNull TextView ultraModeText) {
    this.rootView = rootView;
    this.extremeModeButton = extremeModeButton;
    this.extremeModeText = extremeModeText;
    this.frame = frame;
    this.standartModeButton = standartModeButton;
    this.standartModeText = standartModeText;
    this.ultraModeButton = ultraModeButton;
    this.ultraModeText = ultraModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeatureBatteryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeatureBatteryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout parameters without attaching;
    // attachToParent true then adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_feature_battery_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeatureBatteryModeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.extremeModeButton;
      Button extremeModeButton = ViewBindings.findChildViewById(rootView, id);
      if (extremeModeButton == null) {
        break missingId;
      }

      id = R.id.extremeModeText;
      TextView extremeModeText = ViewBindings.findChildViewById(rootView, id);
      if (extremeModeText == null) {
        break missingId;
      }

      // frame is the root cast, not a looked-up child, so no id is set for it and it can never be
      // the reported missing view.
      LinearLayout frame = (LinearLayout) rootView;

      // A missing standartModeButton is reported before any ultra view, because the checks stop at
      // the first failure.
      id = R.id.standartModeButton;
      Button standartModeButton = ViewBindings.findChildViewById(rootView, id);
      if (standartModeButton == null) {
        break missingId;
      }

      id = R.id.standartModeText;
      TextView standartModeText = ViewBindings.findChildViewById(rootView, id);
      if (standartModeText == null) {
        break missingId;
      }

      id = R.id.ultraModeButton;
      Button ultraModeButton = ViewBindings.findChildViewById(rootView, id);
      if (ultraModeButton == null) {
        break missingId;
      }

      id = R.id.ultraModeText;
      TextView ultraModeText = ViewBindings.findChildViewById(rootView, id);
      if (ultraModeText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise; frame and
      // the private root end up as the same object.
      return new LayoutFeatureBatteryModeBinding((LinearLayout) rootView, extremeModeButton,
          extremeModeText, frame, standartModeButton, standartModeText, ultraModeButton,
          ultraModeText);
    }
    // Example: if both extreme views are found but standartModeText is absent, id equals
    // R.id.standartModeText and the message ends in id/standartModeText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
