/*
 * Holds a ConstraintLayout root with an ImageView, a RecyclerView, a TextView and a constraint
 * Group as final fields. inflate creates the layout and passes its root to bind, which finds the
 * four views in order and throws at the first one that is absent, naming its id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_device.xml: one final field for each view with an id. */
public final class ActivityDeviceBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final androidx.recyclerview.widget.RecyclerView rvDevice;

    public final android.widget.TextView tvEmpty;

    public final androidx.constraintlayout.widget.Group groupEmpty;

    private ActivityDeviceBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView rvDevice, android.widget.TextView tvEmpty, androidx.constraintlayout.widget.Group groupEmpty) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvDevice = rvDevice;
        this.tvEmpty = tvEmpty;
        this.groupEmpty = groupEmpty;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root rather than parent, so bind gets
        // the layout; parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_device, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeviceBinding bind(View rootView) {
        int id;
        // Every null check breaks out of this labeled block to the one throw below, with id still
        // holding the id just searched; the later lookups are skipped.
        missingId: {
            id = R.id.iv_back;
            // Searches only rootView's children, so the root's own id never matches; the result is
            // cast to the inferred local type.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rv_device;
            androidx.recyclerview.widget.RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvDevice == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            android.widget.TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            id = R.id.group_empty;
            androidx.constraintlayout.widget.Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
            if (groupEmpty == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityDeviceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, rvDevice, tvEmpty, groupEmpty);
        }
        // Example: if only group_empty is absent, the three lookups before it succeed, id is
        // R.id.group_empty, and the message ends in id/group_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
