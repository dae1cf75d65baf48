/*
 * Gives typed access to the views of the activity_guide_setting layout, whose root is a
 * LinearLayout. inflate builds the tree and forwards its root to bind; bind can also be called on
 * an existing tree. bind finds each child by ID in a fixed order and reuses the root itself as
 * layoutPadding. The first missing ID ends bind with a NullPointerException naming it.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.AppIconView;

public final class ActivityGuideSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbHideNotification;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView imHand;

  /**
   * Stored as the custom AppIconView found directly by ID.
   */
  @NonNull
  public final AppIconView imIcon;

  /**
   * Not a child: bind stores the root here, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutPadding;

  @NonNull
  public final TextView tvContent;

  private ActivityGuideSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbHideNotification, @NonNull ImageView icClose, @NonNull ImageView imHand,
      @NonNull AppIconView imIcon, @NonNull LinearLayout layoutPadding, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cbHideNotification = cbHideNotification;
    this.icClose = icClose;
    this.imHand = imHand;
    this.imIcon = imIcon;
    this.layoutPadding = layoutPadding;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns this layout's root rather than parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_guide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view. Checks run in
    // field order.
    missingId: {
      id = R.id.cb_hide_notification;
      CheckBox cbHideNotification = ViewBindings.findChildViewById(rootView, id);
      if (cbHideNotification == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.im_hand;
      ImageView imHand = ViewBindings.findChildViewById(rootView, id);
      if (imHand == null) {
        break missingId;
      }

      id = R.id.im_icon;
      AppIconView imIcon = ViewBindings.findChildViewById(rootView, id);
      if (imIcon == null) {
        break missingId;
      }

      // This cast runs before the tv_content lookup. A root that is not a LinearLayout therefore
      // throws a ClassCastException even if tv_content is also missing.
      LinearLayout layoutPadding = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed as the root and,
      // separately, as layoutPadding.
      return new ActivityGuideSettingBinding((LinearLayout) rootView, cbHideNotification, icClose,
          imHand, imIcon, layoutPadding, tvContent);
    }
    // Turns the int ID into its package:id/entry name, such as one ending in id/tv_content, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
