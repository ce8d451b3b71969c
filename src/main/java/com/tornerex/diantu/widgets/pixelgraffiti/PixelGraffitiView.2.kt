package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Custom view whose shown code maps a touch to a grid cell index and tests that cell against
 * bounding boxes kept in whole cells. Every pointInRect method repeats the same three-branch
 * mapping, so any change to the mapping must be made in all ten copies or the hit tests will
 * disagree.
 */
class PixelGraffitiView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {

    //双指缩放相关变量
    private var currentScale = 1.01f//初始缩放值
    /**
     * Only read by the zoomed branch of the mappings. It is added in screen pixels before dividing
     * by the scale.
     */
    private var currentOffsetX = 0f//放大时平移X轴值,初始化0f
    private var currentOffsetY = 0f//放大时平移Y轴值,初始化0f


    //控件宽高
    private var measureWidth = 0
    private var measureHeight = 0
    /**
     * Width of one cell at scale 1, and the final divisor of every mapping. While it is 0f, the
     * division gives Infinity or NaN, and toInt() turns those into Int.MAX_VALUE, Int.MIN_VALUE or
     * 0, so hit tests mean nothing until the cell size is set.
     */
    private var pixelGridWidth = 0f
    private var pixelGridHeight = 0f
    /**
     * Only used as the divisor and multiplier in the zoomed mapping. Any value other than 1 gives
     * the same cell, since it cancels out.
     */
    private var bigScale = 2f
    //平移变量
    private var translateX = 0f
    /**
     * In the scaled branches this is multiplied by currentScale before being subtracted, so it is
     * held in unscaled units.
     */
    private var translateY = 0f
    /** 函数功能：判断点在删除贴纸的矩形中*/
    private fun pointInRectDeleteStickers(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        // The middle branch uses exact float equality, so a scale that is merely close to 1 goes
        // to one of the other branches. Because currentScale starts at 1.01f, the zoomed branch is
        // used until the scale is set to exactly 1f.
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                // toInt() truncates toward zero, so a touch up to one cell left of or above the
                // grid still maps to cell 0 rather than -1.
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                // The (bigScale - 1) factor here cancels the one in the pixelX line, leaving a
                // shift of measureWidth * (currentScale - 1) / 2 screen pixels. For example, width
                // 1080 and scale 1.5 give proportion 0.5 and a shift of 270. bigScale must not be
                // 1, or proportion becomes Infinity or NaN.
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }

        // Handle test with a one-cell tolerance: a 3×3 block of cells centred on the corner
        // (stickersMaxX, stickersMinY).
        if (pixelX <= stickersMaxX + 1 && pixelX >= stickersMaxX - 1 && pixelY <= stickersMinY + 1 && pixelY >= stickersMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    /**
     * Sticker bounds in grid cells, inclusive at both ends. With the default zeros, the click test
     * matches only cell (0, 0) and the handle tests match cells -1 to 1.
     */
    private var stickersMaxX = 0
    private var stickersMaxY = 0
    private var stickersMinX = 0
    private var stickersMinY = 0

    /**
     * Template bounds in grid cells, inclusive at both ends. The delete, edit and scale handles
     * all hang off these values.
     */
    private var templateMaxX = 0
    private var templateMaxY = 0
    private var templateMinX = 0
    private var templateMinY = 0
    /** 函数功能：判断点在删除模板的矩形中*/
    private fun pointInRectDeleteTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Same corner as the sticker delete handle, (max X, min Y), but on the template bounds.
        if (pixelX <= templateMaxX + 1 && pixelX >= templateMaxX - 1 && pixelY <= templateMinY + 1 && pixelY >= templateMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在编辑模板的矩形中*/
    private fun pointInRectEditTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Handle at the (min X, min Y) corner. A touch that also lies within the delete handle's
        // block only reaches whichever test the caller runs first.
        if (pixelX <= templateMinX + 1 && pixelX >= templateMinX - 1 && pixelY <= templateMinY + 1 && pixelY >= templateMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    /** 函数功能：判断点在翻转贴纸的矩形中*/
    private fun pointInRectFlipStickers(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }


        // Flip handle sits at the (min X, min Y) corner of the sticker bounds, the opposite X end
        // from the sticker delete handle.
        if (pixelX <= stickersMinX + 1 && pixelX >= stickersMinX - 1 && pixelY <= stickersMinY + 1 && pixelY >= stickersMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在缩放的矩形中*/
    private fun pointInRectScale(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }

        // Scale handle sits at the (max X, max Y) corner of the text bounds.
        if (pixelX <= textMaxX + 1 && pixelX >= textMaxX - 1 && pixelY <= textMaxY + 1 && pixelY >= textMaxY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    /**
     * Text bounds in grid cells, inclusive at both ends. Shared by the text click test and the
     * scale handle.
     */
    private var textMaxX = 0
    private var textMaxY = 0
    private var textMinX = 0
    private var textMinY = 0
    /** 函数功能：判断点在缩放模板的矩形中*/
    private fun pointInRectScaleTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // The vertical centre uses integer division. For example, minY 10 and maxY 15 give 10 + 5
        // / 2 = 12, so the 3-cell band is rows 11 to 13, on the max-X edge.
        if (pixelX <= templateMaxX + 1 && pixelX >= templateMaxX - 1 && pixelY <= templateMinY + (templateMaxY - templateMinY) / 2 + 1 && pixelY >= templateMinY + (templateMaxY - templateMinY) / 2 - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectStickersClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Inclusive on every side. If a min is larger than its max, no cell can match.
        if (pixelX <= stickersMaxX && pixelX >= stickersMinX && pixelY <= stickersMaxY && pixelY >= stickersMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectTemplateClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        if (pixelX <= templateMaxX && pixelX >= templateMinX && pixelY <= templateMaxY && pixelY >= templateMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectTextClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        if (pixelX <= textMaxX && pixelX >= textMinX && pixelY <= textMaxY && pixelY >= textMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }


    /**
     * Bounds in grid cells of everything moved together, inclusive at both ends. Used only by
     * pointInRectWholeTransform.
     */
    private var transformMaxX = 0
    private var transformMaxY = 0
    private var transformMinX = 0
    private var transformMinY = 0
    /** 函数功能：判断点在整体的矩形中*/
    private fun pointInRectWholeTransform(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Whole-area hit test with no tolerance. A touch on a handle just outside these bounds is
        // not counted here.
        if (pixelX <= transformMaxX && pixelX >= transformMinX && pixelY <= transformMaxY && pixelY >= transformMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }
}
