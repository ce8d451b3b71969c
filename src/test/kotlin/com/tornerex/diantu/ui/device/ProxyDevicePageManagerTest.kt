package com.tornerex.diantu.ui.device

import android.Manifest
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.android.ddat.device.export.IProxyDevicePageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.device.detail.VisualizerActivity
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The device page-manager service as other modules look it up: device info and the visualizer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ProxyDevicePageManagerTest {
    private val device = DeviceEntity(
        "DT00000071", 0, 32, "1", 96, "LED-71", "1.0.0", 0, 20, 1, null, "12345678",
        1, 3, 5, "LED-71", "A4:C1:38:00:00:71", 0, "96*32", "96*32", "1.0.0", null
    )
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val pages = c_2.d(IProxyDevicePageManager::class.java).z()!!

    @Test
    fun deviceInfoOpensWithTheDeviceAndTheUpgradeFlag() {
        pages.startDeviceInfoActivity(activity, device, true)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceInfoActivity::class.java.name, started.component!!.className)
        assertEquals("DT00000071", started.getParcelableExtra<DeviceEntity>("deviceEntity")!!.getID())
        assertTrue(started.getBooleanExtra("needToUpgrade", false))
    }

    @Test
    fun visualizerOpensAtOnceWhenTheMicrophoneIsAllowed() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        pages.startVisualizerActivity(activity, device)
        assertEquals(VisualizerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutTheMicrophoneItAsksFirstAndCancelOpensNothing() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        pages.startVisualizerActivity(activity, device)
        val dialog = ShadowDialog.getLatestDialog()
        val cancel = texts(dialog.window!!.decorView as ViewGroup).first { it.text.toString() == "Cancel" }
        cancel.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
