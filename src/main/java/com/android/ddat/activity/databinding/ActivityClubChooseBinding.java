/*
 * Holds typed references to the tab layout, pager and three text views of the club choosing
 * layout, plus its LinearLayout root. inflate builds the views from the layout resource and hands
 * the root to bind. bind checks the five ids in field order, throws NullPointerException naming
 * the first that is missing, and then calls the private constructor.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_club_choose.xml. */
public final class ActivityClubChooseBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The id is tablayout in lower case, a different resource id from the tabLayout used by the club
   * square and calendar layouts, so code shared with those bindings cannot use the same field
   * name.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tablayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewpager;

  @NonNull
  public final android.widget.TextView tvSelectText;

  @NonNull
  public final android.widget.TextView tvSelectCancel;

  /**
   * tvSelectText, tvSelectCancel and tvConfirm get no listeners or text here; the caller installs
   * them through these fields.
   */
  @NonNull
  public final android.widget.TextView tvConfirm;

  private ActivityClubChooseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tablayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager, @NonNull android.widget.TextView tvSelectText, @NonNull android.widget.TextView tvSelectCancel, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
    this.tvSelectText = tvSelectText;
    this.tvSelectCancel = tvSelectCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false: the root gets no parent-based LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so a given parent only supplies LayoutParams; passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_club_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubChooseBinding bind(@NonNull View rootView) {
    com.google.android.material.tabs.TabLayout tablayout = rootView.findViewById(R.id.tablayout);
    if (tablayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tablayout));
    }
    androidx.viewpager2.widget.ViewPager2 viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    android.widget.TextView tvSelectText = rootView.findViewById(R.id.tvSelectText);
    if (tvSelectText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSelectText));
    }
    android.widget.TextView tvSelectCancel = rootView.findViewById(R.id.tvSelectCancel);
    if (tvSelectCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSelectCancel));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    // The cast succeeds only when the layout's top view is a LinearLayout; otherwise bind throws
    // ClassCastException after all five checks have passed.
    return new ActivityClubChooseBinding((android.widget.LinearLayout) rootView, tablayout, viewpager, tvSelectText, tvSelectCancel, tvConfirm);
  }
}
