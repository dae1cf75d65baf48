/*
 * Gives typed access to a button, an app icon view and a name text in the adapter_game_booster_app
 * layout, whose root is a LinearLayout. inflate builds the item and hands its root to bind, which
 * looks the three children up by id in a fixed order. The first one absent ends binding with a
 * NullPointerException naming it.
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
import com.briletix.common.widget.AppIconView;

public final class AdapterGameBoosterAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * This is an icon view of the widget type AppIconView, found under id im_iconApp.
   */
  @NonNull
  public final AppIconView imIconApp;

  @NonNull
  public final TextView tvNameApp;

  private AdapterGameBoosterAppBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull AppIconView imIconApp, @NonNull TextView tvNameApp) {
    this.rootView = rootView;
    this.button = button;
    this.imIconApp = imIconApp;
    this.tvNameApp = tvNameApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGameBoosterAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGameBoosterAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent can still give layout params; it is added below
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_game_booster_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGameBoosterAppBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only after button was found; if im_iconApp is absent, id keeps R.id.im_iconApp and
      // the message names that id, not button.
      id = R.id.im_iconApp;
      AppIconView imIconApp = ViewBindings.findChildViewById(rootView, id);
      if (imIconApp == null) {
        break missingId;
      }

      id = R.id.tv_nameApp;
      TextView tvNameApp = ViewBindings.findChildViewById(rootView, id);
      if (tvNameApp == null) {
        break missingId;
      }

      return new AdapterGameBoosterAppBinding((LinearLayout) rootView, button, imIconApp, tvNameApp);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
