/*
 * Runs DeviceActivity under Robolectric with a ServerRule that signs in user "1". Each test seeds
 * the rule's server store first, then builds the screen through open(), so the rows are already
 * there when the screen asks for them. Results arrive asynchronously, so waitFor polls until the
 * list or LiveData settles. One test checks that only the user's own device is listed and that a
 * tap starts DeviceInfoActivity with the tapped Record. The other checks that the empty state
 * shows at full height.
 */
package com.tornerex.diantu.ui.personal.device

import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.response.Record
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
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

/** "My devices" as the settings screen opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceActivityTest {
    @get:Rule
    val rule = ServerRule(signedIn = "1")

    private fun open(): DeviceActivity = Robolectric.buildActivity(
        DeviceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DeviceActivity::class.java)
    ).setup().get()

    @Test
    fun listsTheUsersDevicesAndOpensOne() {
        // One device belongs to the signed-in user "1" and one to user "2". The item count of 1
        // below shows that only the first is listed.
        rule.server.store.insert("device", linkedMapOf<String, Any?>("deviceName" to "LED-64", "userId" to "1"))
        rule.server.store.insert("device", linkedMapOf<String, Any?>("deviceName" to "someone else's", "userId" to "2"))
        val devices = open()
        assertTrue(waitFor { devices.mDeviceAdapter.itemCount == 1 })
        assertEquals(View.GONE, devices.mViewBiding.groupEmpty.visibility)

        // Without a measure and layout pass, the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        devices.mViewBiding.rvDevice.measure(0, 0)
        devices.mViewBiding.rvDevice.layout(0, 0, 1080, 1920)
        devices.mViewBiding.rvDevice.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap must start DeviceInfoActivity and carry the tapped device as the
        // "equipmentRecord" Parcelable extra.
        val next = shadowOf(devices).nextStartedActivity
        assertEquals(DeviceInfoActivity::class.java.name, next.component!!.className)
        assertEquals("LED-64", next.getParcelableExtra<Record>("equipmentRecord")!!.deviceName)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun noDeviceShowsTheEmptyText() {
        val devices = open()
        assertTrue(waitFor { devices.mViewModel.equipmentList.value != null })
        assertEquals(View.VISIBLE, devices.mViewBiding.groupEmpty.visibility)
        val empty = devices.mViewBiding.tvEmpty
        // getGlobalVisibleRect returns true with a rect as tall as the view only when the empty
        // text is laid out and not clipped vertically. The fixed 360x640dp screen from the
        // qualifiers gives this check a known size.
        assertTrue(waitFor { Rect().let { empty.getGlobalVisibleRect(it) && it.height() == empty.height && it.height() > 0 } })
    }
}
