/*
 * Inflates or wraps the dialog_scrawl_detail_more layout and keeps its LinearLayout root and five
 * TextViews in final fields. Both inflate overloads pass the new root to bind. bind checks the ids
 * in a fixed order, cancel, delete, edit, share and then unlock, and throws when the first one is
 * missing. Because the private constructor is reached only through bind, a binding exists only
 * when all five views were found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/dialog_scrawl_detail_more.xml: one field a view the code uses, found by its id. */
public final class DialogScrawlDetailMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvUnlock;

    private DialogScrawlDetailMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvShare, @NonNull TextView tvUnlock) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvShare = tvShare;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScrawlDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params generated from a parent, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScrawlDetailMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself. Attaching is done by addView only after the
        // view exists, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_scrawl_detail_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScrawlDetailMoreBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to a single throw. For example, if
        // tv_edit is absent, cancel and delete are found, id still holds tv_edit at the break, and
        // the message names tv_edit.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }
            id = R.id.tv_edit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }
            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }
            id = R.id.tv_unlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException, even
            // after all five children were found.
            return new DialogScrawlDetailMoreBinding((LinearLayout) rootView, tvCancel, tvDelete, tvEdit, tvShare, tvUnlock);
        }
        // Reached only by a break. The resource name of id goes into the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

