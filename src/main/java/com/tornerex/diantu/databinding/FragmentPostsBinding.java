/*
 * Binds fragment_posts, whose only required child is the TextView tv_posts under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which either wraps the
 * root and the text view or throws naming the missing id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_posts.xml: one final field for each view with an id. */
public final class FragmentPostsBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView tvPosts;

    private FragmentPostsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvPosts) {
        this.rootView = rootView;
        this.tvPosts = tvPosts;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPostsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, since addView is then called on it.
     * Attaching by hand keeps the inflated root, not parent, as the view given to bind.
     */
    public static FragmentPostsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_posts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPostsBinding bind(View rootView) {
        int id;
        // With a single lookup, id can only be tv_posts when control leaves the block early, so
        // that is the only name the exception can carry.
        missingId: {
            id = R.id.tv_posts;
            android.widget.TextView tvPosts = ViewBindings.findChildViewById(rootView, id);
            if (tvPosts == null) {
                break missingId;
            }
            // A root of any class other than ConstraintLayout fails this cast with
            // ClassCastException.
            return new FragmentPostsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvPosts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
