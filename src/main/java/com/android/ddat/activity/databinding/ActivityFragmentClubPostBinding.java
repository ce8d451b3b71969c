/*
 * Inflates or wraps the activity_fragment_club_post layout and gives typed access to its
 * RecyclerView and EmptyView. Both inflate overloads end in bind, which finds each child by id
 * under the root, throws a NullPointerException naming the first id it cannot find, and casts the
 * root to FrameLayout. The returned instance keeps only final references.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_club_post.xml. */
public final class ActivityFragmentClubPostBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type, so a layout whose root is
   * anything else fails in bind with a ClassCastException.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvClubPostList;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyViewClubPost;

  private ActivityFragmentClubPostBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvClubPostList, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyViewClubPost) {
    this.rootView = rootView;
    this.rvClubPostList = rvClubPostList;
    this.emptyViewClubPost = emptyViewClubPost;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentClubPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentClubPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the inflater build layout params
    // from parent, and it returns the layout's own root. Passing true would return parent instead,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_fragment_club_post, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentClubPostBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView rvClubPostList = rootView.findViewById(R.id.rvClubPostList);
    if (rvClubPostList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvClubPostList));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyViewClubPost = rootView.findViewById(R.id.emptyViewClubPost);
    if (emptyViewClubPost == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyViewClubPost));
    }
    return new ActivityFragmentClubPostBinding((android.widget.FrameLayout) rootView, rvClubPostList, emptyViewClubPost);
  }
}
