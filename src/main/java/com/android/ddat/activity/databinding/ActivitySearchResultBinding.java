/*
 * Binds the activity_search_result layout: two ImageViews, a TabLayout, an EditText and a
 * ViewPager2 under a LinearLayout root. Field names do not follow the ids: b comes from
 * ivSearchResultBack, c from ivSearchResultClear, d from tlSearchResult, e from etSearchResult and
 * h from vpSearchResult. inflate delegates to bind, which checks all five ids in that order before
 * building the instance.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_search_result.xml. */
public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Filled from R.id.ivSearchResultBack in bind. The field name and the id differ, so search by id
   * to find it in the layout.
   */
  @NonNull
  public final android.widget.ImageView b;

  @NonNull
  public final android.widget.ImageView c;

  /**
   * Declared as the Material TabLayout class, so the view under tlSearchResult must be that type.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout d;

  @NonNull
  public final android.widget.EditText e;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 h;

  private ActivitySearchResultBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView b, @NonNull android.widget.ImageView c, @NonNull com.google.android.material.tabs.TabLayout d, @NonNull android.widget.EditText e, @NonNull androidx.viewpager2.widget.ViewPager2 h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.h = h;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // The local variable carries the field's name while the lookup and the error message use the
    // id, so a failure here reports ivSearchResultBack, not b.
    android.widget.ImageView b = rootView.findViewById(R.id.ivSearchResultBack);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSearchResultBack));
    }
    android.widget.ImageView c = rootView.findViewById(R.id.ivSearchResultClear);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSearchResultClear));
    }
    com.google.android.material.tabs.TabLayout d = rootView.findViewById(R.id.tlSearchResult);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tlSearchResult));
    }
    android.widget.EditText e = rootView.findViewById(R.id.etSearchResult);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etSearchResult));
    }
    // Last lookup, so it throws only when the four before it have all been found.
    androidx.viewpager2.widget.ViewPager2 h = rootView.findViewById(R.id.vpSearchResult);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vpSearchResult));
    }
    // b and c are both ImageViews, so exchanging them in this positional call would compile and
    // silently swap the two views.
    return new ActivitySearchResultBinding((android.widget.LinearLayout) rootView, b, c, d, e, h);
  }
}
