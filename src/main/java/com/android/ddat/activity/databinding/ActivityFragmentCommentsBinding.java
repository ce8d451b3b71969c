/*
 * Binds the activity_fragment_comments layout: an avatar ImageView, a TextView, a DTRefreshLayout,
 * a RecyclerView and an EmptyView under a LinearLayout root. Callers either inflate through one of
 * the two inflate overloads or pass an existing root to bind. Both routes end in the same lookups,
 * so a layout missing any of the five ids fails before an instance exists.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_fragment_comments.xml (an event's comment list in ActivityCommentsFragment). */
public final class ActivityFragmentCommentsBinding implements ViewBinding {
  /**
   * LinearLayout is the only root type bind accepts for this layout; getRoot returns it with that
   * type, so callers need no cast.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivMyAvatar;

  @NonNull
  public final android.widget.TextView tvComment;

  /**
   * Like every field here, it is final and set only by the private constructor, so the references
   * cannot change after bind returns.
   */
  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout rflCommentList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCommentList;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  private ActivityFragmentCommentsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivMyAvatar, @NonNull android.widget.TextView tvComment, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout rflCommentList, @NonNull androidx.recyclerview.widget.RecyclerView rvCommentList, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView) {
    this.rootView = rootView;
    this.ivMyAvatar = ivMyAvatar;
    this.tvComment = tvComment;
    this.rflCommentList = rflCommentList;
    this.rvCommentList = rvCommentList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is inflated with no parent, so it
    // gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ivMyAvatar, tvComment, rflCommentList, rvCommentList and emptyView in that order.
   * findViewById searches the root and all its descendants, so how deeply a view is nested does
   * not matter, only its id.
   */
  @NonNull
  public static ActivityFragmentCommentsBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivMyAvatar = rootView.findViewById(R.id.ivMyAvatar);
    if (ivMyAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivMyAvatar));
    }
    android.widget.TextView tvComment = rootView.findViewById(R.id.tvComment);
    if (tvComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvComment));
    }
    com.android.ddat.ui.refresh.DTRefreshLayout rflCommentList = rootView.findViewById(R.id.rflCommentList);
    if (rflCommentList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rflCommentList));
    }
    androidx.recyclerview.widget.RecyclerView rvCommentList = rootView.findViewById(R.id.rvCommentList);
    if (rvCommentList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvCommentList));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, for
    // instance a child view rather than the layout root.
    return new ActivityFragmentCommentsBinding((android.widget.LinearLayout) rootView, ivMyAvatar, tvComment, rflCommentList, rvCommentList, emptyView);
  }
}
