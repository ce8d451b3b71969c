/*
 * Binds the activity_exp_rules layout. inflate creates the tree, and bind collects a back image, a
 * SlidingTabLayout and a ViewPager below the ConstraintLayout root, returning them together or
 * throwing on the first one absent. Nothing here links the tab layout to the pager or gives the
 * pager an adapter.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_exp_rules.xml: one final field for each view with an id. */
public final class ActivityExpRulesBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView backButton;

    public final com.flyco.tablayout.SlidingTabLayout tabLayout;

    public final androidx.viewpager.widget.ViewPager viewPager;

    private ActivityExpRulesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView backButton, com.flyco.tablayout.SlidingTabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityExpRulesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityExpRulesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout parameters from parent without
        // adding it; the add below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_exp_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExpRulesBinding bind(View rootView) {
        int id;
        // In this labeled block, each failed lookup breaks out with id set to the view that was
        // missing, and the code after the block throws with that id's resource name.
        missingId: {
            id = R.id.back_button;
            android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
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
            // The cast needs the layout's root to be a ConstraintLayout.
            return new ActivityExpRulesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backButton, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
