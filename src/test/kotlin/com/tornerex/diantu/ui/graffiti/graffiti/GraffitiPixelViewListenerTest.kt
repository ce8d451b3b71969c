package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import com.tornerex.diantu.ui.graffiti.animation.paintGreenCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTapOnTheCanvas_updatesTheLayerPreviewAndSavesTheFrame() {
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
