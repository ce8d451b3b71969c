/*
 * Holds typed references to views of the club detail layout, including two nested bindings for
 * sub-layouts, plus its FrameLayout root. inflate builds the views and hands the root to bind,
 * which looks up each id in field order and throws NullPointerException naming the first id not
 * found. For topInfo and toolbarClubDetail, bind first fetches the view at that id and then passes
 * it to that binding's own bind, so their inner views are reached through those nested objects.
 * The private constructor receives everything in the same order.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_club_detail.xml. */
public final class ActivityClubDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind's closing cast requires the layout's top view to be a
   * FrameLayout or a subclass.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  /**
   * This is another binding rather than a view, built by
   * ActivityLayoutClubDetailTopInfoBinding.bind over the view at id topInfo; its views are reached
   * as topInfo's fields.
   */
  @NonNull
  public final ActivityLayoutClubDetailTopInfoBinding topInfo;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tablayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  /**
   * Declared as FrameLayout, so whatever view sits at id clPinToolbar must be a FrameLayout or a
   * subclass, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final android.widget.FrameLayout clPinToolbar;

  @NonNull
  public final ActivityLayoutClubDetailToolbarBinding toolbarClubDetail;

  /**
   * ivToolbarBack, ivToolbarClubMenu and ivToolbarClubSetting are looked up from rootView, not
   * from toolbarClubDetail, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.ImageView ivToolbarClubMenu;

  @NonNull
  public final android.widget.ImageView ivToolbarClubSetting;

  /**
   * cvMenu, tvReport, tvExitLine and tvExit get no visibility or listeners here; any showing or
   * hiding of cvMenu is done by the code holding the binding.
   */
  @NonNull
  public final android.widget.LinearLayout cvMenu;

  @NonNull
  public final android.widget.TextView tvReport;

  /**
   * Bound as a plain View, so only View methods are available without a cast, and a view of any
   * class at this id passes.
   */
  @NonNull
  public final android.view.View tvExitLine;

  @NonNull
  public final android.widget.TextView tvExit;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  /**
   * Fifteen positional arguments, including the two nested bindings; bind's final call must pass
   * them in this exact order.
   */
  private ActivityClubDetailBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout, @NonNull ActivityLayoutClubDetailTopInfoBinding topInfo, @NonNull com.google.android.material.tabs.TabLayout tablayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager, @NonNull android.widget.FrameLayout clPinToolbar, @NonNull ActivityLayoutClubDetailToolbarBinding toolbarClubDetail, @NonNull android.widget.ImageView ivToolbarBack, @NonNull android.widget.ImageView ivToolbarClubMenu, @NonNull android.widget.ImageView ivToolbarClubSetting, @NonNull android.widget.LinearLayout cvMenu, @NonNull android.widget.TextView tvReport, @NonNull android.view.View tvExitLine, @NonNull android.widget.TextView tvExit, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.topInfo = topInfo;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
    this.clPinToolbar = clPinToolbar;
    this.toolbarClubDetail = toolbarClubDetail;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarClubMenu = ivToolbarClubMenu;
    this.ivToolbarClubSetting = ivToolbarClubSetting;
    this.cvMenu = cvMenu;
    this.tvReport = tvReport;
    this.tvExitLine = tvExitLine;
    this.tvExit = tvExit;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies LayoutParams; with
    // attachToParent true the parent must be non-null, or addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_club_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubDetailBinding bind(@NonNull View rootView) {
    com.google.android.material.appbar.AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
    if (appBarLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.appBarLayout));
    }
    // Fetched as a plain View because only the nested binding needs the concrete type; the null
    // check runs first, so the nested bind is never handed null.
    View topInfoView = rootView.findViewById(R.id.topInfo);
    if (topInfoView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topInfo));
    }
    // Runs during this bind, before the remaining ids are checked, so any exception from the
    // nested binding stops here and leaves the later ids unchecked.
    ActivityLayoutClubDetailTopInfoBinding topInfo = ActivityLayoutClubDetailTopInfoBinding.bind(topInfoView);
    com.google.android.material.tabs.TabLayout tablayout = rootView.findViewById(R.id.tablayout);
    if (tablayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tablayout));
    }
    androidx.viewpager2.widget.ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    android.widget.FrameLayout clPinToolbar = rootView.findViewById(R.id.clPinToolbar);
    if (clPinToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clPinToolbar));
    }
    View toolbarClubDetailView = rootView.findViewById(R.id.toolbarClubDetail);
    if (toolbarClubDetailView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarClubDetail));
    }
    // Same two steps as topInfo: the view's presence is checked here, and the view is then handed
    // to the toolbar binding's bind.
    ActivityLayoutClubDetailToolbarBinding toolbarClubDetail = ActivityLayoutClubDetailToolbarBinding.bind(toolbarClubDetailView);
    android.widget.ImageView ivToolbarBack = rootView.findViewById(R.id.ivToolbarBack);
    if (ivToolbarBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarBack));
    }
    android.widget.ImageView ivToolbarClubMenu = rootView.findViewById(R.id.ivToolbarClubMenu);
    if (ivToolbarClubMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarClubMenu));
    }
    android.widget.ImageView ivToolbarClubSetting = rootView.findViewById(R.id.ivToolbarClubSetting);
    if (ivToolbarClubSetting == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarClubSetting));
    }
    android.widget.LinearLayout cvMenu = rootView.findViewById(R.id.cvMenu);
    if (cvMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cvMenu));
    }
    android.widget.TextView tvReport = rootView.findViewById(R.id.tvReport);
    if (tvReport == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvReport));
    }
    android.view.View tvExitLine = rootView.findViewById(R.id.tvExitLine);
    if (tvExitLine == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvExitLine));
    }
    android.widget.TextView tvExit = rootView.findViewById(R.id.tvExit);
    if (tvExit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvExit));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    // Only the root needs a cast; a root that is not a FrameLayout throws ClassCastException here
    // after every id check has passed.
    return new ActivityClubDetailBinding((android.widget.FrameLayout) rootView, appBarLayout, topInfo, tablayout, viewpager, clPinToolbar, toolbarClubDetail, ivToolbarBack, ivToolbarClubMenu, ivToolbarClubSetting, cvMenu, tvReport, tvExitLine, tvExit, emptyView);
  }
}
