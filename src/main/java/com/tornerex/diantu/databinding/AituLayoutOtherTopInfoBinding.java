/*
 * Wraps layout aitu_layout_other_top_info. It holds a LinearLayout root with eleven children: two
 * ImageViews, a UserLevelView, seven TextViews and a RecyclerView. The layout can be inflated
 * alone through inflate. AituActivityScrawlOthersBinding also wraps it through bind, passing the
 * view it found under top_info. In both cases bind checks all eleven ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/aitu_layout_other_top_info.xml: one final field for each view with an id. */
public final class AituLayoutOtherTopInfoBinding implements ViewBinding {
    /**
     * The LinearLayout given to bind. When nested, this is the view found under top_info in the
     * parent layout.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView ivUserAvatar;

    public final android.widget.TextView userNickName;

    public final com.android.ddat.ui.level.UserLevelView ulv;

    public final android.widget.ImageView ivUserGender;

    public final android.widget.TextView tvIpBelong;

    public final android.widget.TextView briefIntroduction;

    public final android.widget.TextView tvAttentionNumber;

    public final android.widget.TextView tvFansNumber;

    public final android.widget.TextView tvLikeNumber;

    /**
     * Only the RecyclerView is stored; nothing in this binding sets its adapter or layout manager.
     */
    public final androidx.recyclerview.widget.RecyclerView rvLevel;

    public final android.widget.TextView tvFollow;

    /**
     * Private: only bind builds instances, after all eleven lookups have returned non-null views.
     */
    private AituLayoutOtherTopInfoBinding(android.widget.LinearLayout rootView, android.widget.ImageView ivUserAvatar, android.widget.TextView userNickName, com.android.ddat.ui.level.UserLevelView ulv, android.widget.ImageView ivUserGender, android.widget.TextView tvIpBelong, android.widget.TextView briefIntroduction, android.widget.TextView tvAttentionNumber, android.widget.TextView tvFansNumber, android.widget.TextView tvLikeNumber, androidx.recyclerview.widget.RecyclerView rvLevel, android.widget.TextView tvFollow) {
        this.rootView = rootView;
        this.ivUserAvatar = ivUserAvatar;
        this.userNickName = userNickName;
        this.ulv = ulv;
        this.ivUserGender = ivUserGender;
        this.tvIpBelong = tvIpBelong;
        this.briefIntroduction = briefIntroduction;
        this.tvAttentionNumber = tvAttentionNumber;
        this.tvFansNumber = tvFansNumber;
        this.tvLikeNumber = tvLikeNumber;
        this.rvLevel = rvLevel;
        this.tvFollow = tvFollow;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static AituLayoutOtherTopInfoBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    public static AituLayoutOtherTopInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root instead of the parent. The parent
        // supplies only layout params, and attaching is done by hand below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.aitu_layout_other_top_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AituLayoutOtherTopInfoBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so a break out of this block leaves id naming the
        // missing view for the throw below.
        missingId: {
            id = R.id.iv_user_avatar;
            // Searches only the root's descendants, never the root itself, and returns null when
            // no view has this id.
            android.widget.ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }
            id = R.id.user_nick_name;
            android.widget.TextView userNickName = ViewBindings.findChildViewById(rootView, id);
            if (userNickName == null) {
                break missingId;
            }
            id = R.id.ulv;
            // The view under ulv must be a UserLevelView, or this assignment throws
            // ClassCastException before the null check is reached.
            com.android.ddat.ui.level.UserLevelView ulv = ViewBindings.findChildViewById(rootView, id);
            if (ulv == null) {
                break missingId;
            }
            id = R.id.iv_user_gender;
            android.widget.ImageView ivUserGender = ViewBindings.findChildViewById(rootView, id);
            if (ivUserGender == null) {
                break missingId;
            }
            id = R.id.tv_ip_belong;
            android.widget.TextView tvIpBelong = ViewBindings.findChildViewById(rootView, id);
            if (tvIpBelong == null) {
                break missingId;
            }
            id = R.id.brief_introduction;
            android.widget.TextView briefIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (briefIntroduction == null) {
                break missingId;
            }
            // Example of order: if tv_attention_number is missing, the first six lookups succeed,
            // the exception names tv_attention_number, and the last four ids are never searched.
            id = R.id.tv_attention_number;
            android.widget.TextView tvAttentionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvAttentionNumber == null) {
                break missingId;
            }
            id = R.id.tv_fans_number;
            android.widget.TextView tvFansNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvFansNumber == null) {
                break missingId;
            }
            id = R.id.tv_like_number;
            android.widget.TextView tvLikeNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeNumber == null) {
                break missingId;
            }
            id = R.id.rv_level;
            androidx.recyclerview.widget.RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
            if (rvLevel == null) {
                break missingId;
            }
            id = R.id.tv_follow;
            android.widget.TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }
            // The cast comes after every lookup. When this class is used nested, the included view
            // under top_info must itself be a LinearLayout, or this throws ClassCastException.
            return new AituLayoutOtherTopInfoBinding((android.widget.LinearLayout) rootView, ivUserAvatar, userNickName, ulv, ivUserGender, tvIpBelong, briefIntroduction, tvAttentionNumber, tvFansNumber, tvLikeNumber, rvLevel, tvFollow);
        }
        // Converts the int id to its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
