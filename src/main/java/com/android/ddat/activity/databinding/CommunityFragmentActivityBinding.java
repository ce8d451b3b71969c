/*
 * Binds a fragment layout containing a collapsing toolbar area, a city label, a search bar, a tab
 * strip and a pager, and nests a second binding for the included top-info block. The inflate
 * overloads end in bind, which resolves each id beneath the root and throws on the first missing
 * one. For the topInfo id, bind hands the found view to
 * CommunityLayoutHomepageTopInfoBinding.bind, so that block's thirteen children are checked as
 * well. The root must be a CoordinatorLayout, and the resulting object holds only final
 * references.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout community_fragment_activity.xml. */
public final class CommunityFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final android.widget.TextView tvCity;

  @NonNull
  public final android.widget.LinearLayout llSearchBar;

  /**
   * Not a view but a nested binding whose getRoot is the view with id topInfo; its own fields
   * reach the children of the included block.
   */
  @NonNull
  public final com.android.ddat.activity.databinding.CommunityLayoutHomepageTopInfoBinding topInfo;

  @NonNull
  public final android.widget.FrameLayout clPinToolbar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tablayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  private CommunityFragmentActivityBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout, @NonNull android.widget.TextView tvCity, @NonNull android.widget.LinearLayout llSearchBar, @NonNull com.android.ddat.activity.databinding.CommunityLayoutHomepageTopInfoBinding topInfo, @NonNull android.widget.FrameLayout clPinToolbar, @NonNull com.google.android.material.tabs.TabLayout tablayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.tvCity = tvCity;
    this.llSearchBar = llSearchBar;
    this.topInfo = topInfo;
    this.clPinToolbar = clPinToolbar;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), returning a detached root.
   */
  @NonNull
  public static CommunityFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; attaching, when
    // requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.community_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentActivityBinding bind(@NonNull View rootView) {
    com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
    if (collapsingToolbarLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.collapsingToolbarLayout));
    }
    android.widget.TextView tvCity = rootView.findViewById(R.id.tvCity);
    if (tvCity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCity));
    }
    android.widget.LinearLayout llSearchBar = rootView.findViewById(R.id.llSearchBar);
    if (llSearchBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llSearchBar));
    }
    // Looked up as a plain View because its concrete type is checked only by the nested bind,
    // which casts it to LinearLayout.
    View topInfoView = rootView.findViewById(R.id.topInfo);
    if (topInfoView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topInfo));
    }
    // The nested bind searches only within topInfoView, so the block's ids must sit under that
    // view. A missing child or a root that is not a LinearLayout makes this call throw, and the
    // remaining lookups in this method are then skipped.
    com.android.ddat.activity.databinding.CommunityLayoutHomepageTopInfoBinding topInfo = com.android.ddat.activity.databinding.CommunityLayoutHomepageTopInfoBinding.bind(topInfoView);
    android.widget.FrameLayout clPinToolbar = rootView.findViewById(R.id.clPinToolbar);
    if (clPinToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clPinToolbar));
    }
    com.google.android.material.tabs.TabLayout tablayout = rootView.findViewById(R.id.tablayout);
    if (tablayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tablayout));
    }
    androidx.viewpager2.widget.ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    // The root must be a CoordinatorLayout for this cast to succeed; otherwise ClassCastException
    // is thrown after all lookups have passed.
    return new CommunityFragmentActivityBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, collapsingToolbarLayout, tvCity, llSearchBar, topInfo, clPinToolbar, tablayout, viewpager);
  }
}
