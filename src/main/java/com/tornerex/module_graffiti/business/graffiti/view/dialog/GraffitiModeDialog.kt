/*
 * Base dialog for the graffiti mode pickers. It can be cancelled by back or an outside tap. On
 * creation its window gets a 60% dim and a transparent background, so only the content layout's
 * own background shows.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.tornerex.library.commondialog.R

open class GraffitiModeDialog(context: Context) : Dialog(context) {

    private fun initDialogWidth() {
        val dialogWindow: Window? = this.window

        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0.6f)
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            // Assigning the attributes back applies the window's current layout parameters again.
            dialogWindow.attributes = dialogWindow.attributes
        }
    }

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Runs on first show; cancel settings made before show are kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialogWidth()
    }

}
