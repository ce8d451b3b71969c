/*
 * Forwards a click on a gradient option view to a chooseElseDirection handler of
 * GraffitiPaintGradientDialog, picked by a fixed index. Each handler receives the dialog, the
 * shared linearLayout box, all five direction boxes and the clicked view. Because the listener
 * passes the Ref boxes and not their contents, the handler sees whatever element each box holds at
 * click time.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class GradientPaintOptionClickListener(
    private val dialog: GraffitiPaintGradientDialog,
    private val linearLayout: Ref.ObjectRef<*>,
    private val direction1: Ref.ObjectRef<*>,
    private val direction2: Ref.ObjectRef<*>,
    private val direction3: Ref.ObjectRef<*>,
    private val direction4: Ref.ObjectRef<*>,
    private val direction5: Ref.ObjectRef<*>,
    private val i: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Only four handlers are reached. 0, 1 and 2 map to the first three, and 3 or any other
        // value, negative too, goes to chooseElseDirection4, while all five direction boxes are
        // still passed along.
        when(this.i){
            0->{
                GraffitiPaintGradientDialog.chooseElseDirection1(dialog, linearLayout, direction1, direction2, direction3, direction4, direction5, it)
            }
            1->{
                GraffitiPaintGradientDialog.chooseElseDirection2(dialog, linearLayout, direction1, direction2, direction3, direction4, direction5, it)
            }
            2->{
                GraffitiPaintGradientDialog.chooseElseDirection3(dialog, linearLayout, direction1, direction2, direction3, direction4, direction5, it)
            }
            else->{
                GraffitiPaintGradientDialog.chooseElseDirection4(dialog, linearLayout, direction1, direction2, direction3, direction4, direction5, it)
            }
        }
    }

}
