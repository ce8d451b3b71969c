package com.tornerex.diantu.ui.homepage

import android.app.Activity
import android.content.Intent
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The home page as a later run reaches it (launcher, then home), against the server stand-in: a
 * forced new version is downloaded by the upgrade dialog and handed to the installer.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageActivityTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server
    private val apk = ByteArray(20000) { (it % 251).toByte() }

    @Before
    fun start() {
        DataStoreUtils.putSyncData("first_time_install", "true")
    }

    /** Launcher, then the home page it opens. */
    private fun home(): Activity = startActivity(shadowOf(launcher()).nextStartedActivity)

    private fun newVersion(force: Int) {
        server.store.values["version"] = mapOf(
            "id" to "v2", "appType" to 1, "version" to "63", "serialNum" to 63, "versionForce" to force,
            "isForce" to force, "funcDesc" to "Faster sending",
            "linkUrl" to server.store.hold("diantu.apk", apk, "application/vnd.android.package-archive")
        )
    }

    @Test
    fun aForcedNewVersionIsDownloadedAndHandedToTheInstaller() {
        newVersion(force = 1)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val home = home()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }

        val install = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val file = File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "diantu.apk")
        assertArrayEquals(apk, file.readBytes())
        assertTrue(home.isFinishing)
    }

    @Test
    fun withoutInstallPermissionTheUserIsAskedFirst() {
        newVersion(force = 1)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
        val home = home()
        waitFor { ShadowDialog.getLatestDialog() != null }
        // nothing is downloaded; the dialog asks for the permission
        assertNull(shadowOf(home).peekNextStartedActivity())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
