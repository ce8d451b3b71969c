/*
 * Reads the selected template's Lottie JSON from disk, swaps its sample text for the text typed in
 * the edit box, and renders every animation frame to a bitmap. Each bitmap is scaled to the pixel
 * grid of pixelGraffitiView1 and turned into a map of non-zero pixels keyed "x,y". These maps
 * become preview items on the bean, and empty frames are inserted into frameList where needed. The
 * bean then replaces its entry in both the view model's preview list and the selector adapter.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.Canvas
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset

/**
 * 添加模板文字内容
 */
suspend fun templateEditParse(
    fragment: GraffitiFragment,
    templateId: String,
    bean: GraffitiTemplatePreviewBean?,
    originalWidth: Int,
    originalHeight: Int,
    templateName: String,
    templateUrl: String,
    position: Int
) {
    val fis = FileInputStream(File(fragment.mViewModel.currentTemplate.localPath))
    val buffer = ByteArray(fis.available())
    fis.read(buffer)
    fis.close()
    val templateContent = fragment.mViewModel.currentTemplate.content
    val json = String(buffer, Charset.defaultCharset())
    val text = fragment.textTemplateDataBiding.etTemplateText.text.toString()
    // The JSON is stored under the template id before the text swap, so it still holds the sample
    // content.
    fragment.mViewModel.lotties[templateId] = json.trim()
    // Every occurrence of the template's sample content is replaced with the typed text. A fresh
    // cache key on each call keeps Lottie from handing back a composition cached for earlier text.
    // Rendered on the caller's IO pass, so that templateEditIo's frame save and refresh see the result.
    LottieCompositionFactory.fromJsonStringSync(
        json.replace(templateContent, text),
        UUIDUtil.simpleHex().toString()
    ).value?.let { it ->
        val drawable = LottieDrawable()
        drawable.setComposition(it)
        drawable.setFontMap(fragment.mViewModel.fontMap)
        val list = ArrayList<Bitmap>()
        // Frame count is the duration in seconds times the frame rate, truncated; a 2500 ms
        // composition at 30 fps gives 75 frames.
        val aniLength = ((it.duration / 1000) * it.frameRate).toInt()
        for (i in 0 until aniLength) {
            val newBitmap = Bitmap.createBitmap(
                it.bounds.width(),
                it.bounds.height(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(newBitmap)
            // Progress runs from 0 up to (n-1)/n, so the last frame drawn stops just short of the
            // end; each frame gets its own bitmap at the composition's full size.
            drawable.setProgress((i.toFloat() / aniLength))
            drawable.draw(canvas)
            list.add(newBitmap)
        }
        val list2 = ArrayList<HashMap<String, Int>>()
        if (list.size > 0) {
            for (i in list.indices) {
                // Scaling without filtering keeps hard pixel edges on the grid.
                val newBitmap = Bitmap.createScaledBitmap(
                    list[i],
                    fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                    fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                    false
                )
                // Only pixels whose ARGB value is non-zero are written into this map, keyed as
                // "x,y".
                val color = fragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                    fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                    fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                )
                for (j in 0..<newBitmap.width) {
                    for (k in 0..<newBitmap.height) {
                        if (newBitmap.getPixel(j, k) != 0) {
                            color[j.toString() + "," + k] = newBitmap.getPixel(j, k)
                        }
                    }
                }
                list2.add(color)
            }
        }

        // An empty result, such as a composition shorter than one frame, leaves the bean and frame
        // list untouched.
        if (list2.size > 0) {
            bean?.w = originalWidth
            bean?.h = originalHeight
            // End index is the start index capped at 59; an sIdx of 70 gives 59.
            bean?.eIdx = if (bean != null) {
                if (bean.sIdx <= 59) {
                    bean.sIdx
                } else {
                    59
                }
            } else {
                0
            }
            bean?.tId = templateId
            bean?.tN = templateName
            bean?.tURL = templateUrl
            bean?.text = text

            var sIdx = bean?.sIdx ?: 0
            var eIdx = bean?.eIdx ?: 0
            val item = ArrayList<GraffitiTemplatePreviewItem>()
            for (i in list2.indices) {
                // Each item holds the same color map twice and a position offset by i from the
                // current frame.
                item.add(
                    GraffitiTemplatePreviewItem(
                        list2[i],
                        list2[i],
                        fragment.mViewModel.currentFramePosition + i,
                    )
                )
                // An empty frame is inserted before the last entry whenever index sIdx + i lies
                // past the existing frames and below 60. For example, with sIdx 0, three entries
                // and four rendered frames, i = 2 and i = 3 each add one, giving five entries.
                if (sIdx + i < 60 && sIdx + i > fragment.mViewModel.frameList.size - 2) {
                    fragment.mViewModel.frameList.add(
                        (fragment.mViewModel.frameList.size - 1),
                        GraffitiAnimationEntity(
                            listOf(
                                GraffitiPreviewBean(
                                    fragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                                        fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                        fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                                    ),
                                    fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                    fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                                    1.00
                                )
                            ),
                            fragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                                fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                            ),
                            fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                            fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                            false,
                            false
                        )
                    )
                }
            }
            // Each bean update is skipped for a null bean, so both preview lists then stay
            // unchanged.
            bean?.graffitiTemplatePreviewItems = item
            bean?.let {
                fragment.mViewModel.templatePreviewList[position] = it
                // The adapter notifies its views, so the row is set on the main thread.
                withContext(Dispatchers.Main) {
                    fragment.textTemplateSelectorAdapter[position] = it.apply {
                        isCheck = true
                    }
                }
            }
        }
    }
}
