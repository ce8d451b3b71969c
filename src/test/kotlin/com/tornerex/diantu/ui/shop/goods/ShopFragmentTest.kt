package com.tornerex.diantu.ui.shop.goods

import androidx.fragment.app.FragmentActivity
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

/** The points shop tab, shown in its host the way the home page adds it, against the server stand-in's goods. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShopFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /**
     * The host is resumed but not made visible, so no layout pass runs: BRVAH 4.1.4's
     * QuickGridLayoutManager calls ConcatAdapter.getWrappedAdapterAndPosition, which the
     * recyclerview 1.2.1 of this build lacks (it came in 1.3.0).
     */
    @Test
    fun listsTheServersGoods() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val shop = ShopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, shop).commitNow()
        assertTrue(waitFor { shop.mAdapter.items.isNotEmpty() })
        assertEquals(
            server.store.all("goods").map { it["goodsName"].toString() }.sorted(),
            shop.mAdapter.items.map { it.goodsName }.sorted()
        )
    }
}
