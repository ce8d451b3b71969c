package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import com.tornerex.diantu.ui.graffiti.animation.paintGreenCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The canvas listener the frame editor sets: a stroke on the canvas updates the selected layer's
 * preview and saves the frame at once, while the editor is still open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiPixelViewListenerTest {
    @get:Rule val stand = ServerRule()
    @After fun close() = closeAnimations()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTapOnTheCanvas_updatesTheLayerPreviewAndSavesTheFrame() {
        val activity = openAnimationWithNewFrame()
        val editor = openFrameEditor(activity)

        val canvas = editor.mViewBiding.pixelGraffitiView1

        paintGreenCell(canvas)
        idle()

        // no back key: the listener alone brought the cell into the layer preview and the frame
        assertTrue(editor.isAdded)
        assertEquals(Color.GREEN, editor.previewAdapter.getItem(0)!!.layer["5,3"])
        val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        val frame = model.frameList[model.currentFramePosition]
        assertFalse(frame.isEmpty)
        assertEquals(Color.GREEN, frame.preview["5,3"])
    }
}
