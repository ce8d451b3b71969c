/*
 * Binds the login_view_sms_code layout: a TextView and a plain View under a ConstraintLayout root.
 * Its constructor is public, so a caller can also build one from views it already holds, without
 * any lookup. bind resolves tvSendVerificationCode before vLeftDivider and stops at the first one
 * that is absent.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/login_view_sms_code.xml: one final field for each view with an id. */
public final class LoginViewSmsCodeBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView tvSendVerificationCode;

    public final android.view.View vLeftDivider;

    public LoginViewSmsCodeBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvSendVerificationCode, android.view.View vLeftDivider) {
        this.rootView = rootView;
        this.tvSendVerificationCode = tvSendVerificationCode;
        this.vLeftDivider = vLeftDivider;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and returns a binding whose root is detached, for callers that add
     * it themselves.
     */
    public static LoginViewSmsCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginViewSmsCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_view_sms_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A failed lookup never yields a null field: it breaks out of the block and ends in a
     * NullPointerException carrying the absent id's resource name.
     */
    public static LoginViewSmsCodeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvSendVerificationCode;
            android.widget.TextView tvSendVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendVerificationCode == null) {
                break missingId;
            }
            id = R.id.vLeftDivider;
            android.view.View vLeftDivider = ViewBindings.findChildViewById(rootView, id);
            if (vLeftDivider == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root; any other root type fails here with a
            // ClassCastException.
            return new LoginViewSmsCodeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvSendVerificationCode, vLeftDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
