/*
 * Gives typed access to the message text and the two buttons of the dialog_ask_on_back_pressed
 * layout. inflate builds the layout first and then calls bind. bind finds content, greenButton and
 * redButton by id in that order and stores them in final fields. The first child not found ends
 * binding with a NullPointerException naming its id.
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

public final class DialogAskOnBackPressedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button greenButton;

  @NonNull
  public final Button redButton;

  private DialogAskOnBackPressedBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull Button greenButton, @NonNull Button redButton) {
    this.rootView = rootView;
    this.content = content;
    this.greenButton = greenButton;
    this.redButton = redButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskOnBackPressedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskOnBackPressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is held back here and done by addView below, so the returned root is the inflated
    // view itself whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_ask_on_back_pressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskOnBackPressedBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.greenButton;
      Button greenButton = ViewBindings.findChildViewById(rootView, id);
      if (greenButton == null) {
        break missingId;
      }

      // Last lookup; if it fails, id already holds R.id.redButton for the message.
      id = R.id.redButton;
      Button redButton = ViewBindings.findChildViewById(rootView, id);
      if (redButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogAskOnBackPressedBinding((LinearLayout) rootView, content, greenButton,
          redButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
