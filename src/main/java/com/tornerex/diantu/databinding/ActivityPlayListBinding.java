/*
 * Holds the views of the activity_play_list layout in final fields: an ImageView, two TextViews
 * and a RecyclerView, next to the ConstraintLayout root. Both inflate overloads inflate the layout
 * and pass its root to bind. bind finds each view by id in a fixed order and builds the binding,
 * or throws a NullPointerException naming the first id that was missing.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_play_list.xml: one final field for each view with an id. */
public final class ActivityPlayListBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout, and returned as-is by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView back;
    /**
     * add and clearStorage are TextViews found under R.id.add and R.id.clear_storage.
     */
    public final android.widget.TextView add;
    public final android.widget.TextView clearStorage;
    /**
     * RecyclerView found under R.id.recycler, the last lookup in bind.
     */
    public final androidx.recyclerview.widget.RecyclerView recycler;
    private ActivityPlayListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView back, android.widget.TextView add, android.widget.TextView clearStorage, androidx.recyclerview.widget.RecyclerView recycler) {
        this.rootView = rootView;
        this.back = back;
        this.add = add;
        this.clearStorage = clearStorage;
        this.recycler = recycler;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayListBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root.
        return inflate(inflater, null, false);
    }

    public static ActivityPlayListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned rather than parent. If
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlayListBinding bind(View rootView) {
        int id;
        // Each step stores its id first, so a break out of this labeled block leaves id naming the
        // missing view. For example, if clear_storage is absent, id equals R.id.clear_storage
        // after back and add were found.
        missingId: {
            id = R.id.back;
            android.widget.ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.add;
            android.widget.TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }
            id = R.id.clear_storage;
            android.widget.TextView clearStorage = ViewBindings.findChildViewById(rootView, id);
            if (clearStorage == null) {
                break missingId;
            }
            id = R.id.recycler;
            androidx.recyclerview.widget.RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // Reached only when all four views exist. The root must be a ConstraintLayout for this
            // cast.
            return new ActivityPlayListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, back, add, clearStorage, recycler);
        }
        // Only a break reaches this point. The id becomes its resource name in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
