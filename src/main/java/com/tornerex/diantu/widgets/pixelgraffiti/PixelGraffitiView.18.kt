package com.tornerex.diantu.widgets.pixelgraffiti

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.min

// This file shows part of the PixelGraffitiView class. This part handles the grid layout
// and the gesture callbacks: long press, scale, scroll and single tap.
// Members used here that are declared in other parts of the class:
//   private fun pointInRectStickersClick(x: Float, y: Float): Boolean
//   private fun pointInRectTemplateClick(x: Float, y: Float): Boolean
//   private fun pointInRectTextClick(x: Float, y: Float): Boolean
//   private fun updateAreaCopy(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateAreaMove(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateAreaRevolve(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateAreaTransform(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateArray(x: Float, y: Float)
//   private fun updateArrayScroll(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateFigure(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateStickersLayer(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateTemplateLayer(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateTextLayer(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateWholeCopy(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateWholeMove(x: Float, y: Float, x1: Float, y1: Float)
//   private fun updateWholeTransform(x: Float, y: Float, x1: Float, y1: Float)
//   fun setCurrentScale(value: Float)
//   interface OnViewUpdateListener
class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    private var measureWidth: Int = 0
    private var measureHeight: Int = 0 // View宽高
    private var arrayWidthSize: Int = 72 // 像素点宽格数
    private var arrayHeightSize: Int = 24 // 像素点高格数
    private var pixelGridWidth: Float = 0f // 像素块宽度
    private var pixelGridHeight: Float = 0f // 像素块高度

    private var drawMode: Int = 0 //绘制模式
    private var varyType: Int = 0 //作用区域类型，选区或作品region or whole 以及当前所做动作类型即move / copy

    // 绘制模式取值，由类的其他部分赋值
    private var PAN_MODE: Int = 0
    private val ERASER_MODE: Int
    private val FIGURE_MODE: Int
    private val MIRROR_MODE: Int

    private var isTextDelete = false
    private var isTextScale = false
    private var isTextMode = false // 在文字操作
    private var isTemplateDelete = false
    private var isTemplateMode = false // 在模板层
    private var isTemplateEdit = false //x,y位于编辑点内
    private var isTemplateScale = false //位于缩放点内
    private var isStickersFlip = false
    private var isStickersDelete = false
    private var isStickersMode = false // 在贴纸层操作
    private var isScroll = false //放大模式并移动作品
    private var isPreview = false //作品预览

    private var lastScrollX: Float = 0f
    private var lastScrollY: Float = 0f

    private var currentScale: Float = 1.01f // 缩放

    private var currentOffsetX = 0f //作品右移
    private var currentOffsetY = 0f //作品下移

    private var bigScale: Float = 2.0f //作品最大放大倍数为1+bigScale

    private var translateX: Float = 0f //X轴平移实际宽
    private var translateY: Float = 0f //Y轴平移实际宽

    /** 作品监听*/
    lateinit var viewUpdateListener: OnViewUpdateListener

    private var isOld = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        measureWidth = right - left
        measureHeight = bottom - top
        //运行避免像素块出现非正方形
        if (isPreview) {
            // Cells stay square in every branch. Square grids and 2:1 grids in a landscape view
            // fit the height; all others fit the width.
            if (arrayWidthSize == arrayHeightSize) {
                pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
                pixelGridWidth = pixelGridHeight
            } else if ((arrayWidthSize / arrayHeightSize) == 2 && measureWidth > measureHeight) {
                pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
                pixelGridWidth = pixelGridHeight
            } else {
                pixelGridWidth = measureWidth.toFloat() / arrayWidthSize
                pixelGridHeight = pixelGridWidth
            }
        } else {
            pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
            pixelGridWidth = pixelGridHeight
            // Integer division, so 72/24 and 48/16 both give 3. Grids at least three times wider
            // than tall size cells by width: a 1080x400 view gives 15 instead of 400/24 ≈ 16.7,
            // which would need 1200 px across.
            if (arrayWidthSize / arrayHeightSize >= 3) {
                pixelGridWidth = measureWidth.toFloat() / arrayWidthSize
                pixelGridHeight = pixelGridWidth
            }
        }
        // Centres the grid; the offsets turn negative if the grid is larger than the view. With
        // 1080x400 and 72x24 cells of 15, translateX is 0 and translateY is (400 - 360) / 2 = 20.
        translateX = (measureWidth - pixelGridWidth * arrayWidthSize) / 2
        translateY = (measureHeight - pixelGridHeight * arrayHeightSize) / 2
    }

    override fun onLongPress(event: MotionEvent) {
        // Uses the same layer priority as scrolling. Unlike a single tap, a long press opens the
        // layer action without a hit test on its rectangle.
        when {

            //文字图层操作
            isTextMode -> {
                if (::viewUpdateListener.isInitialized && !isTextDelete) {
                    viewUpdateListener.onTextRectClick()
                }

            }
            //模板图层操作
            isTemplateMode -> {
                if (::viewUpdateListener.isInitialized && !isTemplateDelete) {
                    viewUpdateListener.onTemplateRectClick()
                }
            }
            //贴纸图层操作
            isStickersMode -> {
                if (::viewUpdateListener.isInitialized && !isStickersFlip && !isStickersDelete) {
                    viewUpdateListener.onStickersRectClick()
                }

            }
            //根据当前绘制模式类型绘制状态
            else -> {
                updateArray(event.x, event.y)
            }

        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        isOld = false
        // Returning true makes the detector measure each scaleFactor from the previous event, so
        // multiplying compounds the steps. The scale is capped at 1 + bigScale, which is 3.0 by
        // default. There is no lower bound here.
        setCurrentScale(currentScale * detector.scaleFactor)
        //限制最大缩放
        if (currentScale > 1 + bigScale) {
            setCurrentScale(1 + bigScale)
        }
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Zero means unset, so the first scroll event seeds the start point. A real touch at
        // exactly x = 0 or y = 0 is also treated as unset.
        if (lastScrollX == 0f) {
            lastScrollX = e2.x
        }
        if (lastScrollY == 0f) {
            lastScrollY = e2.y
        }
        val beginX = e1.pointerCount
        val endX = e2.pointerCount
        if (e2.pointerCount == 2) {
            isScroll = true
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the work with the fingers.
            currentOffsetX -= distanceX
            // Offsets are clamped to half the view size times bigScale: with width 1080 and
            // bigScale 2, currentOffsetX stays within ±1080.
            currentOffsetX = min(currentOffsetX, measureWidth * bigScale / 2)
            currentOffsetX = max(currentOffsetX, -measureWidth * bigScale / 2)
            currentOffsetY -= distanceY
            currentOffsetY = min(currentOffsetY, measureHeight * bigScale / 2)
            currentOffsetY = max(currentOffsetY, -measureHeight * bigScale / 2)
            // Below scale 1 the work can't be panned, so the offsets snap back to zero.
            if (currentScale < 1) {
                currentOffsetX = 0f
                currentOffsetY = 0f
                invalidate()
            } else {
                invalidate()
            }
        } else if (isScroll) {
            //缩放模式时，滚动仅时移动作品判断
        } else {
            // Layer modes are checked in a fixed order, text then template then stickers, and
            // drawing only happens when none is active.
            when {
                //文字图层操作
                isTextMode -> {
                    if (!isTextDelete && !isTextScale) {
                        updateTextLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //模板图层操作
                isTemplateMode -> {
                    if (!isTemplateDelete && !isTemplateScale && !isTemplateEdit) {
                        updateTemplateLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //贴纸图层操作
                isStickersMode -> {
                    if (!isStickersDelete && !isStickersFlip) {
                        updateStickersLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //根据当前绘制模式类型绘制状态
                else -> {
                    when (varyType) {
                        //全选之移动
                        1 -> {
                            updateWholeMove(e1.x, e1.y, e2.x, e2.y)
                        }
                        //全选之复制
                        2 -> {
                            updateWholeCopy(e1.x, e1.y, e2.x, e2.y)
                        }
                        //该类型下滑动不作处理
                        3 -> {
                        }
                        //全选之缩放旋转
                        4 -> {
                            updateWholeTransform(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之移动
                        5 -> {
                            updateAreaMove(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之复制
                        6 -> {
                            updateAreaCopy(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之翻转
                        7 -> {
                            updateAreaRevolve(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之缩放旋转
                        8 -> {
                            updateAreaTransform(e1.x, e1.y, e2.x, e2.y)
                        }
                        //非选区，作品之绘制
                        else -> {
                            if (drawMode == PAN_MODE || drawMode == ERASER_MODE) {
                                // Pan and eraser draw from the last recorded scroll point rather
                                // than the gesture start. Figure mode uses e1 so the shape spans
                                // from the down point to the current one, and mirror mode only
                                // marks the current point.
                                updateArrayScroll(lastScrollX, lastScrollY, e2.x, e2.y)
                            } else if (drawMode == FIGURE_MODE) {
                                updateFigure(e1.x, e1.y, e2.x, e2.y)
                            } else if (drawMode == MIRROR_MODE) {
                                updateArray(e2.x, e2.y)
                            }
                        }
                    }
                }

            }

        }
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when {

            //文字图层操作
            isTextMode -> {
                // The listener fires only when the tap lands inside the layer rectangle and the
                // layer is not in delete mode (or flip mode for stickers).
                if (::viewUpdateListener.isInitialized && !isTextDelete && pointInRectTextClick(event.x, event.y)) {
                    viewUpdateListener.onTextRectClick()
                }

            }
            //模板图层操作
            isTemplateMode -> {
                if (::viewUpdateListener.isInitialized && !isTemplateDelete && pointInRectTemplateClick(event.x, event.y)) {
                    viewUpdateListener.onTemplateRectClick()
                }
            }
            //贴纸图层操作
            isStickersMode -> {
                if (::viewUpdateListener.isInitialized && !isStickersFlip && !isStickersDelete && pointInRectStickersClick(event.x, event.y)) {
                    viewUpdateListener.onStickersRectClick()
                }

            }
            //根据当前绘制模式类型绘制状态
            else -> {
                updateArray(event.x, event.y)
            }

        }
        // Returns false, so the tap is not reported as consumed even when it drew or fired the
        // listener.
        return false
    }

}
