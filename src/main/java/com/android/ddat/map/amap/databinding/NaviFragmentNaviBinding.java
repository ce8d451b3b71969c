/*
 * Binds the navigation fragment's layout to final fields beside its ConstraintLayout root: the
 * AMap navigation view, a text view and an image view. inflate builds the layout and passes its
 * root to bind. bind looks up the three ids in turn and throws a NullPointerException naming the
 * first one absent, so every field of a built binding is non-null.
 */
package com.android.ddat.map.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.ddat.map.amap.R;

/** View binding of layout/navi_fragment_navi.xml: one final field for each view with an id. */
public final class NaviFragmentNaviBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final com.amap.api.navi.AMapNaviView amapNaviView;

    public final android.widget.TextView tvSwitchNavi;

    public final android.widget.ImageView ivNaviVoice;

    private NaviFragmentNaviBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.amap.api.navi.AMapNaviView amapNaviView, android.widget.TextView tvSwitchNavi, android.widget.ImageView ivNaviVoice) {
        this.rootView = rootView;
        this.amapNaviView = amapNaviView;
        this.tvSwitchNavi = tvSwitchNavi;
        this.ivNaviVoice = ivNaviVoice;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static NaviFragmentNaviBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NaviFragmentNaviBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches inside the inflater: parent only sets layout parameters. addView below
        // attaches when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.navi_fragment_navi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NaviFragmentNaviBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id left at the failing id. If amapNaviView is missing,
        // tvSwitchNavi and ivNaviVoice are never looked up.
        missingId: {
            id = R.id.amapNaviView;
            com.amap.api.navi.AMapNaviView amapNaviView = ViewBindings.findChildViewById(rootView, id);
            if (amapNaviView == null) {
                break missingId;
            }
            id = R.id.tvSwitchNavi;
            android.widget.TextView tvSwitchNavi = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchNavi == null) {
                break missingId;
            }
            id = R.id.ivNaviVoice;
            android.widget.ImageView ivNaviVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivNaviVoice == null) {
                break missingId;
            }
            // Casts to ConstraintLayout; any other root type throws ClassCastException.
            return new NaviFragmentNaviBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, amapNaviView, tvSwitchNavi, ivNaviVoice);
        }
        // For a layout lacking the switch text view, the name ends in id/tvSwitchNavi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
