/*
 * Wraps layout aitu_activity_scrawl_others, holding a CoordinatorLayout root with an AppBarLayout,
 * a TabLayout, a ViewPager2, images, LinearLayouts, a TextView and a plain View. One child, under
 * top_info, is not stored as a view. It is wrapped in its own AituLayoutOtherTopInfoBinding, whose
 * bind runs in the middle of this one. The inflate overloads build the tree and call bind. bind
 * checks twelve ids in order and either returns a fully filled binding or throws, naming the first
 * id it could not find.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/aitu_activity_scrawl_others.xml: one final field for each view with an id. */
public final class AituActivityScrawlOthersBinding implements ViewBinding {
    /**
     * CoordinatorLayout root cast in bind and returned by getRoot.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    public final android.widget.ImageView ivPersonalBg;

    /**
     * A nested binding, not a view. Its getRoot is the view found under R.id.top_info, and its own
     * fields reach the views inside that included layout.
     */
    public final AituLayoutOtherTopInfoBinding topInfo;

    public final com.google.android.material.tabs.TabLayout tabLayout;

    public final android.widget.LinearLayout llBlackTips;

    public final android.widget.TextView tvBlackTips;

    /**
     * Typed as ViewPager2, not the older ViewPager, so the code that uses it must use ViewPager2's
     * adapter and page-change APIs.
     */
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Typed as a plain View, so any view class under toolbar_background passes the lookup.
     */
    public final android.view.View toolbarBackground;

    public final android.widget.ImageView ivBack;

    public final android.widget.ImageView ivToolbarShare;

    public final android.widget.ImageView ivToolbarClubSetting;

    public final android.widget.LinearLayout llBottom;

    /**
     * Private: bind is the only caller, and it passes only views and the nested binding it has
     * verified.
     */
    private AituActivityScrawlOthersBinding(androidx.coordinatorlayout.widget.CoordinatorLayout rootView, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.ImageView ivPersonalBg, AituLayoutOtherTopInfoBinding topInfo, com.google.android.material.tabs.TabLayout tabLayout, android.widget.LinearLayout llBlackTips, android.widget.TextView tvBlackTips, androidx.viewpager2.widget.ViewPager2 viewPager, android.view.View toolbarBackground, android.widget.ImageView ivBack, android.widget.ImageView ivToolbarShare, android.widget.ImageView ivToolbarClubSetting, android.widget.LinearLayout llBottom) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivPersonalBg = ivPersonalBg;
        this.topInfo = topInfo;
        this.tabLayout = tabLayout;
        this.llBlackTips = llBlackTips;
        this.tvBlackTips = tvBlackTips;
        this.viewPager = viewPager;
        this.toolbarBackground = toolbarBackground;
        this.ivBack = ivBack;
        this.ivToolbarShare = ivToolbarShare;
        this.ivToolbarClubSetting = ivToolbarClubSetting;
        this.llBottom = llBottom;
    }

    @Override
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AituActivityScrawlOthersBinding inflate(LayoutInflater inflater) {
        // Without a parent the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static AituActivityScrawlOthersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return this layout's root; the
        // parent only provides layout params. The root is added below if requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.aitu_activity_scrawl_others, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AituActivityScrawlOthersBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks from this labeled block to the throw after it, with id left at
        // the id that failed.
        missingId: {
            id = R.id.app_bar_layout;
            // findChildViewById searches the root's descendants only and returns null for an
            // absent id; a view of a different class throws ClassCastException at this assignment.
            com.google.android.material.appbar.AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.iv_personal_bg;
            android.widget.ImageView ivPersonalBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonalBg == null) {
                break missingId;
            }
            id = R.id.top_info;
            // Fetched as a plain View because the nested binding applies its own cast. The null
            // check here covers only the absence of top_info itself.
            View topInfoView = ViewBindings.findChildViewById(rootView, id);
            if (topInfoView == null) {
                break missingId;
            }
            // The nested bind searches only inside topInfoView and runs before tab_layout is
            // looked up. If a view inside it is missing, its own NullPointerException, naming an
            // id from aitu_layout_other_top_info, propagates out of this method. A top_info view
            // that is not a LinearLayout throws ClassCastException.
            AituLayoutOtherTopInfoBinding topInfo = AituLayoutOtherTopInfoBinding.bind(topInfoView);
            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.ll_black_tips;
            android.widget.LinearLayout llBlackTips = ViewBindings.findChildViewById(rootView, id);
            if (llBlackTips == null) {
                break missingId;
            }
            id = R.id.tv_black_tips;
            android.widget.TextView tvBlackTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBlackTips == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.toolbar_background;
            android.view.View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }
            // Lookups are scoped to this root, so iv_back, also used by other layouts in this
            // package, resolves only to the view in this tree.
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_toolbar_share;
            android.widget.ImageView ivToolbarShare = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarShare == null) {
                break missingId;
            }
            id = R.id.iv_toolbar_club_setting;
            android.widget.ImageView ivToolbarClubSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarClubSetting == null) {
                break missingId;
            }
            id = R.id.ll_bottom;
            android.widget.LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }
            // Reached only after all twelve checks and the nested bind succeed. A root that is not
            // a CoordinatorLayout throws ClassCastException here.
            return new AituActivityScrawlOthersBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, appBarLayout, ivPersonalBg, topInfo, tabLayout, llBlackTips, tvBlackTips, viewPager, toolbarBackground, ivBack, ivToolbarShare, ivToolbarClubSetting, llBottom);
        }
        // Turns the failing int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
