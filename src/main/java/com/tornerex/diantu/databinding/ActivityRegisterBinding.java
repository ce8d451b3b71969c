/*
 * Binds the views of the registration layout to typed fields, so callers can reach them without
 * looking each one up again. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up every
 * required id in a fixed order and passes the results to the private constructor. The resulting
 * object holds only final references and no other state. If any required view is absent, bind
 * throws rather than returning a partly filled binding.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_register.xml: one final field for each view with an id. */
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it was
     * given, so a root of another type fails there with a ClassCastException.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Not found by id: bind passes the same root object for both this field and rootView, so for
     * every instance clContent and getRoot() are the same view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;

    /**
     * Each public field below is final and set once in the constructor, so a binding keeps
     * pointing at the same views; a re-inflated layout needs a new binding.
     */
    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvPhoneRegister;

    public final android.widget.TextView tvEmailRegister;

    /**
     * viewPhoneLine and viewEmailLine are typed as plain View, so only the base View API is
     * available on them without a cast.
     */
    public final android.view.View viewPhoneLine;

    public final android.view.View viewEmailLine;

    public final android.widget.EditText etUserName;

    public final android.widget.ImageView ivClearUserName;

    public final android.widget.TextView tvUserNameError;

    public final android.widget.TextView tvUserNameSuccess;

    public final android.widget.EditText etPhoneOrEmail;

    public final android.widget.ImageView ivClearPhoneOrEmail;

    public final android.widget.TextView tvPhoneOrEmailError;

    public final android.widget.TextView tvPhoneOrEmailSuccess;

    public final android.widget.TextView tvPhoneOrEmailTip;

    public final android.widget.EditText etVerificationCode;

    public final android.widget.TextView tvSendCode;

    public final android.widget.EditText etPassword;

    public final android.widget.CheckBox cbPassword;

    public final android.widget.TextView tvPasswordTips;

    public final android.widget.EditText etPasswordAgain;

    public final android.widget.CheckBox cbPasswordAgain;

    public final android.widget.TextView tvPasswordInconsistent;

    /**
     * cbRegister and cbAgreement are CheckBox views; their checked state lives in the views
     * themselves, not in this binding.
     */
    public final android.widget.CheckBox cbRegister;

    public final android.widget.CheckBox cbAgreement;

    public final android.widget.TextView tvAgreement;

    public final android.widget.TextView tvAgreementTips;

    public final android.view.View viewMaskTop;

    public final android.view.View viewMaskLeft;

    public final android.view.View viewMaskRight;

    public final android.view.View viewMaskBottom;

    /**
     * A ConstraintLayout Group, which applies visibility changes to the views it references rather
     * than drawing anything itself.
     */
    public final androidx.constraintlayout.widget.Group groupAgreementTips;

    /**
     * Only bind calls this constructor, and only after each lookup has succeeded, so every
     * argument is non-null. The argument order must match the assignments here and bind's final
     * call, since many parameters share the TextView or View type and a swapped pair would still
     * compile.
     */
    private ActivityRegisterBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout clContent, android.widget.ImageView ivBack, android.widget.TextView tvPhoneRegister, android.widget.TextView tvEmailRegister, android.view.View viewPhoneLine, android.view.View viewEmailLine, android.widget.EditText etUserName, android.widget.ImageView ivClearUserName, android.widget.TextView tvUserNameError, android.widget.TextView tvUserNameSuccess, android.widget.EditText etPhoneOrEmail, android.widget.ImageView ivClearPhoneOrEmail, android.widget.TextView tvPhoneOrEmailError, android.widget.TextView tvPhoneOrEmailSuccess, android.widget.TextView tvPhoneOrEmailTip, android.widget.EditText etVerificationCode, android.widget.TextView tvSendCode, android.widget.EditText etPassword, android.widget.CheckBox cbPassword, android.widget.TextView tvPasswordTips, android.widget.EditText etPasswordAgain, android.widget.CheckBox cbPasswordAgain, android.widget.TextView tvPasswordInconsistent, android.widget.CheckBox cbRegister, android.widget.CheckBox cbAgreement, android.widget.TextView tvAgreement, android.widget.TextView tvAgreementTips, android.view.View viewMaskTop, android.view.View viewMaskLeft, android.view.View viewMaskRight, android.view.View viewMaskBottom, androidx.constraintlayout.widget.Group groupAgreementTips) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivBack = ivBack;
        this.tvPhoneRegister = tvPhoneRegister;
        this.tvEmailRegister = tvEmailRegister;
        this.viewPhoneLine = viewPhoneLine;
        this.viewEmailLine = viewEmailLine;
        this.etUserName = etUserName;
        this.ivClearUserName = ivClearUserName;
        this.tvUserNameError = tvUserNameError;
        this.tvUserNameSuccess = tvUserNameSuccess;
        this.etPhoneOrEmail = etPhoneOrEmail;
        this.ivClearPhoneOrEmail = ivClearPhoneOrEmail;
        this.tvPhoneOrEmailError = tvPhoneOrEmailError;
        this.tvPhoneOrEmailSuccess = tvPhoneOrEmailSuccess;
        this.tvPhoneOrEmailTip = tvPhoneOrEmailTip;
        this.etVerificationCode = etVerificationCode;
        this.tvSendCode = tvSendCode;
        this.etPassword = etPassword;
        this.cbPassword = cbPassword;
        this.tvPasswordTips = tvPasswordTips;
        this.etPasswordAgain = etPasswordAgain;
        this.cbPasswordAgain = cbPasswordAgain;
        this.tvPasswordInconsistent = tvPasswordInconsistent;
        this.cbRegister = cbRegister;
        this.cbAgreement = cbAgreement;
        this.tvAgreement = tvAgreement;
        this.tvAgreementTips = tvAgreementTips;
        this.viewMaskTop = viewMaskTop;
        this.viewMaskLeft = viewMaskLeft;
        this.viewMaskRight = viewMaskRight;
        this.viewMaskBottom = viewMaskBottom;
        this.groupAgreementTips = groupAgreementTips;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete layout
     * type without a cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated without layout parameters from a
     * container and is not attached anywhere.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only lets the inflater build layout parameters for the root. Passing
     * false keeps the inflater's return value the layout's own root rather than parent, which is
     * what bind must receive. Attachment, when requested, happens here with addView; a true
     * attachToParent with a null parent fails with a NullPointerException at that call.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required id under rootView in turn, keeping the id being resolved in id. The
     * first lookup that returns null breaks out of the labeled block, skipping all later lookups
     * and the constructor, and control falls to the error at the end. For example, if tv_send_code
     * is absent, every lookup up to et_verification_code succeeds, id then holds
     * R.id.tv_send_code, the break fires, and the exception names that resource.
     */
    public static ActivityRegisterBinding bind(View rootView) {
        int id;
        // The label marks the block that a failed lookup leaves; the String of the same name
        // further down is an unrelated local, since Java keeps labels and variables in separate
        // namespaces.
        missingId: {
            // id is assigned before each lookup, not after, so that a break leaves it naming the
            // view that was not found.
            id = R.id.iv_back;
            // findChildViewById is generic, so its result is cast to the declared local type on
            // assignment; a view with this id but another class fails with a ClassCastException
            // here instead of reaching the null check.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_phone_register;
            android.widget.TextView tvPhoneRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneRegister == null) {
                break missingId;
            }
            id = R.id.tv_email_register;
            android.widget.TextView tvEmailRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailRegister == null) {
                break missingId;
            }
            id = R.id.view_phone_line;
            android.view.View viewPhoneLine = ViewBindings.findChildViewById(rootView, id);
            if (viewPhoneLine == null) {
                break missingId;
            }
            id = R.id.view_email_line;
            android.view.View viewEmailLine = ViewBindings.findChildViewById(rootView, id);
            if (viewEmailLine == null) {
                break missingId;
            }
            id = R.id.et_user_name;
            android.widget.EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }
            id = R.id.iv_clear_user_name;
            android.widget.ImageView ivClearUserName = ViewBindings.findChildViewById(rootView, id);
            if (ivClearUserName == null) {
                break missingId;
            }
            id = R.id.tv_user_name_error;
            android.widget.TextView tvUserNameError = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameError == null) {
                break missingId;
            }
            id = R.id.tv_user_name_success;
            android.widget.TextView tvUserNameSuccess = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameSuccess == null) {
                break missingId;
            }
            id = R.id.et_phone_or_email;
            android.widget.EditText etPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneOrEmail == null) {
                break missingId;
            }
            id = R.id.iv_clear_phone_or_email;
            android.widget.ImageView ivClearPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhoneOrEmail == null) {
                break missingId;
            }
            id = R.id.tv_phone_or_email_error;
            android.widget.TextView tvPhoneOrEmailError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneOrEmailError == null) {
                break missingId;
            }
            id = R.id.tv_phone_or_email_success;
            android.widget.TextView tvPhoneOrEmailSuccess = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneOrEmailSuccess == null) {
                break missingId;
            }
            id = R.id.tv_phone_or_email_tip;
            android.widget.TextView tvPhoneOrEmailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneOrEmailTip == null) {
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
            id = R.id.et_password;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.cb_password;
            android.widget.CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbPassword == null) {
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
            id = R.id.cb_register;
            android.widget.CheckBox cbRegister = ViewBindings.findChildViewById(rootView, id);
            if (cbRegister == null) {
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
            id = R.id.tv_agreement_tips;
            android.widget.TextView tvAgreementTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementTips == null) {
                break missingId;
            }
            id = R.id.view_mask_top;
            android.view.View viewMaskTop = ViewBindings.findChildViewById(rootView, id);
            if (viewMaskTop == null) {
                break missingId;
            }
            id = R.id.view_mask_left;
            android.view.View viewMaskLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewMaskLeft == null) {
                break missingId;
            }
            id = R.id.view_mask_right;
            android.view.View viewMaskRight = ViewBindings.findChildViewById(rootView, id);
            if (viewMaskRight == null) {
                break missingId;
            }
            id = R.id.view_mask_bottom;
            android.view.View viewMaskBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewMaskBottom == null) {
                break missingId;
            }
            // Looked up last, so a layout missing both this group and an earlier view reports the
            // earlier one.
            id = R.id.group_agreement_tips;
            androidx.constraintlayout.widget.Group groupAgreementTips = ViewBindings.findChildViewById(rootView, id);
            if (groupAgreementTips == null) {
                break missingId;
            }
            // The root is cast twice, once for rootView and once for clContent, which makes both
            // fields the same object.
            return new ActivityRegisterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvPhoneRegister, tvEmailRegister, viewPhoneLine, viewEmailLine, etUserName, ivClearUserName, tvUserNameError, tvUserNameSuccess, etPhoneOrEmail, ivClearPhoneOrEmail, tvPhoneOrEmailError, tvPhoneOrEmailSuccess, tvPhoneOrEmailTip, etVerificationCode, tvSendCode, etPassword, cbPassword, tvPasswordTips, etPasswordAgain, cbPasswordAgain, tvPasswordInconsistent, cbRegister, cbAgreement, tvAgreement, tvAgreementTips, viewMaskTop, viewMaskLeft, viewMaskRight, viewMaskBottom, groupAgreementTips);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message, and itself throws Resources.NotFoundException if
        // rootView's resources have no name for the id.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so inflate and bind declare nothing, and a layout missing a
        // required view makes either of them fail here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
