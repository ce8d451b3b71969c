/*
 * Holds the state of a graffiti piece (grid size, animation frames, text templates, sticker
 * previews and text bitmaps) and turns it into rendered frames. A width and height default to 72
 * by 24 when unset. DataTransform builds one point map per frame, and each map becomes a Bitmap
 * through mapToBitmap.
 */
package com.tornerex.diantu.ui.graffiti.tools.entity

import android.graphics.Bitmap
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.ui.graffiti.tools.DataTransform
import com.tornerex.diantu.ui.graffiti.tools.mapToBitmap

data class TempInfo(
    var lotties: HashMap<String, String>? = null,
    var arrayWidthSize: Int? = null,
    var arrayHeightSize: Int? = null,
    var etScawlName: String? = null,
    var speed: Double? = null,
    var finalSize: Int? = null,
    var text: TextData? = null,
    var title: String? = null,
    var stickersBase64Map: HashMap<String, String>? = null,
    var animationFrameList: List<GraffitiAnimationEntity>? = null,
    var textAnimStyle: String? = null,
    var textTemplateList: List<GraffitiTemplatePreviewBean> = emptyList(),
    var stickersPreviewList: List<AnimationImgsPreviewBean> = emptyList(),
    var lottieIdAndKeyFrameMap: Map<String, Int> = emptyMap(),
    var textBitmapList: List<HashMap<String, Int>> = emptyList(),
    var draftId: String? = null,
    var graffitiTxtEntity: GraffitiTxtEntity? = null,
)
{
    /**
     * Only delegates, so both entry points return the same frames.
     */
    fun transformToBitmapList(): List<Bitmap> {
        return transformToBitmapListWithTextData()
    }

    fun transformToBitmapListWithTextData(): List<Bitmap> {
        // These defaults must match those in transformToPointListWithTextData, so each bitmap is
        // drawn on the same grid its points were built for.
        val arrayWidth = arrayWidthSize ?: 72
        val arrayHeight = arrayHeightSize ?: 24
        // Produces one Bitmap per point map, in the same order.
        return transformToPointListWithTextData().map { mapToBitmap(it, arrayWidth, arrayHeight) }
    }


    // 分解为颜色数组
    fun transformToPointListWithTextData(): List<HashMap<String, Int>> {
        val arrayWidth = arrayWidthSize ?: 72
        val arrayHeight = arrayHeightSize ?: 24
        // A null animationFrameList is passed as an empty list; the other lists already default to
        // empty.
        return DataTransform.transformToPointListWithTextData(arrayWidth, arrayHeight, textBitmapList, animationFrameList ?: emptyList(), textTemplateList, stickersPreviewList)

    }
}
