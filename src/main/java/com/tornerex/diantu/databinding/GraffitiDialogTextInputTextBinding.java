/*
 * Binds graffiti_dialog_text_input_text under a ConstraintLayout root, exposing an EditText and a
 * TextView. bind requires three ids, iv_checked, tv_text_input_send and cl_text_input_panel, but
 * keeps only the first two. Unlike most binders here, the constructor is public, so a binding can
 * also be built from views obtained without bind.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/**
 * View binding of layout/graffiti_dialog_text_input_text.xml. GraffitiTextInputDialogFragment finds
 * the views itself by the numbers it holds (the field: iv_checked, 0x7f09024b; the send button:
 * tv_text_input_send, 0x7f0909aa; the strip: cl_text_input_panel, 0x7f090bbd) and builds this with
 * the public constructor.
 */
public final class GraffitiDialogTextInputTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Assigned from the view whose id is iv_checked. findChildViewById returns it typed as
     * EditText, so a different class at that id fails with ClassCastException.
     */
    @NonNull
    public final EditText etText;

    @NonNull
    public final TextView tvSend;

    /**
     * Public, so callers can wrap views without going through bind. No lookup or null check runs
     * on this path; only the NonNull annotations describe the expected arguments.
     */
    public GraffitiDialogTextInputTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etText, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etText = etText;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraffitiDialogTextInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, since addView is then called on it.
     * Attaching by hand keeps the inflated root as the view passed to bind.
     */
    @NonNull
    public static GraffitiDialogTextInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.graffiti_dialog_text_input_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraffitiDialogTextInputTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_checked;
            EditText etText = ViewBindings.findChildViewById(rootView, id);
            if (etText == null) {
                break missingId;
            }

            id = R.id.tv_text_input_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // cl_text_input_panel must exist for bind to succeed, but it is only tested for null
            // and is not stored in any field.
            id = R.id.cl_text_input_panel;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            return new GraffitiDialogTextInputTextBinding((ConstraintLayout) rootView, etText, tvSend);
        }
        // id holds whichever of the three ids failed, and getResourceName turns it into a
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
