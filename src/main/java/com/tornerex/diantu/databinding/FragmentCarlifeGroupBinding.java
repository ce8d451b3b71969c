/*
 * Inflates or wraps the fragment_carlife_group layout and keeps its LinearLayout root, a
 * SwipeRefreshLayout and a RecyclerView in final fields. Both inflate overloads inflate detached
 * and then call bind. bind checks refresh_layout first and recycler_view second, and throws at the
 * first one missing. When both are found, it builds the binding through the private constructor.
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

public final class FragmentCarlifeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCarlifeGroupBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarlifeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarlifeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView then attaches it on request, and that needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_carlife_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarlifeGroupBinding bind(@NonNull View rootView) {
    // findViewById checks the root and its descendants. Each result is null-checked before the
    // next lookup.
    SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
    if (refreshLayout == null) {
      // The full resource name of the missing id goes into the NullPointerException message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refresh_layout));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    // The root is cast to LinearLayout, so any other root type throws ClassCastException.
    return new FragmentCarlifeGroupBinding((LinearLayout) rootView, refreshLayout, recyclerView);
  }
}
