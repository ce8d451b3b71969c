/*
 * Builds one frame's preview by layering the sticker and text-template preview layers into a
 * single "x,y"-keyed color map. Each create function takes, from every bean, the first item whose
 * currentPosition equals the frame index. It passes those items to the matching merge function,
 * which paints them in list order onto a zero-filled map from mapOfColor. A later item wins
 * wherever its pixel is nonzero, so the list order set before merging decides which layer is on
 * top.
 */
package com.tornerex.diantu.ui.graffiti.tools

import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.AnimationImgsPreviewItem
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.library.utils.log.CLog

/**
 * 根据帧索引和预览图像列表生成当前帧的拼图预览图
 * @param frameIndex Int 当前帧索引
 * @param width  Int 图片宽度
 * @param height Int 图片高度
 * @param stickersPreviewList
 * @return HashMap<String, Int> 当前帧的拼图预览图
 */
fun createCurrentFrameStickerPreview(
    frameIndex: Int,
    width: Int,
    height: Int,
    stickersPreviewList: List<AnimationImgsPreviewBean>
): HashMap<String, Int> {
    CLog.d("GraffitiAnimationViewModel", "createCurrentFrameStickerPreview frameIndex:${frameIndex}")
    CLog.d("GraffitiAnimationViewModel", "stickersPreviewList ${stickersPreviewList.size}")
    // 反转后，列表中靠前的贴纸最后叠加，显示在最上层
    val currentFrameStickersPreviewList = stickersPreviewList.reversed().mapNotNull { animationImgsPreviewBean ->
        CLog.d("GraffitiAnimationViewModel", "animationImgsPreviewItems ${animationImgsPreviewBean.animationImgsPreviewItems.size}")
        // Beans with no item for this frame are dropped by mapNotNull, so they add nothing. When
        // several items share the position, only the first is used.
        animationImgsPreviewBean.animationImgsPreviewItems.firstOrNull { item ->
            // 查找 currentPosition 等于传入 frameIndex 的项
            item.currentPosition == frameIndex
        }
    }
    return mergeAnimationImgsPreviewListToPreview(currentFrameStickersPreviewList, width, height)
}

/**
 * 根据帧索引和预览图像列表生成当前帧的拼图预览图
 * @param frameIndex Int 当前帧索引
 * @param width  Int 图片宽度
 * @param height Int 图片高度
 * @param textTemplateList List<GraffitiTemplatePreviewBean>
 * @return HashMap<String, Int> 当前帧的拼图预览图
 */
fun createCurrentFrameTemplatePreview(
    frameIndex: Int,
    width: Int,
    height: Int,
    textTemplateList: List<GraffitiTemplatePreviewBean>
): HashMap<String, Int> {
    // 过滤掉隐藏的模板
    val visibleTemplates = textTemplateList.filterNot { it.isHidden }
    // 查找每个模板中对应 frameIndex 的项
    val currentFrameTemplateItems = visibleTemplates.mapNotNull { template ->
        template.graffitiTemplatePreviewItems.firstOrNull { item ->
            item.currentPosition == frameIndex
        }
    }
    // Templates keep their list order, so a later visible template paints over an earlier one.
    return mergeGraffitiTemplateListToPreview(currentFrameTemplateItems, width, height)
}

/**
 * 合并多个动画图片预览项（按列表顺序依次叠加，后面的非透明像素覆盖前面的）
 *
 * @param list 预览项列表
 * @param width 输出预览图宽度
 * @param height 输出预览图高度
 * @return 合并后的预览颜色图（键为 "x,y"，值为颜色）
 */
fun mergeAnimationImgsPreviewListToPreview(
    list: List<AnimationImgsPreviewItem>,
    width: Int,
    height: Int
): HashMap<String, Int> {
    // Only the width by height area of each layer is read; keys outside it are ignored.
    val composite = mapOfColor(width, height) // 初始透明
    for (item in list) {
        for (x in 0 until width) {
            for (y in 0 until height) {
                // A key missing from the layer gives null, which passes the nonzero check and
                // writes 0 at that position.
                val pixel = item.imgsPreviewLayer["$x,$y"]
                // 只覆盖非透明像素（0 为透明）
                if (pixel != 0) {
                    composite["$x,$y"] = item.imgsPreviewLayer["$x,$y"] ?: 0
                }
            }
        }
    }
    return composite
}

/**
 * Applies the same layering as the sticker merge to each item's templateLayer. It starts fully
 * transparent, and each item's nonzero pixels overwrite earlier ones. A missing key is written as
 * 0.
 */
fun mergeGraffitiTemplateListToPreview(list: List<GraffitiTemplatePreviewItem>, width: Int, height: Int): HashMap<String, Int> {
    CLog.d("GraffitiAnimationViewModel", "mergeGraffitiTemplateListToPreview list:${list.size}")
    val backgroundTemplatePreview = mapOfColor(width, height)
    list.forEach { graffitiTemplatePreviewItem ->
        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = graffitiTemplatePreviewItem.templateLayer["$x,$y"]
                if (pixel != 0) {
                    backgroundTemplatePreview["$x,$y"] = graffitiTemplatePreviewItem.templateLayer["$x,$y"] ?: 0
                }
            }
        }
    }
    return backgroundTemplatePreview
}
