/*
 * Binds layout activity_account to fifteen typed view fields. inflate builds the tree from
 * R.layout.activity_account and passes its root to bind, which looks up each id under the root in
 * the order the fields are declared, from iv_back to tv_sex_cancel. If every lookup succeeds, the
 * root is cast to ConstraintLayout and passed with the views to the private constructor. The first
 * missing id ends the search with a NullPointerException carrying that id's resource name, so
 * every binding that is created has all its fields non-null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_account.xml: one final field for each view with an id. */
public final class ActivityAccountBinding implements ViewBinding {
    /**
     * Kept private; getRoot is the only way to reach it, typed as ConstraintLayout rather than
     * View.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.ImageView ivAvatar;

    public final android.widget.TextView tvAvatar;

    public final android.widget.ImageView ivBackground;

    public final android.widget.TextView tvBackground;

    public final android.widget.TextView tvNicknameLabel;

    public final android.widget.TextView tvNickname;

    public final android.widget.TextView tvProfileLabel;

    public final android.widget.TextView tvProfile;

    public final android.widget.TextView tvSexLabel;

    public final android.widget.TextView tvSex;

    /**
     * Bound as a LinearLayout, so a view of another class under ll_sex_overlay makes the
     * assignment in bind throw ClassCastException rather than NullPointerException.
     */
    public final android.widget.LinearLayout llSexOverlay;

    public final android.widget.TextView tvSexMale;

    public final android.widget.TextView tvSexFemale;

    public final android.widget.TextView tvSexCancel;

    /**
     * Private, so bind is the only path that creates a binding, and every argument has passed its
     * null check.
     */
    private ActivityAccountBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.ImageView ivAvatar, android.widget.TextView tvAvatar, android.widget.ImageView ivBackground, android.widget.TextView tvBackground, android.widget.TextView tvNicknameLabel, android.widget.TextView tvNickname, android.widget.TextView tvProfileLabel, android.widget.TextView tvProfile, android.widget.TextView tvSexLabel, android.widget.TextView tvSex, android.widget.LinearLayout llSexOverlay, android.widget.TextView tvSexMale, android.widget.TextView tvSexFemale, android.widget.TextView tvSexCancel) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
        this.tvAvatar = tvAvatar;
        this.ivBackground = ivBackground;
        this.tvBackground = tvBackground;
        this.tvNicknameLabel = tvNicknameLabel;
        this.tvNickname = tvNickname;
        this.tvProfileLabel = tvProfileLabel;
        this.tvProfile = tvProfile;
        this.tvSexLabel = tvSexLabel;
        this.tvSex = tvSex;
        this.llSexOverlay = llSexOverlay;
        this.tvSexMale = tvSexMale;
        this.tvSexFemale = tvSexFemale;
        this.tvSexCancel = tvSexCancel;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; here the parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            // Adding happens after inflation and before binding; a null parent with attachToParent
            // true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAccountBinding bind(View rootView) {
        // Updated before every lookup so that, after a break, it holds the id that failed.
        int id;
        // The labeled block gives all fifteen checks a single exit: break skips the return and
        // lands on the throw.
        missingId: {
            id = R.id.iv_back;
            // The generic result is cast to ImageView on assignment; a missing id gives null,
            // which the check just below catches.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_avatar;
            android.widget.TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatar == null) {
                break missingId;
            }
            id = R.id.iv_background;
            android.widget.ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.tv_background;
            android.widget.TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvBackground == null) {
                break missingId;
            }
            id = R.id.tv_nickname_label;
            android.widget.TextView tvNicknameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameLabel == null) {
                break missingId;
            }
            id = R.id.tv_nickname;
            android.widget.TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.tv_profile_label;
            android.widget.TextView tvProfileLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileLabel == null) {
                break missingId;
            }
            id = R.id.tv_profile;
            android.widget.TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvProfile == null) {
                break missingId;
            }
            id = R.id.tv_sex_label;
            android.widget.TextView tvSexLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSexLabel == null) {
                break missingId;
            }
            id = R.id.tv_sex;
            android.widget.TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }
            id = R.id.ll_sex_overlay;
            // A missing overlay stops binding like any other view; when several ids are absent,
            // the order decides which one the message names.
            android.widget.LinearLayout llSexOverlay = ViewBindings.findChildViewById(rootView, id);
            if (llSexOverlay == null) {
                break missingId;
            }
            id = R.id.tv_sex_male;
            android.widget.TextView tvSexMale = ViewBindings.findChildViewById(rootView, id);
            if (tvSexMale == null) {
                break missingId;
            }
            id = R.id.tv_sex_female;
            android.widget.TextView tvSexFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvSexFemale == null) {
                break missingId;
            }
            id = R.id.tv_sex_cancel;
            // Last of the fifteen lookups; reaching the return below means none was null.
            android.widget.TextView tvSexCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSexCancel == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order; many share the TextView type, so
            // swapping two would still compile and bind the wrong views.
            return new ActivityAccountBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, ivAvatar, tvAvatar, ivBackground, tvBackground, tvNicknameLabel, tvNickname, tvProfileLabel, tvProfile, tvSexLabel, tvSex, llSexOverlay, tvSexMale, tvSexFemale, tvSexCancel);
        }
        // For an absent tv_sex, the message ends with its full resource name in the
        // package:id/tv_sex form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
