/*
 * Binds the activity_layout_club_detail_toolbar layout, an ImageView and a TextView under a
 * LinearLayout root. Both inflate overloads delegate to bind. bind resolves the two ids and
 * refuses to build the binding if either is absent.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_layout_club_detail_toolbar.xml. */
public final class ActivityLayoutClubDetailToolbarBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; it is the same view passed to bind, not a copy.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivToolbarClubImage;

  @NonNull
  public final android.widget.TextView tvToolbarClubName;

  private ActivityLayoutClubDetailToolbarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivToolbarClubImage, @NonNull android.widget.TextView tvToolbarClubName) {
    this.rootView = rootView;
    this.ivToolbarClubImage = ivToolbarClubImage;
    this.tvToolbarClubName = tvToolbarClubName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back detached and without parent layout params, so the caller decides where and
   * how to add it.
   */
  @NonNull
  public static ActivityLayoutClubDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutClubDetailToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layout_club_detail_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ivToolbarClubImage first, then tvToolbarClubName. A layout missing both reports only
   * ivToolbarClubImage.
   */
  @NonNull
  public static ActivityLayoutClubDetailToolbarBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivToolbarClubImage = rootView.findViewById(R.id.ivToolbarClubImage);
    if (ivToolbarClubImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarClubImage));
    }
    android.widget.TextView tvToolbarClubName = rootView.findViewById(R.id.tvToolbarClubName);
    if (tvToolbarClubName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvToolbarClubName));
    }
    // The cast to LinearLayout happens only after both children are found, so a wrong root type is
    // reported after the id checks pass.
    return new ActivityLayoutClubDetailToolbarBinding((android.widget.LinearLayout) rootView, ivToolbarClubImage, tvToolbarClubName);
  }
}
