package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerex.diantu.R;

/**
 * View binding of layout activity_device_connect (DeviceConnectActivity). The one-letter fields are the
 * names the connect pieces use (f/g/h the device password, Wi-Fi name and Wi-Fi password fields, x the
 * wrong-password hint, i/y the screen-parameters panel and its text, G the scan status); the others are
 * named after their views.
 */
public final class ActivityDeviceConnectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /** device password */
    @NonNull
    public final EditText f;
    /** Wi-Fi (or hotspot) name */
    @NonNull
    public final EditText g;
    /** Wi-Fi (or hotspot) password */
    @NonNull
    public final EditText h;
    /** screen parameters panel */
    @NonNull
    public final ConstraintLayout i;
    /** wrong device password hint */
    @NonNull
    public final TextView x;
    /** screen parameters text */
    @NonNull
    public final TextView y;
    /** scan status */
    @NonNull
    public final TextView G;
    /** the list's loading view */
    @NonNull
    public final View layoutLoading;
    /** the connect form (Wi-Fi credentials and device password) */
    @NonNull
    public final ConstraintLayout layoutConnecting;
    @NonNull
    public final ImageView ivBack;
    /** scan again */
    @NonNull
    public final ImageView ivRefresh;
    /** the devices found */
    @NonNull
    public final RecyclerView rvConnect;
    /** closes the connect form */
    @NonNull
    public final ImageView ivCloseConnect;
    /** connects with the form's values */
    @NonNull
    public final TextView tvConnect;
    /** closes the screen parameters panel */
    @NonNull
    public final TextView tvScreenParamsOk;

    private ActivityDeviceConnectBinding(@NonNull ConstraintLayout rootView, @NonNull EditText f,
            @NonNull EditText g, @NonNull EditText h, @NonNull ConstraintLayout i, @NonNull TextView x,
            @NonNull TextView y, @NonNull TextView G, @NonNull View layoutLoading,
            @NonNull ConstraintLayout layoutConnecting, @NonNull ImageView ivBack, @NonNull ImageView ivRefresh,
            @NonNull RecyclerView rvConnect, @NonNull ImageView ivCloseConnect, @NonNull TextView tvConnect,
            @NonNull TextView tvScreenParamsOk) {
        this.rootView = rootView;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.x = x;
        this.y = y;
        this.G = G;
        this.layoutLoading = layoutLoading;
        this.layoutConnecting = layoutConnecting;
        this.ivBack = ivBack;
        this.ivRefresh = ivRefresh;
        this.rvConnect = rvConnect;
        this.ivCloseConnect = ivCloseConnect;
        this.tvConnect = tvConnect;
        this.tvScreenParamsOk = tvScreenParamsOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceConnectBinding bind(@NonNull View rootView) {
        return new ActivityDeviceConnectBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.et_device_password), rootView.findViewById(R.id.et_name),
                rootView.findViewById(R.id.et_password), rootView.findViewById(R.id.cl_screen_params),
                rootView.findViewById(R.id.tv_device_pwd_error), rootView.findViewById(R.id.tv_screen_params),
                rootView.findViewById(R.id.tv_scan_status), rootView.findViewById(R.id.loading),
                rootView.findViewById(R.id.cl_connect), rootView.findViewById(R.id.iv_back),
                rootView.findViewById(R.id.iv_refresh), rootView.findViewById(R.id.rv_connect),
                rootView.findViewById(R.id.iv_back_tcp), rootView.findViewById(R.id.tv_connect),
                rootView.findViewById(R.id.tv_tips_commit));
    }
}
