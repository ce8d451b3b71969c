/*
 * Binds the activity_transparent layout: inflate builds it from XML, and bind finds the single
 * View with id v_transparent and returns it with the ConstraintLayout root, or throws
 * NullPointerException that names the id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_transparent.xml: one final field for each view with an id. */
public final class ActivityTransparentBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are reachable on it without a cast.
     */
    public final android.view.View vTransparent;

    private ActivityTransparentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View vTransparent) {
        this.rootView = rootView;
        this.vTransparent = vTransparent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityTransparentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTransparentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; attachToParent true needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.activity_transparent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTransparentBinding bind(View rootView) {
        // id is set before the lookup so the failure path after the block can name it; a null
        // result breaks out and skips the constructor.
        int id;
        missingId: {
            id = R.id.v_transparent;
            android.view.View vTransparent = ViewBindings.findChildViewById(rootView, id);
            if (vTransparent == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityTransparentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, vTransparent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
