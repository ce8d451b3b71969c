/*
 * Wraps an inflated fragment_follow layout so callers reach its search field, swipe-refresh
 * container and list without repeating lookups. inflate builds the view tree and passes it to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find. Only when all three are found does it call the private constructor, so every field
 * of a built binding holds a view.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_follow.xml: one final field for each view with an id. */
public final class FragmentFollowBinding implements ViewBinding {
    /**
     * The root of the layout. bind casts the view it is given to ConstraintLayout, so a root of
     * any other type fails with a ClassCastException.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.EditText etSearch;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private FragmentFollowBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.EditText etSearch, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFollowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only for layout
        // parameters. Attaching, when asked, happens on the next lines, and parent must then not
        // be null.
        View root = inflater.inflate(R.layout.fragment_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFollowBinding bind(View rootView) {
        int id;
        // id keeps the last id looked up, so when a lookup returns null the break jumps past the
        // block with that id in hand. For example, with et_search found but swipe_refresh_layout
        // missing, the message reads "Missing required view with ID:" followed by the full name of
        // that id.
        missingId: {
            id = R.id.et_search;
            android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentFollowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, etSearch, swipeRefreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
