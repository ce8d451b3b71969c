/*
 * Wraps the email-binding screen's views in one object. inflate builds the tree from
 * R.layout.activity_bind_email, and bind resolves ten required ids under the root before calling
 * the private constructor. bind tries the ids in the same order as the constructor's parameters
 * and the field declarations. getRoot returns the root view that was bound. Each public field is
 * non-null after construction, or bind throws instead of returning.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_bind_email.xml: one final field for each view with an id. */
public final class ActivityBindEmailBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it typed as ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitle;

    public final android.widget.TextView tvTips;

    public final android.widget.TextView tvTipsContent;

    public final android.widget.EditText etEmail;

    public final android.widget.TextView tvEmailError;

    public final android.widget.TextView tvEmailHint;

    public final android.widget.EditText etCode;

    public final android.widget.TextView tvSendCode;

    public final android.widget.TextView tvConfirm;

    /**
     * Takes seven TextViews and two EditTexts, so swapping two arguments of the same type compiles
     * but binds the wrong views. For example, exchanging etEmail and etCode would put each field
     * on the other's view.
     */
    private ActivityBindEmailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.TextView tvTips, android.widget.TextView tvTipsContent, android.widget.EditText etEmail, android.widget.TextView tvEmailError, android.widget.TextView tvEmailHint, android.widget.EditText etCode, android.widget.TextView tvSendCode, android.widget.TextView tvConfirm) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvTips = tvTips;
        this.tvTipsContent = tvTipsContent;
        this.etEmail = etEmail;
        this.tvEmailError = tvEmailError;
        this.tvEmailHint = tvEmailHint;
        this.etCode = etCode;
        this.tvSendCode = tvSendCode;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBindEmailBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root without container layout
        // params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ActivityBindEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the root itself; attaching, when asked
        // for, happens next.
        View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then a null parent makes addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindEmailBinding bind(View rootView) {
        // Records the id being looked up so that, after a break, the error can name it.
        int id;
        // A null lookup breaks out of this labelled block; the label and the later String of the
        // same name are in separate Java namespaces.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            android.widget.TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tv_tips_content;
            android.widget.TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsContent == null) {
                break missingId;
            }
            id = R.id.et_email;
            android.widget.EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.tv_email_error;
            android.widget.TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailError == null) {
                break missingId;
            }
            id = R.id.tv_email_hint;
            android.widget.TextView tvEmailHint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailHint == null) {
                break missingId;
            }
            id = R.id.et_code;
            android.widget.EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }
            id = R.id.tv_send_code;
            android.widget.TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every lookup succeeded.
            return new ActivityBindEmailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitle, tvTips, tvTipsContent, etEmail, tvEmailError, tvEmailHint, etCode, tvSendCode, tvConfirm);
        }
        // Only the first missing id is reported. With tv_tips and tv_confirm both absent, the
        // message names tv_tips, formatted by getResourceName as package:id/tv_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
