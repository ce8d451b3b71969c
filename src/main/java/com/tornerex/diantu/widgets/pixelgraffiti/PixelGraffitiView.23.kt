package com.tornerex.diantu.widgets.pixelgraffiti

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class PixelGraffitiView(context: Context) : View(context),
    ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    interface OnViewUpdateListener {
        fun onViewUpdate(position:Int,colorArray: HashMap<String, Int>)
        fun onLayerSizeChanged(layerSize: Int)
        fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int)
        fun updateEditMode()
        fun onEditModePaint(x: Int, y: Int, color: Int)
        fun onTextRectClick()
        fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTextCancelClick()
        fun onSingleTapAnim(x: Float, y: Float)
        fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTemplateRectClick()
        fun onTemplateCancelClick()
        fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectClick()
        fun onStickersCancelClick()
        fun onStickersFlipClick()
    }

    interface OnCurrentColorChangeListener {
        fun onCurrentColorChange(color: Int)
    }

    interface OnDrawModeChangeListener {
        fun onDrawModeChange(drawMode: Int)
    }
    lateinit var viewUpdateListener: OnViewUpdateListener

    private var arrayWidthSize: Int = 72

    private var arrayHeightSize: Int = 24
    private var layerList: MutableList<GraffitiPreviewBean> = mutableListOf()
    private var currentLayerPosition:Int = 0

    /**
     * Cells are keyed "x,y" with a colour int. When building transforms, a missing key and
     * TRANSPARENT are treated alike.
     */
    private var currentLayer: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)
    private var currentStepArrayList: MutableList<HashMap<String, Int>> = mutableListOf()
    private var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()
    private var currentLayerStepPositionList: MutableList<Int> = mutableListOf()
    /**
     * 0 before any undo or redo, -1 after varyBack, 1 after varyNext.
     */
    private var varyStep: Int = 0
    lateinit var currentTransformBitmap: Bitmap
    private var transformMinX: Int = 0
    private var transformMinY: Int = 0
    /**
     * Transform bounds default to the whole canvas.
     */
    private var transformMaxX: Int = arrayWidthSize
    private var transformMaxY: Int = arrayHeightSize
    private var currentRevolveAngle: Int = 0

    private var newAngle = 0

    private var areaMinX = 0
    private var areaMinY = 0
    private var areaMaxX = 0
    private var areaMaxY = 0

    private var areaMoveLayer: HashMap<String, Int> = HashMap()

    private var currentLayerCopy: HashMap<String, Int> = HashMap()
    /**
     * The layer before and after the latest transform. varyBack and varyNext switch between them.
     */
    private var oldLayerCopy: HashMap<String, Int> = HashMap()
    private var newLayerCopy: HashMap<String, Int> = HashMap()


    private var newAreaMoveLayer: HashMap<String, Int> = HashMap()

    /**
     * One-level undo of the last transform. It runs only while varyStep is 1 or more, restores
     * oldLayerCopy and leaves varyStep at -1, so only varyNext can follow. With the initial value
     * 0, neither call does anything.
     */
    fun varyBack() {
        if (varyStep < 1) return
        currentLayer = hashMapOf()
        currentLayerCopy = hashMapOf()
        for ((key, value) in oldLayerCopy) {
            currentLayer[key] = value
            currentLayerCopy[key] = value
        }
        when (varyType) {
            3 -> {
                currentRevolveAngle = 0
            }

            // Resets the transform bounds to the full canvas and rebuilds the bitmap and
            // currentLayerCopy cell by cell. Missing cells are written as TRANSPARENT, so both
            // cover every coordinate.
            4 -> {
                transformMinX = 0
                transformMinY = 0
                transformMaxX = arrayWidthSize
                transformMaxY = arrayHeightSize
                currentTransformBitmap =
                    Bitmap.createBitmap(transformMaxX, transformMaxY, Bitmap.Config.ARGB_8888)
                for (x in 0 until arrayWidthSize) {
                    for (y in 0 until arrayHeightSize) {
                        if (currentLayer["${x},${y}"] != null && currentLayer["${x},${y}"] != Color.TRANSPARENT) {
                            currentLayerCopy["${x},${y}"] = currentLayer["${x},${y}"] ?: 0
                            currentTransformBitmap.setPixel(
                                x,
                                y,
                                currentLayer["${x},${y}"] ?: 0
                            )
                        } else {
                            currentLayerCopy["${x},${y}"] = Color.TRANSPARENT
                            currentTransformBitmap.setPixel(x, y, Color.TRANSPARENT)
                        }
                    }
                }
            }

            // transforms of the selected area
            5, 6, 7, 8 -> {
                // Keeps the non-transparent moved cells that lie on the canvas, so varyNext can
                // put them back after the area is cleared below.
                for (x in areaMinX until areaMaxX) {
                    for (y in areaMinY until areaMaxY) {
                        if (x in 0..<arrayWidthSize && y in 0..<arrayHeightSize) {
                            if (areaMoveLayer["${x},${y}"] == Color.TRANSPARENT) continue
                            newAreaMoveLayer["${x},${y}"] = areaMoveLayer["${x},${y}"] ?: 0
                        }
                    }
                }
                if (varyType == 7) {
                    currentRevolveAngle = 0
                }
                areaMinX = 0
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = hashMapOf()
                isAreaSelectorFinish = false
            }

        }
        // The listener is lateinit. This check avoids the exception that reading it before
        // assignment would throw.
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
        }
        varyStep = -1
        invalidate()
    }

    fun varyCancelClick() {
        when (varyType) {
            // transforms of the selected area
            5, 6, 7, 8 -> {
                currentLayer = hashMapOf()
                for ((key, value) in currentLayerCopy) {
                    currentLayer[key] = value
                }
                // Overlays the floating area onto the copy. Transparent cells and cells outside
                // areaMin to areaMax (exclusive) are dropped. Keys must be "x,y" integers, or
                // toInt throws.
                for ((key, value) in areaMoveLayer) {
                    if (value == Color.TRANSPARENT) continue
                    val x = key.split(",")[0].toInt()
                    val y = key.split(",")[1].toInt()
                    if (x < areaMinX || y < areaMinY || x >= areaMaxX || y >= areaMaxY) continue
                    currentLayer[key] = value
                }
                // Records the merged result as a new step and mirrors it into the layer's preview.
                currentStepArrayList.add(currentLayer)
                layerStepList[currentLayerPosition] = currentStepArrayList
                // 更新 preview map
                val preview = layerList[currentLayerPosition]
                preview.layer = currentLayer
                layerList[currentLayerPosition] = preview
                if (::viewUpdateListener.isInitialized) {
                    viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
                }

                isAreaSelectorFinish = false
            }

        }
        // Resets all transform state whatever varyType was, so the next transform starts from the
        // full canvas with no angle.
        oldWholeMoveX = 0f
        oldWholeMoveY = 0f
        currentLayerCopy = hashMapOf()
        currentRevolveAngle = 0
        transformMinX = 0
        transformMinY = 0
        transformMaxX = arrayWidthSize
        transformMaxY = arrayHeightSize
        areaMinX = 0
        areaMinY = 0
        areaMaxX = 0
        areaMaxY = 0
        areaMoveLayer = hashMapOf()
        varyType = 0
        updateStepList()
        invalidate()
    }

    // kind of transform in progress, 0 when none
    private var varyType: Int = 0

    /**
     * One-level redo. It runs only after varyBack has set varyStep to -1, and reapplies
     * newLayerCopy plus, for area transforms, the cells varyBack saved into newAreaMoveLayer.
     */
    fun varyNext() {
        if (varyStep >= 0) return
        currentLayer = hashMapOf()
        currentLayerCopy = hashMapOf()
        for ((key, value) in newLayerCopy) {
            currentLayer[key] = value
            currentLayerCopy[key] = value
        }
        when (varyType) {
            3 -> {
                currentRevolveAngle = newAngle
            }

            4 -> {
                transformMinX = 0
                transformMinY = 0
                transformMaxX = arrayWidthSize
                transformMaxY = arrayHeightSize
                currentTransformBitmap =
                    Bitmap.createBitmap(transformMaxX, transformMaxY, Bitmap.Config.ARGB_8888)
                for (x in 0 until arrayWidthSize) {
                    for (y in 0 until arrayHeightSize) {
                        if (currentLayer["${x},${y}"] != null && currentLayer["${x},${y}"] != Color.TRANSPARENT) {
                            currentLayerCopy["${x},${y}"] = currentLayer["${x},${y}"] ?: 0
                            currentTransformBitmap.setPixel(
                                x,
                                y,
                                currentLayer["${x},${y}"] ?: 0
                            )
                        } else {
                            currentLayerCopy["${x},${y}"] = Color.TRANSPARENT
                            currentTransformBitmap.setPixel(x, y, Color.TRANSPARENT)
                        }
                    }
                }
            }

            // transforms of the selected area
            5, 6, 7, 8 -> {
                if (varyType == 7) {
                    currentRevolveAngle = newAngle
                }
                areaMinX = 0
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = hashMapOf()
                for ((key, value) in newAreaMoveLayer) {
                    currentLayer[key] = value
                    currentLayerCopy[key] = value
                }
                isAreaSelectorFinish = false
            }

        }
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
        }
        varyStep = 1
        invalidate()
    }

    private var oldWholeMoveX = 0f
    private var oldWholeMoveY = 0f


    private var isAreaSelectorFinish = false

    private var isAnimationItem: Boolean = false
    private var isPreview:Boolean = false
    fun isAnimationItem(boolean: Boolean) {
        isAnimationItem = boolean
    }
    fun isPreview(boolean: Boolean) {
        isPreview = boolean
    }
    fun isEmoji(text: String): Boolean {
        // length counts UTF-16 units, so only two-unit strings are considered. Each unit must be
        // an identifier character, a zero-width joiner or variation selector-16.
        if (text.length != 2) {
            return false
        }
        for (i in 0 until text.length) {
            val codePoint = text.codePointAt(i)
            // 0x200D: zero-width joiner, 0xFE0F: variation selector-16
            if (!Character.isUnicodeIdentifierPart(codePoint) && !Character.isUnicodeIdentifierStart(codePoint)
                && codePoint != 0x200D && codePoint != 0xFE0F
            ) {
                return false
            }
        }
        return true
    }

    /**
     * position must be an existing index. The replacement is sized to the current array
     * dimensions.
     */
    fun setLayer(layer: HashMap<String, Int>, position: Int) {
        layerList[position] = (GraffitiPreviewBean(layer, arrayWidthSize, arrayHeightSize))
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(position,layerList[position].layer)
        }
        invalidate()
    }
    fun addLayer(layout: GraffitiPreviewBean) {
        // At most 10 layers. The listener hears the size even when the add is refused.
        if (layerList.size < 10) {
            layerList.add(layout)
            currentLayerPosition = layerList.size - 1
            currentLayer = layerList[currentLayerPosition].layer
            // The new layer's history starts with its own map at step 0.
            layerStepList.add(mutableListOf(currentLayer))
            currentLayerStepPositionList.add(0)
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
        } else {
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
        }
    }

    /**
     * Maps an angle to a point on the border of a width-by-height rectangle, moving clockwise from
     * the top middle. Each 45 degrees covers half a side, so the corners sit at 45, 135, 225 and
     * 315 whatever the aspect ratio. Returns that point followed by its mirror through the centre.
     * Example: 100 by 40 at 90 degrees gives (100, 20, 0, 20).
     */
    fun getAngleXY(width: Float, height: Float, currentAngle: Float): FloatArray {
        val tempAngle = currentAngle % 360f

        // Kotlin's % keeps the sign of the dividend, so -90 becomes 270 here.
        val normalizedAngle = if (tempAngle < 0) tempAngle + 360 else tempAngle
        var x = 0f
        var y = 0f
        if (normalizedAngle >= 0 && normalizedAngle <= 45) {
            x = width / 2 + normalizedAngle / 45 * (width / 2)
            y = 0f
        } else if (normalizedAngle <= 90) {
            x = width
            y = (height / 2 * ((normalizedAngle - 45) / 45))
        } else if (normalizedAngle <= 135) {
            x = width
            y = (normalizedAngle - 90) / 45 * (height / 2) + height / 2
        } else if (normalizedAngle <= 180) {
            x = (1 - (normalizedAngle - 135) / 45) * (width / 2) + width / 2
            y = height
        } else if (normalizedAngle <= 225) {
            x = width / 2 - (normalizedAngle - 180) / 45 * (width / 2)
            y = height
        } else if (normalizedAngle <= 270) {
            x = 0f
            y = (height - height / 2 * ((normalizedAngle - 225) / 45))
        } else if (normalizedAngle <= 315) {
            x = 0f
            y = height / 2 - (normalizedAngle - 270) / 45 * (height / 2)
        } else {
            x = width / 2 * ((normalizedAngle - 315) / 45)
            y = 0f
        }
        return floatArrayOf(x, y, width - x, height - y)
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    /**
     * Returning false tells ScaleGestureDetector the event was not handled, so it keeps
     * accumulating the scale change.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {

        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }


    override fun onDown(event: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {

        return true
    }

    fun verticalFlipLayer(position: Int) {
        val previewBean = layerList[position].copy()
        var newArray = mapOfColor(arrayWidthSize, arrayHeightSize)
        for (x in 0 until arrayWidthSize) {
            for (y in 0 until arrayHeightSize) {
                // Both branches send row y to arrayHeightSize-1-y. With 24 rows, row 0 goes to 23
                // and row 12 goes to 11. Cells absent from the source keep the value mapOfColor
                // gave them.
                if (y < arrayHeightSize/2) {
                    previewBean.layer["${x},${y}"]?.let { newArray.put("${x},${arrayHeightSize-1-y}",it) }
                }else{
                    previewBean.layer["${x},${y}"]?.let { newArray.put("${x},${abs(y-(arrayHeightSize-1))}",it) }
                }
            }
        }
        previewBean.layer  = newArray
        layerList[position] = previewBean.copy()
        val newLayerStepArray = layerStepList[position]
        layerStepList.add(position,newLayerStepArray)
        val newCurrentLayerStepPosition = currentLayerStepPositionList[position]
        currentLayerStepPositionList.add(position,newCurrentLayerStepPosition)
        if (currentLayerPosition == position) {
            currentLayer = newArray
            updateStepList()
        }
        invalidate()
    }
}
