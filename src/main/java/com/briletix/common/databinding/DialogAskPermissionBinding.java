/*
 * Gives typed access to the close text, the action button and the content text of the
 * dialog_ask_permission layout. inflate builds the layout and passes its root to bind, which finds
 * the three children by id in a fixed order and stores them in final fields. bind throws a
 * NullPointerException that names the first id not found.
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

public final class DialogAskPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final Button tvAction1;

  @NonNull
  public final TextView tvContent;

  private DialogAskPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull Button tvAction1, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.close = close;
    this.tvAction1 = tvAction1;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by addView below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskPermissionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Checked only after close was found; if tv_action_1 is absent, the message names it and
      // tv_content is never searched.
      id = R.id.tv_action_1;
      Button tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new DialogAskPermissionBinding((LinearLayout) rootView, close, tvAction1, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
