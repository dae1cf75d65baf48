/*
 * Gives the PIN entry layout a typed wrapper with eleven keypad text views (btn0 to btn9 and
 * btnX), the error text, the PIN view and a nested binding for the included header. inflate and
 * bind take the same path as in the other bindings. bind checks each id in a fixed order and
 * builds the header's binding from the included view along the way. A missing view at either level
 * stops binding with a NullPointerException that names it.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.PinView;

/**
 * Binding for R.layout.layout_pin_code: the keypad, the PIN field, the error text and the included
 * header.
 */
public final class LayoutPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final TextView btnX;

  @NonNull
  public final TextView errorText;

  /**
   * A binding rather than a view, because the header comes from its own layout and has its own
   * typed fields.
   */
  @NonNull
  public final LayoutHeaderLockviewBinding llHeaderLockview;

  @NonNull
  public final PinView pinView;

  private LayoutPinCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn0,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull TextView btn3,
      @NonNull TextView btn4, @NonNull TextView btn5, @NonNull TextView btn6,
      @NonNull TextView btn7, @NonNull TextView btn8, @NonNull TextView btn9,
      @NonNull TextView btnX, @NonNull TextView errorText,
      @NonNull LayoutHeaderLockviewBinding llHeaderLockview, @NonNull PinView pinView) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnX = btnX;
    this.errorText = errorText;
    this.llHeaderLockview = llHeaderLockview;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflation with no parent; the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachRoot false, inflate returns the layout's root rather than parent, which is what
    // bind expects; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn0 to btn9, then btn_x, errorText, ll_header_lockview and pin_view. id holds
    // the view being checked, so the throw reports the first one missing; for example R.id.btn3 is
    // reported when btn3 is absent, even if later views are absent too.
    missingId: {
      id = R.id.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_x;
      TextView btnX = ViewBindings.findChildViewById(rootView, id);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.ll_header_lockview;
      // Fetched as a plain View because only its nested binding is kept.
      View llHeaderLockview = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderLockview == null) {
        break missingId;
      }
      // Binding the header checks imv_icon and tv_message inside it and throws its own exception
      // naming them, before pin_view is looked up.
      LayoutHeaderLockviewBinding binding_llHeaderLockview =
          LayoutHeaderLockviewBinding.bind(llHeaderLockview);

      id = R.id.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // Built only after all fourteen lookups succeed.
      return new LayoutPinCodeBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnX, errorText, binding_llHeaderLockview, pinView);
    }
    // The message is "Missing required view with ID: " followed by the package and the id entry,
    // for example ending in :id/btn3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
