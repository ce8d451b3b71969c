package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.toast
import outline.RoundOutlineProvider

/**
 * 涂鸦功能主界面
 */
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    lateinit var mViewModel: GraffitiViewModel


    private fun onLineColorSwitchChanged(activity: GraffitiActivity, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.mViewBiding.graffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_white)
            val drawable = activity.resources.getDrawable(R.drawable.icon_line_white)
            // setCompoundDrawables draws nothing with empty bounds, so the drawable's own size is
            // set first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.mViewBiding.tvShowLine.setCompoundDrawables(null, null, drawable, null) //设置右边的图片
        } else {
            // Transparent lines hide the grid while keeping the paint in use.
            activity.mViewBiding.graffitiView.linePaint.color = Color.TRANSPARENT
            activity.mViewBiding.tvShowLine.setCompoundDrawables(null, null, null, null)
        }
        // Forces a redraw so the new line colour shows at once.
        activity.mViewBiding.graffitiView.invalidate()
    }

    private fun onColorItemClick(activity: GraffitiActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as ColorEntity?
        if (item != null) {
            // Clears every check so only the tapped colour stays selected. A null item, such as an
            // out-of-range position, changes nothing.
            for (colorEntity in activity.colorAdapter.items) {
                colorEntity.check = false
            }
            activity.colorAdapter.notifyItemRangeChanged(0, activity.colorAdapter.items.size)
            val colorEntity = activity.colorAdapter.getItem(position)
            if (colorEntity != null) {
                colorEntity.check = true
                activity.colorAdapter.set(position, colorEntity)
                activity.colorAdapter.notifyItemChanged(position)
                activity.mViewBiding.graffitiView.setColor(colorEntity.color)
            }
        }
    }

    private fun onGuideCloseClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGuide.visibility = View.GONE
    }

    private fun onLayoutReady(activity: GraffitiActivity) {
        activity.initHighLightGuide()
    }


    private fun onRevokeClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.graffitiView.stepRevoke()
    }

    private fun onForwardClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.stepForward()
    }

    lateinit var colorAdapter: GraffitiColorAdapter


    private fun onPreviousFrameClick(activity: GraffitiActivity, it: View?) {
        // Saves even at position 0, where no move follows.
        activity.saveCurrentFrame()
        if (activity.mViewModel.currentFramePosition > 0) {
            activity.mViewModel.currentFramePosition--
            activity.mViewBiding.tvFramePosition.text = "${activity.resources.getString(R.string.graffiti_toolbar_frame_temp)}${activity.mViewModel.currentFramePosition + 1}/${activity.mViewModel.frameList.size - 1}"

            // Selection is single. Every frame is cleared, then only the current one is marked,
            // and every row is redrawn so the old highlight goes away.
            for (temp in activity.mViewModel.frameList) {
                temp.check = false
            }
            activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].check = true
            activity.animFrameAdapter.notifyItemRangeChanged(0, activity.animFrameAdapter.itemCount)
            activity.refreshFrame(activity.mViewModel.currentFramePosition)
        }
    }

    private fun onNextFrameClick(activity: GraffitiActivity, it: View?) {
        // Saving first keeps strokes on the current frame before the position moves or a frame is
        // inserted.
        if (activity.mViewModel.currentFramePosition < activity.mViewModel.frameList.size - 1 && activity.mViewModel.frameList.size < 61) {
            activity.saveCurrentFrame()
            // Stepping onto the last entry would select it, so a frame is inserted in front of it
            // and becomes the new current frame.
            if ((activity.mViewModel.currentFramePosition + 1) == activity.mViewModel.frameList.size - 1) {
                // isCopylast starts the new frame as a copy of the current one; otherwise it
                // starts blank.
                if (activity.mViewModel.isCopylast) {
                    val copy = activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].copy()
                    activity.mViewModel.frameList.add(activity.mViewModel.currentFramePosition + 1, copy)
                } else {
                    activity.mViewModel.frameList.add(activity.mViewModel.currentFramePosition + 1, activity.createNewFrame())
                }

                // A new list is used so later inserts into frameList do not change this history
                // entry. The frame objects themselves are shared by reference.
                val currentList: MutableList<GraffitiAnimationEntity> = ArrayList()
                currentList.addAll(activity.mViewModel.frameList)
                activity.mViewModel.historyList.add(currentList)
            }
            activity.mViewModel.currentFramePosition++
            activity.mViewBiding.tvFramePosition.text = "${activity.resources.getString(R.string.graffiti_toolbar_frame_temp)}${activity.mViewModel.currentFramePosition + 1}/${activity.mViewModel.frameList.size - 1}"
            // submitList comes before the check reset so the adapter includes the inserted frame.
            activity.animFrameAdapter.submitList(activity.mViewModel.frameList)

            for (temp in activity.mViewModel.frameList) {
                temp.check = false
            }
            activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].check = true
            activity.animFrameAdapter.notifyItemRangeChanged(0, activity.animFrameAdapter.itemCount)
            activity.refreshFrame(activity.mViewModel.currentFramePosition)
        } else {
            activity.toast(activity.resources.getString(R.string.only60))
        }
    }

    private fun onResetScaleClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.resetScale()
    }

    /**
     * 背景色切换（黑、白）
     */

    private fun onBackgroundToggleClick(activity: GraffitiActivity, it: View) {
        // Line colour is swapped to contrast with the new background. Any background other than
        // black or white is left unchanged.
        if (activity.mViewBiding.graffitiView.bgColor == Color.BLACK) {
            activity.mViewBiding.graffitiView.bgColor = Color.WHITE
            activity.mViewBiding.graffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_black)
            activity.mViewBiding.graffitiView.invalidate()
        } else if (activity.mViewBiding.graffitiView.bgColor == Color.WHITE) {
            activity.mViewBiding.graffitiView.bgColor = Color.BLACK
            activity.mViewBiding.graffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_white)
            activity.mViewBiding.graffitiView.invalidate()
        }
    }

    private fun onHideWindowsClick(activity: GraffitiActivity, it: View?) {
        activity.hideRightWindows()
    }

    /**
     * 移动画笔模式切换
     */
    private fun onPanModeClick(activity: GraffitiActivity, it: View?) {
        activity.onOperationClick(activity.mViewBiding.graffitiView.PAN_MODE)
    }

    private fun onPanModeLongClick(activity: GraffitiActivity, it: View?): Boolean {
        activity.onOperationLongClick(activity.mViewBiding.graffitiView.PAN_MODE)
        // Returning true consumes the long press, so a plain click does not also fire.
        return true
    }

    /**
     * 移动画笔大小切换
     */
    private fun onPanSize1Click(activity: GraffitiActivity, it: View) {
        // Picking a size also closes the side windows.
        activity.mViewBiding.graffitiView.setPanSize(1)
        activity.hideRightWindows()
    }

    private fun onPanSize2Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setPanSize(2)
        activity.hideRightWindows()
    }

    private fun onPanSize3Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setPanSize(3)
        activity.hideRightWindows()
    }

    private fun onPanSize4Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setPanSize(4)
        activity.hideRightWindows()
    }

    /**
     * 橡皮模式切换
     */
    private fun onEraserModeClick(activity: GraffitiActivity, it: View?) {
        activity.onOperationClick(activity.mViewBiding.graffitiView.ERASER_MODE)
    }

    private fun onEraserModeLongClick(activity: GraffitiActivity, it: View?): Boolean {
        // Returning true consumes the long press, so a plain click does not also fire.
        activity.onOperationLongClick(activity.mViewBiding.graffitiView.ERASER_MODE)
        return true
    }

    /**
     * 橡皮大小切换
     */
    private fun onEraserSize1Click(activity: GraffitiActivity, it: View) {
        // Picking a size also closes the side windows.
        activity.mViewBiding.graffitiView.setEraserSize(1)
        activity.hideRightWindows()
    }

    private fun onEraserSize2Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setEraserSize(2)
        activity.hideRightWindows()
    }

    private fun onEraserSize3Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setEraserSize(3)
        activity.hideRightWindows()
    }

    private fun onEraserSize4Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.graffitiView.setEraserSize(4)
        activity.hideRightWindows()
    }

    /**
     * 画笔模式切换
     */
    private fun onPaintModeLongClick(activity: GraffitiActivity, it: View) {
        activity.onOperationLongClick(activity.mViewBiding.graffitiView.PAINT_MODE)
    }

    private fun onPaintModeClick(activity: GraffitiActivity, it: View) {
        activity.onOperationClick(activity.mViewBiding.graffitiView.PAINT_MODE)
        // A plain click always goes back to paint type 0 and its star icon.
        activity.mViewBiding.graffitiView.paintType = 0
        activity.mViewBiding.ivPaintType.setImageResource(R.drawable.star)
        activity.hideRightWindows()
    }


    /**
     * 画笔渐变
     */
    private fun onGradientPanelOpenClick(activity: GraffitiActivity, v: View) {
        activity.mViewBiding.layoutPaintMenu.visibility = View.GONE
        activity.mViewBiding.layoutGradientSetting.visibility = View.VISIBLE

        // The gradient is initialised before the swatches and preview read the view's colours.
        activity.initPaintGradient()
        activity.mViewBiding.viewGradientStartColor.setBackgroundColor(activity.mViewBiding.graffitiView.gradientStartColor)
        // clipToOutline with the outline provider rounds the swatch corners to 5dp.
        activity.mViewBiding.viewGradientStartColor.clipToOutline = true
        activity.mViewBiding.viewGradientStartColor.outlineProvider = RoundOutlineProvider(5f.dp)

        activity.mViewBiding.viewGradientEndColor.setBackgroundColor(activity.mViewBiding.graffitiView.gradientEndColor)
        activity.mViewBiding.viewGradientEndColor.clipToOutline = true
        activity.mViewBiding.viewGradientEndColor.outlineProvider = RoundOutlineProvider(5f.dp)

        // Preview corners are rounded to 2dp, tighter than the swatches.
        activity.mViewBiding.viewGradientPreview.setBackgroundDrawable(activity.generateGradientDrawable())
        activity.mViewBiding.viewGradientPreview.clipToOutline = true
        activity.mViewBiding.viewGradientPreview.outlineProvider = RoundOutlineProvider(2f.dp)
    }

    private fun onShowPanelClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.VISIBLE
        activity.mViewBiding.viewMask.visibility = View.VISIBLE
    }

    private fun onHidePanelClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }

    private fun onGradientLinearClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_linear)
        // Direction values 1..4 are not kept for linear, so 6 is used instead.
        activity.mViewBiding.graffitiView.gradientType = 0
        if (activity.mViewBiding.graffitiView.gradientDirection in 1..4) {
            activity.mViewBiding.graffitiView.gradientDirection = 6
        }
        // Rebuilds the gradient after type and direction change so the brush uses the new values.
        activity.initPaintGradient()
    }

    private fun onGradientRadialClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_radial)
        // Radial keeps the current direction unchanged.
        activity.mViewBiding.graffitiView.gradientType = 1
        activity.initPaintGradient()
    }

    private fun onGradientSweepClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_sweep)
        activity.mViewBiding.graffitiView.gradientType = 2
        // Direction values 5..12 are not kept for sweep, so 4 is used instead.
        if (activity.mViewBiding.graffitiView.gradientDirection in 5..12) {
            activity.mViewBiding.graffitiView.gradientDirection = 4
        }
        activity.initPaintGradient()
    }

    private fun onGradientTypeSelectedClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.VISIBLE
        activity.mViewBiding.viewMask.visibility = View.VISIBLE
        // Radial (1) matches no branch, so the direction rows keep their last visibility.
        when {
            activity.mViewBiding.graffitiView.gradientType == 0 -> {
                activity.mViewBiding.layoutLinearDirectionRow1.visibility = View.VISIBLE
                activity.mViewBiding.layoutLinearDirectionRow2.visibility = View.VISIBLE
                activity.mViewBiding.layoutSweepDirectionRow.visibility = View.GONE
            }

            activity.mViewBiding.graffitiView.gradientType == 2 -> {
                activity.mViewBiding.layoutSweepDirectionRow.visibility = View.VISIBLE
                activity.mViewBiding.layoutLinearDirectionRow1.visibility = View.GONE
                activity.mViewBiding.layoutLinearDirectionRow2.visibility = View.GONE
            }
        }
    }

    private fun onGradientPanelCloseClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }

    private fun onGradientResetClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_linear, 0, R.drawable.main_all_style_down, 0)
        activity.mViewBiding.ivSweepDirection1.setImageResource(R.drawable.circle_radial_white)
        activity.mViewBiding.ivSweepDirection2.setImageResource(R.drawable.radiating_sweep)
        activity.mViewBiding.ivSweepDirection3.setImageResource(R.drawable.square_off)
        activity.mViewBiding.ivSweepDirection4.setImageResource(R.drawable.square_on)

        // Direction goes back to 1 together with the default icons set above.
        activity.mViewBiding.graffitiView.gradientDirection = 1

        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }


}
