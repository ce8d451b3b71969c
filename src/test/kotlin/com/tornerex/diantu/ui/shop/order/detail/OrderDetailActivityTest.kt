package com.tornerex.diantu.ui.shop.order.detail

import android.content.Intent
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

/** The order detail screen opened without its extra (issue 21): it asks for order "null", as the app built against the SDK did, and stays open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OrderDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun opensWithoutItsOrderId() {
        val detail = Robolectric.buildActivity(
            OrderDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
        ).setup().get()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("order null not found", ShadowToast.getTextOfLatestToast())
        assertFalse(detail.isFinishing)
    }
}
