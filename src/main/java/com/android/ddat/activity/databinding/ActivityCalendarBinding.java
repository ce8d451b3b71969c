/*
 * Holds typed references to the twenty-seven views that the calendar layout exposes by id, plus
 * its FrameLayout root. inflate turns the layout resource into views and passes the root to bind.
 * bind looks up every id in a fixed order, stops with a NullPointerException naming the first id
 * not found, and then hands all views to the private constructor in the same order. The binding
 * only stores views: it sets no text, listeners or adapters, and it does not connect the tab
 * layout to the pager.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_calendar.xml. */
public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * Declared as FrameLayout, so the calendar layout's top view must be a FrameLayout or a
   * subclass; bind casts to it at the end and throws ClassCastException otherwise.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Looked up first in bind, so a layout without this id fails before any of the numbered date
   * views are checked.
   */
  @NonNull
  public final android.widget.TextView tvCalendarDateAll;

  /**
   * The date views come as seven numbered pairs, tvCalendarDateTextN followed by tvCalendarDateN
   * for N from 1 to 7, each its own field; code that walks them by index has to collect them
   * itself, for example as listOf(tvCalendarDate1, tvCalendarDate2, …, tvCalendarDate7), which has
   * size 7 with index 0 holding tvCalendarDate1.
   */
  @NonNull
  public final android.widget.TextView tvCalendarDateText1;

  @NonNull
  public final android.widget.TextView tvCalendarDate1;

  @NonNull
  public final android.widget.TextView tvCalendarDateText2;

  @NonNull
  public final android.widget.TextView tvCalendarDate2;

  @NonNull
  public final android.widget.TextView tvCalendarDateText3;

  @NonNull
  public final android.widget.TextView tvCalendarDate3;

  @NonNull
  public final android.widget.TextView tvCalendarDateText4;

  @NonNull
  public final android.widget.TextView tvCalendarDate4;

  @NonNull
  public final android.widget.TextView tvCalendarDateText5;

  @NonNull
  public final android.widget.TextView tvCalendarDate5;

  @NonNull
  public final android.widget.TextView tvCalendarDateText6;

  @NonNull
  public final android.widget.TextView tvCalendarDate6;

  /**
   * Last of the seven pairs; an eighth pair would need a new field, constructor parameter,
   * assignment and lookup in bind, each kept in the same position.
   */
  @NonNull
  public final android.widget.TextView tvCalendarDateText7;

  @NonNull
  public final android.widget.TextView tvCalendarDate7;

  @NonNull
  public final android.widget.ImageView ivCalendarIcon;

  /**
   * The id here is tabLayout with a capital L; the binding only holds it, so attaching tabs to
   * viewpager, for example through a TabLayoutMediator, is up to the caller.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.TextView tvCalendarText;

  @NonNull
  public final android.widget.ImageView ivFilter;

  /**
   * bind gives it no adapter, so pages appear only after the caller sets one.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  /**
   * Typed as the app's own EmptyView, so the view at this id must be that class or a subclass; any
   * other view there fails the cast on assignment in bind.
   */
  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  /**
   * Declared as FrameLayout, giving its API without a cast; whether the filter views below sit
   * inside it is decided by the layout, not by the binding.
   */
  @NonNull
  public final android.widget.FrameLayout vFilterGroup;

  /**
   * Declared as a plain View, so only View methods such as setVisibility or setOnClickListener are
   * available without a cast.
   */
  @NonNull
  public final android.view.View vGrayBg;

  /**
   * bind attaches no adapter or layout manager; a RecyclerView lays out nothing until it has both,
   * whether from layout attributes or from the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDistance;

  /**
   * tvFilterCancel and tvFilterCommit are plain TextViews with no click handling set here; their
   * listeners are installed by the code using the binding.
   */
  @NonNull
  public final android.widget.TextView tvFilterCancel;

  @NonNull
  public final android.widget.TextView tvFilterCommit;

  /**
   * Last field and looked up last in bind; the constructor and bind list the fields in this same
   * order.
   */
  @NonNull
  public final android.widget.FrameLayout flCalendarDateContent;

  /**
   * Takes twenty-eight positional arguments, many of them TextViews side by side; swapping two of
   * those still compiles, so the argument order in bind's final call must be kept in step with
   * this parameter list.
   */
  private ActivityCalendarBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvCalendarDateAll, @NonNull android.widget.TextView tvCalendarDateText1, @NonNull android.widget.TextView tvCalendarDate1, @NonNull android.widget.TextView tvCalendarDateText2, @NonNull android.widget.TextView tvCalendarDate2, @NonNull android.widget.TextView tvCalendarDateText3, @NonNull android.widget.TextView tvCalendarDate3, @NonNull android.widget.TextView tvCalendarDateText4, @NonNull android.widget.TextView tvCalendarDate4, @NonNull android.widget.TextView tvCalendarDateText5, @NonNull android.widget.TextView tvCalendarDate5, @NonNull android.widget.TextView tvCalendarDateText6, @NonNull android.widget.TextView tvCalendarDate6, @NonNull android.widget.TextView tvCalendarDateText7, @NonNull android.widget.TextView tvCalendarDate7, @NonNull android.widget.ImageView ivCalendarIcon, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.TextView tvCalendarText, @NonNull android.widget.ImageView ivFilter, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView, @NonNull android.widget.FrameLayout vFilterGroup, @NonNull android.view.View vGrayBg, @NonNull androidx.recyclerview.widget.RecyclerView rvDistance, @NonNull android.widget.TextView tvFilterCancel, @NonNull android.widget.TextView tvFilterCommit, @NonNull android.widget.FrameLayout flCalendarDateContent) {
    this.rootView = rootView;
    this.tvCalendarDateAll = tvCalendarDateAll;
    this.tvCalendarDateText1 = tvCalendarDateText1;
    this.tvCalendarDate1 = tvCalendarDate1;
    this.tvCalendarDateText2 = tvCalendarDateText2;
    this.tvCalendarDate2 = tvCalendarDate2;
    this.tvCalendarDateText3 = tvCalendarDateText3;
    this.tvCalendarDate3 = tvCalendarDate3;
    this.tvCalendarDateText4 = tvCalendarDateText4;
    this.tvCalendarDate4 = tvCalendarDate4;
    this.tvCalendarDateText5 = tvCalendarDateText5;
    this.tvCalendarDate5 = tvCalendarDate5;
    this.tvCalendarDateText6 = tvCalendarDateText6;
    this.tvCalendarDate6 = tvCalendarDate6;
    this.tvCalendarDateText7 = tvCalendarDateText7;
    this.tvCalendarDate7 = tvCalendarDate7;
    this.ivCalendarIcon = ivCalendarIcon;
    this.tabLayout = tabLayout;
    this.tvCalendarText = tvCalendarText;
    this.ivFilter = ivFilter;
    this.viewpager = viewpager;
    this.emptyView = emptyView;
    this.vFilterGroup = vFilterGroup;
    this.vGrayBg = vGrayBg;
    this.rvDistance = rvDistance;
    this.tvFilterCancel = tvFilterCancel;
    this.tvFilterCommit = tvFilterCommit;
    this.flCalendarDateContent = flCalendarDateContent;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the exact view that was passed to bind, so it can be compared or removed by
    // identity.
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no LayoutParams from a parent until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so a non-null parent supplies fitting
    // LayoutParams without the inflater adding the view; attachToParent true with parent null
    // throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same id checks apply whether the view was attached or
    // not.
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants; the typed local casts the result on
    // assignment, so a view of another class at the id throws ClassCastException instead of
    // reaching the null check.
    android.widget.TextView tvCalendarDateAll = rootView.findViewById(R.id.tvCalendarDateAll);
    if (tvCalendarDateAll == null) {
      // getResourceName gives the full package:id/entry form, such as
      // package:id/tvCalendarDateAll, so the message names the missing id even though the view
      // itself is null.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateAll));
    }
    android.widget.TextView tvCalendarDateText1 = rootView.findViewById(R.id.tvCalendarDateText1);
    if (tvCalendarDateText1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText1));
    }
    android.widget.TextView tvCalendarDate1 = rootView.findViewById(R.id.tvCalendarDate1);
    if (tvCalendarDate1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate1));
    }
    android.widget.TextView tvCalendarDateText2 = rootView.findViewById(R.id.tvCalendarDateText2);
    if (tvCalendarDateText2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText2));
    }
    android.widget.TextView tvCalendarDate2 = rootView.findViewById(R.id.tvCalendarDate2);
    if (tvCalendarDate2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate2));
    }
    android.widget.TextView tvCalendarDateText3 = rootView.findViewById(R.id.tvCalendarDateText3);
    if (tvCalendarDateText3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText3));
    }
    android.widget.TextView tvCalendarDate3 = rootView.findViewById(R.id.tvCalendarDate3);
    if (tvCalendarDate3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate3));
    }
    android.widget.TextView tvCalendarDateText4 = rootView.findViewById(R.id.tvCalendarDateText4);
    if (tvCalendarDateText4 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText4));
    }
    android.widget.TextView tvCalendarDate4 = rootView.findViewById(R.id.tvCalendarDate4);
    if (tvCalendarDate4 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate4));
    }
    android.widget.TextView tvCalendarDateText5 = rootView.findViewById(R.id.tvCalendarDateText5);
    if (tvCalendarDateText5 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText5));
    }
    android.widget.TextView tvCalendarDate5 = rootView.findViewById(R.id.tvCalendarDate5);
    if (tvCalendarDate5 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate5));
    }
    android.widget.TextView tvCalendarDateText6 = rootView.findViewById(R.id.tvCalendarDateText6);
    if (tvCalendarDateText6 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText6));
    }
    android.widget.TextView tvCalendarDate6 = rootView.findViewById(R.id.tvCalendarDate6);
    if (tvCalendarDate6 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate6));
    }
    android.widget.TextView tvCalendarDateText7 = rootView.findViewById(R.id.tvCalendarDateText7);
    if (tvCalendarDateText7 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDateText7));
    }
    // The pairs are checked in numeric order, so a layout that lacks only tvCalendarDate7 passes
    // fourteen earlier checks, including tvCalendarDateAll, and fails here.
    android.widget.TextView tvCalendarDate7 = rootView.findViewById(R.id.tvCalendarDate7);
    if (tvCalendarDate7 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarDate7));
    }
    android.widget.ImageView ivCalendarIcon = rootView.findViewById(R.id.ivCalendarIcon);
    if (ivCalendarIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivCalendarIcon));
    }
    com.google.android.material.tabs.TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
    }
    android.widget.TextView tvCalendarText = rootView.findViewById(R.id.tvCalendarText);
    if (tvCalendarText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCalendarText));
    }
    android.widget.ImageView ivFilter = rootView.findViewById(R.id.ivFilter);
    if (ivFilter == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivFilter));
    }
    androidx.viewpager2.widget.ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    android.widget.FrameLayout vFilterGroup = rootView.findViewById(R.id.vFilterGroup);
    if (vFilterGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vFilterGroup));
    }
    // Typed as View, so a view of any class at this id passes; only a missing id fails.
    android.view.View vGrayBg = rootView.findViewById(R.id.vGrayBg);
    if (vGrayBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vGrayBg));
    }
    androidx.recyclerview.widget.RecyclerView rvDistance = rootView.findViewById(R.id.rvDistance);
    if (rvDistance == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvDistance));
    }
    android.widget.TextView tvFilterCancel = rootView.findViewById(R.id.tvFilterCancel);
    if (tvFilterCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvFilterCancel));
    }
    android.widget.TextView tvFilterCommit = rootView.findViewById(R.id.tvFilterCommit);
    if (tvFilterCommit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvFilterCommit));
    }
    // Last check; reaching the return below means all twenty-seven ids were found with matching
    // types.
    android.widget.FrameLayout flCalendarDateContent = rootView.findViewById(R.id.flCalendarDateContent);
    if (flCalendarDateContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.flCalendarDateContent));
    }
    // Only the root needs an explicit cast, because bind takes it as View; the other arguments
    // already have their field types from the typed lookups.
    return new ActivityCalendarBinding((android.widget.FrameLayout) rootView, tvCalendarDateAll, tvCalendarDateText1, tvCalendarDate1, tvCalendarDateText2, tvCalendarDate2, tvCalendarDateText3, tvCalendarDate3, tvCalendarDateText4, tvCalendarDate4, tvCalendarDateText5, tvCalendarDate5, tvCalendarDateText6, tvCalendarDate6, tvCalendarDateText7, tvCalendarDate7, ivCalendarIcon, tabLayout, tvCalendarText, ivFilter, viewpager, emptyView, vFilterGroup, vGrayBg, rvDistance, tvFilterCancel, tvFilterCommit, flCalendarDateContent);
  }
}
