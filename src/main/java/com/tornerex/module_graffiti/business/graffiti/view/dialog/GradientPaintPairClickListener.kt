/*
 * Maps a click on one of three gradient kind options to selectLinearGradient, selectRadialGradient
 * or selectSymmetricGradient on GraffitiPaintGradientDialog, using the fixed index. It passes the
 * shared linearLayout and startColor boxes with the clicked view.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class GradientPaintPairClickListener(
    private val dialog: GraffitiPaintGradientDialog,
    private val linearLayout: Ref.ObjectRef<*>,
    private val startColor: Ref.ObjectRef<*>,
    private val i: Int
): View.OnClickListener {
    override fun onClick(it: View?) {
        // Any index other than 0 or 1 selects the symmetric handler.
        when(this.i){
            0->{
                GraffitiPaintGradientDialog.selectLinearGradient(dialog, linearLayout, startColor, it)
            }
            1->{
                GraffitiPaintGradientDialog.selectRadialGradient(dialog, linearLayout, startColor, it)
            }
            else->{
                GraffitiPaintGradientDialog.selectSymmetricGradient(dialog, linearLayout, startColor, it)
            }
        }
    }
}
