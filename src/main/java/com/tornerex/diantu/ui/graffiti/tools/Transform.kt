/*
 * Reads a saved graffiti text file, parses its JSON into a GraffitiTxtEntity and turns it into a
 * TempInfo of per-frame pixel maps for a grid that defaults to 72 columns by 24 rows. loadLocalTxt
 * moves to the IO dispatcher, then calls parseTxt and transformGraffitiTxtEntityToTempInfo in that
 * order. The transform fills TempInfo in four passes: animation frame layers, scrolling text,
 * sticker frames decoded from base64 GIFs, and Lottie text templates rendered through parseLottie.
 * Pixel maps throughout are keyed by "x,y" strings with ARGB int values.
 */
package com.tornerex.diantu.ui.graffiti.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.common.utils.gif.GifDecoder
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.AnimationImgsPreviewItem
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.diantu.data.bean.TemplateJsonBean
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.ui.graffiti.tools.entity.LottieParseEntity
import com.tornerex.diantu.ui.graffiti.tools.entity.TempInfo
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.lottie.LottieParse
import com.tornerex.library.utils.log.CLog
import fileio.FileIOUtils
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state besides the TAG constant, so every call works only on its arguments.
 */
object Transform {
    const val TAG = "Transform"

    /**
     * Returns null as soon as parseTxt yields null, which covers both the failed path check and a
     * parse failure. It runs on whatever dispatcher the caller is using.
     */
    private suspend fun loadTxt(
        context: Context, path: String, fontMap: Map<String, Typeface>,
    ): TempInfo? {
        CLog.d(TAG, "loadTxt path $path")
        val localTxtEntity = parseTxt(path)
        localTxtEntity ?: return null
        return transformGraffitiTxtEntityToTempInfo(context, localTxtEntity, fontMap)
    }

    /**
     * The withContext(Dispatchers.IO) block keeps the file read and all bitmap work off the
     * caller's thread.
     */
    suspend fun loadLocalTxt(
        context: Context,
        path: String, fontMap: Map<String, Typeface>,
    ): TempInfo? = withContext(Dispatchers.IO) {
        return@withContext loadTxt(context, path, fontMap)
    }

