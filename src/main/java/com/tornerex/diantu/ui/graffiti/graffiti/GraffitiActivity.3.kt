package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity

/**
 * 涂鸦板界面
 */
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    private val REQUEST_CODE_EQUAL: Int
    private val REQUEST_CODE_TILE: Int

    // 选择等比图片
    private fun selectEqualImage() {
        // The overlay and the image options are hidden before the picker opens. Only the request
        // code differs from selectTileImage.
        mViewBiding.viewOverlay.visibility = View.GONE
        mViewBiding.layoutImageOptions.visibility = View.GONE
        selectImage(REQUEST_CODE_EQUAL)
    }

    // 选择平铺图片
    private fun selectTileImage() {
        mViewBiding.viewOverlay.visibility = View.GONE
        mViewBiding.layoutImageOptions.visibility = View.GONE
        selectImage(REQUEST_CODE_TILE)
    }

    // 打开文字编辑界面
    private fun openTextEditor() {
        // Other windows are hidden and the text editor is initialised before the text panels are
        // shown. Text mode is then switched on and invalidate() redraws the canvas in that mode.
        hideOperationWindow()
        hideRightWindows()
        initTextEdit()
        mViewBiding.viewOverlay.visibility = View.VISIBLE
        mViewBiding.llText.visibility = View.VISIBLE
        mViewBiding.layoutTextEdit.visibility = View.VISIBLE
        mViewBiding.pixelGraffitiView.setTextMode(true)
        mViewBiding.pixelGraffitiView.invalidate()
    }

    // 确认提示框
    private fun confirmAction() {
        // Only the second action clears the canvas. The first one, cancel, leaves everything
        // unchanged.
        HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.operation_clear_need_confirm)
                .addAction(R.string.cancel, FirstAction(this))
                .addAction(2131755870, SecondAction(this))
                .show()
    }

    // 按钮功能拦截器1
    private class FirstAction constructor(activity: GraffitiActivity) : HisignDialog.OnClickListener<Dialog?> {
        private val mActivity: GraffitiActivity

        init {
            mActivity = activity
        }

        override fun onClick(dialog: Dialog?, index: Int, action: Int) {
            // 取消时不做处理
        }
    }

    // 按钮功能拦截器2
    private class SecondAction constructor(activity: GraffitiActivity) : HisignDialog.OnClickListener<Dialog?> {
        private val mActivity: GraffitiActivity

        init {
            mActivity = activity
        }

        /**
         * Runs when the second action is confirmed. The canvas is released first, then the
         * operation window is shown and the right-hand windows are hidden.
         */
        override fun onClick(dialog: Dialog?, index: Int, action: Int) {
            mActivity.release()
            mActivity.showOperationWindow()
            mActivity.hideRightWindows()
        }
    }

    // 显示/隐藏文字编辑框
    private fun toggleTextPanel() {
        // Hiding the panel leaves viewOverlay as it is. Only showing the panel forces the overlay
        // visible.
        if (mViewBiding.llText.visibility == View.VISIBLE) {
            mViewBiding.llText.visibility = View.GONE
        } else {
            mViewBiding.llText.visibility = View.VISIBLE
            mViewBiding.viewOverlay.visibility = View.VISIBLE
        }
    }

    private fun onSendDeviceClick() {
        sendDevice()
    }

    private fun onTextEditDoneClick() {
        textEditFinish()
    }

    private fun setTypeface1() {
        // The three typeface buttons are kept mutually exclusive by hand. Exactly one of them is
        // checked, so a new option must uncheck the others here too.
        mViewBiding.rbTypeface1.isChecked = true
        mViewBiding.rbTypeface2.isChecked = false
        mViewBiding.rbTypeface3.isChecked = false
        // The typeface is stored as the resource string, so its value follows the current locale.
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface1)
        // The text bitmap is rebuilt after every setting change, using the current etText contents
        // and the view's current size and colour.
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setTypeface2() {
        mViewBiding.rbTypeface1.isChecked = false
        mViewBiding.rbTypeface2.isChecked = true
        mViewBiding.rbTypeface3.isChecked = false
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface2)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setTypeface3() {
        mViewBiding.rbTypeface1.isChecked = false
        mViewBiding.rbTypeface2.isChecked = false
        mViewBiding.rbTypeface3.isChecked = true
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface3)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setFontSize16() {
        mViewBiding.rbFontSize16.isChecked = true
        mViewBiding.rbFontSize24.isChecked = false
        mViewBiding.rbFontSize32.isChecked = false
        // The chosen size is assigned before generateBitmap, which receives fontSize as an
        // argument. Only 16, 24 and 32 are set from this screen.
        mViewBiding.pixelGraffitiView.fontSize = 16
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setFontSize24() {
        mViewBiding.rbFontSize16.isChecked = false
        mViewBiding.rbFontSize24.isChecked = true
        mViewBiding.rbFontSize32.isChecked = false
        mViewBiding.pixelGraffitiView.fontSize = 24
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setFontSize32() {
        mViewBiding.rbFontSize16.isChecked = false
        mViewBiding.rbFontSize24.isChecked = false
        mViewBiding.rbFontSize32.isChecked = true
        mViewBiding.pixelGraffitiView.fontSize = 32
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    /**
     * 文字的颜色
     */
    private fun onFontColorItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's items must be ColorEntity, or the cast throws. A null item changes
        // nothing.
        val item = adapter.getItem(position) as ColorEntity?
        if (item != null) {
            mViewBiding.pixelGraffitiView.fontColor = item.color
            // The swatch and the canvas colour are set from the same item, so they stay in sync.
            mViewBiding.viewFontColor.setBackgroundColor(item.color)
            mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(),
                    mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
        }
    }

    private fun setDirectionLeft() {
        // Exactly one of the four scroll-direction buttons stays checked.
        mViewBiding.rbScrollLeft.isChecked = true
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = false
        // Like the typeface, the direction is stored as a localised resource string.
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_left)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionRight() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = true
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = false
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_right)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionUp() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = true
        mViewBiding.rbScrollDown.isChecked = false
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_up)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionDown() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = true
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_down)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    // 关闭动画预览并停止动画
    private fun closeAnimPreview() {
        // All three preview layers are hidden before the animation stops, so nothing stays visible
        // over the canvas.
        mViewBiding.layoutAnimPreview.visibility = View.GONE
        mViewBiding.layoutAnimControls.visibility = View.GONE
        mViewBiding.viewAnimOverlay.visibility = View.GONE
        stopAnim()
    }

    private fun closeAnimLayout() {
        mViewBiding.layoutAnimation.visibility = View.GONE
        // Closing this layout also stops the animation, as closing the preview does.
        stopAnim()
    }

    private fun onAnimSendDeviceClick() {
        sendDevice()
    }

    private fun onSaveAnimationClick() {
        save2Animation()
    }

    private fun onSaveLocalClick() {
        // The right-hand windows are closed before saving, here and in the other save and release
        // handlers.
        hideRightWindows()
        saveLocal()
    }

    private fun onSaveGalleryClick() {
        hideRightWindows()
        saveGallery()
    }

    private fun onSaveLocalWithFlagClick() {
        hideRightWindows()
        // Same as onSaveLocalClick, except that saveLocal receives true.
        saveLocal(true)
    }

    private fun onReleaseClick() {
        hideRightWindows()
        release()
    }

    // 按涂鸦画布的测量宽度同步各预览控件的屏幕宽度
    private fun syncScreenWidth() {
        // All five previews get the same width, taken from the canvas's measureWidth.
        mViewBiding.screenPreview1.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview2.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview3.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview4.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview5.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
    }

    // 显示/隐藏绘图编辑框
    private fun showPaintEditor() {
        // This acts as a toggle. When the editor opens, the right-hand windows are hidden first,
        // and the overlay always follows the editor's visibility.
        if (mViewBiding.layoutPaintEditor.visibility == View.VISIBLE) {
            mViewBiding.layoutPaintEditor.visibility = View.GONE
            mViewBiding.viewOverlay.visibility = View.GONE
        } else {
            hideRightWindows()
            mViewBiding.layoutPaintEditor.visibility = View.VISIBLE
            mViewBiding.viewOverlay.visibility = View.VISIBLE
        }
    }

    // 选中时在右侧显示标记图标
    private fun onOperation1CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // setCompoundDrawables draws a drawable only within bounds it already has, so the
            // bounds are set to its minimum size first.
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation1.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation1.setCompoundDrawables(null, null, null, null)
        }
        // This runs on both check and uncheck, so every toggle refreshes the operation window.
        showOperationWindow()
    }

    private fun onOperation2CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation2.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation2.setCompoundDrawables(null, null, null, null)
        }
        showOperationWindow()
    }

    private fun onOperation3CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation3.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation3.setCompoundDrawables(null, null, null, null)
        }
        showOperationWindow()
    }

}
