/*
 * Holds typed references to the views of the choose-location layout so callers need not look them
 * up again. A binding comes from inflate, which builds the layout and passes its root to bind, or
 * from bind on a root built elsewhere. bind looks up fifteen ids under the root in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. The
 * private constructor sets each field once, so a binding stays tied to one view tree, and the root
 * must be a ConstraintLayout.
 */
package com.android.ddat.map.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.map.amap.R;

/** View binding of layout/activity_choose_location.xml: one final field for each view with an id. */
public final class ActivityChooseLocationBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, as ViewBinding requires; it is the view bind received,
     * cast to ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Never null, like every public field below, because bind throws before it builds a binding
     * with any view missing.
     */
    public final com.amap.api.maps.MapView mapView;

    public final android.widget.ImageView ivBack;

    public final androidx.constraintlayout.widget.ConstraintLayout clPoi;

    public final android.widget.EditText etPoiSearch;

    public final android.view.View edtMask;

    public final android.widget.ImageView ivIconClear;

    public final android.widget.TextView tvCancel;

    public final androidx.constraintlayout.widget.ConstraintLayout clPoiRange;

    public final android.widget.CheckBox cbPoiRange1;

    public final android.widget.CheckBox cbPoiRange3;

    public final android.widget.CheckBox cbPoiRange5;

    public final android.widget.CheckBox cbPoiRange10;

    public final androidx.recyclerview.widget.RecyclerView rvPoi;

    public final android.widget.TextView tvConfirm;

    public final android.widget.Space spaceBottom;

    /**
     * Private so a binding can only come from bind, which has already found every view; the
     * constructor just stores the arguments.
     */
    private ActivityChooseLocationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.amap.api.maps.MapView mapView, android.widget.ImageView ivBack, androidx.constraintlayout.widget.ConstraintLayout clPoi, android.widget.EditText etPoiSearch, android.view.View edtMask, android.widget.ImageView ivIconClear, android.widget.TextView tvCancel, androidx.constraintlayout.widget.ConstraintLayout clPoiRange, android.widget.CheckBox cbPoiRange1, android.widget.CheckBox cbPoiRange3, android.widget.CheckBox cbPoiRange5, android.widget.CheckBox cbPoiRange10, androidx.recyclerview.widget.RecyclerView rvPoi, android.widget.TextView tvConfirm, android.widget.Space spaceBottom) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.ivBack = ivBack;
        this.clPoi = clPoi;
        this.etPoiSearch = etPoiSearch;
        this.edtMask = edtMask;
        this.ivIconClear = ivIconClear;
        this.tvCancel = tvCancel;
        this.clPoiRange = clPoiRange;
        this.cbPoiRange1 = cbPoiRange1;
        this.cbPoiRange3 = cbPoiRange3;
        this.cbPoiRange5 = cbPoiRange5;
        this.cbPoiRange10 = cbPoiRange10;
        this.rvPoi = rvPoi;
        this.tvConfirm = tvConfirm;
        this.spaceBottom = spaceBottom;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use that type
     * without a cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater resolves none of the root's layout_ attributes
     * against a container, and nothing is attached.
     */
    public static ActivityChooseLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChooseLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching. The parent then only supplies layout parameters, and
        // root stays the inflated layout; when asked to attach, inflate would return the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_choose_location, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument inflate
            // passes false, so it never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a root built elsewhere. Each id is searched among rootView's children and
     * their descendants.
     */
    public static ActivityChooseLocationBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the id that failed. The
        // lookup order decides which view is reported: with both mapView and rvPoi gone, the
        // message names mapView.
        missingId: {
            id = R.id.mapView;
            com.amap.api.maps.MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.clPoi;
            androidx.constraintlayout.widget.ConstraintLayout clPoi = ViewBindings.findChildViewById(rootView, id);
            if (clPoi == null) {
                break missingId;
            }
            id = R.id.etPoiSearch;
            android.widget.EditText etPoiSearch = ViewBindings.findChildViewById(rootView, id);
            if (etPoiSearch == null) {
                break missingId;
            }
            id = R.id.edtMask;
            android.view.View edtMask = ViewBindings.findChildViewById(rootView, id);
            if (edtMask == null) {
                break missingId;
            }
            id = R.id.ivIconClear;
            android.widget.ImageView ivIconClear = ViewBindings.findChildViewById(rootView, id);
            if (ivIconClear == null) {
                break missingId;
            }
            id = R.id.tvCancel;
            android.widget.TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.clPoiRange;
            androidx.constraintlayout.widget.ConstraintLayout clPoiRange = ViewBindings.findChildViewById(rootView, id);
            if (clPoiRange == null) {
                break missingId;
            }
            id = R.id.cbPoiRange1;
            android.widget.CheckBox cbPoiRange1 = ViewBindings.findChildViewById(rootView, id);
            if (cbPoiRange1 == null) {
                break missingId;
            }
            id = R.id.cbPoiRange3;
            android.widget.CheckBox cbPoiRange3 = ViewBindings.findChildViewById(rootView, id);
            if (cbPoiRange3 == null) {
                break missingId;
            }
            id = R.id.cbPoiRange5;
            android.widget.CheckBox cbPoiRange5 = ViewBindings.findChildViewById(rootView, id);
            if (cbPoiRange5 == null) {
                break missingId;
            }
            id = R.id.cbPoiRange10;
            android.widget.CheckBox cbPoiRange10 = ViewBindings.findChildViewById(rootView, id);
            if (cbPoiRange10 == null) {
                break missingId;
            }
            id = R.id.rvPoi;
            androidx.recyclerview.widget.RecyclerView rvPoi = ViewBindings.findChildViewById(rootView, id);
            if (rvPoi == null) {
                break missingId;
            }
            id = R.id.tvConfirm;
            android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.spaceBottom;
            android.widget.Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }
            // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new ActivityChooseLocationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mapView, ivBack, clPoi, etPoiSearch, edtMask, ivIconClear, tvCancel, clPoiRange, cbPoiRange1, cbPoiRange3, cbPoiRange5, cbPoiRange10, rvPoi, tvConfirm, spaceBottom);
        }
        // Turns the numeric id into its package:id/name form, so the message shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so it also passes out of both inflate methods without any
        // declared throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
