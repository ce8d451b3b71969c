/*
 * Binds the activity_changepwd layout. inflate builds the tree and bind gathers ten views by id:
 * one ImageView, three EditTexts, three CheckBoxes and three TextViews. Lookups go through
 * ViewBindings.findChildViewById inside a labeled block, so every failed lookup jumps to one
 * shared throw. The root ConstraintLayout is held twice, as rootView and as clChangePwd.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_changepwd.xml: one final field for each view with an id. */
public final class ActivityChangepwdBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Not looked up by id: bind passes the root itself here, so clChangePwd and getRoot() are the
     * same ConstraintLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout clChangePwd;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etOldPwd;

    public final android.widget.CheckBox cbOldPwd;

    public final android.widget.EditText etNewPwd;

    public final android.widget.CheckBox cbNewPwd;

    public final android.widget.TextView tvPasswordTips;

    public final android.widget.EditText etPasswordAgain;

    public final android.widget.CheckBox cbPasswordAgain;

    public final android.widget.TextView tvPasswordInconsistent;

    public final android.widget.TextView tvConfirm;

    /**
     * Receives the root twice, once for rootView and once for clChangePwd, and stores every
     * reference unchanged.
     */
    private ActivityChangepwdBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout clChangePwd, android.widget.ImageView ivBack, android.widget.EditText etOldPwd, android.widget.CheckBox cbOldPwd, android.widget.EditText etNewPwd, android.widget.CheckBox cbNewPwd, android.widget.TextView tvPasswordTips, android.widget.EditText etPasswordAgain, android.widget.CheckBox cbPasswordAgain, android.widget.TextView tvPasswordInconsistent, android.widget.TextView tvConfirm) {
        this.rootView = rootView;
        this.clChangePwd = clChangePwd;
        this.ivBack = ivBack;
        this.etOldPwd = etOldPwd;
        this.cbOldPwd = cbOldPwd;
        this.etNewPwd = etNewPwd;
        this.cbNewPwd = cbNewPwd;
        this.tvPasswordTips = tvPasswordTips;
        this.etPasswordAgain = etPasswordAgain;
        this.cbPasswordAgain = cbPasswordAgain;
        this.tvPasswordInconsistent = tvPasswordInconsistent;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityChangepwdBinding inflate(LayoutInflater inflater) {
        // Leaves the inflated root without a parent; the caller has to attach it.
        return inflate(inflater, null, false);
    }

    public static ActivityChangepwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; it is added to in the next step only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_changepwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChangepwdBinding bind(View rootView) {
        // Each lookup first writes its id here, so after a break id names exactly the view that
        // was missing.
        int id;
        // A null lookup breaks out of this block. The return inside it runs only when all ten
        // succeed, so the code after the block runs only for a missing view.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches under rootView. A null result is the only failure tested;
            // a view of the wrong class fails at the assignment with ClassCastException instead.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_old_pwd;
            android.widget.EditText etOldPwd = ViewBindings.findChildViewById(rootView, id);
            if (etOldPwd == null) {
                break missingId;
            }
            id = R.id.cb_old_pwd;
            android.widget.CheckBox cbOldPwd = ViewBindings.findChildViewById(rootView, id);
            if (cbOldPwd == null) {
                break missingId;
            }
            id = R.id.et_new_pwd;
            android.widget.EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (etNewPwd == null) {
                break missingId;
            }
            id = R.id.cb_new_pwd;
            android.widget.CheckBox cbNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (cbNewPwd == null) {
                break missingId;
            }
            id = R.id.tv_password_tips;
            android.widget.TextView tvPasswordTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordTips == null) {
                break missingId;
            }
            id = R.id.et_password_again;
            android.widget.EditText etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordAgain == null) {
                break missingId;
            }
            id = R.id.cb_password_again;
            android.widget.CheckBox cbPasswordAgain = ViewBindings.findChildViewById(rootView, id);
            if (cbPasswordAgain == null) {
                break missingId;
            }
            id = R.id.tv_password_inconsistent;
            android.widget.TextView tvPasswordInconsistent = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordInconsistent == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // Both casts of the root require a ConstraintLayout at the top of the layout.
            return new ActivityChangepwdBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etOldPwd, cbOldPwd, etNewPwd, cbNewPwd, tvPasswordTips, etPasswordAgain, cbPasswordAgain, tvPasswordInconsistent, tvConfirm);
        }
        // getResourceName turns the saved id into its package:type/entry name; with no tv_confirm
        // in the layout, for example, the message ends in id/tv_confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
