package com.tornerex.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The loading dialog that carries a context message (e.g. device work in progress); one at a
 * time, with a spinner and the message. Built like LoadingDialog's, held apart from it.
 */
public class ContextLoadingDialog {
    private static Dialog mLoadingDialog;
    private static TextView mMessageView;

    public static Dialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        cancelDialogForLoading();
        Dialog dialog = LoadingDialog.create(context, msg, true);
        mLoadingDialog = dialog;
        mMessageView = dialog.findViewById(android.R.id.message);
        dialog.show();
        return dialog;
    }

    public static void setText(String msg) {
        if (mMessageView != null) {
            LoadingDialog.showText(mMessageView, msg);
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
