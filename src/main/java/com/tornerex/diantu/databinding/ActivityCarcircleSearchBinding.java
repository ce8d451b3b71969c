/*
 * Inflates layout activity_carcircle_search and binds an EditText, two ImageViews and a
 * RecyclerView under a LinearLayout root. bind resolves et_search, iv_back, iv_clear and rv_list
 * in that order and throws NullPointerException naming the first absent id. Only a complete set
 * reaches the private constructor.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * ivBack and ivClear are both ImageView, so the constructor cannot tell them apart by type;
   * their argument order must match the lookups in bind.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvList;

  private ActivityCarcircleSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then calls addView itself;
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityCarcircleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleSearchBinding bind(@NonNull View rootView) {
    // Example: if et_search and iv_back resolve but iv_clear does not, the third check throws and
    // rv_list is never looked up.
    EditText etSearch = rootView.findViewById(R.id.et_search);
    if (etSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_search));
    }
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    ImageView ivClear = rootView.findViewById(R.id.iv_clear);
    if (ivClear == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_clear));
    }
    RecyclerView rvList = rootView.findViewById(R.id.rv_list);
    if (rvList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_list));
    }
    // The LinearLayout cast runs only after all four lookups succeed; a root of another type then
    // throws ClassCastException.
    return new ActivityCarcircleSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivClear, rvList);
  }
}
