/*
 * Drives ConfirmDialogFragment through both of its buttons on a Robolectric activity. A shared
 * helper builds the dialog with a title, a highlight substring, cancel and confirm labels and a
 * listener, then shows it and flushes the main looper. Each test clicks one button. It then checks
 * whether the listener's onConfirm ran and whether the dialog has left the fragment manager.
 */
package com.android.ddat.ui.confirmdialog

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.ddat.library.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The confirm dialog as the event pages show it: a highlighted title, confirm and cancel. */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogFragmentTest {

    /**
     * Returns the activity along with the dialog because removal is checked through the activity's
     * fragment manager after the dialog closes. The tag is the class's simple name, and both tests
     * look it up again.
     */
    private fun show(listener: ConfirmDialogFragment.IConfirmDialogListener): Pair<FragmentActivity, ConfirmDialogFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // "5" is the part of the title that the first test expects to carry the only colour span.
        val dialog = ConfirmDialogFragment.getInstance("确定消耗5钻石作为鸽子费报名该活动吗？", null, "5", "取消", "确定", listener)
        dialog.show(activity.supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun confirmTellsThePageAndCloses() {
        var confirmed = false
        val (activity, dialog) = show(object : ConfirmDialogFragment.IConfirmDialogListener {
            override fun onConfirm() {
                confirmed = true
            }
        })
        val root = dialog.requireView()
        // The cast requires the title text to carry spans. single() on the next line also requires
        // exactly one ForegroundColorSpan, so a title with no highlight or with two fails here.
        val title = root.findViewById<TextView>(R.id.tvConfirmTitle).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // The span must cover just the "5", so its end is one character past its start.
        assertEquals("5", title.substring(title.getSpanStart(span), title.getSpanEnd(span)))

        root.findViewById<TextView>(R.id.tvConfirmOk).performClick()
        // Dismissal also goes through a fragment transaction, so the looper is idled again before
        // checking that the tag is gone.
        ShadowLooper.idleMainLooper()

        // Only onConfirm is overridden, so any other method of IConfirmDialogListener must have a
        // default body or this object would not compile.
        assertTrue(confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.simpleName))
    }

    @Test
    fun cancelClosesWithoutConfirming() {
        var confirmed = false
        val (activity, dialog) = show(object : ConfirmDialogFragment.IConfirmDialogListener {
            override fun onConfirm() {
                confirmed = true
            }
        })

        dialog.requireView().findViewById<TextView>(R.id.tvConfirmCancel).performClick()
        ShadowLooper.idleMainLooper()

        // The cancel path closes the dialog without ever calling onConfirm.
        assertFalse(confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.simpleName))
    }
}
