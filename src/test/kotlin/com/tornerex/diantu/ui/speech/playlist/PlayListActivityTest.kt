/*
 * Opens PlayListActivity through SpeechPageManager's Intent and checks two of its actions:
 * clearing the connected LED's storage, and add starting LocalPlayListActivity tagged as coming
 * from the playlist. A third test starts LocalPlayListActivity directly, as from the device detail
 * screen. It follows one stored PNG through the load dialog until a GIF path is posted on the
 * list-file channel. tapLatestDialogAction presses a dialog action by its visible text.
 */
package com.tornerex.diantu.ui.speech.playlist

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.testsupport.texts
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.english
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.pagemanager.SpeechPageManager
import com.tornerex.stub.device.LedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The wake-word playlist: opened through ISpeechPageManager; its add button and clearing the device's storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlayListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds the activity from the Intent the page manager creates, so its extras match what the
     * app passes.
     */
    private fun open() = Robolectric.buildActivity(
        PlayListActivity::class.java, SpeechPageManager().getVoiceWakeUpListActivityIntent(app, 96, 32)
    ).setup().get()

    @Test
    fun clearingEmptiesTheDevicesStorage() {
        // The toast is compared with app.getString, so the language is fixed first.
        english()
        val device = ConnectedDevice(LedDevice(id = "DT00000081"), "A4:C1:38:00:00:81").start()
        try {
            // One filled slot gives the clear action something to empty.
            device.led.slots[1] = byteArrayOf(1)
            val activity = open()
            activity.mViewBiding.clearStorage.performClick()
            // Both must hold at once: the slots are empty and the latest toast is the cleared
            // message.
            waitFor { device.led.slots.isEmpty() && ShadowToast.getTextOfLatestToast() == app.getString(R.string.device_storage_cleared) }
        } finally {
            device.stop()
        }
    }

    @Test
    fun addOpensTheLocalListFromThePlaylist() {
        val activity = open()
        activity.mViewBiding.add.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LocalPlayListActivity::class.java.name, started.component!!.className)
        // The from extra is "playlist" here. The last test passes "deviceDetail" instead.
        assertEquals("playlist", started.getStringExtra("from"))
    }

    /** Taps the action that reads [textId] in the HisignDialog shown last. */
    private fun tapLatestDialogAction(textId: Int) {
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HisignDialog>().last()
        // The action text is resolved through the dialog's own context, so it matches the language
        // the dialog shows.
        texts(dialog.window!!.decorView).first { it.text.toString() == dialog.context.getString(textId) }.performClick()
        // Idling lets the work posted by the click run before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Loading a PNG kept in a folder named "pngs" onto the device, as DeviceDetailActivity opens the local list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPngInAFolderNamedPngsGoesToTheDeviceAsAGifBesideIt() {
        // The PNG sits in filesDir/pngs, and the expected GIF is built from that same parent
        // folder.
        val png = File(app.filesDir, "pngs/wake.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The row points at the PNG through compressPath, with width 32 and height 16.
        AppDatabase.getInstance(app).graffitiDao.insert(GraffitiEntity(name = "wake", compressPath = png.path, width = 32, height = 16))
        var sent: Send2DeviceEntity? = null
        // sent keeps the latest entity posted on the list-file channel.
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file").observeForever { sent = it }
        val activity = Robolectric.buildActivity(
            LocalPlayListActivity::class.java,
            Intent(app, LocalPlayListActivity::class.java).putExtra("from", "deviceDetail")
        ).setup().get()
        val list = activity.mViewBiding.rvAnimation
        list.measure(0, 0)
        // An UNSPECIFIED measure and a 1000x2000 layout create the first row's view holder for the
        // click.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row click opens a HisignDialog, and its load action starts the conversion and send.
        tapLatestDialogAction(R.string.load)
        waitFor { sent != null }

        // For filesDir/pngs/wake.png the posted path must be filesDir/pngs/wake.gif, and that file
        // must contain bytes.
        assertEquals(File(png.parentFile, "wake.gif").path, sent!!.filePath)
        assertTrue(File(sent!!.filePath).length() > 0)
    }
}
