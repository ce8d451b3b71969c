/*
 * Binds the activity_edit_and_save layout to typed fields. inflate builds the tree, and bind finds
 * the six views beneath the root and returns them with the LinearLayout root, or throws naming the
 * first one absent. The binding only keeps references and adds no behaviour to the views.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout activity_edit_and_save: each field is the view with the id of its name. */
public final class ActivityEditAndSaveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout viewFirstOption;
    public final ImageView ivFirstChecked;
    public final LinearLayout viewSecondOption;
    public final ImageView ivSecondChecked;
    public final TextView tvConfirm;

    private ActivityEditAndSaveBinding(LinearLayout rootView, ImageView ivBack, LinearLayout viewFirstOption, ImageView ivFirstChecked, LinearLayout viewSecondOption, ImageView ivSecondChecked, TextView tvConfirm) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.viewFirstOption = viewFirstOption;
        this.ivFirstChecked = ivFirstChecked;
        this.viewSecondOption = viewSecondOption;
        this.ivSecondChecked = ivSecondChecked;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEditAndSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditAndSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root with layout parameters from parent;
        // the add below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_and_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in declaration order, ivBack first and tvConfirm last. Each step stores the id
     * before its lookup, so after a null result breaks out of missingId, id still names that view.
     */
    public static ActivityEditAndSaveBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            // ViewBindings.findChildViewById searches the root's descendants but not the root
            // itself, and returns null when rootView is not a ViewGroup, so that case fails this
            // first check.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.viewFirstOption;
            LinearLayout viewFirstOption = ViewBindings.findChildViewById(rootView, id);
            if (viewFirstOption == null) {
                break missingId;
            }
            id = R.id.ivFirstChecked;
            ImageView ivFirstChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstChecked == null) {
                break missingId;
            }
            id = R.id.viewSecondOption;
            LinearLayout viewSecondOption = ViewBindings.findChildViewById(rootView, id);
            if (viewSecondOption == null) {
                break missingId;
            }
            id = R.id.ivSecondChecked;
            ImageView ivSecondChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondChecked == null) {
                break missingId;
            }
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // Reached only when all six lookups succeed; the cast needs the layout root to be a
            // LinearLayout.
            return new ActivityEditAndSaveBinding((LinearLayout) rootView, ivBack, viewFirstOption, ivFirstChecked, viewSecondOption, ivSecondChecked, tvConfirm);
        }
        // Example: if viewSecondOption is absent, id holds R.id.viewSecondOption, and the message
        // ends with its full name, of the form package:id/viewSecondOption.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

