/*
 * A cancelable tips dialog. onCreate dims the window behind it and makes the window background
 * transparent, then inflates dialog_release_tips. It fills six TextViews from string resources,
 * and its confirm button dismisses the dialog. Tapping outside the dialog or pressing back also
 * closes it.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.tornerex.diantu.R

class ReleaseTipsDialog(context: Context) : Dialog(context) {

    /**
     * Dims the window behind to 0.6 and clears the window background so the layout's own drawable
     * shows. The attributes are read and assigned back unmodified, so the window size stays at its
     * defaults.
     */
    private fun initDialogWidth() {
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0.6f)
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            val lp = dialogWindow.attributes
            dialogWindow.attributes = lp
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initDialogWidth()
        setContentView(R.layout.dialog_release_tips)

        // These lookups only work after setContentView. Before it they find no view, and the call
        // on the result would throw.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }

        // The texts are read from resources every time onCreate runs, so they follow the current
        // locale.
        findViewById<TextView>(R.id.tv_photo_tips).text =
            context.resources.getString(R.string.release_photo_tips)
        findViewById<TextView>(R.id.tv_location_tips).text =
            context.resources.getString(R.string.release_location_tips)
        findViewById<TextView>(R.id.tv_processing_progress).text =
            context.resources.getString(R.string.release_processing_progress)
        findViewById<TextView>(R.id.tv_style_tips).text =
            context.resources.getString(R.string.release_style_tips)
        findViewById<TextView>(R.id.tv_small_screen_preload).text =
            context.resources.getString(R.string.release_small_screen_preload)
        findViewById<TextView>(R.id.tv_full_screen_preload).text =
            context.resources.getString(R.string.release_full_screen_preload)
    }

}
