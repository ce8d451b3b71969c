/*
 * Holds one action's text, style, prop and listener, and turns them into a TextView button when
 * generateActionView is called. The last button made is kept for getButton. A click runs the
 * listener first and then dismisses the dialog the button was built for, so the listener still
 * sees that dialog showing.
 */
package com.tornerex.library.commondialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One button of a HisignDialog's action bar. style picks the text colour
 * (HisignDialog.ACTION_TYPE_*); prop 0 marks a positive action (see
 * HisignDialogBuilder.getPositiveAction).
 */
public class HisignDialogAction {
    private final Context mContext;
    private final int mId;
    private final String mText;
    private final int mActionProp;
    private final int mStyle;
    private final ActionListener mListener;
    /**
     * Null until generateActionView runs, and replaced each time it runs.
     */
    private TextView mButton;

    public HisignDialogAction(String text, ActionListener listener) {
        // Short form: no context, id 0, prop 0 and NORMAL style.
        this(null, 0, text, 0, HisignDialog.ACTION_TYPE_NORMAL, listener);
    }

    public HisignDialogAction(Context context, int id, String text, int actionProp, int style,
                              ActionListener listener) {
        mContext = context;
        mId = id;
        mText = text;
        mActionProp = actionProp;
        mStyle = style;
        mListener = listener;
    }

    public int getId() {
        return mId;
    }

    public int getActionProp() {
        return mActionProp;
    }

    public TextView getButton() {
        return mButton;
    }

    /**
     * Builds the button for position index; a click calls the listener with the dialog and index,
     * then closes the dialog.
     */
    public View generateActionView(Context context, final HisignDialog dialog, final int index,
                                   boolean hasLeftIcon) {
        TextView button = new TextView(context);
        // A width of 0 with weight 1 makes the buttons share the row's width equally; three
        // actions take a third each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                DisplayUtil.getXmlDimens(context, R.dimen.hisign_dialog_action_button_height), 1f);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setText(mText);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtil.getXmlDimens(context, R.dimen.hisign_dialog_action_text_size));
        // Any style other than NEGATIVE or WARNING, including an unknown value, gets the normal
        // colour.
        int color;
        if (mStyle == HisignDialog.ACTION_TYPE_NEGATIVE) {
            color = R.color.hisign_dialog_action_negative;
        } else if (mStyle == HisignDialog.ACTION_TYPE_WARNING) {
            color = R.color.hisign_dialog_action_warning;
        } else {
            color = R.color.hisign_dialog_action_normal;
        }
        button.setTextColor(ContextCompat.getColor(context, color));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
                // Runs whether or not a listener is set and after it returns, so a listener cannot
                // keep the dialog open.
                dialog.dismiss();
            }
        });
        mButton = button;
        return button;
    }

    public interface ActionListener {
        void onClick(HisignDialog dialog, int index);
    }
}
