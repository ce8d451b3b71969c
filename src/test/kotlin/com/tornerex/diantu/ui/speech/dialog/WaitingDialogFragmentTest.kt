/*
 * Shows WaitingDialogFragment in a plain FragmentActivity and checks that its dialog is showing.
 * It then taps btn_cancel and checks the fragment has been removed.
 */
package com.tornerex.diantu.ui.speech.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The waiting overlay covers the screen with its loading picture and closes from its cancel control. */
@RunWith(RobolectricTestRunner::class)
class WaitingDialogFragmentTest {
    @Test
    fun theOverlayShowsAndCancelClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WaitingDialogFragment()
        dialog.show(activity.supportFragmentManager, "waiting")
        // show() commits its transaction later, so the looper is idled before dialog can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<android.view.View>(R.id.btn_cancel).performClick()
        // The dismissal also runs through the looper, so it is idled again before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
