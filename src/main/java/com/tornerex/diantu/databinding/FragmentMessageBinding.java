/*
 * Wraps the view tree of fragment_message in an object with one typed field per required view.
 * Either inflate overload creates the tree and hands it to bind. bind looks up the six child ids
 * in a fixed order and builds the binding only when all of them are found; otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_message.xml: one final field for each view with an id. */
public final class FragmentMessageBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; the child fields
     * are all found beneath it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView tvTitle;

    public final android.widget.TextView tvNewFans;

    public final android.widget.TextView tvComment;

    public final android.widget.TextView tvLikes;

    public final android.widget.TextView tvReadAll;

    public final androidx.recyclerview.widget.RecyclerView rvMessage;

    private FragmentMessageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvTitle, android.widget.TextView tvNewFans, android.widget.TextView tvComment, android.widget.TextView tvLikes, android.widget.TextView tvReadAll, androidx.recyclerview.widget.RecyclerView rvMessage) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvNewFans = tvNewFans;
        this.tvComment = tvComment;
        this.tvLikes = tvLikes;
        this.tvReadAll = tvReadAll;
        this.rvMessage = rvMessage;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_* attributes have no parent to be resolved
     * against and the tree stays detached.
     */
    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it. The
     * inflater is told not to attach, and the tree is added here instead, so that the inflater
     * returns the layout root rather than the parent and bind receives the right view.
     */
    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageBinding bind(View rootView) {
        int id;
        // The label lets each failed lookup jump past the constructor call. id always holds the id
        // tried last, so the exception below names the first missing view. For example, if
        // tv_likes is absent, tv_read_all and rv_message are never searched and the message names
        // tv_likes.
        missingId: {
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_new_fans;
            android.widget.TextView tvNewFans = ViewBindings.findChildViewById(rootView, id);
            if (tvNewFans == null) {
                break missingId;
            }
            id = R.id.tv_comment;
            android.widget.TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tv_likes;
            android.widget.TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
            if (tvLikes == null) {
                break missingId;
            }
            id = R.id.tv_read_all;
            android.widget.TextView tvReadAll = ViewBindings.findChildViewById(rootView, id);
            if (tvReadAll == null) {
                break missingId;
            }
            id = R.id.rv_message;
            androidx.recyclerview.widget.RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvTitle, tvNewFans, tvComment, tvLikes, tvReadAll, rvMessage);
        }
        // getResourceName gives the full package:type/entry name of the failed id, which makes the
        // message readable instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
