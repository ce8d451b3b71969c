/*
 * Writes a small HTML file into the app's files dir and opens AdWebviewActivity with the file's
 * path as the "url" extra. It then checks that the WebView was given exactly that path and has
 * JavaScript enabled. A tap on the back view must finish the screen with RESULT_OK.
 */
package com.tornerex.diantu.ui.founds.ad

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The page the splash screen opens for a downloaded agreement: it shows the "url" it is given. */
@RunWith(RobolectricTestRunner::class)
class AdWebviewActivityTest {

    @Test
    fun showsTheDownloadedPageAndBackCloses() {
        val ctx = RuntimeEnvironment.getApplication()
        val page = File(ctx.filesDir, "privacy_policy.html").apply { writeText("<html><title>Privacy</title></html>") }
        val intent = Intent(ctx, AdWebviewActivity::class.java).putExtra("url", page.absolutePath)
        val activity = Robolectric.buildActivity(AdWebviewActivity::class.java, intent).setup().get()

        val web = activity.findViewById<WebView>(R.id.web_view)
        // lastLoadedUrl is the raw string that was loaded. Here it must equal the plain absolute
        // path, with nothing added.
        assertEquals(page.absolutePath, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
