/*
 * Binds fragment_scrawl under a ConstraintLayout root. The required children are a nested
 * ConstraintLayout, two ImageViews, a RecyclerView, a SlidingTabLayout, two TextViews and a
 * ViewPager. inflate creates the tree, and bind looks up the eight child ids in field order,
 * building the binding only when every one is found. The first id that fails ends the search and
 * is named in the thrown NullPointerException.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_scrawl.xml: one field a view the code uses, found by its id. */
public final class FragmentScrawlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout nested inside the root. The root itself is held separately in rootView,
     * and findChildViewById never returns the root for this id.
     */
    @NonNull
    public final ConstraintLayout clFilter;

    @NonNull
    public final ImageView ivFilterDown;

    @NonNull
    public final ImageView ivFilterUp;

    @NonNull
    public final RecyclerView rvSize;

    /**
     * SlidingTabLayout comes from the com.flyco.tablayout package, not AndroidX. findChildViewById
     * returns a generic type, so a view of another class at stl_scrawl fails the implicit cast
     * with ClassCastException.
     */
    @NonNull
    public final SlidingTabLayout stlScrawl;

    @NonNull
    public final TextView tvClearSize;

    @NonNull
    public final TextView tvFilterCommit;

    /**
     * This is the androidx ViewPager, not ViewPager2. A layout that declares another class under
     * vp_scrawl fails the implicit cast in bind.
     */
    @NonNull
    public final ViewPager vpScrawl;

    private FragmentScrawlBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFilter, @NonNull ImageView ivFilterDown, @NonNull ImageView ivFilterUp, @NonNull RecyclerView rvSize, @NonNull SlidingTabLayout stlScrawl, @NonNull TextView tvClearSize, @NonNull TextView tvFilterCommit, @NonNull ViewPager vpScrawl) {
        this.rootView = rootView;
        this.clFilter = clFilter;
        this.ivFilterDown = ivFilterDown;
        this.ivFilterUp = ivFilterUp;
        this.rvSize = rvSize;
        this.stlScrawl = stlScrawl;
        this.tvClearSize = tvClearSize;
        this.tvFilterCommit = tvFilterCommit;
        this.vpScrawl = vpScrawl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScrawlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is given attach false, and attaching is done here so that the returned root,
     * not parent, reaches bind. parent may be null only when attachToParent is false.
     */
    @NonNull
    public static FragmentScrawlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scrawl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScrawlBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so leaving the block reports the view that was
        // just searched for. For instance, in a layout lacking rv_size the search stops after
        // cl_filter and both images succeed, and the message names rv_size.
        missingId: {
            id = R.id.cl_filter;
            ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
            if (clFilter == null) {
                break missingId;
            }

            id = R.id.iv_filter_down;
            ImageView ivFilterDown = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterDown == null) {
                break missingId;
            }

            id = R.id.iv_filter_up;
            ImageView ivFilterUp = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterUp == null) {
                break missingId;
            }

            id = R.id.rv_size;
            RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
            if (rvSize == null) {
                break missingId;
            }

            id = R.id.stl_scrawl;
            SlidingTabLayout stlScrawl = ViewBindings.findChildViewById(rootView, id);
            if (stlScrawl == null) {
                break missingId;
            }

            id = R.id.tv_clear_size;
            TextView tvClearSize = ViewBindings.findChildViewById(rootView, id);
            if (tvClearSize == null) {
                break missingId;
            }

            id = R.id.tv_filter_commit;
            TextView tvFilterCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterCommit == null) {
                break missingId;
            }

            id = R.id.vp_scrawl;
            ViewPager vpScrawl = ViewBindings.findChildViewById(rootView, id);
            if (vpScrawl == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentScrawlBinding((ConstraintLayout) rootView, clFilter, ivFilterDown, ivFilterUp, rvSize, stlScrawl, tvClearSize, tvFilterCommit, vpScrawl);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
