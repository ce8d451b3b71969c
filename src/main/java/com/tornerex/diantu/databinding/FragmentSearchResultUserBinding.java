/*
 * Binds fragment_search_result_user. Under a LinearLayout root it resolves a SwipeRefreshLayout
 * and a RecyclerView, using the camel-case ids swipeRefreshLayout and recyclerView. inflate builds
 * the tree, and bind checks each id in turn, throwing a NullPointerException with the resource
 * name of the first absent view.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class FragmentSearchResultUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSearchResultUserBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null for addView. The inflater itself never
   * attaches, so bind always receives the layout root.
   */
  @NonNull
  public static FragmentSearchResultUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_result_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultUserBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and all its descendants. R.id.recyclerView here is a
    // different resource from the R.id.recycler_view used by other binders.
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    if (swipeRefreshLayout == null) {
      // The resource name is looked up only on failure, so a successful bind does no string work.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.swipeRefreshLayout));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new FragmentSearchResultUserBinding((LinearLayout) rootView, swipeRefreshLayout, recyclerView);
  }
}
