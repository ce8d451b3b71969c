/*
 * Turns a view tree inflated from activity_scrawl_others into one object holding 39 required views
 * plus a nested LayoutOtherTopInfoBinding. Each inflate variant inflates the layout, attaches it
 * to the parent only when asked, and then calls bind. bind looks up each id in the same order as
 * the fields are declared and throws NullPointerException at the first id it cannot find. Because
 * the private constructor is reachable only from bind, every field of a returned instance is
 * non-null. The fields hold no state of their own beyond these view references, and all of them
 * point into the same tree under rootView.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** Generated-style view binding of layout activity_scrawl_others.xml (another user's page: the old ScrawlOthersActivity and the social OtherPersonalPageActivity; fields named as OtherPersonalPageActivity names them). */
public final class ActivityScrawlOthersBinding implements ViewBinding {
  /**
   * This is the layout's top view, which bind casts to FrameLayout. getRoot hands it back, so
   * callers can pass it to setContentView or add it to a container.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.TextView tvToolbarTitle;

  @NonNull
  public final android.widget.ImageView ivToolbarShare;

  /**
   * Field names do not follow the layout ids. This field is bound to others_menu, tvToolbarTitle
   * to others_title_collapsed, and llBlackTips to others_blacklisted. When renaming an id in the
   * XML, search for it in bind, not for the field name.
   */
  @NonNull
  public final android.widget.ImageView ivToolbarClubSetting;

  /**
   * This field holds a binding object rather than a view. Its root is the view with id topInfo,
   * and the child views under it are resolved by LayoutOtherTopInfoBinding.bind.
   */
  @NonNull
  public final LayoutOtherTopInfoBinding topInfo;

  @NonNull
  public final android.widget.ImageView ivPersonalBg;

  @NonNull
  public final android.widget.TextView tvOthersFollow;

  @NonNull
  public final android.widget.ImageView ivMenuMore;

  @NonNull
  public final android.widget.LinearLayout llContent;

  /**
   * The layout must contain both this SlidingTabLayout with its ViewPager and the TabLayout with
   * its ViewPager2 further down. bind fails if any one of the four is absent, even if the screen
   * shows only one pair.
   */
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout stlTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpOthers;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.LinearLayout llBlackTips;

  @NonNull
  public final android.widget.TextView tvBlackTips;

  /**
   * The field is typed LinearLayout, so the view with id clBottomInfo must be a LinearLayout or
   * one of its subclasses, whatever its prefix suggests.
   */
  @NonNull
  public final android.widget.LinearLayout clBottomInfo;

  @NonNull
  public final android.widget.LinearLayout llFollow;

  @NonNull
  public final android.widget.ImageView ivFollowIcon;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.LinearLayout llChat;

  @NonNull
  public final android.widget.ImageView ivChatIcon;

  @NonNull
  public final android.widget.TextView tvChat;

  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  @NonNull
  public final android.widget.ImageView ivEmptyBack;

  /**
   * The field is declared as plain View, so the layout may use any view class for others_loading
   * without breaking bind. The same holds for vShareMask.
   */
  @NonNull
  public final android.view.View vLoading;

  @NonNull
  public final android.view.View vShareMask;

  @NonNull
  public final android.widget.LinearLayout llSharePanel;

  @NonNull
  public final android.widget.TextView tvShareSession;

  @NonNull
  public final android.widget.TextView tvShareTimeline;

  @NonNull
  public final android.widget.FrameLayout flMenuPanel;

  @NonNull
  public final android.widget.TextView tvMenuBlacklist;

  @NonNull
  public final android.widget.TextView tvMenuComplain;

  @NonNull
  public final android.widget.TextView tvMenuClose;

  @NonNull
  public final android.widget.FrameLayout flDynamicPanel;

  @NonNull
  public final android.widget.LinearLayout llDynamicOwner;

  @NonNull
  public final android.widget.TextView tvDynamicVisibility;

  @NonNull
  public final android.widget.LinearLayout llDynamicGuest;

  @NonNull
  public final android.widget.TextView tvDynamicReport;

  @NonNull
  public final android.widget.TextView tvDynamicCancel;

