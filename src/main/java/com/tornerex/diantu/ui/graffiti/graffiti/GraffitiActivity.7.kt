package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.TextContentSize
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.database.TextOrigin
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.ui.graffiti.color.ColorPickerActivity
import com.tornerex.diantu.utils.ColorUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    private val REQUEST_CHOOSE_COLOR: Int

    private val RESULT_CODE: Int

    private val animatorConfig: ArrayList<ArrayList<Float>>

    // 在指定位置生成5个当前颜色的色块并向四周扩散
    private fun playDiffusionAnimator(x: Float, y: Float) {

        // Each pass reads animatorConfig[i] as [dx, dy, end scale], so the config needs at least 5
        // rows of 3 floats each.
        for (i in 0 until 5) {

            val ivThumbUp = AppCompatImageView(this@GraffitiActivity).apply {
                setBackgroundColor(mViewBiding.w.getCurrentColor())
                layoutParams = FrameLayout.LayoutParams(40, 40)
                alpha = 0f
            }
            // The view is added before x and y are set, and xAnimator and yAnimator read those
            // values when they are built, so every block starts from the tap point.
            mViewBiding.v.addView(ivThumbUp)
            ivThumbUp.x = x
            ivThumbUp.y = y
            val animatorSet = AnimatorSet()
            // Each block removes itself from v when its set ends, so repeated taps do not leave
            // views piling up in the container.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    removeView(ivThumbUp)
                }
            })

            // 缩放动画
            val scaleAnimator = ValueAnimator.ofFloat(1f, animatorConfig[i][2]).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener ->
                    val value = animationListener.animatedValue as Float
                    ivThumbUp.scaleX = value
                    ivThumbUp.scaleY = value
                }
            }

            // 水平方向的位移动画
            val xAnimator = ValueAnimator.ofFloat(
                ivThumbUp.x,
                ivThumbUp.x + animatorConfig[i][0]
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener -> ivThumbUp.x = animationListener.animatedValue as Float }
            }
            // 垂直方向的位移动画
            val yAnimator = ValueAnimator.ofFloat(
                ivThumbUp.y,
                ivThumbUp.y + animatorConfig[i][1]
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener -> ivThumbUp.y = animationListener.animatedValue as Float }
            }

            animatorSet.playTogether(scaleAnimator, xAnimator, yAnimator)
            animatorSet.start()
        }

    }

    /**
     * Rebuilds the canvas and layer preview from scratch for the frame at position, which must be
     * a valid index into frameList.
     */
    private fun refreshFrame(position: Int) {
        // Both lists are emptied first so that addLayer below starts from nothing and layers from
        // the previous frame do not remain.
        mViewBiding.w.setLayerList(ArrayList())
        previewAdapter.submitList(ArrayList())
        val currentFrame = mViewModel.frameList.get(position)
        if (currentFrame.layers.isNotEmpty()) {
            for (item in currentFrame.layers) {
                item.isCheck = false
                item.isCheck.toString()
                // A copy is added so that edits on the canvas do not change the layer objects
                // stored in the frame.
                addLayer(item.copy())
            }
        }
        // The shown count is one-based, so position 0 displays as frame 1.
        mViewBiding.z1.setText(resources.getString(com.tornerex.diantu.R.string.animation_length_text) + (position + 1) + resources.getString(
            com.tornerex.diantu.R.string.frame
        ))
        mViewBiding.w.invalidate()

        // Only the last layer is left selected, and the canvas is pointed at that same index so
        // both sides agree.
        previewAdapter.items.forEachIndexed { index, it ->
            if (index == previewAdapter.items.lastIndex) {
                it.isCheck = true
                mViewBiding.w.clickLayer(index)
            } else {
                it.isCheck = false
            }
            previewAdapter.getItem(index)?.isCheck
        }
        // isCheck was changed in place on existing items, so every row is rebound.
        previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
        mViewBiding.w.startFrameChangedAnim()
    }

    private fun release() {
        saveLocal(release = true)
    }

    private fun removeView(ivThumbUp: AppCompatImageView) {
        mViewBiding.v.removeView(ivThumbUp)
    }

    private fun save2Animation(isStartAcivity: Boolean = false) {
        // Makes sure at least one frame exists before the current one is saved and the list is
        // sent back.
        if (mViewModel.frameList.size == 0) {
            mViewModel.frameList.add(createNewFrame())
        }
        // Writes the frame being edited into frameList before that list is posted below.
        saveCurrentFrame()
        val result = Intent()

        var direction = "0"
        // Maps the direction label to a code from 0 to 3. A label matching none of the four
        // strings keeps "0", the same as right_to_left.
        when (mViewBiding.w.getFontDirection()) {
            resources.getString(R.string.right_to_left) -> {
                direction = "0"
            }

            resources.getString(R.string.left_to_right) -> {
                direction = "1"
            }

            resources.getString(R.string.bottom_to_top) -> {
                direction = "2"
            }

            resources.getString(R.string.top_to_bottom) -> {
                direction = "3"
            }
        }
        val bitmapList = ArrayList<Bitmap>()
        bitmapList.addAll(mViewBiding.w.getBitmapList())
        bitmapList.size.toString()
        val fontSpeed =
            mViewBiding.w.getFontSpeed()

        val textSize =
            mViewBiding.w.getFontSize().toString()

        val size =
            TextContentSize(
                mViewBiding.w.getTextDX(), mViewBiding.w.getTextDY()
            )

        val titleColor = ColorUtil.getHexString(
            mViewBiding.w.getFontColor()
        )

        val pos =
            TextOrigin(
                mViewBiding.w.getTextMinX(),
                mViewBiding.w.getTextMinY()
            )

        val currentText = mViewBiding.w.getCurrentText()

        val textType =
            mViewBiding.w.getTextType()

        val mTextData = TextData(
            currentText,
            fontSpeed,
            titleColor,
            size, textType, textSize, pos, direction
        )
        // The timestamp gives each save its own channel name. The receiver finds the channel
        // through the key passed in the result extras.
        val pointArrayListKey = "pointArrayList" + System.currentTimeMillis()
        LiveEventBus
            .get(pointArrayListKey)
            .post(mViewModel.frameList)
        val bitmapListKey = "bitmapListKey" + System.currentTimeMillis()
        LiveEventBus
            .get(bitmapListKey)
            .post(bitmapList)
        val historyListKey = "historyList" + System.currentTimeMillis()
        LiveEventBus
            .get(historyListKey)
            .post(mViewModel.historyList)
        // "position" falls back to -1 when this screen was opened without one.
        setResult(
            RESULT_CODE, result.putExtra("textData", mTextData)
                .putExtra("position", getIntent().getIntExtra("position", -1))
                .putExtra("pointArrayListKey", pointArrayListKey)
                .putExtra("bitmapListKey", bitmapListKey)
                .putExtra("historyListKey", historyListKey)
        )
        finish()
    }

    internal fun saveBitmap(bitmap: Bitmap, bitName: String?) {
        // A null bitName turns into the path "null" through toString().
        val file = File(bitName.toString())
        // Any existing file is deleted first, so the output holds only this bitmap.
        if (file.exists()) {
            file.delete()
        }
        val out: FileOutputStream
        try {
            out = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush()
                out.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Each static entry point forwards to its handler, passing the activity as the first
         * argument where the handler needs it.
         */
        @JvmStatic
        fun onFrameItemClick(viewHolder: GraffitiActivity, it: BaseQuickAdapter<*, *>, it1: View, position: Int) {
            initViewLambda6Lambda3(viewHolder, it, it1, position)
        }

        @JvmStatic
        fun onTransparentClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda134(viewHolder, it)
        }

        @JvmStatic
        fun onEyedropperClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda65(viewHolder, it)
        }

        @JvmStatic
        fun onFillClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda67(viewHolder, it)
        }

        @JvmStatic
        fun onImageClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda124(viewHolder, it)
        }

        @JvmStatic
        fun onToolButtonClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda114(viewHolder, it)
        }

        @JvmStatic
        fun onEraserClick(it: View) {
            initViewLambda104(it)
        }

        @JvmStatic
        fun onUndoClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda24(viewHolder, it)
        }

        @JvmStatic
        fun onPlayClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda57(viewHolder, it)
        }

        @JvmStatic
        fun onSaveClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda68(viewHolder, it)
        }

        @JvmStatic
        fun onBrushClick(it: View) {
            initViewLambda78(it)
        }

        @JvmStatic
        fun onTextDataChanged(viewHolder: GraffitiActivity, it: String) {
            initDataLambda189(viewHolder, it)
        }

        @JvmStatic
        fun onAddFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda66(viewHolder, it)
        }

        @JvmStatic
        fun onLayerClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda101(viewHolder, it)
        }

        @JvmStatic
        fun onCloseClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda16(viewHolder, it)
        }

        @JvmStatic
        fun onPanelLongClick(viewHolder: GraffitiActivity, it: View): Boolean {
            return initViewLambda25(viewHolder, it)
        }

        @JvmStatic
        fun onFontClick(it: View) {
            initViewLambda77(it)
        }

        @JvmStatic
        fun onMenuClick(it: View) {
            initViewLambda139(it)
        }

        @JvmStatic
        fun onShapeClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda21(viewHolder, it)
        }

        @JvmStatic
        fun onSizeClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda131(viewHolder, it)
        }

        @JvmStatic
        fun hidePanels(viewHolder: GraffitiActivity, it: View) {
            initViewLambda99(viewHolder, it)
        }

        @JvmStatic
        fun onDeleteFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda56(viewHolder, it)
        }

        @JvmStatic
        fun openColorPicker(viewHolder: GraffitiActivity, it: View) {
            initViewLambda97(viewHolder, it)
        }

        @JvmStatic
        fun onDirectionClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda83(viewHolder, it)
        }

        @JvmStatic
        fun onSpeedClick(it: View) {
            initViewLambda79(it)
        }

        @JvmStatic
        fun onCopyFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda105(viewHolder, it)
        }

        @JvmStatic
        fun onTextClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda49(viewHolder, it)
        }

        @JvmStatic
        fun onHistoryChanged(viewHolder: GraffitiActivity, it: String) {
            initDataLambda191(viewHolder, it)
        }

        @JvmStatic
        fun onRedoClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda106(viewHolder, it)
        }

        @JvmStatic
        private fun initViewLambda92Lambda91(
            viewHolder: GraffitiActivity,
            view: RecyclerView,
            it: BaseQuickAdapter<*, *>,
            it1: View,
            position: Int
        ) {
            viewHolder.animFrameAdapter.getItemCount()
            // 最后一项用于新增一帧
            if (position == viewHolder.animFrameAdapter.getItemCount() - 1) {
                // A count below 61 allows at most 60 frames plus the add slot, which matches the
                // only60 message.
                if (viewHolder.animFrameAdapter.getItemCount() < 61) {
                    // The new frame goes just before the add slot. Its single layer and its own
                    // grid both come from mapOfColor at the canvas's current array size.
                    viewHolder.mViewModel.frameList.add(
                        viewHolder.animFrameAdapter.items.size - 1,
                        GraffitiAnimationEntity(
                            listOf(
                                GraffitiPreviewBean(
                                    viewHolder.mViewBiding.w
                                        .mapOfColor(
                                            viewHolder.mViewBiding.w.getArrayWidthSize(),
                                            viewHolder.mViewBiding.w.getArrayHeightSize()
                                        ),
                                    viewHolder.mViewBiding.w.getArrayWidthSize(),
                                    viewHolder.mViewBiding.w.getArrayHeightSize()
                                )
                            ),
                            viewHolder.mViewBiding.w
                                .mapOfColor(
                                    viewHolder.mViewBiding.w.getArrayWidthSize(),
                                    viewHolder.mViewBiding.w.getArrayHeightSize()
                                ),
                            viewHolder.mViewBiding.w.getArrayWidthSize(),
                            viewHolder.mViewBiding.w.getArrayHeightSize(),
                            false
                        )
                    )
                    viewHolder.animFrameAdapter.submitList(viewHolder.mViewModel.frameList)
                    viewHolder.animFrameAdapter.notifyItemRangeChanged(
                        0,
                        viewHolder.mViewModel.frameList.size
                    )
                    // currentFramePosition still points at the frame being left here, so that
                    // frame's edits are saved before the index moves.
                    viewHolder.saveCurrentFrame()
                    // itemCount - 2 is the frame that was just inserted. For example, with 3
                    // frames plus the slot, the new count is 5 and the index is 3, shown as "4/4".
                    viewHolder.mViewModel.currentFramePosition =
                        viewHolder.animFrameAdapter.getItemCount() - 2
                    viewHolder.mViewBiding.D1.setText(
                        view.resources.getString(R.string.frame_index_text) + (viewHolder.mViewModel.currentFramePosition + 1) + "/" + (viewHolder.animFrameAdapter.getItemCount() - 1)
                    )
                    for (i in 0 until viewHolder.animFrameAdapter.items.size) {
                        if (i == viewHolder.mViewModel.currentFramePosition) {
                            (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                                true
                        } else {
                            (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                                false
                        }
                    }
                    viewHolder.refreshFrame(viewHolder.mViewModel.currentFramePosition)
                } else {
                    val text = view.resources.getString(R.string.only60)
                    viewHolder.toast(text)
                }

            } else {
                // The frame being left is saved before currentFramePosition changes, otherwise its
                // edits would be written into the newly selected frame.
                viewHolder.saveCurrentFrame()
                viewHolder.mViewModel.currentFramePosition = position
                viewHolder.mViewBiding.D1.setText(
                    view.resources.getString(R.string.frame_index_text) + (viewHolder.mViewModel.currentFramePosition + 1) + "/" + (viewHolder.animFrameAdapter.getItemCount() - 1)
                )
                for (i in 0 until viewHolder.animFrameAdapter.items.size) {
                    if (i == position) {
                        (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                            true
                    } else {
                        (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                            false
                    }
                }
                viewHolder.animFrameAdapter.notifyItemRangeChanged(
                    0,
                    viewHolder.animFrameAdapter.getItemCount()
                )
                viewHolder.previewAdapter.submitList(ArrayList())

                viewHolder.mViewModel.previewList =
                    viewHolder.mViewModel.frameList.get(viewHolder.mViewModel.currentFramePosition).layers.toMutableList()
                viewHolder.mViewModel.previewList.forEach {
                    it.isCheck = false
                }
                // last() requires the selected frame to have at least one layer. The top layer is
                // the one preselected.
                viewHolder.mViewModel.previewList.last().isCheck = true
                viewHolder.previewAdapter.submitList(viewHolder.mViewModel.previewList)
                viewHolder.refreshFrame(viewHolder.mViewModel.currentFramePosition)

            }
        }

        @JvmStatic
        private fun initViewLambda94(viewHolder: GraffitiActivity, it: View) {
            // The eyedropper tip is shown only until the "eyedropper_tiped" flag is true.
            if (!DataStoreUtils.getSyncData("eyedropper_tiped", false)) {
                viewHolder.showTipsType(viewHolder.mViewBiding.w.getEYEDROPPER_MODE())
            }
            viewHolder.mViewBiding.t2.visibility = View.GONE
            viewHolder.mViewBiding.p2.visibility = View.VISIBLE
            viewHolder.mViewBiding.r2.visibility = View.VISIBLE
            viewHolder.mViewBiding.y.visibility = View.VISIBLE
            // Turns on eyedropper mode and shows its controls while t2 is hidden.
            viewHolder.mViewBiding.w.setEyedropperTyoe(true)
        }

        @JvmStatic
        private fun initViewLambda96(viewHolder: GraffitiActivity, it: View) {
            // Leaves eyedropper mode and returns to the operation window.
            viewHolder.mViewBiding.y.visibility = View.GONE
            viewHolder.mViewBiding.w.setEyedropperTyoe(false)
            viewHolder.showOperationWindow()
        }

        @JvmStatic
        private fun initViewLambda97(viewHolder: GraffitiActivity, it: View) {
            // The picker starts with the current canvas color. Its result comes back under
            // REQUEST_CHOOSE_COLOR.
            viewHolder.startActivityForResult(
                Intent(viewHolder, ColorPickerActivity::class.java)
                    .putExtra(
                        "currentColor", viewHolder.mViewBiding.w
                            .getCurrentColor()
                    ),
                viewHolder.REQUEST_CHOOSE_COLOR
            )
        }

        @JvmStatic
        private fun initViewLambda98(viewHolder: GraffitiActivity, it: View) {
            // k2 and F0 are always shown and hidden together, and initViewLambda99 reverses this.
            viewHolder.mViewBiding.k2.visibility = View.VISIBLE
            viewHolder.mViewBiding.F0.visibility = View.VISIBLE
        }

        @JvmStatic
        private fun initViewLambda99(viewHolder: GraffitiActivity, it: View) {
            viewHolder.mViewBiding.k2.visibility = View.GONE
            viewHolder.mViewBiding.F0.visibility = View.GONE
        }
    }

}
