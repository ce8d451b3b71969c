/*
 * Looks up the four views that the screen's code uses inside a root inflated from
 * activity_scrawl_detail_v2 and keeps them as final fields. Inflating calls bind, which checks
 * each id in turn. Any missing view stops binding with a NullPointerException that names the id,
 * so an instance exists only when every field is filled.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.ui.DTActionBarLayoutView;
import com.android.ddat.ui.refresh.DTRefreshLayout;
import com.tornerex.diantu.R;

/** View binding of layout/activity_scrawl_detail_v2.xml: one field a view the code uses, found by its id. */
public final class ActivityScrawlDetailV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DTActionBarLayoutView actionBar;

    @NonNull
    public final ImageView ivBleStatus;

    @NonNull
    public final DTRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvScrawl;

    private ActivityScrawlDetailV2Binding(@NonNull LinearLayout rootView, @NonNull DTActionBarLayoutView actionBar, @NonNull ImageView ivBleStatus, @NonNull DTRefreshLayout refreshLayout, @NonNull RecyclerView rvScrawl) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.ivBleStatus = ivBleStatus;
        this.refreshLayout = refreshLayout;
        this.rvScrawl = rvScrawl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScrawlDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScrawlDetailV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params suited to that parent.
        // Attaching is always left to the next step.
        View root = inflater.inflate(R.layout.activity_scrawl_detail_v2, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScrawlDetailV2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump straight to the throw below. id keeps
        // the last id tried, and that id is the one reported as missing.
        missingId: {
            id = R.id.action_bar;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself.
            DTActionBarLayoutView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            id = R.id.iv_ble_status;
            ImageView ivBleStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBleStatus == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            DTRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.rv_scrawl;
            RecyclerView rvScrawl = ViewBindings.findChildViewById(rootView, id);
            if (rvScrawl == null) {
                break missingId;
            }
            // This is reached only when all four lookups succeed. The cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityScrawlDetailV2Binding((LinearLayout) rootView, actionBar, ivBleStatus, refreshLayout, rvScrawl);
        }
        // For example, if action_bar is found but iv_ble_status is not, id is still
        // R.id.iv_ble_status here. The message then shows its full "package:type/entry" resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

