/*
 * Holds an inflated layout's FrameLayout root, an EmptyView and a RecyclerView as final fields;
 * inflate builds the layout and bind fetches the two views by id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.ddat.ui.emptyview.EmptyView;
import com.tornerex.diantu.R;

/** View binding of layout activity_device_auth_list (DeviceAuthListActivity): b the empty view, c the device list. */
public final class ActivityDeviceAuthListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final EmptyView b;
    @NonNull
    public final RecyclerView c;

    private ActivityDeviceAuthListBinding(@NonNull FrameLayout rootView, @NonNull EmptyView b, @NonNull RecyclerView c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceAuthListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceAuthListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the new root rather than parent, so bind
        // gets the layout itself.
        View root = inflater.inflate(R.layout.activity_device_auth_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceAuthListBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, and the ids emptyView and rvDeviceAuthList must name an
        // EmptyView and a RecyclerView, or these casts throw ClassCastException. findViewById also
        // checks rootView itself, not only its children.
        return new ActivityDeviceAuthListBinding((FrameLayout) rootView,
                (EmptyView) rootView.findViewById(R.id.emptyView),
                (RecyclerView) rootView.findViewById(R.id.rvDeviceAuthList));
    }
}
