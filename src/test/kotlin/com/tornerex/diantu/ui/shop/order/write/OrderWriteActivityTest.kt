/*
 * Reaches the order form the way a user does: it starts GoodsDetailActivity for the first stored
 * goods and follows the Intent its exchange button fires. One test checks the count controls'
 * layout and arithmetic, and that back leaves without storing an order. The other test submits
 * three items and captures the points value the goodsConversion route receives. Because it swaps
 * an entry in the shared Routes.table, it puts the saved route back in finally.
 */
package com.tornerex.diantu.ui.shop.order.write

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.shop.detail.GoodsDetailActivity
import com.tornerex.stubs.server.Route
import com.tornerex.stubs.server.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The order form's count (1 from the start, between - and +) and back buttons, opened from a goods page's exchange button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OrderWriteActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theCountStartsAtOneBetweenMinusAndPlusWhichChangeIt_andBackLeavesWithoutOrdering() {
        val goods = server.store.all("goods").first()
        val detail = Robolectric.buildActivity(
            GoodsDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("id", goods["id"].toString())
        ).setup().get()
        // The exchange button's text is only final once the goods detail has loaded.
        assertTrue(waitFor { detail.mViewModel.goodsDetail.value != null })
        // The signed-in user's stored info holds no points.
        assertEquals("Not enough points", detail.mViewBiding.tvExchange.text.toString())
        detail.mViewBiding.tvExchange.performClick()
        // nextStartedActivity hands over the exact Intent the click started, so the form receives
        // the same extras as in the app.
        val order = Robolectric.buildActivity(OrderWriteActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val b = order.mViewBiding
        // The stored integral may be a whole or decimal number, so it is converted through text
        // and Double before Long. A stored 100 or 100.0 both give 100.
        val unit = goods["integral"].toString().toDouble().toLong()
        // The specification line appears only after the form's own goods request completes, so it
        // serves as the readiness signal. The expected text uses a full-width colon.
        assertTrue(waitFor { b.goodsSpec.text.toString() == "Specification：${goods["goodsSize"]}" })
        assertEquals("1", b.itemCount.text.toString())
        // Pairing the tops this way asserts that minus, count and plus share one top. The next
        // line checks they run left to right without overlapping.
        assertEquals(listOf(b.minusSub.top, b.itemCount.top), listOf(b.itemCount.top, b.addSub.top))
        assertTrue(b.minusSub.right <= b.itemCount.left && b.itemCount.right <= b.addSub.left)

        b.addSub.performClick()
        b.addSub.performClick()
        assertEquals("3", b.itemCount.text.toString())
        // Two plus clicks from 1 give 3, and the total shows 3 × unit. For example, unit 50 shows
        // "150".
        assertEquals((unit * 3).toString(), b.itemIntegralCount.text.toString())
        // Minus brings the count back to 2, and the form stays open throughout.
        b.minusSub.performClick()
        assertEquals("2", b.itemCount.text.toString())
        assertFalse(order.isFinishing)

        b.backBtn.performClick()
        assertTrue(order.isFinishing)
        // An empty order table shows that back did not submit anything.
        assertTrue(server.store.all("order").isEmpty())
    }

    @Test
    fun anOrderOfThreeAsksForThreeTimesTheUnitPoints() {
        val goods = server.store.all("goods").first()
        // Sets user "1"'s points to 1000 before any screen loads them.
        server.store.get("users", "1")!!["integral"] = 1000
        val exchange = Routes.table.getValue("goodsConversion")
        var asked: Any? = null
        // The wrapper keeps the saved route's auth setting and records body["integral"] as sent.
        // It then runs the saved route, so the order is still stored.
        Routes.table["goodsConversion"] = Route(exchange.auth) { asked = body["integral"]; exchange.run(this) }
        try {
            val detail = Robolectric.buildActivity(
                GoodsDetailActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("id", goods["id"].toString())
            ).setup().get()
            assertTrue(waitFor { detail.mViewModel.goodsDetail.value != null })
            detail.mViewBiding.tvExchange.performClick()
            val order = Robolectric.buildActivity(OrderWriteActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            val b = order.mViewBiding
            val unit = goods["integral"].toString().toDouble().toLong()
            // The total depends on the form's goods response, so the test waits for it before
            // pressing plus.
            assertTrue(waitFor { order.mGoodsDetailResponse != null })
            b.addSub.performClick()
            b.addSub.performClick()
            assertEquals((unit * 3).toString(), b.itemIntegralCount.text.toString())

            b.orderSubBtn.performClick()
            // A stored order means the wrapped route has run, so asked is set by now.
            assertTrue(waitFor { server.store.all("order").isNotEmpty() })
            // The points sent must equal the shown total, 3 × unit. Both are compared as text, so
            // the number type does not matter.
            assertEquals((unit * 3).toString(), asked.toString())
        } finally {
            // Routes.table is shared by every test, so the saved route is restored even when an
            // assertion above fails.
            Routes.table["goodsConversion"] = exchange
        }
    }
}
