/*
 * Binds the fragment_order_list tree. inflate creates it, and bind resolves a SwipeRefreshLayout
 * and a RecyclerView beneath the ConstraintLayout root, throwing if either is absent. Both
 * children must exist before the constructor runs, so no partly filled binding is ever returned.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_order_list.xml: one final field for each view with an id. */
public final class FragmentOrderListBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found under swipe_refresh; ViewBindings.findChildViewById searches only the children of
     * rootView, not rootView itself.
     */
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private FragmentOrderListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach set to false and adding the view afterwards keeps the returned view as
     * the layout root, which bind needs. A null parent with attachToParent true fails at addView.
     */
    public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOrderListBinding bind(View rootView) {
        int id;
        // swipe_refresh is tried before recycler_view, so when both are absent only swipe_refresh
        // is reported.
        missingId: {
            id = R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentOrderListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, swipeRefresh, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
