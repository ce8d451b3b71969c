/*
 * Inflates layout activity_set_password and binds two EditTexts, an ImageView and a TextView to
 * fields b to e, with a ConstraintLayout root from getRoot. bind resolves the ids inside a labeled
 * block; a null result breaks out with id still set to that view's id. The code after the block
 * throws a NullPointerException naming that id, so the constructor runs only when all four views
 * are found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_set_password.xml: one final field for each view with an id. */
public final class ActivitySetPasswordBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.EditText b;

    public final android.widget.EditText c;

    public final android.widget.ImageView d;

    public final android.widget.TextView e;

    /**
     * b and c are both EditText, so swapping their arguments compiles but exchanges
     * et_new_password and et_confirm_password.
     */
    private ActivitySetPasswordBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.EditText b, android.widget.EditText c, android.widget.ImageView d, android.widget.TextView e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching is done below so that the inflated
        // root, not the parent, reaches bind, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetPasswordBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.et_new_password;
            // findChildViewById searches the root's children, not the root itself, and finds
            // nothing when the root is not a ViewGroup.
            android.widget.EditText b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.et_confirm_password;
            android.widget.EditText c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.iv_back;
            android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            return new ActivitySetPasswordBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, c, d, e);
        }
        // This is reached only by a break. For example, with et_confirm_password absent, id still
        // equals R.id.et_confirm_password and the message ends in id/et_confirm_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
