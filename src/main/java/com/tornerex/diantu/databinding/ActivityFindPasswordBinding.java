/*
 * Binds the activity_find_password layout. inflate creates the tree, and bind looks up eighteen
 * child views in a fixed order, then builds an object holding them with the ScrollView root.
 * svParent is the root itself rather than a looked-up child, so it and getRoot() return the same
 * ScrollView.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_find_password.xml: one final field for each view with an id. */
public final class ActivityFindPasswordBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); the same object is also stored in the public svParent field.
     */
    private final android.widget.ScrollView rootView;

    /**
     * findChildViewById never returns the root itself, so bind passes rootView for this field, and
     * svParent == getRoot() always holds.
     */
    public final android.widget.ScrollView svParent;

    public final android.widget.ImageView ivDothreePop;

    public final android.widget.TextView tvAreaNumber;

    public final android.widget.ImageView ivNumberClose;

    public final android.widget.EditText etTelephone;

    public final android.widget.ImageView ivPhoneClose;

    public final android.widget.TextView tvTooltipPhone;

    public final android.widget.LinearLayout llTooltipPhone;

    public final android.widget.LinearLayout llTooltipEmail;

    public final android.widget.TextView tvPhoneSendCodeDes;

    public final android.widget.EditText etCaptcha;

    public final android.widget.TextView tvSendcode;

    public final android.widget.EditText etPassword;

    public final android.widget.CheckBox cbResetPwd;

    public final android.widget.TextView tvResetPwdError;

    public final android.widget.EditText etPasswordAgain;

    public final android.widget.CheckBox cbConfirmPwd;

    public final android.widget.TextView tvConfirmResetPwdError;

    public final android.widget.TextView tvResetPwd;

    /**
     * Private: only bind creates instances, passing each view after its null check. Many
     * parameters share the EditText, TextView or ImageView type, so a swapped argument would
     * compile and bind the wrong view.
     */
    private ActivityFindPasswordBinding(android.widget.ScrollView rootView, android.widget.ScrollView svParent, android.widget.ImageView ivDothreePop, android.widget.TextView tvAreaNumber, android.widget.ImageView ivNumberClose, android.widget.EditText etTelephone, android.widget.ImageView ivPhoneClose, android.widget.TextView tvTooltipPhone, android.widget.LinearLayout llTooltipPhone, android.widget.LinearLayout llTooltipEmail, android.widget.TextView tvPhoneSendCodeDes, android.widget.EditText etCaptcha, android.widget.TextView tvSendcode, android.widget.EditText etPassword, android.widget.CheckBox cbResetPwd, android.widget.TextView tvResetPwdError, android.widget.EditText etPasswordAgain, android.widget.CheckBox cbConfirmPwd, android.widget.TextView tvConfirmResetPwdError, android.widget.TextView tvResetPwd) {
        this.rootView = rootView;
        this.svParent = svParent;
        this.ivDothreePop = ivDothreePop;
        this.tvAreaNumber = tvAreaNumber;
        this.ivNumberClose = ivNumberClose;
        this.etTelephone = etTelephone;
        this.ivPhoneClose = ivPhoneClose;
        this.tvTooltipPhone = tvTooltipPhone;
        this.llTooltipPhone = llTooltipPhone;
        this.llTooltipEmail = llTooltipEmail;
        this.tvPhoneSendCodeDes = tvPhoneSendCodeDes;
        this.etCaptcha = etCaptcha;
        this.tvSendcode = tvSendcode;
        this.etPassword = etPassword;
        this.cbResetPwd = cbResetPwd;
        this.tvResetPwdError = tvResetPwdError;
        this.etPasswordAgain = etPasswordAgain;
        this.cbConfirmPwd = cbConfirmPwd;
        this.tvConfirmResetPwdError = tvConfirmResetPwdError;
        this.tvResetPwd = tvResetPwd;
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached,
        // leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach false here even when attaching, so inflate returns the layout root rather than
        // the parent; the root is added on the next line.
        View root = inflater.inflate(R.layout.activity_find_password, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There are eighteen lookups in declaration order. The first that returns null ends the
     * search, so one error reports one missing view even when several are absent.
     */
    public static ActivityFindPasswordBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed.
            id = R.id.iv_dothree_pop;
            // findChildViewById searches only below rootView and returns null for every id if
            // rootView is not a ViewGroup, which makes this first check fail.
            android.widget.ImageView ivDothreePop = ViewBindings.findChildViewById(rootView, id);
            if (ivDothreePop == null) {
                break missingId;
            }
            id = R.id.tv_area_number;
            android.widget.TextView tvAreaNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaNumber == null) {
                break missingId;
            }
            id = R.id.iv_number_close;
            android.widget.ImageView ivNumberClose = ViewBindings.findChildViewById(rootView, id);
            if (ivNumberClose == null) {
                break missingId;
            }
            id = R.id.et_telephone;
            android.widget.EditText etTelephone = ViewBindings.findChildViewById(rootView, id);
            if (etTelephone == null) {
                break missingId;
            }
            id = R.id.iv_phone_close;
            android.widget.ImageView ivPhoneClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneClose == null) {
                break missingId;
            }
            id = R.id.tv_tooltip_phone;
            android.widget.TextView tvTooltipPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvTooltipPhone == null) {
                break missingId;
            }
            id = R.id.ll_tooltip_phone;
            android.widget.LinearLayout llTooltipPhone = ViewBindings.findChildViewById(rootView, id);
            if (llTooltipPhone == null) {
                break missingId;
            }
            id = R.id.ll_tooltip_email;
            android.widget.LinearLayout llTooltipEmail = ViewBindings.findChildViewById(rootView, id);
            if (llTooltipEmail == null) {
                break missingId;
            }
            id = R.id.tv_phone_send_code_des;
            android.widget.TextView tvPhoneSendCodeDes = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneSendCodeDes == null) {
                break missingId;
            }
            id = R.id.et_captcha;
            android.widget.EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) {
                break missingId;
            }
            id = R.id.tv_sendcode;
            android.widget.TextView tvSendcode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendcode == null) {
                break missingId;
            }
            id = R.id.et_password;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.cb_reset_pwd;
            android.widget.CheckBox cbResetPwd = ViewBindings.findChildViewById(rootView, id);
            if (cbResetPwd == null) {
                break missingId;
            }
            id = R.id.tv_reset_pwd_error;
            android.widget.TextView tvResetPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPwdError == null) {
                break missingId;
            }
            id = R.id.et_password_again;
            android.widget.EditText etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordAgain == null) {
                break missingId;
            }
            id = R.id.cb_confirm_pwd;
            android.widget.CheckBox cbConfirmPwd = ViewBindings.findChildViewById(rootView, id);
            if (cbConfirmPwd == null) {
                break missingId;
            }
            id = R.id.tv_confirm_reset_pwd_error;
            android.widget.TextView tvConfirmResetPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmResetPwdError == null) {
                break missingId;
            }
            id = R.id.tv_reset_pwd;
            android.widget.TextView tvResetPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPwd == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ScrollView, otherwise
            // ClassCastException; rootView is passed twice, first as the root and then as
            // svParent.
            return new ActivityFindPasswordBinding((android.widget.ScrollView) rootView, (android.widget.ScrollView) rootView, ivDothreePop, tvAreaNumber, ivNumberClose, etTelephone, ivPhoneClose, tvTooltipPhone, llTooltipPhone, llTooltipEmail, tvPhoneSendCodeDes, etCaptcha, tvSendcode, etPassword, cbResetPwd, tvResetPwdError, etPasswordAgain, cbConfirmPwd, tvConfirmResetPwdError, tvResetPwd);
        }
        // Example: if et_captcha is missing, the nine checks before it pass, id holds
        // R.id.et_captcha, and the message ends with its full name, of the form
        // package:id/et_captcha.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so no binding object is returned when any lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
