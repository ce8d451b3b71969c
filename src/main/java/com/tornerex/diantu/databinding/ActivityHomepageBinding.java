/*
 * Turns the layout activity_homepage into one object holding typed, non-null references to its
 * views. Inflate creates the view tree, optionally adds it to a parent, and hands the root to
 * bind. Bind walks 36 ids in a fixed order and stops at the first lookup that returns null. It
 * then reports that id by its resource name in a NullPointerException. Only when every lookup
 * succeeds does the private constructor store the cast root and all references in final fields.
 * Callers reach each view as a field and the root through getRoot.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.tornerex.diantu.R;
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView;

/** View binding of layout/activity_homepage.xml: one field a view the code uses, found by its id. */
public final class ActivityHomepageBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so callers get only the View API here without a cast of their own.
     */
    @NonNull
    public final View blurFloat;

    @NonNull
    public final ConstraintLayout clEditTemplate;

    @NonNull
    public final ConstraintLayout clShare;

    @NonNull
    public final ConstraintLayout clUseTemplate;

    @NonNull
    public final EditText etTempalte;

    /**
     * Group is a ConstraintLayout helper that sits in the hierarchy like any other view, so the
     * same child lookup finds it. Changing its visibility applies to the views it references in
     * the layout.
     */
    @NonNull
    public final Group groupFloat;

    @NonNull
    public final ImageView ivFloatClose;

    @NonNull
    public final ImageView ivFloatSwitch;

    @NonNull
    public final ImageView ivGraffitiAnimation;

    @NonNull
    public final ImageView ivShareClose;

    @NonNull
    public final ImageView ivSpeech;

    @NonNull
    public final ImageView ivTemplatePicture;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llDynamic;

    @NonNull
    public final LinearLayout llDynamicOwner;

    /**
     * PixelGraffitiView is an app-defined view type. The view under R.id.pixel_graffiti_view must
     * be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PixelGraffitiView pixelGraffitiView;

    @NonNull
    public final RecyclerView rvTemplateText;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final TextView tvDownloadAlbum;

    @NonNull
    public final TextView tvDownloadCancel;

    @NonNull
    public final TextView tvDownloadLocal;

    @NonNull
    public final TextView tvDynamicCancel;

    /**
     * Typed as LinearLayout even though the field begins with tv. The generic lookup result is
     * cast to this declared type at assignment, so the layout entry tv_dynamic_other must stay a
     * LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout tvDynamicOther;

    @NonNull
    public final TextView tvEveryoneSee;

    @NonNull
    public final TextView tvGraffitiAnimation;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvSendToDevice;

    @NonNull
    public final TextView tvShareMoments;

    @NonNull
    public final TextView tvShareWechat;

    @NonNull
    public final TextView tvSpeech;

    @NonNull
    public final TextView tvTemplateConfirm;

    @NonNull
    public final TextView tvTemplateSave;

    @NonNull
    public final View viewFloatBlock;

    /**
     * Found under R.id.viewPager, a camelCase id unlike the others. Renaming it in the layout
     * means renaming the lookup in bind to match.
     */
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final View viewShareBg;

    @NonNull
    public final View viewTemplateBg;

    private ActivityHomepageBinding(@NonNull ConstraintLayout rootView, @NonNull View blurFloat, @NonNull ConstraintLayout clEditTemplate, @NonNull ConstraintLayout clShare, @NonNull ConstraintLayout clUseTemplate, @NonNull EditText etTempalte, @NonNull Group groupFloat, @NonNull ImageView ivFloatClose, @NonNull ImageView ivFloatSwitch, @NonNull ImageView ivGraffitiAnimation, @NonNull ImageView ivShareClose, @NonNull ImageView ivSpeech, @NonNull ImageView ivTemplatePicture, @NonNull LinearLayout llDownload, @NonNull LinearLayout llDynamic, @NonNull LinearLayout llDynamicOwner, @NonNull PixelGraffitiView pixelGraffitiView, @NonNull RecyclerView rvTemplateText, @NonNull CommonTabLayout tabLayout, @NonNull TextView tvDownloadAlbum, @NonNull TextView tvDownloadCancel, @NonNull TextView tvDownloadLocal, @NonNull TextView tvDynamicCancel, @NonNull LinearLayout tvDynamicOther, @NonNull TextView tvEveryoneSee, @NonNull TextView tvGraffitiAnimation, @NonNull TextView tvReport, @NonNull TextView tvSendToDevice, @NonNull TextView tvShareMoments, @NonNull TextView tvShareWechat, @NonNull TextView tvSpeech, @NonNull TextView tvTemplateConfirm, @NonNull TextView tvTemplateSave, @NonNull View viewFloatBlock, @NonNull ViewPager viewPager, @NonNull View viewShareBg, @NonNull View viewTemplateBg) {
        this.rootView = rootView;
        this.blurFloat = blurFloat;
        this.clEditTemplate = clEditTemplate;
        this.clShare = clShare;
        this.clUseTemplate = clUseTemplate;
        this.etTempalte = etTempalte;
        this.groupFloat = groupFloat;
        this.ivFloatClose = ivFloatClose;
        this.ivFloatSwitch = ivFloatSwitch;
        this.ivGraffitiAnimation = ivGraffitiAnimation;
        this.ivShareClose = ivShareClose;
        this.ivSpeech = ivSpeech;
        this.ivTemplatePicture = ivTemplatePicture;
        this.llDownload = llDownload;
        this.llDynamic = llDynamic;
        this.llDynamicOwner = llDynamicOwner;
        this.pixelGraffitiView = pixelGraffitiView;
        this.rvTemplateText = rvTemplateText;
        this.tabLayout = tabLayout;
        this.tvDownloadAlbum = tvDownloadAlbum;
        this.tvDownloadCancel = tvDownloadCancel;
        this.tvDownloadLocal = tvDownloadLocal;
        this.tvDynamicCancel = tvDynamicCancel;
        this.tvDynamicOther = tvDynamicOther;
        this.tvEveryoneSee = tvEveryoneSee;
        this.tvGraffitiAnimation = tvGraffitiAnimation;
        this.tvReport = tvReport;
        this.tvSendToDevice = tvSendToDevice;
        this.tvShareMoments = tvShareMoments;
        this.tvShareWechat = tvShareWechat;
        this.tvSpeech = tvSpeech;
        this.tvTemplateConfirm = tvTemplateConfirm;
        this.tvTemplateSave = tvTemplateSave;
        this.viewFloatBlock = viewFloatBlock;
        this.viewPager = viewPager;
        this.viewShareBg = viewShareBg;
        this.viewTemplateBg = viewTemplateBg;
    }

    /**
     * Overrides the View-returning getRoot of ViewBinding with a narrower ConstraintLayout return
     * type, which Java allows as a covariant return.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has nothing to build LayoutParams from, so the layout_
     * attributes on the layout's root element are not applied.
     */
    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the inflated root and never the
     * parent. bind depends on this, because it casts what it receives to ConstraintLayout. When
     * attachToParent is true, the root is added to the parent here instead, which requires a
     * non-null parent.
     */
    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_homepage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its value survives the break and reaches the
        // error path below.
        int id;
        // Breaking out of this block skips the successful return and lands on the exception. It
        // gives one shared failure path for all 36 lookups.
        missingId: {
            // This is the first check. If blur_float is absent, no other view is searched, and the
            // message names blur_float even when later views are also absent.
            id = R.id.blur_float;
            View blurFloat = ViewBindings.findChildViewById(rootView, id);
            if (blurFloat == null) {
                break missingId;
            }

            id = R.id.cl_edit_template;
            ConstraintLayout clEditTemplate = ViewBindings.findChildViewById(rootView, id);
            if (clEditTemplate == null) {
                break missingId;
            }

            id = R.id.cl_share;
            ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
            if (clShare == null) {
                break missingId;
            }

            id = R.id.cl_use_template;
            ConstraintLayout clUseTemplate = ViewBindings.findChildViewById(rootView, id);
            if (clUseTemplate == null) {
                break missingId;
            }

            id = R.id.et_tempalte;
            EditText etTempalte = ViewBindings.findChildViewById(rootView, id);
            if (etTempalte == null) {
                break missingId;
            }

            id = R.id.group_float;
            Group groupFloat = ViewBindings.findChildViewById(rootView, id);
            if (groupFloat == null) {
                break missingId;
            }

            id = R.id.iv_float_close;
            ImageView ivFloatClose = ViewBindings.findChildViewById(rootView, id);
            if (ivFloatClose == null) {
                break missingId;
            }

            id = R.id.iv_float_switch;
            ImageView ivFloatSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivFloatSwitch == null) {
                break missingId;
            }

            id = R.id.iv_graffiti_animation;
            ImageView ivGraffitiAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivGraffitiAnimation == null) {
                break missingId;
            }

            id = R.id.iv_share_close;
            ImageView ivShareClose = ViewBindings.findChildViewById(rootView, id);
            if (ivShareClose == null) {
                break missingId;
            }

            id = R.id.iv_speech;
            ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeech == null) {
                break missingId;
            }

            id = R.id.iv_template_picture;
            ImageView ivTemplatePicture = ViewBindings.findChildViewById(rootView, id);
            if (ivTemplatePicture == null) {
                break missingId;
            }

            id = R.id.ll_download;
            LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.ll_dynamic;
            LinearLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
            if (llDynamic == null) {
                break missingId;
            }

            id = R.id.ll_dynamic_owner;
            LinearLayout llDynamicOwner = ViewBindings.findChildViewById(rootView, id);
            if (llDynamicOwner == null) {
                break missingId;
            }

            id = R.id.pixel_graffiti_view;
            PixelGraffitiView pixelGraffitiView = ViewBindings.findChildViewById(rootView, id);
            if (pixelGraffitiView == null) {
                break missingId;
            }

            id = R.id.rv_template_text;
            RecyclerView rvTemplateText = ViewBindings.findChildViewById(rootView, id);
            if (rvTemplateText == null) {
                break missingId;
            }

            // Found by the same id name, tab_layout, that activity_follow's binding uses. Here the
            // declared type is CommonTabLayout, and each binding casts to its own declared type.
            id = R.id.tab_layout;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_download_album;
            TextView tvDownloadAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadAlbum == null) {
                break missingId;
            }

            id = R.id.tv_download_cancel;
            TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadCancel == null) {
                break missingId;
            }

            id = R.id.tv_download_local;
            TextView tvDownloadLocal = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadLocal == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_cancel;
            TextView tvDynamicCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicCancel == null) {
                break missingId;
            }

            id = R.id.tv_dynamic_other;
            LinearLayout tvDynamicOther = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicOther == null) {
                break missingId;
            }

            id = R.id.tv_everyone_see;
            TextView tvEveryoneSee = ViewBindings.findChildViewById(rootView, id);
            if (tvEveryoneSee == null) {
                break missingId;
            }

            id = R.id.tv_graffiti_animation;
            TextView tvGraffitiAnimation = ViewBindings.findChildViewById(rootView, id);
            if (tvGraffitiAnimation == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tv_send_to_device;
            TextView tvSendToDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvSendToDevice == null) {
                break missingId;
            }

            id = R.id.tv_share_moments;
            TextView tvShareMoments = ViewBindings.findChildViewById(rootView, id);
            if (tvShareMoments == null) {
                break missingId;
            }

            id = R.id.tv_share_wechat;
            TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvShareWechat == null) {
                break missingId;
            }

            id = R.id.tv_speech;
            TextView tvSpeech = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeech == null) {
                break missingId;
            }

            id = R.id.tv_template_confirm;
            TextView tvTemplateConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateConfirm == null) {
                break missingId;
            }

            id = R.id.tv_template_save;
            TextView tvTemplateSave = ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateSave == null) {
                break missingId;
            }

            id = R.id.view_float_block;
            View viewFloatBlock = ViewBindings.findChildViewById(rootView, id);
            if (viewFloatBlock == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_share_bg;
            View viewShareBg = ViewBindings.findChildViewById(rootView, id);
            if (viewShareBg == null) {
                break missingId;
            }

            id = R.id.view_template_bg;
            View viewTemplateBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTemplateBg == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded. A root element that is not a
            // ConstraintLayout fails here with ClassCastException, not with the missing-id
            // message.
            return new ActivityHomepageBinding((ConstraintLayout) rootView, blurFloat, clEditTemplate, clShare, clUseTemplate, etTempalte, groupFloat, ivFloatClose, ivFloatSwitch, ivGraffitiAnimation, ivShareClose, ivSpeech, ivTemplatePicture, llDownload, llDynamic, llDynamicOwner, pixelGraffitiView, rvTemplateText, tabLayout, tvDownloadAlbum, tvDownloadCancel, tvDownloadLocal, tvDynamicCancel, tvDynamicOther, tvEveryoneSee, tvGraffitiAnimation, tvReport, tvSendToDevice, tvShareMoments, tvShareWechat, tvSpeech, tvTemplateConfirm, tvTemplateSave, viewFloatBlock, viewPager, viewShareBg, viewTemplateBg);
        }
        // Example: if the layout lacked view_template_bg, every earlier lookup would succeed. id
        // would still hold R.id.view_template_bg when the break fires, and the name would end in
        // id/view_template_bg. The local variable can reuse the label's name because labels live
        // in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as NullPointerException, so a caller that wants to handle a layout
        // without a required view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
