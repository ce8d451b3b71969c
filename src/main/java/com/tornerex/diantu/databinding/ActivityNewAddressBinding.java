/*
 * Collects nine views of R.layout.activity_new_address under a ConstraintLayout root: an
 * ImageView, two TextViews, five EditTexts and a CheckBox. Either inflate overload passes the
 * inflated root to bind. bind finds the ids in a fixed order and calls the private constructor
 * only if all are present, so each public field is non-null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_new_address.xml: one final field for each view with an id. */
public final class ActivityNewAddressBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind sets h from iv_back, j from tv_title, f from et_smart, e from et_consignee, g from
     * et_phone, d from et_area, c from et_address, b from cb_default and i from tv_save. The
     * letters are not alphabetical, so check this mapping before using a field.
     */
    public final android.widget.ImageView h;

    public final android.widget.TextView j;

    public final android.widget.EditText f;

    public final android.widget.EditText e;

    public final android.widget.EditText g;

    public final android.widget.EditText d;

    public final android.widget.EditText c;

    public final android.widget.CheckBox b;

    public final android.widget.TextView i;

    private ActivityNewAddressBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView h, android.widget.TextView j, android.widget.EditText f, android.widget.EditText e, android.widget.EditText g, android.widget.EditText d, android.widget.EditText c, android.widget.CheckBox b, android.widget.TextView i) {
        this.rootView = rootView;
        this.h = h;
        this.j = j;
        this.f = f;
        this.e = e;
        this.g = g;
        this.d = d;
        this.c = c;
        this.b = b;
        this.i = i;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityNewAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand only when asked, so a null
     * parent is valid only with attachToParent false.
     */
    public static ActivityNewAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNewAddressBinding bind(View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it naming the first missing view;
        // if et_phone is absent, et_area, et_address, cb_default and tv_save are not searched and
        // the error names et_phone.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.et_smart;
            android.widget.EditText f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.et_consignee;
            android.widget.EditText e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.et_phone;
            android.widget.EditText g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.et_area;
            android.widget.EditText d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.et_address;
            android.widget.EditText c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.cb_default;
            android.widget.CheckBox b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_save;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            // The cast runs after all nine lookups and throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new ActivityNewAddressBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, h, j, f, e, g, d, c, b, i);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
