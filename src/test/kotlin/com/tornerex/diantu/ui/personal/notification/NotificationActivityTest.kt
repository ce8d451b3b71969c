/*
 * Opens the notification screen the way the settings screen does, then checks the push switch and
 * the blacklist. A click on the settings binding's m yields a start request, and
 * NotificationActivity is built from that intent. The switch writes push_switch through
 * DataStoreUtils. A click on blackList starts BlacklistActivity, which loads the rows stored under
 * "black" for signed-in user "1". The blacklist row is inserted before any screen is built, so the
 * first load already sees it.
 */
package com.tornerex.diantu.ui.personal.notification

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.personal.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Notifications as the settings screen opens them: the push switch and the blacklist. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NotificationActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * Puts push_switch back to true after each test, because the test turns it off. A later test
     * then starts from the checked state that the first assertion expects.
     */
    @After
    fun reset() = DataStoreUtils.putSyncData("push_switch", true)

    @Test
    fun pushSwitchIsSavedAndTheBlacklistShowsTheBlockedUser() {
        stand.server.store.insert("black", linkedMapOf("userId" to "1", "blacklistUserId" to "2"))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.mViewBiding.m.performClick()
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertTrue(screen.mViewBiding.switchView.isChecked)

        screen.mViewBiding.switchView.performClick()
        // The read uses true as its default, so false can only come from the click having written
        // it.
        assertEquals(false, DataStoreUtils.getSyncData("push_switch", true))

        screen.mViewBiding.blackList.performClick()
        val blacklist = Robolectric.buildActivity(BlacklistActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The list fills asynchronously, so the test waits for the adapter instead of reading it
        // at once. The nickname is not in the inserted row, which holds only the two ids.
        assertTrue(waitFor { blacklist.mAdapter.items.isNotEmpty() })
        assertEquals("Pixel Fan", blacklist.mAdapter.items[0].blacklistNickname)
    }
}
