/*
 * Exposes the views of the fragment_transparent_memory_usage_report layout as typed final fields,
 * including a PieChart, a RecyclerView and four MemoryInfoView widgets. The inflate overloads
 * create the view tree and pass it to bind. bind resolves twelve children in a fixed order and
 * throws a NullPointerException naming the first missing id. Nothing here draws or fills these
 * views; the binding only hands out references that stay fixed for its lifetime.
 */
package com.briletix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.briletix.common.R;
import com.briletix.common.widget.MemoryInfoView;

public final class FragmentTransparentMemoryUsageReportBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout graphic;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final LinearLayout infos;

  @NonNull
  public final Button optimize;

  @NonNull
  public final MemoryInfoView other;

  @NonNull
  public final MemoryInfoView photo;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView recyclerHeader;

  @NonNull
  public final MemoryInfoView system;

  @NonNull
  public final MemoryInfoView video;

  private FragmentTransparentMemoryUsageReportBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView close, @NonNull FrameLayout graphic,
      @NonNull AppCompatTextView header, @NonNull LinearLayout infos, @NonNull Button optimize,
      @NonNull MemoryInfoView other, @NonNull MemoryInfoView photo, @NonNull PieChart pieChart,
      @NonNull RecyclerView recycler, @NonNull AppCompatTextView recyclerHeader,
      @NonNull MemoryInfoView system, @NonNull MemoryInfoView video) {
    this.rootView = rootView;
    this.close = close;
    this.graphic = graphic;
    this.header = header;
    this.infos = infos;
    this.optimize = optimize;
    this.other = other;
    this.photo = photo;
    this.pieChart = pieChart;
    this.recycler = recycler;
    this.recyclerHeader = recyclerHeader;
    this.system = system;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransparentMemoryUsageReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller adds the returned root
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransparentMemoryUsageReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the parent only supplies layout
    // params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_transparent_memory_usage_report, parent, false);
    // Callers asking to attach must pass a non-null parent, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransparentMemoryUsageReportBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so leaving this block via break reports exactly which
    // view was missing. Lookups run top to bottom, so with both photo and video absent the error
    // names photo.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.graphic;
      FrameLayout graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infos;
      LinearLayout infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.optimize;
      Button optimize = ViewBindings.findChildViewById(rootView, id);
      if (optimize == null) {
        break missingId;
      }

      id = R.id.other;
      MemoryInfoView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.photo;
      MemoryInfoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The PieChart from the MPAndroidChart library is looked up like any other child view.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The Java field name recyclerHeader maps to the underscored resource id recycler_header.
      id = R.id.recycler_header;
      AppCompatTextView recyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHeader == null) {
        break missingId;
      }

      id = R.id.system;
      MemoryInfoView system = ViewBindings.findChildViewById(rootView, id);
      if (system == null) {
        break missingId;
      }

      id = R.id.video;
      MemoryInfoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the inflated root to be
      // a FrameLayout.
      return new FragmentTransparentMemoryUsageReportBinding((FrameLayout) rootView, close, graphic,
          header, infos, optimize, other, photo, pieChart, recycler, recyclerHeader, system, video);
    }
    // Resolves the numeric id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
