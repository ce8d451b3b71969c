/*
 * Inflates layout activity_cancellation_verify under a ConstraintLayout root and binds six
 * required child views, stopping with an exception if one is absent. Both inflate overloads end in
 * bind, which checks the ids in a fixed order and only then builds the instance through the
 * private constructor. After that the binding does no more lookups, and callers read the views
 * straight from its fields.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_cancellation_verify.xml: one final field for each view with an id. */
public final class ActivityCancellationVerifyBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Bound to R.id.iv_back; bind pairs the rest as g with tv_sent_to, b with et_code, f with
     * tv_send_code, d with tv_verify_toggle and e with tv_delete.
     */
    public final android.widget.ImageView c;

    public final android.widget.TextView g;

    public final android.widget.EditText b;

    public final android.widget.TextView f;

    public final android.widget.TextView d;

    public final android.widget.TextView e;

    private ActivityCancellationVerifyBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView c, android.widget.TextView g, android.widget.EditText b, android.widget.TextView f, android.widget.TextView d, android.widget.TextView e) {
        this.rootView = rootView;
        this.c = c;
        this.g = g;
        this.b = b;
        this.f = f;
        this.d = d;
        this.e = e;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCancellationVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, so parent only supplies layout parameters, then adds the view by hand;
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static ActivityCancellationVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cancellation_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCancellationVerifyBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the id just tried.
        // Example: if iv_back and tv_sent_to resolve but et_code does not, id is R.id.et_code and
        // the message ends with a name of the form package:id/et_code.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches only the children of rootView, not rootView itself.
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_sent_to;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.et_code;
            android.widget.EditText b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_send_code;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_verify_toggle;
            android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            return new ActivityCancellationVerifyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, c, g, b, f, d, e);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
