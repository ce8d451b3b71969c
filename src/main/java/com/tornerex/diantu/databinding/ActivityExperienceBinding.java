/*
 * Binds the activity_experience layout. inflate creates the tree and hands it to bind, which finds
 * a RecyclerView and a back text view below the ConstraintLayout root and returns them with that
 * root. A missing view ends in a NullPointerException naming it, and the binding sets no adapter
 * or layout manager on the RecyclerView.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_experience.xml: one field a view the code uses, found by its id. */
public final class ActivityExperienceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvBack;

    private ActivityExperienceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvBack = tvBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false, so parent supplies only layout parameters; attaching, when
        // asked, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExperienceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // recycler_view is checked before tv_back, so if both are missing, the message names
            // recycler_view.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            return new ActivityExperienceBinding((ConstraintLayout) rootView, recyclerView, tvBack);
        }
        // id holds the last value assigned before the break, the one whose lookup returned null;
        // getResourceName turns it into the full name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
