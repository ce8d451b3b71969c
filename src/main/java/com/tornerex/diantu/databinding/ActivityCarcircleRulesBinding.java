/*
 * Inflates layout activity_carcircle_rules with a LinearLayout root and binds its only required
 * view, an ImageView under id iv_back, throwing NullPointerException that names iv_back if that
 * view is absent.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  private ActivityCarcircleRulesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView itself, so a true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityCarcircleRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleRulesBinding bind(@NonNull View rootView) {
    // findViewById also matches rootView itself, not only its descendants.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    return new ActivityCarcircleRulesBinding((LinearLayout) rootView, ivBack);
  }
}
