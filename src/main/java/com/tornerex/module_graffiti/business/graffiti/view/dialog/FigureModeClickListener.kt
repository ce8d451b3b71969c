/*
 * Routes a click on one of five figure options to the matching static handler of
 * GraffitiFigureModeDialog, chosen by the index fixed at construction. All five handlers get the
 * same arguments: the dialog, the five shared Ref boxes and the clicked view. Any handler can
 * therefore read or change the element of any figure box.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class FigureModeClickListener(
    private val figure1: Ref.ObjectRef<*>,
    private val dialog: GraffitiFigureModeDialog,
     private val figure2: Ref.ObjectRef<*>,
     private val figure3: Ref.ObjectRef<*>,
     private val figure4: Ref.ObjectRef<*>,
     private val figure5: Ref.ObjectRef<*>,
     private val i: Int
): View.OnClickListener {
    override fun onClick(it: View?) {
        // Indexes 0 to 3 pick the first four handlers, and any other value, negative included,
        // falls through to onFigureFiveClick.
        when(i){
            0->{
                GraffitiFigureModeDialog.onFigureOneClick(figure1, dialog, figure2, figure3, figure4, figure5, it)
            }
            1->{
                GraffitiFigureModeDialog.onFigureTwoClick(figure1, dialog, figure2, figure3, figure4, figure5, it)
            }
            2->{
                GraffitiFigureModeDialog.onFigureThreeClick(figure1, dialog, figure2, figure3, figure4, figure5, it)
            }
            3->{
                GraffitiFigureModeDialog.onFigureFourClick(figure1, dialog, figure2, figure3, figure4, figure5, it)
            }
            else->{
                GraffitiFigureModeDialog.onFigureFiveClick(figure1, dialog, figure2, figure3, figure4, figure5, it)
            }
        }
    }
}
