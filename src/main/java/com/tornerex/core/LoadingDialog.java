/*
 * Keeps at most one loading dialog in static fields, together with its message view. Showing
 * cancels any earlier dialog, builds a new one through create and buildContent, and records it so
 * that setText can change the message later. cancelDialogForLoading dismisses the dialog and
 * forgets both references. ContextLoadingDialog builds its dialog through create and showText but
 * keeps its own static fields.
 */
package com.tornerex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app-wide loading dialog: one instance at a time, shown over the given activity with a
 * spinner and an optional message.
 */
public class LoadingDialog {
    /**
     * These static references keep the dialog, and so its context, alive until
     * cancelDialogForLoading runs.
     */
    private static Dialog mLoadingDialog;
    private static TextView mMessageView;

    public static Dialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    public static Dialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, null, true);
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return showLoadingDialog(context, msg, true);
    }

    /**
     * The back key cannot dismiss this one; only cancelDialogForLoading, or showing another,
     * removes it.
     */
    public static Dialog showLoadingDialogCantCancel(Context context, String msg) {
        return showLoadingDialog(context, msg, false);
    }

    private static Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        // For a null context or a finishing activity, null is returned and any dialog already
        // shown stays.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        // The previous dialog is cancelled before the new one is stored, so the static fields
        // never point at two dialogs.
        cancelDialogForLoading();
        Dialog dialog = create(context, msg, cancelable);
        mLoadingDialog = dialog;
        // This finds the TextView that buildContent tagged with android.R.id.message.
        mMessageView = dialog.findViewById(android.R.id.message);
        dialog.show();
        return dialog;
    }

    /** A loading dialog (spinner and message, which hides when empty), not yet shown; ContextLoadingDialog uses it too. */
    static Dialog create(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context, msg));
        dialog.setCancelable(cancelable);
        // A touch outside never dismisses the dialog, even when it is cancelable; only the back
        // key can.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background makes only the rounded panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static LinearLayout buildContent(Context context, String msg) {
        // dp values are scaled by density: at 2.0, the padding is 40 px and the corner radius is
        // 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showText(message, msg);
        return root;
    }

    public static void setText(String msg) {
        if (mMessageView != null) {
            showText(mMessageView, msg);
        }
    }

    static void showText(TextView view, String msg) {
        view.setText(msg);
        // A null or empty message removes the text from the layout, leaving only the spinner.
        view.setVisibility(TextUtils.isEmpty(msg) ? TextView.GONE : TextView.VISIBLE);
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.cancel();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
        // Both references are cleared even when cancel threw, so the next show starts fresh.
        mLoadingDialog = null;
        mMessageView = null;
    }
}
