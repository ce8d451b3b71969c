/*
 * Wraps the inflated task centre layout and keeps typed references to its views. inflate creates
 * the root view and passes it to bind, which looks up each required child by id and builds the
 * binding through the private constructor. A missing child makes bind throw a NullPointerException
 * naming the id, so this class and the layout must keep the same ids. Callers use getRoot as the
 * content view, and the public fields for the back button, title, settings icon, refresh layout,
 * list, empty view and add button.
 */
package com.android.ddat.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.task.R;
import com.android.ddat.ui.emptyview.EmptyView;
import com.android.ddat.ui.refresh.DTRefreshLayout;

/**
 * View binding of layout/fragment_task_center.xml (TaskCenterActivity, the ad task centre).
 */
public final class FragmentTaskCenterBinding implements ViewBinding {
    /**
     * The layout's root view; bind casts whatever view it is given to ConstraintLayout, so a root
     * of another type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivBack;
    public final TextView tvAdCenterTitle;
    public final ImageView ivSetting;
    public final DTRefreshLayout refreshLayout;
    public final RecyclerView rvTaskCenter;
    public final EmptyView emptyView;
    public final ImageView ivAddNewTask;

    private FragmentTaskCenterBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvAdCenterTitle,
            ImageView ivSetting, DTRefreshLayout refreshLayout, RecyclerView rvTaskCenter, EmptyView emptyView,
            ImageView ivAddNewTask) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvAdCenterTitle = tvAdCenterTitle;
        this.ivSetting = ivSetting;
        this.refreshLayout = refreshLayout;
        this.rvTaskCenter = rvTaskCenter;
        this.emptyView = emptyView;
        this.ivAddNewTask = ivAddNewTask;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTaskCenterBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the layout params the root declares in XML are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentTaskCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches by hand afterwards; with attachToParent true
        // the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_task_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    public static FragmentTaskCenterBinding bind(View rootView) {
        // Each find result is cast to the type of the matching constructor parameter, so a view of
        // another type under that id throws ClassCastException.
        return new FragmentTaskCenterBinding((ConstraintLayout) rootView,
                find(rootView, R.id.ivBack),
                find(rootView, R.id.tvAdCenterTitle),
                find(rootView, R.id.ivSetting),
                find(rootView, R.id.refreshLayout),
                find(rootView, R.id.rvTaskCenter),
                find(rootView, R.id.emptyView),
                find(rootView, R.id.ivAddNewTask));
    }
}