    /**
     * 解析动画文字
     */
    suspend fun parseLottie(
        lottieJson: String,
        animationText: AnimationText,
        arrayWidthSize: Int,
        arrayHeightSize: Int,
        fontMap: Map<String, Typeface>,
    ): LottieParseEntity {
        // Ends up holding the last non-empty k.s.t found across all layers and keyframes, because
        // later matches overwrite earlier ones.
        var textSourceValue = ""
        var jsonText = lottieJson

        // The as? cast gives null when the result is not a TemplateJsonBean, and in that case no
        // text is replaced.
        val jsonBean =
            JsonUtils.fromJson(lottieJson, TemplateJsonBean::class.java) as? TemplateJsonBean
        jsonBean?.layers?.forEach {
            it.t?.d?.k?.forEach { k ->
                if (!TextUtils.isEmpty(k.s.t)) {
                    textSourceValue = k.s.t
                }
            }
        }
        // String.replace swaps every occurrence of the template text anywhere in the raw JSON, not
        // just inside the text field.
        if (textSourceValue.isNotEmpty()) jsonText =
            (jsonText.replace(textSourceValue, animationText.text) ?: "")
        // Only grids wider than 72 columns change the JSON: every "720" substring becomes ten
        // times the width, so 96 columns gives "960".
        val maxWidth = arrayWidthSize > 72
        if (maxWidth) {
            jsonText = jsonText.replace("720", (arrayWidthSize * 10).toString()) ?: ""
        }
        CLog.d(TAG, "parseLottie jsonText $jsonText")

        // Grid size, template id and text all go into the key, so the same template with a
        // different text or grid gets its own cached composition.
        val cacheKey =
            "template_${arrayWidthSize}_${arrayHeightSize}_" + "${animationText.TId}_${animationText.text}"
        CLog.d(TAG, "parseLottie cacheKey $cacheKey")
        val task = LottieCompositionFactory.fromJsonString(jsonText, cacheKey)
        val composition = LottieParse.taskToComposition(task)

        CLog.d(TAG, "composition.bounds.right ${composition.bounds.right}")
        val drawable = LottieDrawable()
        drawable.setComposition(composition)

        val compositionWidth = composition.bounds.width()
        val compositionHeight = composition.bounds.height()

        // The render width is at least three times the height. Bounds of 200x100 give width 300,
        // while 400x100 keep width 400.
        val widthBy3 = compositionWidth >= compositionHeight * 3


        val width = if (widthBy3) compositionWidth else compositionHeight * 3
        drawable.setBounds(0, 0, width, compositionHeight)


        // 设置字体集合
        drawable.setFontMap(fontMap)

        val bitmapList = mutableListOf<Bitmap>()

        val slowSpeedRatio = 1
        // Frame count is (duration + 1) ms / 1000 × frameRate, truncated. For example, a duration
        // of 1999 ms at 30 fps gives 2000/1000 × 30 = 60 frames. slowSpeedRatio of 1 leaves the
        // rate unchanged.
        val duration = composition.duration + 1
        val frameRate = composition.frameRate * slowSpeedRatio
        CLog.d(TAG, "allFrameSize ${(composition.endFrame - composition.startFrame).toInt()}")
        val allFrameSize = (duration / 1000f * frameRate).toInt()
        // Each frame index from 0 gets its own ARGB_8888 bitmap of width × compositionHeight. All
        // of them stay in memory and are returned in the result.
        for (i in 0 until allFrameSize) {
            with(
                Bitmap.createBitmap(
                    width,
                    compositionHeight,
                    Bitmap.Config.ARGB_8888
                )
            ) {
                drawable.setFrame(i)
                val canvas = Canvas(this)
                drawable.draw(canvas)
                bitmapList.add(this)
            }
        }
        // EIdx is SIdx + frames − 1, capped at 59. With SIdx 10 and 60 frames it would be 69, so
        // it becomes 59.
        val graffitiTemplatePreviewBean = GraffitiTemplatePreviewBean(
            x = animationText.x,
            y = animationText.y,
            w = animationText.w,
            h = animationText.h,
            NW = animationText.NW,
            NH = animationText.NH,
            SIdx = animationText.SIdx,
            EIdx = if (animationText.SIdx + bitmapList.size - 1 > 59) 59 else animationText.SIdx + bitmapList.size - 1,
            TId = animationText.TId,
            TN = animationText.TN,
            TURL = animationText.TURL,
            text = animationText.text,
            fs = animationText.fs,
            isHidden = animationText.isHidden
        )
        // Collects one raw (unshifted) color layer per rendered frame, in frame order.
        val graffitiTemplatePreviewItems = mutableListOf<HashMap<String, Int>>()
        CLog.d(TAG, "bitmapList size ${bitmapList.size}")
        // Integer scale to a 24-pixel-high image. For 300x100 bounds, 100/24 = 4 and 300/4 = 75,
        // so frames are scaled to 75x24.
        val gifScale = compositionWidth / (compositionHeight / 24)
        // Both ratios use integer division and are only logged.
        CLog.d(TAG, "arrayWidthSize $arrayWidthSize arrayHeightSize $arrayHeightSize 比例 : ${arrayWidthSize / arrayHeightSize}")
        CLog.d(TAG, "compositionWidth $compositionWidth compositionHeight $compositionHeight 比例：${compositionWidth / compositionHeight}")
        bitmapList.forEach {
            CLog.d(TAG, "bitmapList it width ${it.width} height ${it.height}")
            // Passing filter false gives nearest-neighbour scaling, so pixel colors are copied
            // rather than blended.
            val imageBitmap = Bitmap.createScaledBitmap(it, gifScale, 24, false)
            val widthPixel = imageBitmap.width
            val heightPixel = imageBitmap.height
            val tempLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
            // Copies only pixels that lie inside both the scaled image and the grid, anchored at
            // the top-left corner.
            for (i in 0 until minOf(widthPixel, arrayWidthSize)) {
                for (j in 0 until minOf(heightPixel, arrayHeightSize)) {
                    if (imageBitmap.getPixel(i, j) != Color.TRANSPARENT) {
                        var pixelColor = imageBitmap.getPixel(i, j)
                        // Pixels with alpha below 51 are dropped. Alpha from 51 to 254 is made
                        // fully opaque with the same RGB, so 0x80FF0000 becomes 0xFFFF0000.
                        val alpha = pixelColor shr 24 and 0xFF
                        if (alpha >= 51) {
                            if (alpha < 255) pixelColor = Color.argb(
                                255,
                                Color.red(pixelColor),
                                Color.green(pixelColor),
                                Color.blue(pixelColor)
                            )
                            tempLayer["$i,$j"] = pixelColor
                        }
                    }
                }
            }
            // On each outer pass the loop below rebuilds the item list from every layer gathered
            // so far. The assignment after the last bitmap therefore holds one item per frame.
            graffitiTemplatePreviewItems.add(tempLayer)
            val graffitiTemplatePreviewItems2 = mutableListOf<GraffitiTemplatePreviewItem>()
            graffitiTemplatePreviewItems.forEachIndexed { index, it: HashMap<String, Int> ->
                val existPreviewLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        // Cells with no entry in the layer are skipped, as are transparent ones.
                        val color = it["$i,$j"]
                        color ?: continue
                        if (color != Color.TRANSPARENT) {
                            // Shifts each point by the template's x and y and drops points that
                            // leave the grid. With x = 5 and a width of 72, i = 70 lands at 75 and
                            // is dropped.
                            if (i + animationText.x >= 0 && (i + animationText.x) < arrayWidthSize) {
                                if ((j + animationText.y) >= 0 && (j + animationText.y) < arrayHeightSize) {
                                    existPreviewLayer["${i + animationText.x},${j + animationText.y}"] =
                                        color
                                }
                            }
                        }
                    }
                }
                // Each item pairs the shifted layer with the raw layer and uses SIdx + index as
                // its frame position.
                graffitiTemplatePreviewItems2.add(
                    GraffitiTemplatePreviewItem(
                        existPreviewLayer,
                        graffitiTemplatePreviewItems[index],
                        index + animationText.SIdx
                    )
                )
            }
            graffitiTemplatePreviewBean.graffitiTemplatePreviewItems = graffitiTemplatePreviewItems2
        }
        // Returns the preview bean together with the unscaled rendered frames.
        return LottieParseEntity(graffitiTemplatePreviewBean, bitmapList)

    }

    /**
     * 解析文千文件
     */
    suspend fun parseTxt(path: String): GraffitiTxtEntity? {
        // Returns null without reading anything unless a_2.z(path) holds.
        if (!a_2.z(path)) {
            return null
        }
        // The read happens before the try block, so only JSON parsing and the list rebuilding
        // below are caught.
        val json = FileIOUtils.readFile2String(File(path), "UTF-8").trim()
        return try {
            json.run {
                val graffiti: GraffitiTxtEntity =
                    JsonUtils.fromJsonT(this, GraffitiTxtEntity::class.java)
                // Copies each frame into a mutable list so that an empty frame can get one default
                // AnimationData. After this, every frame has at least one layer.
                val animationDataList = mutableListOf<MutableList<AnimationData>>()
                graffiti.animation_datas.forEach {
                    animationDataList.add(it.toMutableList())
                }
                // dummyList is the same list object as animationDataList, not a copy.
                val dummyList = animationDataList
                dummyList.forEach {
                    if (it.isEmpty()) {
                        it.add(AnimationData.createDefault())
                    }
                }
                //animation_datas 为空时改用 adapter_datas
                if (graffiti.animation_datas.isEmpty() && graffiti.adapter_datas.isNotEmpty()) {
                    // With no animation frames, the adapter layers become a single frame; three
                    // adapter entries give one frame of three layers. adapter_datas is then
                    // emptied, so later code reads only animation_datas.
                    dummyList.clear()
                    dummyList.add(graffiti.adapter_datas.toMutableList())
                }
                graffiti.animation_datas = dummyList
                graffiti.adapter_datas = listOf()
                graffiti
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 将GraffitiTxtEntity转换为TempInfo
     */
    suspend fun transformGraffitiTxtEntityToTempInfo(
        context: Context,
        graffitiTxtEntity: GraffitiTxtEntity, fontMap: Map<String, Typeface>,
    ): TempInfo? {
        // Collects the converted data. The returned value is never null even though the return
        // type allows it.
        val info = TempInfo()
        info.graffitiTxtEntity = graffitiTxtEntity

        info.draftId = graffitiTxtEntity.draftId
        info.lotties = graffitiTxtEntity.lotties

        info.arrayWidthSize = graffitiTxtEntity.col
        info.arrayHeightSize = graffitiTxtEntity.row
        // A missing col or row falls back to 72 columns or 24 rows, and every map and bitmap below
        // uses these sizes.
        val arrayWidthSize = info.arrayWidthSize ?: 72
        val arrayHeightSize = info.arrayHeightSize ?: 24
        // The title is copied only when it is non-empty, so an empty title keeps TempInfo's own
        // value.
        if (!TextUtils.isEmpty(graffitiTxtEntity.title)) info.etScawlName = graffitiTxtEntity.title
        //其实两个animation_datas，adapter_datas 只取一个就行了（优先animation_datas）
        val renderList = mutableListOf<Any>()
        // renderList only decides whether the animation block runs. The adapter list is wrapped as
        // one element, while the loop below iterates animation_datas directly.
        if (graffitiTxtEntity.animation_datas.isNotEmpty()) {
            renderList.addAll(graffitiTxtEntity.animation_datas)
        } else if (graffitiTxtEntity.adapter_datas.isNotEmpty())
            renderList.add(graffitiTxtEntity.adapter_datas)


        //动画图gif数据
        val animationFrameList = mutableListOf<GraffitiAnimationEntity>()
        if (renderList.isNotEmpty()) {
            CLog.d(TAG, "1 动画数据")
            // finalSize is the number of animation frames.
            info.finalSize = graffitiTxtEntity.animation_datas.size

            info.speed = graffitiTxtEntity.animationSpeedTime
            // A single Paint is reused for every one-pixel rectangle. Turning anti-aliasing off
            // makes each 1x1 rect fill exactly one pixel.
            val paint = Paint()
            // For each frame this builds one color map per layer, plus a thumbnail bitmap
            // composited only from layers whose isLayerUnviewable is true.
            graffitiTxtEntity.animation_datas.forEach { l_animation_datas ->
                val animationFrameEntity = mutableListOf<GraffitiPreviewBean>()
                val previewLayerColor = mapOfColor(arrayWidthSize, arrayHeightSize)
                val thumbnailBitmap = Bitmap.createBitmap(
                    arrayWidthSize, arrayHeightSize, Bitmap.Config.ARGB_8888
                )
                val thumbnailCanvas = Canvas(thumbnailBitmap)
                l_animation_datas.forEach { animationData ->
                    val isLayerUnviewable = animationData.isLayerUnviewable
                    val dict = animationData.dict
                    val pointDict = animationData.pointDict
                    val tempLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
                    //像素字典 x_0,y_0 #FF757C #00000000
                    if (dict != null && dict.isNotEmpty())
                        // Keys are "x,y" and values are color strings; "3,5" → "#FF757C" sets
                        // tempLayer["3,5"]. Every entry goes into the layer, but only in-grid
                        // entries that are not "#00000000" are painted on the thumbnail, and
                        // return@forEach moves on to the next entry.
                        dict.forEach { (key, value) ->
                            val x = key.split(",")[0].toInt()
                            val y = key.split(",")[1].toInt()
                            tempLayer["$x,$y"] = ColorUtil.parseColor(value)
                            if (isLayerUnviewable && x < arrayWidthSize && y < arrayHeightSize && x >= 0 && y >= 0) {
                                if (value == "#00000000") return@forEach
                                paint.isAntiAlias = false
                                paint.color = ColorUtil.parseColor(value)
                                thumbnailCanvas.drawRect(Rect(x, y, x + 1, y + 1), paint)
                            }
                        }
                    if (pointDict != null && pointDict.isNotEmpty())
                        // This dictionary is inverted: each color string maps to a list of "x,y"
                        // points. The points are painted without a bounds or transparency check,
                        // and Canvas clips anything outside the bitmap.
                        pointDict.forEach { (key, value) ->
                            value.forEach zero@{ point ->
                                val x = point.split(",")[0].toInt()
                                val y = point.split(",")[1].toInt()
                                tempLayer["$x,$y"] = ColorUtil.parseColor(key)
                                if (isLayerUnviewable) {
                                    //将具有透明度图画在Canvas上

                                    paint.isAntiAlias = false
                                    paint.color = ColorUtil.parseColor(key)
                                    thumbnailCanvas.drawRect(Rect(x, y, x + 1, y + 1), paint)
                                }
                            }
                        }
                    // isCurrentGIFImg is simply the negation of isLayerUnviewable for that layer.
                    animationFrameEntity.add(
                        GraffitiPreviewBean(
                            tempLayer,
                            arrayWidthSize,
                            arrayHeightSize,
                            isCurrentGIFImg = !isLayerUnviewable
                        )
                    )
                }
                // Reads every thumbnail pixel back into the preview map, so cells that were never
                // painted hold 0. Layers painted later in the list sit over earlier ones under the
                // Paint's default source-over blending.
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        previewLayerColor["$i,$j"] = thumbnailBitmap.getPixel(i, j)
                    }
                }
                animationFrameList.add(
                    GraffitiAnimationEntity(
                        animationFrameEntity,
                        previewLayerColor,
                        arrayWidthSize,
                        arrayHeightSize,
                        false,
                        false
                    )
                )
            }
        }


        //文字效果
        if (graffitiTxtEntity.text_datas.isNotEmpty()) {
            CLog.d(TAG, "2 滚动文字")
            // Only the first text entry is used.
            graffitiTxtEntity.text_datas.firstOrNull()?.let { textData ->
                info.text = textData
                val textScrollDirection = textData.textScrollDirection
                // Accepts a numeric code "0" to "4" or the already localized label, and always
                // stores the localized label. "2" gives the right_track string, and any other
                // value gives static_track.
                info.textAnimStyle = when {
                    textScrollDirection == "0" || textScrollDirection == context.resources.getString(
                        R.string.static_track
                    ) -> context.resources.getString(R.string.static_track)

                    textScrollDirection == "1" || textScrollDirection == context.resources.getString(
                        R.string.left_track
                    ) -> context.resources.getString(R.string.left_track)

                    textScrollDirection == "2" || textScrollDirection == context.resources.getString(
                        R.string.right_track
                    ) -> context.resources.getString(R.string.right_track)

                    textScrollDirection == "3" || textScrollDirection == context.resources.getString(
                        R.string.down_track
                    ) -> context.resources.getString(R.string.down_track)

                    textScrollDirection == "4" || textScrollDirection == context.resources.getString(
                        R.string.up_track
                    ) -> context.resources.getString(R.string.up_track)

                    else -> context.resources.getString(R.string.static_track)
                }
                // Bitmaps are built only when textData.isEmpty() is false. Otherwise only text and
                // textAnimStyle are set.
                if (!textData.isEmpty()) {
                    val transformTextToBitmap = TextBitmap.transformTextToBitmap(
                        context,
                        textData, arrayWidthSize, arrayHeightSize
                    )
                    info.textBitmapList = DataTransform.transformTextBitmapToMap(
                        transformTextToBitmap.bitmapList,
                        textData, arrayWidthSize, arrayHeightSize
                    )
                    // The preview map takes its size from the preview bitmap itself, and an empty
                    // map is used when there is no preview bitmap.
                    val textPreviewMap = transformTextToBitmap.textPreviewBitmap?.let { bitmap ->
                        bitmapToMap(bitmap, bitmap.width, bitmap.height)
                    } ?: hashMapOf()
                    // Every animation frame shares the same textPreviewMap instance. The text box
                    // runs from the origin to origin plus content size, so origin (4,2) with a
                    // 30x10 content size spans x 4..34 and y 2..12. When there are no animation
                    // frames, nothing receives these values.
                    animationFrameList.forEach { graffitiAnimationEntity ->
                        graffitiAnimationEntity.apply {
                            this.textPreviewMap = textPreviewMap
                            textMinX = textData.textOrigin.x.toInt()
                            textMinY = textData.textOrigin.y.toInt()
                            textMaxX = textData.textOrigin.x.toInt() + textData.textContentSize.col
                            textMaxY = textData.textOrigin.y.toInt() + textData.textContentSize.row
                        }
                    }
                }
            }
        }

        //贴图
        if (graffitiTxtEntity.chartletImgs != null) {
            // The sticker block runs only when chartletImgs is present and non-empty.
            graffitiTxtEntity.chartletImgs?.let {
                if (it.size > 0) {
                    CLog.d(TAG, "sticker 贴图数据 3")
                    val images = graffitiTxtEntity.images
                    // Stores the whole images map, keyed by TId, with base64 GIF data as values.
                    info.stickersBase64Map = images
                    val graffitiStickerPreviewItems = mutableListOf<AnimationImgsPreviewBean>()
                    graffitiTxtEntity.chartletImgs?.forEach { animationImgs ->
                        val graffitiWidget = AnimationImgsPreviewBean()
                        graffitiWidget.apply {
                            x = animationImgs.x.toInt()
                            y = animationImgs.y.toInt()
                            h = animationImgs.h.toInt()
                            w = animationImgs.w.toInt()
                            // NH and NW copy the sticker's own h and w.
                            NH = animationImgs.h.toInt()
                            NW = animationImgs.w.toInt()
                            TId = animationImgs.TId
                            SIdx = animationImgs.SIdx
                            EIdx = animationImgs.EIdx
                            ds = animationImgs.ds
                            fp = animationImgs.fp
                            // url holds the base64 string itself, or an empty string when the TId
                            // has no image.
                            url = images?.get(animationImgs.TId) ?: ""
                        }
                        // A sticker whose TId has no image is never added to
                        // graffitiStickerPreviewItems.
                        images?.get(animationImgs.TId)?.let { base64 ->
                            val gifDecoder = GifDecoder()
                            val byteArrayInputStream = ByteArrayInputStream(Base64Utils.decode(base64))
                            gifDecoder.read(byteArrayInputStream)
                            val frameCount = gifDecoder.frameCount
                            val bitmapAllList = mutableListOf<Bitmap>()
                            // Every GIF frame is decoded into memory before any selection happens.
                            repeat(frameCount) {
                                bitmapAllList.add(gifDecoder.getFrame(it))
                            }
                            //根据开始和结束帧设定个数，循环取帧
                            val bitmapDivideList = mutableListOf<Bitmap>()
                            // Takes EIdx − SIdx frames by cycling through the GIF. A 3-frame GIF
                            // with SIdx 0 and EIdx 7 gives frames 0,1,2,0,1,2,0. When EIdx ≤ SIdx
                            // the frame list stays empty.
                            val duration = animationImgs.EIdx - animationImgs.SIdx
                            var offset = 0
                            repeat(duration) {
                                bitmapDivideList.add(
                                    bitmapAllList[offset]
                                )
                                offset++
                                if (offset == bitmapAllList.size)
                                    offset = 0
                            }
                            val frameList = mutableListOf<AnimationImgsPreviewItem>()
                            bitmapDivideList.forEachIndexed { index, it ->
                                val frame = AnimationImgsPreviewItem().apply {
                                    // The timeline position is SIdx plus the index within the
                                    // cycled list.
                                    currentPosition = graffitiWidget.SIdx + index
                                    originPreviewLayer = mapOfColor(it.width, it.height)
                                    flipOriginTemplateLayer = mapOfColor(it.width, it.height)
                                    imgsPreviewLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
                                }
                                // The mirrored layer reads column width − 1 − i, so with width 10,
                                // i = 0 reads column 9. The original layer reads column i
                                // directly.
                                for (i in 0 until it.width) {
                                    for (j in 0 until it.height) {
                                        //镜像翻转
                                        frame.flipOriginTemplateLayer["$i,$j"] =
                                            it.getPixel(it.width - 1 - i, j)
                                        //原始图
                                        frame.originPreviewLayer["$i,$j"] = it.getPixel(i, j)
                                        //实际变换坐标
                                        if (graffitiWidget.x + i in 0 until arrayWidthSize &&
                                            graffitiWidget.y + j in 0 until arrayHeightSize
                                        ) {
                                            // Pixels are placed at the sticker's x and y offset,
                                            // clipped to the grid. When fp is 1 the mirrored pixel
                                            // is written in place of the original.
                                            if (graffitiWidget.fp == 1) {//镜像
                                                frame.imgsPreviewLayer["${graffitiWidget.x + i},${graffitiWidget.y + j}"] =
                                                    it.getPixel(it.width - 1 - i, j)
                                            } else {
                                                frame.imgsPreviewLayer["${graffitiWidget.x + i},${graffitiWidget.y + j}"] =
                                                    it.getPixel(i, j)
                                            }
                                        }
                                    }
                                }
                                frameList.add(frame)
                            }
                            graffitiWidget.animationImgsPreviewItems = frameList
                            graffitiStickerPreviewItems.add(graffitiWidget)
                        }
                    }
                    info.stickersPreviewList = graffitiStickerPreviewItems


                    // This loop only logs hash codes and changes no data.
                    graffitiStickerPreviewItems.firstOrNull()?.animationImgsPreviewItems?.forEach {
                        CLog.d(TAG, "it hashcode is ${it.imgsPreviewLayer.hashCode()}")
                    }
                }
            }
        }

        // With no animationTexts, the method returns early with just the animation frames
        // attached.
        if (graffitiTxtEntity.animationTexts == null) {
            info.animationFrameList = animationFrameList
            return info
        }
        //开始解析
        if (graffitiTxtEntity.animationTexts!!.isNotEmpty()) {
            val graffitiTemplatePreviewItems = mutableListOf<GraffitiTemplatePreviewBean>()
            CLog.d(TAG, "4 文字模板")
            // Maps each template TId to its keyframes. A repeated TId keeps the last value.
            val lottieIdAndKeyFrameMaps = mutableMapOf<String, Int>()
            graffitiTxtEntity.animationTexts?.forEach { animationText ->
                lottieIdAndKeyFrameMaps[animationText.TId] = animationText.keyframes
                // Templates are rendered one after another. A missing Lottie JSON passes an empty
                // string, and the rendered bitmaps in the returned entity are not kept.
                val lottieEntity = parseLottie(
                    graffitiTxtEntity.lotties?.get(animationText.TId) ?: "",
                    animationText,
                    arrayWidthSize,
                    arrayHeightSize,
                    fontMap
                )
                lottieEntity.graffitiTemplatePreviewBean?.let { previewBean ->
                    graffitiTemplatePreviewItems.add(previewBean)
                }
            }
            // Marks the last template as checked.
            graffitiTemplatePreviewItems.last().check = true
            info.textTemplateList = graffitiTemplatePreviewItems
            info.lottieIdAndKeyFrameMap = lottieIdAndKeyFrameMaps
        }
        // The animation frames are attached on this path as well as on the early-return path
        // above.
        info.animationFrameList = animationFrameList

        return info
    }

}
