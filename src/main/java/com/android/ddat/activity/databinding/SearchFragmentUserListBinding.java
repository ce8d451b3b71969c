/*
 * Holds the views of the search_fragment_user_list layout: a ConstraintLayout root with a
 * RecyclerView list, an EmptyView and a DTRefreshLayout. Both inflate methods build the layout and
 * hand the root to bind. bind finds each of the three child views by id and fails at once if one
 * is absent, so a binding that exists has all its views.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout search_fragment_user_list.xml. */
public final class SearchFragmentUserListBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvUserList;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyViewUserList;

  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout;

  public SearchFragmentUserListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvUserList, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyViewUserList, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rvUserList = rvUserList;
    this.emptyViewUserList = emptyViewUserList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and not attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and then added by hand when attachToParent is true. A
   * non-null parent still supplies the layout params, and parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static SearchFragmentUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each missing id throws a NullPointerException naming that resource. For example, a layout
   * without rvUserList fails before the other two are looked up. The root must be a
   * ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static SearchFragmentUserListBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView rvUserList = rootView.findViewById(R.id.rvUserList);
    if (rvUserList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvUserList));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyViewUserList = rootView.findViewById(R.id.emptyViewUserList);
    if (emptyViewUserList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewUserList));
    }
    com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
    }
    return new SearchFragmentUserListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rvUserList, emptyViewUserList, refreshLayout);
  }
}
