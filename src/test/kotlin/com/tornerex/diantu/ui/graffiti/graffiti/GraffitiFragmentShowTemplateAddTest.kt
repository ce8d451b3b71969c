package com.tornerex.diantu.ui.graffiti.graffiti

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
    @After fun close() = closeAnimations()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPickedTemplateIsPlacedOnTheFrames_andItsTextEdited() {
        val activity = openAnimationWithNewFrame()
        val editor = openFrameEditor(activity)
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
        tapCanvas(canvas, 320f, 80f)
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
        tapCanvas(canvas, 305f, 85f)
        assertEquals(android.graphics.Color.GREEN, model.frameList[model.currentFramePosition].preview["30,8"])
    }

    @Test
    fun anEditedTemplatesRowIsUpdatedOnTheMainThread() {
        val activity = openAnimationWithNewFrame()
        val editor = openFrameEditor(activity)
        val panel = editor.textTemplateDataBiding
        editor.mViewBiding.root.findViewById<View>(R.id.cl_template).performClick()
        val list = panel.rvtemplate
        assertTrue(waitFor { idle(); list.adapter!!.itemCount == 1 })
        panel.etTemplateText.setText("HI")
        list.measure(0, 0)
        list.layout(0, 0, 1000, 120)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val model = editor.mViewModel
        assertTrue(waitFor { idle(); model.templatePreviewList.isNotEmpty() && panel.templateDataPanel.visibility == View.GONE })

        // the edit panel's commit: the selector row of the placed template changes on the main thread
        val threads = mutableListOf<Thread>()
        editor.textTemplateSelectorAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { threads.add(Thread.currentThread()) }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { threads.add(Thread.currentThread()) }
        })
        tapCanvas(editor.mViewBiding.pixelGraffitiView1, 320f, 80f)
        panel.etTemplateText.setText("HELLO")
        panel.root.findViewById<View>(R.id.iv_template_commit).performClick()
        assertTrue(waitFor { idle(); model.templatePreviewList.single().text == "HELLO" && panel.layoutTemplateEdit.visibility == View.GONE })
        assertTrue(threads.isNotEmpty())
        assertTrue(threads.all { it == Looper.getMainLooper().thread })
    }
}
