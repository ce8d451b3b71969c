/*
 * Dispatches a click on one of three mirror options to onMirror1Clicked, onMirror2Clicked or
 * onMirror3Clicked of GraffitiMirrorModeDialog, chosen by its fixed index. Each handler gets all
 * three shared mirror boxes, so one handler can update every option.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.view.View
import kotlin.jvm.internal.Ref

class MirrorModeClickListener(
    private val mirror1: Ref.ObjectRef<*>,
    private val dialog: GraffitiMirrorModeDialog,
     private val mirror2: Ref.ObjectRef<*>,
     private val mirror3: Ref.ObjectRef<*>,
     private val i: Int
): View.OnClickListener {
    override fun onClick(it: View?) {
        // Indexes 0 and 1 are matched exactly; anything else, negative included, runs the third
        // handler.
        when(i){
            0->{
                GraffitiMirrorModeDialog.onMirror1Clicked(mirror1, dialog, mirror2, mirror3, it)
            }
            1->{
                GraffitiMirrorModeDialog.onMirror2Clicked(mirror1, dialog, mirror2, mirror3, it)
            }
            else->{
                GraffitiMirrorModeDialog.onMirror3Clicked(mirror1, dialog, mirror2, mirror3, it)
            }
        }
    }
}
