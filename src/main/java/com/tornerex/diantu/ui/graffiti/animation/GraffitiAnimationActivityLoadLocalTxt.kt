/*
 * Rebuilds the graffiti animation editor from a saved JSON text file whose path arrives in the
 * launching intent. Each saved frame is a list of layers. Each layer is decoded into a color map
 * keyed "x,y", and its visible layers are also painted onto a bitmap, which is read back as the
 * frame's flattened preview. The frames fill animationAdapter, followed by one blank frame. After
 * that, text templates rendered through Lottie, the first text entry and the GIF stickers each add
 * per-frame overlays that index into the adapter's items, so the frames must be loaded first.
 * stickersPreviewItems turns one sticker's Base64 GIF into per-frame overlays on the grid.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R.string
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.AnimationImgsPreviewItem
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.diantu.data.bean.TemplateJsonBean
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.gif.GifDecoder
import com.tornerex.diantu.ui.graffiti.tools.mapOfColor
import com.bumptech.glide.d_2
import java.io.File
import kotlin.math.max

/**
 * Reads every part of the saved file into mViewModel, the view binding and animationAdapter, then
 * restarts playback. Nothing is loaded from a file unless the intent carries the
 * "graffitiTxtEntity" path extra. The two intent extras ahead of it are handled either way.
 */
