/*
 * Binds the activity_layout_club_detail_top_info layout, the largest here: image, text and plain
 * View fields, a MultiAvatarView, an ActivityCardView and a nested
 * ActivityLayoutClubDetailEmptyActivityBinding. inflate builds the tree, optionally adds it to a
 * parent, and calls bind. bind resolves twenty ids in a fixed order and hands the view with id
 * emptyActivity to the nested binding's own bind instead of storing it. Any missing id, at either
 * level, throws a NullPointerException. The root must be a LinearLayout.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_layout_club_detail_top_info.xml. */
public final class ActivityLayoutClubDetailTopInfoBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClubImage;

  @NonNull
  public final android.widget.TextView tvClubName;

  @NonNull
  public final android.widget.TextView tvClubDetail;

  @NonNull
  public final android.widget.ImageView ivJoinClub;

  @NonNull
  public final android.widget.TextView tvClubScore;

  /**
   * Declared as plain View, so bind accepts whatever view type carries this id without a cast.
   */
  @NonNull
  public final android.view.View vClubScoreLine;

  @NonNull
  public final android.widget.TextView tvClubDistanceTitle;

  @NonNull
  public final android.widget.TextView tvClubDistance;

  @NonNull
  public final android.widget.ImageView ivClubGender;

  /**
   * The percent value and its unit are separate TextViews. Setting text on this one leaves
   * tvClubGenderPercentUnit as it was, and the same holds for the age pair below.
   */
  @NonNull
  public final android.widget.TextView tvClubGenderPercent;

  @NonNull
  public final android.widget.TextView tvClubGenderPercentUnit;

  @NonNull
  public final android.widget.TextView tvClubGenderIntro;

  @NonNull
  public final android.widget.TextView tvClubAgePercent;

  @NonNull
  public final android.widget.TextView tvClubAgePercentUnit;

  @NonNull
  public final android.widget.TextView tvClubAgeIntro;

  /**
   * Typed as MultiAvatarView, so the view with this id must be of that class or a subclass.
   * Otherwise assigning the findViewById result fails at runtime.
   */
  @NonNull
  public final com.android.ddat.activity.widght.MultiAvatarView mavMemberAvatar;

  @NonNull
  public final android.widget.TextView tvMemberCount;

  @NonNull
  public final android.widget.TextView tvClubGroupChat;

  /**
   * Holds a binding rather than a view. Its getRoot gives the view found under id emptyActivity,
   * and its ivToPublishActivity field gives the child inside it.
   */
  @NonNull
  public final ActivityLayoutClubDetailEmptyActivityBinding emptyActivity;

  /**
   * Resolved after emptyActivity in bind, so a missing ivToPublishActivity is reported before a
   * missing publishedActivity.
   */
  @NonNull
  public final com.android.ddat.activity.widght.ActivityCardView publishedActivity;

  /**
   * Takes the root plus twenty children in the same order bind passes them. Several adjacent
   * parameters share a type, so a reordering would compile unnoticed.
   */
  private ActivityLayoutClubDetailTopInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClubImage, @NonNull android.widget.TextView tvClubName, @NonNull android.widget.TextView tvClubDetail, @NonNull android.widget.ImageView ivJoinClub, @NonNull android.widget.TextView tvClubScore, @NonNull android.view.View vClubScoreLine, @NonNull android.widget.TextView tvClubDistanceTitle, @NonNull android.widget.TextView tvClubDistance, @NonNull android.widget.ImageView ivClubGender, @NonNull android.widget.TextView tvClubGenderPercent, @NonNull android.widget.TextView tvClubGenderPercentUnit, @NonNull android.widget.TextView tvClubGenderIntro, @NonNull android.widget.TextView tvClubAgePercent, @NonNull android.widget.TextView tvClubAgePercentUnit, @NonNull android.widget.TextView tvClubAgeIntro, @NonNull com.android.ddat.activity.widght.MultiAvatarView mavMemberAvatar, @NonNull android.widget.TextView tvMemberCount, @NonNull android.widget.TextView tvClubGroupChat, @NonNull ActivityLayoutClubDetailEmptyActivityBinding emptyActivity, @NonNull com.android.ddat.activity.widght.ActivityCardView publishedActivity) {
    this.rootView = rootView;
    this.ivClubImage = ivClubImage;
    this.tvClubName = tvClubName;
    this.tvClubDetail = tvClubDetail;
    this.ivJoinClub = ivJoinClub;
    this.tvClubScore = tvClubScore;
    this.vClubScoreLine = vClubScoreLine;
    this.tvClubDistanceTitle = tvClubDistanceTitle;
    this.tvClubDistance = tvClubDistance;
    this.ivClubGender = ivClubGender;
    this.tvClubGenderPercent = tvClubGenderPercent;
    this.tvClubGenderPercentUnit = tvClubGenderPercentUnit;
    this.tvClubGenderIntro = tvClubGenderIntro;
    this.tvClubAgePercent = tvClubAgePercent;
    this.tvClubAgePercentUnit = tvClubAgePercentUnit;
    this.tvClubAgeIntro = tvClubAgeIntro;
    this.mavMemberAvatar = mavMemberAvatar;
    this.tvMemberCount = tvMemberCount;
    this.tvClubGroupChat = tvClubGroupChat;
    this.emptyActivity = emptyActivity;
    this.publishedActivity = publishedActivity;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutClubDetailTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutClubDetailTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout root that bind needs. Attachment,
    // if requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout_club_detail_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty lookups under rootView, each followed by a null check. For example, if
   * tvClubDistance, the eighth id, were absent, the first seven lookups succeed, the eighth throws
   * naming tvClubDistance, and nothing is constructed.
   */
  @NonNull
  public static ActivityLayoutClubDetailTopInfoBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivClubImage = rootView.findViewById(R.id.ivClubImage);
    if (ivClubImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClubImage));
    }
    android.widget.TextView tvClubName = rootView.findViewById(R.id.tvClubName);
    if (tvClubName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubName));
    }
    android.widget.TextView tvClubDetail = rootView.findViewById(R.id.tvClubDetail);
    if (tvClubDetail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubDetail));
    }
    android.widget.ImageView ivJoinClub = rootView.findViewById(R.id.ivJoinClub);
    if (ivJoinClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivJoinClub));
    }
    android.widget.TextView tvClubScore = rootView.findViewById(R.id.tvClubScore);
    if (tvClubScore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubScore));
    }
    // No type check beyond View applies here, unlike the typed lookups around it.
    android.view.View vClubScoreLine = rootView.findViewById(R.id.vClubScoreLine);
    if (vClubScoreLine == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vClubScoreLine));
    }
    android.widget.TextView tvClubDistanceTitle = rootView.findViewById(R.id.tvClubDistanceTitle);
    if (tvClubDistanceTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubDistanceTitle));
    }
    android.widget.TextView tvClubDistance = rootView.findViewById(R.id.tvClubDistance);
    if (tvClubDistance == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubDistance));
    }
    android.widget.ImageView ivClubGender = rootView.findViewById(R.id.ivClubGender);
    if (ivClubGender == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClubGender));
    }
    android.widget.TextView tvClubGenderPercent = rootView.findViewById(R.id.tvClubGenderPercent);
    if (tvClubGenderPercent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubGenderPercent));
    }
    android.widget.TextView tvClubGenderPercentUnit = rootView.findViewById(R.id.tvClubGenderPercentUnit);
    if (tvClubGenderPercentUnit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubGenderPercentUnit));
    }
    android.widget.TextView tvClubGenderIntro = rootView.findViewById(R.id.tvClubGenderIntro);
    if (tvClubGenderIntro == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubGenderIntro));
    }
    android.widget.TextView tvClubAgePercent = rootView.findViewById(R.id.tvClubAgePercent);
    if (tvClubAgePercent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubAgePercent));
    }
    android.widget.TextView tvClubAgePercentUnit = rootView.findViewById(R.id.tvClubAgePercentUnit);
    if (tvClubAgePercentUnit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubAgePercentUnit));
    }
    android.widget.TextView tvClubAgeIntro = rootView.findViewById(R.id.tvClubAgeIntro);
    if (tvClubAgeIntro == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubAgeIntro));
    }
    com.android.ddat.activity.widght.MultiAvatarView mavMemberAvatar = rootView.findViewById(R.id.mavMemberAvatar);
    if (mavMemberAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mavMemberAvatar));
    }
    android.widget.TextView tvMemberCount = rootView.findViewById(R.id.tvMemberCount);
    if (tvMemberCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMemberCount));
    }
    android.widget.TextView tvClubGroupChat = rootView.findViewById(R.id.tvClubGroupChat);
    if (tvClubGroupChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubGroupChat));
    }
    // Kept as a local View, not a field. Only the nested binding built from it is stored.
    View emptyActivityView = rootView.findViewById(R.id.emptyActivity);
    if (emptyActivityView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyActivity));
    }
    // The nested bind searches from emptyActivityView, so ivToPublishActivity must sit inside that
    // view. If it is missing there, the exception names ivToPublishActivity rather than
    // emptyActivity. It also throws ClassCastException if emptyActivityView is not a LinearLayout.
    ActivityLayoutClubDetailEmptyActivityBinding emptyActivity = ActivityLayoutClubDetailEmptyActivityBinding.bind(emptyActivityView);
    // Looked up from the outer rootView again, not from emptyActivityView.
    com.android.ddat.activity.widght.ActivityCardView publishedActivity = rootView.findViewById(R.id.publishedActivity);
    if (publishedActivity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.publishedActivity));
    }
    // Arguments follow the constructor's parameter order exactly. The root cast is the last check,
    // so a non-LinearLayout root is reported only after every id has been found.
    return new ActivityLayoutClubDetailTopInfoBinding((android.widget.LinearLayout) rootView, ivClubImage, tvClubName, tvClubDetail, ivJoinClub, tvClubScore, vClubScoreLine, tvClubDistanceTitle, tvClubDistance, ivClubGender, tvClubGenderPercent, tvClubGenderPercentUnit, tvClubGenderIntro, tvClubAgePercent, tvClubAgePercentUnit, tvClubAgeIntro, mavMemberAvatar, tvMemberCount, tvClubGroupChat, emptyActivity, publishedActivity);
  }
}
