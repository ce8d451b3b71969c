/*
 * Drives the order detail activity in two ways. With no orderId extra, the server's not-found
 * toast must appear while the activity stays open. With an order inserted for signed-in user "1",
 * three views must be fully visible once the page is scrolled to the bottom.
 */
package com.tornerex.diantu.ui.shop.order.detail

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ScrollView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The order detail screen opened without its extra: it asks for order "null", as the app built against the SDK did, and stays open;
 * opened from the order list's row, its last buttons scroll into view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OrderDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun opensWithoutItsOrderId() {
        val detail = Robolectric.buildActivity(
            OrderDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
        ).setup().get()
        // The reply arrives asynchronously, so the test waits for any toast before checking its
        // exact text.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("order null not found", ShadowToast.getTextOfLatestToast())
        // The missing order is reported by toast without closing the screen.
        assertFalse(detail.isFinishing)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theLastButtonsScrollIntoView() {
        val goods = stand.server.store.all("goods").first()
        // The order copies the first goods' id, name and pictures and belongs to user "1", the
        // signed-in user, so the detail request can find it.
        val order = stand.server.store.insert("order", linkedMapOf("userId" to "1", "goodsId" to goods["id"], "goodsName" to goods["goodsName"],
            "goodsPics" to goods["pics"], "qty" to 1, "status" to 2, "logisticsNo" to "SF1"))
        val detail = Robolectric.buildActivity(
            OrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("orderId", order["id"].toString())
        ).setup().get()
        val b = detail.mViewBiding
        // The scroll container is reached as the grandparent of b.g, so this depends on that
        // nesting in the layout.
        val page = b.g.parent.parent as ScrollView
        // Waits until b.g is visible, b.b is shown and the ScrollView has no pending layout, so
        // the child height read next is final.
        assertTrue(waitFor { b.g.visibility == View.VISIBLE && b.b.isShown && !page.isLayoutRequested })
        // Scrolling by the whole child height overshoots. ScrollView clamps it to the largest
        // scroll, which lands on the bottom.
        page.scrollTo(0, page.getChildAt(0).height)
        // getGlobalVisibleRect is true when any part is visible. Also requiring the rect height to
        // equal the view height means each view must be fully on screen, not cut by an edge.
        for (button in listOf(b.j, b.o, b.g)) assertTrue(Rect().let { button.getGlobalVisibleRect(it) && it.height() == button.height })
    }
}
