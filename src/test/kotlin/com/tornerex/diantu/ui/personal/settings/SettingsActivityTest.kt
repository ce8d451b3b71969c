/*
 * Opens SettingsActivity as signed-in user "1" and checks cache clearing, logout and the
 * signed-out layout. The cache test writes a 2048-byte file under the app's external downloads
 * folder before open(), since the size text is filled when the screen is built. confirmDialog
 * presses the last text view of the newest dialog. Logout's result code and intent are read from
 * the activity's shadow once it is finishing.
 */
package com.tornerex.diantu.ui.personal.settings

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.ViewGroup
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The settings screen as the me tab opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SettingsActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    private fun open(): SettingsActivity = Robolectric.buildActivity(
        SettingsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java)
    ).setup().get()

    /** Clicks the last action (the confirm one) of the dialog on screen. */
    private fun confirmDialog() {
        texts(ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).last().performClick()
    }

    @Test
    fun clearCacheEmptiesTheDownloadsFolder() {
        val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        File(downloads, "works").mkdirs()
        // 2048 bytes of "x" give 2048 / 1024 = 2, the "2 KB" the size text must show.
        File(downloads, "works/a.txt").writeText("x".repeat(2048))
        val settings = open()
        assertEquals("2 KB", settings.mViewBiding.i.text.toString())

        settings.mViewBiding.h.performClick()
        confirmDialog()
        // The downloads folder itself stays; its contents, including the works subfolder, are all
        // gone.
        assertEquals(0, downloads.listFiles()!!.size)
        // After clearing, the size text is empty rather than "0 KB".
        assertEquals("", settings.mViewBiding.i.text.toString())
    }

    @Test
    fun logoutEndsTheSessionAndTellsTheMeTab() {
        val settings = open()
        settings.mViewBiding.l.performClick()
        confirmDialog()
        assertTrue(waitFor { settings.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // The result intent's "data" extra carries the fixed message handed back with RESULT_OK.
        assertEquals("成功退出登录", shadowOf(settings).resultIntent.getStringExtra("data"))
    }

    @Test
    fun signedOutHidesTheLogoutButton() {
        // An empty user_info means signed out. It is written before open(), so the first layout
        // already reads it.
        DataStoreUtils.putSyncData("user_info", "")
        assertFalse(open().mViewBiding.l.isShown)
    }
}
