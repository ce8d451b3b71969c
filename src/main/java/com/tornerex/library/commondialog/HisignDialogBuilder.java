/*
 * Builds a dialog from a fixed inflated layout: subclasses supply the content, and this class adds
 * an optional bold title, an optional close icon and a bar of action buttons. Setters store
 * settings and actions in fields and return the builder typed as the subclass, so calls chain;
 * nothing is built until create. create makes the HisignDialog and inflates the root layout. It
 * then calls onCreateTitle, onCreateContent and onCreateHandlerBar in that order to stack views
 * into the wrapper, attaches the root, and wires the anchor views in onAfter. The view fields are
 * set only by create, and each call to create or show replaces them with a fresh dialog.
 */
package com.tornerex.library.commondialog;

import util.PathUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the concrete builder type, so each setter's unchecked cast of this lets chained calls keep
 * subclass methods available.
 */
public abstract class HisignDialogBuilder<T extends HisignDialogBuilder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * These view fields stay null until create inflates the layout or builds the title and action
     * bar, so reading them before create returns null.
     */
    protected LinearLayout mRootView;
    protected LinearLayout mDialogWrapper;
    protected TextView mTitleView;
    protected View mAnchorTopView;
    protected View mAnchorBottomView;
    protected ImageView mCloseView;
    protected LinearLayout mActionContainer;
    /** How the action buttons are laid out (LinearLayout.HORIZONTAL or VERTICAL). */
    protected int mActionContainerOrientation = LinearLayout.HORIZONTAL;

    protected String mTitle;
    /**
     * Defaults come from a color and a dimension resource in the constructor; the size is later
     * applied as a pixel value.
     */
    protected int mTitleColor;
    protected float mTitleSize;

    public int getmTitleColor() {
        return mTitleColor;
    }

    public float getmTitleSize() {
        return mTitleSize;
    }

    protected HisignDialog mDialog;

    /**
     * Read when an anchor view is clicked, not copied at create time, so changing it after create
     * still affects whether those clicks dismiss the dialog.
     */
    protected boolean canceledOnTouchOutside = true;
    protected boolean cancelable = true;
    protected boolean showCloseBotton = false;
    protected CloseBottonListener closeBottonListener;

    /**
     * Kept apart from mActions, so getPositiveAction never returns it even though its prop is 0.
     */
    protected HisignDialogAction mLeftAction;
    protected List<HisignDialogAction> mActions = new ArrayList<>();

    public HisignDialogBuilder(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        mTitleColor = ContextCompat.getColor(context, R.color.config_color_black);
        mTitleSize = DisplayUtil.getXmlDimens(context, R.dimen.dialog_title_text_size);
    }

    public boolean hasTitle() {
        return mTitle != null && mTitle.length() != 0;
    }

    public T setTitle(int title) {
        return setTitle(mContext.getResources().getString(title));
    }

    /**
     * A null or empty title is ignored and any earlier title is kept; otherwise the title is
     * stored with a string resource appended to it.
     */
    public T setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle = PathUtils.stringBuilderOf(title)
                    .append(mContext.getString(R.string.tool_fixellipsize)).toString();
        }

        return (T) this;
    }

    public abstract void onCreateContent(HisignDialog dialog, ViewGroup parent);

    public void onCreateTitle(HisignDialog dialog, ViewGroup parent) {
        // With no title, no view is added and mTitleView keeps whatever value it already had.
        if (!hasTitle()) return;

        mTitleView = new TextView(mContext);

        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);

        mTitleView.setTextColor(mTitleColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        mTitleView.setGravity(Gravity.CENTER);

        // Horizontal padding comes from one dimension on both sides, top padding from the title
        // margin, and the bottom padding is zero.
        mTitleView.setPadding(DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_padding_horizontal_left_right)
                , DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_title_margin_top)
                , DisplayUtil.getXmlDimens(mContext, R.dimen.dialog_padding_horizontal_left_right), 0);

        // Bold is requested three ways, through the paint, the paint flags and the typeface, so
        // the title renders bold whichever one takes effect.
        mTitleView.getPaint().setFakeBoldText(true);
        mTitleView.setPaintFlags(mTitleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        mTitleView.setTypeface(null, Typeface.BOLD);

        mTitleView.setText(mTitle);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mTitleView.setLayoutParams(params);

        parent.addView(mTitleView);
    }


    public void onCreateHandlerBar(final HisignDialog dialog, final ViewGroup parent) {
        int size = mActions.size();
        // The bar and its top divider are only added when there is at least one action or a left
        // action.
        if (size <= 0 && mLeftAction == null) return;

        mActionContainer = new LinearLayout(mContext);
        mActionContainer.setOrientation(mActionContainerOrientation);
        mActionContainer.setGravity(Gravity.CENTER);
        mActionContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The left action goes first, with index 0, and no divider follows it; dividers only
        // separate the entries of mActions.
        if (mLeftAction != null) {
            View container = mLeftAction.generateActionView(mContext, mDialog, 0, false);
            mActionContainer.addView(container);
        }
        for (int i = 0; i < size; i++) {
            HisignDialogAction dialogAction = mActions.get(i);
            mActionContainer.setGravity(Gravity.CENTER);
            // Each entry gets its position in mActions as its index; for three actions the
            // children become action, line, action, line, action.
            View container = dialogAction.generateActionView(mContext, mDialog, i, false);
            mActionContainer.addView(container);

            // A vertical line of the divider width and button height goes after every action
            // except the last.
            if (i != size - 1) {
                mActionContainer.addView(generateLine(mContext,
                        DisplayUtil.getXmlDimens(mContext, R.dimen.hisign_dialog_action_button_line_width),
                        DisplayUtil.getXmlDimens(mContext, R.dimen.hisign_dialog_action_button_height)));
            }
        }
        // Shrink the button padding when the last action does not fit in the bar
        mActionContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int childs = mActionContainer.getChildCount();
                if (childs > 0) {
                    View lastChild = mActionContainer.getChildAt(childs - 1);
                    if (lastChild.getRight() > width) {
                        // For example, if the last child's left padding is 12, every child gets 9
                        // on both sides. Changing padding lays the bar out again, so this repeats
                        // with 6, 3 and 0 until the last child fits. Once the padding is 0,
                        // setting 0 again changes nothing, which ends the repeat.
                        int padding = Math.max(0, lastChild.getPaddingLeft() - 3);
                        for (int i = 0; i < childs; i++) {
                            mActionContainer.getChildAt(i).setPadding(padding, 0, padding, 0);
                        }
                    }
                }
            }
        });
        // A full-width horizontal line goes above the bar so the actions are set off from the
        // content.
        parent.addView(generateLine(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getXmlDimens(mContext, R.dimen.hisign_dialog_action_button_line_width)));
        parent.addView(mActionContainer);
    }

    /**
     * Must run after create has inflated the layout, since both anchor views are used without a
     * null check.
     */
    public void onAfter(final HisignDialog dialog, LinearLayout parent) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canceledOnTouchOutside) {
                    dialog.dismiss();
                }
            }
        };
        mAnchorBottomView.setOnClickListener(onClickListener);
        mAnchorTopView.setOnClickListener(onClickListener);
    }

    /**
     * Used both for vertical dividers between buttons and for the full-width line above the bar;
     * the Integer arguments are unboxed into the layout params.
     */
    public static View generateLine(Context context, Integer width, Integer height) {
        View view = new View(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        view.setLayoutParams(params);
        view.setBackgroundResource(R.color.botton_line);
        return view;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public HisignDialog create() {
        return create(R.style.Hisign_Dialog);
    }

    @SuppressLint("InflateParams")
    public HisignDialog create(@StyleRes int style) {
        // Both the field and a final local refer to the new dialog so the close listener can
        // dismiss this exact instance.
        mDialog = new HisignDialog(mContext, style);
        final HisignDialog dialog = mDialog;

        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Inflating with a null parent means the root's own layout params are not applied, hence
        // the lint suppression; the params given to addContentView are used instead.
        mRootView = (LinearLayout) mInflater.inflate(R.layout.hisign_dialog_layout, null);
        mDialogWrapper = mRootView.findViewById(R.id.dialog);
        mAnchorTopView = mRootView.findViewById(R.id.anchor_top);
        mAnchorBottomView = mRootView.findViewById(R.id.anchor_bottom);
        mCloseView = mRootView.findViewById(R.id.iv_close);

        if (showCloseBotton) {
            mCloseView.setVisibility(View.VISIBLE);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismissal, so it must have been given a non-null
                    // listener through showCloseBotton.
                    closeBottonListener.onClick();
                    dialog.dismiss();
                }
            });
        } else {
            mCloseView.setVisibility(View.GONE);
        }

        // Title, content and action bar are appended to the wrapper in this order, which sets
        // their top-to-bottom placement.
        onCreateTitle(mDialog, mDialogWrapper);
        onCreateContent(mDialog, mDialogWrapper);

        onCreateHandlerBar(mDialog, mDialogWrapper);
        mDialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Called last because it needs the anchor views found above and the dialog that was just
        // filled.
        onAfter(mDialog, mRootView);

        return mDialog;
    }

    public View getAnchorTopView() {
        return mAnchorTopView;
    }

    public View getAnchorBottomView() {
        return mAnchorBottomView;
    }

    /** Lays the action buttons out side by side (HORIZONTAL, the default) or one under the other. */
    @SuppressWarnings("unchecked")
    public T setCheckedOrientation(int orientation) {
        mActionContainerOrientation = orientation;
        return (T) this;
    }

    public T addAction(String text, HisignDialogAction.ActionListener listener) {
        // Shorter overloads fill defaults: id 0, style 1 and prop 0, so actions added without a
        // prop count as positive.
        return addAction(0, text, listener);
    }

    public T addAction(int textId, HisignDialogAction.ActionListener listener) {
        return addAction(0, textId, listener);
    }

    /**
     * A null action is ignored rather than added.
     */
    public T addAction(@Nullable HisignDialogAction action) {
        if (action != null) {
            mActions.add(action);
        }
        return (T) this;
    }

    public T addAction(int id, int textId, HisignDialogAction.ActionListener listener) {
        return addAction(id, textId, 1, listener);
    }

    public T addAction(int id, String text, HisignDialogAction.ActionListener listener) {
        return addAction(id, text, 1, listener);
    }

    public T addAction(int id, int textId, int style, HisignDialogAction.ActionListener listener) {
        String text = mContext.getResources().getString(textId);
        return addAction(id, text, style, listener);
    }

    public T addAction(int id, String text, int style, HisignDialogAction.ActionListener listener) {
        return addAction(id, text, style, 0, listener);
    }

    public T addAction(int id, int textId, int style, int prop, HisignDialogAction.ActionListener listener) {
        String text = mContext.getResources().getString(textId);
        return addAction(id, text, style, prop, listener);
    }

    public T addAction(int id, String text, int style, int prop, HisignDialogAction.ActionListener listener) {
        // The constructor takes prop before style, which is the reverse of this method's parameter
        // order.
        HisignDialogAction action =
                new HisignDialogAction(mContext, id, text, prop, style, listener);
        mActions.add(action);
        return (T) this;
    }

    /** An action in the warning style (red text). */
    public T addErrorAction(String text, HisignDialogAction.ActionListener listener) {
        // The style is HisignDialog.ACTION_TYPE_WARNING and the id is 0.
        return addAction(0, text, HisignDialog.ACTION_TYPE_WARNING, listener);
    }

    public T addAction(int textId, final MessageDialogAction.OnActionClickListener listener) {
        return addAction(0, textId, toActionListener(listener));
    }

    public T addAction(int id, int textId, int style, final MessageDialogAction.OnActionClickListener listener) {
        return addAction(id, textId, style, toActionListener(listener));
    }

    private static HisignDialogAction.ActionListener toActionListener(
            final MessageDialogAction.OnActionClickListener listener) {
        return new HisignDialogAction.ActionListener() {
            @Override
            public void onClick(HisignDialog dialog, int index) {
                // The index passed by the action is forwarded unchanged to the message dialog
                // listener.
                listener.onActionClick(dialog, index);
            }
        };
    }

    /**
     * Returns the action itself rather than the builder, so a chain of setters ends here; calling
     * it again replaces the earlier left action.
     */
    public HisignDialogAction setLeftAction(String text, HisignDialogAction.ActionListener listener) {
        return setLeftAction(0, text, listener);
    }

    public HisignDialogAction setLeftAction(int id, String text, HisignDialogAction.ActionListener listener) {
        return setLeftAction(id, text, 1, listener);
    }

    public HisignDialogAction setLeftAction(int id, String text, int style, HisignDialogAction.ActionListener listener) {
        // The left action always gets prop 0; only style and id vary.
        mLeftAction = new HisignDialogAction(mContext, id, text, 0, style, listener);

        return mLeftAction;
    }

    public HisignDialog show() {
        // create always builds a new dialog, so each show call makes and displays a separate
        // dialog.
        HisignDialog dialog = create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public interface CloseBottonListener {
        void onClick();
    }

    public T showCloseBotton(CloseBottonListener closeBottonListener) {
        // Only takes effect for dialogs made by later calls to create.
        showCloseBotton = true;
        this.closeBottonListener = closeBottonListener;
        return (T) this;
    }

    /**
     * Filters mActions by prop 0, keeping their added order; with no matches it returns an empty
     * list, never null.
     */
    public List<HisignDialogAction> getPositiveAction() {
        List<HisignDialogAction> list = new ArrayList<>();
        HisignDialogAction action;
        for (int i = 0; i < mActions.size(); i++) {
            action = mActions.get(i);
            if (action.getActionProp() == 0) {
                list.add(action);
            }
        }
        return list;
    }
}
