/*
 * Binds the activity_fragment_activity_list layout, a FrameLayout root holding a DTRefreshLayout,
 * a RecyclerView and an EmptyView. The public fields have one-letter names that differ from the
 * layout IDs they are read from. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the three IDs, throws at the first one absent, and then builds the binding
 * through the private constructor.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_activity_list.xml. */
/* Fields named as CalendarActivityListFragment reads them: b the empty view, c the refresh layout, d the list. */
public final class ActivityFragmentActivityListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Read in bind from the ID refreshLayoutActivityList, typed as DTRefreshLayout.
   */
  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout c;

  /**
   * Read in bind from the ID rvActivityList; no adapter or layout manager is set here.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView d;

  /**
   * Read in bind from the ID emptyViewActivityList.
   */
  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView b;

  /**
   * Parameter order is rootView, c, d, b, which the call at the end of bind must match; because
   * the three types differ, a swapped argument fails to compile.
   */
  private ActivityFragmentActivityListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout c, @NonNull androidx.recyclerview.widget.RecyclerView d, @NonNull com.android.ddat.ui.emptyview.EmptyView b) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.b = b;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws a NullPointerException at addView; inflation
   * uses false so that bind receives the layout root.
   */
  @NonNull
  public static ActivityFragmentActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Error messages name the layout ID, not the field. A tree lacking the refresh layout fails with
   * a message ending in id/refreshLayoutActivityList, even though the field is c.
   */
  @NonNull
  public static ActivityFragmentActivityListBinding bind(@NonNull View rootView) {
    com.android.ddat.ui.refresh.DTRefreshLayout c = rootView.findViewById(R.id.refreshLayoutActivityList);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayoutActivityList));
    }
    androidx.recyclerview.widget.RecyclerView d = rootView.findViewById(R.id.rvActivityList);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvActivityList));
    }
    com.android.ddat.ui.emptyview.EmptyView b = rootView.findViewById(R.id.emptyViewActivityList);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewActivityList));
    }
    // The root is cast to FrameLayout only after all three lookups succeed, so a tree with the
    // right children but another root class fails here with a ClassCastException.
    return new ActivityFragmentActivityListBinding((android.widget.FrameLayout) rootView, c, d, b);
  }
}
