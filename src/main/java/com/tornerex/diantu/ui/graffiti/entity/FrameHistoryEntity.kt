package com.tornerex.diantu.ui.graffiti.entity

import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean

/**
 * 帧操作的记录
 */
data class FrameHistoryEntity(
    val frameList: List<GraffitiAnimationEntity>? = null,
    val textTemplateList: List<GraffitiTemplatePreviewBean>? = null,
    val stickerTemplateList: List<AnimationImgsPreviewBean>? = null
)
