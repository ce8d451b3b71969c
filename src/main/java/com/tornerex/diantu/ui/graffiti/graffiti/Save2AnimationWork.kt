/*
 * Snapshots the graffiti editor's current state into the view model and then closes this fragment.
 * Visible layers are flattened into an offscreen bitmap of one pixel per cell. The bitmap is read
 * back into a "x,y"-keyed color map, and template pixels for the same frame are laid over it as
 * the frame's preview. The text layer is written to every frame, and the text style and rendered
 * text bitmaps are saved together as the current text data. An event is posted last, before the
 * fragment is removed on the main thread.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.database.TextContentSize
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.database.TextOrigin
import com.tornerex.diantu.utils.ColorUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 线程 生成预览图 储存当前帧序号列表 保存字模
 */
internal suspend fun GraffitiFragment.save2AnimationWork() {
    // The save runs on the IO dispatcher. It writes into the view model and ends by removing
    // this fragment on the main thread.
    withContext(Dispatchers.IO) {
        // This throws if the slot at currentFramePosition is out of range.
        val graffitiAnimationEntity: GraffitiAnimationEntity =
            mViewModel.frameList[mViewModel.currentFramePosition]

        graffitiAnimationEntity.layers = mViewBiding.pixelGraffitiView1.layerList
        graffitiAnimationEntity.isEmpty = false
        // Every in-bounds key of this map is overwritten later by the bitmap read-back, so its
        // starting values only survive for keys outside the width-by-height grid.
        val entries: HashMap<String, Int> =
            mViewBiding.pixelGraffitiView1.mapOfColor(
                mViewBiding.pixelGraffitiView1.arrayWidthSize,
                mViewBiding.pixelGraffitiView1.arrayHeightSize
            )
        // Each layer cell maps to exactly one bitmap pixel, so the bitmap has the same width and
        // height as the cell grid.
        val bitmap =
            Bitmap.createBitmap(
                mViewBiding.pixelGraffitiView1.arrayWidthSize,
                mViewBiding.pixelGraffitiView1.arrayHeightSize,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (x in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
            for (y in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                paint.isAntiAlias = false
                paint.color = 0
                canvas.drawRect(
                    Rect(
                        x, y, x + 1, y + 1
                    ),
                    paint
                )
            }
        }
        // Layers are drawn in list order with a default Paint, so a later visible layer covers an
        // earlier one: red in layer 0 and blue in layer 1 at "2,3" read back as blue.
        for (i in mViewBiding.pixelGraffitiView1.layerList.indices) {
            // The `!!` throws if a layer slot holds null.
            if (mViewBiding.pixelGraffitiView1.layerList[i]!!.isVisiable) {
                for (x in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
                    for (y in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                        // A cell absent from the layer map gives null, which passes this check and
                        // is then drawn with color 0.
                        if (mViewBiding.pixelGraffitiView1.layerList[i]!!.layer["$x,$y"] != 0
                        ) {
                            paint.isAntiAlias = false
                            paint.color = mViewBiding.pixelGraffitiView1.layerList[i]!!.layer["$x,$y"] ?: 0
                            canvas.drawRect(
                                Rect(
                                    x, y, x + 1, y + 1
                                ),
                                paint
                            )
                        }
                    }

                }
            }
        }

        for (x in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
            for (y in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                // getPixel returns the packed ARGB int, so cells that no visible layer painted
                // read back as whatever the bitmap held before drawing.
                entries["$x,$y"] = bitmap.getPixel(x, y)
            }
        }
        for (x in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
            for (y in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                entries["$x,$y"] = bitmap.getPixel(x, y)
            }
        }
        // Each item is cast to GraffitiTemplatePreviewBean, which throws for any other type. Only
        // preview items whose currentPosition equals the current frame are applied, and a later
        // matching item overwrites an earlier one.
        mViewModel.templatePreviewList.forEach { templateItem ->
            (templateItem as GraffitiTemplatePreviewBean).graffitiTemplatePreviewItems.forEach {
                if (it.currentPosition == mViewModel.currentFramePosition) {
                    // 在这里对每个 TemplateItem 进行处理
                    for (x in 0 until mViewBiding.pixelGraffitiView1.arrayWidthSize) {
                        for (y in 0 until mViewBiding.pixelGraffitiView1.arrayHeightSize) {
                            // Nonzero template colors replace the flattened color. A key missing
                            // from templateLayer gives null, which also passes and writes 0.
                            if (it.templateLayer["$x,$y"] != 0
                            ) {
                                entries["$x,$y"] =
                                    it.templateLayer["$x,$y"] ?: 0
                            }
                        }

                    }
                }
            }
        }
        // The preview includes template pixels, but the stored layers do not, so the two can
        // differ.
        graffitiAnimationEntity.preview = entries

        graffitiAnimationEntity.textPreview = mViewBiding.pixelGraffitiView1.textLayerArray
        mViewModel.frameList[mViewModel.currentFramePosition] = graffitiAnimationEntity
        // Every frame, not only the current one, gets the view's textLayerArray.
        mViewModel.frameList.forEach {
            it.textPreview = mViewBiding.pixelGraffitiView1.textLayerArray
        }
        if (mViewModel.frameList.size == 0) {
            mViewModel.frameList.add(
                createNewFrame()
            )
        }
        // The code is chosen by matching the direction against localized strings: left "0", right
        // "1", center "2", bottom "3", top "4". A direction equal to the center string gives "2".
        // A null or unmatched direction keeps "0".
        var font = "0"
        // 中间字幕 0 左滚 1 右滚 2 中心 3 下至上 4上至下
        val direction: String = mViewBiding.pixelGraffitiView1.fontDirection ?: ""
        if (direction == getString(R.string.graffiti_dialog_direction_push_left)) {
            font = "0"
        } else if (direction == getString(R.string.graffiti_dialog_direction_push_right)) {
            font = "1"
        } else if (direction == getString(R.string.graffiti_dialog_direction_push_center)) {
            font = "2"
        } else if (direction == getString(R.string.graffiti_dialog_direction_push_bottom)) {
            font = "3"
        } else if (direction == getString(R.string.graffiti_dialog_direction_push_top)) {
            font = "4"
        }
        // This is a new list holding the same bitmap objects, so later changes to the view's list
        // itself do not change the saved list.
        val bitmapList = mutableListOf<Bitmap>()
        mViewBiding.pixelGraffitiView1.bitmapList.forEach {
            bitmapList.add(it)
        }
        bitmapList.size
        val saveColor: String
        val saveColorEND: String
        // In gradient mode both end colors are stored as hex. Otherwise only the font color is
        // stored and the end color is empty.
        if (mViewBiding.pixelGraffitiView1.isGradient) {
            saveColor = ColorUtil.getHexString(mViewBiding.pixelGraffitiView1.gradientTextStartColor)
            saveColorEND = ColorUtil.getHexString(mViewBiding.pixelGraffitiView1.gradientTextEndColor)
        } else {
            saveColor = ColorUtil.getHexString(mViewBiding.pixelGraffitiView1.fontColor)
            saveColorEND = ""
        }
        val saveSpeed = mViewBiding.pixelGraffitiView1.fontSpeed
        val saveFontSize = mViewBiding.pixelGraffitiView1.fontSize.toString()
        val saveTextContentSize = TextContentSize(
            mViewBiding.pixelGraffitiView1.textDX,
            mViewBiding.pixelGraffitiView1.textDY
        )
        val saveTextColorDirection = mViewBiding.pixelGraffitiView1.textColorDirection
        val saveTextOrigin = TextOrigin(
            mViewBiding.pixelGraffitiView1.textMinX,
            mViewBiding.pixelGraffitiView1.textMinY
        )
        val saveTextData = TextData(
            mViewBiding.pixelGraffitiView1.currentText,
            saveSpeed,
            saveColor,
            saveColorEND,
            saveTextColorDirection,
            saveTextContentSize,
            mViewBiding.pixelGraffitiView1.textType,
            saveFontSize,
            saveTextOrigin,
            font
        )
        // The text settings and the text bitmaps are set from the same save, so they describe the
        // same text.
        mViewModel.currentTextData = saveTextData
        mViewModel.currentTextBitmapList = bitmapList


        // The event is posted from the IO dispatcher before the fragment is removed.
        LiveEventBus.get<String>("update_fragment_finish").post("update_fragment_finish")
        // Fragment transactions must run on the main thread. commit throws if the fragment manager
        // has already saved its state.
        withContext(Dispatchers.Main) {
            parentFragmentManager.beginTransaction()
                .remove(this@save2AnimationWork)
                .commit()
        }


    }
}
