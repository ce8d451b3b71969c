/*
 * Sends a click to selectStartColor when index is 0 and to selectEndColor for every other index;
 * both handlers get the same startColor box, the dialog and the clicked view.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class GradientPaintSingleClickListener(
     private val startColor: Ref.ObjectRef<*>,
     private val dialog: GraffitiPaintGradientDialog,
     private val index: Int
): View.OnClickListener {
    override fun onClick(it: View?) {
        when(this.index){
            0->{
                GraffitiPaintGradientDialog.selectStartColor(startColor, dialog, it)
            }
            else->{
                GraffitiPaintGradientDialog.selectEndColor(startColor, dialog, it)
            }
        }
    }
}
