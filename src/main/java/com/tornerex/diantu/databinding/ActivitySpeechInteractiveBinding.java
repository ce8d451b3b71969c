package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_speech_interactive.xml: one field a view the code uses, found by its id. */
public final class ActivitySpeechInteractiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRobot;

    @NonNull
    public final TextView tvSpeechContent;

    private ActivitySpeechInteractiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivRobot, @NonNull TextView tvSpeechContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRobot = ivRobot;
        this.tvSpeechContent = tvSpeechContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_speech_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeechInteractiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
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

            return new ActivitySpeechInteractiveBinding((ConstraintLayout) rootView, ivBack, ivRobot, tvSpeechContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
