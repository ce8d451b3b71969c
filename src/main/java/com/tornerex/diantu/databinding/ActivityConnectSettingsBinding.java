/*
 * Binds layout activity_connect_settings to twenty-four typed fields. Both inflate forms end in
 * bind, which casts the root to FrameLayout and builds the instance in one expression. That
 * expression passes one findViewById result per id straight into the private constructor. The
 * fields include RadioButtons, CardViews, a WheelView from the project, a plain mask View and two
 * RecyclerViews. Callers read views from the fields and use getRoot as the content view.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;
import com.tornerex.diantu.ui.device.WheelView;

/** View binding of layout activity_connect_settings (ConnectSettingsActivity). */
public final class ActivityConnectSettingsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RadioGroup rgMode;
    @NonNull
    public final RadioButton rbMode1;
    @NonNull
    public final RadioButton rbMode2;
    @NonNull
    public final RadioButton rbMode3;
    @NonNull
    public final RadioButton rbMode4;
    @NonNull
    public final CardView cvColor1;
    @NonNull
    public final CardView cvColor2;
    @NonNull
    public final CardView cvColor3;
    @NonNull
    public final CardView cvColor4;
    @NonNull
    public final CardView cvTest1;
    @NonNull
    public final CardView cvTest2;
    @NonNull
    public final CardView cvTest3;
    @NonNull
    public final TextView tvTimes;
    @NonNull
    public final LinearLayout llTimesPicker;
    /**
     * The project's own WheelView class, found and cast like the platform views.
     */
    @NonNull
    public final WheelView wvTimes;
    @NonNull
    public final TextView tvTimesCancel;
    @NonNull
    public final TextView tvTimesConfirm;
    @NonNull
    public final TextView tvClearStorage;
    @NonNull
    public final RecyclerView rvDevicePwd;
    /**
     * Declared as plain View, so any view class under v_settings_mask satisfies the cast.
     */
    @NonNull
    public final View vMask;
    @NonNull
    public final LinearLayout llConnectingDevices;
    @NonNull
    public final TextView tvCloseConnecting;
    @NonNull
    public final RecyclerView rvConnectingDevices;

    /**
     * Parameter order is fixed by the single positional call in bind. Many neighbours share a
     * type, such as four RadioButtons, seven CardViews and several TextViews, so a swap compiles
     * yet wires a field to the wrong view.
     */
    private ActivityConnectSettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull RadioGroup rgMode, @NonNull RadioButton rbMode1, @NonNull RadioButton rbMode2, @NonNull RadioButton rbMode3, @NonNull RadioButton rbMode4, @NonNull CardView cvColor1, @NonNull CardView cvColor2, @NonNull CardView cvColor3, @NonNull CardView cvColor4, @NonNull CardView cvTest1, @NonNull CardView cvTest2, @NonNull CardView cvTest3, @NonNull TextView tvTimes, @NonNull LinearLayout llTimesPicker, @NonNull WheelView wvTimes, @NonNull TextView tvTimesCancel, @NonNull TextView tvTimesConfirm, @NonNull TextView tvClearStorage, @NonNull RecyclerView rvDevicePwd, @NonNull View vMask, @NonNull LinearLayout llConnectingDevices, @NonNull TextView tvCloseConnecting, @NonNull RecyclerView rvConnectingDevices) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rgMode = rgMode;
        this.rbMode1 = rbMode1;
        this.rbMode2 = rbMode2;
        this.rbMode3 = rbMode3;
        this.rbMode4 = rbMode4;
        this.cvColor1 = cvColor1;
        this.cvColor2 = cvColor2;
        this.cvColor3 = cvColor3;
        this.cvColor4 = cvColor4;
        this.cvTest1 = cvTest1;
        this.cvTest2 = cvTest2;
        this.cvTest3 = cvTest3;
        this.tvTimes = tvTimes;
        this.llTimesPicker = llTimesPicker;
        this.wvTimes = wvTimes;
        this.tvTimesCancel = tvTimesCancel;
        this.tvTimesConfirm = tvTimesConfirm;
        this.tvClearStorage = tvClearStorage;
        this.rvDevicePwd = rvDevicePwd;
        this.vMask = vMask;
        this.llConnectingDevices = llConnectingDevices;
        this.tvCloseConnecting = tvCloseConnecting;
        this.rvConnectingDevices = rvConnectingDevices;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so inflate returns the layout root with params taken from parent.
     * Adding it by hand keeps the layout root as bind's input. A null parent with attachToParent
     * true throws at addView.
     */
    @NonNull
    public static ActivityConnectSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connect_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout. Arguments are evaluated left to right, so a failed cast
     * throws ClassCastException before any lookup runs.
     */
    @NonNull
    public static ActivityConnectSettingsBinding bind(@NonNull View rootView) {
        // The lookups run in the listed order. Each generic findViewById takes its type from the
        // matching constructor parameter, so a view of another class under that id throws
        // ClassCastException at that argument. Adding a view means a field, a parameter and a
        // lookup, all at the same position.
        return new ActivityConnectSettingsBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.iv_settings_back),
                rootView.findViewById(R.id.rg_settings_mode),
                rootView.findViewById(R.id.rb_settings_mode1),
                rootView.findViewById(R.id.rb_settings_mode2),
                rootView.findViewById(R.id.rb_settings_mode3),
                rootView.findViewById(R.id.rb_settings_mode4),
                rootView.findViewById(R.id.cv_settings_color1),
                rootView.findViewById(R.id.cv_settings_color2),
                rootView.findViewById(R.id.cv_settings_color3),
                rootView.findViewById(R.id.cv_settings_color4),
                rootView.findViewById(R.id.cv_settings_test1),
                rootView.findViewById(R.id.cv_settings_test2),
                rootView.findViewById(R.id.cv_settings_test3),
                rootView.findViewById(R.id.tv_settings_times),
                rootView.findViewById(R.id.ll_settings_times_picker),
                rootView.findViewById(R.id.wv_settings_times),
                rootView.findViewById(R.id.tv_settings_times_cancel),
                rootView.findViewById(R.id.tv_settings_times_confirm),
                rootView.findViewById(R.id.tv_settings_clear_storage),
                rootView.findViewById(R.id.rv_settings_device_pwd),
                rootView.findViewById(R.id.v_settings_mask),
                rootView.findViewById(R.id.ll_settings_connecting_devices),
                rootView.findViewById(R.id.tv_settings_close_connecting),
                rootView.findViewById(R.id.rv_settings_connecting_devices));
    }
}
