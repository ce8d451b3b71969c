/*
 * Wraps one inflated card layout in an object whose final fields point at its eight required child
 * views, so callers can use them without repeated lookups. Both inflate overloads end in bind. The
 * one-argument form delegates to the three-argument form, which inflates the layout, optionally
 * attaches it, and hands the root to bind. bind looks up each id under the root and throws on the
 * first one that is absent. Only then does it call the private constructor, so every field of a
 * returned binding is non-null.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_view_activity_card.xml. */
public final class ActivityViewActivityCardBinding implements ViewBinding {
  /**
   * The layout's top view, cast to FrameLayout in bind and exposed only through getRoot; every
   * child field below refers to a view somewhere beneath it.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout cardBackground;

  @NonNull
  public final android.widget.ImageView ivItemActivityImage;

  @NonNull
  public final android.widget.TextView tvItemActivityTitle;

  @NonNull
  public final android.widget.TextView tvItemActivityTime;

  @NonNull
  public final android.widget.TextView tvItemActivityLocation;

  @NonNull
  public final android.widget.TextView tvItemActivityJoinNumbers;

  @NonNull
  public final android.widget.TextView tvItemActivityState;

  @NonNull
  public final android.widget.ImageView ivItemActivitySelected;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; it stores the
   * references as given and does no checks of its own.
   */
  private ActivityViewActivityCardBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout cardBackground, @NonNull android.widget.ImageView ivItemActivityImage, @NonNull android.widget.TextView tvItemActivityTitle, @NonNull android.widget.TextView tvItemActivityTime, @NonNull android.widget.TextView tvItemActivityLocation, @NonNull android.widget.TextView tvItemActivityJoinNumbers, @NonNull android.widget.TextView tvItemActivityState, @NonNull android.widget.ImageView ivItemActivitySelected) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.ivItemActivityImage = ivItemActivityImage;
    this.tvItemActivityTitle = tvItemActivityTitle;
    this.tvItemActivityTime = tvItemActivityTime;
    this.tvItemActivityLocation = tvItemActivityLocation;
    this.tvItemActivityJoinNumbers = tvItemActivityJoinNumbers;
    this.tvItemActivityState = tvItemActivityState;
    this.ivItemActivitySelected = ivItemActivitySelected;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from one
   * and stays detached for the caller to place.
   */
  @NonNull
  public static ActivityViewActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewActivityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes this call return the layout's own root rather than
    // the parent, which is what bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_view_activity_card, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewActivityCardBinding bind(@NonNull View rootView) {
    // Lookups run in field order and the first missing id throws, so the message names only that
    // id; findViewById searches the root and all its descendants.
    android.widget.FrameLayout cardBackground = rootView.findViewById(R.id.cardBackground);
    if (cardBackground == null) {
      // The message carries the full resource name of the missing id, in package:id/entry form,
      // ending here in id/cardBackground.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardBackground));
    }
    android.widget.ImageView ivItemActivityImage = rootView.findViewById(R.id.ivItemActivityImage);
    if (ivItemActivityImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivItemActivityImage));
    }
    android.widget.TextView tvItemActivityTitle = rootView.findViewById(R.id.tvItemActivityTitle);
    if (tvItemActivityTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemActivityTitle));
    }
    android.widget.TextView tvItemActivityTime = rootView.findViewById(R.id.tvItemActivityTime);
    if (tvItemActivityTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemActivityTime));
    }
    android.widget.TextView tvItemActivityLocation = rootView.findViewById(R.id.tvItemActivityLocation);
    if (tvItemActivityLocation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemActivityLocation));
    }
    android.widget.TextView tvItemActivityJoinNumbers = rootView.findViewById(R.id.tvItemActivityJoinNumbers);
    if (tvItemActivityJoinNumbers == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemActivityJoinNumbers));
    }
    android.widget.TextView tvItemActivityState = rootView.findViewById(R.id.tvItemActivityState);
    if (tvItemActivityState == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvItemActivityState));
    }
    android.widget.ImageView ivItemActivitySelected = rootView.findViewById(R.id.ivItemActivitySelected);
    if (ivItemActivitySelected == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivItemActivitySelected));
    }
    // The root passed in must itself be a FrameLayout; any other root type fails this cast with
    // ClassCastException even after all eight children were found.
    return new ActivityViewActivityCardBinding((android.widget.FrameLayout) rootView, cardBackground, ivItemActivityImage, tvItemActivityTitle, tvItemActivityTime, tvItemActivityLocation, tvItemActivityJoinNumbers, tvItemActivityState, ivItemActivitySelected);
  }
}
