/*
 * Binds the location-detail layout's map view and three text views to final fields beside its
 * ConstraintLayout root. inflate builds the layout and hands its root to bind. bind finds the ids
 * in the order mapView, tvLocationName, tvLocationAddress, tvNavigation, and throws a
 * NullPointerException naming the first one missing. So every binding that exists holds all four
 * views.
 */
package com.android.ddat.map.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.map.amap.R;

/** View binding of layout/map_activity_location_detail.xml: one final field for each view with an id. */
public final class MapActivityLocationDetailBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final com.amap.api.maps.MapView mapView;

    public final android.widget.TextView tvLocationName;

    public final android.widget.TextView tvLocationAddress;

    public final android.widget.TextView tvNavigation;

    private MapActivityLocationDetailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.amap.api.maps.MapView mapView, android.widget.TextView tvLocationName, android.widget.TextView tvLocationAddress, android.widget.TextView tvNavigation) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.tvLocationName = tvLocationName;
        this.tvLocationAddress = tvLocationAddress;
        this.tvNavigation = tvNavigation;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static MapActivityLocationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapActivityLocationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater: parent only supplies layout parameters,
        // and the root is added to it afterwards when asked.
        View root = inflater.inflate(R.layout.map_activity_location_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapActivityLocationDetailBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this block, leaving id at the failing id for the error
        // path after it; later ids are then not looked up.
        missingId: {
            id = R.id.mapView;
            com.amap.api.maps.MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.tvLocationName;
            android.widget.TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationName == null) {
                break missingId;
            }
            id = R.id.tvLocationAddress;
            android.widget.TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationAddress == null) {
                break missingId;
            }
            id = R.id.tvNavigation;
            android.widget.TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigation == null) {
                break missingId;
            }
            // With all four found, the root is cast to ConstraintLayout; any other root type
            // throws ClassCastException.
            return new MapActivityLocationDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mapView, tvLocationName, tvLocationAddress, tvNavigation);
        }
        // The resource name, ending in id/ and the view's name, tells which of the four views the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
