/*
 * Holds the views of the activity_order_list layout in final fields: a back ImageView, a search
 * EditText, a clear ImageView, a flyco SlidingTabLayout and an androidx ViewPager, next to the
 * ConstraintLayout root. Both inflate overloads inflate the layout and delegate to bind, so every
 * way of getting a binding runs the same lookups. All of them fail the same way, with a
 * NullPointerException naming the first id not found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_order_list.xml: one final field for each view with an id. */
public final class ActivityOrderListBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etSearch;

    public final android.widget.ImageView ivClear;

    /**
     * Typed as the library's SlidingTabLayout, so the view under R.id.tab_layout must be that
     * class. The generic result of findChildViewById is cast when it is assigned, and a view of
     * another type fails with ClassCastException.
     */
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    public final androidx.viewpager.widget.ViewPager viewPager;

    private ActivityOrderListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etSearch, android.widget.ImageView ivClear, com.flyco.tablayout.SlidingTabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params for the root, so the
     * root's layout_ attributes are not applied at this point.
     */
    public static ActivityOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root and not parent is returned. If attachToParent
        // is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOrderListBinding bind(View rootView) {
        int id;
        // Each id is set before its search, so a break out of this labeled block leaves id naming
        // the missing view.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_search;
            android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.iv_clear;
            android.widget.ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            com.flyco.tablayout.SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all five views were found. The cast requires a ConstraintLayout
            // root, or it throws ClassCastException.
            return new ActivityOrderListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etSearch, ivClear, tabLayout, viewPager);
        }
        // Only a break reaches this point. The id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
