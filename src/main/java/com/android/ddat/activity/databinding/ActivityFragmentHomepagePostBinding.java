/*
 * Gives typed access to the activity_fragment_homepage_post layout: a DTRefreshLayout, a
 * RecyclerView, a NestedScrollView and an EmptyView under a FrameLayout root. inflate creates the
 * view tree, optionally adds it to a parent, and delegates to bind. bind resolves all four ids
 * before building the immutable binding. Any id missing from the layout ends in a
 * NullPointerException rather than in a binding with a null field.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_homepage_post.xml. */
public final class ActivityFragmentHomepagePostBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout refreshLayoutClubPostList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvClubPostList;

  /**
   * Bound as its own field alongside emptyViewClubPostList. Both ids must be present in the
   * layout, because bind checks each one separately.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scEmptyViewParent;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyViewClubPostList;

  private ActivityFragmentHomepagePostBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout refreshLayoutClubPostList, @NonNull androidx.recyclerview.widget.RecyclerView rvClubPostList, @NonNull androidx.core.widget.NestedScrollView scEmptyViewParent, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyViewClubPostList) {
    this.rootView = rootView;
    this.refreshLayoutClubPostList = refreshLayoutClubPostList;
    this.rvClubPostList = rvClubPostList;
    this.scEmptyViewParent = scEmptyViewParent;
    this.emptyViewClubPostList = emptyViewClubPostList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentHomepagePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentHomepagePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here. With true, the inflater would return parent rather than
    // the new root, and bind below would look for the ids starting at parent.
    View root = inflater.inflate(R.layout.activity_fragment_homepage_post, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids in field order and stops at the first miss. For example, if
   * refreshLayoutClubPostList were absent, the first check throws and the other three lookups
   * never run. The message carries the resource name from getResourceName, not the numeric id.
   */
  @NonNull
  public static ActivityFragmentHomepagePostBinding bind(@NonNull View rootView) {
    com.android.ddat.ui.refresh.DTRefreshLayout refreshLayoutClubPostList = rootView.findViewById(R.id.refreshLayoutClubPostList);
    if (refreshLayoutClubPostList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayoutClubPostList));
    }
    androidx.recyclerview.widget.RecyclerView rvClubPostList = rootView.findViewById(R.id.rvClubPostList);
    if (rvClubPostList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvClubPostList));
    }
    androidx.core.widget.NestedScrollView scEmptyViewParent = rootView.findViewById(R.id.scEmptyViewParent);
    if (scEmptyViewParent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scEmptyViewParent));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyViewClubPostList = rootView.findViewById(R.id.emptyViewClubPostList);
    if (emptyViewClubPostList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewClubPostList));
    }
    // Only after all four lookups succeed is the root cast and the instance built, so a partially
    // filled binding is never returned.
    return new ActivityFragmentHomepagePostBinding((android.widget.FrameLayout) rootView, refreshLayoutClubPostList, rvClubPostList, scEmptyViewParent, emptyViewClubPostList);
  }
}
