/*
 * Checks DevicePlaylistViewModel for a device group. getLocalPlayList fills localPlaylist to ten
 * slots and keeps the stored ones. onChangeDevicePlayListChange fetches the server's files and
 * posts them on fileListCallback. Everything runs asynchronously, so each state is awaited.
 */
package com.android.ddat.device.ui.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A device group's playlist slots: ten kept locally, the ones a device changed filled from the server's files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DevicePlaylistViewModelTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun aChangedSlotGetsItsFileFromTheServer() {
        rule.server.store.insert("deviceFile", linkedMapOf("deviceId" to "G7", "num" to 2, "fileUrl" to "http://files/slot2.gif"))
        rule.server.store.insert("deviceFile", linkedMapOf("deviceId" to "G7", "num" to 3, "fileUrl" to "http://files/slot3.gif"))
        val model = DevicePlaylistViewModel()
        model.getLocalPlayList("G7", isDeviceGroup = true)
        assertTrue(waitFor { model.localPlaylist.size == 10 })

        model.onChangeDevicePlayListChange("G7", 2)
        assertTrue(waitFor { model.fileListCallback.value != null })
        val slots = model.fileListCallback.value!!
        // The server has files for slots 2 and 3, but the change names slot 2, so only its URL
        // appears; entries without a URL are dropped by mapNotNull.
        assertEquals(listOf("http://files/slot2.gif"), slots.mapNotNull { it.file_url })
        assertEquals(2, model.firstPlaylistIndex())
        assertTrue(slots.all { it.is_synchronized == 1 })
    }

    @Test
    fun missingSlotsAreAddedAfterTheStoredOnes() {
        val dao = com.ixdarex.czh.common.data.database.AppDatabase.getInstance().playListDao
        (1..3).forEach { dao.insert(com.tornerex.diantu.data.bean.database.PlayListEntity(it, file_name = "kept$it.gif", device_id = "G8")) }
        val model = DevicePlaylistViewModel()
        model.getLocalPlayList("G8", isDeviceGroup = true)
        assertTrue(waitFor { model.localPlaylist.size == 10 })
        // Three stored IDs, 1 to 3, plus seven added ones give the IDs 1 to 10 exactly once each
        // after sorting.
        assertEquals((1..10).toList(), model.localPlaylist.map { it.ID }.sorted())
        // The stored entry keeps its file name rather than being replaced by an added one.
        assertEquals("kept1.gif", model.localPlaylist.single { it.ID == 1 }.file_name)
    }
}
