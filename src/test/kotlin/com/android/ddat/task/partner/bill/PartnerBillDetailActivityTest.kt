/*
 * Checks the partner bill page against ServerRule's store with user 1 signed in. The test first
 * inserts a partner holding 120 with two bill lines, one income and one pay. It then opens
 * PartnerBillDetailActivity for that partner. The stored balance must appear, the list must show
 * only the income line, and the page must offer two tabs.
 */
package com.android.ddat.task.partner.bill

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.android.ddat.task.R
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

/** A partner's balance and its income tab, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PartnerBillDetailActivityTest {
    /**
     * User 1 is signed in, and the partner row inserted below belongs to that user.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun showsTheBalanceAndTheIncomeLinesOfThePartner() {
        val store = stand.server.store
        // The rows are stored before the page starts, so its first load already finds them.
        store.insert("partner", linkedMapOf<String, Any?>("id" to "p1", "userId" to "1", "integral" to 120))
        store.insert("partnerBill", linkedMapOf<String, Any?>("partnerId" to "p1", "type" to "income", "title" to "ad played", "integral" to "+20"))
        store.insert("partnerBill", linkedMapOf<String, Any?>("partnerId" to "p1", "type" to "pay", "title" to "withdraw", "integral" to "-50"))
        val intent = Intent(RuntimeEnvironment.getApplication(), PartnerBillDetailActivity::class.java)
            .putExtra(PartnerBillDetailActivity.PARTNER_ID, "p1")
        val page = Robolectric.buildActivity(PartnerBillDetailActivity::class.java, intent).setup().get()

        // The balance shown at mViewBiding.d must become the 120 held on the partner row.
        assertTrue(waitFor { page.mViewBiding.d.text.toString() == "120" })
        // Of the two bill rows only the income one is expected in the list, so the count is 1.
        assertTrue(waitFor { page.findViewById<RecyclerView>(R.id.rvBill)?.adapter?.itemCount == 1 })
        assertEquals(2, page.mViewBiding.c.tabCount)
    }
}
