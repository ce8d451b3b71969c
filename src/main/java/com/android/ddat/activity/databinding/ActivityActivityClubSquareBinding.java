/*
 * Holds typed references to seven views of the club square layout and to its LinearLayout root.
 * inflate turns the layout resource into views and hands the root to bind. bind looks up each view
 * by id under that root, fails with NullPointerException naming the first id it cannot find, and
 * only then calls the private constructor. Callers that already have the inflated view can call
 * bind directly, and getRoot returns the view to put on screen.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_activity_club_square.xml. */
public final class ActivityActivityClubSquareBinding implements ViewBinding {
  /**
   * The root is reached only through getRoot; its declared type means the layout's top view must
   * be a LinearLayout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivRulesClub;

  @NonNull
  public final android.widget.ImageView ivCreateClub;

  @NonNull
  public final android.widget.TextView tvMoreClub;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMyClubList;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clEmptyMyClub;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  /**
   * Private, so every instance comes from bind and each field has passed its null check.
   */
  private ActivityActivityClubSquareBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivRulesClub, @NonNull android.widget.ImageView ivCreateClub, @NonNull android.widget.TextView tvMoreClub, @NonNull androidx.recyclerview.widget.RecyclerView rvMyClubList, @NonNull androidx.constraintlayout.widget.ConstraintLayout clEmptyMyClub, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivRulesClub = ivRulesClub;
    this.ivCreateClub = ivCreateClub;
    this.tvMoreClub = tvMoreClub;
    this.rvMyClubList = rvMyClubList;
    this.clEmptyMyClub = clEmptyMyClub;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivityClubSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there is no parent to build LayoutParams from, and the root's
    // layout_ attributes take effect only once it is added to some ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityClubSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so a given parent still supplies
    // fitting LayoutParams and the add is done explicitly below; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_activity_club_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivityClubSquareBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and everything under it; the generic result is cast on
    // assignment, so a view of another class at this id fails with ClassCastException before the
    // null check.
    android.widget.ImageView ivRulesClub = rootView.findViewById(R.id.ivRulesClub);
    if (ivRulesClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivRulesClub));
    }
    android.widget.ImageView ivCreateClub = rootView.findViewById(R.id.ivCreateClub);
    if (ivCreateClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivCreateClub));
    }
    android.widget.TextView tvMoreClub = rootView.findViewById(R.id.tvMoreClub);
    if (tvMoreClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMoreClub));
    }
    androidx.recyclerview.widget.RecyclerView rvMyClubList = rootView.findViewById(R.id.rvMyClubList);
    if (rvMyClubList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvMyClubList));
    }
    androidx.constraintlayout.widget.ConstraintLayout clEmptyMyClub = rootView.findViewById(R.id.clEmptyMyClub);
    if (clEmptyMyClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clEmptyMyClub));
    }
    com.google.android.material.tabs.TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
    }
    androidx.viewpager2.widget.ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    return new ActivityActivityClubSquareBinding((android.widget.LinearLayout) rootView, ivRulesClub, ivCreateClub, tvMoreClub, rvMyClubList, clEmptyMyClub, tabLayout, viewpager);
  }
}
