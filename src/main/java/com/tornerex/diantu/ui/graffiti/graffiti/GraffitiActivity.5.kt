package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.ui.graffiti.color.ColorPickerActivity
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerOperationDialog
import com.ixdarex.czh.common.base.view.BaseActivity

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    /**
     * The start, end and current color pickers all use this one request code, so the code alone
     * does not tell which color a result belongs to.
     */
    private val REQUEST_CHOOSE_COLOR: Int = 0x10000

    override fun initView() {
        mViewBiding.layerPreviewList.apply {
            // Selecting a layer checks only that layer in the preview list
            previewAdapter.setOnItemClickListener { _, _, position ->
                mViewBiding.layerPanel.visibility = View.GONE
                // The same position indexes both the view's layers and the adapter items, so the
                // two lists must stay in the same order.
                mViewBiding.graffitiView.clickLayer(position)
                val items = previewAdapter.items
                for (item in items) {
                    item.isCheck = false
                }
                items[position].isCheck = true
                // The whole range is refreshed because the previously checked row is not tracked,
                // and any row may have been unchecked.
                previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
            }
            previewAdapter.setOnItemLongClickListener { _, _, position ->
                position.toString()
                // This is true only when the "from" extra equals that class name exactly. A
                // missing extra gives false.
                val isFromAnimation = intent.getStringExtra("from")?.equals("GraffitiAnimationActivity") ?: false
                // The visibility argument is null when getItem finds no item at this position.
                val dialog: Dialog = GraffitiLayerOperationDialog(
                    this@GraffitiActivity,
                    position,
                    previewAdapter.itemCount,
                    previewAdapter.getItem(position)?.isVisiable,
                    isFromAnimation
                ) { _: Int ->
                    previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
                    // The Int passed back by the dialog is ignored. Every callback refreshes all
                    // rows and scrolls back to the first one.
                    scrollToPosition(0)
                }
                dialog.show()
                // Returning true marks the long press as handled.
                true
            }
        }

        // Each direction button highlights itself, resets the others of its group and closes the window
        mViewBiding.layerOrientationLeft.setOnClickListener {
            // The text's left drawable is set to the chosen button's unselected icon, the same ID
            // the other handlers use to reset this button. The right drawable stays fixed.
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558594, 0, 2131558432, 0)
            mViewBiding.layerOrientationLeft.setImageResource(2131558595)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.layerOrientationRight.setImageResource(2131558597)
            mViewBiding.layerOrientationUp.setImageResource(2131558599)
            // Left sets 2, right 3 and up 4. The numbered buttons below set the value matching
            // their name, from 5 to 12.
            mViewBiding.graffitiView.gradientDirection = 2
            // Both the frame and its mask are hidden together, so neither stays visible without
            // the other.
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientationRight.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558597, 0, 2131558432, 0)
            mViewBiding.layerOrientationRight.setImageResource(2131558598)
            mViewBiding.layerOrientationLeft.setImageResource(2131558594)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.layerOrientationUp.setImageResource(2131558599)
            mViewBiding.graffitiView.gradientDirection = 3
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientationUp.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558599, 0, 2131558432, 0)
            mViewBiding.layerOrientationUp.setImageResource(2131558600)
            mViewBiding.layerOrientationLeft.setImageResource(2131558594)
            mViewBiding.layerOrientationRight.setImageResource(2131558597)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.graffitiView.gradientDirection = 4
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        // This handler resets only buttons 5 to 12. It never changes the left, right, up and down
        // icons, and their handlers never change these.
        mViewBiding.layerOrientation5.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558601, 0, 2131558432, 0)
            mViewBiding.layerOrientation5.setImageResource(2131558602)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 5
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation6.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558603, 0, 2131558432, 0)
            mViewBiding.layerOrientation6.setImageResource(2131558604)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 6
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation7.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558605, 0, 2131558432, 0)
            mViewBiding.layerOrientation7.setImageResource(2131558606)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 7
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation8.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558607, 0, 2131558432, 0)
            mViewBiding.layerOrientation8.setImageResource(2131558608)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 8
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation9.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558609, 0, 2131558432, 0)
            mViewBiding.layerOrientation9.setImageResource(2131558610)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 9
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation10.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558587, 0, 2131558432, 0)
            mViewBiding.layerOrientation10.setImageResource(2131558588)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 10
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation11.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558589, 0, 2131558432, 0)
            mViewBiding.layerOrientation11.setImageResource(2131558590)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.graffitiView.gradientDirection = 11
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation12.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558591, 0, 2131558432, 0)
            mViewBiding.layerOrientation12.setImageResource(2131558592)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.graffitiView.gradientDirection = 12
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        // Both tabs switch the same six views between VISIBLE and GONE, so only one of the start
        // and end panels is ever shown.
        mViewBiding.gradientStartColorTab.setOnClickListener {
            mViewBiding.gradientStartColorLl.visibility = View.VISIBLE
            mViewBiding.gradientStartColorMark.visibility = View.VISIBLE
            mViewBiding.gradientStartColorHint.visibility = View.VISIBLE
            mViewBiding.gradientEndColorMark.visibility = View.GONE
            mViewBiding.gradientEndColorHint.visibility = View.GONE
            mViewBiding.gradientEndColorLl.visibility = View.GONE
        }

        mViewBiding.gradientEndColorTab.setOnClickListener {
            mViewBiding.gradientStartColorLl.visibility = View.GONE
            mViewBiding.gradientStartColorMark.visibility = View.GONE
            mViewBiding.gradientStartColorHint.visibility = View.GONE
            mViewBiding.gradientEndColorMark.visibility = View.VISIBLE
            mViewBiding.gradientEndColorHint.visibility = View.VISIBLE
            mViewBiding.gradientEndColorLl.visibility = View.VISIBLE
        }

        // Picks the start or end gradient color, whichever tab is shown
        mViewBiding.gradientColorDisplay.setOnClickListener {
            // If neither panel is visible, tapping does nothing and no picker is started.
            if (mViewBiding.gradientStartColorLl.visibility == View.VISIBLE) {
                startActivityForResult(
                    Intent(
                        this,
                        ColorPickerActivity::class.java
                    ).putExtra("currentColor", mViewBiding.graffitiView.gradientStartColor), REQUEST_CHOOSE_COLOR
                )
            } else if (mViewBiding.gradientEndColorLl.visibility == View.VISIBLE) {
                startActivityForResult(
                    Intent(
                        this,
                        ColorPickerActivity::class.java
                    ).putExtra("currentColor", mViewBiding.graffitiView.gradientEndColor), REQUEST_CHOOSE_COLOR
                )
            }
        }
        // This opens the picker with the brush color rather than a gradient color, using the same
        // request code.
        mViewBiding.colorDisplayView.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    ColorPickerActivity::class.java
                ).putExtra("currentColor", mViewBiding.graffitiView.currentColor), REQUEST_CHOOSE_COLOR
            )
        }
        // The right-side windows are closed before the operation handler opens, so they do not
        // stay open under it.
        mViewBiding.currentOperation.setOnClickListener {
            hideRightWindows()
            onOperationLongClick(mViewBiding.graffitiView.PAINT_MODE)
        }


        mViewBiding.paintTypeLine.setOnClickListener {
            // After setting paint type 1, the paintType button's icon is updated so it shows the
            // current type.
            mViewBiding.graffitiView.setPaintType(1)
            mViewBiding.paintType.setImageResource(2131558693)
            hideRightWindows()
        }

        // Tapping the mask also hides paintTool, while the direction buttons close only the frame
        // and the mask.
        mViewBiding.gradientSettingMask.setOnClickListener {
            mViewBiding.paintTool.visibility = View.GONE
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }
    }
}
