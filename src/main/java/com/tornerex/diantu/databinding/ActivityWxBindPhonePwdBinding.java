/*
 * Wraps layout activity_wx_bind_phone_pwd. It holds a ConstraintLayout root with a back ImageView,
 * two EditTexts, each followed in lookup order by a CheckBox, and two TextViews. inflate creates
 * the views and always passes them to bind. bind checks the seven ids one after another and throws
 * a NullPointerException naming the first one absent, so a returned binding never has a null
 * field.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_wx_bind_phone_pwd.xml: one final field for each view with an id. */
public final class ActivityWxBindPhonePwdBinding implements ViewBinding {
    /**
     * Root handed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.EditText etPassword;

    /**
     * Held as a CheckBox, so its checked state and listeners are reachable through this field.
     * Nothing in this binding connects it to etPassword.
     */
    public final android.widget.CheckBox cbShowPassword;

    public final android.widget.EditText etPasswordAgagin;

    public final android.widget.CheckBox cbShowPasswordAgain;

    public final android.widget.TextView tvError;

    public final android.widget.TextView tvConfirm;

    /**
     * Only bind calls this private constructor, and only with views it found.
     */
    private ActivityWxBindPhonePwdBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.EditText etPassword, android.widget.CheckBox cbShowPassword, android.widget.EditText etPasswordAgagin, android.widget.CheckBox cbShowPasswordAgain, android.widget.TextView tvError, android.widget.TextView tvConfirm) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etPassword = etPassword;
        this.cbShowPassword = cbShowPassword;
        this.etPasswordAgagin = etPasswordAgagin;
        this.cbShowPasswordAgain = cbShowPasswordAgain;
        this.tvError = tvError;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWxBindPhonePwdBinding inflate(LayoutInflater inflater) {
        // Passes a null parent: the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityWxBindPhonePwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root, not the parent. The root
        // is attached manually below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wx_bind_phone_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWxBindPhonePwdBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw. Because id is set before each
        // lookup, it names the view that was missing.
        missingId: {
            id = R.id.iv_back;
            // Searches the root's descendants (not the root) for the id; the result is null if
            // absent and ClassCastException if it is not an ImageView.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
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
            // The id et_password_agagin is used as it appears in the layout; renaming it there
            // without changing it here would make this lookup fail.
            id = R.id.et_password_agagin;
            android.widget.EditText etPasswordAgagin = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordAgagin == null) {
                break missingId;
            }
            id = R.id.cb_show_password_again;
            android.widget.CheckBox cbShowPasswordAgain = ViewBindings.findChildViewById(rootView, id);
            if (cbShowPasswordAgain == null) {
                break missingId;
            }
            // Example: if tv_error is absent, the five earlier lookups succeed, the exception
            // names tv_error, and tv_confirm is never searched.
            id = R.id.tv_error;
            android.widget.TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // All seven views were found; a root that is not a ConstraintLayout fails this cast
            // with ClassCastException.
            return new ActivityWxBindPhonePwdBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, etPassword, cbShowPassword, etPasswordAgagin, cbShowPasswordAgain, tvError, tvConfirm);
        }
        // getResourceName gives the package:type/entry form of the failing id for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
