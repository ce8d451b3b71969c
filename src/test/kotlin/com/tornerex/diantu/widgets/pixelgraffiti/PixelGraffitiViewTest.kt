/*
 * Exercises PixelGraffitiView directly with synthesized touches on a fixed layout. setUp lays the
 * view out at 720 x 240 px with scale 1, loads one 72 x 24 layer and opens it, as the frame editor
 * does. That gives cells of 10 px, and currentLayer holds that layer with cells keyed "x,y". Only
 * onEditModePaint is recorded; every other callback is a no-op. The tests resize the grid and tap
 * outside it, undo and redo a stroke, and paint with brush size 2. Each test gets a new instance,
 * so the recorded paints start empty.
 */
package com.tornerex.diantu.widgets.pixelgraffiti

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PixelGraffitiViewTest {
    private lateinit var view: PixelGraffitiView
    /**
     * Holds each onEditModePaint call as (x, y, color).
     */
    private val painted = mutableListOf<Triple<Int, Int, Int>>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = PixelGraffitiView(activity)
        activity.setContentView(view)
        // 72 x 24 cells on 720 x 240 px: 10 px a cell, at scale 1
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 240)
        // Set after layout, so the test's cell size of 10 px holds.
        view.currentScale = 1f
        // as the frame editor loads a frame: one layer, then that layer opened
        view.layerList = mutableListOf()
        // The layer's colour map comes from mapOfColor; the undo test expects an unpainted cell to
        // read 0.
        view.addLayer(GraffitiPreviewBean(view.mapOfColor(72, 24), 72, 24))
        // Opening the layer is what makes currentLayer refer to it.
        view.clickLayer(0)
        view.viewUpdateListener = object : PixelGraffitiView.OnViewUpdateListener {
            override fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>) {}
            override fun onEditModePaint(x: Int, y: Int, color: Int) { painted.add(Triple(x, y, color)) }
            override fun updateEditMode() {}
            override fun onLayerSizeChanged(layerSize: Int) {}
            override fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int) {}
            override fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
            override fun onTextRectClick() {}
            override fun onTextCancelClick() {}
            override fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
            override fun onTemplateRectClick() {}
            override fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
            override fun onTemplateCancelClick() {}
            override fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
            override fun onStickersFlipClick() {}
            override fun onStickersCancelClick() {}
            override fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {}
            override fun onStickersRectClick() {}
            override fun onSingleTapAnim(x: Float, y: Float) {}
        }
    }

    /**
     * Down and up at the same point, with the up 50 ms later; idling then runs any work the view
     * posted for the gesture.
     */
    private fun tap(x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun tapOutsideTheGridPaintsNothing() {
        view.currentColor = Color.GREEN
        // With 16 rows on the 300 px height used next, each cell is 300 / 16 = 18.75 px; centred
        // on 720 px, that leaves (720 - 300) / 2 = 210 px of margin on each side.
        view.changeArraySize(16, 16)
        view.layout(0, 0, 720, 300)
        // Scale is set again after the new layout.
        view.currentScale = 1f
        // 16 x 16 cells of 18.75 px, centred: the grid spans x 210..510
        tap(100f, 100f)
        // x = 100 lies left of 210, so no cell is reported.
        assertTrue(painted.isEmpty())
    }

    @Test
    fun undoRestoresTheLayerBeforeTheStroke() {
        view.currentColor = Color.BLUE
        // lifting the finger records the stroke as one step
        tap(15f, 15f)
        assertEquals(Color.BLUE, view.currentLayer["1,1"])
        // stepRevoke undoes the stroke and stepForward redoes it.
        view.stepRevoke()
        assertEquals(0, view.currentLayer["1,1"])
        view.stepForward()
        assertEquals(Color.BLUE, view.currentLayer["1,1"])
    }

    @Test
    fun brushSizeTwoPaintsATwoByTwoBlock() {
        view.currentColor = Color.RED
        view.panSize = 2
        // 55 / 10 = 5 and 35 / 10 = 3 give cell 5,3; the block runs right and down from it.
        tap(55f, 35f)
        // Set equality ignores order, but it also requires that no other cell turned red.
        assertEquals(setOf("5,3", "6,4", "6,3", "5,4"), view.currentLayer.filterValues { it == Color.RED }.keys)
    }
}
