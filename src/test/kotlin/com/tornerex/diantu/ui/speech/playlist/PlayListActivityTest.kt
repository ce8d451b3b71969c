package com.tornerex.diantu.ui.speech.playlist

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.english
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor
import com.tornerex.diantu.ui.pagemanager.SpeechPageManager
import com.tornerex.stub.device.LedDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The wake-word playlist: opened through ISpeechPageManager; its add button and clearing the device's storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlayListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(
        PlayListActivity::class.java, SpeechPageManager().getVoiceWakeUpListActivityIntent(app, 96, 32)
    ).setup().get()

    @Test
    fun clearingEmptiesTheDevicesStorage() {
        english()
        val device = ConnectedDevice(LedDevice(id = "DT00000081"), "A4:C1:38:00:00:81").start()
        try {
            device.led.slots[1] = byteArrayOf(1)
            val activity = open()
            activity.mViewBiding.clearStorage.performClick()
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
        assertEquals("playlist", started.getStringExtra("from"))
    }
}
