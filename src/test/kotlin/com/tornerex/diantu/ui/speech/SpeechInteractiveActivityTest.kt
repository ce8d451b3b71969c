/*
 * Exercises the voice screen end to end. Phrases given through EventManagerFactory.speak, plus
 * SpeechRecognizer.say for Japanese, reach the server's sensitive-word check. The checked text is
 * then either sent as a file to a connected LED device or refused. Other tests drive the screen's
 * panels: text colour, typing, font size, the frame list, the first-visit guide and the sound
 * switch. open() keeps the controller in screen so stop() can tear it down. start() and stop()
 * reset the shared device list, the microphone permission and the stored language.
 */
package com.tornerex.diantu.ui.speech

import android.Manifest
import android.app.Activity
import android.view.KeyEvent
import android.widget.EditText
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.baidu.speech.EventManagerFactory
import com.iflytek.cloud.SpeechRecognizer
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseAppConstant
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.graffiti.animation.paintGreenCell
import com.tornerex.diantu.ui.graffiti.graffiti.closeAnimations
import com.tornerex.diantu.ui.graffiti.graffiti.openAnimationWithNewFrame
import com.tornerex.diantu.ui.graffiti.graffiti.openFrameEditor
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Voice to LED: the screen the home page opens hears the wake word and a phrase, and the phrase reaches the LED as a GIF. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SpeechInteractiveActivityTest {
    /**
     * ServerRule is built here without a signed-in user.
     */
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of the screen opened last. stop() pauses, stops and destroys it after
     * each test.
     */
    private var screen: ActivityController<SpeechInteractiveActivity>? = null

    @Before
    fun start() {
        // The connected-device list lives on a shared object, so a device from an earlier test
        // would otherwise still be present.
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        // RECORD_AUDIO is granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        // The language is stored, so tests that switch to "ja" leave the next test with "zh"
        // again.
        DataStoreUtils.saveSyncStringData("Language", "zh")
    }

    /** Opened as HomePageActivity's floating menu opens it; after the first visit (its guide seen) unless told. */
    private fun open(guideSeen: Boolean = true): SpeechInteractiveActivity =
        Robolectric.buildActivity(SpeechInteractiveActivity::class.java, Intent(app, SpeechInteractiveActivity::class.java))
            .also { if (guideSeen) DataStoreUtils.saveSyncBooleanData(BaseAppConstant.NEED_TO_SHOW_SPEECH_GUIDE, false) }
            .setup().also { screen = it }.get()

    /** A frame saved from the graffiti editor (isFrame 1), a 96x32 picture. */
    private fun savedFrame() {
        val file = File(app.filesDir, "frame.png")
        // A blank 96x32 ARGB bitmap is written as PNG, so the frame row points to a file that can
        // really be decoded.
        file.outputStream().use { Bitmap.createBitmap(96, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppDatabase.getInstance(app).graffitiDao.insert(GraffitiEntity(name = "frame", picturePath = file.path, width = 96, height = 32, isFrame = 1))
    }

    /** Native graphics, as on a device: the drawn phrase is saved, decoded from its file and sent whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhraseAfterTheWakeWordIsShownOnTheLed() {
        // Starts an LED device under this id and address. The finally block calls device.stop()
        // even when an assertion fails.
        val device = ConnectedDevice(LedDevice(id = "DT00000077"), "A4:C1:38:00:00:77").start()
        val led = device.led
        try {
            open()
            EventManagerFactory.speak("你好")
            // Blocks until the LED has received a single file.
            waitFor { led.singleFile != null }

            // GIF files begin with the ASCII header "GIF89a" and end with the trailer byte 0x3B.
            // Checking both shows that a complete GIF arrived.
            assertEquals("GIF89a", String(led.singleFile!!.copyOfRange(0, 6)))
            assertEquals(0x3B, led.singleFile!!.last().toInt())
        } finally {
            device.stop()
        }
    }

    @Test
    fun aJapaneseFillerWordIsMisheardAndNothingIsSent() {
        // The language must be stored before open() so the screen starts in Japanese.
        DataStoreUtils.saveSyncStringData("Language", "ja")
        var sent = false
        // sent flips on any post to the single-file channel while this test runs.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").observeForever { sent = true }
        val activity = open()
        SpeechRecognizer.say("うん")
        EventManagerFactory.speak("")
        // Nothing should happen, so there is no condition to wait on. The main looper is instead
        // idled 20 times 20 ms apart, about 400 ms, before checking.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // The filler must leave the misheard message on the content line and send nothing.
        assertEquals(activity.getString(R.string.speech_misheard), activity.mViewBiding.tvSpeechContent.text.toString())
        assertFalse(sent)
    }

    /** A doubled "ah" alone (not one of the exact fillers) has its filler stripped and goes on to be checked. */
    @Test
    fun aJapaneseDoubledAhAloneGoesOnToBeChecked() {
        DataStoreUtils.saveSyncStringData("Language", "ja")
        val activity = open()
        SpeechRecognizer.say("ああ")
        EventManagerFactory.speak("")
        // the server's answer to the check arrives (ConnectedDevice.waitFor fails the test on timeout)
        waitFor { activity.mViewModel.successMessage.value != null || activity.mViewModel.errorMessage.value != null }
    }

    @Test
    fun theTextDrawnIsTheServersCheckedText() {
        // Registers "bad" as a sensitive word in the server's store.
        server.store.values["sensitiveWords"] = listOf("bad")
        val activity = open()
        EventManagerFactory.speak("bad LED")
        waitFor { activity.mViewModel.successMessage.value != null }
        // Each letter of "bad" becomes an asterisk, giving "*** LED". successMessage holds the
        // checked text, not the phrase as spoken.
        assertEquals("*** LED", activity.mViewModel.successMessage.value)
    }

    @Test
    fun withoutAConnectedDeviceTheCheckedTextIsNotSent() {
        var sent = false
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").observeForever { sent = true }
        // start() cleared the device list and no device is started here, so the screen has nothing
        // to send to.
        open()
        EventManagerFactory.speak("hello")
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        // The refusal is shown as the speech_no_device toast, and nothing goes out on the channel.
        assertEquals(app.getString(R.string.speech_no_device), ShadowToast.getTextOfLatestToast())
        assertFalse(sent)
    }

    @Test
    fun theOperationPanelChoosesTheTextColour() {
        val activity = open()
        val b = activity.mViewBiding
        b.ivOperation.performClick()
        // Work posted by the click runs only when the main looper is idled, so it is idled before
        // the panel's visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, b.llOperationBg.visibility)

        // Picking item 1 must turn gradient mode off, set the current colour to that item's
        // colour, and leave gradient item 0 unticked.
        b.rvTextColors.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(activity.mViewModel.currentIsGradient)
        assertEquals(activity.colorAdapter.items[1].color, activity.mViewModel.currentTextColor)
        assertTrue(activity.colorAdapter.items[1].isCheck && !activity.gradientAdapter.items[0].isCheck)

        b.ivOperationClose.performClick()
        assertEquals(View.GONE, b.llOperationBg.visibility)
    }

    @Test
    fun theTypingPanelSendsTheTypedTextToBeChecked() {
        val activity = open()
        val b = activity.mViewBiding
        b.tvSpeechContent.performClick()
        assertEquals(View.VISIBLE, b.j.visibility)
        b.n.setText("hello LED")
        b.tvSend.performClick()
        // The checked text must come back equal to the typed text, and b.j must be hidden again
        // after sending.
        waitFor { activity.mViewModel.successMessage.value != null }

        assertEquals("hello LED", activity.mViewModel.successMessage.value)
        assertEquals(View.GONE, b.j.visibility)
    }

    @Test
    fun aTickedFrameGoesWithThePhraseToTheLed() {
        savedFrame()
        val device = ConnectedDevice(LedDevice(id = "DT00000078"), "A4:C1:38:00:00:78").start()
        try {
            val activity = open()
            // With one saved frame, position 0 is that frame. Ticking it makes the next phrase go
            // out together with it.
            activity.mViewBiding.rvFrame.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertTrue(activity.frameAdapter.items[0].isCheck)
            EventManagerFactory.speak("你好")
            waitFor { device.led.singleFile != null }

            assertEquals("GIF89a", String(device.led.singleFile!!.copyOfRange(0, 6)))
        } finally {
            device.stop()
        }
    }

    @Test
    fun aLongPressTakesAFrameOffTheList() {
        savedFrame()
        val activity = open()
        // The list holds two items: the saved frame and the add slot.
        assertEquals(2, activity.frameAdapter.items.size)
        activity.mViewBiding.rvFrame.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // The confirmation is the newest HisignDialog. texts() searches its views for the
        // speech_ok text to tap.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HisignDialog>().last()
        texts(dialog.window!!.decorView).first { it.text.toString() == activity.getString(R.string.speech_ok) }.performClick()

        assertEquals(1, activity.frameAdapter.items.size)
        // Removal only clears isFrame on the stored row. The row itself stays, so getAll still
        // returns exactly one.
        assertEquals(0, AppDatabase.getInstance(app).graffitiDao.getAll().single().isFrame)
    }

    @Test
    fun aFrameDrawnFromTheAddSlotJoinsTheListAndCanBeTicked() {
        val activity = open()
        // With no saved frame, position 0 is the add slot. Clicking it starts the graffiti screen
        // for a result.
        activity.mViewBiding.rvFrame.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        try {
            // one cell painted in the frame editor, saved under a name
            val graffiti = openAnimationWithNewFrame(started.intent)
            // The helpers drive the graffiti screens from the started Intent. Back closes the
            // frame editor.
            val editor = openFrameEditor(graffiti)
            paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
            graffiti.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            // The fully qualified waitFor is needed because the imported waitFor name refers to
            // ConnectedDevice's.
            assertTrue(com.tornerex.diantu.testsupport.waitFor { !editor.isAdded })
            // The new frame is named "border", saved locally, and awaited in the database by that
            // name.
            graffiti.findViewById<EditText>(R.id.i).setText("border")
            graffiti.findViewById<View>(R.id.iv_save).performClick()
            graffiti.findViewById<View>(R.id.tv_save_local).performClick()
            assertTrue(com.tornerex.diantu.testsupport.waitFor { AppDatabase.getInstance(app).graffitiDao.getAll().any { it.name == "border" } })
        } finally {
            // closeAnimations runs in finally, so the graffiti screens are torn down even if a
            // step fails.
            closeAnimations()
        }
        // Only a cancelled result with no data is delivered. The list must still show "border"
        // first, so the new frame reaches the list without any result data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)

        assertEquals("border", activity.frameAdapter.items[0].name)
        val list = activity.mViewBiding.rvFrame
        // measure(0, 0) is an UNSPECIFIED spec, and layout gives a 1000x200 box. Together they
        // create the view holder that is clicked next.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(activity.frameAdapter.items[0].isCheck)
    }

    @Test
    fun aFontSizeBoxSetsTheTextSizeAndUnticksTheOthers() {
        val activity = open()
        val b = activity.mViewBiding
        b.cbTextSize1.performClick()
        // Box 1 gives size 16 and box 4 gives 64. Checking one box unticks the others, so the
        // boxes act as a single choice.
        assertEquals(16, activity.mViewModel.currentTextSize)
        assertFalse(b.cbTextSize2.isChecked)
        b.cbTextSize4.performClick()
        assertEquals(64, activity.mViewModel.currentTextSize)
        assertFalse(b.cbTextSize1.isChecked)
    }

    /** The first visit runs the guide on its layer: step 1, the wake word and a phrase take it to step 4, a tap ends it. */
    @Test
    fun aFirstVisitRunsTheGuideAndASecondDoesNot() {
        // With guideSeen false the flag is left unwritten, so the stored value decides whether the
        // guide runs.
        val first = open(guideSeen = false)
        val b = first.mViewBiding
        assertEquals(View.VISIBLE, b.vGuideBg.visibility)
        assertEquals(first.getString(R.string.speech_guide_step, 1), b.tvGuideContent.text.toString())
        EventManagerFactory.speak("你好")
        // Hearing the phrase moves the guide to step 4. The test waits on that step's formatted
        // text.
        waitFor { b.tvGuideContent.text.toString() == first.getString(R.string.speech_guide_step, 4) }
        b.vGuideBg.performClick()
        assertFalse(first.needToShowGuide)
        assertEquals(View.GONE, b.vGuideBg.visibility)
        // The first screen is torn down here. open() then replaces screen with the second
        // controller, which stop() tears down.
        screen!!.pause().stop().destroy()

        // The same guideSeen false still gives no guide, because ending it the first time stored
        // that it was seen.
        val second = open(guideSeen = false)
        assertFalse(second.needToShowGuide)
        assertEquals(View.GONE, second.mViewBiding.vGuideBg.visibility)
    }

    @Test
    fun theSoundSwitchTurnsTheSoundsOff() {
        val activity = open()
        // One click from the freshly opened state must turn isSoundOn false.
        activity.mViewBiding.T.performClick()
        assertFalse(activity.isSoundOn)
    }
}
