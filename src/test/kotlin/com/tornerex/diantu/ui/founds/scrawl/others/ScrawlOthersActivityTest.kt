package com.tornerex.diantu.ui.founds.scrawl.others

import android.content.Intent
import android.view.View
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another user's page of the scrawl screens, opened as TopicUserActivity opens it ("userId", "isAttention"). */
@RunWith(RobolectricTestRunner::class)
class ScrawlOthersActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theHeaderShowsTheUserAndOffersFollowing() {
        val activity = Robolectric.buildActivity(
            ScrawlOthersActivity::class.java,
            Intent().putExtra("userId", "2").putExtra("isAttention", 2)
        ).setup().get()
        val binding = activity.mViewBiding
        assertTrue(waitFor { binding.topInfo.tvNickname.text.toString() == "Pixel Fan" })
        assertEquals(View.VISIBLE, binding.tvOthersFollow.visibility)
        assertEquals(View.GONE, binding.clBottomInfo.visibility)
    }
}
