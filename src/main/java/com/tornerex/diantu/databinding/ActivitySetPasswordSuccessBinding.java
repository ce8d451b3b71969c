/*
 * Inflates layout activity_set_password_success and binds tv_to_login as b and tv_success_tip as c
 * under a ConstraintLayout root. bind tries the ids in that order inside a labeled block. The
 * first absent one leaves the block and becomes a NullPointerException naming it, so the private
 * constructor sees only found views.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_set_password_success.xml: one final field for each view with an id. */
public final class ActivitySetPasswordSuccessBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView b;

    public final android.widget.TextView c;

    /**
     * Both parameters are TextView, so exchanging them compiles and silently swaps which id each
     * field holds.
     */
    private ActivitySetPasswordSuccessBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView b, android.widget.TextView c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySetPasswordSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetPasswordSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand keeps the inflated root as the value handed to bind; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_set_password_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetPasswordSuccessBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_to_login;
            android.widget.TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_success_tip;
            android.widget.TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            return new ActivitySetPasswordSuccessBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, c);
        }
        // For example, if tv_to_login is absent, tv_success_tip is never looked up and the message
        // names tv_to_login.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
