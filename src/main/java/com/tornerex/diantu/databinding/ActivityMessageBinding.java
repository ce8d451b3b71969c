/*
 * Binds R.layout.activity_message under a ConstraintLayout root to typed fields: a back image, a
 * title, five further text views and a RecyclerView. Either inflate overload builds the tree and
 * passes its root to bind. bind resolves eight ids in a fixed order and builds the binding only if
 * every one is found, so no public field is ever null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_message.xml: one final field for each view with an id. */
public final class ActivityMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitle;

    public final android.widget.TextView tvNewFans;

    public final android.widget.TextView tvComment;

    public final android.widget.TextView tvScore;

    public final android.widget.TextView tvLikes;

    public final android.widget.TextView tvReadAll;

    /**
     * This class sets no adapter or layout manager, and RecyclerView lays out no items until the
     * caller sets both.
     */
    public final androidx.recyclerview.widget.RecyclerView rvMessage;

    private ActivityMessageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.TextView tvNewFans, android.widget.TextView tvComment, android.widget.TextView tvScore, android.widget.TextView tvLikes, android.widget.TextView tvReadAll, androidx.recyclerview.widget.RecyclerView rvMessage) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvNewFans = tvNewFans;
        this.tvComment = tvComment;
        this.tvScore = tvScore;
        this.tvLikes = tvLikes;
        this.tvReadAll = tvReadAll;
        this.rvMessage = rvMessage;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, leaving the caller to place getRoot.
     */
    public static ActivityMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and parent only supplies LayoutParams. addView
     * runs when attachToParent is true, so that case needs a non-null parent.
     */
    public static ActivityMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMessageBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first missing view; with
        // tv_score absent, tv_likes, tv_read_all and rv_message are never searched and the message
        // names tv_score.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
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
            id = R.id.tv_score;
            android.widget.TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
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
            // The cast runs after all eight lookups and throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new ActivityMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitle, tvNewFans, tvComment, tvScore, tvLikes, tvReadAll, rvMessage);
        }
        // getResourceName turns the int id into its package:type/entry form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
