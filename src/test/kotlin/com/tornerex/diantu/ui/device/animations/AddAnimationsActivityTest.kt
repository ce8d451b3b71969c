/*
 * Opens AddAnimationsActivity the way the device screen's playlist edit does: from "deviceDetail",
 * with slot index 3 and a ConnectedDevice's entity. A ServerRule server runs with seed user 1
 * signed in. The tests check the tab strip, sending a local graffiti into slot 3 (with its server
 * record and playlist row), recreation keeping both tab fragments' arguments, an undecodable PNG
 * not being sent, and the local list emptying after a delete and a refresh_local event.
 * sendLocalGraffiti is the shared path for the sending tests: insert a graffiti row, open the
 * screen, switch to the second page, tap the first row and confirm.
 */
package com.tornerex.diantu.ui.device.animations

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.stub.device.LedDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A local graffiti goes into the playlist slot that the device screen's "edit" opened this screen for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AddAnimationsActivityTest {
    /**
     * The rule starts the server and signs user 1 in before each test. stand.server's store is
     * read for the upload check.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val device = ConnectedDevice(LedDevice(id = "DT00000095"))

    @After
    fun stop() = device.stop()

    /**
     * Collects TextViews depth first, root included, so buttons in a dialog can be found by their
     * label.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theTabStripReadsAndItsScrawlTabIsTapped() {
        device.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AddAnimationsActivity::class.java)
            .putExtra("from", "deviceDetail").putExtra("index", 3).putExtra("deviceEntity", device.entity())
        val screen = Robolectric.buildActivity(AddAnimationsActivity::class.java, intent).setup().get()
        assertTabStripReadsAndTaps(screen.findViewById(R.id.tablayout))
    }

    @Test
    fun aLocalGraffitiIsSentIntoTheSlotAndSaved() {
        device.start()
        val app = RuntimeEnvironment.getApplication()
        val gif = File(app.cacheDir, "heart.gif").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        // The confirm dialog is not needed here, only the screen.
        val (screen, _) = sendLocalGraffiti(gif)

        // the device takes the file into slot 3, then the app records the slot and uploads the file
        waitFor { device.led.slots.containsKey(3) }
        assertArrayEquals(gif.readBytes(), device.led.slots[3])
        waitFor { screen.isFinishing }
        // The screen returns RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The server store must hold exactly one deviceFile record, and its num is the slot, 3.
        assertEquals(3, stand.server.store.all("deviceFile").single()["num"])
        // The local playlist holds exactly one row for this device, and it points at the sent
        // file's path.
        assertEquals(gif.path, AppDatabase.getInstance(app).playListDao.getAllByDeviceId(device.led.id).single().file_url)
    }

    @Test
    fun bothTabsComeBackWithTheirDeviceAndSlotWhenTheScreenIsRecreated() {
        device.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AddAnimationsActivity::class.java)
            .putExtra("from", "deviceDetail").putExtra("index", 3).putExtra("deviceEntity", device.entity())
        // as on a rotation: the system saves the screen and builds its fragments anew
        val screen = Robolectric.buildActivity(AddAnimationsActivity::class.java, intent).setup().recreate().get()
        // These are the fragments the fragment manager restored after recreate(), not the ones
        // first added.
        val tabs = screen.supportFragmentManager.fragments.filterIsInstance<AddAnimationsFragment>()
        // One tab of each type must come back. The list is sorted because fragment order is not
        // part of the check.
        assertEquals(listOf(0, 1), tabs.map { it.type }.sorted())
        assertEquals(listOf(3, 3), tabs.map { it.index })
        // Each restored tab must still hold the same device, not just an index.
        assertEquals(listOf(device.led.id, device.led.id), tabs.map { it.deviceEntity.id })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // an undecodable picture decodes to null, as on a phone
    fun anUndecodablePngIsNotSentAndItsLoadingCloses() {
        device.start()
        val app = RuntimeEnvironment.getApplication()
        // These are 500 counting bytes with no PNG signature, so decoding them fails.
        val png = File(app.cacheDir, "broken.png").apply { writeBytes(ByteArray(500) { it.toByte() }) }
        val (screen, confirm) = sendLocalGraffiti(png)

        // the loading closes at once, not when its timeout tells "sending" 46 s later
        waitFor { ShadowDialog.getLatestDialog().let { it !== confirm && !it.isShowing } }
        // No "sending" toast may have been shown.
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.dd_sending)))
        // Nothing may reach any slot of the device.
        assertTrue(device.led.slots.isEmpty())
    }

    @Test
    fun theLocalListEmptiesWhenItsLastFittingGraffitiIsGone() {
        device.start()
        val app = RuntimeEnvironment.getApplication()
        val graffiti = AppDatabase.getInstance(app).graffitiDao
        // The row refers to a file that is never written, which the list still loads.
        graffiti.insert(GraffitiEntity(name = "Heart", compressPath = File(app.cacheDir, "heart.gif").path, width = 32, height = 16))
        val intent = Intent(app, AddAnimationsActivity::class.java)
            .putExtra("from", "deviceDetail").putExtra("index", 3).putExtra("deviceEntity", device.entity())
        val screen = Robolectric.buildActivity(AddAnimationsActivity::class.java, intent).setup().get()
        // The fragment of type 1 is the one whose list shows local graffiti, as in
        // sendLocalGraffiti.
        val local = screen.supportFragmentManager.fragments.filterIsInstance<AddAnimationsFragment>().first { it.type == 1 }
        // Waits until the adapter holds the single inserted graffiti before deleting it.
        waitFor { local.localAdapter.items.size == 1 }

        // the graffiti is deleted, and a save elsewhere tells the local list to reload
        graffiti.delete(graffiti.getAll().single())
        // waitFor runs the main looper so the event reaches the local list's observer.
        LiveEventBus.get<String>("refresh_local").post("refresh_local")

        // After the reload, the adapter must hold no item.
        waitFor { local.localAdapter.items.isEmpty() }
    }

    /** Opens the screen as DeviceDetailActivity's playlist "edit" does, taps the local graffiti at [file] and confirms the send. */
    private fun sendLocalGraffiti(file: File): Pair<AddAnimationsActivity, Dialog> {
        val app = RuntimeEnvironment.getApplication()
        // The graffiti's name is the file's name, its compressed path is the file, and its size is
        // 32 by 16.
        AppDatabase.getInstance(app).graffitiDao.insert(GraffitiEntity(name = file.name, compressPath = file.path, width = 32, height = 16))
        val intent = Intent(app, AddAnimationsActivity::class.java)
            .putExtra("from", "deviceDetail").putExtra("index", 3).putExtra("deviceEntity", device.entity())
        val screen = Robolectric.buildActivity(AddAnimationsActivity::class.java, intent).setup().get()
        // Switches the pager to the second page, whose fragment is of type 1.
        screen.findViewById<ViewPager>(R.id.vp_scrawl).currentItem = 1
        val list = screen.supportFragmentManager.fragments.filterIsInstance<AddAnimationsFragment>()
            .first { it.type == 1 }.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Waits until the local list's adapter holds the one inserted graffiti.
        waitFor { list.adapter!!.itemCount == 1 }
        // The list is measured and laid out by hand at 1080x1920 px so that its first row exists
        // as child 0 for the click.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        // The row tap opens the send confirmation, now the latest dialog.
        val confirm = ShadowDialog.getLatestDialog()
        // Clicks the view labelled with scrawl_send inside that dialog to confirm the send.
        texts(confirm.window!!.decorView).first { it.text.toString() == screen.getString(R.string.scrawl_send) }.performClick()
        // The confirm dialog is returned so a caller can tell it apart from dialogs shown later.
        return screen to confirm
    }
}
