package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

@Suppress("unused")
class PixelGraffitiView
/**
 * Maps touches onto a grid of arrayWidthSize by arrayHeightSize cells and drags the sticker,
 * template and text rectangles across it in whole-cell steps.
 */
@JvmOverloads constructor(context: Context) : View(context), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {




    private var arrayWidthSize = 72//横向多少个像素单元
    private var arrayHeightSize = 24//纵向多少个像素单元
    private var pixelGridWidth = 0F//一个像素单元的像素宽度
    private var pixelGridHeight = 0F//一个像素单元的像素高度
    private var translateX = 0F//绘制的原点偏移X
    private var translateY = 0F//绘制的原点偏移Y
    private var currentOffsetX = 0F
    private var currentOffsetY = 0F

    // Because this starts above 1, touches use the zoomed-in mapping until the scale changes.
    private var currentScale = 1.01F

    // This must not be 1, because the zoomed-in mapping divides by bigScale - 1.
    private var bigScale = 2F

    private var measureWidth = 0

    private var measureHeight = 0
    private var textMinX = 0
    private var textMaxX = 0
    private var textMinY = 0
    private var textMaxY = 0
    private var templateMinX = 0
    private var templateMaxX = 0
    private var templateMinY = 0
    private var templateMaxY = 0
    // Max can reach the array size, and after any drag Max minus Min equals stickersDX.
    private var stickersMinX = 0 // 0~maxX
    private var stickersMaxX = 0
    private var stickersMaxY = 0
    private var stickersMinY = 0

    private var stickersDX = 0//区域横向的像素单元数
    private var stickersDY = 0
    private var templateDX = 0//区域横向的像素单元数
    private var templateDY = 0
    private var textDX = 0
    private var textDY = 0

    // 上一次拖动的位置,0 表示尚未开始拖动
    private var oldX = 0F
    private var oldY = 0F
    // Moves the sticker rectangle by the number of cell boundaries crossed between the stored
    // point and (x, y). this.oldX and this.oldY are shared with the template and text drags.
    private fun updateStickersLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        // The hit test uses the oldX and oldY arguments, while the step below is measured from the
        // stored this.oldX and this.oldY.
        if (pointInRectStickersClick(oldX, oldY)) {
            // The first event of a drag only stores the start point and moves nothing. A stored X
            // of exactly 0 counts as not started, so the next event is taken as a start again.
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            // Each branch turns screen positions into unscaled content positions before dividing
            // by the cell size. For example, with scale 0.5, measureWidth 720 and translateX 0,
            // the left margin is 180. A touch at 380 then maps to (380 - 180) / 0.5 = 400, which
            // is cell 40 when pixelGridWidth is 10.
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                // measureWidth * ratio * (bigScale - 1) / 2 reduces to measureWidth *
                // (currentScale - 1) / 2, the width pushed off the left edge by scaling about the
                // center. For example, 720 wide at scale 1.5 gives 180. A touch at 360 with no
                // offsets then maps to (180 + 360) / 1.5 = 360, so the center stays fixed.
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            // toInt truncates toward zero, so positions between -1 and 0 cells fall into cell 0.
            // Cells come from absolute positions, so a 1px move across a boundary gives a step of
            // 1, while a longer move inside one cell gives 0.
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            // Moving right clamps Max to arrayWidthSize and rebuilds Min from the fixed width. For
            // example, with width 72, stickersDX 10, Max 70 and dx 5, Max becomes 72 and Min
            // becomes 62.
            if (dx > 0) {
                if (stickersMaxX + dx >= arrayWidthSize) {
                    stickersMaxX = arrayWidthSize
                } else {
                    stickersMaxX += dx
                }
                stickersMinX = stickersMaxX - stickersDX
            }
            // Moving left clamps Min at 0 and rebuilds Max, so the rectangle keeps its size at
            // either edge.
            if (dx < 0) {
                if (stickersMinX + dx <= 0) {
                    stickersMinX = 0
                } else {
                    stickersMinX += dx
                }
                stickersMaxX = stickersMinX + stickersDX
            }
            if (dy > 0) {
                if (stickersMaxY + dy >= arrayHeightSize) {
                    stickersMaxY = arrayHeightSize
                } else {
                    stickersMaxY += dy
                }
                stickersMinY = stickersMaxY - stickersDY
            }
            if (dy < 0) {
                if (stickersMinY + dy <= 0) {
                    stickersMinY = 0
                } else {
                    stickersMinY += dy
                }
                stickersMaxY = stickersMinY + stickersDY
            }
            // The stored point advances on every handled event, even when no cell was crossed.
            this.oldX = x
            this.oldY = y
            // The listener receives left, top, right and bottom in cell units, and then the view
            // is redrawn.
            viewUpdateListener.onStickersRectChanged(
                stickersMinX,
                stickersMinY,
                stickersMaxX,
                stickersMaxY
            )
            invalidate()
        }
    }

    // Uses the same mapping and clamping as the sticker drag, applied to the template rectangle.
    private fun updateTemplateLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        if (pointInRectTemplateClick(oldX, oldY)) {
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            if (dx > 0) {
                if (templateMaxX + dx >= arrayWidthSize) {
                    templateMaxX = arrayWidthSize
                } else {
                    templateMaxX += dx
                }
                templateMinX = templateMaxX - templateDX
            }
            if (dx < 0) {
                if (templateMinX + dx <= 0) {
                    templateMinX = 0
                } else {
                    templateMinX += dx
                }
                templateMaxX = templateMinX + templateDX
            }
            if (dy > 0) {
                if (templateMaxY + dy >= arrayHeightSize) {
                    templateMaxY = arrayHeightSize
                } else {
                    templateMaxY += dy
                }
                templateMinY = templateMaxY - templateDY
            }
            if (dy < 0) {
                if (templateMinY + dy <= 0) {
                    templateMinY = 0
                } else {
                    templateMinY += dy
                }
                templateMaxY = templateMinY + templateDY
            }
            this.oldX = x
            this.oldY = y
            viewUpdateListener.onTemplateRectChanged(
                templateMinX,
                templateMinY,
                templateMaxX,
                templateMaxY
            )
            invalidate()
        }
    }

    // Uses the same mapping and clamping as the sticker drag, applied to the text rectangle.
    private fun updateTextLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        if (pointInRectTextClick(oldX, oldY)) {
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            if (dx > 0) {
                if (textMaxX + dx >= arrayWidthSize) {
                    textMaxX = arrayWidthSize
                } else {
                    textMaxX += dx
                }
                textMinX = textMaxX - textDX
            }
            if (dx < 0) {
                if (textMinX + dx <= 0) {
                    textMinX = 0
                } else {
                    textMinX += dx
                }
                textMaxX = textMinX + textDX
            }
            if (dy > 0) {
                if (textMaxY + dy >= arrayHeightSize) {
                    textMaxY = arrayHeightSize
                } else {
                    textMaxY += dy
                }
                textMinY = textMaxY - textDY
            }
            if (dy < 0) {
                if (textMinY + dy <= 0) {
                    textMinY = 0
                } else {
                    textMinY += dy
                }
                textMaxY = textMinY + textDY
            }
            this.oldX = x
            this.oldY = y
            viewUpdateListener.onTextRectChanged(
                textMinX,
                textMinY,
                textMaxX,
                textMaxY
            )
            invalidate()
        }
    }

}
