/*
 * Shows an AutoDismissDialogFragment built from a text and an icon on a new activity, finds it
 * again by its tag to check the text view, then advances the main looper by SHOW_MILLIS and
 * expects the fragment to have removed itself.
 */
package com.android.ddat.ui.confirmdialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.ddat.library.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The success notice the club page shows after an event is published. */
@RunWith(RobolectricTestRunner::class)
class AutoDismissDialogFragmentTest {

    @Test
    fun theNoticeShowsItsTextAndClosesItself() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AutoDismissDialogFragment.getInstance("发布成功", R.drawable.ui_icon_done)
            .show(activity.supportFragmentManager, "success")
        // show() commits its fragment transaction asynchronously. Idling the main looper runs that
        // transaction, so the fragment and its view exist before the lookup below.
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.findFragmentByTag("success") as AutoDismissDialogFragment
        assertEquals("发布成功", shown.requireView().findViewById<TextView>(R.id.tvAutoDismissText).text.toString())

        // Moves the paused looper clock forward by exactly SHOW_MILLIS and runs every delayed task
        // due by then. The dismissal must therefore be posted with a delay no longer than
        // SHOW_MILLIS.
        ShadowLooper.idleMainLooper(AutoDismissDialogFragment.SHOW_MILLIS, TimeUnit.MILLISECONDS)

        assertNull(activity.supportFragmentManager.findFragmentByTag("success"))
    }
}
