/*
 * Binds the small activity_layout_club_detail_empty_activity layout, holding one ImageView under a
 * LinearLayout root. It can be used alone through inflate, or through bind on a view that already
 * exists in another tree. ActivityLayoutClubDetailTopInfoBinding.bind does the latter with its
 * emptyActivity view.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_layout_club_detail_empty_activity.xml. */
public final class ActivityLayoutClubDetailEmptyActivityBinding implements ViewBinding {
  /**
   * bind sets this to whatever view it is given, cast to LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivToPublishActivity;

  private ActivityLayoutClubDetailEmptyActivityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivToPublishActivity) {
    this.rootView = rootView;
    this.ivToPublishActivity = ivToPublishActivity;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutClubDetailEmptyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutClubDetailEmptyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layout_club_detail_empty_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView need not come from inflate. When ActivityLayoutClubDetailTopInfoBinding binds, it
   * passes the view with id emptyActivity, so that view must be a LinearLayout and must contain
   * ivToPublishActivity. Otherwise this method throws.
   */
  @NonNull
  public static ActivityLayoutClubDetailEmptyActivityBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivToPublishActivity = rootView.findViewById(R.id.ivToPublishActivity);
    if (ivToPublishActivity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToPublishActivity));
    }
    return new ActivityLayoutClubDetailEmptyActivityBinding((android.widget.LinearLayout) rootView, ivToPublishActivity);
  }
}
