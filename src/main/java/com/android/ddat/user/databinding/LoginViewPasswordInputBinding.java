/*
 * Binds the login_view_password_input layout: a password EditText and a CheckBox under a
 * FrameLayout root, looked up once so callers use the fields instead of findViewById. inflate
 * always goes through bind, which checks etPassword, then cbPasswordVisiable, and throws on the
 * first id not found.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.user.R;

/** View binding of layout/login_view_password_input.xml: one final field for each view with an id. */
public final class LoginViewPasswordInputBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    public final android.widget.EditText etPassword;

    public final android.widget.CheckBox cbPasswordVisiable;

    private LoginViewPasswordInputBinding(android.widget.FrameLayout rootView, android.widget.EditText etPassword, android.widget.CheckBox cbPasswordVisiable) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.cbPasswordVisiable = cbPasswordVisiable;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LoginViewPasswordInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; the view is added with the layout
     * params that inflate built from parent.
     */
    public static LoginViewPasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_view_password_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginViewPasswordInputBinding bind(View rootView) {
        int id;
        // The labeled block lets every failed lookup jump with break to the same error code, with
        // the failing id left in id.
        missingId: {
            id = R.id.etPassword;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.cbPasswordVisiable;
            android.widget.CheckBox cbPasswordVisiable = ViewBindings.findChildViewById(rootView, id);
            if (cbPasswordVisiable == null) {
                break missingId;
            }
            return new LoginViewPasswordInputBinding((android.widget.FrameLayout) rootView, etPassword, cbPasswordVisiable);
        }
        // getResourceName yields the full package:id/name form, so the message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
