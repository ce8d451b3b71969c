/*
 * Checks that the shop tab fills its adapter from the server's goods table once it is added to a
 * plain FragmentActivity's content container. It also checks that the first two goods are laid out
 * side by side in the grid.
 */
package com.tornerex.diantu.ui.shop.goods

import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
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

/** The points shop tab, shown in its host the way the home page adds it, against the server stand-in's goods. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShopFragmentTest {
    /**
     * ServerRule signs user "1" in before each test. The server getter reads stand.server on every
     * access, so it always sees the rule's current server.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /** The goods grid lays out two to a row (BRVAH 4.1.4's QuickGridLayoutManager needs recyclerview 1.3). */
    @Test
    fun listsTheServersGoods() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shop = ShopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, shop).commitNow()
        // Goods load asynchronously, so the test polls for them. waitFor's result is asserted, so
        // the test fails here if no items arrive.
        assertTrue(waitFor { shop.mAdapter.items.isNotEmpty() })
        // Both lists are sorted before comparing, so the server's return order does not matter
        // here. The row check below does depend on adapter order.
        assertEquals(
            server.store.all("goods").map { it["goodsName"].toString() }.sorted(),
            shop.mAdapter.items.map { it.goodsName }.sorted()
        )
        val grid = shop.mViewBiding.e
        // Measuring and laying out at an exact 1080x1920 makes the grid create and position its
        // child views, so their positions can be compared.
        grid.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val rows = (0 until 2).map { grid.getChildAt(it) }
        // The whole adapter list is compared against just these two rows, so this passes only when
        // the store holds exactly two goods, in adapter order.
        assertEquals(shop.mAdapter.items.map { it.goodsName }, rows.map { it.findViewById<TextView>(R.id.tv_goods_name).text.toString() })
        // Equal tops mean both items sit in the same row, which is what two columns produce.
        assertEquals(rows[0].top, rows[1].top)
    }
}
