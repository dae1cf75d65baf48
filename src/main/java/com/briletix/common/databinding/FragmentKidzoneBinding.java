/*
 * Gives typed access to the apply button, the list and the skip button of the fragment_kidzone
 * layout. inflate builds the tree and hands its root to bind, which finds the three children by id
 * in a fixed order and stores them in final fields. The first one absent ends binding with a
 * NullPointerException naming its id.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletix.common.R;
import com.briletix.common.widget.GlassButtonView;

public final class FragmentKidzoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyChanges;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final GlassButtonView skip;

  private FragmentKidzoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button applyChanges, @NonNull RecyclerView recycler,
      @NonNull GlassButtonView skip) {
    this.rootView = rootView;
    this.applyChanges = applyChanges;
    this.recycler = recycler;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKidzoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidzoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent still gives layout params; attachToParent true
    // needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.fragment_kidzone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidzoneBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.applyChanges;
      Button applyChanges = ViewBindings.findChildViewById(rootView, id);
      if (applyChanges == null) {
        break missingId;
      }

      // Searched only after applyChanges was found; if recycler is absent, id holds R.id.recycler
      // for the message.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.skip;
      GlassButtonView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentKidzoneBinding((ConstraintLayout) rootView, applyChanges, recycler, skip);
    }
    // The id left by the failed lookup becomes its full resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
