/*
 * Turns a click on one of the line direction views of the gradient dialog into a call to one of
 * eight chooseLineDirection handlers on GraffitiPaintGradientDialog. The listener holds ten
 * direction boxes and a fixed index. Every branch passes the same arguments in the same order: the
 * dialog, direction1 through direction9, then direction0, then the clicked view, so only the
 * handler name changes. Because the boxes are shared Ref objects, a handler reads whatever element
 * each one holds at click time and can change it for the other listeners.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Construction is positional unless named arguments are used, so the ten boxes go in this order,
 * with direction0 after direction9 and the index last.
 */
class PaintGradientClickListener(private val dialog:GraffitiPaintGradientDialog,private val direction1:Ref.ObjectRef<*>,        private val direction2:Ref.ObjectRef<*>,
                                 private val direction3:Ref.ObjectRef<*>, private val direction4:Ref.ObjectRef<*>,
                                 private val direction5:Ref.ObjectRef<*>, private val direction6:Ref.ObjectRef<*>,
                                 private val direction7:Ref.ObjectRef<*>, private val direction8:Ref.ObjectRef<*>,
                                 private val direction9:Ref.ObjectRef<*>, private val direction0:Ref.ObjectRef<*>,private val i:Int):View.OnClickListener {

    /**
     * The view is declared View?, so every handler called here accepts a nullable view; the value
     * is forwarded without a check.
     */
    override fun onClick(it: View?) {
        // The handler number is the index plus five. For example, 0 calls chooseLineDirection5, 3
        // calls chooseLineDirection8 and 6 calls chooseLineDirection11. Only indexes 0 to 6 are
        // matched exactly.
        when(i){
            0->{
                GraffitiPaintGradientDialog.chooseLineDirection5(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            1->{
                GraffitiPaintGradientDialog.chooseLineDirection6(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            2->{
                GraffitiPaintGradientDialog.chooseLineDirection7(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            3->{
                GraffitiPaintGradientDialog.chooseLineDirection8(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            4->{
                GraffitiPaintGradientDialog.chooseLineDirection9(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            // Index 5 is the first to land on a two digit handler, chooseLineDirection10.
            5->{
                GraffitiPaintGradientDialog.chooseLineDirection10(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            6->{
                GraffitiPaintGradientDialog.chooseLineDirection11(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
            else->{
                // Index 7 and every value outside 0 to 6, negative included, end here. An out of
                // range index therefore picks chooseLineDirection12 without any error.
                GraffitiPaintGradientDialog.chooseLineDirection12(
                    dialog,
                    direction1,
                    direction2,
                    direction3,
                    direction4,
                    direction5,
                    direction6,
                    direction7,
                    direction8,
                    direction9,
                    direction0,
                    it
                )
            }
        }
    }

}
