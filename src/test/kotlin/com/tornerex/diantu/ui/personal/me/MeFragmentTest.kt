package com.tornerex.diantu.ui.personal.me

import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.personal.follow.FollowActivity
import com.tornerex.diantu.ui.personal.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Me page as the home page holds it: its shortcuts reach their screens through the
 * IPersonalPageManager service (PersonalInfoPageManager).
 */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun myFollowsAndMessagesOpenTheirScreens() {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val me = home.personalFragment

        me.mViewBiding.llFollow.performClick()
        val follow = shadowOf(home).nextStartedActivity
        assertEquals(FollowActivity::class.java.name, follow.component!!.className)

        me.mViewBiding.llFans.performClick()
        assertEquals("fans", shadowOf(home).nextStartedActivity.getStringExtra("follow"))

        me.mViewBiding.tvMessage.performClick()
        assertEquals(MessageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
