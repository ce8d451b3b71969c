/*
 * Binds the activity_fragment_square_club_list layout, exposing a DTRefreshLayout, a RecyclerView
 * and an EmptyView found under a FrameLayout root. Instances come only from inflate or bind,
 * because the constructor is private. bind is the single place where ids are resolved and checked.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_square_club_list.xml. */
public final class ActivityFragmentSquareClubListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires this root to be a FrameLayout.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvClubList;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyViewClubList;

  private ActivityFragmentSquareClubListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView rvClubList, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyViewClubList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvClubList = rvClubList;
    this.emptyViewClubList = emptyViewClubList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. The root therefore gets no layout params from a
   * container, and the caller must add it somewhere itself.
   */
  @NonNull
  public static ActivityFragmentSquareClubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentSquareClubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_square_club_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves refreshLayout, rvClubList and emptyViewClubList in that order. The first one not
   * found under rootView, including rootView itself, throws a NullPointerException whose message
   * names that resource.
   */
  @NonNull
  public static ActivityFragmentSquareClubListBinding bind(@NonNull View rootView) {
    com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
    }
    androidx.recyclerview.widget.RecyclerView rvClubList = rootView.findViewById(R.id.rvClubList);
    if (rvClubList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvClubList));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyViewClubList = rootView.findViewById(R.id.emptyViewClubList);
    if (emptyViewClubList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewClubList));
    }
    // Constructor arguments are positional, so the order here must follow the constructor's
    // parameter list.
    return new ActivityFragmentSquareClubListBinding((android.widget.FrameLayout) rootView, refreshLayout, rvClubList, emptyViewClubList);
  }
}
