package com.tornerex.diantu.ui.founds.scrawl.others

import android.content.Intent
import android.widget.TextView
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

/** Another user's page of this build, opened with "userId" as FoundPageManager opens it: profile, then follow. */
@RunWith(RobolectricTestRunner::class)
class AiTuOtherPersonalPageActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theProfileShowsAndFollowingTurnsTheButton() {
        val activity = Robolectric.buildActivity(
            AiTuOtherPersonalPageActivity::class.java,
            Intent().putExtra("userId", "2")
        ).setup().get()
        val name = activity.findViewById<TextView>(R.id.user_nick_name)
        assertTrue(waitFor { name.text.toString() == "Pixel Fan" })
        val follow = activity.findViewById<TextView>(R.id.tv_follow)
        assertEquals(activity.getString(R.string.like), follow.text.toString())

        follow.performClick()
        assertTrue(waitFor { follow.text.toString() == activity.getString(R.string.liked) })
        assertEquals(1, stand.server.store.count("follow", "userId" to "1", "authorUserId" to "2"))
    }
}
