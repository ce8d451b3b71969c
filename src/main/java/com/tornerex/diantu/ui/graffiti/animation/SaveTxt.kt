/*
 * Turns the edited animation frames and their text, template and sticker overlays into a
 * GraffitiTxtEntity wrapped in a TxtEntity. Each frame becomes a list of AnimationData, one per
 * layer, in which the layer's cell colours are regrouped into a map from hex colour to the cells
 * that carry it. Template previews are matched against templateList by id to build AnimationText
 * entries. Sticker previews become AnimationImgs stored alongside their base64 images.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.AnimationImgs
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.response.TextTemplateEntity
import com.tornerex.diantu.ui.graffiti.entity.TxtEntity
import com.tornerex.diantu.utils.ColorUtil

/**
 * 保存动画
 *
 */
suspend fun PublishViewModel.saveTxt(animationFrameItems: List<GraffitiAnimationEntity>,
                                     arrayWidthSize: Int,
                                     arrayHeightSize: Int,
                                     scrawlName: String,
                                     speed: Double,
                                     textData: TextData,
                                     templatePreviewList: List<GraffitiTemplatePreviewBean>,
                                     lotties: HashMap<String, String>,
                                     stickersPreviewList: List<AnimationImgsPreviewBean>,
                                     stickersBase64Map: HashMap<String, String>,
                                     templateList: List<TextTemplateEntity>,
                                     lottieIdAndKeyFrameMap: Map<String, @JvmSuppressWildcards Int>): TxtEntity {
    val animationList = mutableListOf<MutableList<AnimationData>>()
    val frameList = animationFrameItems.map {
        it.deepCopy()
    }.toList()
    frameList.forEachIndexed { _, iFrame ->
        val array = mutableListOf<AnimationData>()
        if (iFrame.layers.isNotEmpty()) {
            iFrame.layers.forEach { iLayer ->
                val pixelMap = HashMap<String, List<String>>()// 创建本次填充的字典
                // Cells are scanned column by column, so each colour's list is in that order; on a
                // 3x2 grid the order is 0,0 0,1 1,0 1,1 2,0 2,1.
                for (col in 0 until arrayWidthSize) {
                    for (row in 0 until arrayHeightSize) {
                        // Layer keys are "col,row" strings. A missing key counts as colour 0, and
                        // cells with colour 0 are left out of the map entirely.
                        val locationColor = iLayer.layer["$col,$row"] ?: 0
                        val hexColor = ColorUtil.getHexString(locationColor)
                        if (locationColor != 0) {
                            val pixels = pixelMap[hexColor]
                            // The stored list is read-only, so a cell is added by copying the
                            // list, appending to the copy and storing it back. For example, two
                            // cells of the same colour at 0,0 and 2,1 end up under one key as
                            // ["0,0", "2,1"].
                            if (pixels != null && pixels.size > 0) {
                                val mutableList = pixelMap[hexColor]?.toMutableList()
                                if (mutableList != null) {
                                    mutableList.add("$col,$row")
                                    pixelMap[hexColor] = mutableList.toList()
                                }
                            } else {
                                pixelMap[hexColor] = listOf("$col,$row")
                            }
                        }
                    }
                }
                // The fourth argument is the inverse of the layer's isVisiable flag, so a visible
                // layer passes false; the other fields are fixed values.
                array.add(AnimationData("#FF000000", 0.0, null, !iLayer.isVisiable, 0, pixelMap))
            }
        } else {
            // A frame with no layers still gets one entry with an empty pixel map, so no frame's
            // list is empty.
            array.add(AnimationData("#FF000000", 0.0, null, false, 0, HashMap()))
        }
        animationList.add(array)
    }
    val gte = GraffitiTxtEntity().apply {
        version = "1.1.9"
        jsonVersion = "2.0.0"
        typeName = "gif"
        system = "Android"
        col = arrayWidthSize
        row = arrayHeightSize
        animationSpeedTime = speed
        text_datas = listOf(textData)
        adapter_datas = mutableListOf()
        animation_datas = animationList
        // animationTexts and lotties are set only when there is at least one template preview;
        // otherwise both keep the values GraffitiTxtEntity starts with.
        if (templatePreviewList.isNotEmpty()) {
            animationTexts = templatePreviewList.map {
                // If no template matches tId, the calligraphy fields are null. A null tId is
                // passed to getKeyFrame as an empty string, and 0 is used when it returns null.
                val templateEntity = templateList.find { iit -> iit.id == it.tId }
                AnimationText(
                    it.h,
                    it.w,
                    it.nh,
                    it.nw,
                    it.sIdx,
                    it.tId,
                    it.tn,
                    it.turl,
                    it.text,
                    it.x,
                    it.y,
                    it.isHidden(),
                    it.len,
                    it.fs,
                    it.ls,
                    getKeyFrame(it.tId ?: "", templateList, lottieIdAndKeyFrameMap) ?: 0,
                    templateEntity?.calligraphyName,
                    templateEntity?.calligraphyUrl,
                )
            }
            this.lotties = lotties
        }
        // Sticker images and their placements are set together, and only when there is at least
        // one sticker preview.
        if (stickersPreviewList.size > 0) {
            images = stickersBase64Map
            chartletImgs = stickersPreviewList.map {
                AnimationImgs(
                    it.x,
                    it.y,
                    it.h,
                    it.h,
                    it.w,
                    it.w,
                    it.tId,
                    it.sIdx,
                    it.eIdx,
                    it.ds,
                    it.fp,
                )
            }
        }
        title = scrawlName
    }
    return TxtEntity(gte)
}
