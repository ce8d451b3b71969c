/*
 * Shows PurchasedDialog over a bare Activity with two works and drives its buttons by view id. It
 * records every value posted on the "scrawl_buy_download" LiveEventBus channel. The observer is
 * added before the dialog opens, so no post made by the dialog is missed.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.app.Activity
import android.widget.TextView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The purchased-works viewer as GalleryFragment shows it: page through, then hand one item on. */
@RunWith(RobolectricTestRunner::class)
class PurchasedDialogTest {
    @Test
    fun pagesThroughAndPostsTheShownItemForDownload() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val works = listOf(ScrawlResponse(id = "a", scrawlTitle = "first"), ScrawlResponse(id = "b", scrawlTitle = "second"))
        val posted = mutableListOf<Any>()
        LiveEventBus.get<Any>("scrawl_buy_download").observeForever { posted.add(it) }
        val dialog = PurchasedDialog(activity)
        dialog.showDialog(works, 0)

        // Two taps on next, starting from position 0, leave currentPosition at 1, the last index.
        // So the second tap must not move past the end of a two-item list, and the title must
        // follow the position.
        dialog.findViewById<android.view.View>(R.id.iv_next).performClick()
        dialog.findViewById<android.view.View>(R.id.iv_next).performClick()
        assertEquals(1, dialog.currentPosition)
        assertEquals("second", dialog.findViewById<TextView>(R.id.tv_title).text.toString())

        dialog.findViewById<android.view.View>(R.id.iv_download).performClick()
        // Idling the main looper runs anything still queued there before the posted list is
        // checked. The download tap must post exactly works[1] and dismiss the dialog.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(works[1]), posted)
        assertFalse(dialog.isShowing)
    }
}
