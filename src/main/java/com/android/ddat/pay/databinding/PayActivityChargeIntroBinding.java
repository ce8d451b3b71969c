/*
 * Binds the charge-intro layout's single text view beside its LinearLayout root. inflate creates
 * the layout, adds it to a parent only when asked, and hands the root to bind. bind finds
 * tvChargeIntro under the root or throws a NullPointerException naming that id.
 */
package com.android.ddat.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerex.diantu.R;

/** View binding of layout/pay_activity_charge_intro.xml: one final field for each view with an id. */
public final class PayActivityChargeIntroBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns that type and bind casts the root to it.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView tvChargeIntro;

    private PayActivityChargeIntroBinding(android.widget.LinearLayout rootView, android.widget.TextView tvChargeIntro) {
        this.rootView = rootView;
        this.tvChargeIntro = tvChargeIntro;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PayActivityChargeIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PayActivityChargeIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; a parent, when given, only sets the root's layout parameters.
        // attachToParent with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.pay_activity_charge_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PayActivityChargeIntroBinding bind(View rootView) {
        int id;
        // A labelled block even for one view; a failed lookup breaks out to the error path below.
        missingId: {
            id = R.id.tvChargeIntro;
            android.widget.TextView tvChargeIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeIntro == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new PayActivityChargeIntroBinding((android.widget.LinearLayout) rootView, tvChargeIntro);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
