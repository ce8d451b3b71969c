/*
 * Binds the fragment_gallery layout, whose ConstraintLayout root holds a SwipeRefreshLayout and a
 * RecyclerView. inflate creates the tree and defers to bind. bind resolves sl_refresh and then
 * rv_gallery and throws a NullPointerException naming the first id it does not find, so
 * construction happens only when both views are present.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_gallery.xml: one final field for each view with an id. */
public final class FragmentGalleryBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout c;
    public final androidx.recyclerview.widget.RecyclerView b;
    /**
     * The constructor takes the SwipeRefreshLayout before the RecyclerView, matching the order in
     * which bind finds them.
     */
    private FragmentGalleryBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout c, androidx.recyclerview.widget.RecyclerView b) {
        this.rootView = rootView;
        this.c = c;
        this.b = b;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. The view is inflated unattached and added
     * afterwards, before bind runs.
     */
    public static FragmentGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGalleryBinding bind(View rootView) {
        int id;
        // If sl_refresh is missing, id still holds R.id.sl_refresh when control leaves the block,
        // so the message names it and rv_gallery is never looked up.
        missingId: {
            id = R.id.sl_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.rv_gallery;
            androidx.recyclerview.widget.RecyclerView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            return new FragmentGalleryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, c, b);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
