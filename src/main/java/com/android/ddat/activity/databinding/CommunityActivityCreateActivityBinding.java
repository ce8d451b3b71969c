/*
 * Gives typed, final access to the thirteen required child views of the create-activity screen
 * layout, either inflated here or bound from an existing view tree. The inflate overloads funnel
 * into the three-argument form, which inflates without attaching, optionally adds the root to the
 * parent, and then calls bind. bind resolves every id beneath the root in declaration order and
 * fails fast with a NullPointerException naming the first missing id. Only when all thirteen are
 * present does it cast the root to LinearLayout and build the instance. Each bind call creates a
 * new object holding just these references and no other state.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout community_activity_create_activity.xml. */
public final class CommunityActivityCreateActivityBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout, returned by getRoot; every child field is a descendant of this
   * view.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as DTActionBarLayoutView, so the view carrying this id must be that class or a subclass,
   * or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final com.android.ddat.ui.DTActionBarLayoutView actionBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvActivityImage;

  @NonNull
  public final android.widget.EditText etActivityTitle;

  @NonNull
  public final android.widget.EditText etActivityDetail;

  @NonNull
  public final android.widget.TextView tvActivityLocation;

  @NonNull
  public final android.widget.TextView tvActivityTime;

  /**
   * Three fields share the SettingLineView type and differ only by id, so swapping those ids in
   * the layout would silently swap which field refers to which line.
   */
  @NonNull
  public final com.android.ddat.activity.widght.SettingLineView settingLineActivityNumber;

  @NonNull
  public final android.widget.TextView tvActivityPriceTypeA;

  @NonNull
  public final android.widget.TextView tvActivityPriceTypeB;

  @NonNull
  public final com.android.ddat.activity.widght.SettingLineView settingLineActivityPrice;

  @NonNull
  public final com.android.ddat.activity.widght.SettingLineView settingLineActivityEnrollEndTime;

  @NonNull
  public final android.widget.TextView tvCreateActivity;

  @NonNull
  public final android.widget.TextView tvPublishSuccessBack;

  private CommunityActivityCreateActivityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.android.ddat.ui.DTActionBarLayoutView actionBar, @NonNull androidx.recyclerview.widget.RecyclerView rvActivityImage, @NonNull android.widget.EditText etActivityTitle, @NonNull android.widget.EditText etActivityDetail, @NonNull android.widget.TextView tvActivityLocation, @NonNull android.widget.TextView tvActivityTime, @NonNull com.android.ddat.activity.widght.SettingLineView settingLineActivityNumber, @NonNull android.widget.TextView tvActivityPriceTypeA, @NonNull android.widget.TextView tvActivityPriceTypeB, @NonNull com.android.ddat.activity.widght.SettingLineView settingLineActivityPrice, @NonNull com.android.ddat.activity.widght.SettingLineView settingLineActivityEnrollEndTime, @NonNull android.widget.TextView tvCreateActivity, @NonNull android.widget.TextView tvPublishSuccessBack) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvActivityImage = rvActivityImage;
    this.etActivityTitle = etActivityTitle;
    this.etActivityDetail = etActivityDetail;
    this.tvActivityLocation = tvActivityLocation;
    this.tvActivityTime = tvActivityTime;
    this.settingLineActivityNumber = settingLineActivityNumber;
    this.tvActivityPriceTypeA = tvActivityPriceTypeA;
    this.tvActivityPriceTypeB = tvActivityPriceTypeB;
    this.settingLineActivityPrice = settingLineActivityPrice;
    this.settingLineActivityEnrollEndTime = settingLineActivityEnrollEndTime;
    this.tvCreateActivity = tvCreateActivity;
    this.tvPublishSuccessBack = tvPublishSuccessBack;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the returned root detached for the
   * caller to place.
   */
  @NonNull
  public static CommunityActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityCreateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the inflated layout root instead of the parent, so bind and
    // getRoot refer to this layout and not to the container.
    View root = inflater.inflate(R.layout.community_activity_create_activity, parent, false);
    // When true, parent must be non-null; addView appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityCreateActivityBinding bind(@NonNull View rootView) {
    // Each lookup below follows the same pattern: search the root's subtree by id and throw at
    // once if it is absent, so later ids are never checked when an earlier one is missing.
    com.android.ddat.ui.DTActionBarLayoutView actionBar = rootView.findViewById(R.id.actionBar);
    if (actionBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.actionBar));
    }
    androidx.recyclerview.widget.RecyclerView rvActivityImage = rootView.findViewById(R.id.rvActivityImage);
    if (rvActivityImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvActivityImage));
    }
    android.widget.EditText etActivityTitle = rootView.findViewById(R.id.etActivityTitle);
    if (etActivityTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etActivityTitle));
    }
    android.widget.EditText etActivityDetail = rootView.findViewById(R.id.etActivityDetail);
    if (etActivityDetail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etActivityDetail));
    }
    android.widget.TextView tvActivityLocation = rootView.findViewById(R.id.tvActivityLocation);
    if (tvActivityLocation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityLocation));
    }
    android.widget.TextView tvActivityTime = rootView.findViewById(R.id.tvActivityTime);
    if (tvActivityTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityTime));
    }
    com.android.ddat.activity.widght.SettingLineView settingLineActivityNumber = rootView.findViewById(R.id.settingLineActivityNumber);
    if (settingLineActivityNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settingLineActivityNumber));
    }
    // Both price-type views are required separately; a layout that provides only one of them fails
    // at whichever lookup is missing.
    android.widget.TextView tvActivityPriceTypeA = rootView.findViewById(R.id.tvActivityPriceTypeA);
    if (tvActivityPriceTypeA == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityPriceTypeA));
    }
    android.widget.TextView tvActivityPriceTypeB = rootView.findViewById(R.id.tvActivityPriceTypeB);
    if (tvActivityPriceTypeB == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityPriceTypeB));
    }
    com.android.ddat.activity.widght.SettingLineView settingLineActivityPrice = rootView.findViewById(R.id.settingLineActivityPrice);
    if (settingLineActivityPrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settingLineActivityPrice));
    }
    com.android.ddat.activity.widght.SettingLineView settingLineActivityEnrollEndTime = rootView.findViewById(R.id.settingLineActivityEnrollEndTime);
    if (settingLineActivityEnrollEndTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settingLineActivityEnrollEndTime));
    }
    android.widget.TextView tvCreateActivity = rootView.findViewById(R.id.tvCreateActivity);
    if (tvCreateActivity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCreateActivity));
    }
    // Last required view; reaching the constructor call below means all thirteen ids resolved.
    android.widget.TextView tvPublishSuccessBack = rootView.findViewById(R.id.tvPublishSuccessBack);
    if (tvPublishSuccessBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPublishSuccessBack));
    }
    // The cast requires the root given to bind to be a LinearLayout; a root of another type fails
    // here with ClassCastException after every lookup has already passed.
    return new CommunityActivityCreateActivityBinding((android.widget.LinearLayout) rootView, actionBar, rvActivityImage, etActivityTitle, etActivityDetail, tvActivityLocation, tvActivityTime, settingLineActivityNumber, tvActivityPriceTypeA, tvActivityPriceTypeB, settingLineActivityPrice, settingLineActivityEnrollEndTime, tvCreateActivity, tvPublishSuccessBack);
  }
}
