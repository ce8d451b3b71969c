/*
 * Binds the activity_fragment_club_activity layout, a FrameLayout root holding a RecyclerView of
 * the club's activities and an EmptyView. The inflate overloads inflate the layout and pass the
 * root to bind, and callers with an existing tree call bind directly. bind looks up the list first
 * and the empty view second, throws a NullPointerException naming the first ID that is missing,
 * and only then casts the root and builds the binding.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_club_activity.xml. */
public final class ActivityFragmentClubActivityBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Bound without an adapter or layout manager; code that uses the binding must provide both.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvClubActivityList;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyViewClubActivityList;

  /**
   * Private, so every instance comes from bind, which has already rejected null lookups.
   */
  private ActivityFragmentClubActivityBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvClubActivityList, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyViewClubActivityList) {
    this.rootView = rootView;
    this.rvClubActivityList = rvClubActivityList;
    this.emptyViewClubActivityList = emptyViewClubActivityList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentClubActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it; the layout is
   * inflated with false so that the returned view is the layout root, not the parent.
   */
  @NonNull
  public static ActivityFragmentClubActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_club_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A tree whose root is not a FrameLayout passes both lookups and then fails at the cast with a
   * ClassCastException.
   */
  @NonNull
  public static ActivityFragmentClubActivityBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView rvClubActivityList = rootView.findViewById(R.id.rvClubActivityList);
    if (rvClubActivityList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvClubActivityList));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyViewClubActivityList = rootView.findViewById(R.id.emptyViewClubActivityList);
    if (emptyViewClubActivityList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewClubActivityList));
    }
    return new ActivityFragmentClubActivityBinding((android.widget.FrameLayout) rootView, rvClubActivityList, emptyViewClubActivityList);
  }
}
