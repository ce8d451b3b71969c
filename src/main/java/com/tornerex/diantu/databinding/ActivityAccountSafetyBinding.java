/*
 * Binds layout activity_account_safety to ten view fields, most of them with one-letter names.
 * inflate creates the tree from R.layout.activity_account_safety and passes the root to bind,
 * which looks up the ids in a fixed order and builds the binding once all are found. The ids fill
 * the fields as follows: iv_back to b, tv_phone_label to h, iv_bind_phone to d, tv_phone_content
 * to i, v_phone_line to j, tv_email_label to tvEmailLabel, iv_bind_email to c, tv_email_content to
 * g, tv_change_pwd to f and tv_account_cancellation to e. The first missing id ends bind with a
 * NullPointerException naming it.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_account_safety.xml: one final field for each view with an id. */
public final class ActivityAccountSafetyBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView b;

    public final android.widget.TextView h;

    public final android.widget.ImageView d;

    public final android.widget.TextView i;

    public final android.view.View j;

    public final android.widget.TextView tvEmailLabel;

    public final android.widget.ImageView c;

    public final android.widget.TextView g;

    public final android.widget.TextView f;

    public final android.widget.TextView e;

    /**
     * Parameter order follows lookup order, not the letters; b, d and c are all ImageView and most
     * others are TextView, so passing them in another order compiles and silently binds the wrong
     * views.
     */
    private ActivityAccountSafetyBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView b, android.widget.TextView h, android.widget.ImageView d, android.widget.TextView i, android.view.View j, android.widget.TextView tvEmailLabel, android.widget.ImageView c, android.widget.TextView g, android.widget.TextView f, android.widget.TextView e) {
        this.rootView = rootView;
        this.b = b;
        this.h = h;
        this.d = d;
        this.i = i;
        this.j = j;
        this.tvEmailLabel = tvEmailLabel;
        this.c = c;
        this.g = g;
        this.f = f;
        this.e = e;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountSafetyBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    public static ActivityAccountSafetyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAccountSafetyBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still naming that view, so control
        // reaches the throw.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_phone_label;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.iv_bind_phone;
            android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_phone_content;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.v_phone_line;
            // j is typed as plain View, so any view class under v_phone_line is accepted without a
            // cast failure.
            android.view.View j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_email_label;
            android.widget.TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailLabel == null) {
                break missingId;
            }
            id = R.id.iv_bind_email;
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_email_content;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.tv_change_pwd;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_account_cancellation;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException.
            return new ActivityAccountSafetyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, h, d, i, j, tvEmailLabel, c, g, f, e);
        }
        // The message carries the resource name of the failed id, such as one ending in
        // id/v_phone_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
