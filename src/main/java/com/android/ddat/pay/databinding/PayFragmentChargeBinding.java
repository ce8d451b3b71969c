/*
 * Binds the charge form's layout. inflate builds the tree from pay_fragment_charge and hands it to
 * bind. bind looks up five required views in turn: the amount field, the agreement checkbox, and
 * three text views. The first missing id becomes a NullPointerException naming it. The result
 * holds the LinearLayout root plus one reference to each view.
 */
package com.android.ddat.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerex.diantu.R;

/** View binding of layout/pay_fragment_charge.xml: one final field for each view with an id. */
public final class PayFragmentChargeBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.EditText etChargeAmount;

    public final android.widget.CheckBox cbAgreeChargeProtocol;

    public final android.widget.TextView tvChargeProtocol;

    public final android.widget.TextView tvChargePay;

    public final android.widget.TextView tvChargeResult;

    /**
     * The constructor is private; bind calls it only after every lookup has returned a non-null
     * view.
     */
    private PayFragmentChargeBinding(android.widget.LinearLayout rootView, android.widget.EditText etChargeAmount, android.widget.CheckBox cbAgreeChargeProtocol, android.widget.TextView tvChargeProtocol, android.widget.TextView tvChargePay, android.widget.TextView tvChargeResult) {
        this.rootView = rootView;
        this.etChargeAmount = etChargeAmount;
        this.cbAgreeChargeProtocol = cbAgreeChargeProtocol;
        this.tvChargeProtocol = tvChargeProtocol;
        this.tvChargePay = tvChargePay;
        this.tvChargeResult = tvChargeResult;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PayFragmentChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout's own root. Adding it to the
     * parent is a separate step, and that step fails with a null parent when attachToParent is
     * true.
     */
    public static PayFragmentChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_fragment_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block lets any failed lookup skip the constructor call. The last value written
     * to id identifies the view that was missing. For example, a layout without tvChargePay fails
     * after three lookups have succeeded and reports R.id.tvChargePay.
     */
    public static PayFragmentChargeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etChargeAmount;
            android.widget.EditText etChargeAmount = ViewBindings.findChildViewById(rootView, id);
            if (etChargeAmount == null) {
                break missingId;
            }
            id = R.id.cbAgreeChargeProtocol;
            android.widget.CheckBox cbAgreeChargeProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreeChargeProtocol == null) {
                break missingId;
            }
            id = R.id.tvChargeProtocol;
            android.widget.TextView tvChargeProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeProtocol == null) {
                break missingId;
            }
            id = R.id.tvChargePay;
            android.widget.TextView tvChargePay = ViewBindings.findChildViewById(rootView, id);
            if (tvChargePay == null) {
                break missingId;
            }
            id = R.id.tvChargeResult;
            android.widget.TextView tvChargeResult = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeResult == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other view type makes this cast throw.
            return new PayFragmentChargeBinding((android.widget.LinearLayout) rootView, etChargeAmount, cbAgreeChargeProtocol, tvChargeProtocol, tvChargePay, tvChargeResult);
        }
        // The id is resolved to its resource name so the message reads as a name rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
