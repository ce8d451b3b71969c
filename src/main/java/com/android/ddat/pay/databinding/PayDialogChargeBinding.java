/*
 * Binds the charge dialog's layout. inflate builds the tree from pay_dialog_charge and bind looks
 * up two required views, tvBalance and flChargeContainer, failing on the first one missing. The
 * result keeps the LinearLayout root and a reference to each view.
 */
package com.android.ddat.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerex.diantu.R;

/** View binding of layout/pay_dialog_charge.xml: one final field for each view with an id. */
public final class PayDialogChargeBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView tvBalance;

    public final android.widget.FrameLayout flChargeContainer;

    private PayDialogChargeBinding(android.widget.LinearLayout rootView, android.widget.TextView tvBalance, android.widget.FrameLayout flChargeContainer) {
        this.rootView = rootView;
        this.tvBalance = tvBalance;
        this.flChargeContainer = flChargeContainer;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PayDialogChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies only layout params during inflation. Adding to it happens afterwards,
     * and only when attachToParent is true.
     */
    public static PayDialogChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_dialog_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tvBalance is looked up first. If it is missing, the exception names it and flChargeContainer
     * is never searched.
     */
    public static PayDialogChargeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvBalance;
            android.widget.TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }
            id = R.id.flChargeContainer;
            android.widget.FrameLayout flChargeContainer = ViewBindings.findChildViewById(rootView, id);
            if (flChargeContainer == null) {
                break missingId;
            }
            return new PayDialogChargeBinding((android.widget.LinearLayout) rootView, tvBalance, flChargeContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // The exception raised is a NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
