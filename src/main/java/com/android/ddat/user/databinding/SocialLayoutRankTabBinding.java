/*
 * Binds the social_layout_rank_tab layout: a LinearLayout, three TextViews and two plain Views
 * under a FrameLayout root. SocialActivityUserRankBinding reaches it by calling bind on the root
 * of its included tab, so the same lookups serve both a standalone inflate and the include. bind
 * checks the six ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/social_layout_rank_tab.xml: one final field for each view with an id. */
public final class SocialLayoutRankTabBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    /**
     * Fields b to g follow the lookup order: llRankTab, tvRankCity, tvRankTabLocal, tvRankTabAll,
     * vRankTabLocalLine, vRankTabAllLine.
     */
    public final android.widget.LinearLayout b;

    public final android.widget.TextView c;

    public final android.widget.TextView d;

    public final android.widget.TextView e;

    public final android.view.View f;

    public final android.view.View g;

    private SocialLayoutRankTabBinding(android.widget.FrameLayout rootView, android.widget.LinearLayout b, android.widget.TextView c, android.widget.TextView d, android.widget.TextView e, android.view.View f, android.view.View g) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static SocialLayoutRankTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate builds the root against parent but does not attach it, so the layout's own
     * FrameLayout reaches bind; addView attaches it when asked.
     */
    public static SocialLayoutRankTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.social_layout_rank_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SocialLayoutRankTabBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the id being searched.
        missingId: {
            id = R.id.llRankTab;
            android.widget.LinearLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tvRankCity;
            android.widget.TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tvRankTabLocal;
            android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tvRankTabAll;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.vRankTabLocalLine;
            android.view.View f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.vRankTabAllLine;
            android.view.View g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            // When used through the include, the included root must itself be a FrameLayout for
            // this cast to succeed.
            return new SocialLayoutRankTabBinding((android.widget.FrameLayout) rootView, b, c, d, e, f, g);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
