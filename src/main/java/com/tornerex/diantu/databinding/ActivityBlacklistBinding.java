/*
 * Wraps the blacklist screen's root and its two required child views in one binding. Either
 * inflate overload builds R.layout.activity_blacklist and calls bind, which looks up R.id.back and
 * R.id.recycler_view and throws if either is absent.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_blacklist.xml: one final field for each view with an id. */
public final class ActivityBlacklistBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView back;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Private, so bindings come only from bind, which always supplies both views non-null.
     */
    private ActivityBlacklistBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView back, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.back = back;
        this.recyclerView = recyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBlacklistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBlacklistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root itself is returned. A true attachToParent then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBlacklistBinding bind(View rootView) {
        int id;
        missingId: {
            // The id variable is set before each lookup so that, after a break, it names the
            // missing view.
            id = R.id.back;
            android.widget.ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityBlacklistBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, back, recyclerView);
        }
        // If both views are missing, only back is named, since it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
