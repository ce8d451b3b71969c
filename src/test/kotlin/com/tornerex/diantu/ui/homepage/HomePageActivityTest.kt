package com.tornerex.diantu.ui.homepage

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.signIn
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.texts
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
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
        // the user reads English (the app's default language is Chinese)
        DataStoreUtils.putSyncData("Language", "en")
    }

    /** Launcher, then the home page it opens. */
    private fun home(): Activity = startActivity(shadowOf(launcher()).nextStartedActivity)

    /** The texts a dialog shows: its message, then its buttons. */
    private fun shown(dialog: Dialog) = texts(dialog.window!!.decorView).filter { it.isShown && it.text.isNotEmpty() }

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
        // the dialog that asks for the permission shows (not just any dialog: others come and go beside it)
        val ask = home.getString(R.string.install_permission_request)
        assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && shown(it).any { v -> v.text.toString() == ask } } })
        // nothing is downloaded
        assertNull(shadowOf(home).peekNextStartedActivity())
    }

    @Test
    fun aTemplateTextRowOpensTheTextEditor() {
        val home = home()
        // the template panel on a saved template with one text
        val txt = File(home.cacheDir, "template.txt").apply { writeText("""{"animationTexts":[{"text":"Hello","len":8}]}""") }
        LiveEventBus.get<GraffitiEntity>("show_use_template_view").post(GraffitiEntity(txtPath = txt.path))
        ShadowLooper.idleMainLooper()
        val rows = home.findViewById<RecyclerView>(R.id.rv_template_text)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.et_text).performClick()

        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cl_edit_template).visibility)
        assertEquals("Hello", home.findViewById<TextView>(R.id.et_tempalte).text.toString())
    }

    @Test
    fun theSpeechButtonAsksForTheMicrophoneInItsOwnWords() {
        signIn(server)
        val home = home()
        home.findViewById<View>(R.id.iv_speech).performClick()

        val views = shown(ShadowDialog.getLatestDialog())
        assertEquals(
            listOf("Voice interaction needs the microphone permission. Allow it?", "Cancel", "Enable"),
            views.map { it.text.toString() }
        )
        // "Enable" asks the system for the microphone
        views[2].performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(home).lastRequestedPermission.requestedPermissions)
    }

    /** "Download to album" on a bought work, as the scrawl screen posts it, with [pics] its picture. */
    private fun downloadToAlbum(home: HomePageActivity, pics: String) {
        LiveEventBus.get<ScrawlResponse>("scrawl_buy_download").post(ScrawlResponse(pics = pics, nickname = "rider"))
        ShadowLooper.idleMainLooper()
        home.mViewBiding.tvDownloadAlbum.performClick()
    }

    @Test
    fun aPictureGoneFromTheServerIsReportedNotSaved() {
        val home = home() as HomePageActivity
        downloadToAlbum(home, server.filesUrl + "gone.png")

        assertTrue(waitFor { home.mViewModel.errorMessage.value == "HTTP 404" })
        assertNull(home.mViewModel.downloadSucceessAndSend2Album.value)
    }

    /** Real decoding: the legacy one makes a picture of any bytes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureThatCannotBeDecodedIsReportedNotSaved() {
        val home = home() as HomePageActivity
        downloadToAlbum(home, server.store.hold("art.png", "not a picture".toByteArray(), "image/png"))

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == home.getString(R.string.download_failed) })
    }
}
