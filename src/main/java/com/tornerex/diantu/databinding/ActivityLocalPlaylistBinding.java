/*
 * Gives typed access to the views of R.layout.activity_local_playlist: an ImageView, a TextView
 * and a RecyclerView under a ConstraintLayout root. Both inflate overloads build the tree and pass
 * its root to bind. bind finds each required id in turn and calls the private constructor only
 * after all are found, so a returned binding never holds a null view.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_local_playlist.xml: one final field for each view with an id. */
public final class ActivityLocalPlaylistBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView btBack;
    public final android.widget.TextView buttonAnimation;
    public final androidx.recyclerview.widget.RecyclerView rvAnimation;
    private ActivityLocalPlaylistBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView btBack, android.widget.TextView buttonAnimation, androidx.recyclerview.widget.RecyclerView rvAnimation) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.buttonAnimation = buttonAnimation;
        this.rvAnimation = rvAnimation;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLocalPlaylistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never allowed to attach; the root is added by hand only when attachToParent
     * is true, so parent must then be non-null or addView throws.
     */
    public static ActivityLocalPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_local_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLocalPlaylistBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it at the first id not found;
        // with bt_back present and button_animation absent, the exception names button_animation
        // and rv_animation is never searched.
        missingId: {
            id = R.id.bt_back;
            android.widget.ImageView btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }
            id = R.id.button_animation;
            android.widget.TextView buttonAnimation = ViewBindings.findChildViewById(rootView, id);
            if (buttonAnimation == null) {
                break missingId;
            }
            id = R.id.rv_animation;
            androidx.recyclerview.widget.RecyclerView rvAnimation = ViewBindings.findChildViewById(rootView, id);
            if (rvAnimation == null) {
                break missingId;
            }
            // The cast is reached only after all three lookups succeed, and throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityLocalPlaylistBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btBack, buttonAnimation, rvAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
