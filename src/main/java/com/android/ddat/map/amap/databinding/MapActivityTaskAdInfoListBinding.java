/*
 * Binds the task-ad map layout's one view, mapView, to a final field beside its ConstraintLayout
 * root. inflate builds the layout and calls bind, which checks that single view and throws a
 * NullPointerException naming it when absent.
 */
package com.android.ddat.map.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.amap.api.maps.MapView;
import com.android.ddat.map.amap.R;

/**
 * View binding of layout/map_activity_task_ad_info_list.xml. Its constructor is public because
 * TaskAdMapActivity binds the layout by hand.
 */
public final class MapActivityTaskAdInfoListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MapView mapView;

    /**
     * Stores both arguments as given, with none of the null checking that bind does before it
     * calls this.
     */
    public MapActivityTaskAdInfoListBinding(ConstraintLayout rootView, MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MapActivityTaskAdInfoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapActivityTaskAdInfoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.map_activity_task_ad_info_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapActivityTaskAdInfoListBinding bind(View rootView) {
        // With a single view there is no labelled block; the missing-view check and throw sit
        // inline.
        int id = R.id.mapView;
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new MapActivityTaskAdInfoListBinding((ConstraintLayout) rootView, mapView);
    }
}
