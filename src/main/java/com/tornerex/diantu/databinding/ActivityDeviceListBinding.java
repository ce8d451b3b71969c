/*
 * Holds references to the views of the activity_device_list layout. inflate builds the tree and
 * hands its root to bind, which looks up four ids and passes the results to the private
 * constructor. The fields are final, so a binding stays tied to the tree it was built from.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerex.diantu.R;

/** View binding of layout activity_device_list (DeviceListActivity). */
public final class ActivityDeviceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /** back */
    @NonNull
    public final ImageView b;
    /** guide */
    @NonNull
    public final ImageView c;
    /** the saved devices */
    @NonNull
    public final RecyclerView d;
    /** add a device */
    @NonNull
    public final ImageView e;

    /**
     * Three of the arguments are ImageViews, so a swap in bind's call compiles but binds the wrong
     * views; the parameter order here is the contract bind must follow.
     */
    private ActivityDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b,
            @NonNull ImageView c, @NonNull RecyclerView d, @NonNull ImageView e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build the root's layout parameters. Attaching is done
        // by addView, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View rootView) {
        // The arguments are positional: iv_back, iv_device_guide, rv_device and iv_device_add fill
        // the second to fifth parameters in that order. There is no null check, so an id absent
        // from the tree leaves its field null, and a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ActivityDeviceListBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.iv_device_guide),
                rootView.findViewById(R.id.rv_device), rootView.findViewById(R.id.iv_device_add));
    }
}
