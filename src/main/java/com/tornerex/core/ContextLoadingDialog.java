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
 * The loading dialog that carries a context message (e.g. device work in progress); one at a
 * time, with a spinner and the message.
 */
public class ContextLoadingDialog {
    private static Dialog mLoadingDialog;
    private static TextView mMessageView;

    public static Dialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return showLoadingDialog(context, msg, true);
    }

    private static Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        cancelDialogForLoading();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context, msg));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog = dialog;
        dialog.show();
        return dialog;
    }

    private static LinearLayout buildContent(Context context, String msg) {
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
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        root.addView(mMessageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setText(msg);
        return root;
    }

    public static void setText(String msg) {
        if (mMessageView != null) {
            mMessageView.setText(msg);
            mMessageView.setVisibility(TextUtils.isEmpty(msg) ? TextView.GONE : TextView.VISIBLE);
        }
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.cancel();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
        mLoadingDialog = null;
        mMessageView = null;
    }
}
