package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A text template placed from the frame editor's template panel: the server stand-in lists the
 * template of the canvas size and holds its Lottie file; picking it renders it with the typed text
 * onto the frames from the current one, and its edit panel renders it again with a new text
 * (native graphics: Lottie draws into the frame bitmaps).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraffitiFragmentShowTemplateAddTest {
    @get:Rule val stand = ServerRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPickedTemplateIsPlacedOnTheFrames_andItsTextEdited() {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(screen, Intent(app, screen)).setup().visible().get() as FragmentActivity
        idle()
        val strip = activity.findViewById<RecyclerView>(R.id.rv_graffiti_animation)
        strip.measure(0, 0)
        strip.layout(0, 0, 2000, 200)
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        activity.findViewById<View>(R.id.choose_drawable).performClick()
        assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is GraffitiFragment && it.isResumed } })
        val editor = activity.supportFragmentManager.fragments.first { it is GraffitiFragment } as GraffitiFragment
        val panel = editor.textTemplateDataBiding

        // the template tool opens the panel with the server's templates of the 64 x 16 canvas
        editor.mViewBiding.root.findViewById<View>(R.id.cl_template).performClick()
        assertEquals(View.VISIBLE, panel.templateDataPanel.visibility)
        val list = panel.rvtemplate
        assertTrue(waitFor { idle(); list.adapter!!.itemCount == 1 })
        panel.etTemplateText.setText("HI")
        list.measure(0, 0)
        list.layout(0, 0, 1000, 120)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val model = editor.mViewModel
        assertTrue(waitFor { idle(); model.templatePreviewList.isNotEmpty() && panel.templateDataPanel.visibility == View.GONE })
        val placed = model.templatePreviewList.single()
        assertEquals("tp1", placed.tId)
        assertEquals("HI", placed.text)
        assertTrue(placed.isCheck)
        // the template's 10 frames end at 9.99 in Lottie, so 9 whole frames from the edited (second) frame:
        // the animation grows to 10 frames (plus the strip's add slot)
        assertEquals(1, placed.sIdx)
        assertEquals(9, placed.eIdx)
        assertEquals(11, model.frameList.size)
        assertTrue(model.lotties["tp1"]!!.contains("\"t\":\"TEXT\""))
        val canvas = editor.mViewBiding.pixelGraffitiView1
        assertTrue(canvas.isTemplateMode)
        assertEquals(64, canvas.templateMaxX)
        assertTrue(canvas.textTemplatePreview.values.any { it != 0 })
        assertTrue(model.frameList[9].templatePreview.values.any { it != 0 })

        // a tap on the placed template opens its edit panel; the commit renders it again with the new text
        val before = HashMap(canvas.textTemplatePreview)
        canvas.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 640, 160)
        canvas.currentScale = 1f
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320f, 80f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 320f, 80f, 0))
        idle()
        assertEquals(View.VISIBLE, panel.layoutTemplateEdit.visibility)
        panel.etTemplateText.setText("HELLO")
        panel.root.findViewById<View>(R.id.iv_template_commit).performClick()
        assertTrue(waitFor { idle(); model.templatePreviewList.single().text == "HELLO" && panel.layoutTemplateEdit.visibility == View.GONE })
        assertTrue(canvas.textTemplatePreview.values.any { it != 0 })
        assertNotEquals(before, canvas.textTemplatePreview)

        // the panel's finish leaves template mode: a tap paints with the pen again
        panel.root.findViewById<View>(R.id.tv_template_finish).performClick()
        assertFalse(canvas.isTemplateMode)
        assertEquals(View.GONE, panel.templateDataPanel.visibility)
        canvas.currentColor = android.graphics.Color.GREEN
        canvas.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 640, 160)
        canvas.currentScale = 1f
        val t2 = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, 305f, 85f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t2, t2 + 50, MotionEvent.ACTION_UP, 305f, 85f, 0))
        idle()
        assertEquals(android.graphics.Color.GREEN, model.frameList[model.currentFramePosition].preview["30,8"])
    }
}
