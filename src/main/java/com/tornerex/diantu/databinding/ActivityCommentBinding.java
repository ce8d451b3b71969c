/*
 * Binds layout activity_comment to typed fields. inflate builds the view tree and hands its root
 * to bind. bind finds thirteen views under that root by id, and the private constructor stores
 * them with the root, so callers reach each view through a field instead of repeated lookups. bind
 * tries the ids in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names its resource. Either inflate then getRoot, or bind alone on a
 * view inflated elsewhere; in both cases the root must be a ConstraintLayout.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_comment.xml: one final field for each view with an id. */
public final class ActivityCommentBinding implements ViewBinding {
    /**
     * Only reachable through getRoot, which returns it with its concrete ConstraintLayout type.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitleBar;

    public final android.widget.TextView tvTitle;

    public final android.widget.RadioGroup rgComment;

    public final android.widget.RadioButton rbAll;

    public final android.widget.RadioButton rbDynamic;

    public final android.widget.RadioButton rbScrawl;

    public final android.widget.ImageView ivHide;

    public final androidx.constraintlayout.widget.Group group;

    public final androidx.recyclerview.widget.RecyclerView rvMessage;

    public final android.view.View emptyView;

    public final android.widget.EditText etComment;

    public final android.widget.TextView btnSend;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the argument
     * order in bind must match these parameters.
     */
    private ActivityCommentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitleBar, android.widget.TextView tvTitle, android.widget.RadioGroup rgComment, android.widget.RadioButton rbAll, android.widget.RadioButton rbDynamic, android.widget.RadioButton rbScrawl, android.widget.ImageView ivHide, androidx.constraintlayout.widget.Group group, androidx.recyclerview.widget.RecyclerView rvMessage, android.view.View emptyView, android.widget.EditText etComment, android.widget.TextView btnSend) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitleBar = tvTitleBar;
        this.tvTitle = tvTitle;
        this.rgComment = rgComment;
        this.rbAll = rbAll;
        this.rbDynamic = rbDynamic;
        this.rbScrawl = rbScrawl;
        this.ivHide = ivHide;
        this.group = group;
        this.rvMessage = rvMessage;
        this.emptyView = emptyView;
        this.etComment = etComment;
        this.btnSend = btnSend;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes get no container to build params from
     * until it is added somewhere.
     */
    public static ActivityCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses attachToRoot false even when attaching, so the parent only supplies layout params and
     * inflate returns the layout's own root rather than the parent. The root is then added by
     * hand. With attachToParent true, parent must not be null, since addView is called on it.
     */
    public static ActivityCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root of another class fails the ConstraintLayout cast at the end with ClassCastException.
     */
    public static ActivityCommentBinding bind(View rootView) {
        // Set before every lookup, so after an early exit it still holds the id that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the return. The String
        // declared after it may share the name, because Java keeps labels apart from variables.
        missingId: {
            id = R.id.iv_back;
            // The declared type sets the cast, so a view of another class under this id throws
            // ClassCastException instead of giving null.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title_bar;
            android.widget.TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBar == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rg_comment;
            android.widget.RadioGroup rgComment = ViewBindings.findChildViewById(rootView, id);
            if (rgComment == null) {
                break missingId;
            }
            id = R.id.rb_all;
            android.widget.RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
            if (rbAll == null) {
                break missingId;
            }
            id = R.id.rb_dynamic;
            android.widget.RadioButton rbDynamic = ViewBindings.findChildViewById(rootView, id);
            if (rbDynamic == null) {
                break missingId;
            }
            id = R.id.rb_scrawl;
            android.widget.RadioButton rbScrawl = ViewBindings.findChildViewById(rootView, id);
            if (rbScrawl == null) {
                break missingId;
            }
            id = R.id.iv_hide;
            android.widget.ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
            if (ivHide == null) {
                break missingId;
            }
            id = R.id.group;
            androidx.constraintlayout.widget.Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            id = R.id.rv_message;
            androidx.recyclerview.widget.RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }
            id = R.id.empty_view;
            android.view.View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.et_comment;
            android.widget.EditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }
            id = R.id.btn_send;
            android.widget.TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            return new ActivityCommentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitleBar, tvTitle, rgComment, rbAll, rbDynamic, rbScrawl, ivHide, group, rvMessage, emptyView, etComment, btnSend);
        }
        // Example: if tv_title is absent, the three earlier lookups pass and id still holds
        // R.id.tv_title. getResourceName then turns it into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
