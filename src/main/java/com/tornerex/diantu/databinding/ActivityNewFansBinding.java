/*
 * Wraps R.layout.activity_new_fans under a ConstraintLayout root: a back image, a title, a search
 * field and a RecyclerView. Both inflate overloads route through bind, which resolves the four ids
 * in order and returns a binding only when all exist.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_new_fans.xml: one final field for each view with an id. */
public final class ActivityNewFansBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitle;

    public final android.widget.EditText etSearch;

    /**
     * This class sets no adapter or layout manager, and RecyclerView shows nothing until the
     * caller sets both.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private ActivityNewFansBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.EditText etSearch, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityNewFansBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed so the inflater can build LayoutParams, but attaching is done here by
     * addView and only when attachToParent is true, which then needs a non-null parent.
     */
    public static ActivityNewFansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNewFansBinding bind(View rootView) {
        int id;
        // Each lookup first records its id, so a break leaves id at the first missing view; with
        // et_search absent, recycler_view is never searched and the message names et_search.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.et_search;
            android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; the cast throws ClassCastException for
            // a root that is not a ConstraintLayout.
            return new ActivityNewFansBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitle, etSearch, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
