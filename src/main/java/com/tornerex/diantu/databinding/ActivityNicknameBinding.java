/*
 * Ties the back image, nickname field and save text view of R.layout.activity_nickname, under a
 * ConstraintLayout root, to typed fields. inflate builds the tree, and bind resolves the three ids
 * in order, creating the binding only when all are found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_nickname.xml: one final field for each view with an id. */
public final class ActivityNicknameBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etNickname;

    public final android.widget.TextView tvSave;

    private ActivityNicknameBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etNickname, android.widget.TextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etNickname = etNickname;
        this.tvSave = tvSave;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and no attaching, the root's layout_ attributes are not turned into
     * LayoutParams.
     */
    public static ActivityNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNicknameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNicknameBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it at the first missing view; with
        // et_nickname absent, tv_save is not searched and the exception names et_nickname.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_nickname;
            android.widget.EditText etNickname = ViewBindings.findChildViewById(rootView, id);
            if (etNickname == null) {
                break missingId;
            }
            id = R.id.tv_save;
            android.widget.TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            // The cast runs after all three lookups succeed and throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ActivityNicknameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etNickname, tvSave);
        }
        // getResourceName converts the int id into its package:type/entry name, which the
        // NullPointerException then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
