/*
 * Holds typed references to the views of the input_with_error layout: an EditText, an ImageView
 * and a TextView under a LinearLayout root. Both inflate overloads end in bind, which looks the
 * three ids up in order. It builds the object only when all three are found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.user.R;

/** View binding of layout/input_with_error.xml: one final field for each view with an id. */
public final class InputWithErrorBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.EditText edtInput;

    public final android.widget.ImageView cbTelephoneDelete;

    public final android.widget.TextView edtInputErrorTips;

    private InputWithErrorBinding(android.widget.LinearLayout rootView, android.widget.EditText edtInput, android.widget.ImageView cbTelephoneDelete, android.widget.TextView edtInputErrorTips) {
        this.rootView = rootView;
        this.edtInput = edtInput;
        this.cbTelephoneDelete = cbTelephoneDelete;
        this.edtInputErrorTips = edtInputErrorTips;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater ignores the root's layout_ attributes and nothing is
     * attached.
     */
    public static InputWithErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputWithErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
        // which is what bind needs; the explicit addView does the attaching.
        View root = inflater.inflate(R.layout.input_with_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputWithErrorBinding bind(View rootView) {
        // id is set before each lookup, so after a break it still holds the id that was not found.
        int id;
        missingId: {
            id = R.id.edtInput;
            android.widget.EditText edtInput = ViewBindings.findChildViewById(rootView, id);
            if (edtInput == null) {
                break missingId;
            }
            id = R.id.cbTelephoneDelete;
            android.widget.ImageView cbTelephoneDelete = ViewBindings.findChildViewById(rootView, id);
            if (cbTelephoneDelete == null) {
                break missingId;
            }
            id = R.id.edtInputErrorTips;
            android.widget.TextView edtInputErrorTips = ViewBindings.findChildViewById(rootView, id);
            if (edtInputErrorTips == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new InputWithErrorBinding((android.widget.LinearLayout) rootView, edtInput, cbTelephoneDelete, edtInputErrorTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
