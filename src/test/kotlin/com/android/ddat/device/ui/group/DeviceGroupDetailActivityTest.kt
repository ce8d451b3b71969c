/*
 * Drives DeviceGroupDetailActivity for a two-device group stored with LEFT and RIGHT relations,
 * opened through IDevicePageManager from a throwaway host activity. Stub LED devices are linked by
 * address and kept in links, so a test can later push replies through them. Settings picked on the
 * screen are checked on both stubs and in the group tables. Asynchronous work is awaited with
 * waitFor, and the registry's singletons are cleared after each test.
 */
package com.android.ddat.device.ui.group

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.R
import com.android.ddat.device.export.IV2DeviceManager
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import locator.ImplementationLocator
import org.junit.After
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

/** A left/right device group: its screen opens from IDevicePageManager and drives both LED devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceGroupDetailActivityTest {
    /**
     * A getter, so the database instance is fetched at each use.
     */
    private val groupDao get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceGroupDao

    /** The registry keeps the BLE managers with this test's linked devices: later tests start from fresh ones. */
    @After
    fun forgetLinkedDevices() {
        val singletons = locator.ServiceRegistry::class.java.getDeclaredField("SINGLETONS").apply { isAccessible = true }
        (singletons.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Maps a device id to its stub link, so swapSides can send replies from a particular device.
     */
    private val links = mutableMapOf<String, LedDeviceBle>()

    /**
     * Waits until the V2 manager reports the id connected, so a test never opens the screen while
     * a device is still linking.
     */
    private fun connect(id: String, address: String): LedDevice {
        val led = LedDevice(id = id, name = "LED-$id", type = 0)
        links[id] = LedDeviceBle(led, address)
        ImplementationLocator(IDTBleManager::class.java).get().connectDevice(address, false)
        assertTrue(waitFor { ImplementationLocator(IV2DeviceManager::class.java).get().isDeviceConnect(id) })
        return led
    }

    private fun storeGroup(left: String, right: String): Long {
        val group = DeviceGroupDBEntity(null, "Doors", 0, 1, 3, 5, "group-doors")
        // storeGroup relies on the insert setting group.groupId on this object: the relations are
        // written with that id, and the !! below fails if it is still null.
        groupDao.insertOrUpdateDeviceGroup(group)
        groupDao.insertGroupRelation(DeviceRelationDBEntity(null, group.groupId, left, "LEFT"))
        groupDao.insertGroupRelation(DeviceRelationDBEntity(null, group.groupId, right, "RIGHT"))
        return group.groupId!!
    }

    /** Opens the group screen the way the group row does, through the device page manager. */
    /** Gives the group's first playlist slot [picture], swaps its sides and has both devices answer that their playlists are deleted. */
    private fun swapSides(screen: DeviceGroupDetailActivity, left: LedDevice, right: LedDevice, picture: String) {
        val playlist = androidx.lifecycle.ViewModelProvider(screen)[com.android.ddat.device.ui.detail.DevicePlaylistViewModel::class.java]
        // each showing of the group reloads the playlist from the database on IO, replacing the list: let those end first
        val models = listOf(playlist, androidx.lifecycle.ViewModelProvider(screen)[DeviceGroupDetailViewModel::class.java])
        // Waits until neither view model's scope has an active child job, read from the Job in
        // viewModelScope's context.
        assertTrue(waitFor { models.all { m -> m.viewModelScope.coroutineContext[kotlinx.coroutines.Job]!!.children.none { it.isActive } } })
        // The playlist is cut to one entry with ID 3, which is why a completed swap leaves both
        // devices playing slot 3.
        playlist.localPlaylist.apply { clear(); add(com.tornerex.diantu.data.bean.database.PlayListEntity(3, picture)) }

        screen.findViewById<View>(R.id.tv_switch).performClick()
        // The latest dialog is the confirmation, and its button is found by the device_switch
        // text.
        texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.text.toString() == screen.getString(R.string.device_switch) }.performClick()
        // Each device answers with the same notification, left first, and the swap needs both
        // answers.
        links.getValue(left.id).notifyAll("{\"code\":\"#code:260\"}")
        links.getValue(right.id).notifyAll("{\"code\":\"#code:260\"}")
    }

    private fun open(groupId: Long): DeviceGroupDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host only launches: the started intent is read back and used to build the real
        // screen, so the screen sees exactly the manager's extras.
        ImplementationLocator(IDevicePageManager::class.java).get().startDeviceGroupDetailActivity(host, groupId, 100)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DeviceGroupDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun restsAndLightsBothScreensOfTheGroup() {
        val left = connect("DT00000071", "A4:C1:38:00:00:71")
        val right = connect("DT00000072", "A4:C1:38:00:00:72")
        // The right device is stored on the LEFT side, so the left name shows LED-DT00000072.
        val screen = open(storeGroup(right.id, left.id))
        val light = screen.findViewById<TextView>(R.id.tv_light_state)
        assertTrue(waitFor { light.visibility == View.VISIBLE })
        assertEquals("LED-DT00000072", screen.findViewById<TextView>(R.id.tv_left_name).text)
        assertEquals("LED-DT00000071", screen.findViewById<TextView>(R.id.tv_right_name).text)
        assertEquals(screen.getString(R.string.resting_screen), light.text)

        screen.findViewById<View>(R.id.iv_light_up).performClick()
        // Each tap toggles both devices: the first sets screenOn to 0 on each and the label to
        // lighting_up, and the second sets it back to 1.
        assertTrue(waitFor { left.screenOn == 0 && right.screenOn == 0 })
        assertTrue(waitFor { light.text == screen.getString(R.string.lighting_up) })

        screen.findViewById<View>(R.id.iv_light_up).performClick()
        assertTrue(waitFor { left.screenOn == 1 && right.screenOn == 1 })
    }

    /**
     * Builds a stored device row whose address ends in the id's last two digits, for example
     * …01:73 for DT00000073. No stub is linked to it, so it stays unconnected.
     */
    private fun saved(id: String) = DeviceEntity(
        id, 0, 32, "1", 96, "LED-$id", "1.0.0", 0, 20, 0, null, "12345678", 1, 3, 5, "LED-$id",
        "A4:C1:38:00:01:${id.takeLast(2)}", 0, "96*32", "96*32", "1.0.0", "NO"
    )

    @Test
    fun deletingTheGroupRemovesItsRowsAndHandsBackItsId() {
        val deviceDao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao
        deviceDao.insert(saved("DT00000073"))
        deviceDao.insert(saved("DT00000074"))
        val groupId = storeGroup("DT00000073", "DT00000074")
        val screen = open(groupId)
        // With neither device linked, the screen shows its not-connected view before deletion is
        // tried.
        assertTrue(waitFor { screen.findViewById<TextView>(R.id.v_not_connect).visibility == View.VISIBLE })

        screen.findViewById<View>(R.id.tv_delete_device).performClick()
        texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.text.toString() == screen.getString(R.string.delete) }.performClick()

        assertTrue(waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result carries the group id under GROUP_ID, and the 0L default would fail the
        // comparison.
        assertEquals(groupId, shadowOf(screen).resultIntent.getLongExtra(DeviceGroupDetailActivity.GROUP_ID, 0L))
        assertTrue(groupDao.getDeviceGroupByGroupId(groupId).isEmpty())
        assertTrue(groupDao.queryDeviceGroupRelation(groupId).isEmpty())
    }

    @Test
    fun aNewPlayCountGoesToBothDevicesAndTheGroup() {
        val left = connect("DT00000075", "A4:C1:38:00:00:75")
        val right = connect("DT00000076", "A4:C1:38:00:00:76")
        val groupId = storeGroup(left.id, right.id)
        val screen = open(groupId)
        assertTrue(waitFor { screen.findViewById<View>(R.id.ll_times).isEnabled })

        screen.findViewById<View>(R.id.ll_times).performClick()
        // Idling the main looper lets the dialog fragment's show commit before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("PlayTimesChooseDialogFragment") as PlayTimesChooseDialogFragment
        // Selection 7 on the wheel is expected to arrive as 8 plays on both devices, in the label
        // and in the group row.
        dialog.requireView().findViewById<com.tornerex.diantu.ui.device.WheelView>(R.id.wv_times).setSeletion(7)
        dialog.requireView().findViewById<View>(R.id.tv_wv_commit).performClick()

        assertTrue(waitFor { left.playTimes == 8 && right.playTimes == 8 })
        assertEquals("8次", screen.findViewById<TextView>(R.id.tv_play_times).text.toString())
        assertTrue(waitFor { groupDao.getDeviceGroupByGroupId(groupId).single().playNumber == 8 })
    }

    @Test
    fun swappingSidesCompletesOnceBothDevicesClearedAndTookTheNewFile() {
        val left = connect("DT00000077", "A4:C1:38:00:00:77")
        val right = connect("DT00000078", "A4:C1:38:00:00:78")
        val groupId = storeGroup(left.id, right.id)
        val screen = open(groupId)
        assertTrue(waitFor { screen.findViewById<View>(R.id.tv_switch).isEnabled })
        // the group's first playlist picture, already kept locally (so nothing is downloaded)
        val pictures = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
        val frame = android.graphics.Bitmap.createBitmap(IntArray(96 * 32) { android.graphics.Color.RED }, 96, 32, android.graphics.Bitmap.Config.ARGB_8888)
        com.tornerex.common.utils.gif.GifEncoderUtils.saveGif(java.io.File(pictures, "swap.gif").path, 100, 96, 32, listOf(frame, frame))
        swapSides(screen, left, right, "files/swap.gif")

        // The left label now names device 78, which was RIGHT before, and the left device's
        // relation must now read RIGHT.
        assertTrue(waitFor { screen.findViewById<TextView>(R.id.tv_left_name).text == "LED-DT00000078" })
        assertEquals("LED-DT00000077", screen.findViewById<TextView>(R.id.tv_right_name).text)
        assertEquals("RIGHT", groupDao.queryDeviceGroupRelation(groupId).single { it.deviceId == left.id }.dir)
        // Both devices must play slot 3, the only playlist entry, and each must hold a file for
        // it.
        assertTrue(waitFor { left.playing == 3 && right.playing == 3 })
        assertTrue(left.slots.containsKey(3) && right.slots.containsKey(3))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a missing picture decodes to null, as on a phone
    fun swappingSidesWithAPictureThatCannotBeFetchedStillSwapsThem() {
        val left = connect("DT00000073", "A4:C1:38:00:00:73")
        val right = connect("DT00000074", "A4:C1:38:00:00:74")
        val screen = open(storeGroup(left.id, right.id))
        assertTrue(waitFor { screen.findViewById<View>(R.id.tv_switch).isEnabled })
        // the picture is neither kept locally nor on a server this test runs
        swapSides(screen, left, right, "files/gone.png")

        // The names still trade places: device 74 moves to the left label and device 73 to the
        // right.
        assertTrue(waitFor { screen.findViewById<TextView>(R.id.tv_left_name).text == "LED-DT00000074" })
        assertEquals("LED-DT00000073", screen.findViewById<TextView>(R.id.tv_right_name).text)
    }
}
