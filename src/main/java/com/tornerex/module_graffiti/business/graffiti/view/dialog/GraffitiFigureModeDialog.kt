/*
 * Shows a dialog for choosing one of five figure shapes and reports the choice when the dialog
 * closes. Clicking a checkbox stores its number, 1 to 5, in figureType, clears the other four
 * boxes and dismisses the dialog. The close icon only dismisses. The overridden dismiss() passes
 * the current figureType to the listener given to the constructor. Callers therefore get one
 * callback for each dismissal, whatever caused it, and must treat it as the current selection
 * rather than as a cancel.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.diantu.R

class GraffitiFigureModeDialog(context: Context, figureCancelClickListener: OnFigureCancelClickListener) :
    GraffitiModeDialog(context) {

    var figureCancelClickListener: OnFigureCancelClickListener = figureCancelClickListener
    /**
     * Starts at 1, so closing without picking a shape reports shape 1. The field is not reset by
     * unchecking, so it keeps the last shape chosen on this instance.
     */
    var figureType: Int = 1

    override fun dismiss() {
        super.dismiss()
        // This runs after super.dismiss(), and for any caller of dismiss(), including code outside
        // this class. The listener receives whatever figureType holds at that moment.
        figureCancelClickListener.onFigureCancelClick(figureType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_graffiti_select_dialog_figure_shape)
        findViewById<TextView>(R.id.title).text = "形状选择"
        var cbFigure1 = findViewById<CheckBox>(R.id.cb_figure_1)
        var cbFigure2 = findViewById<CheckBox>(R.id.cb_figure_2)
        var cbFigure3 = findViewById<CheckBox>(R.id.cb_figure_3)
        var cbFigure4 = findViewById<CheckBox>(R.id.cb_figure_4)
        var cbFigure5 = findViewById<CheckBox>(R.id.cb_figure_5)
        // Selecting a shape unchecks the others, then closes the dialog
        cbFigure1.run {
            setOnClickListener {
                // If the click unchecked a box that was already checked, figureType keeps its
                // previous value, but the dialog still closes. For example, after picking 3 and
                // reopening, unchecking box 3 still reports 3.
                if (cbFigure1.isChecked) {
                    figureType = 1
                    cbFigure2.isChecked = false
                    cbFigure3.isChecked = false
                    cbFigure4.isChecked = false
                    cbFigure5.isChecked = false
                }
                dismiss()
            }
        }
        cbFigure2.run {
            setOnClickListener {
                if (cbFigure2.isChecked) {
                    figureType = 2
                    cbFigure1.isChecked = false
                    cbFigure3.isChecked = false
                    cbFigure4.isChecked = false
                    cbFigure5.isChecked = false
                }
                dismiss()
            }
        }
        cbFigure3.run {
            setOnClickListener {
                if (cbFigure3.isChecked) {
                    figureType = 3
                    cbFigure2.isChecked = false
                    cbFigure1.isChecked = false
                    cbFigure4.isChecked = false
                    cbFigure5.isChecked = false
                }
                dismiss()
            }
        }
        cbFigure4.run {
            setOnClickListener {
                if (cbFigure4.isChecked) {
                    figureType = 4
                    cbFigure2.isChecked = false
                    cbFigure3.isChecked = false
                    cbFigure1.isChecked = false
                    cbFigure5.isChecked = false
                }
                dismiss()
            }
        }
        cbFigure5.run {
            setOnClickListener {
                if (cbFigure5.isChecked) {
                    figureType = 5
                    cbFigure2.isChecked = false
                    cbFigure3.isChecked = false
                    cbFigure4.isChecked = false
                    cbFigure1.isChecked = false
                }
                dismiss()
            }
        }
        // Closing here leaves figureType unchanged, so the listener gets the last shape chosen, or
        // 1 if none was chosen.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Called with figureType on every dismissal, whether a shape was picked or the dialog was
     * simply closed.
     */
    interface OnFigureCancelClickListener {
        fun onFigureCancelClick(figureType: Int)
    }
}
