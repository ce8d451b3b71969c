/*
 * Loads the current frame's saved state from the fragment's view model into the editor views. run
 * fills the frame strip and checks the current frame, sets the counter and timeline labels,
 * resizes the pixel canvas, replaces the canvas layers with the frame's layers, and copies any
 * template and sticker previews. When the view model holds usable text data, run pushes font,
 * colours, gradient, text box bounds and scroll direction to the canvas and renders the text
 * bitmap. If no text ends up cached, the horizontal text range is reset to the full canvas width.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.text.TextUtils
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.utils.ColorUtil

class GraffitiInitDataAction(
    private val fragment: GraffitiFragment
) {
    fun run() {
        //初始化数据
        fragment.mViewBiding.imageView3.visibility = View.INVISIBLE
        fragment.animFrameAdapter.submitList(fragment.mViewModel.frameList)
        // When the adapter yields an item at the current position, it is marked checked and every
        // row is rebound so the mark is drawn.
        fragment.animFrameAdapter.getItem(fragment.mViewModel.currentFramePosition)?.apply {
            this.isCheck = true
            fragment.animFrameAdapter.notifyItemRangeChanged(
                0,
                fragment.animFrameAdapter.itemCount,
            )
        }
        // The frame counter uses a one-based index, so position 0 is shown as 1.
        fragment.mViewBiding.textView10.text = (fragment.resources
            .getString(R.string.psd_to_xml_all) + (fragment.mViewModel.currentFramePosition + 1)
                + "/" + (fragment.mViewModel.frameList.size - 1))

        // frameList is indexed directly here and below, so currentFramePosition must lie within
        // the list or this throws.
        val animationEntity =
            fragment.mViewModel.frameList[fragment.mViewModel.currentFramePosition]
        val textData: TextData? = fragment.mViewModel.currentTextData
        val arrayWidthSize = fragment.mViewModel.arrayWidthSize
        val arrayHeightSize = fragment.mViewModel.arrayHeightSize
        fragment.mViewBiding.pixelGraffitiView1.changeArraySize(
            arrayWidthSize,
            arrayHeightSize
        )
        fragment.mViewBiding.textView6.text =
            fragment.resources.getString(R.string.timeline) + (fragment.mViewModel.currentFramePosition + 1) +
                    fragment.resources.getString(R.string.page)

        //填充layers
        if (animationEntity.layers.size > 0) {
            // The canvas layer list and the preview list are both emptied before addLayer runs
            // once per layer in frame order; a frame with no layers leaves both untouched.
            fragment.mViewBiding.pixelGraffitiView1.layerList = mutableListOf()
            fragment.previewAdapter.submitList(mutableListOf())
            animationEntity.layers.forEach {
                fragment.addLayer(it)
            }
        }
        if (fragment.mViewModel.frameList[fragment.mViewModel.currentFramePosition]
                .templatePreview.size > 0
        ) {
            // Template and sticker previews are assigned only when non-empty, so an empty list
            // leaves the canvas's previous preview in place.
            fragment.mViewBiding.pixelGraffitiView1.textTemplatePreview = (
                (fragment.mViewModel.frameList[fragment.mViewModel.currentFramePosition]
                    .templatePreview)
            )
        }
        //如果当前页有贴纸，加载到画布
        if (fragment.mViewModel.frameList[fragment.mViewModel.currentFramePosition]
                .stickersPreview.size > 0
        ) {
            (fragment.mViewBiding).pixelGraffitiView1.stickersPreview = (
                (fragment.mViewModel.frameList[fragment.mViewModel.currentFramePosition]
                    .stickersPreview)
            )
        }
        if (textData != null) {
            textData.toString()
            // Text is applied only if it is non-empty and not the literal "(null)" string;
            // otherwise the canvas text settings stay as they were.
            if (!TextUtils.isEmpty(textData.text) && textData.text != "(null)"
            ) {
                fragment.mViewBiding.pixelGraffitiView1.fontSize =
                    textData.textFontSize.toInt()
                fragment.mViewBiding.pixelGraffitiView1.fontSpeed = textData.textAnimationSpeed
                fragment.mViewBiding.pixelGraffitiView1.currentText = textData.text

                fragment.mViewModel.currentText = textData.text //缓存输入框值
                fragment.mViewBiding.pixelGraffitiView1.fontColor =
                    ColorUtil.parseColor(textData.textColor ?: "#00000000")
                // Gradient mode is switched on only when an end colour is present, and the start
                // colour is then taken from textColor.
                if (!TextUtils.isEmpty(textData.textEndColor)) {
                    fragment.mViewBiding.pixelGraffitiView1.gradientTextStartColor =
                        ColorUtil.parseColor(textData.textColor ?: "#32C5FF")
                    fragment.mViewBiding.pixelGraffitiView1.gradientTextEndColor =
                        ColorUtil.parseColor(textData.textEndColor ?: "#B620E0")
                    fragment.mViewBiding.pixelGraffitiView1.isGradient = true
                    fragment.mViewBiding.pixelGraffitiView1.textColorDirection = textData.textGradientDirection
                }
                fragment.mViewBiding.pixelGraffitiView1.textType = textData.textFontName
                // The text box runs from textOrigin for textContentSize cells; for example, origin
                // x 3 with 10 columns gives textMaxX 13, and likewise for rows on the y axis.
                fragment.mViewBiding.pixelGraffitiView1.textMinX = textData.textOrigin.x
                fragment.mViewBiding.pixelGraffitiView1.textMinY = textData.textOrigin.y
                fragment.mViewBiding.pixelGraffitiView1.textDX = textData.textContentSize.col
                fragment.mViewBiding.pixelGraffitiView1.textDY = textData.textContentSize.row
                fragment.mViewBiding.pixelGraffitiView1.textMaxX =
                    fragment.mViewBiding.pixelGraffitiView1.textMinX + fragment.mViewBiding.pixelGraffitiView1.textDX
                fragment.mViewBiding.pixelGraffitiView1.textMaxY =
                    fragment.mViewBiding.pixelGraffitiView1.textMinY + fragment.mViewBiding.pixelGraffitiView1.textDY
                // Direction codes map "0" to left, "1" to right, "2" to up, "3" to down and "4" to
                // wave, and any other value falls back to left; the canvas receives the resource
                // string, not the code.
                fragment.mViewBiding.pixelGraffitiView1.fontDirection = when (textData.textScrollDirection) {
                    "0" -> {
                        fragment.resources.getString(R.string.scroll_left)
                    }

                    "1" -> {
                        fragment.resources.getString(R.string.scroll_right)
                    }

                    "2" -> {
                        fragment.resources.getString(R.string.scroll_up)
                    }

                    "3" -> {
                        fragment.resources.getString(R.string.scroll_down)
                    }

                    "4" -> {
                        fragment.resources.getString(R.string.scroll_wave)
                    }

                    else -> {
                        fragment.resources.getString(R.string.scroll_left)
                    }
                }
                // The bitmap is built from the font size and colour assigned above, so this call
                // must stay after those assignments.
                fragment.mViewBiding.pixelGraffitiView1.generateBitmap(
                    textData.text.toString(),
                    fragment.mViewBiding.pixelGraffitiView1.fontSize.toFloat(),
                    fragment.mViewBiding.pixelGraffitiView1.fontColor
                )
                fragment.mViewBiding.pixelGraffitiView1.gifOrPng = 1
            }
        }
        // This runs after the text block. When the cached text is null or empty, textMinX becomes
        // 0 and textMaxX becomes the canvas width, so textDX equals that width: for example, 32 on
        // a 32-wide canvas.
        if (TextUtils.isEmpty(fragment.mViewModel.currentText)) {
            fragment.mViewBiding.pixelGraffitiView1.textMinX = 0
            fragment.mViewBiding.pixelGraffitiView1.textMaxX = fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize
            fragment.mViewBiding.pixelGraffitiView1.textDX =
                (fragment.mViewBiding.pixelGraffitiView1.textMaxX - fragment.mViewBiding.pixelGraffitiView1.textMinX)
        }
    }
}
