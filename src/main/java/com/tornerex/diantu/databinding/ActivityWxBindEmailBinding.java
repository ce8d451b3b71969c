/*
 * Wraps layout activity_wx_bind_email. It holds a ConstraintLayout root with a back ImageView, two
 * EditTexts and four TextViews. Callers either inflate the layout, which always ends in bind, or
 * call bind on a view they already have. bind checks seven ids in a fixed order and builds the
 * object only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_wx_bind_email.xml: one final field for each view with an id. */
public final class ActivityWxBindEmailBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot returns it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etPhone;

    public final android.widget.TextView tvHint;

    public final android.widget.EditText etVerificationCode;

    public final android.widget.TextView tvSendCode;

    public final android.widget.TextView tvCodeHint;

    /**
     * Typed as TextView rather than Button, so only TextView methods are available through this
     * field.
     */
    public final android.widget.TextView btBind;

    /**
     * Private: only bind constructs this, after every lookup has succeeded.
     */
    private ActivityWxBindEmailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etPhone, android.widget.TextView tvHint, android.widget.EditText etVerificationCode, android.widget.TextView tvSendCode, android.widget.TextView tvCodeHint, android.widget.TextView btBind) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etPhone = etPhone;
        this.tvHint = tvHint;
        this.etVerificationCode = etVerificationCode;
        this.tvSendCode = tvSendCode;
        this.tvCodeHint = tvCodeHint;
        this.btBind = btBind;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWxBindEmailBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityWxBindEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root instead of the parent; the
        // root is attached below when asked. Calling with attachToParent true and a null parent
        // throws on addView.
        View root = inflater.inflate(R.layout.activity_wx_bind_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWxBindEmailBinding bind(View rootView) {
        int id;
        // Leaving this labeled block by break skips the return and reaches the throw. id always
        // holds the id whose lookup just failed.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when nothing has the id. A view of another class under that id fails the
            // assignment with ClassCastException.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.et_phone;
            android.widget.EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }
            id = R.id.tv_hint;
            android.widget.TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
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
            id = R.id.tv_code_hint;
            android.widget.TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeHint == null) {
                break missingId;
            }
            id = R.id.bt_bind;
            android.widget.TextView btBind = ViewBindings.findChildViewById(rootView, id);
            if (btBind == null) {
                break missingId;
            }
            // All seven views were found. The cast of the root happens only now, so a
            // non-ConstraintLayout root throws ClassCastException after the lookups.
            return new ActivityWxBindEmailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etPhone, tvHint, etVerificationCode, tvSendCode, tvCodeHint, btBind);
        }
        // Builds a readable package:type/entry name from the int id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
