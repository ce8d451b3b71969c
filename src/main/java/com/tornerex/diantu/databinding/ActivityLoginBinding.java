/*
 * Exposes the sixteen id'd views of R.layout.activity_login under a ConstraintLayout root: two
 * EditTexts, two CheckBoxes, several TextViews and ImageViews, four plain View fields and a
 * ConstraintLayout Group. Either inflate overload builds the tree and hands its root to bind. bind
 * resolves the sixteen ids in the order the fields are declared and builds the binding only when
 * all are found. The object keeps no state besides these view references.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_login.xml: one final field for each view with an id. */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type is narrowed from View to
     * ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etAccount;

    public final android.widget.EditText etPassword;

    public final android.widget.CheckBox cbShowPassword;

    public final android.widget.TextView tvForgetPassword;

    public final android.widget.TextView tvLogin;

    public final android.widget.TextView tvRegister;

    public final android.widget.ImageView ivWechatLogin;

    public final android.widget.CheckBox cbAgreement;

    public final android.widget.TextView tvAgreement;

    public final android.widget.TextView tvAgreementTip;

    /**
     * viewTipMask1 to viewTipMask4 are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    public final android.view.View viewTipMask1;

    public final android.view.View viewTipMask2;

    public final android.view.View viewTipMask3;

    public final android.view.View viewTipMask4;

    /**
     * As a ConstraintLayout Group, its visibility and elevation are applied to the views it
     * references in the layout XML, so hiding it hides them together.
     */
    public final androidx.constraintlayout.widget.Group groupAgreementTip;

    /**
     * Only bind calls this constructor, and only with sixteen non-null views, so every public
     * field is set once and is never null.
     */
    private ActivityLoginBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etAccount, android.widget.EditText etPassword, android.widget.CheckBox cbShowPassword, android.widget.TextView tvForgetPassword, android.widget.TextView tvLogin, android.widget.TextView tvRegister, android.widget.ImageView ivWechatLogin, android.widget.CheckBox cbAgreement, android.widget.TextView tvAgreement, android.widget.TextView tvAgreementTip, android.view.View viewTipMask1, android.view.View viewTipMask2, android.view.View viewTipMask3, android.view.View viewTipMask4, androidx.constraintlayout.widget.Group groupAgreementTip) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.cbShowPassword = cbShowPassword;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.ivWechatLogin = ivWechatLogin;
        this.cbAgreement = cbAgreement;
        this.tvAgreement = tvAgreement;
        this.tvAgreementTip = tvAgreementTip;
        this.viewTipMask1 = viewTipMask1;
        this.viewTipMask2 = viewTipMask2;
        this.viewTipMask3 = viewTipMask3;
        this.viewTipMask4 = viewTipMask4;
        this.groupAgreementTip = groupAgreementTip;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching, so the root's layout_ attributes are not
     * turned into LayoutParams.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so it can create matching LayoutParams, always with
     * attachToRoot false; the manual addView runs only when attachToParent is true, which requires
     * a non-null parent.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming the first view not found.
        // Fields are checked from ivBack down to groupAgreementTip, so a layout missing both
        // tv_login and cb_agreement reports only tv_login.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_account;
            android.widget.EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }
            id = R.id.et_password;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.cb_show_password;
            android.widget.CheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbShowPassword == null) {
                break missingId;
            }
            id = R.id.tv_forget_password;
            android.widget.TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }
            id = R.id.tv_login;
            android.widget.TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }
            id = R.id.tv_register;
            android.widget.TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }
            id = R.id.iv_wechat_login;
            android.widget.ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivWechatLogin == null) {
                break missingId;
            }
            id = R.id.cb_agreement;
            android.widget.CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }
            id = R.id.tv_agreement;
            android.widget.TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }
            id = R.id.tv_agreement_tip;
            android.widget.TextView tvAgreementTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementTip == null) {
                break missingId;
            }
            id = R.id.view_tip_mask1;
            android.view.View viewTipMask1 = ViewBindings.findChildViewById(rootView, id);
            if (viewTipMask1 == null) {
                break missingId;
            }
            id = R.id.view_tip_mask2;
            android.view.View viewTipMask2 = ViewBindings.findChildViewById(rootView, id);
            if (viewTipMask2 == null) {
                break missingId;
            }
            id = R.id.view_tip_mask3;
            android.view.View viewTipMask3 = ViewBindings.findChildViewById(rootView, id);
            if (viewTipMask3 == null) {
                break missingId;
            }
            id = R.id.view_tip_mask4;
            android.view.View viewTipMask4 = ViewBindings.findChildViewById(rootView, id);
            if (viewTipMask4 == null) {
                break missingId;
            }
            id = R.id.group_agreement_tip;
            androidx.constraintlayout.widget.Group groupAgreementTip = ViewBindings.findChildViewById(rootView, id);
            if (groupAgreementTip == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if
            // the inflated root is not a ConstraintLayout.
            return new ActivityLoginBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etAccount, etPassword, cbShowPassword, tvForgetPassword, tvLogin, tvRegister, ivWechatLogin, cbAgreement, tvAgreement, tvAgreementTip, viewTipMask1, viewTipMask2, viewTipMask3, viewTipMask4, groupAgreementTip);
        }
        // The local missingId shares its spelling with the block label, which Java allows because
        // labels have their own namespace. getResourceName turns the int id into its
        // package:type/entry name, and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException at bind time rather than later, at
        // first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
