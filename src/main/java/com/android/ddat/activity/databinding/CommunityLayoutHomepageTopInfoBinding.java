/*
 * Binds the homepage top-info block: two member summaries, each made of a container, a
 * MultiAvatarView and a count text. It also covers three ClubItemView slots with a club
 * empty-state text, and an ActivityBannerView with a PageIndicatorView and an activity empty-state
 * text. The block can be inflated on its own or reached through CommunityFragmentActivityBinding,
 * whose bind passes in the view found under the topInfo id. bind checks all thirteen ids in field
 * order beneath the given root, throws on the first absent one, and then casts the root to
 * LinearLayout. Every field is therefore non-null for the life of the object.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout community_layout_homepage_top_info.xml. */
public final class CommunityLayoutHomepageTopInfoBinding implements ViewBinding {
  /**
   * When reached through the fragment binding, this is the same view object as that binding's
   * topInfo view, not a copy.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The calendar container, its avatars view and its count text form one group, and the club
   * container with its own avatars and count form the next; the lookups in bind follow the same
   * order.
   */
  @NonNull
  public final android.widget.LinearLayout clActivityCalendarInfo;

  @NonNull
  public final com.android.ddat.activity.widght.MultiAvatarView mavActivityCalendarMembers;

  @NonNull
  public final android.widget.TextView tvActivityCalendarMembersNumber;

  @NonNull
  public final android.widget.LinearLayout clActivityClubInfo;

  @NonNull
  public final com.android.ddat.activity.widght.MultiAvatarView mavActivityClubMembers;

  @NonNull
  public final android.widget.TextView tvActivityClubMembersNumber;

  /**
   * The binding exposes exactly three club slots, each a separate required field; a layout lacking
   * any of civClub1, civClub2 or civClub3 fails bind.
   */
  @NonNull
  public final com.android.ddat.activity.homepage.widght.ClubItemView civClub1;

  @NonNull
  public final com.android.ddat.activity.homepage.widght.ClubItemView civClub2;

  @NonNull
  public final com.android.ddat.activity.homepage.widght.ClubItemView civClub3;

  /**
   * Typed TextView, so the view with this id must be a TextView or a subclass.
   */
  @NonNull
  public final android.widget.TextView llEmptyClub;

  /**
   * The banner and the page indicator are separate views; this binding only hands both out and
   * does nothing to connect them.
   */
  @NonNull
  public final com.android.ddat.activity.widght.ActivityBannerView vpActivityList;

  @NonNull
  public final com.android.ddat.activity.widght.PageIndicatorView circlePageIndicator;

  @NonNull
  public final android.widget.TextView llEmptyActivity;

