/*
 * Binds layout activity_connect_test to five fields. inflate creates the tree and calls bind. bind
 * casts the root to LinearLayout and hands one findViewById result per id to the private
 * constructor, by position.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** View binding of layout activity_connect_test (ConnectTestActivity). */
public final class ActivityConnectTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView b;
    @NonNull
    public final RecyclerView c;
    @NonNull
    public final TextView d;
    @NonNull
    public final TextView e;
    @NonNull
    public final TextView f;

    /**
     * The three TextView parameters d, e and f are adjacent, so their order must match the three
     * tv_connect_test lookups in bind; swapping two compiles but binds the wrong view.
     */
    private ActivityConnectTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull RecyclerView c, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connect_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run left to right after the root cast. Each takes its type from the matching
     * parameter, so a view of another class under that id throws ClassCastException.
     */
    @NonNull
    public static ActivityConnectTestBinding bind(@NonNull View rootView) {
        return new ActivityConnectTestBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_connect_test_back),
                rootView.findViewById(R.id.rv_connect_test_messages),
                rootView.findViewById(R.id.tv_connect_test_count),
                rootView.findViewById(R.id.tv_connect_test_ip),
                rootView.findViewById(R.id.tv_connect_test_state));
    }
}
