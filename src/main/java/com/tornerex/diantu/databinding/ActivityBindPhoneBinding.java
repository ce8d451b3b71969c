/*
 * Wraps the phone-binding screen's views in one object. inflate builds the tree from
 * R.layout.activity_bind_phone, and bind resolves eleven required ids under the root and passes
 * them to the private constructor. The fields carry single-letter names that do not follow the
 * ids, so the pairing of id to field is stated only in bind. The lookup order, the constructor's
 * parameter order and the field order all agree. A returned binding always has every field
 * non-null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_bind_phone.xml: one final field for each view with an id. */
public final class ActivityBindPhoneBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ConstraintLayout so callers need no cast.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView e;

    public final android.widget.TextView l;

    public final android.widget.TextView h;

    public final android.widget.EditText c;

    public final android.widget.TextView j;

    public final android.widget.TextView k;

    public final android.widget.TextView i;

    public final android.widget.EditText d;

    public final android.widget.TextView g;

    public final android.widget.EditText b;

    public final android.widget.TextView f;

    /**
     * Parameters run in bind's lookup order, not alphabetically. Three EditTexts and seven
     * TextViews share types, so a reordered argument still compiles but binds the wrong view.
     */
    private ActivityBindPhoneBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView e, android.widget.TextView l, android.widget.TextView h, android.widget.EditText c, android.widget.TextView j, android.widget.TextView k, android.widget.TextView i, android.widget.EditText d, android.widget.TextView g, android.widget.EditText b, android.widget.TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.l = l;
        this.h = h;
        this.c = c;
        this.j = j;
        this.k = k;
        this.i = i;
        this.d = d;
        this.g = g;
        this.b = b;
        this.f = f;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no container layout params until something adds it.
        return inflate(inflater, null, false);
    }

    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the root rather than the parent; attaching
        // happens by hand below.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, else addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindPhoneBinding bind(View rootView) {
        // Tracks the id under lookup so a break leaves it naming the failed one.
        int id;
        // Each null lookup leaves this labelled block; only a full pass reaches the return.
        missingId: {
            id = R.id.iv_back;
            // Field names do not mirror ids, so the pairing lives only here. For example,
            // R.id.iv_back goes to e, R.id.tv_title to l, and R.id.et_password to b.
            android.widget.ImageView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.tv_phone_label;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.et_phone;
            android.widget.EditText c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_phone_error;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_phone_ok;
            android.widget.TextView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.tv_send_to;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.et_code;
            android.widget.EditText d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_send_code;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.et_password;
            android.widget.EditText b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_submit;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            // Casting the root requires a ConstraintLayout; any other root class throws
            // ClassCastException.
            return new ActivityBindPhoneBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, e, l, h, c, j, k, i, d, g, b, f);
        }
        // Reports only the first failure. With et_phone and tv_submit both absent, the message
        // names et_phone, as package:id/et_phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
