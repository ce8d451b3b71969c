/*
 * Binds the activity_item_homepage_club layout: two ImageViews and two TextViews under a
 * LinearLayout root. inflate produces the view tree, with or without adding it to a parent, and
 * passes it to bind. bind checks each of the four ids and wraps the results in an instance whose
 * fields never change. With inflate(inflater, parent, false), the root gets layout params from
 * parent but is not added to it.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_item_homepage_club.xml. */
public final class ActivityItemHomepageClubBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivItemClubAvatar;

  @NonNull
  public final android.widget.TextView tvItemClubName;

  @NonNull
  public final android.widget.ImageView ivItemClubNumber;

  @NonNull
  public final android.widget.TextView tvItemClubNumber;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityItemHomepageClubBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivItemClubAvatar, @NonNull android.widget.TextView tvItemClubName, @NonNull android.widget.ImageView ivItemClubNumber, @NonNull android.widget.TextView tvItemClubNumber) {
    this.rootView = rootView;
    this.ivItemClubAvatar = ivItemClubAvatar;
    this.tvItemClubName = tvItemClubName;
    this.ivItemClubNumber = ivItemClubNumber;
    this.tvItemClubNumber = tvItemClubNumber;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemHomepageClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case and attaches separately. This keeps the return
   * value of inflater.inflate equal to the inflated root, which bind needs. A null parent is
   * allowed only when attachToParent is false.
   */
  @NonNull
  public static ActivityItemHomepageClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_item_homepage_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is ivItemClubAvatar, tvItemClubName, ivItemClubNumber, tvItemClubNumber. If
   * two are missing, only the earlier one is named in the exception.
   */
  @NonNull
  public static ActivityItemHomepageClubBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivItemClubAvatar = rootView.findViewById(R.id.ivItemClubAvatar);
    if (ivItemClubAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivItemClubAvatar));
    }
    android.widget.TextView tvItemClubName = rootView.findViewById(R.id.tvItemClubName);
    if (tvItemClubName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemClubName));
    }
    android.widget.ImageView ivItemClubNumber = rootView.findViewById(R.id.ivItemClubNumber);
    if (ivItemClubNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivItemClubNumber));
    }
    android.widget.TextView tvItemClubNumber = rootView.findViewById(R.id.tvItemClubNumber);
    if (tvItemClubNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemClubNumber));
    }
    // The ImageView and TextView pairs share types, so swapping positions in this call would still
    // compile and would silently exchange the views.
    return new ActivityItemHomepageClubBinding((android.widget.LinearLayout) rootView, ivItemClubAvatar, tvItemClubName, ivItemClubNumber, tvItemClubNumber);
  }
}
