/*
 * Binds fragment_score, exposing its RecyclerView recycler_view beside the ConstraintLayout root.
 * The two inflate overloads lead into bind, which throws a NullPointerException naming
 * recycler_view if that child is absent.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_score.xml: one final field for each view with an id. */
public final class FragmentScoreBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found under recycler_view, an id also looked up by FragmentOrderListBinding. Each bind
     * searches only below its own rootView, so the two lookups stay separate.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private FragmentScoreBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentScoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null for addView. The inflater never
     * attaches by itself here, so bind always gets the layout root.
     */
    public static FragmentScoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScoreBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentScoreBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
