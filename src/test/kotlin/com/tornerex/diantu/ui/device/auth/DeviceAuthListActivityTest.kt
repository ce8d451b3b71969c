/*
 * Drives the ad-device authorisation list under Robolectric against the server that ServerRule
 * provides. Each test seeds devices into the app's Room database and matching "device" records
 * into the server store, then builds the screen. It then waits for the RecyclerView adapter to
 * fill, and measures and lays out the list by hand so that row views exist to read or click. The
 * checks cover which devices are listed, the status and play time each row shows, the path from an
 * offline device to its detail screen, and the rules dialog behind the play-time title.
 */
package com.tornerex.diantu.ui.device.auth

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The ad-device authorisation list: saved ad devices with the server's state and ad play time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceAuthListActivityTest {
    @get:Rule
    val rule = ServerRule()

    /** Opens the list with one saved shop device, [id], and gives back the screen and its laid-out row. */
    private fun openWithOneDevice(id: String): Pair<DeviceAuthListActivity, android.view.View> {
        // Saved as a shop device ("YES"), which makes it a candidate for the list; the server
        // record below gives it no authenticationStatus.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.insert(device(id, "YES"))
        rule.server.store.insert("device", linkedMapOf("deviceNumber" to id, "ledType" to "common"))
        val screen = Robolectric.buildActivity(DeviceAuthListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvDeviceAuthList)
        // The list fills asynchronously, so waitFor polls until exactly one row is adapted;
        // assertTrue fails the test if it gives up.
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        // A RecyclerView creates no child views until it is measured and laid out; 1080 by 1920 is
        // tall enough that getChildAt(0) is the single row.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return screen to list.getChildAt(0)
    }

    /**
     * Every field is fixed except the id, the name "LED-<id>" and an address ending in the id's
     * last two characters, so DT00000091 gets "A4:C1:38:00:01:91"; isShop is the last argument.
     */
    private fun device(id: String, isShop: String) = DeviceEntity(
        id, 0, 32, "1", 96, "LED-$id", "1.0.0", 0, 20, 0, null, "12345678", 1, 3, 5, "LED-$id",
        "A4:C1:38:00:01:${id.takeLast(2)}", 0, "96*32", "96*32", "1.0.0", isShop
    )

    @Test
    fun listsTheAdDevicesWithTheirServerState() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao
        dao.insert(device("DT00000091", "YES"))
        dao.insert(device("DT00000092", "YES"))
        // DT00000093 is not a shop device and gets no server record, so only two rows are
        // expected.
        dao.insert(device("DT00000093", "NO"))
        val store = rule.server.store
        // The useDuration of 3725 is expected to read "1小时2分钟": 3725 / 3600 gives 1 hour, the
        // remaining 125 / 60 gives 2 minutes, and the last 5 are dropped.
        store.insert("device", linkedMapOf("deviceNumber" to "DT00000091", "ledType" to "common", "authenticationStatus" to "pass_auth", "useDuration" to 3725))
        store.insert("device", linkedMapOf("deviceNumber" to "DT00000092", "ledType" to "common"))

        val screen = Robolectric.buildActivity(DeviceAuthListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvDeviceAuthList)
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Rows are keyed by their name text rather than their position, so the test does not
        // depend on row order; a name reads as the entity name followed by the id in braces.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }
        val passed = rows.getValue("LED-DT00000091{DT00000091}")
        assertEquals(screen.getString(R.string.device_auth_pass), passed.findViewById<TextView>(R.id.tvDeviceAuthStatus).text)
        assertEquals("1小时2分钟", passed.findViewById<TextView>(R.id.tvDeviceAdDuring).text)
        val notYet = rows.getValue("LED-DT00000092{DT00000092}")
        // A record without an authenticationStatus shows the "go authorise" label instead of the
        // pass label.
        assertEquals(screen.getString(R.string.device_auth_go), notYet.findViewById<TextView>(R.id.tvDeviceAuthStatus).text)
    }

    /** Tapping "Authorise" on an offline device offers to connect it first: its detail screen opens for it. */
    @Test
    fun anOfflineDeviceToAuthoriseOpensItsDetailScreen() {
        val (screen, row) = openWithOneDevice("DT00000094")
        row.findViewById<TextView>(R.id.tvDeviceAuthStatus).performClick()
        // texts collects every TextView in the dialog; the one reading device_auth_to_connect is
        // clicked.
        texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.text.toString() == screen.getString(R.string.device_auth_to_connect) }.performClick()

        // nextStartedActivity hands back the intent the screen fired, so its target and extras can
        // be checked without starting it.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, next.component!!.className)
        assertEquals("fromSourceAuth", next.getStringExtra("fromSource"))
        assertEquals("DT00000094", next.getParcelableExtra<DeviceEntity>("deviceEntity")!!.id)
    }

    /** The first tap on the play-time title fetches the rules and shows them once they arrive. */
    @Test
    fun theFirstTapOnThePlayTimeTitleShowsTheRules() {
        // Seeded before the screen opens, so the fetch triggered by the tap finds this title.
        rule.server.store.values["duringRules"] = mapOf("title" to "Ads play up to 8 hours a day")
        openWithOneDevice("DT00000095").second.findViewById<TextView>(R.id.tvDeviceAdDuringTitle).performClick()

        // The rules arrive asynchronously, and there may be no dialog yet; the null-safe chain
        // evaluates to false until a shown dialog contains the title text.
        assertTrue(waitFor {
            ShadowDialog.getLatestDialog()?.window?.decorView
                ?.let { root -> texts(root).any { it.text.toString() == "Ads play up to 8 hours a day" } } == true
        })
    }
}
