/*
 * Turns the layout activity_likes into one object holding references to its views. Inflate creates
 * the view tree and calls bind. Bind finds two children by id and either builds the instance or
 * throws, naming the first id it could not find.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_likes.xml: one final field for each view with an id. */
public final class ActivityLikesBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView mBack;

    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

    private ActivityLikesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView mBack, androidx.recyclerview.widget.RecyclerView mRecyclerView) {
        this.rootView = rootView;
        this.mBack = mBack;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLikesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach, so bind always receives the inflated ConstraintLayout
     * itself. Attaching is then done with addView, which requires a non-null parent.
     */
    public static ActivityLikesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_likes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLikesBinding bind(View rootView) {
        int id;
        // A failed lookup breaks to the error path with id still set. If both views are absent,
        // the message names m_back because it is checked first.
        missingId: {
            id = R.id.m_back;
            android.widget.ImageView mBack = ViewBindings.findChildViewById(rootView, id);
            if (mBack == null) {
                break missingId;
            }
            id = R.id.m_recycler_view;
            androidx.recyclerview.widget.RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }
            return new ActivityLikesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mBack, mRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