internal fun GraffitiAnimationActivity.loadLocalTxtData() {
    // The dialog stays up until cancelLoadingDialogNow at the end. The Lottie template listeners
    // below may still fire after it has closed.
    LoadingDialog.showLoadingDialogCantCancel(this, resources.getString(string.loading))
    val scrawlResponse = intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")
    if (scrawlResponse != null) {
        // scrawlId is carried over only when the response's userId equals the stored "user_id".
        // For any other user's work, scrawlId keeps whatever the view model already held.
        if (scrawlResponse.userId == DataStoreUtils.readStringData("user_id")) {
            mViewModel.scrawlId = scrawlResponse.scrawlId
        }
    }
    val graffitiEntity = intent.getParcelableExtra<GraffitiEntity>("oldGraffitiEntity")
    if (graffitiEntity != null) {
        // The previous entity is kept on the view model, and its name is shown. A non-empty title
        // from the file replaces that name further down.
        mViewModel.oldGraffitiEntity = graffitiEntity
        mViewBiding.i.setText(graffitiEntity.name.toString())
        Log.d("oldGraffitiEntity", graffitiEntity.toString())
    }
    val localTxtPath = intent.getStringExtra("graffitiTxtEntity")
    localTxtPath?.let { localTxtData ->
        val jsonTxt = d_2.z(File(localTxtData))
        val graffitiTxtEntity =
            JsonUtils.fromJson(jsonTxt.trim(), GraffitiTxtEntity::class.java) as GraffitiTxtEntity
        // col sets the width and row sets the height. The label below prints height first, so row
        // 16 and col 32 show as "16x32".
        mViewModel.arrayWidthSize = graffitiTxtEntity.col
        mViewModel.arrayHeightSize = graffitiTxtEntity.row
        mViewBiding.previewView.changeArraySize(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
        if (!TextUtils.isEmpty(graffitiTxtEntity.title)) {
            mViewBiding.i.setText(graffitiTxtEntity.title)
        }
        mViewBiding.tvArraySize.text =
            mViewModel.arrayHeightSize.toString() + "x" + mViewModel.arrayWidthSize
        // One Paint is shared by every frame and layer, with its color reset before each
        // rectangle. Anti-aliasing is off, so each 1×1 rectangle fills exactly one bitmap pixel.
        val paint = Paint()
        if (graffitiTxtEntity.animation_datas != null && graffitiTxtEntity.animation_datas.size > 0) {
            // The duration uses whichever is larger: the current text bitmap count or the saved
            // frame count. With speed 0.2, 10 saved frames and fewer text bitmaps, animDuration is
            // 0.2 × 10 × 1000 = 2000 ms.
            val limitAnimationFrameSize =
                max(mViewModel.currentBitmapList.size, graffitiTxtEntity.animation_datas.size)
            mViewModel.speed = graffitiTxtEntity.animationSpeedTime
            animDuration = (mViewModel.speed * limitAnimationFrameSize * 1000).toLong()
            // The seek bar is set from the speed so that a faster speed gives a higher progress.
            // Speed 0.15 gives 105 − 15 = 90, and speed 0.05 gives 100.
            mViewBiding.seekbarSpeed.progress = 105 - (mViewModel.speed * 100).toInt()
            mViewBiding.tvSpeed
                .text =
                resources.getString(string.animation_speed) + ": " + String.format(
                    "%.2f",
                    mViewModel.speed
                ) + "s/" + resources.getString(
                    string.graffiti
                )
            // Clears any frames already in the adapter before the saved ones are appended one by
            // one with add.
            animationAdapter.submitList(mutableListOf())
            graffitiTxtEntity.animation_datas.forEachIndexed { _, animationDatas ->
                val layers: MutableList<GraffitiPreviewBean> = mutableListOf()
                // previewLayer receives the flattened pixels of this frame after all its layers
                // are painted onto finalBitmap.
                val previewLayer = mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                val finalBitmap = Bitmap.createBitmap(
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(finalBitmap)
                // Layers are painted in list order onto the same canvas. A later layer's opaque
                // pixel covers an earlier one at the same point.
                for (layerData in animationDatas) {
                    // A hidden layer still has its points stored in currentLayer, but it is never
                    // painted, so it is left out of the frame preview.
                    val needDrawLayer = !layerData.isLayerUnviewable
                    val currentLayer = mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                    layerData.dict?.let { dictMap ->
                        if (dictMap.size > 0) {
                            // 遍历map
                            val iterator = dictMap.entries.iterator()
                            while (iterator.hasNext()) {
                                val entry = iterator.next()
                                // The key must contain a comma followed by an integer. Otherwise
                                // split or toInt throws and the whole load stops. Rebuilding the
                                // key normalizes it, so "03,5" is stored as "3,5".
                                val chooseDotX = entry.key.split(",")[0].toInt()
                                val chooseDotY = entry.key.split(",")[1].toInt()
                                val key = "${chooseDotX},${chooseDotY}"
                                // Every entry is stored, even one outside the grid or spelled
                                // "#00000000". Only the painting below checks the bounds and skips
                                // that value.
                                currentLayer[key] = ColorUtil.parseColor(entry.value)
                                if (needDrawLayer && chooseDotX < mViewModel.arrayWidthSize && chooseDotY < mViewModel.arrayHeightSize && chooseDotX >= 0 && chooseDotY >= 0 && entry.value != "#00000000") {
                                    paint.isAntiAlias = false
                                    paint.color = ColorUtil.parseColor(entry.value)
                                    canvas.drawRect(
                                        Rect(
                                            chooseDotX,
                                            chooseDotY,
                                            chooseDotX + 1,
                                            chooseDotY + 1
                                        ),
                                        paint
                                    )
                                }
                            }
                        }
                    }
                    // pointDict is the reverse layout of dict: each key is a color string and its
                    // value is the list of "x,y" points having that color.
                    layerData.pointDict?.let { pointDictMap ->
                        if (pointDictMap.size > 0) {
                            // 遍历map
                            val iterator = pointDictMap.entries.iterator()
                            while (iterator.hasNext()) {
                                val entry = iterator.next()
                                val color = entry.key
                                // Every point in the list gets the same parsed color in the layer
                                // map. A point already set from dict is overwritten here.
                                entry.value.forEach { choosePoint ->
                                    val chooseDotX = choosePoint.split(",")[0].toInt()
                                    val chooseDotY = choosePoint.split(",")[1].toInt()
                                    currentLayer["${chooseDotX},${chooseDotY}"] =
                                        ColorUtil.parseColor(color)
                                }
                                // These points are painted with no grid bounds check. A rectangle
                                // outside finalBitmap has no effect, because Canvas clips drawing
                                // to the bitmap.
                                if (needDrawLayer) {
                                    entry.value.forEach { choosePoint ->
                                        val chooseDotX = choosePoint.split(",")[0].toInt()
                                        val chooseDotY = choosePoint.split(",")[1].toInt()
                                        paint.isAntiAlias = false
                                        paint.color = ColorUtil.parseColor(color)
                                        canvas.drawRect(
                                            Rect(
                                                chooseDotX,
                                                chooseDotY,
                                                chooseDotX + 1,
                                                chooseDotY + 1
                                            ),
                                            paint
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The decoded map is kept per layer together with its visibility flag. This
                    // lets the layer list hold hidden layers' pixels that the flattened preview
                    // omits.
                    layers.add(
                        GraffitiPreviewBean(
                            currentLayer, mViewModel.arrayWidthSize, mViewModel.arrayHeightSize,
                            isVisiable = !layerData.isLayerUnviewable,
                        )
                    )
                }
                // Copies the composited bitmap into the preview map using x-major loops. Points
                // that no visible layer painted read as 0, because a freshly created ARGB_8888
                // bitmap is fully transparent.
                for (i in 0 until mViewModel.arrayWidthSize) {
                    for (j in 0 until mViewModel.arrayHeightSize) {
                        previewLayer["$i,$j"] = finalBitmap.getPixel(i, j)
                    }
                }
                animationAdapter.add(
                    GraffitiAnimationEntity(
                        layers, previewLayer,
                        mViewModel.arrayWidthSize, mViewModel.arrayHeightSize,
                        false, false
                    )
                )
            }
            // One empty frame with a single blank layer is appended after the loaded frames, so it
            // is always the adapter's last item.
            animationAdapter.add(
                GraffitiAnimationEntity(
                    listOf(
                        GraffitiPreviewBean(
                            mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                    ),
                    mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    false
                )
            )

            animationAdapter.items.forEach {
                it.isCheck = false
            }
            // 选中最后一帧
            animationAdapter.getItem(animationAdapter.itemCount - 2)?.isCheck = true
            animationAdapter.notifyItemRangeChanged(0, animationAdapter.itemCount)
            // Scrolls to the blank frame at the end of the strip.
            mViewBiding.rvFrames.scrollToPosition(animationAdapter.items.size - 1)
            // The shared tail of this function calls these two again after the text, template and
            // sticker sections have been loaded.
            addOrignalList()
            startAnimation()
        } else if (graffitiTxtEntity.adapter_datas != null && graffitiTxtEntity.adapter_datas.size > 0) {
            val allScrawlDatas = graffitiTxtEntity.animation_datas?.toMutableList() ?: mutableListOf()
            allScrawlDatas.add(graffitiTxtEntity.adapter_datas)
            val limitAnimationFrameSize =
                max(mViewModel.currentBitmapList.size, allScrawlDatas.size)
            mViewModel.speed = graffitiTxtEntity.animationSpeedTime
            // The product is scaled to milliseconds before it is cut to a whole number. Speed 0.15
            // over 7 frames gives about 1050 ms.
            animDuration =
                (mViewModel.speed * limitAnimationFrameSize * 1000).toLong()
            mViewBiding.seekbarSpeed.progress = 105 - (mViewModel.speed * 100).toInt()
            mViewBiding.tvSpeed
                .text =
                resources.getString(string.animation_speed) + ": " + String.format(
                    "%.2f",
                    mViewModel.speed
                ) + "s/" + resources.getString(string.graffiti)
            animationAdapter.submitList(mutableListOf())
            // Each frame is decoded exactly as in the animation_datas branch: dict and pointDict
            // fill the layer maps, and visible layers are painted onto finalBitmap.
            for (animationDataItem in allScrawlDatas) {
                val layers: MutableList<GraffitiPreviewBean> = mutableListOf()
                val animationLayer = mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                val finalBitmap = Bitmap.createBitmap(
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(finalBitmap)
                for (layerData in animationDataItem) {
                    val needDrawLayer = !layerData.isLayerUnviewable
                    val currentLayer = mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                    layerData.dict?.let { animationLayerData ->
                        if (animationLayerData.size > 0) {
                            // 遍历map
                            val iterator = animationLayerData.entries.iterator()
                            while (iterator.hasNext()) {
                                val entry = iterator.next()
                                val chooseDotX = entry.key.split(",")[0].toInt()
                                val chooseDotY = entry.key.split(",")[1].toInt()
                                val key = "${chooseDotX},${chooseDotY}"
                                currentLayer[key] = ColorUtil.parseColor(entry.value)
                                if (needDrawLayer && chooseDotX < mViewModel.arrayWidthSize && chooseDotY < mViewModel.arrayHeightSize && chooseDotX >= 0 && chooseDotY >= 0 && entry.value != "#00000000") {
                                    paint.isAntiAlias = false
                                    paint.color = ColorUtil.parseColor(entry.value)
                                    canvas.drawRect(
                                        Rect(
                                            chooseDotX,
                                            chooseDotY,
                                            chooseDotX + 1,
                                            chooseDotY + 1
                                        ),
                                        paint
                                    )
                                }
                            }
                        }
                    }
                    layerData.pointDict?.let { pointDictMap ->
                        if (pointDictMap.size > 0) {
                            // 遍历map
                            val iterator = pointDictMap.entries.iterator()
                            while (iterator.hasNext()) {
                                val entry = iterator.next()
                                val color = entry.key
                                entry.value.forEach { choosePoint ->
                                    val chooseDotX = choosePoint.split(",")[0].toInt()
                                    val chooseDotY = choosePoint.split(",")[1].toInt()
                                    currentLayer["${chooseDotX},${chooseDotY}"] =
                                        ColorUtil.parseColor(color)
                                }
                                if (needDrawLayer) {
                                    entry.value.forEach { choosePoint ->
                                        val chooseDotX = choosePoint.split(",")[0].toInt()
                                        val chooseDotY = choosePoint.split(",")[1].toInt()
                                        paint.isAntiAlias = false
                                        paint.color = ColorUtil.parseColor(color)
                                        canvas.drawRect(
                                            Rect(
                                                chooseDotX,
                                                chooseDotY,
                                                chooseDotX + 1,
                                                chooseDotY + 1
                                            ),
                                            paint
                                        )
                                    }
                                }
                            }
                        }
                    }
                    layers.add(
                        GraffitiPreviewBean(
                            currentLayer, mViewModel.arrayWidthSize, mViewModel.arrayHeightSize,
                            isVisiable = !layerData.isLayerUnviewable,
                        )
                    )
                }
                for (i in 0 until mViewModel.arrayWidthSize) {
                    for (j in 0 until mViewModel.arrayHeightSize) {
                        animationLayer["$i,$j"] = finalBitmap.getPixel(i, j)
                    }
                }
                // This branch appends the blank frame and sets the check state the same way as the
                // first branch. Playback is started by the shared tail instead of here.
                animationAdapter.add(
                    GraffitiAnimationEntity(
                        layers, animationLayer,
                        mViewModel.arrayWidthSize, mViewModel.arrayHeightSize,
                        false, false
                    )
                )
            }
            animationAdapter.add(
                GraffitiAnimationEntity(
                    listOf(
                        GraffitiPreviewBean(
                            mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                    ),
                    mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    false
                )
            )

            animationAdapter.items.forEach {
                it.isCheck = false
            }
            // 选中最后一帧
            animationAdapter.getItem(animationAdapter.itemCount - 2)?.isCheck = true
            animationAdapter.notifyItemRangeChanged(0, animationAdapter.itemCount )
            mViewBiding.rvFrames.scrollToPosition(animationAdapter.items.size - 1)
        }

        // Each animation text renders its Lottie template, chosen by tId from the lotties map,
        // into per-frame overlays. The templates load asynchronously and each one re-merges all
        // overlays when it arrives.
        graffitiTxtEntity.animationTexts?.let { animationTextList ->
            if (animationTextList.size > 0) {
                animationTextList.forEach { animationText ->
                    val baseJson = graffitiTxtEntity.lotties?.get(animationText.tId)
                    // The as? cast yields null instead of throwing when the parsed object is not a
                    // TemplateJsonBean, and the layer scan below is then skipped.
                    val templateJson =
                        JsonUtils.fromJson(baseJson, TemplateJsonBean::class.java) as? TemplateJsonBean
                    // the last non-empty text keyframe of the template is replaced by the animation text
                    var placeholderText = ""
                    templateJson?.layers?.forEach { layer ->
                        layer.t?.d?.k?.forEach { kItem ->
                            if (!TextUtils.isEmpty(kItem.s.t)) {
                                placeholderText = kItem.s.t
                            }
                        }
                    }
                    // Each text gets a fresh cache key, so two texts sharing a template still get
                    // separate compositions in Lottie's cache.
                    LottieCompositionFactory.fromJsonString(
                        baseJson?.replace(placeholderText, animationText.text),
                        UUIDUtil.simpleHex().toString()
                    ).addListener { composition ->
                        val drawable = LottieDrawable()
                        // 设置Composition After reaching out the onCompositionLoaded() callback.
                        // 在onCompositionLoaded()回调后设置Composition。
                        drawable.setComposition(composition)
                        // Supplies typefaces from the view model's font map for the template's
                        // text layers.
                        drawable.setFontMap(mViewModel.fontMap)

                        val lottieFrameBitmaps = ArrayList<Bitmap>()
                        // composition.duration is in milliseconds. A 2000 ms template at 30 fps
                        // gives 2.0 × 30 = 60 rendered frames.
                        val duration = composition.duration / 1000.0f
                        val frameSize = (duration * composition.frameRate).toInt()
                        for (i in 0 until frameSize) {
                            // Each frame is drawn at the composition's full bounds and only later
                            // scaled down to the text's w×h.
                            val frameBitmap = Bitmap.createBitmap(
                                composition.bounds.width(), composition.bounds.height(),
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(frameBitmap)
                            // Progress runs from 0 toward 1 without reaching it. With 60 frames,
                            // the last one is drawn at 59/60.
                            drawable.progress = i / frameSize.toFloat()
                            drawable.draw(canvas)
                            lottieFrameBitmaps.add(frameBitmap)
                        }
                        val animationImgToLayer: ArrayList<HashMap<String, Int>> = arrayListOf()
                        lottieFrameBitmaps.let { bitmaps ->
                            if (bitmaps.size > 0) {
                                for (j in bitmaps.indices) {
                                    // Scaling without filtering keeps hard pixel edges, which
                                    // suits a grid of single-color dots.
                                    val decodedImage =
                                        Bitmap.createScaledBitmap(bitmaps[j], animationText.w, animationText.h, false)
                                    val layer =
                                        mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                                    for (x in 0 until decodedImage.width) {
                                        for (y in 0 until decodedImage.height) {
                                            // A pixel is copied only if its key is already present
                                            // in the fresh layer map and its color is not 0.
                                            // Transparent areas stay unset, so layers underneath
                                            // show through.
                                            if (layer["${x},${y}"] != null) {
                                                if (decodedImage.getPixel(
                                                        x,
                                                        y
                                                    ) != 0
                                                ) {
                                                    layer["$x,$y"] = decodedImage.getPixel(x, y)
                                                }
                                            }
                                        }
                                    }
                                    animationImgToLayer.add(layer)
                                }
                                if (animationImgToLayer.size > 0) {
                                    val graffitiTemplatePreview = GraffitiTemplatePreviewBean (
                                        animationText.x, animationText.y,
                                        animationText.w, animationText.h,
                                        animationText.nW, animationText.nH,
                                        animationText.sIdx, if (animationImgToLayer.size + animationText.sIdx - 1 > 59) 59 else animationImgToLayer.size + animationText.sIdx - 1,
                                        animationText.tId,
                                        animationText.tN, animationText.tURL,
                                        animationText.text,
                                    )
                                    val items = mutableListOf<GraffitiTemplatePreviewItem>()
                                    animationImgToLayer.forEachIndexed { animationImgToLayerIndex, animationImgToLayerItem ->
                                        val data =
                                            mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                                        // Places the rendered text at (x, y) over an nW×nH area,
                                        // reading each source pixel at its offset from the origin.
                                        // With x = 5, grid column 7 reads source column 2. Points
                                        // past the grid's right or bottom edge are dropped.
                                        for (x in animationText.x until (animationText.x + animationText.nW)) {
                                            for (y in animationText.y until (animationText.y + animationText.nH)) {
                                                if (x < mViewModel.arrayWidthSize && y < mViewModel.arrayHeightSize) {
                                                    if (animationImgToLayerItem["${x - animationText.x},${y - animationText.y}"] != null
                                                    ) {
                                                        if (animationImgToLayerItem["${x - animationText.x},${y - animationText.y}"] != 0
                                                        ) {
                                                            data["$x,$y"] = animationImgToLayerItem["${x - animationText.x},${y - animationText.y}"] ?: 0
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Frame k of the template is tied to adapter position sIdx
                                        // + k through currentPosition.
                                        items.add(
                                            GraffitiTemplatePreviewItem(
                                                data,
                                                animationImgToLayerItem,
                                                animationText.sIdx + animationImgToLayerIndex
                                            )
                                        )
                                    }
                                    graffitiTemplatePreview.graffitiTemplatePreviewItems = items
                                    // Only the newly added template stays checked, and the current
                                    // edit position points at it as the list's last index.
                                    if (mViewModel.templatePreviewList.size > 0) {
                                        mViewModel.templatePreviewList.forEach { templatePreview ->
                                            templatePreview.isCheck = false
                                        }
                                    }
                                    mViewModel.templatePreviewList.add(graffitiTemplatePreview.apply { isCheck = true })
                                    // 更新当前编辑的文字模板位置
                                    mViewModel.currentTemplatePreviewPosition =
                                        mViewModel.templatePreviewList.size - 1
                                }
                            }
                        }
                        // Every frame's template overlay is rebuilt from all templates loaded so
                        // far, not just this one. Templates later in the list overwrite earlier
                        // ones at shared points, and hidden templates are skipped.
                        animationAdapter.items.forEachIndexed { index, _ ->
                            val templateLayer =
                                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                            mViewModel.templatePreviewList.forEach { item ->
                                if (!item.isHidden) {
                                    item.graffitiTemplatePreviewItems.forEach { itItem ->
                                        if (itItem.currentPosition == index) {
                                            // 更新adapter对应位置的preview
                                            for (column in 0 until mViewModel.arrayWidthSize) {
                                                for (row in 0 until mViewModel.arrayHeightSize) {
                                                    // 找到对应的点，并设置颜色
                                                    if (itItem.templateLayer["${column},${row}"] != null
                                                    ) {
                                                        if (itItem.templateLayer["${column},${row}"] != 0
                                                        ) {
                                                            templateLayer["$column,$row"] =
                                                                itItem.templateLayer["${column},${row}"] ?: 0
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The overlay map replaces the frame's previous templatePreview
                            // entirely.
                            animationAdapter.getItem(index)?.templatePreview =
                                templateLayer
                        }
                        animationAdapter.notifyItemRangeChanged(0,animationAdapter.itemCount)
                        // Playback restarts once for each template that finishes loading.
                        startAnimation()
                    }
                }
            }
        }

        graffitiTxtEntity.text_datas?.let { textDataList ->
            if (textDataList.size > 0) {
                // Only the first text entry is used. Inside apply, textOrigin, textContentSize and
                // textScrollDirection refer to that entry.
                textDataList[0].apply {
                    mViewModel.currentTextData = this
                    // A non-empty end color switches the preview to a gradient from textColor to
                    // textEndColor. Color.parseColor throws IllegalArgumentException on a
                    // malformed color string.
                    if (!TextUtils.isEmpty(mViewModel.currentTextData.textEndColor)) {
                        mViewBiding.previewView.isGradient = true
                        mViewBiding.previewView.gradientTextStartColor = Color.parseColor(mViewModel.currentTextData.textColor)
                        mViewBiding.previewView.gradientTextEndColor = Color.parseColor(mViewModel.currentTextData.textEndColor)
                        mViewBiding.previewView.textColorDirection = mViewModel.currentTextData.textGradientDirection
                    }
                    mViewBiding.previewView.textType = mViewModel.currentTextData.textFontName
                    mViewBiding.previewView.textMinX = textOrigin.x
                    mViewBiding.previewView.textMinY = textOrigin.y
                    mViewBiding.previewView.textDX = textContentSize.col
                    mViewBiding.previewView.textDY = textContentSize.row
                    // The max bounds are the origin plus the text's size. An origin x of 4 with 20
                    // columns gives textMaxX 24.
                    mViewBiding.previewView.textMaxX = mViewBiding.previewView.textMinX + mViewBiding.previewView.textDX
                    mViewBiding.previewView.textMaxY = mViewBiding.previewView.textMinY + mViewBiding.previewView.textDY
                    // Codes "0" to "3" select the four scroll directions and "4" selects wave. Any
                    // other value, including null, falls back to scrolling left.
                    mViewBiding.previewView.fontDirection =
                        when (textScrollDirection) {
                            "0" -> resources.getString(string.scroll_left)
                            "1" -> resources.getString(string.scroll_right)
                            "2" -> resources.getString(string.scroll_up)
                            "3" -> resources.getString(string.scroll_down)
                            "4" -> resources.getString(string.scroll_wave)
                            else -> resources.getString(string.scroll_left)
                        }
                    if (!TextUtils.isEmpty(mViewModel.currentTextData.text)) {
                        mViewModel.currentTextBitmapList = mViewBiding.previewView.generateBitmap(
                            mViewModel.currentTextData.text,
                            mViewModel.currentTextData.textFontSize.toFloat(),
                            Color.parseColor(mViewModel.currentTextData.textColor)
                        )
                        // Replaces the frame list that the earlier duration calculation read, with
                        // one grid map per generated text bitmap.
                        mViewModel.currentBitmapList = arrayListOf()
                        for (i in 0 until mViewModel.currentTextBitmapList.size) {
                            // 更新预览
                            val textLayer =
                                mViewBiding.previewView.mapOfColor(
                                    mViewModel.arrayWidthSize,
                                    mViewModel.arrayHeightSize
                                )
                            for (l in 0 until mViewModel.currentTextBitmapList[i].width) {
                                for (k in 0 until mViewModel.currentTextBitmapList[i].height) {
                                    // Each bitmap pixel is written at its key shifted by
                                    // textOrigin. Transparent pixels are written as 0 rather than
                                    // skipped.
                                    textLayer["${mViewModel.currentTextData.textOrigin.x + l},${mViewModel.currentTextData.textOrigin.y + k}"] = mViewModel.currentTextBitmapList[i].getPixel(l, k)
                                }
                            }
                            mViewModel.currentBitmapList.add(textLayer)
                        }
                        val finalTextLayer =
                            array2dOfInt(
                                mViewModel.arrayWidthSize,
                                mViewModel.arrayHeightSize
                            )
                        for (i in 0 until mViewModel.arrayWidthSize) {
                            for (j in 0 until mViewModel.arrayHeightSize) {
                                // Only the first text map feeds the frame overlay. A point missing
                                // from the map becomes 0.
                                finalTextLayer[i][j] = (mViewModel.currentBitmapList[0]["${i},${j}"] as Int?) ?: 0
                            }
                        }
                        // Every frame is given the same array instance, so a later change to one
                        // frame's textPreview array shows up in all of them.
                        animationAdapter.items.forEach {
                            it.textPreview = finalTextLayer
                        }
                    }
                }
            }
        }

                // Stickers are read whether or not text_datas has any entry.
                graffitiTxtEntity.animationImgs?.let { animationImgsArrayList ->
                    if (animationImgsArrayList.size > 0) {
                        // When the file has no images map, stickersBase64Map keeps its earlier
                        // contents.
                        graffitiTxtEntity.images?.let { imageMap ->
                            mViewModel.stickersBase64Map = imageMap
                        }

                        mViewModel.stickersPreviewList = arrayListOf()
                        animationImgsArrayList.forEach { animationImgsData ->
                            val animationImgsPreviewBean = AnimationImgsPreviewBean()
                            animationImgsPreviewBean.x = animationImgsData.x
                            animationImgsPreviewBean.y = animationImgsData.y
                            animationImgsPreviewBean.h = animationImgsData.h
                            animationImgsPreviewBean.w = animationImgsData.w
                            animationImgsPreviewBean.ID = animationImgsData.tId
                            animationImgsPreviewBean.sIdx = animationImgsData.sIdx
                            animationImgsPreviewBean.eIdx = animationImgsData.eIdx
                            animationImgsPreviewBean.ds = animationImgsData.ds
                            animationImgsPreviewBean.fp = animationImgsData.fp
                            // A sticker is decoded and listed only if its ID has Base64 data in
                            // the map. A sticker without data is dropped, but the overlay refresh
                            // below still runs for it.
                            if (mViewModel.stickersBase64Map.size > 0 && mViewModel.stickersBase64Map[animationImgsPreviewBean.ID] != null) {
                                stickersPreviewItems(mViewModel, animationImgsPreviewBean)
                                mViewModel.stickersPreviewList.add(animationImgsPreviewBean)
                            }
                            // After each sticker, every frame's sticker overlay is rebuilt from
                            // all stickers listed so far. Stickers later in the list overwrite
                            // earlier ones at shared points, and only the final pass holds every
                            // sticker.
                            for (animationIndex in animationAdapter.items.indices) {
                                val data =
                                    mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                                mViewModel.stickersPreviewList.forEach { preview ->
                                    // 找到对应position的贴图
                                    preview.animationImgsPreviewItems.apply {
                                        for (previewItemIndex in this.indices) {
                                            // A GIF frame lands on adapter position sIdx + its
                                            // index. Positions past the last adapter item are
                                            // never visited, so those frames are not shown.
                                            if (this[previewItemIndex].currentPosition == animationIndex) {
                                                val stickerList = this[previewItemIndex].imgsPreviewLayer
                                                for (x in 0 until mViewModel.arrayWidthSize) {
                                                    for (y in 0 until mViewModel.arrayHeightSize) {
                                                        // 找到对应的点，并设置颜色
                                                        if (stickerList["${x},${y}"] != null
                                                        ) {
                                                            if (stickerList["${x},${y}"] != 0
                                                            ) {
                                                                data["$x,$y"] =
                                                                    stickerList["${x},${y}"]
                                                                        ?: 0
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                animationAdapter.getItem(animationIndex)?.stickersPreview = data
                            }
                            animationAdapter.notifyItemRangeChanged(0,animationAdapter.itemCount)
                        }
                    }
                }


        // This tail runs for every loaded file, whichever frame branch ran, and so also after the
        // first branch has already started playback once.
        addOrignalList()
        startAnimation()
    }
    // Closes the dialog once the synchronous work is done, whether or not a file path was given.
    cancelLoadingDialogNow()
}

/**
 * A sticker's GIF (the Base64 that stickersBase64Map holds under the bean's ID) as the bean's
 * preview items, one a GIF frame; returns the GIF's frames.
 */
internal fun stickersPreviewItems(
    mViewModel: GraffitiAnimationViewModel,
    animationImgsPreviewBean: AnimationImgsPreviewBean
): List<Bitmap> {
    val gifDecoder = GifDecoder()
    // Throws NullPointerException if the ID has no entry in the map. The caller checks for the
    // entry before calling.
    val gifBase64 = mViewModel.stickersBase64Map[animationImgsPreviewBean.ID]!!
    gifDecoder.read(Base64Utils.decode(gifBase64).inputStream())
    val frameSize = gifDecoder.frameCount
    val images = ArrayList<Bitmap>()
    // Every GIF frame is decoded up front. The same list is used to build the items and is then
    // returned.
    for (frameIndex in 0 until frameSize) {
        images.add(gifDecoder.getFrame(frameIndex))
    }
    val items = ArrayList<AnimationImgsPreviewItem>()
    for (index in images.indices) {
        items.add(AnimationImgsPreviewItem().apply {
            // Frames are numbered from sIdx. A 3-frame GIF with sIdx 4 covers adapter positions 4,
            // 5 and 6.
            this.currentPosition =
                animationImgsPreviewBean.sIdx + index
            this.originPreviewLayer =
                mapOfColor(
                    images[index].width,
                    images[index].height
                )
            // 存储图片的实际位置colorlayer
            this.imgsPreviewLayer =
                mapOfColor(
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize
                )
            // Only non-zero pixels are stored. originPreviewLayer keeps them in the GIF's own
            // coordinates, and imgsPreviewLayer keeps them shifted by the bean's x and y.
            for (x in 0 until images[index].width) {
                for (y in 0 until images[index].height) {
                    if (images[index].getPixel(x, y) != 0) {
                        originPreviewLayer["$x,$y"] =
                            images[index].getPixel(x, y)
                        // Only the right and bottom edges are checked. On a 32-column grid, an
                        // 8-pixel-wide GIF at x = 30 keeps just its first two columns.
                        if (animationImgsPreviewBean.x + x < mViewModel.arrayWidthSize && animationImgsPreviewBean.y + y < mViewModel.arrayHeightSize) {
                            imgsPreviewLayer["${animationImgsPreviewBean.x + x},${animationImgsPreviewBean.y + y}"] =
                                images[index].getPixel(x, y)
                        }
                    }
                }
            }
        })
    }
    // Any items the bean already held are replaced, and the bean itself is changed in place.
    animationImgsPreviewBean.animationImgsPreviewItems = items
    return images
}
