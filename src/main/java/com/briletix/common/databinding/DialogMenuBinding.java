/*
 * Gives typed access to the four text entries and the outside view of the dialog_menu layout,
 * whose root is a LinearLayout. inflate builds the layout and passes its root to bind, which looks
 * up the five children by id in a fixed order and keeps them in final fields. The first child not
 * found ends binding with a NullPointerException naming its id.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;

public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buttonPrivacy;

  @NonNull
  public final AppCompatTextView buttonShare;

  @NonNull
  public final AppCompatTextView buttonTerms;

  @NonNull
  public final AppCompatTextView buttonWriteToUs;

  /**
   * Held as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View outside;

  private DialogMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonPrivacy, @NonNull AppCompatTextView buttonShare,
      @NonNull AppCompatTextView buttonTerms, @NonNull AppCompatTextView buttonWriteToUs,
      @NonNull View outside) {
    this.rootView = rootView;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonShare = buttonShare;
    this.buttonTerms = buttonTerms;
    this.buttonWriteToUs = buttonWriteToUs;
    this.outside = outside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; passing attachToParent true
    // with a null parent makes that call throw.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Order matters for the error only: with several entries missing, just the first in this
      // sequence is named, starting with buttonPrivacy.
      id = R.id.buttonPrivacy;
      AppCompatTextView buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      AppCompatTextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      AppCompatTextView buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.buttonWriteToUs;
      AppCompatTextView buttonWriteToUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonWriteToUs == null) {
        break missingId;
      }

      id = R.id.outside;
      View outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout for this cast.
      return new DialogMenuBinding((LinearLayout) rootView, buttonPrivacy, buttonShare, buttonTerms,
          buttonWriteToUs, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
