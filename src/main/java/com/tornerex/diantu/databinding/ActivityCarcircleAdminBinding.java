/*
 * Inflates layout activity_carcircle_admin and binds its two required children, an ImageView and a
 * RecyclerView, under a LinearLayout root. Both inflate overloads end in bind. bind checks the two
 * ids in order and throws NullPointerException naming the first one absent.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.carcircle_admin_back; c is bound to R.id.carcircle_admin_list.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final RecyclerView c;

  private ActivityCarcircleAdminBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull RecyclerView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes layout parameters during inflation; attaching happens
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityCarcircleAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run before the LinearLayout cast, so a missing id is reported before a wrong root type
   * would be.
   */
  @NonNull
  public static ActivityCarcircleAdminBinding bind(@NonNull View rootView) {
    ImageView b = rootView.findViewById(R.id.carcircle_admin_back);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_admin_back));
    }
    RecyclerView c = rootView.findViewById(R.id.carcircle_admin_list);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_admin_list));
    }
    return new ActivityCarcircleAdminBinding((LinearLayout) rootView, b, c);
  }
}
