package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.R
import kotlin.math.abs
import kotlin.math.cos

/**
 * This view renders text into a list of frame bitmaps for a small pixel display, using the current
 * font, size, speed, effect and gradient settings.
 */
class PixelGraffitiView(context: Context) : View(context),
    ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {


    private var bitmapList = arrayListOf<Bitmap>()//文字生成的位图列表
    private var currentText = "示例超酷光效灯"

    private var isGradient = false
    private var textMinX = 0
    private var textMinY = 0
    /**
     * The per-character effects use this display size, while the other effects use the textMin and
     * textMax bounds.
     */
    private var arrayWidthSize = 72
    private var arrayHeightSize = 24
    private var textType = "IPix"//字体
    private var fontSize = 17//字体大小
    /**
     * The effect is selected by exact string match against resource strings or literal labels. A
     * value that matches none yields no frames.
     */
    private var fontDirection = "无效果"//滚动效果
    /**
     * This is the pixel step per frame and must be at least 1.
     */
    private var fontSpeed = 1//滚动速度
    private var textMaxX = 0
    private var textMaxY = 0
    private var textDY = 0
    private var gradientTextStartColor = 0//渐变开始颜色
    private var gradientTextEndColor = 0
    private var textColorDirection = 0//渐变方向

    /**
     * 按当前的滚动效果把文字渲染成一组位图帧。
     */
    fun generateBitmap(text: String, textSizePx: Float, textColor: Int): MutableList<Bitmap> {
        // The state is reset at the start, so a branch that adds nothing returns an empty list.
        currentText = ""
        // A fresh list is used for each call, so a list returned earlier is not changed by later
        // calls.
        bitmapList = ArrayList()
        val textPaint = TextPaint().apply {
            isAntiAlias = false
            // The typeface is loaded from assets on every call. Any textType other than "Unifont"
            // falls back to IPix.
            typeface = Typeface.createFromAsset(
                context.assets,
                if (textType == "Unifont") "fonts/Unifont.ttf" else "fonts/IPix.ttf"
            )//设置字体
            setTextSize(textSizePx)//设置字体大小
            textAlign = Paint.Align.LEFT
            color = textColor
            isFilterBitmap = false // 关闭位图过滤，保持像素边缘清晰
            // A shadow radius of 0 means no shadow is drawn.
            setShadowLayer(0f, 0f, 0f, 0)
        }
        val style = textPaint.style

        val fontMetrics = textPaint.fontMetrics
        // The vertical offset mixes a Float ascent with an Int half-difference, so (textDY -
        // fontSize) / 2 truncates toward zero before it is added. For example, ascent -14, textDY
        // 24 and fontSize 17 give 14 + 3 = 17.
        val dy = (abs(fontMetrics.ascent) + ((textDY - fontSize) / 2)).toFloat()

        // Display size comes from the text bounds. Both differences must be positive before a
        // branch creates bitmaps from them, because createBitmap rejects zero or negative sizes.
        val bitmapWidth = (textMaxX - textMinX)
        val bitmapHeight = (textMaxY - textMinY)
        when (fontDirection) {
            "", resources.getString(R.string.fixed_move_left), resources.getString(R.string.fixed_move_right) -> {
                // A positive difference means the text is wider than the display. toInt truncates,
                // so an overflow under 1 px still counts as fitting and gives one static frame.
                val textWidth = textPaint.measureText(text.trim()) - bitmapWidth
                if (textWidth.toInt() <= 0) {
                    currentText = text.trim()
                    val bitmap = Bitmap.createBitmap(
                        bitmapWidth, bitmapHeight,
                        Bitmap.Config.ARGB_8888
                    )//文字宽度不超出显示区域
                    val canvas = Canvas(bitmap)
                    //设置渐变
                    if (isGradient) {
                        // Direction 1 maps to -90 degrees. Direction 0 and any other value map to
                        // 0 degrees.
                        val firstAngle = when (textColorDirection) {
                            0 -> {
                                0f
                            }

                            1 -> {
                                -90f
                            }

                            else -> {
                                0f
                            }
                        }
                        // The gradient spans a box the width of the trimmed text and the height of
                        // the ascent.
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),//矩形的宽
                            abs(fontMetrics.ascent),//矩形的高
                            firstAngle
                        )
                        // CLAMP holds the end colours beyond the two gradient points.
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    canvas.drawText(
                        currentText, 0f, dy,
                        textPaint
                    )
                    bitmapList.add(bitmap)
                }
                if (textWidth.toInt() > 0) {
                    currentText = text.trim()
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt(),
                            bitmapHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    val textCanvas = Canvas(textBitmap)//创建缓冲区，宽度为文字的宽度
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    // fontSpeed is the pixel shift per frame and must be at least 1, because a
                    // zero or negative step throws. A 100 px wide buffer at speed 3 yields 34
                    // frames.
                    for (i in 0..<textBitmap.width step fontSpeed) {//核心算法：文字从右向左循环移入显示区域
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围
                            for (height in 0..<textBitmapClip.height) {
                                // Columns past the buffer's right edge wrap to its start, so the
                                // last frames lead straight back into the first. Because this
                                // branch needs the text at least one pixel wider than the display,
                                // the wrapped index width + i - textBitmap.width stays below
                                // textBitmap.width.
                                if (width + i < textBitmap.width) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(width + i, height)
                                    )
                                } else {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(width + i - textBitmap.width, height)
                                    )
                                }
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                }
                // Move-right reuses the right-to-left frames in reverse order.
                if (resources.getString(R.string.fixed_move_right) == fontDirection) {
                    bitmapList.reverse()
                }
                // generateText gets the first frame only when at least one frame was made.
                if (bitmapList.size > 0) {
                    generateText(bitmapList[0])
                }
            }

            resources.getString(R.string.left_scrolling_enlarge) -> {//向左滚动放大,一个个字符进去
                currentText = text.trim()
                if (!TextUtils.isEmpty(currentText)) {
                    var firstAngle = 0f
                    if (isGradient) {
                        firstAngle = when (textColorDirection) {
                            0 -> {
                                0f
                            }

                            1 -> {
                                -90f
                            }

                            else -> {
                                0f
                            }
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            firstAngle
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    val cutList = arrayListOf<String>()
                    var index = 0
                    // Splitting by code point keeps surrogate pairs, such as emoji, whole, so one
                    // piece is never half a character. This split reads the untrimmed argument,
                    // while the width is measured on the trimmed text.
                    while (index < text.length) {
                        val codePoint = text.codePointAt(index)
                        val charCount = Character.charCount(codePoint)//算charCount的目的就是为了区分不同国家语言表情等对应的codePoint
                        index += charCount
                        cutList.add(text.substring(index - charCount, index))
                    }
                    // Fonts above 24 bounce 6 px, and smaller ones 3 px.
                    val amplitudeValue = if (fontSize > 24) 6 else 3
                    val measureTextWidth = textPaint.measureText(currentText)
                    // The range is inclusive and runs from the text's left edge at x = bitmapWidth
                    // (just off the right) to x = -textWidth (fully off the left). With a 50 px
                    // text, a 72 px display and speed 2, that gives 62 frames.
                    for (i in 0..(measureTextWidth.toInt() + bitmapWidth) step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        val textCanvas = Canvas(textBitmapClip)
                        var totalWidth = 0f
                        for (integer in 0..<cutList.size) {
                            // Each character's phase is its index in radians plus 2 * amplitude *
                            // frame, so neighbouring characters bob out of step. The cosine keeps
                            // the offset within plus or minus amplitudeValue pixels.
                            val c = (integer + 2 * amplitudeValue * i).toDouble()
                            val cos = cos(c)
                            val y = amplitudeValue * cos
                            // Only the vertical gradient is rebuilt per character. Its colours are
                            // taken at the character's start and end fractions of the full width,
                            // so the whole string still reads as one gradient. Direction 0 keeps
                            // the whole-text shader set above.
                            if (isGradient) {
                                if (textColorDirection == 1) {
                                    val points = getAngleXY(
                                        textPaint.measureText(cutList[integer]),//矩形的宽
                                        abs(fontMetrics.ascent),//矩形的高
                                        firstAngle
                                    )
                                    textPaint.shader = LinearGradient(
                                        points[0],
                                        points[1],
                                        points[2],
                                        points[3],
                                        getIntermediateColor(
                                            gradientTextStartColor,
                                            gradientTextEndColor,
                                            totalWidth / measureTextWidth
                                        ),
                                        getIntermediateColor(
                                            gradientTextStartColor,
                                            gradientTextEndColor,
                                            (textPaint.measureText(cutList[integer]) + totalWidth) / measureTextWidth
                                        ),
                                        Shader.TileMode.CLAMP
                                    )
                                }
                            }
                            textCanvas.drawText(
                                cutList[integer],
                                totalWidth + bitmapWidth - i,
                                (dy + y).toFloat(),
                                textPaint
                            )
                            // Each character starts where the previous one's measured advance
                            // ended.
                            totalWidth += textPaint.measureText(cutList[integer])
                        }
                        bitmapList.add(textBitmapClip)
                    }

                    // The loop above may leave the last character's shader on the paint, so the
                    // whole-text gradient is rebuilt before the static frame is drawn.
                    if (isGradient) {
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),//矩形的宽
                            abs(fontMetrics.ascent),//矩形的高
                            firstAngle
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    val textCanvas = Canvas(textBitmap)
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    generateText(textBitmap)
                }
            }

            "向左滚动缩小" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                // Like the other per-character effects, this adds no frames when the text fits
                // within arrayWidthSize.
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    // This split is per UTF-16 unit rather than per code point, so each Char
                    // becomes its own piece.
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        // Each piece's bitmap is its measured width truncated to Int. A character
                        // that measures under 1 px gives width 0, which createBitmap rejects.
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    // The buffer is the text width plus arrayWidthSize. The blank strip on the
                    // right is what the first frames show, and it also leaves slack for the
                    // running slice offset below.
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    // This is a running x offset into textBitmap, not a bitmap. Slices sit at the
                    // sum of truncated per-character widths, so they can drift up to one pixel per
                    // character from the drawn glyph positions.
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        // Frame i shows the character at i/width of its size: width i and height
                        // height*i/width, truncated. For a 17 x 24 character at speed 1 that runs
                        // from 1 x 1 up to 16 x 22, and a character contributes
                        // ceil(width/fontSpeed) sizes.
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            if (i > 0) {
                                // 计算新的 Bitmap 的宽度和高度
                                val scaledWidth = (width_ * (i / width_.toFloat())).toInt()
                                val scaledHeight = (height_ * (i / width_.toFloat())).toInt()
                                val scaledWidthFinal = if (scaledWidth > width_) {
                                    bitmap.width
                                } else {
                                    scaledWidth
                                }
                                val scaledHeightFinal = if (scaledHeight > height_) {
                                    bitmap.height
                                } else {
                                    scaledHeight
                                }
                                // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    scaledWidthFinal,
                                    scaledHeightFinal,
                                    false
                                )
                                tempList.add(scaledBitmap)
                            } else {//缩放宽度为0时用一个像素的位图占位
                                val scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                                tempList.add(scaledBitmap)
                            }
                        }
                    }
                    // From here on bitmapList1 is indexed per frame, with all characters' size
                    // steps laid end to end in reversed character order.
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                // Once the window passes the buffer's left edge, those columns
                                // keep the clip's initial zero pixels.
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 将缩放后的文字位图盖印到对应的帧上
                    for (i_ in bitmapList2.indices) {
                        // Frames beyond the number of scaled steps are left as plain scroll
                        // frames.
                        if (i_ >= bitmapList1.size) break // 确保不越界
                        // 首先用黑色填充底图中的文字部分
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList2[i_].height) {
                                bitmapList2[i_].setPixel(j, j_, 0)
                            }
                        }

                        //然后再盖印文字
                        for (j in 0..<bitmapList1[i_].width) {
                            // Rows are copied from the bottom up, so the scaled glyph sits on the
                            // frame's bottom edge whatever its height.
                            for (j_ in 0..<bitmapList1[i_].height) {
                                bitmapList2[i_].setPixel(
                                    j, bitmapList2[i_].height - j_ - 1,
                                    bitmapList1[i_].getPixel(j, bitmapList1[i_].height - j_ - 1)
                                )
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                    // The reverse makes the text enter from the right and move left. The stamped
                    // frames, which were first, now come last, so their sizes play back in reverse
                    // order.
                    bitmapList.reverse()
                }
            }

            "向右滚动缩小" -> {
                // The string is reversed before drawing, so the per-character slices come out in
                // reverse reading order.
                currentText = text.trim().reversed()

                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            // 计算新的 Bitmap 的宽度和高度
                            val scaledWidth = ((bitmap.width - i) / width_.toFloat() * width_).toInt()
                            val scaledHeight = ((bitmap.width - i) / width_.toFloat() * height_).toInt()
                            var scaledWidthFinal = if (scaledWidth > width_) {
                                bitmap.width
                            } else {
                                scaledWidth
                            }
                            var scaledHeightFinal = if (scaledHeight > height_) {
                                bitmap.height
                            } else {
                                scaledHeight
                            }
                            // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                            if (scaledWidthFinal < 1) {
                                scaledWidthFinal = 1
                            }
                            if (scaledHeightFinal < 1) {
                                scaledHeightFinal = 1
                            }
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                scaledWidthFinal,
                                scaledHeightFinal,
                                false
                            )
                            tempList.add(scaledBitmap)
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 从第arrayWidthSize帧起，将缩放后的文字位图靠右盖印到对应的帧上
                    for (i_ in arrayWidthSize..<bitmapList2.size) {
                        val scaledIndex = i_ - arrayWidthSize
                        // Frames past the last size step are left unstamped.
                        if (scaledIndex >= 0 && scaledIndex < bitmapList1.size) {
                            // 首先用黑色填充底图中的文字部分
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList2[i_].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        j_,
                                        0
                                    )
                                }
                            }
                            //然后再盖印文字
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList1[scaledIndex].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        bitmapList2[i_].height - j_ - 1,
                                        bitmapList1[scaledIndex].getPixel(
                                            j,
                                            bitmapList1[scaledIndex].height - j_ - 1
                                        )
                                    )
                                }
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                }
            }

            "放大向左滚动" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            // 计算新的 Bitmap 的宽度和高度
                            val scaledWidth = ((bitmap.width - i) / width_.toFloat() * width_).toInt()
                            val scaledHeight = ((bitmap.width - i) / width_.toFloat() * height_).toInt()
                            var scaledWidthFinal = if (scaledWidth > width_) {
                                bitmap.width
                            } else {
                                scaledWidth
                            }
                            var scaledHeightFinal = if (scaledHeight > height_) {
                                bitmap.height
                            } else {
                                scaledHeight
                            }
                            // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                            if (scaledWidthFinal < 1) {
                                scaledWidthFinal = 1
                            }
                            if (scaledHeightFinal < 1) {
                                scaledHeightFinal = 1
                            }
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                scaledWidthFinal,
                                scaledHeightFinal,
                                false
                            )
                            tempList.add(scaledBitmap)
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 从第arrayWidthSize帧起，将缩放后的文字位图靠右盖印到对应的帧上
                    for (i_ in arrayWidthSize..<bitmapList2.size) {
                        val scaledIndex = i_ - arrayWidthSize
                        if (scaledIndex >= 0 && scaledIndex < bitmapList1.size) {
                            // 首先用黑色填充底图中的文字部分
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList2[i_].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        j_,
                                        0
                                    )
                                }
                            }
                            //然后再盖印文字
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList1[scaledIndex].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        bitmapList2[i_].height - j_ - 1,
                                        bitmapList1[scaledIndex].getPixel(
                                            j,
                                            bitmapList1[scaledIndex].height - j_ - 1
                                        )
                                    )
                                }
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                    bitmapList.reverse()
                }
            }

            "放大向右滚动" -> {
                currentText = text.trim().reversed()

                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            if (i > 0) {
                                // 计算新的 Bitmap 的宽度和高度
                                val scaledWidth = (width_ * (i / width_.toFloat())).toInt()
                                val scaledHeight = (height_ * (i / width_.toFloat())).toInt()
                                val scaledWidthFinal = if (scaledWidth > width_) {
                                    bitmap.width
                                } else {
                                    scaledWidth
                                }
                                val scaledHeightFinal = if (scaledHeight > height_) {
                                    bitmap.height
                                } else {
                                    scaledHeight
                                }
                                // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    scaledWidthFinal,
                                    scaledHeightFinal,
                                    false
                                )
                                tempList.add(scaledBitmap)
                            } else {//缩放宽度为0时用一个像素的位图占位
                                val scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                                tempList.add(scaledBitmap)
                            }
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 将缩放后的文字位图盖印到对应的帧上
                    for (i_ in bitmapList2.indices) {
                        if (i_ >= bitmapList1.size) break // 确保不越界
                        // 首先用黑色填充底图中的文字部分
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList2[i_].height) {
                                bitmapList2[i_].setPixel(j, j_, 0)
                            }
                        }

                        //然后再盖印文字
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList1[i_].height) {
                                bitmapList2[i_].setPixel(
                                    j, bitmapList2[i_].height - j_ - 1,
                                    bitmapList1[i_].getPixel(j, bitmapList1[i_].height - j_ - 1)
                                )
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                }
            }

            "从下到上跳动" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    val bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.ARGB_8888
                            )
                        )
                    }
                    // This buffer is exactly the text width with no extra columns. The summed
                    // per-character slice widths must stay within it, or getPixel throws.
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt(),
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    var textBitmapClip = 0
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字

                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    // 按显示宽度把文字分成若干屏
                    val main = ArrayList<List<Bitmap>>()
                    var temp = ArrayList<Bitmap>()
                    var sum = 0
                    for (i in bitmapList1.indices) {
                        sum += bitmapList1[i].width
                        if (sum <= arrayWidthSize) {
                            temp.add(bitmapList1[i])
                            if (i == (bitmapList1.size - 1)) {
                                main.add(temp)
                            }
                        } else {
                            main.add(temp)
                            temp = ArrayList()
                            temp.add(bitmapList1[i])
                            sum = bitmapList1[i].width
                        }
                    }

                    for (list in main) {
                        // Each screen gets list.size * 4 + 9 frames, because the range is
                        // inclusive. Four characters give 25 frames.
                        for (i in 0..(list.size * 4 + 8)) {
                            val frame =
                                Bitmap.createBitmap(
                                    arrayWidthSize,
                                    arrayHeightSize,
                                    Bitmap.Config.ARGB_8888
                                )
                            var currentWidth = 0
                            for (j in list.indices) {
                                // Character j first appears at frame 4*j, so a new character
                                // enters every four frames.
                                if (j > (i / 4)) break
                                // This local dy is a pixel offset for the jump and shadows the
                                // text baseline dy. A positive value moves the glyph down.
                                var dy = 4
                                if (j == 0) {
                                    if (i < 8) {
                                        // The offsets 6, 4, 2, -1, -3, -5, -3, -1 start the glyph
                                        // low, lift it up to 5 px above rest, and then settle at 0
                                        // from frame 8 on.
                                        dy = when (i % 8) {
                                            0 -> 6
                                            1 -> 4
                                            2 -> 2
                                            3, 7 -> -1
                                            4, 6 -> -3
                                            5 -> -5
                                            else -> 0
                                        }
                                    } else {
                                        dy = 0
                                    }
                                    for (x in 0..<list[j].width) {
                                        for (y in 0..<list[j].height) {
                                            // Rows shifted outside the glyph's height are dropped,
                                            // not wrapped. Glyph height equals arrayHeightSize, so
                                            // the frame is never overrun vertically.
                                            if ((y + dy) >= 0 && (y + dy) < list[j].height) {
                                                frame.setPixel(
                                                    x + currentWidth,
                                                    y + dy,
                                                    list[j].getPixel(x, y)
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Character j is drawn at rest on its first frame 4*j. Frames
                                    // 4*j+1 to 4*j+3 map to negative keys and fall to 0. The jump
                                    // table starts at frame 4*j+4.
                                    if ((j * 4) < i) {
                                        dy = when (i - j * 4 - 4) {
                                            0 -> 6
                                            1 -> 4
                                            2 -> 2
                                            3, 7 -> -1
                                            4, 6 -> -3
                                            5 -> -5
                                            else -> 0
                                        }
                                        for (x in 0..<list[j].width) {
                                            for (y in 0..<list[j].height) {
                                                if ((y + dy) >= 0 && (y + dy) < list[j].height) {
                                                    frame.setPixel(
                                                        x + currentWidth,
                                                        y + dy,
                                                        list[j].getPixel(x, y)
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        for (x in 0..<list[j].width) {
                                            for (y in 0..<list[j].height) {
                                                frame.setPixel(
                                                    x + currentWidth,
                                                    y,
                                                    list[j].getPixel(x, y)
                                                )
                                            }
                                        }
                                    }
                                }
                                // The x offset keeps advancing by each character's width. Packing
                                // guarantees the total stays within arrayWidthSize.
                                currentWidth += list[j].width
                            }
                            bitmapList.add(frame)
                        }
                    }
                }
            }

            resources.getString(R.string.scroll_up), resources.getString(R.string.scroll_down) -> {
                currentText = text.trim()
                // The column buffer is one textSizePx-high row per character. It falls back to
                // bitmapHeight when that product is 0 or less, as with empty text or a size under
                // 1 px, since createBitmap rejects zero height.
                val bitmapClip = Bitmap.createBitmap(
                    bitmapWidth,
                    if ((textSizePx.toInt() * currentText.length) <= 0) bitmapHeight else (textSizePx.toInt() * currentText.length),
                    Bitmap.Config.ARGB_8888
                )//单个位图,高度为0时取bitmapHeight
                val textCanvas = Canvas(bitmapClip)

                for (textLineIndex in 0..<currentText.length) {
                    textCanvas.drawText(
                        currentText,
                        textLineIndex,
                        textLineIndex + 1,
                        0f,
                        ((textLineIndex * textSizePx) + textSizePx - 4),
                        textPaint
                    )
                }

                // A column at most one row taller than the display yields a single frame. The step
                // loop over a one-element list runs once with index 0.
                if ((bitmapClip.height - 1 - bitmapHeight) <= 0) {
                    //竖排文字不超出显示区域时只生成一帧
                    for (index in arrayListOf(0)
                        .indices step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {
                            for (height in 0..<textBitmapClip.height) {
                                textBitmapClip.setPixel(
                                    width,
                                    height,
                                    bitmapClip.getPixel(width, height + index)
                                )
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                } else {
                    //竖排文字超出显示区域时，逐行循环滚动
                    currentText = text.trim()
                    val bitmapClipAnother = Bitmap.createBitmap(
                        bitmapWidth,
                        if ((textSizePx.toInt() * currentText.length) <= 0) bitmapHeight else (textSizePx.toInt() * currentText.length),
                        Bitmap.Config.ARGB_8888
                    )//单个位图,高度为0时取bitmapHeight
                    val textCanvas = Canvas(bitmapClipAnother)

                    for (textLineIndex in 0..<currentText.length) {
                        textCanvas.drawText(
                            currentText,
                            textLineIndex,
                            textLineIndex + 1,
                            0f,
                            ((textLineIndex * textSizePx) + textSizePx - 4),
                            textPaint
                        )
                    }
                    // Frames advance fontSpeed rows each, and rows past the bottom wrap to the
                    // top, so the loop joins up. Because the buffer is taller than bitmapHeight +
                    // 1 here, the wrapped row stays in range.
                    for (index in 0..<bitmapClipAnother.height step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {
                            for (height in 0..<textBitmapClip.height) {
                                if ((height + index) < bitmapClipAnother.height) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        bitmapClipAnother.getPixel(width, height + index)
                                    )
                                } else {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        bitmapClipAnother.getPixel(
                                            width,
                                            (height + index) - bitmapClipAnother.height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                }
                // Scrolling down plays the scroll-up frames backwards.
                if (resources.getString(R.string.scroll_down) == fontDirection) {
                    bitmapList.reverse()
                }
                if (bitmapList.size > 0) {
                    generateText(bitmapList[0])
                }
            }
        }
        textPaint.style = style
        // After any branch, currentText holds the untrimmed input.
        currentText = text
        bitmapList.size.toString()
        // The returned list is the same one held in bitmapList. It is empty when the direction
        // matches no branch, or when a per-character effect's text fits.
        return bitmapList
    }

}
