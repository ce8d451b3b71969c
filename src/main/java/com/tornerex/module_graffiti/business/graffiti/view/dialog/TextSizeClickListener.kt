/*
 * Sends a click on the small, medium or large text size option to the matching static handler of
 * GraffitiTextSizeDialog, chosen by a fixed index. It passes the shared linearLayout, medium and
 * big boxes and the clicked view.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class TextSizeClickListener(
     private val linearLayout: Ref.ObjectRef<*>,
     private val dialog: GraffitiTextSizeDialog,
     private val medium: Ref.ObjectRef<*>,
     private val big: Ref.ObjectRef<*>,
     private val i: Int
): View.OnClickListener {
    override fun onClick(it: View?) {
        // Any index other than 0 or 1 goes to the large text size handler.
        when(this.i){
            0->{
                GraffitiTextSizeDialog.onSmallTextSizeClick(linearLayout, dialog, medium, big, it)
            }
            1->{
                GraffitiTextSizeDialog.onMediumTextSizeClick(linearLayout, dialog, medium, big, it)
            }
            else->{
                GraffitiTextSizeDialog.onLargeTextSizeClick(linearLayout, dialog, medium, big, it)
            }
        }
    }

}
