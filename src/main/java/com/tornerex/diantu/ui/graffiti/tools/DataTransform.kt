/*
 * Turns rendered text bitmaps and animation frames into per-frame color maps keyed by "x,y"
 * strings. Every map starts as a zero-filled grid from mapOfColor. transformTextBitmapToMap makes
 * one text map per bitmap, shifted by the text origin. transformToPointListWithTextData converts
 * each animation frame with toPointMap and lays the text maps over the frames, so it takes the
 * first method's output as textBitmapList. Both are stateless companion functions and build new
 * maps on every call.
 */
package com.tornerex.diantu.ui.graffiti.tools

import android.graphics.Bitmap

import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.library.utils.log.CLog

import kotlin.math.max

class DataTransform {

    companion object {



        /**
         * 将多个字体位图转换为 点颜色映射表（带位置偏移）。
         * @param textPixelBitmapList 渲染后的字体位图列表
         * @param textData         文本数据（包含原点坐标）
         * @param arrayWidthSize   输出数组总宽度
         * @param arrayHeightSize  输出数组总高度
         * @return 点颜色映射表列表，每个元素对应一个字体位图
         */
        fun transformTextBitmapToMap(
            textPixelBitmapList: List<Bitmap>,
            textData: TextData,
            arrayWidthSize: Int,
            arrayHeightSize: Int
        ): List<HashMap<String, Int>> {
            val textBitmapList = mutableListOf<HashMap<String, Int>>()
            for (fontBitmap in textPixelBitmapList) {
                // Each map starts as the full arrayWidthSize by arrayHeightSize grid set to 0, so
                // positions the bitmap does not cover stay transparent. Offset pixels that land
                // outside that grid add extra keys and are not clipped.
                val map = mapOfColor(arrayWidthSize, arrayHeightSize)
                for (x in 0 until fontBitmap.width) {
                    for (y in 0 until fontBitmap.height) {
                        // The key is the bitmap pixel moved by the text origin; with origin (3,2),
                        // bitmap pixel (0,0) is stored at "3,2".
                        val pointTextKey =
                            "${x + textData.textOrigin.x}" + "," + "${y + textData.textOrigin.y}"
                        val pointTextColor = fontBitmap.getPixel(x, y)
                        map[pointTextKey] = pointTextColor
                    }
                }
                // There is one map per bitmap, in input order, so index i here matches output
                // frame i of the merge.
                textBitmapList.add(map)
            }
            return textBitmapList
        }


        /**
         * 将动画帧序列和文本数据合成为最终的点颜色映射表列表。
         * 文本数据循环叠加在动画每一帧之上，文本像素优先于动画像素。
         * @param width      画布宽度
         * @param height     画布高度
         * @param textBitmapList   文本数据列表（字体位图集合）
         * @param animationFrameList 的动画帧序列
         * @param textTemplateList
         * @param stickersPreviewList
         * @return 最终的 点颜色映射表 列表
         */
        fun transformToPointListWithTextData(
            width: Int,
            height: Int,
            textBitmapList: List<HashMap<String, Int>>,
            animationFrameList: List<GraffitiAnimationEntity>,
            textTemplateList: List<GraffitiTemplatePreviewBean>,
            stickersPreviewList: List<AnimationImgsPreviewBean>
        ): List<HashMap<String, Int>> {
            // 将每帧转换为点映射
            val animationPointsList = ArrayList<HashMap<String, Int>>(animationFrameList.size)
            for (frameIndex in animationFrameList.indices) {
                val pointMap = animationFrameList[frameIndex].toPointMap(frameIndex,textTemplateList,stickersPreviewList)
                animationPointsList.add(pointMap)
            }
            val animSize = animationPointsList.size
            CLog.d("TempInfo", "animPointsSize is $animSize")
            // 循环叠加：取文本帧和动画帧（动画帧循环使用）
            val totalCount = max(animationPointsList.size, textBitmapList.size)
            val finalResult = ArrayList<HashMap<String, Int>>()
            for (frameIndex in 0 until totalCount) {
                val animPoints = if (animSize > 0) animationPointsList.getOrNull(frameIndex % animSize) else null
                // getOrNull gives null once the text maps run out, so those frames show only
                // animation.
                val textPoints = textBitmapList.getOrNull(frameIndex)
                val mergedMap = mapOfColor(width, height)
                // Only keys inside width by height are read, so text or animation entries beyond
                // the canvas are dropped.
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        val posKey = "$x,$y"
                        // 文本像素优先（如果存在且不是透明）
                        if (textPoints != null && textPoints.containsKey(posKey)) {
                            val textColor = textPoints[posKey]
                            // 如果文本颜色不是透明（非 0 像素），使用文本色，否则fallback到动画
                            if (textColor == null || textColor != 0) {
                                mergedMap[posKey] = textPoints[posKey] ?: 0  // 文本覆盖
                                continue
                            }
                        }
                        // fallback到动画
                        if (animPoints != null && animPoints.containsKey(posKey)) {
                            // When neither source has the key, the position keeps the 0 set by
                            // mapOfColor.
                            mergedMap[posKey] = animPoints[posKey] ?: 0
                        }
                    }
                }
                finalResult.add(mergedMap)
            }
            return finalResult
        }
    }

}

/**
 * This frame as one "x,y" colour map: its visible layers, then the text templates and stickers
 * that fall on frameIndex laid over them (a zero overlay cell keeps the colour below it).
 */
fun GraffitiAnimationEntity.toPointMap(
    frameIndex: Int,
    textTemplateList: List<GraffitiTemplatePreviewBean>,
    stickersPreviewList: List<AnimationImgsPreviewBean>
): HashMap<String, Int> {
    val pointMap = createPreview()
    val overlays = listOf(
        createCurrentFrameTemplatePreview(frameIndex, width, height, textTemplateList),
        createCurrentFrameStickerPreview(frameIndex, width, height, stickersPreviewList)
    )
    for (overlay in overlays) {
        for ((key, color) in overlay) {
            if (color != 0 && pointMap.containsKey(key)) {
                pointMap[key] = color
            }
        }
    }
    return pointMap
}