  /**
   * Arguments are taken by position. The order here, the field assignments below and the final
   * call in bind must all stay in step, since several arguments share a type and a swap would
   * still compile.
   */
  private ActivityScrawlOthersBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout, @NonNull android.widget.ImageView ivToolbarBack, @NonNull android.widget.TextView tvToolbarTitle, @NonNull android.widget.ImageView ivToolbarShare, @NonNull android.widget.ImageView ivToolbarClubSetting, @NonNull LayoutOtherTopInfoBinding topInfo, @NonNull android.widget.ImageView ivPersonalBg, @NonNull android.widget.TextView tvOthersFollow, @NonNull android.widget.ImageView ivMenuMore, @NonNull android.widget.LinearLayout llContent, @NonNull com.flyco.tablayout.SlidingTabLayout stlTabs, @NonNull androidx.viewpager.widget.ViewPager vpOthers, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.widget.LinearLayout llBlackTips, @NonNull android.widget.TextView tvBlackTips, @NonNull android.widget.LinearLayout clBottomInfo, @NonNull android.widget.LinearLayout llFollow, @NonNull android.widget.ImageView ivFollowIcon, @NonNull android.widget.TextView tvFollow, @NonNull android.widget.LinearLayout llChat, @NonNull android.widget.ImageView ivChatIcon, @NonNull android.widget.TextView tvChat, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView, @NonNull android.widget.ImageView ivEmptyBack, @NonNull android.view.View vLoading, @NonNull android.view.View vShareMask, @NonNull android.widget.LinearLayout llSharePanel, @NonNull android.widget.TextView tvShareSession, @NonNull android.widget.TextView tvShareTimeline, @NonNull android.widget.FrameLayout flMenuPanel, @NonNull android.widget.TextView tvMenuBlacklist, @NonNull android.widget.TextView tvMenuComplain, @NonNull android.widget.TextView tvMenuClose, @NonNull android.widget.FrameLayout flDynamicPanel, @NonNull android.widget.LinearLayout llDynamicOwner, @NonNull android.widget.TextView tvDynamicVisibility, @NonNull android.widget.LinearLayout llDynamicGuest, @NonNull android.widget.TextView tvDynamicReport, @NonNull android.widget.TextView tvDynamicCancel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivToolbarBack = ivToolbarBack;
    this.tvToolbarTitle = tvToolbarTitle;
    this.ivToolbarShare = ivToolbarShare;
    this.ivToolbarClubSetting = ivToolbarClubSetting;
    this.topInfo = topInfo;
    this.ivPersonalBg = ivPersonalBg;
    this.tvOthersFollow = tvOthersFollow;
    this.ivMenuMore = ivMenuMore;
    this.llContent = llContent;
    this.stlTabs = stlTabs;
    this.vpOthers = vpOthers;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.llBlackTips = llBlackTips;
    this.tvBlackTips = tvBlackTips;
    this.clBottomInfo = clBottomInfo;
    this.llFollow = llFollow;
    this.ivFollowIcon = ivFollowIcon;
    this.tvFollow = tvFollow;
    this.llChat = llChat;
    this.ivChatIcon = ivChatIcon;
    this.tvChat = tvChat;
    this.emptyView = emptyView;
    this.ivEmptyBack = ivEmptyBack;
    this.vLoading = vLoading;
    this.vShareMask = vShareMask;
    this.llSharePanel = llSharePanel;
    this.tvShareSession = tvShareSession;
    this.tvShareTimeline = tvShareTimeline;
    this.flMenuPanel = flMenuPanel;
    this.tvMenuBlacklist = tvMenuBlacklist;
    this.tvMenuComplain = tvMenuComplain;
    this.tvMenuClose = tvMenuClose;
    this.flDynamicPanel = flDynamicPanel;
    this.llDynamicOwner = llDynamicOwner;
    this.tvDynamicVisibility = tvDynamicVisibility;
    this.llDynamicGuest = llDynamicGuest;
    this.tvDynamicReport = tvDynamicReport;
    this.tvDynamicCancel = tvDynamicCancel;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind. The binding never creates or replaces
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityScrawlOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root's layout params are therefore left to
    // whoever adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrawlOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that match
    // the parent without adding the view yet. The real attach happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_scrawl_others, parent, false);
    // This branch calls addView on parent, so callers that pass true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups on the freshly inflated root. A layout missing any required id fails
    // here, during inflation, rather than later when the view is used.
    return bind(root);
  }

  /**
   * bind can also be called on a tree inflated elsewhere, such as by an activity. The tree still
   * has to contain every id below and have a FrameLayout at its root.
   */
  @NonNull
  public static ActivityScrawlOthersBinding bind(@NonNull View rootView) {
    // findViewById checks the root itself and then its descendants, and returns the first match it
    // finds. If an id appears twice in the tree, the first one in traversal order is bound.
    com.google.android.material.appbar.AppBarLayout appBarLayout = rootView.findViewById(R.id.others_appbar);
    if (appBarLayout == null) {
      // getResourceName turns the numeric id into its "package:type/entry" name, so the exception
      // message tells which id the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_appbar));
    }
    // The generic findViewById result is cast to the declared type on assignment. A view with the
    // right id but the wrong class therefore throws ClassCastException here, not the
    // NullPointerException below.
    android.widget.ImageView ivToolbarBack = rootView.findViewById(R.id.others_back);
    if (ivToolbarBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_back));
    }
    android.widget.TextView tvToolbarTitle = rootView.findViewById(R.id.others_title_collapsed);
    if (tvToolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_title_collapsed));
    }
    android.widget.ImageView ivToolbarShare = rootView.findViewById(R.id.others_share);
    if (ivToolbarShare == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share));
    }
    android.widget.ImageView ivToolbarClubSetting = rootView.findViewById(R.id.others_menu);
    if (ivToolbarClubSetting == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu));
    }
    // This view is fetched as plain View, so any class can serve as the nested layout's root. Only
    // its presence is checked before it is handed on.
    View topInfoView = rootView.findViewById(R.id.topInfo);
    if (topInfoView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topInfo));
    }
    // This call runs only after the null check above, so it always receives a non-null view.
    LayoutOtherTopInfoBinding topInfo = LayoutOtherTopInfoBinding.bind(topInfoView);
    android.widget.ImageView ivPersonalBg = rootView.findViewById(R.id.others_background);
    if (ivPersonalBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_background));
    }
    android.widget.TextView tvOthersFollow = rootView.findViewById(R.id.others_follow);
    if (tvOthersFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_follow));
    }
    android.widget.ImageView ivMenuMore = rootView.findViewById(R.id.others_menu_more);
    if (ivMenuMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_more));
    }
    android.widget.LinearLayout llContent = rootView.findViewById(R.id.others_content);
    if (llContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_content));
    }
    com.flyco.tablayout.SlidingTabLayout stlTabs = rootView.findViewById(R.id.others_tabs);
    if (stlTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_tabs));
    }
    // Both pager kinds are looked up the same way. The checks run in field order, so when several
    // ids are missing, only the first one in this sequence appears in the exception.
    androidx.viewpager.widget.ViewPager vpOthers = rootView.findViewById(R.id.others_pager);
    if (vpOthers == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_pager));
    }
    com.google.android.material.tabs.TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
    }
    androidx.viewpager2.widget.ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
    }
    android.widget.LinearLayout llBlackTips = rootView.findViewById(R.id.others_blacklisted);
    if (llBlackTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_blacklisted));
    }
    android.widget.TextView tvBlackTips = rootView.findViewById(R.id.others_blacklisted_text);
    if (tvBlackTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_blacklisted_text));
    }
    android.widget.LinearLayout clBottomInfo = rootView.findViewById(R.id.clBottomInfo);
    if (clBottomInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clBottomInfo));
    }
    android.widget.LinearLayout llFollow = rootView.findViewById(R.id.llFollow);
    if (llFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llFollow));
    }
    android.widget.ImageView ivFollowIcon = rootView.findViewById(R.id.ivFollowIcon);
    if (ivFollowIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivFollowIcon));
    }
    android.widget.TextView tvFollow = rootView.findViewById(R.id.tvFollow);
    if (tvFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvFollow));
    }
    android.widget.LinearLayout llChat = rootView.findViewById(R.id.llChat);
    if (llChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llChat));
    }
    android.widget.ImageView ivChatIcon = rootView.findViewById(R.id.ivChatIcon);
    if (ivChatIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivChatIcon));
    }
    android.widget.TextView tvChat = rootView.findViewById(R.id.tvChat);
    if (tvChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvChat));
    }
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    android.widget.ImageView ivEmptyBack = rootView.findViewById(R.id.ivEmptyBack);
    if (ivEmptyBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivEmptyBack));
    }
    // Since the target type is View, this lookup can fail only by being absent, never with a
    // ClassCastException.
    android.view.View vLoading = rootView.findViewById(R.id.others_loading);
    if (vLoading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_loading));
    }
    android.view.View vShareMask = rootView.findViewById(R.id.others_share_mask);
    if (vShareMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_mask));
    }
    android.widget.LinearLayout llSharePanel = rootView.findViewById(R.id.others_share_panel);
    if (llSharePanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_panel));
    }
    android.widget.TextView tvShareSession = rootView.findViewById(R.id.others_share_session);
    if (tvShareSession == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_session));
    }
    android.widget.TextView tvShareTimeline = rootView.findViewById(R.id.others_share_timeline);
    if (tvShareTimeline == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_timeline));
    }
    android.widget.FrameLayout flMenuPanel = rootView.findViewById(R.id.others_menu_panel);
    if (flMenuPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_panel));
    }
    android.widget.TextView tvMenuBlacklist = rootView.findViewById(R.id.others_menu_blacklist);
    if (tvMenuBlacklist == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_blacklist));
    }
    android.widget.TextView tvMenuComplain = rootView.findViewById(R.id.others_menu_complain);
    if (tvMenuComplain == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_complain));
    }
    android.widget.TextView tvMenuClose = rootView.findViewById(R.id.others_menu_close);
    if (tvMenuClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_close));
    }
    // These two panel groups, others_menu_panel and others_dynamic_panel, are required in full.
    // Each panel's container and every child text view must exist.
    android.widget.FrameLayout flDynamicPanel = rootView.findViewById(R.id.others_dynamic_panel);
    if (flDynamicPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_panel));
    }
    android.widget.LinearLayout llDynamicOwner = rootView.findViewById(R.id.others_dynamic_owner);
    if (llDynamicOwner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_owner));
    }
    android.widget.TextView tvDynamicVisibility = rootView.findViewById(R.id.others_dynamic_visibility);
    if (tvDynamicVisibility == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_visibility));
    }
    android.widget.LinearLayout llDynamicGuest = rootView.findViewById(R.id.others_dynamic_guest);
    if (llDynamicGuest == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_guest));
    }
    android.widget.TextView tvDynamicReport = rootView.findViewById(R.id.others_dynamic_report);
    if (tvDynamicReport == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_report));
    }
    android.widget.TextView tvDynamicCancel = rootView.findViewById(R.id.others_dynamic_cancel);
    if (tvDynamicCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_cancel));
    }
    // This line is reached only after all 40 lookups succeed. The root cast comes last, so a
    // layout whose top view is not a FrameLayout fails with ClassCastException only after every
    // child id has been found.
    return new ActivityScrawlOthersBinding((android.widget.FrameLayout) rootView, appBarLayout, ivToolbarBack, tvToolbarTitle, ivToolbarShare, ivToolbarClubSetting, topInfo, ivPersonalBg, tvOthersFollow, ivMenuMore, llContent, stlTabs, vpOthers, tabLayout, viewPager, llBlackTips, tvBlackTips, clBottomInfo, llFollow, ivFollowIcon, tvFollow, llChat, ivChatIcon, tvChat, emptyView, ivEmptyBack, vLoading, vShareMask, llSharePanel, tvShareSession, tvShareTimeline, flMenuPanel, tvMenuBlacklist, tvMenuComplain, tvMenuClose, flDynamicPanel, llDynamicOwner, tvDynamicVisibility, llDynamicGuest, tvDynamicReport, tvDynamicCancel);
  }
}
