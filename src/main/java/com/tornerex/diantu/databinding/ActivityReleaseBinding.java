/*
 * Binds the views of the release layout to typed final fields. Both inflate methods end in bind,
 * which resolves each required id in alphabetical field order and stops at the first one it cannot
 * find. Otherwise bind passes every found view to the private constructor, together with the root
 * cast to ConstraintLayout. Instances share no state, and once built a binding keeps the same view
 * references. A layout lacking any of these ids cannot be bound and makes bind throw.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout activity_release: each field is the view with the id of its name. */
public final class ActivityReleaseBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; unlike the other fields it is not looked
     * up by id, and it is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Fields follow alphabetical order, matching both the constructor parameters and the lookup
     * order in bind, so the missing id that is reported is the first absent one in that order.
     */
    public final CheckBox cbAllowEdit;
    /**
     * A ConstraintLayout found by id like the other views, not the root itself.
     */
    public final ConstraintLayout clUnlockBg;
    public final EditText etDescribe;
    public final EditText etReward;
    public final EditText etTitle;
    /**
     * groupGuide and groupOptions are ConstraintLayout Group helpers, which set visibility on the
     * views they reference instead of being drawn.
     */
    public final Group groupGuide;
    public final Group groupOptions;
    public final ImageView ivBack;
    public final ImageView ivGuide;
    public final ImageView ivPreview;
    public final ImageView ivTips;
    public final LinearLayout llClose;
    public final LinearLayout llLocation;
    /**
     * This class sets no adapter or layout manager on rvGroup or rvTopic; the code using the
     * binding has to attach them before any items can appear.
     */
    public final RecyclerView rvGroup;
    public final RecyclerView rvTopic;
    /**
     * A ScrollView, which holds a single direct child.
     */
    public final ScrollView svUnlock;
    public final TextView tvArea;
    public final TextView tvAreaCity;
    public final TextView tvCloseCancel;
    public final TextView tvClosePublish;
    public final TextView tvCount;
    public final TextView tvEditTips;
    public final TextView tvExit;
    public final TextView tvLocationCancel;
    public final TextView tvNotShow;
    public final TextView tvOriginal;
    public final TextView tvPublish;
    public final TextView tvRights;
    public final TextView tvRightsTag;
    public final TextView tvTitle;
    public final TextView tvTopic;
    public final TextView tvUnlockCancel;
    public final TextView tvUnlockConfirm;
    public final TextView tvUnlockPrice;
    public final TextView tvVisible;
    /**
     * viewAnimation and viewGuideMask are typed as plain View, offering only the base View API
     * without a cast.
     */
    public final View viewAnimation;
    public final View viewGuideMask;

    /**
     * Private and called only from bind after every lookup has succeeded, so no argument is null.
     * With many TextView parameters in a row, a change to this list must keep the same order in
     * the assignments and in bind's final call, since a swapped pair would still compile.
     */
    private ActivityReleaseBinding(ConstraintLayout rootView, CheckBox cbAllowEdit, ConstraintLayout clUnlockBg, EditText etDescribe, EditText etReward, EditText etTitle, Group groupGuide, Group groupOptions, ImageView ivBack, ImageView ivGuide, ImageView ivPreview, ImageView ivTips, LinearLayout llClose, LinearLayout llLocation, RecyclerView rvGroup, RecyclerView rvTopic, ScrollView svUnlock, TextView tvArea, TextView tvAreaCity, TextView tvCloseCancel, TextView tvClosePublish, TextView tvCount, TextView tvEditTips, TextView tvExit, TextView tvLocationCancel, TextView tvNotShow, TextView tvOriginal, TextView tvPublish, TextView tvRights, TextView tvRightsTag, TextView tvTitle, TextView tvTopic, TextView tvUnlockCancel, TextView tvUnlockConfirm, TextView tvUnlockPrice, TextView tvVisible, View viewAnimation, View viewGuideMask) {
        this.rootView = rootView;
        this.cbAllowEdit = cbAllowEdit;
        this.clUnlockBg = clUnlockBg;
        this.etDescribe = etDescribe;
        this.etReward = etReward;
        this.etTitle = etTitle;
        this.groupGuide = groupGuide;
        this.groupOptions = groupOptions;
        this.ivBack = ivBack;
        this.ivGuide = ivGuide;
        this.ivPreview = ivPreview;
        this.ivTips = ivTips;
        this.llClose = llClose;
        this.llLocation = llLocation;
        this.rvGroup = rvGroup;
        this.rvTopic = rvTopic;
        this.svUnlock = svUnlock;
        this.tvArea = tvArea;
        this.tvAreaCity = tvAreaCity;
        this.tvCloseCancel = tvCloseCancel;
        this.tvClosePublish = tvClosePublish;
        this.tvCount = tvCount;
        this.tvEditTips = tvEditTips;
        this.tvExit = tvExit;
        this.tvLocationCancel = tvLocationCancel;
        this.tvNotShow = tvNotShow;
        this.tvOriginal = tvOriginal;
        this.tvPublish = tvPublish;
        this.tvRights = tvRights;
        this.tvRightsTag = tvRightsTag;
        this.tvTitle = tvTitle;
        this.tvTopic = tvTopic;
        this.tvUnlockCancel = tvUnlockCancel;
        this.tvUnlockConfirm = tvUnlockConfirm;
        this.tvUnlockPrice = tvUnlockPrice;
        this.tvVisible = tvVisible;
        this.viewAnimation = viewAnimation;
        this.viewGuideMask = viewGuideMask;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment, so the root gets no layout parameters from a container.
     */
    public static ActivityReleaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false always goes to the inflater, so it returns the layout's own root rather than parent.
     * When attachToParent is true the root is added here instead, and parent must then be
     * non-null, or addView throws a NullPointerException.
     */
    public static ActivityReleaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_release, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored in id just before its lookup, so when a lookup returns null and breaks out
     * of the labeled block, id still names the failed view. For example, with tvPublish absent,
     * the twenty-six lookups before it succeed, id holds R.id.tvPublish, and the exception message
     * names that resource.
     */
    public static ActivityReleaseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cbAllowEdit;
            // The generic lookup result is cast to CheckBox on assignment, so a view with this id
            // but another class raises a ClassCastException here instead of reaching the null
            // check.
            CheckBox cbAllowEdit = ViewBindings.findChildViewById(rootView, id);
            if (cbAllowEdit == null) {
                break missingId;
            }
            id = R.id.clUnlockBg;
            ConstraintLayout clUnlockBg = ViewBindings.findChildViewById(rootView, id);
            if (clUnlockBg == null) {
                break missingId;
            }
            id = R.id.etDescribe;
            EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
            if (etDescribe == null) {
                break missingId;
            }
            id = R.id.etReward;
            EditText etReward = ViewBindings.findChildViewById(rootView, id);
            if (etReward == null) {
                break missingId;
            }
            id = R.id.etTitle;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }
            id = R.id.groupGuide;
            Group groupGuide = ViewBindings.findChildViewById(rootView, id);
            if (groupGuide == null) {
                break missingId;
            }
            id = R.id.groupOptions;
            Group groupOptions = ViewBindings.findChildViewById(rootView, id);
            if (groupOptions == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivGuide;
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivGuide == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivTips;
            ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }
            id = R.id.llClose;
            LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
            if (llClose == null) {
                break missingId;
            }
            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }
            id = R.id.rvGroup;
            RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
            if (rvGroup == null) {
                break missingId;
            }
            id = R.id.rvTopic;
            RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
            if (rvTopic == null) {
                break missingId;
            }
            id = R.id.svUnlock;
            ScrollView svUnlock = ViewBindings.findChildViewById(rootView, id);
            if (svUnlock == null) {
                break missingId;
            }
            id = R.id.tvArea;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }
            id = R.id.tvAreaCity;
            TextView tvAreaCity = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCity == null) {
                break missingId;
            }
            id = R.id.tvCloseCancel;
            TextView tvCloseCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseCancel == null) {
                break missingId;
            }
            id = R.id.tvClosePublish;
            TextView tvClosePublish = ViewBindings.findChildViewById(rootView, id);
            if (tvClosePublish == null) {
                break missingId;
            }
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tvEditTips;
            TextView tvEditTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTips == null) {
                break missingId;
            }
            id = R.id.tvExit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }
            id = R.id.tvLocationCancel;
            TextView tvLocationCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationCancel == null) {
                break missingId;
            }
            id = R.id.tvNotShow;
            TextView tvNotShow = ViewBindings.findChildViewById(rootView, id);
            if (tvNotShow == null) {
                break missingId;
            }
            id = R.id.tvOriginal;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }
            id = R.id.tvPublish;
            TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
            if (tvPublish == null) {
                break missingId;
            }
            id = R.id.tvRights;
            TextView tvRights = ViewBindings.findChildViewById(rootView, id);
            if (tvRights == null) {
                break missingId;
            }
            id = R.id.tvRightsTag;
            TextView tvRightsTag = ViewBindings.findChildViewById(rootView, id);
            if (tvRightsTag == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTopic;
            TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }
            id = R.id.tvUnlockCancel;
            TextView tvUnlockCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockCancel == null) {
                break missingId;
            }
            id = R.id.tvUnlockConfirm;
            TextView tvUnlockConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockConfirm == null) {
                break missingId;
            }
            id = R.id.tvUnlockPrice;
            TextView tvUnlockPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockPrice == null) {
                break missingId;
            }
            id = R.id.tvVisible;
            TextView tvVisible = ViewBindings.findChildViewById(rootView, id);
            if (tvVisible == null) {
                break missingId;
            }
            id = R.id.viewAnimation;
            View viewAnimation = ViewBindings.findChildViewById(rootView, id);
            if (viewAnimation == null) {
                break missingId;
            }
            // Final lookup; control reaches the constructor call below only when this one also
            // succeeds.
            id = R.id.viewGuideMask;
            View viewGuideMask = ViewBindings.findChildViewById(rootView, id);
            if (viewGuideMask == null) {
                break missingId;
            }
            // The cast of rootView to ConstraintLayout comes only after every child has been
            // found, so a wrong root type surfaces as a ClassCastException rather than as the
            // missing-view message.
            return new ActivityReleaseBinding((ConstraintLayout) rootView, cbAllowEdit, clUnlockBg, etDescribe, etReward, etTitle, groupGuide, groupOptions, ivBack, ivGuide, ivPreview, ivTips, llClose, llLocation, rvGroup, rvTopic, svUnlock, tvArea, tvAreaCity, tvCloseCancel, tvClosePublish, tvCount, tvEditTips, tvExit, tvLocationCancel, tvNotShow, tvOriginal, tvPublish, tvRights, tvRightsTag, tvTitle, tvTopic, tvUnlockCancel, tvUnlockConfirm, tvUnlockPrice, tvVisible, viewAnimation, viewGuideMask);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name for the message, and itself throws Resources.NotFoundException if rootView's
        // resources have no name for the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of inflate or bind see the failure without having to declare it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

