/*
 * Inflates layout activity_speech_interactive and binds twenty-seven id'd views under a
 * ConstraintLayout root to public final fields. bind walks the ids in a fixed order inside a
 * labeled block, setting id before each lookup. The first null result leaves the block, and the
 * code after it throws a NullPointerException built from that id's resource name. Only when every
 * lookup succeeds does the private constructor receive all views positionally, so no instance
 * holds a null field. The binding sets no listeners, adapters or state; it only hands out
 * references.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView;

/**
 * View binding of layout/activity_speech_interactive.xml: one field a view the code uses, found by its id; the
 * fields the screen's pieces read under short names (J, T, t, l0, j, n) keep those names.
 */
public final class ActivitySpeechInteractiveBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot, which is typed ConstraintLayout because bind casts
     * the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRobot;

    @NonNull
    public final TextView tvSpeechContent;

    /** The pixel view of the LED's size; its frames are the GIF that is sent (SaveGifAndSend.kt reads J). */
    @NonNull
    public final PixelGraffitiView J;

    /** The sound switch (CountDownFinish.kt shows it again as T). */
    @NonNull
    public final CheckBox T;

    /** The font size row (CountDownFinish.kt shows it again as t). */
    @NonNull
    public final LinearLayout t;

    /**
     * cbTextSize1 to cbTextSize4 are four independent CheckBox fields bound to cb_text_size1 to
     * cb_text_size4; nothing in the binding links their checked states.
     */
    @NonNull
    public final CheckBox cbTextSize1;

    @NonNull
    public final CheckBox cbTextSize2;

    @NonNull
    public final CheckBox cbTextSize3;

    @NonNull
    public final CheckBox cbTextSize4;

    /** The frame list panel (CountDownFinish.kt shows it again as l0). */
    @NonNull
    public final LinearLayout l0;

    @NonNull
    public final TextView tvFrameTitle;

    /**
     * The binding hands rvFrame over bare, like the other RecyclerViews, with no adapter or layout
     * manager set.
     */
    @NonNull
    public final RecyclerView rvFrame;

    /** The typing panel (CountDownFinish.kt hides it as j). */
    @NonNull
    public final LinearLayout j;

    @NonNull
    public final ImageView ivCancelInput;

    /** The typing panel's text field (CountDownFinish.kt hides the keyboard of n). */
    @NonNull
    public final EditText n;

    /**
     * tvClear and tvSend are plain TextViews bound to tv_clear and tv_send; any click handling is
     * attached outside the binding.
     */
    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvSend;

    /** The operation panel: the text's colours. */
    @NonNull
    public final ImageView ivOperation;

    @NonNull
    public final LinearLayout llOperationBg;

    @NonNull
    public final ImageView ivOperationClose;

    @NonNull
    public final RecyclerView rvTextColors;

    /**
     * This list is separate from rvTextColors and bound to rv_text_colors_gradient. Both are
     * RecyclerViews, so their constructor slots can be swapped without a compile error.
     */
    @NonNull
    public final RecyclerView rvTextColorsGradient;

    /** The guide: iv_guide runs it, iv_help asks the server for its text; its layer holds the step text. */
    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final ImageView ivHelp;

    /**
     * Typed FrameLayout, so the view with id v_guide_bg must be a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout vGuideBg;

    @NonNull
    public final TextView tvGuideContent;

    /**
     * Arguments are positional and types repeat: seven ImageViews, five CheckBoxes, five
     * TextViews, four LinearLayouts and three RecyclerViews. An argument placed in the wrong slot
     * of its own type therefore compiles and binds the wrong view.
     */
    private ActivitySpeechInteractiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivRobot, @NonNull TextView tvSpeechContent, @NonNull PixelGraffitiView J, @NonNull CheckBox T, @NonNull LinearLayout t, @NonNull CheckBox cbTextSize1, @NonNull CheckBox cbTextSize2, @NonNull CheckBox cbTextSize3, @NonNull CheckBox cbTextSize4, @NonNull LinearLayout l0, @NonNull TextView tvFrameTitle, @NonNull RecyclerView rvFrame, @NonNull LinearLayout j, @NonNull ImageView ivCancelInput, @NonNull EditText n, @NonNull TextView tvClear, @NonNull TextView tvSend, @NonNull ImageView ivOperation, @NonNull LinearLayout llOperationBg, @NonNull ImageView ivOperationClose, @NonNull RecyclerView rvTextColors, @NonNull RecyclerView rvTextColorsGradient, @NonNull ImageView ivGuide, @NonNull ImageView ivHelp, @NonNull FrameLayout vGuideBg, @NonNull TextView tvGuideContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRobot = ivRobot;
        this.tvSpeechContent = tvSpeechContent;
        this.J = J;
        this.T = T;
        this.t = t;
        this.cbTextSize1 = cbTextSize1;
        this.cbTextSize2 = cbTextSize2;
        this.cbTextSize3 = cbTextSize3;
        this.cbTextSize4 = cbTextSize4;
        this.l0 = l0;
        this.tvFrameTitle = tvFrameTitle;
        this.rvFrame = rvFrame;
        this.j = j;
        this.ivCancelInput = ivCancelInput;
        this.n = n;
        this.tvClear = tvClear;
        this.tvSend = tvSend;
        this.ivOperation = ivOperation;
        this.llOperationBg = llOperationBg;
        this.ivOperationClose = ivOperationClose;
        this.rvTextColors = rvTextColors;
        this.rvTextColorsGradient = rvTextColorsGradient;
        this.ivGuide = ivGuide;
        this.ivHelp = ivHelp;
        this.vGuideBg = vGuideBg;
        this.tvGuideContent = tvGuideContent;
    }

    /**
     * Returns the root handed to bind, the same object on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false leave the root without parent-derived LayoutParams and detached,
        // for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent still lets the inflater build LayoutParams for the root. Attaching is done by
        // hand so that inflate returns the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_speech_interactive, parent, false);
        // parent.addView is called on the argument, so a true attachToParent requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so at any break it holds the id that returned
        // null.
        int id;
        missingId: {
            id = R.id.iv_back;
            // findChildViewById looks only among the root's descendants and returns null for a
            // non-ViewGroup root, in which case iv_back is the id reported.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_robot;
            ImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
            if (ivRobot == null) {
                break missingId;
            }

            id = R.id.tv_speech_content;
            TextView tvSpeechContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeechContent == null) {
                break missingId;
            }

            id = R.id.pixel_graffiti_view;
            // The result is cast on assignment, so the view under pixel_graffiti_view must be a
            // PixelGraffitiView or a subclass. Otherwise a ClassCastException is thrown instead of
            // the NullPointerException after the block.
            PixelGraffitiView J = ViewBindings.findChildViewById(rootView, id);
            if (J == null) {
                break missingId;
            }

            id = R.id.cb_sound;
            CheckBox T = ViewBindings.findChildViewById(rootView, id);
            if (T == null) {
                break missingId;
            }

            // ll_text_size is checked before cb_text_size1 to cb_text_size4, so when the row and
            // its boxes are all absent, ll_text_size is the id reported.
            id = R.id.ll_text_size;
            LinearLayout t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.cb_text_size1;
            CheckBox cbTextSize1 = ViewBindings.findChildViewById(rootView, id);
            if (cbTextSize1 == null) {
                break missingId;
            }

            id = R.id.cb_text_size2;
            CheckBox cbTextSize2 = ViewBindings.findChildViewById(rootView, id);
            if (cbTextSize2 == null) {
                break missingId;
            }

            id = R.id.cb_text_size3;
            CheckBox cbTextSize3 = ViewBindings.findChildViewById(rootView, id);
            if (cbTextSize3 == null) {
                break missingId;
            }

            id = R.id.cb_text_size4;
            CheckBox cbTextSize4 = ViewBindings.findChildViewById(rootView, id);
            if (cbTextSize4 == null) {
                break missingId;
            }

            id = R.id.cl_frame;
            // Assignment casts to LinearLayout, so cl_frame must name a LinearLayout in the
            // layout; the same holds for cl_input_bg, bound to j.
            LinearLayout l0 = ViewBindings.findChildViewById(rootView, id);
            if (l0 == null) {
                break missingId;
            }

            id = R.id.tv_frame_title;
            TextView tvFrameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameTitle == null) {
                break missingId;
            }

            id = R.id.rv_frame;
            RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvFrame == null) {
                break missingId;
            }

            id = R.id.cl_input_bg;
            LinearLayout j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.iv_cancel_input;
            ImageView ivCancelInput = ViewBindings.findChildViewById(rootView, id);
            if (ivCancelInput == null) {
                break missingId;
            }

            id = R.id.et_result;
            // n comes from et_result and is the only EditText in this binding.
            EditText n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            TextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.iv_operation;
            ImageView ivOperation = ViewBindings.findChildViewById(rootView, id);
            if (ivOperation == null) {
                break missingId;
            }

            id = R.id.ll_operation_bg;
            LinearLayout llOperationBg = ViewBindings.findChildViewById(rootView, id);
            if (llOperationBg == null) {
                break missingId;
            }

            id = R.id.iv_operation_close;
            ImageView ivOperationClose = ViewBindings.findChildViewById(rootView, id);
            if (ivOperationClose == null) {
                break missingId;
            }

            id = R.id.rv_text_colors;
            RecyclerView rvTextColors = ViewBindings.findChildViewById(rootView, id);
            if (rvTextColors == null) {
                break missingId;
            }

            id = R.id.rv_text_colors_gradient;
            RecyclerView rvTextColorsGradient = ViewBindings.findChildViewById(rootView, id);
            if (rvTextColorsGradient == null) {
                break missingId;
            }

            id = R.id.iv_guide;
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivGuide == null) {
                break missingId;
            }

            // iv_help is looked up after iv_guide, so with both absent, iv_guide is the id
            // reported.
            id = R.id.iv_help;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.v_guide_bg;
            FrameLayout vGuideBg = ViewBindings.findChildViewById(rootView, id);
            if (vGuideBg == null) {
                break missingId;
            }

            // tv_guide_content is the last lookup; reaching the return below means all
            // twenty-seven views were found.
            id = R.id.tv_guide_content;
            TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideContent == null) {
                break missingId;
            }

            // This is reached only when no lookup broke out, and the argument order must match the
            // constructor's parameter list exactly.
            return new ActivitySpeechInteractiveBinding((ConstraintLayout) rootView, ivBack, ivRobot, tvSpeechContent, J, T, t, cbTextSize1, cbTextSize2, cbTextSize3, cbTextSize4, l0, tvFrameTitle, rvFrame, j, ivCancelInput, n, tvClear, tvSend, ivOperation, llOperationBg, ivOperationClose, rvTextColors, rvTextColorsGradient, ivGuide, ivHelp, vGuideBg, tvGuideContent);
        }
        // For example, an absent iv_help leaves id at R.id.iv_help and v_guide_bg and
        // tv_guide_content are never looked up, so the message ends in id/iv_help.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
