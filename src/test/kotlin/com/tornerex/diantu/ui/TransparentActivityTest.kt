/*
 * Opens TransparentActivity with a list of GraffitiEntity works and a start index, picks up the
 * LocalDialog it shows as Robolectric's latest dialog, and drives that dialog's views. The tests
 * send a local GIF to a ConnectedDevice and expect the screen to finish, rename the work through a
 * second dialog and check the database, and open at an index above 30.
 */
package com.tornerex.diantu.ui

import com.tornerex.common.base.application.BaseApplication
import android.widget.EditText
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.personal.gallery.LocalDialog
import com.tornerex.stub.device.LedDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A local graffiti previewed over the transparent screen and sent to the connected LED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TransparentActivityTest {
    @Test
    fun aLocalGifIsSentToTheConnectedLedAndClosingTheDialogClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The file is 47 bytes: the 6-byte "GIF89a" signature, 40 counting bytes and one closing
        // byte.
        val gif = File(app.filesDir, "local.gif").apply { writeBytes("GIF89a".toByteArray() + ByteArray(40) { it.toByte() } + 0x3B) }
        // start() returns the device, so it can be built and started in one expression. It runs
        // before the activity so the device is connected when the dialog sends.
        val device = ConnectedDevice(LedDevice(id = "DT00000079"), "A4:C1:38:00:00:79").start()
        // stop() runs in finally so a failed assertion does not leave the service and its port to
        // the next test.
        try {
            // Both paths point at the same file. The assertion below expects the device to receive
            // exactly that file's bytes.
            val work = GraffitiEntity(name = "smile", picturePath = gif.path, compressPath = gif.path, width = 64, height = 16)
            val screen = Robolectric.buildActivity(TransparentActivity::class.java, TransparentActivity.getIntent(app, listOf(work), 0)).setup().get()
            // The cast throws ClassCastException if the latest dialog is not the LocalDialog the
            // screen opened.
            val dialog = ShadowDialog.getLatestDialog() as LocalDialog
            // A click on tvBlueteeth starts the send to the connected device.
            dialog.tvBlueteeth.performClick()

            // This is ConnectedDevice's waitFor, which throws after its rounds run out instead of
            // returning false.
            ConnectedDevice.waitFor { device.led.singleFile != null }
            assertArrayEquals(gif.readBytes(), device.led.singleFile)
            // After the send, the screen itself must be finishing, not just the dialog.
            assertTrue(screen.isFinishing)
        } finally {
            device.stop()
        }
    }

    @Test
    fun anEmptyNameIsNotStoredAndATypedOneIs() {
        val app = RuntimeEnvironment.getApplication()
        // This work has no file paths, since only its name is edited.
        val work = GraffitiEntity(name = "smile", width = 64, height = 16)
        Robolectric.buildActivity(TransparentActivity::class.java, TransparentActivity.getIntent(app, listOf(work), 0)).setup()
        val dialog = ShadowDialog.getLatestDialog() as LocalDialog

        // The click opens the rename dialog, which becomes the latest dialog while the LocalDialog
        // stays open.
        dialog.ivEditTitle.performClick()
        val emptied = ShadowDialog.getLatestDialog()
        // texts() finds the EditText because EditText is a TextView, and it is the first one in
        // that dialog's tree.
        texts(emptied.window!!.decorView).first { it is EditText }.setText("")
        // The confirm button is found by its shown label, read from the same string resource the
        // app uses.
        texts(emptied.window!!.decorView).first { it.text.toString() == dialog.context.getString(R.string.personal_confirm) }.performClick()
        // An empty name must leave the work's name unchanged and store no row with an empty name.
        assertEquals("smile", work.name)
        assertTrue(AppDatabase.getInstance(app).graffitiDao.getAll().none { it.name == "" })

        // The same LocalDialog opens a fresh rename dialog for the second attempt.
        dialog.ivEditTitle.performClick()
        val renamed = ShadowDialog.getLatestDialog()
        texts(renamed.window!!.decorView).first { it is EditText }.setText("sunset")
        texts(renamed.window!!.decorView).first { it.text.toString() == dialog.context.getString(R.string.personal_confirm) }.performClick()
        // A typed name must reach the graffiti table.
        assertTrue(AppDatabase.getInstance(app).graffitiDao.getAll().any { it.name == "sunset" })
    }

    @Test
    fun aWorkPastTheThirtiethOpensAsItself() {
        val app = RuntimeEnvironment.getApplication()
        // The list has 35 works so that index 32 lies past the first 30.
        val works = (0 until 35).map { GraffitiEntity(name = "work $it", width = 64, height = 16) }
        Robolectric.buildActivity(TransparentActivity::class.java, TransparentActivity.getIntent(app, works, 32)).setup()
        val dialog = ShadowDialog.getLatestDialog() as LocalDialog
        // The title must be that of works[32], so the index is used as given even above 30.
        assertEquals("work 32", dialog.tvTitle.text.toString())
    }
}
