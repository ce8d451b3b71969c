/*
 * Binds layout activity_connect_tips to its FrameLayout root and a single ImageView field. inflate
 * creates the tree, and bind casts the root and looks up iv_connect_tips for the constructor.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** View binding of layout activity_connect_tips (ConnectTipsActivity). */
public final class ActivityConnectTipsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageView;

    private ActivityConnectTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connect_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws. The lookup takes its type from the
     * constructor parameter, so a view of another class under iv_connect_tips throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityConnectTipsBinding bind(@NonNull View rootView) {
        return new ActivityConnectTipsBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.iv_connect_tips));
    }
}
