/*
 * Writes and reads rows through the deviceDao and graffitiDao of the AppDatabase singleton.
 * Devices are keyed by their ID and can be found by BLE address, by LED type and by ID. A second
 * insert with the same ID replaces the row, and delete removes it. Graffiti rows get
 * database-generated ids and are listed newest first.
 */
package com.ixdarex.czh.common.data.database

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AppDatabaseTest {

    /**
     * Builds a DeviceEntity positionally. Only the ID, the type and the BLE address vary, and the
     * assertions below expect w to read back as 64 and L as 80 from these arguments.
     */
    private fun device(id: String, bleAddress: String, type: Int?) = DeviceEntity(
        id, 1, 32, "rgb", 64, "LED $id", "1.0", 1, 20, type, null, "12345678",
        80, null, null, "LED-$id", bleAddress, 0, "64*32", "64*32", "2.1", null
    )

    @Test
    fun devicesAreInsertedUpdatedAndQueriedThroughTheDao() {
        val dao = AppDatabase.getInstance().deviceDao
        dao.insert(device("A1", "AA:BB", 1))
        dao.insert(device("B2", "CC:DD", 2))

        val found = dao.getBybleAddress("CC:DD")!!
        assertEquals("B2", found.ID)
        assertEquals(64, found.w)
        assertEquals(80, found.L)
        // Only A1 matches type 1, because B2 was given type 2.
        assertEquals(listOf("A1"), dao.getByLED_TYPE(1)!!.map { it.ID })

        // same key: the upsert replaces the row
        dao.insert(device("A1", "EE:FF", 1))
        // Inserting A1 again with a new address replaces the row: the address changes and the
        // count stays at 2.
        assertEquals("EE:FF", dao.getById("A1")!!.ble_address)
        assertEquals(2, dao.getAll().size)

        // delete is given the entity as it was read back, so the row is matched by its key.
        dao.delete(dao.getById("A1"))
        assertNull(dao.getById("A1"))
    }

    @Test
    fun graffitiGetsAnIdAndIsListedNewestFirst() {
        val dao = AppDatabase.getInstance().graffitiDao
        // No id is passed, so the database assigns one on insert.
        dao.insert(GraffitiEntity(name = "first", picturePath = "/a.png", width = 16, height = 16))
        dao.insert(GraffitiEntity(name = "second", picturePath = "/b.png", width = 32, height = 16, isFrame = 2))

        val all = dao.getAll()
        // The later insert comes first in getAll.
        assertEquals(listOf("second", "first"), all.map { it.name })
        assertEquals(2, all[0].isFrame)
        // The ids are consecutive: if first got 5, second got 6.
        assertEquals(all[1].id!! + 1, all[0].id)
    }
}
