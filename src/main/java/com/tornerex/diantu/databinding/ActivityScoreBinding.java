/*
 * Wraps the inflated activity_score layout in an object holding its ConstraintLayout root and
 * three child views. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the three ids in turn and returns a binding only when all three exist. Otherwise it
 * throws a NullPointerException naming the missing id, so a layout edit that drops iv_back,
 * tab_layout or view_pager fails when the binding is built.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_score.xml: one final field for each view with an id. */
public final class ActivityScoreBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView it;

    public final com.flyco.tablayout.SlidingTabLayout vt;

    public final androidx.viewpager.widget.ViewPager vp;

    private ActivityScoreBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView it, com.flyco.tablayout.SlidingTabLayout vt, androidx.viewpager.widget.ViewPager vp) {
        this.rootView = rootView;
        this.it = it;
        this.vt = vt;
        this.vp = vp;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityScoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root afterwards, so the returned root is
     * always the layout's own view. When attachToParent is true, parent must be non-null or
     * addView throws.
     */
    public static ActivityScoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityScoreBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the id that
        // failed, so the single throw below names that exact id.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView it = ViewBindings.findChildViewById(rootView, id);
            if (it == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            com.flyco.tablayout.SlidingTabLayout vt = ViewBindings.findChildViewById(rootView, id);
            if (vt == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }
            return new ActivityScoreBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, it, vt, vp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
