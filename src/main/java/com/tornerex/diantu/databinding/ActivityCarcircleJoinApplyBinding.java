/*
 * Inflates layout activity_carcircle_join_apply and binds four required views under a LinearLayout
 * root: an ImageView, a SlidingTabLayout from com.flyco.tablayout, a TextView and a ViewPager.
 * bind finds them by id in that order and throws NullPointerException naming the first id that is
 * absent. The returned binding therefore always holds all four.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornerex.diantu.R;

public final class ActivityCarcircleJoinApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Bound to R.id.tab_layout; the typed assignment in bind requires that view to be this
   * SlidingTabLayout class, otherwise ClassCastException.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvAllAgree;

  /**
   * Bound to R.id.view_pager; nothing in this binding connects the ViewPager to tabLayout.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityCarcircleJoinApplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvAllAgree, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvAllAgree = tvAllAgree;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleJoinApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then calls addView itself;
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityCarcircleJoinApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_join_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleJoinApplyBinding bind(@NonNull View rootView) {
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    SlidingTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
    }
    TextView tvAllAgree = rootView.findViewById(R.id.tv_all_agree);
    if (tvAllAgree == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_all_agree));
    }
    ViewPager viewPager = rootView.findViewById(R.id.view_pager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
    }
    // Cast last: the root must be a LinearLayout, checked only after all four ids resolve.
    return new ActivityCarcircleJoinApplyBinding((LinearLayout) rootView, ivBack, tabLayout, tvAllAgree, viewPager);
  }
}
