/*
 * Binds fragment_scrawl_group, a LinearLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. bind checks the two ids one after the other and throws on the first absent one. A
 * returned binding therefore always has both c and b set.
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

public final class FragmentScrawlGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout c;

  @NonNull
  public final RecyclerView b;

  private FragmentScrawlGroupBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout c, @NonNull RecyclerView b) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrawlGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The tree is attached by hand so that bind
   * receives the inflated root.
   */
  @NonNull
  public static FragmentScrawlGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scrawl_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrawlGroupBinding bind(@NonNull View rootView) {
    // View.findViewById also tests rootView itself, unlike the children-only search in the other
    // ViewBindings-based binders here. Each failure throws at once, with the id written inline in
    // the message.
    SwipeRefreshLayout c = rootView.findViewById(R.id.scrawl_group_refresh);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrawl_group_refresh));
    }
    RecyclerView b = rootView.findViewById(R.id.scrawl_group_list);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrawl_group_list));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new FragmentScrawlGroupBinding((LinearLayout) rootView, c, b);
  }
}
