/*
 * Binds the fragment_me layout: a CoordinatorLayout root holding an AppBarLayout, a TabLayout with
 * a ViewPager2, an avatar image, and several LinearLayouts and TextViews, including a set of guide
 * views. Callers inflate the layout here or pass an existing tree to bind, which finds
 * twenty-seven views by id in declaration order. The first id that yields no view stops the search
 * with a NullPointerException naming it. Otherwise the private constructor stores each view in a
 * final field, so no field of a built binding is null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_me.xml: one field a view the code uses, found by its id. */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * The root type comes from the cast in bind. If the top element of the layout is not a
     * CoordinatorLayout, bind throws a ClassCastException after all lookups pass.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Declared as LinearLayout, and bind assigns the view found under cl_guide to this type. The
     * XML element with that id must therefore be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout clGuide;

    @NonNull
    public final ImageView ivAvatar;

    /**
     * llFans, llFollow, llLikes and llScore are each looked up on their own. bind does not check
     * that any TextView lies inside them.
     */
    @NonNull
    public final LinearLayout llFans;

    @NonNull
    public final LinearLayout llFollow;

    @NonNull
    public final LinearLayout llLikes;

    @NonNull
    public final LinearLayout llScore;

    /**
     * The TabLayout and viewPager are stored separately and this binding does not connect them.
     * Any link between tabs and pages has to be made by the code that uses the binding.
     */
    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvFansNum;

    @NonNull
    public final TextView tvFollowNum;

    /**
     * tvGuideCommit and tvGuideSkip are found like the rest. Any click handling for them lives
     * outside this class.
     */
    @NonNull
    public final TextView tvGuideCommit;

    @NonNull
    public final TextView tvGuideSkip;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLikeNum;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvScoreNum;

    @NonNull
    public final TextView tvSettings;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvTaskCenter;

    /**
     * The five vGuideBg fields are TextViews, not plain Views. Changing one in the XML to a
     * non-TextView breaks the typed lookup in bind.
     */
    @NonNull
    public final TextView vGuideBg1;

    @NonNull
    public final TextView vGuideBg2;

    @NonNull
    public final TextView vGuideBg3;

    @NonNull
    public final TextView vGuideBg4;

    @NonNull
    public final TextView vGuideBg5;

    /**
     * This is a ViewPager2, so its pages come from a RecyclerView.Adapter rather than a
     * PagerAdapter.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Twenty-three of these parameters are TextView or LinearLayout, so the compiler cannot catch
     * a swap among them. The argument list in bind must keep the same order as these parameters.
     */
    private FragmentMeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout clGuide, @NonNull ImageView ivAvatar, @NonNull LinearLayout llFans, @NonNull LinearLayout llFollow, @NonNull LinearLayout llLikes, @NonNull LinearLayout llScore, @NonNull TabLayout tablayout, @NonNull TextView tvAccount, @NonNull TextView tvFansNum, @NonNull TextView tvFollowNum, @NonNull TextView tvGuideCommit, @NonNull TextView tvGuideSkip, @NonNull TextView tvLevel, @NonNull TextView tvLikeNum, @NonNull TextView tvMessage, @NonNull TextView tvNickname, @NonNull TextView tvScoreNum, @NonNull TextView tvSettings, @NonNull TextView tvShare, @NonNull TextView tvTaskCenter, @NonNull TextView vGuideBg1, @NonNull TextView vGuideBg2, @NonNull TextView vGuideBg3, @NonNull TextView vGuideBg4, @NonNull TextView vGuideBg5, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clGuide = clGuide;
        this.ivAvatar = ivAvatar;
        this.llFans = llFans;
        this.llFollow = llFollow;
        this.llLikes = llLikes;
        this.llScore = llScore;
        this.tablayout = tablayout;
        this.tvAccount = tvAccount;
        this.tvFansNum = tvFansNum;
        this.tvFollowNum = tvFollowNum;
        this.tvGuideCommit = tvGuideCommit;
        this.tvGuideSkip = tvGuideSkip;
        this.tvLevel = tvLevel;
        this.tvLikeNum = tvLikeNum;
        this.tvMessage = tvMessage;
        this.tvNickname = tvNickname;
        this.tvScoreNum = tvScoreNum;
        this.tvSettings = tvSettings;
        this.tvShare = tvShare;
        this.tvTaskCenter = tvTaskCenter;
        this.vGuideBg1 = vGuideBg1;
        this.vGuideBg2 = vGuideBg2;
        this.vGuideBg3 = vGuideBg3;
        this.vGuideBg4 = vGuideBg4;
        this.vGuideBg5 = vGuideBg5;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container. Use the
        // three-argument form to have them generated.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. If attachToParent is true the root is added afterwards, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so it names the current view when the break fires.
        // For example, if appBarLayout, cl_guide and iv_avatar are found but ll_fans is missing,
        // control leaves the block with id equal to R.id.ll_fans. The remaining twenty-three
        // lookups are skipped, and the message names ll_fans.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cl_guide;
            LinearLayout clGuide = ViewBindings.findChildViewById(rootView, id);
            if (clGuide == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ll_fans;
            LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
            if (llFans == null) {
                break missingId;
            }

            id = R.id.ll_follow;
            LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
            if (llFollow == null) {
                break missingId;
            }

            id = R.id.ll_likes;
            LinearLayout llLikes = ViewBindings.findChildViewById(rootView, id);
            if (llLikes == null) {
                break missingId;
            }

            id = R.id.ll_score;
            LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
            if (llScore == null) {
                break missingId;
            }

            id = R.id.tablayout;
            TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
            if (tablayout == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_fans_num;
            TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFansNum == null) {
                break missingId;
            }

            id = R.id.tv_follow_num;
            TextView tvFollowNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowNum == null) {
                break missingId;
            }

            id = R.id.tv_guide_commit;
            TextView tvGuideCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideCommit == null) {
                break missingId;
            }

            id = R.id.tv_guide_skip;
            TextView tvGuideSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideSkip == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_like_num;
            TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeNum == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_score_num;
            TextView tvScoreNum = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreNum == null) {
                break missingId;
            }

            id = R.id.tv_settings;
            TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvSettings == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_task_center;
            TextView tvTaskCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskCenter == null) {
                break missingId;
            }

            id = R.id.v_guide_bg1;
            TextView vGuideBg1 = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg1 == null) {
                break missingId;
            }

            id = R.id.v_guide_bg2;
            TextView vGuideBg2 = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg2 == null) {
                break missingId;
            }

            id = R.id.v_guide_bg3;
            TextView vGuideBg3 = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg3 == null) {
                break missingId;
            }

            id = R.id.v_guide_bg4;
            TextView vGuideBg4 = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg4 == null) {
                break missingId;
            }

            id = R.id.v_guide_bg5;
            TextView vGuideBg5 = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg5 == null) {
                break missingId;
            }

            // This is the last lookup. Once it succeeds every local is non-null and the
            // constructor call follows.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentMeBinding((CoordinatorLayout) rootView, appBarLayout, clGuide, ivAvatar, llFans, llFollow, llLikes, llScore, tablayout, tvAccount, tvFansNum, tvFollowNum, tvGuideCommit, tvGuideSkip, tvLevel, tvLikeNum, tvMessage, tvNickname, tvScoreNum, tvSettings, tvShare, tvTaskCenter, vGuideBg1, vGuideBg2, vGuideBg3, vGuideBg4, vGuideBg5, viewPager);
        }
        // Reached only after a break. The full resource name lets the error show which id is
        // absent from the inflated XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
