package com.tornerex.diantu.ui.splash.experience

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Experience mode as a first run reaches it: the user disagrees with the privacy terms on the
 * splash screen, confirms leaving, then picks experience mode instead of exiting; the works list
 * comes from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExperienceActivityTest {
    @get:Rule val stand = ServerRule()

    /**
     * Matches the label exactly and only on a shown view, so a hidden view with the same text is
     * passed over; gives null when nothing matches.
     */
    private fun find(root: View, text: String): View? = texts(root).firstOrNull { it.text.toString() == text && it.isShown }

    /** Taps the action of the dialog on top that reads [textId]. */
    private fun tapDialogAction(textId: Int) {
        // Takes the most recently shown dialog, so a call only works once the tap that opens that
        // dialog has run.
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.context.getString(textId)
        find(dialog.window!!.decorView, text)!!.performClick()
        // Runs the queued main-looper work, so the dismissal and whatever the tap starts have
        // happened before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun disagreeingThenChoosingExperienceListsTheWorks() {
        val splash = launcher()
        splash.findViewById<View>(R.id.tv_disagree).performClick()
        // Tapping disagree hides the terms panel before the leave dialog is answered.
        assertEquals(View.GONE, splash.findViewById<View>(R.id.cl_protection_tips).visibility)
        // Confirming the leave dialog brings up the next dialog, which offers experience mode.
        tapDialogAction(R.string.confirm)
        tapDialogAction(R.string.experience_mode)

        // The splash screen only records the intent; the helper has to build and start the
        // activity from it.
        val experience = startActivity(shadowOf(splash).nextStartedActivity)
        assertEquals(EXPERIENCE, experience.javaClass.name)
        val list = experience.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 5000
        var row: View? = null
        while (row == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            // A detached RecyclerView lays out no children by itself, so each pass forces a
            // measure and a 720 x 1280 layout; without it findViewByPosition stays null.
            list.measure(0, 0); list.layout(0, 0, 720, 1280)
            // A row only counts once it holds the title view.
            row = list.layoutManager!!.findViewByPosition(0)?.takeIf { it.findViewById<View>(R.id.text_title_scrawl) != null }
        }
        assertEquals("Smile", row!!.findViewById<TextView>(R.id.text_title_scrawl).text.toString())
        // a 64x16 work is previewed in the 4:1 view
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.image_preview_four_scrawl).visibility)
        // The 2:1 preview stays hidden for that work.
        assertEquals(View.GONE, row.findViewById<View>(R.id.image_preview_two_scrawl).visibility)
    }

    @Test
    fun cancellingTheExitDialogBringsTheTermsBack() {
        val splash = launcher()
        splash.findViewById<View>(R.id.tv_disagree).performClick()
        tapDialogAction(R.string.cancel)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.cl_protection_tips).visibility)
        // After cancelling, the splash screen has started no activity.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    private companion object {
        const val SPLASH = "com.tornerex.diantu.ui.splash.SplashActivity"
        /**
         * Compared by name string against the started activity's class.
         */
        const val EXPERIENCE = "com.tornerex.diantu.ui.splash.experience.ExperienceActivity"
    }
}
