/*
 * Starts the app with launcher() and follows each started Intent with follow(), as the system
 * would. The privacy banner's agree and disagree paths, the two-page guide and the
 * first_time_install flag decide how the splash screen leads to HomePageActivity.
 * assertHomeWithFoundAndMe checks that outcome against class names held as strings in the
 * companion. One test wraps startServer() and stopServer() around a download of a missing privacy
 * page and checks the saved copy survives.
 */
package com.tornerex.diantu.ui.splash

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.startServer
import com.tornerex.diantu.testsupport.stopServer
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.visible
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app as Android starts it: the manifest's Application, then its launcher activity; a first
 * run shows the privacy banner and the guide, whose start leads to the home page with its Found
 * and Me pages; a later run goes straight home.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /** Follows the Intent the activity started last, as the system would. */
    private fun follow(from: Activity): Activity {
        // The !! throws if nothing was started, so a missing navigation fails here.
        val activity = startActivity(shadowOf(from).nextStartedActivity!!)
        // Idling 100 ms of main-looper time lets the new activity's posted work, such as fragment
        // setup, run before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    private fun assertHomeWithFoundAndMe(home: Activity) {
        assertEquals(HOME, home.javaClass.name)
        // Only fragments that already have a view count as shown pages.
        val pages = (home as FragmentActivity).supportFragmentManager.fragments.filter { it.view != null }
            .map { it.javaClass.name }
        // The page list is the failure message, so a failed check shows which fragments were
        // present.
        assertTrue(pages.toString(), FOUND in pages && ME in pages)
        // The pager must hold exactly two pages.
        assertEquals(2, home.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun firstRunShowsPrivacyBannerAndGuideStartLeadsHome() {
        val splash = launcher()
        assertEquals(SPLASH, splash.javaClass.name)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.cl_protection_tips).visibility)
        // contains lets the link text hold more than the privacy policy's name.
        assertTrue(splash.findViewById<TextView>(R.id.tv_privacy_policy).text.contains(splash.getString(R.string.privacy_policy)))
        splash.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cl_protection_tips).visibility)

        val pager = splash.findViewById<ViewPager>(R.id.vp_guide)
        // The start button is on the second page. After switching pages and idling, visible() can
        // find it shown; its nullable result is why !! is used.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        visible(pager, R.id.tv_start)!!.performClick()

        // Starting from the guide stores first_time_install as the string "true". That is the same
        // value laterRunGoesStraightHome writes to skip the banner.
        assertEquals("true", DataStoreUtils.readStringData("first_time_install"))
        assertTrue(splash.isFinishing)
        assertHomeWithFoundAndMe(follow(splash))
    }

    @Test
    fun disagreeThenCancelLeavesNoDialogAndAgreeReachesTheGuide() {
        val splash = launcher()
        val banner = splash.findViewById<View>(R.id.cl_protection_tips)
        // Disagreeing hides the banner and shows a dialog, whose cancel action is found by its
        // text and tapped.
        splash.findViewById<View>(R.id.tv_disagree).performClick()
        assertEquals(View.GONE, banner.visibility)
        texts(ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup)
            .first { it.text.toString() == splash.getString(R.string.cancel) }.performClick()

        // Cancel must close every dialog and bring the banner back, so agreeing is still possible.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(View.VISIBLE, banner.visibility)
        splash.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(View.GONE, banner.visibility)
        assertTrue(splash.findViewById<View>(R.id.vp_guide).isShown)
    }

    @Test
    fun laterRunGoesStraightHome() {
        // With the flag already "true", the splash finishes at once without showing the banner.
        DataStoreUtils.putSyncData("first_time_install", "true")
        val splash = launcher()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cl_protection_tips).visibility)
        assertTrue(splash.isFinishing)
        assertHomeWithFoundAndMe(follow(splash))
    }

    /** A privacy page the server answers 404 for keeps the page saved before and opens nothing. */
    @Test
    fun aGuidePageTheServerCannotFindKeepsTheSavedPage() {
        val server = startServer()
        try {
            val splash = launcher()
            val page = File(splash.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "privacy_policy.html")
            // A known page is written at the path the download targets, so any overwrite would
            // show.
            page.writeText("<html>saved before</html>")
            val model = ViewModelProvider(splash as FragmentActivity)[SplashViewModel::class.java]
            // filesUrl plus a missing file name makes the server answer 404.
            model.downloadHtmlFile(server.filesUrl + "no-such-page.html", page.path, 4)
            // Either an error or HTML ends the wait. The checks below require that it was the
            // error.
            assertTrue(waitFor { model.errorMessage.value != null || model.rulesHtml.value != null })

            // A failed download must leave the saved file's content unchanged.
            assertEquals("<html>saved before</html>", page.readText())
            assertNull(model.rulesHtml.value)
            // No activity may be started in response to the failure.
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            stopServer(server)
        }
    }

    /**
     * Pages are compared by class name as strings, so these must match the classes' full names
     * exactly.
     */
    private companion object {
        const val SPLASH = "com.tornerex.diantu.ui.splash.SplashActivity"
        const val HOME = "com.tornerex.diantu.ui.homepage.HomePageActivity"
        const val FOUND = "com.tornerex.diantu.ui.founds.founds.FoundsFragment"
        const val ME = "com.tornerex.diantu.ui.personal.me.MeFragment"
    }
}
