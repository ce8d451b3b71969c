/*
 * Holds the three child views of me_fragment_post under its ConstraintLayout root: a RecyclerView,
 * a NestEmptyView and a DTRefreshLayout. The inflate overloads inflate the layout detached and
 * pass the root to bind. bind checks the three ids in order and builds the binding. The public
 * constructor lets a caller assemble a binding from views it found itself, and that route skips
 * bind's checks.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.ui.emptyview.NestEmptyView;
import com.android.ddat.ui.refresh.DTRefreshLayout;
import com.tornerex.diantu.R;

/**
 * Generated-style view binding of layout me_fragment_post.xml (a user's posts, UserPostFragment,
 * which binds it itself through this constructor).
 */
public final class MeFragmentPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestEmptyView emptyView;

  @NonNull
  public final DTRefreshLayout refreshLayout;

  /**
   * Unlike bind, this constructor tests nothing for null despite the annotations, so a caller
   * building the binding directly must supply all four views.
   */
  public MeFragmentPostBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NestEmptyView emptyView, @NonNull DTRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.me_fragment_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentPostBinding bind(@NonNull View rootView) {
    // The ids recycler_view, empty_view and refresh_layout are checked in that order with
    // findViewById, which also matches the root. The first missing id throws NullPointerException
    // carrying its resource name.
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    NestEmptyView emptyView = rootView.findViewById(R.id.empty_view);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_view));
    }
    DTRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_layout));
    }
    return new MeFragmentPostBinding((ConstraintLayout) rootView, recyclerView, emptyView, refreshLayout);
  }
}
