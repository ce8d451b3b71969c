/*
 * Opens AboutActivity with an explicit intent and checks the parts that reach the server: the
 * policy rows, the update check and a failed update download. Each row click must show a
 * RulesTipDialog whose WebView loads a local file with the same text as the server's guide page
 * for that row's type. The update check is steered through the "version" value in the server's
 * store. With the default value no update is offered, and with a newer version whose file is
 * missing the download dialog must close.
 */
package com.tornerex.diantu.ui.personal.about

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.login.login.RulesTipDialog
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The about screen as the settings screen opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AboutActivityTest {
    @get:Rule val stand = ServerRule()

    private fun open() = Robolectric.buildActivity(
        AboutActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)
    ).setup().get()

    @Test
    fun theRowsOpenTheServersPages() {
        val about = open()
        // The privacy policy maps to type 4 and the user agreement to type 5, matching the server
        // file guide-<type>.html.
        for ((row, type) in listOf(about.mViewBiding.tvPrivacyPolicy to 4, about.mViewBiding.tvUserAgreement to 5)) {
            row.performClick()
            assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? RulesTipDialog)?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            // lastLoadedUrl is read as a file path, so the page is expected to be saved to disk
            // and loaded from there.
            val page = shadowOf(dialog.findViewById<WebView>(R.id.web_rules)).lastLoadedUrl
            assertEquals(String(stand.server.store.files["guide-$type.html"]!!.bytes), File(page).readText())
            // The dialog is dismissed so that the next row's dialog becomes the latest one.
            dialog.dismiss()
        }
    }

    @Test
    fun theVersionLineShowsTheAppsVersionAndNoUpdateIsOffered() {
        val about = open()
        assertEquals("V1.1.14", about.mViewBiding.tvVersion.text.toString())
        about.mViewBiding.tvCheckUpdate.performClick()
        // the else of the update check: the server's version is not newer
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(about.getString(R.string.personal_latest_version), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedUpdateDownloadClosesItsDialog() {
        // a newer version whose file the server no longer has (HTTP 404)
        stand.server.store.values["version"] = mapOf(
            "id" to "v2", "appType" to 1, "version" to "63", "serialNum" to 63, "versionForce" to 0,
            "isForce" to 0, "funcDesc" to "Faster sending", "linkUrl" to stand.server.filesUrl + "gone.apk"
        )
        val about = open()
        about.mViewBiding.tvCheckUpdate.performClick()
        // The dialog holding a progress view is the download dialog, and its appearance shows the
        // download started.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.progress) != null })
        val download = ShadowDialog.getLatestDialog()
        // After the 404, that same dialog must be dismissed.
        assertTrue(waitFor { !download.isShowing })
    }
}
