/*
 * Holds the views of the activity_profile layout in final fields: a back ImageView, an EditText
 * and two TextViews, next to the ConstraintLayout root. Both inflate overloads inflate the layout
 * and delegate to bind, which also works on a tree that is already inflated. bind searches the ids
 * in a fixed order and either builds the binding or throws a NullPointerException naming the first
 * id not found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_profile.xml: one final field for each view with an id. */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    /**
     * EditText found under R.id.et_profile, the only editable view here.
     */
    public final android.widget.EditText etProfile;

    /**
     * tvCount and tvDone are TextViews found under R.id.tv_count and R.id.tv_done.
     */
    public final android.widget.TextView tvCount;

    public final android.widget.TextView tvDone;

    private ActivityProfileBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etProfile, android.widget.TextView tvCount, android.widget.TextView tvDone) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etProfile = etProfile;
        this.tvCount = tvCount;
        this.tvDone = tvDone;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root.
        return inflate(inflater, null, false);
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root and not parent. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityProfileBinding bind(View rootView) {
        int id;
        // Each step sets id before its search, so a break out of this labeled block leaves id
        // naming the missing view. For example, if tv_count is absent, id equals R.id.tv_count
        // once iv_back and et_profile were found.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_profile;
            android.widget.EditText etProfile = ViewBindings.findChildViewById(rootView, id);
            if (etProfile == null) {
                break missingId;
            }
            id = R.id.tv_count;
            android.widget.TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tv_done;
            android.widget.TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ActivityProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etProfile, tvCount, tvDone);
        }
        // Only a break reaches this point. getResourceName gives the readable name of that id for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
