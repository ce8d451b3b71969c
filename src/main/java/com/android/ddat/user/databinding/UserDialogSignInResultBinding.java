/*
 * Binds the sign-in result dialog layout to typed fields. inflate creates the view tree, adds it
 * to a parent only when asked, and hands it to bind. bind finds three children by id in order and
 * stops at the first one missing, throwing a NullPointerException that names it. Otherwise it
 * casts the root to FrameLayout.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/user_dialog_sign_in_result.xml: one final field for each view with an id. */
public final class UserDialogSignInResultBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final android.widget.ImageView ivSignInBg;

    public final android.widget.TextView tvSignInResult;

    public final android.widget.TextView tvSignInResultTips;

    private UserDialogSignInResultBinding(android.widget.FrameLayout rootView, android.widget.ImageView ivSignInBg, android.widget.TextView tvSignInResult, android.widget.TextView tvSignInResultTips) {
        this.rootView = rootView;
        this.ivSignInBg = ivSignInBg;
        this.tvSignInResult = tvSignInResult;
        this.tvSignInResultTips = tvSignInResultTips;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static UserDialogSignInResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserDialogSignInResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching stays false so the call returns the dialog's own root rather than the parent;
        // a given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.user_dialog_sign_in_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserDialogSignInResultBinding bind(View rootView) {
        // Holds the id being looked up, so the message below names the view whose lookup broke out
        // of the block.
        int id;
        missingId: {
            id = R.id.ivSignInBg;
            android.widget.ImageView ivSignInBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSignInBg == null) {
                break missingId;
            }
            id = R.id.tvSignInResult;
            android.widget.TextView tvSignInResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInResult == null) {
                break missingId;
            }
            id = R.id.tvSignInResultTips;
            android.widget.TextView tvSignInResultTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInResultTips == null) {
                break missingId;
            }
            // Only reached with all three views found; a root of any type other than FrameLayout
            // throws ClassCastException.
            return new UserDialogSignInResultBinding((android.widget.FrameLayout) rootView, ivSignInBg, tvSignInResult, tvSignInResultTips);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