  /**
   * Private; callers obtain instances through bind or inflate, which validate every reference
   * first.
   */
  private CommunityLayoutHomepageTopInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout clActivityCalendarInfo, @NonNull com.android.ddat.activity.widght.MultiAvatarView mavActivityCalendarMembers, @NonNull android.widget.TextView tvActivityCalendarMembersNumber, @NonNull android.widget.LinearLayout clActivityClubInfo, @NonNull com.android.ddat.activity.widght.MultiAvatarView mavActivityClubMembers, @NonNull android.widget.TextView tvActivityClubMembersNumber, @NonNull com.android.ddat.activity.homepage.widght.ClubItemView civClub1, @NonNull com.android.ddat.activity.homepage.widght.ClubItemView civClub2, @NonNull com.android.ddat.activity.homepage.widght.ClubItemView civClub3, @NonNull android.widget.TextView llEmptyClub, @NonNull com.android.ddat.activity.widght.ActivityBannerView vpActivityList, @NonNull com.android.ddat.activity.widght.PageIndicatorView circlePageIndicator, @NonNull android.widget.TextView llEmptyActivity) {
    this.rootView = rootView;
    this.clActivityCalendarInfo = clActivityCalendarInfo;
    this.mavActivityCalendarMembers = mavActivityCalendarMembers;
    this.tvActivityCalendarMembersNumber = tvActivityCalendarMembersNumber;
    this.clActivityClubInfo = clActivityClubInfo;
    this.mavActivityClubMembers = mavActivityClubMembers;
    this.tvActivityClubMembersNumber = tvActivityClubMembersNumber;
    this.civClub1 = civClub1;
    this.civClub2 = civClub2;
    this.civClub3 = civClub3;
    this.llEmptyClub = llEmptyClub;
    this.vpActivityList = vpActivityList;
    this.circlePageIndicator = circlePageIndicator;
    this.llEmptyActivity = llEmptyActivity;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the block's root comes back detached.
   */
  @NonNull
  public static CommunityLayoutHomepageTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutHomepageTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root, while attachToParent false keeps the
    // return value as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.community_layout_homepage_top_info, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutHomepageTopInfoBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants, so each id only has to appear
    // somewhere below rootView.
    android.widget.LinearLayout clActivityCalendarInfo = rootView.findViewById(R.id.clActivityCalendarInfo);
    if (clActivityCalendarInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clActivityCalendarInfo));
    }
    com.android.ddat.activity.widght.MultiAvatarView mavActivityCalendarMembers = rootView.findViewById(R.id.mavActivityCalendarMembers);
    if (mavActivityCalendarMembers == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mavActivityCalendarMembers));
    }
    android.widget.TextView tvActivityCalendarMembersNumber = rootView.findViewById(R.id.tvActivityCalendarMembersNumber);
    if (tvActivityCalendarMembersNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityCalendarMembersNumber));
    }
    android.widget.LinearLayout clActivityClubInfo = rootView.findViewById(R.id.clActivityClubInfo);
    if (clActivityClubInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clActivityClubInfo));
    }
    com.android.ddat.activity.widght.MultiAvatarView mavActivityClubMembers = rootView.findViewById(R.id.mavActivityClubMembers);
    if (mavActivityClubMembers == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mavActivityClubMembers));
    }
    android.widget.TextView tvActivityClubMembersNumber = rootView.findViewById(R.id.tvActivityClubMembersNumber);
    if (tvActivityClubMembersNumber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityClubMembersNumber));
    }
    // The three slot lookups are identical apart from the id; whichever slot is absent first is
    // the one named in the exception.
    com.android.ddat.activity.homepage.widght.ClubItemView civClub1 = rootView.findViewById(R.id.civClub1);
    if (civClub1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.civClub1));
    }
    com.android.ddat.activity.homepage.widght.ClubItemView civClub2 = rootView.findViewById(R.id.civClub2);
    if (civClub2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.civClub2));
    }
    com.android.ddat.activity.homepage.widght.ClubItemView civClub3 = rootView.findViewById(R.id.civClub3);
    if (civClub3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.civClub3));
    }
    android.widget.TextView llEmptyClub = rootView.findViewById(R.id.llEmptyClub);
    if (llEmptyClub == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llEmptyClub));
    }
    com.android.ddat.activity.widght.ActivityBannerView vpActivityList = rootView.findViewById(R.id.vpActivityList);
    if (vpActivityList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vpActivityList));
    }
    com.android.ddat.activity.widght.PageIndicatorView circlePageIndicator = rootView.findViewById(R.id.circlePageIndicator);
    if (circlePageIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.circlePageIndicator));
    }
    android.widget.TextView llEmptyActivity = rootView.findViewById(R.id.llEmptyActivity);
    if (llEmptyActivity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llEmptyActivity));
    }
    // A root of any other type throws ClassCastException here, which is also how the fragment
    // binding fails if its topInfo view is not a LinearLayout.
    return new CommunityLayoutHomepageTopInfoBinding((android.widget.LinearLayout) rootView, clActivityCalendarInfo, mavActivityCalendarMembers, tvActivityCalendarMembersNumber, clActivityClubInfo, mavActivityClubMembers, tvActivityClubMembersNumber, civClub1, civClub2, civClub3, llEmptyClub, vpActivityList, circlePageIndicator, llEmptyActivity);
  }
}
