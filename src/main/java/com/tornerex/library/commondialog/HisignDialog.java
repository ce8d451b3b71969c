/*
 * Defines the dialog class and three content builders, each of whose onCreateContent adds at most
 * one view to the parent group it is handed. MessageDialogBuilder adds a styled TextView only when
 * a message is set. Its subclasses change only the text gravity or the setter names.
 * EditTextDialogBuilder creates one EditText with the builder and attaches it again on every
 * build. All sizes come from dimension resources through DisplayUtil, so paddings, margins and
 * text size are whole pixels.
 */
package com.tornerex.library.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The app's dialog. Its content comes from a HisignDialogBuilder: MessageDialogBuilder (a
 * message), LeftGravityMessageDialogBuilder (a left-aligned message) or EditTextDialogBuilder
 * (one text field); the builder adds the title and the action bar.
 */
public class HisignDialog extends Dialog implements QMUIDialogInterface {
    /** Action styles (the colour of the action's text). */
    public static final int ACTION_TYPE_NEGATIVE = 0;
    public static final int ACTION_TYPE_NORMAL = 1;
    public static final int ACTION_TYPE_WARNING = 2;

    public HisignDialog(Context context) {
        // The one-argument form always uses R.style.Hisign_Dialog; pass styleRes to the
        // two-argument constructor for another theme.
        this(context, R.style.Hisign_Dialog);
    }

    public HisignDialog(Context context, int styleRes) {
        super(context, styleRes);
    }

    /** A listener that also gets the action's type. */
    public interface OnClickListener<T> {
        void onClick(T dialog, int index, int action);
    }

    public static class MessageDialogBuilder extends HisignDialogBuilder<MessageDialogBuilder> {
        /**
         * Stays null until setMessage runs; a null or empty message makes onCreateContent add
         * nothing.
         */
        protected CharSequence mMessage;
        /**
         * Set only when onCreateContent adds a message, so getTextView returns null before the
         * first build.
         */
        protected TextView mTextView;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            // The resource is resolved to a string now, with the builder's context, not when the
            // dialog is built.
            return setMessage(mContext.getResources().getString(resId));
        }

        /**
         * The only difference between the message builders: LeftGravityMessageDialogBuilder
         * overrides this to return START instead of CENTER.
         */
        protected int messageGravity() {
            return Gravity.CENTER;
        }

        @Override
        public void onCreateContent(HisignDialog dialog, ViewGroup parent) {
            // A null or empty message adds no view, and mTextView keeps whatever an earlier call
            // left in it.
            if (TextUtils.isEmpty(mMessage)) return;
            mTextView = new TextView(mContext);
            mTextView.setText(mMessage);
            mTextView.setGravity(messageGravity());
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.config_color_black));
            // The size is given in COMPLEX_UNIT_PX because getXmlDimens already returns whole
            // pixels; the plain setTextSize(float) would read it as sp and scale it again.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_message_text_size));
            int horizontal = DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_padding_horizontal_left_right);
            int top = DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_title_margin_top);
            // The title's top margin is reused as both top and bottom padding, so the message has
            // equal space above and below.
            mTextView.setPadding(horizontal, top, horizontal, top);
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(mTextView);
        }

        public TextView getTextView() {
            return mTextView;
        }
    }

    /** A message dialog set up as title, content and one action. */
    public static class Builder extends MessageDialogBuilder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Calls setMessage but returns Builder, so a chain can go on to setAction, which
         * MessageDialogBuilder does not have.
         */
        public Builder setContent(String content) {
            setMessage(content);
            return this;
        }

        /**
         * Returns Builder rather than the base builder type, so setContent and setAction chain in
         * either order.
         */
        public Builder setAction(HisignDialogAction action) {
            addAction(action);
            return this;
        }
    }

    public static class LeftGravityMessageDialogBuilder extends MessageDialogBuilder {
        public LeftGravityMessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected int messageGravity() {
            return Gravity.START;
        }
    }

    public static class EditTextDialogBuilder extends HisignDialogBuilder<EditTextDialogBuilder> {
        protected EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            // One field per builder, made with the builder's context, so a hint or input type set
            // before building is still on the view at build time.
            mEditText = new EditText(context);
            mEditText.setSingleLine(true);
        }

        public EditText getEditText() {
            return mEditText;
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setPlaceholder(int resId) {
            return setPlaceholder(mContext.getResources().getString(resId));
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        @Override
        public void onCreateContent(HisignDialog dialog, ViewGroup parent) {
            // A view can have only one parent, and addView throws if it already has one. When the
            // same builder builds a second dialog, the field is first taken out of the earlier
            // layout.
            if (mEditText.getParent() != null) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            int horizontal = DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_padding_horizontal_left_right);
            int top = DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_title_margin_top);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same dimensions as the message's padding, used here as margins, so the field's
            // own background is inset too.
            params.setMargins(horizontal, top, horizontal, top);
            mEditText.setLayoutParams(params);
            parent.addView(mEditText);
        }
    }
}
