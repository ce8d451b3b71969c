/*
 * Shows DynamicActionDialogFragment in a plain FragmentActivity and checks which actions it
 * offers, depending on whether the post owner is the signed-in user "2". The owner test taps the
 * visibility item, waits until the listener records the change, then reads the post's
 * isEveryoneSee back from the server store. changes is the only state the listener keeps, and only
 * onDynamicChangeEveryoneSee fills it.
 */
package com.android.ddat.activity.dynamic

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.activity.R
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post action menu, opened through its factory as a post's "more" button would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicActionDialogFragmentTest {
    @get:Rule
    val rule = ServerRule(signedIn = "2")

    /**
     * Each visibility change the sheet reports, as post id and new isEveryoneSee value, in call
     * order.
     */
    private val changes = mutableListOf<Pair<String, Int>>()
    private val listener = object : DynamicActionDialogFragment.IDynamicActionListener {
        override fun onDynamicDelete(dynamicId: String) {}
        override fun onDynamicChangeEveryoneSee(dynamicId: String, isEveryoneSee: Int) {
            changes.add(dynamicId to isEveryoneSee)
        }
    }

    private fun show(ownerUserId: String): DialogFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // ownerUserId is the only argument the two tests vary; comparing it with signed-in id 2
        // decides which items show.
        val sheet = DynamicActionDialogFragment.getInstance(0, 1, "d1", ownerUserId, false, listener)
        sheet.show(host.supportFragmentManager, DynamicActionDialogFragment.TAG)
        // Runs the show transaction now, so requireView works in the assertions that follow.
        host.supportFragmentManager.executePendingTransactions()
        return sheet
    }

    private fun DialogFragment.view(id: Int): TextView = requireView().findViewById(id)

    @Test
    fun theOwnerMakesAPublicPostPrivate() {
        val sheet = show("2")
        assertEquals(View.GONE, sheet.view(R.id.tvMoreReport).visibility)
        assertEquals(View.VISIBLE, sheet.view(R.id.tvMoreDelete).visibility)

        sheet.view(R.id.tvMoreVisiable).performClick()

        // The callback arrives after the server answers, so the test polls for it.
        assertTrue(waitFor { changes.isNotEmpty() })
        assertEquals(listOf("d1" to 2), changes)
        // The stored value may come back as a decimal such as 2.0; substringBefore('.') compares
        // only the integer part, "2".
        assertEquals("2", rule.server.store.get("dynamic", "d1")!!["isEveryoneSee"].toString().substringBefore('.'))
    }

    @Test
    fun othersMayOnlyReport() {
        val sheet = show("9")
        assertEquals(View.VISIBLE, sheet.view(R.id.tvMoreReport).visibility)
        assertEquals(View.GONE, sheet.view(R.id.tvMoreDelete).visibility)
        assertEquals(View.GONE, sheet.view(R.id.tvMoreVisiable).visibility)
    }
}
