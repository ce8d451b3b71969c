/*
 * Holds a LinearLayout root with two EditTexts, an ImageView and three TextViews as final fields.
 * inflate builds the layout, and bind fetches each view by id and passes them to the constructor
 * in its parameter order.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornerex.diantu.R;

/** View binding of layout activity_device_changepwd (DeviceChangpwdActivity). */
public final class ActivityDeviceChangepwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /** new device password */
    @NonNull
    public final EditText b;
    /** old device password */
    @NonNull
    public final EditText c;
    /** back */
    @NonNull
    public final ImageView d;
    /** confirm */
    @NonNull
    public final TextView e;
    /** title */
    @NonNull
    public final TextView f;
    /** tips */
    @NonNull
    public final TextView g;

    private ActivityDeviceChangepwdBinding(@NonNull LinearLayout rootView, @NonNull EditText b,
            @NonNull EditText c, @NonNull ImageView d, @NonNull TextView e, @NonNull TextView f,
            @NonNull TextView g) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceChangepwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceChangepwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root instead of parent, which bind
        // needs; attaching happens below.
        View root = inflater.inflate(R.layout.activity_device_changepwd, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceChangepwdBinding bind(@NonNull View rootView) {
        // Argument order must match the constructor. b and c are both EditTexts and e, f and g are
        // all TextViews, so swapping two of those lookups still compiles but binds the wrong
        // views. Each findViewById result is cast to its parameter type, so a view of another
        // class throws ClassCastException, as does a root that is not a LinearLayout.
        return new ActivityDeviceChangepwdBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.et_changepwd_new), rootView.findViewById(R.id.et_changepwd_old),
                rootView.findViewById(R.id.iv_changepwd_back), rootView.findViewById(R.id.tv_changepwd_confirm),
                rootView.findViewById(R.id.tv_changepwd_title), rootView.findViewById(R.id.tv_changepwd_tips));
    }
}
