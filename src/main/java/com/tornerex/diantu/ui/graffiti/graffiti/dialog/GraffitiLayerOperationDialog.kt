/*
 * Shows a menu of actions for one layer in a list of layers and reports the chosen action as a
 * string key plus the layer's position. onCreate binds the layout and hides items that do not
 * apply: alpha and both flips always, move and merge items at the ends of the list, and
 * copy-to-frame unless isFromAnim is true. It then wires each item to a private handler. Each
 * handler calls dialogLayerOperationListener once and then dismisses, so the caller performs the
 * actual layer change. The visibility rules read position and size only when onCreate runs, while
 * handlers read position at click time.
 */
package com.tornerex.diantu.ui.graffiti.graffiti.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.tornerex.diantu.R
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiModeDialog

/**
 * 图层操作弹窗
 */
class GraffitiLayerOperationDialog(
    context: Context,
    var position: Int,
    var size: Int,
    var isVisiable: Boolean? = true,
    var isFromAnim: Boolean? = false,
    var dialogLayerOperationListener: OnDialogLayerOperationListener
) : GraffitiModeDialog(context) {
    /**
     * Receives a key such as "delete" or "copy2Frame" with the position this dialog was opened
     * for; the listener must match keys by exact spelling.
     */
    interface OnDialogLayerOperationListener {
        fun onDialogLayerOperation(operation: String, position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graffiti_dialog_layer_operation_mode)
        val alpha = findViewById<TextView>(R.id.alpha)
        // Alpha and its divider are hidden, so the alpha handler wired below cannot fire while
        // they stay gone.
        alpha.isGone = true
        val alphaPause = findViewById<View>(R.id.alphaPause)
        alphaPause.isGone = true
        val clear = findViewById<TextView>(R.id.clear)
        val clearPause = findViewById<View>(R.id.clearPause)
        val showHideText = findViewById<TextView>(R.id.showHide)
        val showHidePause = findViewById<View>(R.id.showHidePause)
        val copy = findViewById<TextView>(R.id.copy)
        val copyPause = findViewById<View>(R.id.copyPause)
        val copyToFrame = findViewById<TextView>(R.id.copyToFrame)
        val copyToFramePause = findViewById<View>(R.id.copyToFramePause)
        val delete = findViewById<TextView>(R.id.delete)
        val deletePause = findViewById<View>(R.id.deletePause)
        val moveNext = findViewById<TextView>(R.id.moveNext)
        val moveNextPause = findViewById<View>(R.id.moveNextPause)
        val moveLast = findViewById<TextView>(R.id.moveLast)
        val moveLastPause = findViewById<View>(R.id.moveLastPause)
        val mergeNext = findViewById<TextView>(R.id.mergeNext)
        val mergeNextPause = findViewById<View>(R.id.mergeNextPause)
        val mergeLast = findViewById<TextView>(R.id.mergeLast)
        val horizontalFlip = findViewById<TextView>(R.id.horizontalFlip)
        val verticalFlip = findViewById<TextView>(R.id.verticalFlip)
        val horizontalFlipPause = findViewById<View>(R.id.horizontalFlipPause)
        val verticalFlipPause = findViewById<View>(R.id.verticalFlipPause)
        // The flip items and their dividers are hidden right after lookup; their listeners are
        // still attached, but a gone view takes no clicks.
        horizontalFlip.isGone = true
        verticalFlip.isGone = true
        horizontalFlipPause.isGone = true
        verticalFlipPause.isGone = true
        horizontalFlip.setOnClickListener {
            onHorizontalFlipClick()
        }
        verticalFlip.setOnClickListener {
            onVerticalFlipClick()
        }

        // The label offers the opposite of the current state, so a visible layer shows the hide
        // text; a null isVisiable keeps the layout's own text.
        isVisiable?.let {
            if (it) {
                showHideText.setText(R.string.graffiti_layer_hide)
            } else {
                showHideText.setText(R.string.graffiti_layer_show)
            }
        }
        // A null isFromAnim skips both branches and leaves copy-to-frame at its layout visibility.
        isFromAnim?.let {
            if (it) {
                copyToFrame.isVisible = true
                copyToFramePause.isVisible = true
            } else {
                copyToFrame.isVisible = false
                copyToFramePause.isVisible = false
            }
        }
        //第一个图层
        if (position == 0) {
            // Nothing lies before position 0. For example, with size 3 and position 0, moveLast
            // and mergeLast go but moveNext stays.
            moveLast.isGone = true
            moveLastPause.isGone = true
            mergeLast.isGone = true
            mergeNextPause.isGone = true
            deletePause.isGone = true
        }
        //最后一个图层
        if (position == size - 1) {
            // Nothing lies after position size - 1, which is position 2 when size is 3. With size
            // 1, position 0 meets both checks and every move and merge item is removed.
            moveNext.isGone = true
            moveNextPause.isGone = true
            mergeNext.isGone = true
            mergeNextPause.isGone = true
        }
        // This runs after both position branches, so the deletePause hidden for position 0 comes
        // back while moveNext still shows. With size 3 and position 0 it returns; with size 1 it
        // stays hidden.
        if (moveNext.isVisible) {
            deletePause.isVisible = true
        }
        clear.setOnClickListener {
            onClearClick()
        }
        showHideText.setOnClickListener {
            onVisibilityToggleClick()
        }
        alpha.setOnClickListener {
            onAlphaClick()
        }
        copy.setOnClickListener {
            onCopyClick()
        }
        copyToFrame.setOnClickListener {
            onCopyToFrameClick()
        }
        delete.setOnClickListener {
            onDeleteClick()
        }
        moveNext.setOnClickListener {
            onMoveNextClick()
        }
        moveLast.setOnClickListener {
            onMoveLastClick()
        }
        mergeNext.setOnClickListener {
            onMergeNextClick()
        }
        mergeLast.setOnClickListener {
            onMergeLastClick()
        }

    }

    private fun onHorizontalFlipClick() {
        dialogLayerOperationListener.onDialogLayerOperation("HorizontalFlip", position)
        dismiss()
    }

    private fun onVerticalFlipClick() {
        dialogLayerOperationListener.onDialogLayerOperation("VerticalFlip", position)
        dismiss()
    }

    /**
     * Like every handler here, it reports first and dismisses after, so the listener runs while
     * the dialog is still showing.
     */
    private fun onDeleteClick() {
        dialogLayerOperationListener.onDialogLayerOperation("delete", position)
        dismiss()
    }

    private fun onMoveNextClick() {
        dialogLayerOperationListener.onDialogLayerOperation("moveNext", position)
        dismiss()
    }

    private fun onMoveLastClick() {
        dialogLayerOperationListener.onDialogLayerOperation("moveLast", position)
        dismiss()
    }

    private fun onMergeNextClick() {
        dialogLayerOperationListener.onDialogLayerOperation("mergeNext", position)
        dismiss()
    }

    private fun onMergeLastClick() {
        dialogLayerOperationListener.onDialogLayerOperation("mergeLast", position)
        dismiss()
    }

    private fun onClearClick() {
        dialogLayerOperationListener.onDialogLayerOperation("clear", position)
        dismiss()
    }

    /**
     * Sends "hide" for a visible layer and "show" otherwise, matching the label set in onCreate;
     * with isVisiable null no callback is made, but the dialog still closes.
     */
    private fun onVisibilityToggleClick() {
        isVisiable?.let {
            if (it) {
                dialogLayerOperationListener.onDialogLayerOperation("hide", position)
            } else {
                dialogLayerOperationListener.onDialogLayerOperation("show", position)
            }
        }
        dismiss()
    }

    private fun onAlphaClick() {
        dialogLayerOperationListener.onDialogLayerOperation("alpha", position)
        dismiss()
    }

    private fun onCopyClick() {
        dialogLayerOperationListener.onDialogLayerOperation("copy", position)
        dismiss()
    }

    private fun onCopyToFrameClick() {
        // The key is "copy2Frame", which is spelled differently from the view name.
        dialogLayerOperationListener.onDialogLayerOperation("copy2Frame", position)
        dismiss()
    }

}
