/*
 * Drives GraffitiFragment inside a bare AppCompatActivity. open() first fills the activity-scoped
 * GraffitiAnimationViewModel with 16 x 16 blank frames and only then adds the fragment, so the
 * fragment starts from that state. Each test acts on the fragment's views: canvas touches, strip
 * and layer-list clicks, dialog buttons. It then reads the result from the model, the adapters or
 * the canvas, idling the main looper in between so posted work has run. layerOperation reaches the
 * layer dialog by a long press and serves the copy, hide and copy-to-frame tests.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.testsupport.english
import com.tornerex.diantu.testsupport.tapMiddle
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import com.tornerex.diantu.ui.graffiti.animation.paintGreenCell
import com.tornerex.diantu.ui.graffiti.color.ColorPickerActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.diantu.data.bean.ColorEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.tornerex.stub.device.LedDevice
import org.robolectric.shadows.ShadowDialog

/**
 * The frame editor as the animation screen opens it: the shared view model holds the frames and
 * the current one; a tap paints a cell; back saves the frame into the animation and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiFragmentTest {

    /**
     * Runs every task queued on Robolectric's paused main looper, so work posted by a click or
     * touch has finished before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a blank frame: all 256 "x,y" keys map to 0. The single layer and the frame preview
     * each get their own HashMap copy, so the two are distinct map objects.
     */
    private fun frame(): GraffitiAnimationEntity {
        val blank = HashMap<String, Int>()
        for (x in 0 until 16) for (y in 0 until 16) blank["$x,$y"] = 0
        return GraffitiAnimationEntity(listOf(GraffitiPreviewBean(HashMap(blank), 16, 16)), HashMap(blank), 16, 16)
    }

    /**
     * Tests read the fragment's results from this instance, so they rely on the fragment resolving
     * the same activity-scoped view model.
     */
    private lateinit var model: GraffitiAnimationViewModel
    /**
     * Kept so a test can recreate the activity and then look up the restored fragment.
     */
    private lateinit var screen: ActivityController<AppCompatActivity>

    /**
     * The model's sizes and frames are set before the commit so the fragment's set-up sees them.
     * commitNow attaches the fragment synchronously, and idle() runs whatever that posted.
     */
    private fun open(): GraffitiFragment {
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen.get()
        model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        model.arrayWidthSize = 16
        model.arrayHeightSize = 16
        // one frame plus the strip's "add" slot, as the animation screen hands them over
        model.frameList = arrayListOf(frame(), frame())
        // Index 0 is the real frame; index 1 is the add slot.
        model.currentFramePosition = 0
        val fragment = GraffitiFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    @Test
    fun tapPaintsTheFrame_andBackSavesItIntoTheAnimation() {
        val fragment = open()

        val canvas = fragment.mViewBiding.pixelGraffitiView1
        assertEquals(16, canvas.arrayWidthSize)
        // Two strip items (the frame and the add slot) but one layer item, the frame's only layer.
        assertEquals(2, fragment.animFrameAdapter.itemCount)
        assertEquals(1, fragment.previewAdapter.itemCount)

        // 16 x 16 cells on 160 x 160 px: 10 px a cell
        canvas.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 160, 160)
        canvas.currentScale = 1f
        canvas.currentColor = Color.GREEN
        val t = SystemClock.uptimeMillis()
        // The down/up pair is a tap at (55, 35). With currentScale 1 and 10 px a cell, that is
        // cell 5,3 (55 / 10 = 5, 35 / 10 = 3).
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 55f, 35f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 55f, 35f, 0))
        idle()

        // observeForever needs no lifecycle owner, so the test collects every value sent on this
        // key for the rest of the run.
        val finished = mutableListOf<String>()
        LiveEventBus.get<String>("update_fragment_finish").observeForever { finished.add(it) }
        // onKeyDown returns true when it takes the back press. The finish event is then waited for
        // for up to 10 s, idling the main looper every 20 ms so posted steps of the save can run.
        assertTrue(fragment.onKeyDown())
        val end = System.currentTimeMillis() + 10_000
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        idle()

        // Exactly one finish event, and its value is the key itself.
        assertEquals(listOf("update_fragment_finish"), finished)
        val saved = model.frameList[0]
        assertFalse(saved.isEmpty)
        // Only the tapped cell changed: 5,3 is green while its neighbour 6,3 stays 0.
        assertEquals(Color.GREEN, saved.preview["5,3"])
        assertEquals(0, saved.preview["6,3"])
        assertFalse(fragment.isAdded)
    }

    @Test
    fun theStripsAddSlot_addsAFrameAfterTheLastAndOpensIt() {
        // Sets the locale so the "Frame 2/2" label text matches.
        english()
        val fragment = open()
        val strip = fragment.mViewBiding.rvFrame
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 400, 64)
        // Clicking the add slot at position 1 inserts a frame before the slot, so the list grows
        // from 2 to 3. The new frame at index 1 becomes current and is the only checked one, and
        // the label counts real frames: 2 of 2.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        assertEquals(3, model.frameList.size)
        assertEquals(1, model.currentFramePosition)
        assertEquals("Frame 2/2", fragment.mViewBiding.textView10.text.toString())
        assertTrue(model.frameList[1].isCheck)
        assertFalse(model.frameList[0].isCheck)
    }

    @Test
    fun longPressOnALayer_offersTheLayerOperations_copyAddsALayer() {
        val fragment = open()
        // After the copy the dialog is closed, and both the layer list and the canvas hold two
        // layers.
        val dialog = layerOperation(fragment, R.id.copy)

        assertFalse(dialog.isShowing)
        assertEquals(2, fragment.previewAdapter.itemCount)
        assertEquals(2, fragment.mViewBiding.pixelGraffitiView1.layerList.size)
    }

    @Test
    fun aLayerChangeWithALedConnected_sendsThePictureInEditMode() {
        // A stub LED with this id and address stands as the connected device; finally stops it
        // even when an assertion fails.
        val device = ConnectedDevice(LedDevice(id = "DT00000078"), "A4:C1:38:00:00:78").start()
        val led = device.led
        try {
            val fragment = open()
            // the layer dialog's "hide" on the only layer
            layerOperation(fragment, R.id.showHide)
            // The hide on the only layer makes the fragment send the picture. The bytes start with
            // the GIF89a header.
            waitFor { led.editFile != null }

            assertEquals("GIF89a", String(led.editFile!!.copyOfRange(0, 6)))
            assertFalse(fragment.mViewBiding.pixelGraffitiView1.layerList[0].isVisiable)
        } finally {
            device.stop()
        }
    }

    @Test
    fun theFillTool_fillsTheTappedArea() {
        val fragment = open()
        // iv_paint opens the paint-mode dialog. paint_mode_1 is the mode this test treats as fill
        // before the green tap.
        fragment.mViewBiding.root.findViewById<View>(R.id.iv_paint).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.paint_mode_1).performClick()
        paintGreenCell(fragment.mViewBiding.pixelGraffitiView1)
        idle()

        // the blank 16 x 16 layer is one area: every cell turns green
        assertEquals(256, fragment.mViewBiding.pixelGraffitiView1.layerList[0].layer.values.count { it == Color.GREEN })
    }

    @Test
    fun theSwatchOpensTheColourPicker_aSavedColourBecomesThePensColour() {
        // Stores one saved colour, blue, so the picker's saved list has an item at position 0.
        AppDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).colorDao.insert(ColorEntity(color = Color.BLUE))
        val fragment = open()
        val host = fragment.requireActivity()
        fragment.mViewBiding.root.findViewById<View>(R.id.iv_current_color).performClick()

        // The swatch launches the picker for a result. The test builds the picker from that same
        // intent, taps the first saved colour, then clicks view i.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ColorPickerActivity::class.java.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(ColorPickerActivity::class.java, started.intent).setup().visible().get()
        val saved = picker.mViewBiding.f
        saved.measure(0, 0)
        saved.layout(0, 0, 1000, 200)
        saved.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.mViewBiding.i.performClick()
        // Hands the picker's result code and intent back to the host activity, which routes them
        // to the fragment.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()

        // The picker ended with RESULT_OK, and the returned colour became the canvas pen colour.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(Color.BLUE, fragment.mViewBiding.pixelGraffitiView1.currentColor)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun everyToolOfTheRowIsSeenWhole_andATapOnTheEyedropperTurnsItOn() {
        val fragment = open()
        val tools = fragment.mViewBiding.llTools
        val seen = Rect()
        for (tool in (0 until tools.childCount).map { tools.getChildAt(it) }) {
            tool.requestRectangleOnScreen(Rect(0, 0, tool.width, tool.height), true)
            idle()
            assertTrue(tool.getGlobalVisibleRect(seen) && seen.width() == tool.width && tool.width > 0)
        }
        val eyedropper = fragment.requireView().findViewById<CheckBox>(R.id.cb_eyedropper)
        eyedropper.requestRectangleOnScreen(Rect(0, 0, eyedropper.width, eyedropper.height), true)
        // The tap must both check the box and switch the canvas into eyedropper mode.
        tapMiddle(eyedropper)
        assertTrue(eyedropper.isChecked && fragment.mViewBiding.pixelGraffitiView1.isEyedropperTyoe)
    }

    @Test
    fun theTextTool_drawsTheTypedTextIntoTheTextLayer() {
        val fragment = open()
        // typeText clicks the text tool, fills the input dialog and sends it.
        typeText(fragment, "Hi")

        val canvas = fragment.mViewBiding.pixelGraffitiView1
        assertTrue(canvas.isTextMode)
        assertEquals("Hi", canvas.currentText)
        // short text fits the canvas: one still frame of it
        assertEquals(1, canvas.bitmapList.size)
    }

    @Test
    fun theTextTool_aDialogTheSystemRestoredStillDrawsTheTypedText() {
        // The text dialog is opened before the recreate, so the system restores it as a child
        // fragment of the new GraffitiFragment.
        open().mViewBiding.root.findViewById<View>(R.id.iv_text).performClick()
        idle()

        // as after a configuration change, with the text dialog open
        screen.recreate()

        // The old fragment reference belongs to the destroyed activity, so the fragment is found
        // again in the recreated one.
        val fragment = screen.get().supportFragmentManager.fragments.first { it is GraffitiFragment } as GraffitiFragment
        val input = fragment.childFragmentManager.findFragmentByTag("GraffitiTextInputDialogFragment")!!.requireView()
        input.findViewById<EditText>(R.id.iv_checked).setText("Hi")
        input.findViewById<View>(R.id.tv_text_input_send).performClick()
        // Polls because the restored dialog's send may reach the canvas only after queued work
        // runs.
        assertTrue(com.tornerex.diantu.testsupport.waitFor { fragment.mViewBiding.pixelGraffitiView1.currentText == "Hi" })
    }

    @Test
    fun aLayerCopiedToAnotherFrame_showsInThatFramesThumbnail() {
        val fragment = open()
        // a second frame (the strip's add slot), painted; its layer copied to the first frame
        val strip = fragment.mViewBiding.rvFrame
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 400, 64)
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // Paints cell 5,3 on the new frame's layer before copying that layer.
        paintGreenCell(fragment.mViewBiding.pixelGraffitiView1)
        layerOperation(fragment, R.id.copyToFrame)
        val targets = fragment.mViewBiding.rvAllFrame
        // The copy-to-frame list shows two targets; the one at position 0 is clicked.
        assertEquals(2, targets.adapter!!.itemCount)
        targets.measure(0, 0)
        targets.layout(0, 0, 200, 400)
        targets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Frame 0 now has its own layer plus the copied one, and its preview shows the copied
        // green cell.
        assertEquals(2, model.frameList[0].layers.size)
        assertEquals(Color.GREEN, model.frameList[0].preview["5,3"])
    }

    @Test
    fun theAddLayerViewAddsABlankLayerOnTop() {
        val fragment = open()
        // The new blank layer goes on top at index 1 and becomes the checked one.
        fragment.mViewBiding.addLayerView.performClick()

        assertEquals(2, fragment.previewAdapter.itemCount)
        assertEquals(2, fragment.mViewBiding.pixelGraffitiView1.layerList.size)
        assertTrue(fragment.previewAdapter.items[1].isCheck)
    }

    /** Long press on the first layer, then the operation with that id in the dialog. */
    private fun layerOperation(fragment: GraffitiFragment, id: Int): android.app.Dialog {
        val layers = fragment.mViewBiding.rvGraffitiViewPreview
        // Exact measure and layout create view holders; findViewHolderForAdapterPosition returns
        // null for a list never laid out.
        layers.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layers.layout(0, 0, 96, 400)
        assertTrue(layers.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick())
        idle()
        // The dialog the long press opened is returned so a caller can check it closed after the
        // operation.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(id).performClick()
        idle()
        return dialog
    }
}
