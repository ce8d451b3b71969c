/*
 * Binds the charge screen's layout. inflate builds the view tree from pay_activity_charge_v2 and
 * passes it to bind. bind looks up five required child views by id and stops at the first one that
 * is absent. The object it returns holds the LinearLayout root and a direct reference to each
 * view, so callers never search the tree themselves.
 */
package com.android.ddat.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerex.diantu.R;

/** View binding of layout/pay_activity_charge_v2.xml: one final field for each view with an id. */
public final class PayActivityChargeV2Binding implements ViewBinding {
    /**
     * Only getRoot exposes this field, and bind fills it by casting the view it receives. So the
     * layout's root must be a LinearLayout.
     */
    private final android.widget.LinearLayout rootView;

    public final com.android.ddat.ui.DTActionBarLayoutView actionBar;

    public final android.widget.TextView tvScore;

    public final android.widget.TextView tvScoreDetail;

    public final android.widget.FrameLayout flChargeContainer;

    public final android.widget.TextView tvAgreeChargeProtocol;

    /**
     * The constructor is private, so instances come only from bind, which passes a non-null view
     * for every argument.
     */
    private PayActivityChargeV2Binding(android.widget.LinearLayout rootView, com.android.ddat.ui.DTActionBarLayoutView actionBar, android.widget.TextView tvScore, android.widget.TextView tvScoreDetail, android.widget.FrameLayout flChargeContainer, android.widget.TextView tvAgreeChargeProtocol) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.tvScore = tvScore;
        this.tvScoreDetail = tvScoreDetail;
        this.flChargeContainer = flChargeContainer;
        this.tvAgreeChargeProtocol = tvAgreeChargeProtocol;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PayActivityChargeV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so it returns the layout root and not the parent. The parent
     * is still passed so the root gets matching layout params. The root is added by hand only when
     * attachToParent is true, and a null parent then throws.
     */
    public static PayActivityChargeV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_activity_charge_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so a null result breaks out of the labelled block with
     * id still naming the missing view. The lookups run in field order and only the first missing
     * view is reported. For example, if tvScore is absent, the exception names R.id.tvScore and
     * tvScoreDetail is never searched.
     */
    public static PayActivityChargeV2Binding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.actionBar;
            com.android.ddat.ui.DTActionBarLayoutView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            id = R.id.tvScore;
            android.widget.TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }
            id = R.id.tvScoreDetail;
            android.widget.TextView tvScoreDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreDetail == null) {
                break missingId;
            }
            id = R.id.flChargeContainer;
            android.widget.FrameLayout flChargeContainer = ViewBindings.findChildViewById(rootView, id);
            if (flChargeContainer == null) {
                break missingId;
            }
            id = R.id.tvAgreeChargeProtocol;
            android.widget.TextView tvAgreeChargeProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeChargeProtocol == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the view passed to bind is not a
            // LinearLayout.
            return new PayActivityChargeV2Binding((android.widget.LinearLayout) rootView, actionBar, tvScore, tvScoreDetail, flChargeContainer, tvAgreeChargeProtocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
