package com.tornerex.library.commondialog;

import android.content.Context;

/** Dimension helpers for the dialog builders and their callers. */
public class DisplayUtil {

    /** A dimension resource in whole pixels. */
    public static int getXmlDimens(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
