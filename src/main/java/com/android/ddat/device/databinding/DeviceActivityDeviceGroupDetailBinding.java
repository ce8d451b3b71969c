/*
 * Holds typed references to the twenty-six child views of the group-detail screen and to its
 * LinearLayout root. inflate inflates the layout without attaching it, adds it to the parent only
 * on request, and hands the root to bind; bind looks up each id with findViewById and casts the
 * result to the matching constructor parameter's type. The arguments in bind, the constructor's
 * parameters and the field declarations must stay in the same order, because the constructor
 * assigns by position.
 */
package com.android.ddat.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.android.ddat.device.R;
import com.android.ddat.device.ui.group.DeviceGroupFrameView;
import com.android.ddat.ui.DTActionBarLayoutView;

/**
 * View binding of layout device_activity_device_group_detail (DeviceGroupDetailActivity), written
 * from its caller's fields: b actionBar, c tv_left_name, d iv_left_screen, e tv_right_name, f iv_right_screen, g iv_brightness_1, h iv_brightness_2, i iv_brightness_3, j iv_is_connect, k iv_last, l iv_light_up, m iv_list, n iv_next, o iv_play_mode, p sb_brightness, q switch_connect, r tv_brightness_adjustment, s tv_switch, t tv_delete_device, u tv_play_times_title, v tv_light_state, w tv_playlist_title, x tv_play_mode, y tv_play_times, z ll_times, A v_not_connect.
 */
public final class DeviceActivityDeviceGroupDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DTActionBarLayoutView b;
    @NonNull
    public final TextView c;
    /**
     * d and f are the app's own DeviceGroupFrameView, so bind's casts need the layout to declare
     * that class for iv_left_screen and iv_right_screen.
     */
    @NonNull
    public final DeviceGroupFrameView d;
    @NonNull
    public final TextView e;
    @NonNull
    public final DeviceGroupFrameView f;
    @NonNull
    public final ImageView g;
    @NonNull
    public final ImageView h;
    @NonNull
    public final ImageView i;
    @NonNull
    public final ImageView j;
    @NonNull
    public final ImageView k;
    @NonNull
    public final ImageView l;
    /**
     * Declared as TextView; bind casts the view with id iv_list to TextView, so the layout must
     * keep a TextView or a subclass there.
     */
    @NonNull
    public final TextView m;
    @NonNull
    public final ImageView n;
    @NonNull
    public final ImageView o;
    /**
     * A platform SeekBar; changing its class in the layout means changing this type and the cast
     * in bind together.
     */
    @NonNull
    public final SeekBar p;
    /**
     * An AppCompat SwitchCompat, not the platform Switch; the cast in bind fails if the layout
     * uses the other.
     */
    @NonNull
    public final SwitchCompat q;
    @NonNull
    public final TextView r;
    @NonNull
    public final TextView s;
    @NonNull
    public final TextView t;
    @NonNull
    public final TextView u;
    @NonNull
    public final TextView v;
    @NonNull
    public final TextView w;
    @NonNull
    public final TextView x;
    @NonNull
    public final TextView y;
    @NonNull
    public final LinearLayout z;
    /**
     * Like m, a TextView under an id with another prefix (v_not_connect); the cast in bind
     * requires a TextView there.
     */
    @NonNull
    public final TextView A;

    /**
     * Private, so instances come only from bind, directly or through inflate; each argument is
     * stored unchanged in the field of the same name.
     */
    private DeviceActivityDeviceGroupDetailBinding(@NonNull LinearLayout rootView, @NonNull DTActionBarLayoutView b, @NonNull TextView c, @NonNull DeviceGroupFrameView d, @NonNull TextView e, @NonNull DeviceGroupFrameView f, @NonNull ImageView g, @NonNull ImageView h, @NonNull ImageView i, @NonNull ImageView j, @NonNull ImageView k, @NonNull ImageView l, @NonNull TextView m, @NonNull ImageView n, @NonNull ImageView o, @NonNull SeekBar p, @NonNull SwitchCompat q, @NonNull TextView r, @NonNull TextView s, @NonNull TextView t, @NonNull TextView u, @NonNull TextView v, @NonNull TextView w, @NonNull TextView x, @NonNull TextView y, @NonNull LinearLayout z, @NonNull TextView A) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The LinearLayout that was passed to bind, the layout's root.
        return rootView;
    }

    @NonNull
    public static DeviceActivityDeviceGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityDeviceGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater uses parent only for layout params; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.device_activity_device_group_detail, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityDeviceGroupDetailBinding bind(@NonNull View rootView) {
        // The root itself must be a LinearLayout; each lookup searches the whole tree under it,
        // and a view of a class other than the cast expects throws ClassCastException here.
        return new DeviceActivityDeviceGroupDetailBinding((LinearLayout) rootView,
                (DTActionBarLayoutView) rootView.findViewById(R.id.actionBar),
                (TextView) rootView.findViewById(R.id.tv_left_name),
                (DeviceGroupFrameView) rootView.findViewById(R.id.iv_left_screen),
                (TextView) rootView.findViewById(R.id.tv_right_name),
                (DeviceGroupFrameView) rootView.findViewById(R.id.iv_right_screen),
                (ImageView) rootView.findViewById(R.id.iv_brightness_1),
                (ImageView) rootView.findViewById(R.id.iv_brightness_2),
                (ImageView) rootView.findViewById(R.id.iv_brightness_3),
                (ImageView) rootView.findViewById(R.id.iv_is_connect),
                (ImageView) rootView.findViewById(R.id.iv_last),
                (ImageView) rootView.findViewById(R.id.iv_light_up),
                (TextView) rootView.findViewById(R.id.iv_list),
                (ImageView) rootView.findViewById(R.id.iv_next),
                (ImageView) rootView.findViewById(R.id.iv_play_mode),
                (SeekBar) rootView.findViewById(R.id.sb_brightness),
                (SwitchCompat) rootView.findViewById(R.id.switch_connect),
                (TextView) rootView.findViewById(R.id.tv_brightness_adjustment),
                (TextView) rootView.findViewById(R.id.tv_switch),
                (TextView) rootView.findViewById(R.id.tv_delete_device),
                (TextView) rootView.findViewById(R.id.tv_play_times_title),
                (TextView) rootView.findViewById(R.id.tv_light_state),
                (TextView) rootView.findViewById(R.id.tv_playlist_title),
                (TextView) rootView.findViewById(R.id.tv_play_mode),
                (TextView) rootView.findViewById(R.id.tv_play_times),
                (LinearLayout) rootView.findViewById(R.id.ll_times),
                (TextView) rootView.findViewById(R.id.v_not_connect));
    }
}
