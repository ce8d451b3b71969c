/*
 * Binds scrawl_dialog_fragment_comments to its LinearLayout root and five child views: a title, a
 * refresh layout, a list, an empty-state view and a write-comment text. inflate inflates the
 * layout unattached, adds it to parent when asked, and hands the root to bind. bind looks up each
 * id in field order and throws NullPointerException naming the first absent id before building the
 * binding.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** Generated-style view binding of layout scrawl_dialog_fragment_comments.xml (a scrawl's comment sheet, ScrawlCommentsDialogFragment). */
public final class ScrawlDialogFragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCommentTitle;

  @NonNull
  public final com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  @NonNull
  public final android.widget.TextView tvWriteComment;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ScrawlDialogFragmentCommentsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCommentTitle, @NonNull com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView, @NonNull android.widget.TextView tvWriteComment) {
    this.rootView = rootView;
    this.tvCommentTitle = tvCommentTitle;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.tvWriteComment = tvWriteComment;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrawlDialogFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrawlDialogFragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrawl_dialog_fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrawlDialogFragmentCommentsBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself. The five checks run in field order and stop at
    // the first null, so only that one id is reported.
    android.widget.TextView tvCommentTitle = rootView.findViewById(R.id.tvCommentTitle);
    if (tvCommentTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCommentTitle));
    }
    com.android.ddat.ui.refresh.DTRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
    }
    androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    android.widget.TextView tvWriteComment = rootView.findViewById(R.id.tvWriteComment);
    if (tvWriteComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvWriteComment));
    }
    return new ScrawlDialogFragmentCommentsBinding((android.widget.LinearLayout) rootView, tvCommentTitle, refreshLayout, recyclerView, emptyView, tvWriteComment);
  }
}
