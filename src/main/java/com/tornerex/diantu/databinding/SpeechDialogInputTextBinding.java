/*
 * Binds speech_dialog_input_text to its LinearLayout root, a send button text and a comment
 * EditText. The inflate overloads inflate the layout unattached, attach it only on request, and
 * pass the root to bind. bind checks btn_send, then et_comment, inside one labeled block and
 * builds the binding only when both exist.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/speech_dialog_input_text.xml: one field a view the code uses, found by its id. */
public final class SpeechDialogInputTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final EditText etComment;

    private SpeechDialogInputTextBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend, @NonNull EditText etComment) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.etComment = etComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechDialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflated for parent's layout parameters, not attached (TextInputDialogFragment.onCreateView). */
    @NonNull
    public static SpeechDialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static SpeechDialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speech_dialog_input_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeechDialogInputTextBinding bind(@NonNull View rootView) {
        // id tracks the last id tried. A break out of missingId therefore leaves the absent view's
        // id here for the exception message.
        int id;
        missingId: {
            id = R.id.btn_send;
            // findChildViewById looks only below the root, never at the root itself.
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.et_comment;
            EditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            // Reached only once both views are found.
            return new SpeechDialogInputTextBinding((LinearLayout) rootView, btnSend, etComment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
