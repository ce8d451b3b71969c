/*
 * Binds speech_dialog_waiting to its ConstraintLayout root, an image and a cancel view. inflate
 * inflates the layout unattached and passes the root to bind. bind checks image, tv_waiting and
 * btn_cancel in turn within one labeled block and throws on the first absent id. tv_waiting must
 * be present for binding to succeed, yet the binding keeps no field for it.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.flyjingfish.gradienttextviewlib.GradientTextView;
import com.tornerex.diantu.R;

/**
 * View binding of layout/speech_dialog_waiting.xml: the loading picture and the cancel control. Its
 * constructor is public because WaitingDialogFragment builds the binding itself after its own look-ups.
 */
public final class SpeechDialogWaitingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Typed as plain View, so any view class declared under btn_cancel binds.
     */
    @NonNull
    public final View btnCancel;

    public SpeechDialogWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull View btnCancel) {
        this.rootView = rootView;
        this.image = image;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechDialogWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeechDialogWaitingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout parameters during inflation. Attaching needs
        // attachToParent true and a non-null parent.
        View root = inflater.inflate(R.layout.speech_dialog_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeechDialogWaitingBinding bind(@NonNull View rootView) {
        // id holds the id last tried, so after a break the exception names the missing view.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // Checked with an explicit type argument but not kept: a layout without tv_waiting
            // still fails to bind.
            id = R.id.tv_waiting;
            if (ViewBindings.<GradientTextView>findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            return new SpeechDialogWaitingBinding((ConstraintLayout) rootView, image, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
