/*
 * Binds the social_activity_user_rank layout under a CoordinatorLayout root: an AppBarLayout, a
 * plain View, three TextViews, two ImageViews, a ViewPager2 and an included tab layout. bind looks
 * up the nine ids one after another and stops at the first one it cannot find. The included tab
 * becomes its own SocialLayoutRankTabBinding rather than a plain view. inflate only inflates the
 * layout, and optionally attaches it, before calling bind.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/social_activity_user_rank.xml: one final field for each view with an id. */
public final class SocialActivityUserRankBinding implements ViewBinding {
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * Fields b to j follow bind's lookup order: ablRank, vRankToolbarBg, tvRankToolbarTitle,
     * ivRankBack, ivRankHeader, includeRankTab, tvRankLocalTitle, tvRankAllTitle, vpRank.
     */
    public final com.google.android.material.appbar.AppBarLayout b;

    public final android.view.View c;

    public final android.widget.TextView d;

    public final android.widget.ImageView e;

    public final android.widget.ImageView f;

    /**
     * g is a binding, not a view: its own fields reach the views inside the included layout, and
     * its getRoot gives the included root.
     */
    public final com.android.ddat.user.databinding.SocialLayoutRankTabBinding g;

    public final android.widget.TextView h;

    public final android.widget.TextView i;

    public final androidx.viewpager2.widget.ViewPager2 j;

    private SocialActivityUserRankBinding(androidx.coordinatorlayout.widget.CoordinatorLayout rootView, com.google.android.material.appbar.AppBarLayout b, android.view.View c, android.widget.TextView d, android.widget.ImageView e, android.widget.ImageView f, com.android.ddat.user.databinding.SocialLayoutRankTabBinding g, android.widget.TextView h, android.widget.TextView i, androidx.viewpager2.widget.ViewPager2 j) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    public static SocialActivityUserRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SocialActivityUserRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.social_activity_user_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SocialActivityUserRankBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ablRank;
            com.google.android.material.appbar.AppBarLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.vRankToolbarBg;
            android.view.View c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tvRankToolbarTitle;
            android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.ivRankBack;
            android.widget.ImageView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.ivRankHeader;
            android.widget.ImageView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.includeRankTab;
            // The include's id is first looked up as a plain view, so an absent include is
            // reported through missingId like the other views.
            View gRoot = ViewBindings.findChildViewById(rootView, id);
            if (gRoot == null) {
                break missingId;
            }
            // A view absent inside the included layout throws from SocialLayoutRankTabBinding.bind
            // with that inner id, not through this block's missingId.
            com.android.ddat.user.databinding.SocialLayoutRankTabBinding g = com.android.ddat.user.databinding.SocialLayoutRankTabBinding.bind(gRoot);
            id = R.id.tvRankLocalTitle;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.tvRankAllTitle;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.vpRank;
            androidx.viewpager2.widget.ViewPager2 j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            // The cast requires the layout root to be a CoordinatorLayout.
            return new SocialActivityUserRankBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, b, c, d, e, f, g, h, i, j);
        }
        // id holds whichever of the nine ids was being looked up at the break, for example vpRank
        // when only the ViewPager2 is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
