/*
 * Binds the user_activity_choose_label layout: three TextViews and a RecyclerView under a
 * LinearLayout root. Callers reach the views through the final fields once bind has found all of
 * them. bind checks tvSkip, tvFillLabelTitle, rvFillLabels and tvFillInfoNext in that order and
 * throws a NullPointerException with the resource name of the first one absent. Both inflate
 * overloads lead to bind.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/user_activity_choose_label.xml: one final field for each view with an id. */
public final class UserActivityChooseLabelBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView tvSkip;

    public final android.widget.TextView tvFillLabelTitle;

    public final androidx.recyclerview.widget.RecyclerView rvFillLabels;

    public final android.widget.TextView tvFillInfoNext;

    private UserActivityChooseLabelBinding(android.widget.LinearLayout rootView, android.widget.TextView tvSkip, android.widget.TextView tvFillLabelTitle, androidx.recyclerview.widget.RecyclerView rvFillLabels, android.widget.TextView tvFillInfoNext) {
        this.rootView = rootView;
        this.tvSkip = tvSkip;
        this.tvFillLabelTitle = tvFillLabelTitle;
        this.rvFillLabels = rvFillLabels;
        this.tvFillInfoNext = tvFillInfoNext;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is neither attached nor given parent-based
     * layout params.
     */
    public static UserActivityChooseLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it.
     */
    public static UserActivityChooseLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_activity_choose_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserActivityChooseLabelBinding bind(View rootView) {
        int id;
        // Every lookup that returns null breaks out to the throw below and skips the constructor,
        // so a binding never holds a null field.
        missingId: {
            id = R.id.tvSkip;
            android.widget.TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }
            id = R.id.tvFillLabelTitle;
            android.widget.TextView tvFillLabelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFillLabelTitle == null) {
                break missingId;
            }
            id = R.id.rvFillLabels;
            androidx.recyclerview.widget.RecyclerView rvFillLabels = ViewBindings.findChildViewById(rootView, id);
            if (rvFillLabels == null) {
                break missingId;
            }
            id = R.id.tvFillInfoNext;
            android.widget.TextView tvFillInfoNext = ViewBindings.findChildViewById(rootView, id);
            if (tvFillInfoNext == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; the found views are passed
            // in the same order as the fields.
            return new UserActivityChooseLabelBinding((android.widget.LinearLayout) rootView, tvSkip, tvFillLabelTitle, rvFillLabels, tvFillInfoNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
