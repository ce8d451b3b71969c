package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/**
 * The frame editor's sticker panel: the server's stickers are listed, a tapped one is downloaded
 * and placed on the canvas and on the animation's frames.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiFragmentStickersTest {
    @get:Rule val stand = ServerRule()
    @After fun close() = closeAnimations()

    private lateinit var activity: FragmentActivity

    /** The editor as the animation screen opens it, with the server's 2 x 2 red sticker tapped. */
    private fun placeSticker(): GraffitiFragment {
        // a 2 x 2 red GIF that the server holds as a sticker
        val gif = ByteArrayOutputStream()
        AnimatedGifEncoder().apply {
            start(gif)
            addFrame(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
            finish()
        }
        val store = stand.server.store
        store.insert("templateImage", linkedMapOf("id" to "st1", "pic" to store.hold("st1.gif", gif.toByteArray(), "image/gif")))
        return tapSticker(0)
    }

    /** The editor as the animation screen opens it, with the sticker at that place of the panel tapped. */
    private fun tapSticker(position: Int): GraffitiFragment {
        activity = openAnimationWithNewFrame()
        val editor = openFrameEditor(activity)

        editor.mViewBiding.root.findViewById<View>(R.id.iv_stickers).performClick()
        val list = editor.stickersBiding.rvStickers
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 64)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(waitFor { editor.mViewBiding.pixelGraffitiView1.isStickersMode })
        return editor
    }

    @Test
    fun aTappedSticker_isPlacedOnTheCanvasAndTheFrame() {
        val canvas = placeSticker().mViewBiding.pixelGraffitiView1
        assertEquals(Color.RED, canvas.stickersPreview["1,1"])
        assertEquals(0, canvas.stickersPreview["2,0"])
        assertEquals(2, canvas.stickersMaxX)
        val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        assertEquals("st1", model.stickersPreviewList.single().ID)
        assertEquals(Color.RED, model.frameList[model.currentFramePosition].stickersPreview["0,0"])
    }

    @Test
    fun theSeededSticker_placesItsPicture() {
        // the server's seed sticker ti1: a 64 x 16 frame of red and yellow cells, clear inside
        val canvas = tapSticker(0).mViewBiding.pixelGraffitiView1
        assertEquals(Color.RED, canvas.stickersPreview["0,0"])
        assertEquals(Color.YELLOW, canvas.stickersPreview["1,0"])
        assertEquals(0, canvas.stickersPreview["5,5"] ?: 0)
        assertEquals(64, canvas.stickersMaxX)
    }

    @Test
    fun aFrameSwitchReloadsTheStickerLayer_andTheEditPanelsFinishReturnsThePen() {
        val editor = placeSticker()
        val canvas = editor.mViewBiding.pixelGraffitiView1
        val model = editor.mViewModel
        val placedOn = model.currentFramePosition
        // the strip's add slot opens a new frame, which the one-frame sticker does not reach; back on its frame it shows again
        val strip = editor.mViewBiding.rvFrame
        fun frameAt(position: Int): View {
            strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 2000, 64)
            return strip.findViewHolderForAdapterPosition(position)!!.itemView
        }
        frameAt(editor.animFrameAdapter.itemCount - 1).performClick()
        assertNotEquals(placedOn, model.currentFramePosition)
        assertEquals(0, canvas.stickersPreview["0,0"])
        editor.clickTime = 0
        frameAt(placedOn).performClick()
        assertEquals(Color.RED, canvas.stickersPreview["0,0"])

        // a tap on the sticker opens its edit panel; its finish leaves sticker mode, and the pen paints again
        canvas.currentColor = Color.GREEN
        tapCanvas(canvas, 5f, 5f)
        assertEquals(View.VISIBLE, editor.stickersBiding.editPanel.visibility)
        editor.stickersBiding.root.findViewById<View>(R.id.tv_stickers_finish).performClick()
        assertFalse(canvas.isStickersMode)
        assertEquals(View.GONE, editor.stickersBiding.editPanel.visibility)
        tapCanvas(canvas, 305f, 85f)
        assertEquals(Color.GREEN, model.frameList[placedOn].preview["30,8"])
    }

    @Test
    fun theStickersDeleteCorner_takesItOffTheCanvasAndTheFrames() {
        val editor = placeSticker()
        val canvas = editor.mViewBiding.pixelGraffitiView1
        // the delete handle sits at the sticker's top right corner (cell 2,0)
        tapCanvas(canvas, 25f, 5f)
        assertTrue(editor.mViewModel.stickersPreviewList.isEmpty())
        assertEquals(0, canvas.stickersPreview["0,0"])
        assertEquals(0, editor.mViewModel.frameList[editor.mViewModel.currentFramePosition].stickersPreview["0,0"])
    }

    @Test
    fun theReopenedEditor_showsThePlacedStickerOnce() {
        val editor = placeSticker()
        editor.onKeyDown()
        assertTrue(waitFor { !editor.isAdded })
        val again = openFrameEditor(activity)

        val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        assertEquals(1, model.stickersPreviewList.size)
        assertEquals(Color.RED, again.mViewBiding.pixelGraffitiView1.stickersPreview["0,0"])
    }
}
