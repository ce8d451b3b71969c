/*
 * Wraps layout activity_wx_bind_phone, holding a ConstraintLayout root with a back ImageView, two
 * EditTexts and four TextViews. The inflate overloads create the view tree and hand it to bind.
 * bind looks up the seven ids in order, stops at the first missing one, and either returns a
 * binding with every field non-null or throws a NullPointerException naming that id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_wx_bind_phone.xml: one final field for each view with an id. */
public final class ActivityWxBindPhoneBinding implements ViewBinding {
    /**
     * The ConstraintLayout that bind was given; getRoot returns it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etPhone;

    public final android.widget.TextView tvPhoneError;

    public final android.widget.EditText etVerificationCode;

    public final android.widget.TextView tvSendCode;

    public final android.widget.TextView tvCodeError;

    public final android.widget.TextView tvBind;

    /**
     * Private constructor. bind is the only caller and passes views it has already checked.
     */
    private ActivityWxBindPhoneBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etPhone, android.widget.TextView tvPhoneError, android.widget.EditText etVerificationCode, android.widget.TextView tvSendCode, android.widget.TextView tvCodeError, android.widget.TextView tvBind) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etPhone = etPhone;
        this.tvPhoneError = tvPhoneError;
        this.etVerificationCode = etVerificationCode;
        this.tvSendCode = tvSendCode;
        this.tvCodeError = tvCodeError;
        this.tvBind = tvBind;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWxBindPhoneBinding inflate(LayoutInflater inflater) {
        // A null parent means no attaching and no parent-derived layout params for the root.
        return inflate(inflater, null, false);
    }

    public static ActivityWxBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root and not the parent; the
        // parent only supplies layout params. Attaching is done by hand below and fails on a null
        // parent.
        View root = inflater.inflate(R.layout.activity_wx_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWxBindPhoneBinding bind(View rootView) {
        int id;
        // Labeled block: any failed lookup breaks to the code after it, where id still names that
        // lookup.
        missingId: {
            id = R.id.iv_back;
            // ViewBindings.findChildViewById looks among the root's descendants, excluding the
            // root, and gives null when no view has the id.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_phone;
            android.widget.EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }
            // Lookup order decides what is reported. If tv_phone_error is missing, ivBack and
            // etPhone are found, the exception names tv_phone_error, and et_verification_code
            // onward are never searched.
            id = R.id.tv_phone_error;
            android.widget.TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneError == null) {
                break missingId;
            }
            id = R.id.et_verification_code;
            android.widget.EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }
            id = R.id.tv_send_code;
            android.widget.TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }
            id = R.id.tv_code_error;
            android.widget.TextView tvCodeError = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeError == null) {
                break missingId;
            }
            id = R.id.tv_bind;
            android.widget.TextView tvBind = ViewBindings.findChildViewById(rootView, id);
            if (tvBind == null) {
                break missingId;
            }
            // Reached only when all seven views exist. Casting a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ActivityWxBindPhoneBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etPhone, tvPhoneError, etVerificationCode, tvSendCode, tvCodeError, tvBind);
        }
        // Converts the failing int id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
