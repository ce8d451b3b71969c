/*
 * Holds direct references to the views of the activity_device_info layout. A binding comes from
 * one of two routes: inflate builds the view tree and hands its root to bind, or bind is called on
 * a tree the caller already has. bind finds seven ids beneath the root and passes them in a fixed
 * order to the private constructor. Every field is final, so a binding stays tied to the one tree
 * it was built from.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornerex.diantu.R;

/** View binding of layout activity_device_info (DeviceInfoActivity). */
public final class ActivityDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceId;
    @NonNull
    public final TextView tvScreenSize;
    @NonNull
    public final TextView tvVersion;
    /** checks for and installs a newer firmware */
    @NonNull
    public final TextView tvUpgrade;
    /** the upgrade's progress */
    @NonNull
    public final TextView tvUpgradeStatus;

    /**
     * Only bind calls this constructor. Six of the arguments are TextViews, so two of them swapped
     * in bind's call would still compile but would put views in the wrong fields.
     */
    private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceId, @NonNull TextView tvScreenSize,
            @NonNull TextView tvVersion, @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeStatus) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceId = tvDeviceId;
        this.tvScreenSize = tvScreenSize;
        this.tvVersion = tvVersion;
        this.tvUpgrade = tvUpgrade;
        this.tvUpgradeStatus = tvUpgradeStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached, ready for the caller to attach it, for
        // example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only so it can build layout parameters for the root, and
        // attachToRoot is false. Attaching happens separately through addView, so attachToParent
        // true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.activity_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
        // No null check is made, so the field for any id not found under rootView holds null. The
        // cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new ActivityDeviceInfoBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.tv_device_name),
                rootView.findViewById(R.id.tv_device_id), rootView.findViewById(R.id.tv_screen_size),
                rootView.findViewById(R.id.tv_version), rootView.findViewById(R.id.tv_upgrade),
                rootView.findViewById(R.id.tv_upgrade_status));
    }
}
