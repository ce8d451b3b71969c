/*
 * Tests the Me page inside HomePageActivity and the screens its shortcuts start, with user "1"
 * signed in on the rule's server. Most tests build a fresh home page and click a view on
 * personalFragment. They then read shadowOf(home).nextStartedActivity, and sometimes build that
 * screen from the same intent. Server rows are seeded or edited through stand.server.store before
 * the screen loads, and waitFor polls for asynchronous results. Several tests stop the server to
 * force failed requests, or call recreate() to rebuild an activity as after a configuration
 * change.
 */
package com.tornerex.diantu.ui.personal.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.chad.library.adapter4.loadState.LoadState
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.tapMiddle
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.follow.FollowActivity
import com.tornerex.diantu.ui.personal.follow.FollowFragment
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.message.MessageActivity
import com.tornerex.diantu.ui.personal.score.ScoreActivity
import com.tornerex.diantu.ui.personal.task.rules.ExpRulesActivity
import com.tornerex.diantu.ui.shop.order.list.OrderListActivity
import com.tornerex.diantu.ui.shop.order.list.OrderListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/**
 * The Me page as the home page holds it: its shortcuts reach their screens through the
 * IPersonalPageManager service (PersonalInfoPageManager).
 */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * Each call builds a new home page. theGuideShowsOnce builds two to check that a dismissed
     * guide stays dismissed.
     */
    private fun home() = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()

    @Test
    fun myFollowsAndMessagesOpenTheirScreens() {
        val home = home()
        val me = home.personalFragment

        me.mViewBiding.llFollow.performClick()
        val follow = shadowOf(home).nextStartedActivity
        assertEquals(FollowActivity::class.java.name, follow.component!!.className)

        me.mViewBiding.llFans.performClick()
        // For fans, only the "follow" extra is checked, and it must read "fans".
        assertEquals("fans", shadowOf(home).nextStartedActivity.getStringExtra("follow"))

        me.mViewBiding.tvMessage.performClick()
        assertEquals(MessageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFansTabStillListsTheFansWhenTheSystemRebuildsIt() {
        // User "2" follows user "1", so user "1" has exactly one fan.
        stand.server.store.insert("follow", linkedMapOf("userId" to "2", "authorUserId" to "1"))
        val home = home()
        home.personalFragment.mViewBiding.llFans.performClick()
        val follow = Robolectric.buildActivity(FollowActivity::class.java, shadowOf(home).nextStartedActivity).setup()

        // as after a configuration change
        follow.recreate()

        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 1 here is the fans tab. Looking it up after recreate() returns the rebuilt
        // fragment, not the one from before.
        val fans = follow.get().supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:1") as FollowFragment
        // The rebuilt adapter fills asynchronously, so its ids are polled rather than read once.
        assertTrue(waitFor { fans.followAdapter.items.map { it.userId } == listOf("2") })
    }

    @Test
    fun aNextPageOfFollowsThatFailsIsAskedForAgainOnRetry() {
        val store = stand.server.store
        // User "1" follows 45 new users. With the first page holding 20 (checked below), the list
        // needs three pages, 20, 20 and 5, if the page size stays the same.
        val ids = (1..45).map { store.insert("users", linkedMapOf("username" to "u$it", "nickname" to "U$it"))["id"].toString() }
        ids.forEach { store.insert("follow", linkedMapOf("userId" to "1", "authorUserId" to it)) }
        val home = home()
        home.personalFragment.mViewBiding.llFollow.performClick()
        val follow = Robolectric.buildActivity(FollowActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val follows = follow.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:0") as FollowFragment
        val list = follows.mViewBiding.recyclerView
        assertTrue(waitFor { follows.followAdapter.items.size == 20 })

        // the second page fails: the server is down while the list end is reached
        val port = stand.server.port
        stand.server.stop()
        // Scrolling to the last position of the helper's adapter reaches the trailing load-state
        // row. This asks for the next page while the server is down, which must end in
        // noNetworkMessage.
        list.scrollToPosition(follows.helper.adapter.itemCount - 1)
        assertTrue(waitFor { follows.mViewModel.noNetworkMessage.value != null })
        stand.server.start(port)

        // a tap on the footer, then scrolling on to the end, lists every follow once
        tapMiddle(shownRow(list, follows.helper.adapter.itemCount - 1))
        // Each poll scrolls to the new end so the later pages load as well. Polling stops once the
        // trailing state is NotLoading with endOfPaginationReached.
        assertTrue(waitFor {
            list.scrollToPosition(follows.helper.adapter.itemCount - 1)
            (follows.helper.trailingLoadState as? LoadState.NotLoading)?.endOfPaginationReached == true
        })
        // Set equality alone would hide duplicates. The size of 45 shows that the retried page was
        // not added twice.
        assertEquals(ids.toSet(), follows.followAdapter.items.map { it.userId }.toSet())
        assertEquals(45, follows.followAdapter.items.size)
    }

    @Test
    fun aSignInTellsThePointsItGave() {
        val me = MeViewModel()
        me.signIn(UserIdRequestBody("1"))
        // successMessage carries the points from the sign-in response, and "5" is what the rule's
        // server answers for user "1".
        assertTrue(waitFor { me.successMessage.value == "5" })
    }

    @Test
    fun thePurchasedTabStillListsOnlyItsOrdersWhenTheSystemRebuildsIt() {
        val goods = stand.server.store.all("goods").first()
        // There are two orders for the first goods row, with status 1 and status 2. After the
        // rebuild, a tab that has a view must list only the status-1 order.
        for (status in listOf(1, 2)) stand.server.store.insert("order", linkedMapOf("userId" to "1", "goodsId" to goods["id"],
            "goodsName" to goods["goodsName"], "goodsPics" to goods["pics"], "qty" to 1, "status" to status))
        val orders = Robolectric.buildActivity(OrderListActivity::class.java).setup()
        // Waiting for three fragments makes sure they exist before recreate() runs.
        assertTrue(waitFor { orders.get().supportFragmentManager.fragments.size == 3 })

        // as after a configuration change
        orders.recreate()

        // The fragments are read after recreate(), so these are the restored instances. view !=
        // null skips any instance that has no view.
        val tabs = orders.get().supportFragmentManager.fragments.filterIsInstance<OrderListFragment>()
        assertTrue(waitFor { tabs.any { it.view != null && it.mAdapter.items.map { order -> order.status } == listOf(1) } })
    }

    @Test
    fun unreachablePointRecordsAreTold() {
        stand.server.stop()
        startActivity(Intent(RuntimeEnvironment.getApplication(), ExpRulesActivity::class.java))
        // Any toast is enough, and its text is not checked.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theTabStripsOfFollowsPointsRulesAndOrdersReadAndTakeTaps() {
        val home = home()
        home.personalFragment.mViewBiding.llFollow.performClick()
        val app = RuntimeEnvironment.getApplication()
        // The follow screen gets the intent the Me page built, while the other three screens are
        // started with plain intents. Each screen's tab_layout must pass
        // assertTabStripReadsAndTaps.
        for (intent in listOf(shadowOf(home).nextStartedActivity, Intent(app, ScoreActivity::class.java),
                Intent(app, ExpRulesActivity::class.java), Intent(app, OrderListActivity::class.java))) {
            assertTabStripReadsAndTaps(startActivity(intent).findViewById(R.id.tab_layout))
        }
    }

    @Test
    fun theServersUserShowsAndLogoutSignsOut() {
        // The server's user row is edited before the home page loads, so "Renamed" on screen shows
        // that the page fetched the user from the server.
        stand.server.store.get("users", "1")!!["nickname"] = "Renamed"
        val home = home()
        val b = home.personalFragment.mViewBiding
        assertTrue(waitFor { b.tvNickname.text.toString() == "Renamed" })
        // The fetched user must also be saved under "user_info". The level field is matched as raw
        // JSON text.
        assertTrue(DataStoreUtils.readStringData("user_info").contains("\"level\":1"))

        // Settings answers a logout with its result
        b.tvSettings.performClick()
        val settings = shadowOf(home).nextStartedActivityForResult
        // The result is delivered straight to the home page in the form Settings would send it.
        // The settings screen itself is never built.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, Intent().putExtra("data", "成功退出登录"))
        // Joining the three reads checks with one comparison that user_id, user_info and token are
        // all emptied.
        assertEquals("", DataStoreUtils.readStringData("user_id") + DataStoreUtils.readStringData("user_info") + DataStoreUtils.readStringData("token"))
        assertEquals("Log in / Register", b.tvNickname.text.toString())
        b.tvNickname.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theUsersAvatarShows() {
        // An 8x8 PNG is held on the server, and whatever hold returns is set as user "1"'s avatar.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        stand.server.store.get("users", "1")!!["avatar"] = stand.server.store.hold("avatar.png", png.toByteArray(), "image/png")
        val avatar = home().personalFragment.mViewBiding.ivAvatar
        // The avatar counts as loaded once its drawable's constantState is not the very same
        // object as the default avatar's.
        val default = avatar.resources.getDrawable(R.drawable.me_default_avatar, null).constantState
        assertTrue(waitFor { avatar.drawable != null && avatar.drawable.constantState !== default })
    }

    @Test
    fun theGuideShowsOnce() {
        val b = home().personalFragment.mViewBiding
        assertEquals(View.VISIBLE, b.clGuide.visibility)
        // All five guide steps are clicked in order before the guide must be gone.
        listOf(b.vGuideBg1, b.vGuideBg2, b.vGuideBg3, b.vGuideBg4, b.vGuideBg5).forEach { it.performClick() }
        assertEquals(View.GONE, b.clGuide.visibility)

        // A second home page must start with the guide already hidden, so the dismissal outlives
        // the first page.
        assertEquals(View.GONE, home().personalFragment.mViewBiding.clGuide.visibility)
    }

    @Test
    fun theGuidesConnectOpensTheDeviceListWithBluetoothAllowed() {
        val home = home()
        // The Bluetooth and location permissions are granted before the connect click. The click
        // must then hide the guide and start DeviceListActivity.
        shadowOf(home.application).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        home.personalFragment.mViewBiding.tvGuideCommit.performClick()
        assertEquals(View.GONE, home.personalFragment.mViewBiding.clGuide.visibility)
        assertEquals(DeviceListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyWorksTabSaysSo() {
        val home = home()
        // The home pager moves to page 3 before the Me page's child GalleryFragment is looked up.
        // single() requires exactly one such fragment.
        home.mViewBiding.viewPager.currentItem = 3
        val works = home.personalFragment.childFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        assertTrue(waitFor {
            works.scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_text)?.text.toString() == "You haven't made any works yet"
        })
    }

    @Test
    fun theTabsListMyWorksAndDynamicsAndAWorkOpens() {
        // Both rows are owned by the signed-in user "1" and have isEveryoneSee set to 1. One is a
        // work and one is a post.
        stand.server.store.insert("scrawl", linkedMapOf("userId" to "1", "scrawlTitle" to "Mine", "high" to 16, "wide" to 64, "isEveryoneSee" to 1))
        stand.server.store.insert("dynamic", linkedMapOf("userId" to "1", "content" to "My post", "isEveryoneSee" to 1, "dynamicType" to "1"))
        val home = home()
        home.mViewBiding.viewPager.currentItem = 3
        val me = home.personalFragment
        val works = me.childFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        // The test waits for a view holder at position 0 to exist before clicking it. The click
        // must start ScrawlDetailActivity.
        assertTrue(waitFor { works.mViewBiding.b.findViewHolderForAdapterPosition(0) != null })
        works.mViewBiding.b.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ScrawlDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Selecting tab 1 must lead to a single UserPostFragment whose list shows the one post
        // inserted above.
        me.mViewBiding.tablayout.getTabAt(1)!!.select()
        assertTrue(waitFor {
            me.childFragmentManager.fragments.filterIsInstance<UserPostFragment>().singleOrNull()
                ?.mViewBiding?.recyclerView?.adapter?.itemCount == 1
        })
    }
}
