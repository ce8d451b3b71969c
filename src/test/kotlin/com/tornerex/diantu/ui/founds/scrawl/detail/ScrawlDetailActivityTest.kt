/*
 * Exercises ScrawlDetailActivity as the Found feed starts it, and directly by giveLikeObjectId,
 * against the server from ServerRule signed in as user "1". feed hosts ScrawlFragment in a plain
 * AppCompatActivity and waits for its first ScrawlGroupFragment to hold works. openFromFeed then
 * lays that list out, taps the row with the given title and starts the intent the feed recorded.
 * Tests seed the store with works, comments and replies, drive the page's rows, panels and
 * dialogs, then check store rows, toasts and adapter items. The group field keeps the feed page,
 * so a test can check that changes made on the detail page reach the feed too.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.english
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.scrawl.ScrawlFragment
import com.tornerex.diantu.ui.founds.scrawl.ScrawlSizeAdapter
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.founds.scrawl.group.ScrawlGroupFragment
import com.tornerex.diantu.ui.founds.topic.TopicActivity
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor as waitOnClock
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.tornerex.common.utils.DataStoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * The work page as the Found feed opens it: the feed (ScrawlFragment's group page) lists the works
 * of the server stand-in, a tapped work starts ScrawlDetailActivity with the feed's own intent.
 */
@RunWith(RobolectricTestRunner::class)
class ScrawlDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    /**
     * A getter is evaluated on each access rather than when the test instance is built, which
     * happens before JUnit applies the rule.
     */
    private val store get() = stand.server.store
    /** The group page of the last [feed]. */
    private lateinit var group: ScrawlGroupFragment

    /** The Found feed's graffiti page in a host, with its first group page loaded. */
    private fun feed(): Pair<ScrawlFragment, ScrawlGroupFragment> {
        // The bare AppCompatActivity only hosts the fragment; commitNow attaches ScrawlFragment
        // synchronously, so its child fragments can be searched right away.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ScrawlFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        var shown: ScrawlGroupFragment? = null
        // The child fragments are reread on every poll, since the group page and its items appear
        // only after the fragment's own loading; if no group page ever holds an item, the test
        // fails here.
        assertTrue(waitFor {
            shown = page.childFragmentManager.fragments.filterIsInstance<ScrawlGroupFragment>().firstOrNull()
            (shown?.scrawlAdapter?.items?.size ?: 0) > 0
        })
        // Kept in the field so a test can later watch the feed after the detail page changes a
        // work.
        group = shown!!
        return page to group
    }

    /**
     * A RecyclerView binds view holders only when it is measured and laid out; the exact 1080 by
     * 20000 pixel size gives it room for many rows, so findViewHolderForAdapterPosition returns
     * holders rather than null.
     */
    private fun rows(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv
    }

    /** Taps the feed's work [title] and opens the page the feed starts for it. */
    private fun openFromFeed(title: String): ScrawlDetailActivity {
        val (_, group) = feed()
        val rv = rows(group.mViewBiding.b)
        // Matched by title, because the works seeded by a test and the works the rule's store
        // already holds share one list.
        val position = group.scrawlAdapter.items.indexOfFirst { it.scrawlTitle == title }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(group.requireActivity()).nextStartedActivity
        // The feed's intent is expected to carry no from extra, so the page is tested in the state
        // the feed itself starts it.
        assertNull(intent.getStringExtra("from"))
        val activity = startActivity(intent) as ScrawlDetailActivity
        assertTrue(waitFor { activity.mAdapter.items.isNotEmpty() })
        return activity
    }

    /** The row of the work page's list at [position], laid out. */
    private fun row(activity: ScrawlDetailActivity, position: Int = activity.intent.getIntExtra("currentPosition", 0)): View =
        rows(activity.mViewBiding.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    private fun tapAction(dialog: Dialog, text: String) {
        // Clicks the dialog's text view whose text equals the label; first throws if none matches,
        // which fails the test.
        texts(dialog.window!!.decorView as ViewGroup).first { it.text.toString() == text }.performClick()
        // Idling runs the work the click posted to the main looper before the caller checks any
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun picture(): String {
        // A 16 by 16 PNG, the same size as the default wide and high of 16 that work sets.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // hold stores the bytes and returns the string that tests put into pics or coordinateUrl.
        return store.hold("work.png", png.toByteArray(), "image/png")
    }

    private fun work(id: String, userId: String, vararg more: Pair<String, Any?>) {
        // Pairs in more are spread after the defaults, and a later put replaces a key's value, so
        // "wide" to 32 turns the default wide of 16 into 32.
        store.insert("scrawl", linkedMapOf("id" to id, "userId" to userId, "scrawlTitle" to "Work $id", "groupValue" to 1,
            "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 16, "high" to 16, *more))
    }

    @Test
    fun aWorkTappedInTheFeedOpensAndItsLikeFlipsBothWays() {
        // Smile is the work s1, whose like rows are counted below.
        val activity = openFromFeed("Smile")
        val like = row(activity).findViewById<View>(R.id.iv_like_stroke)

        like.performClick()
        // The like row is polled in the store first; only after that is the main looper's clock
        // moved.
        assertTrue(waitFor { store.count("like", "objectId" to "s1", "userId" to "1") == 1 })
        // idleFor runs the main looper two seconds ahead, so that delayed UI work from the click
        // has run before the adapter item is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(waitFor { activity.mAdapter.getItem(0)!!.isGiveLike == 1 })
        assertEquals(1, activity.mAdapter.getItem(0)!!.likeNum)

        // The row is looked up again, since the first view may have been rebound after the adapter
        // changed.
        row(activity).findViewById<View>(R.id.iv_like_stroke).performClick()
        assertTrue(waitFor { store.count("like", "objectId" to "s1", "userId" to "1") == 0 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // not liked: 2 as the row flips it, 0 as the work fetched again after it (edit_num_add) says
        assertTrue(waitFor { activity.mAdapter.getItem(0)!!.isGiveLike != 1 })
        // The like count must come back to 0 after one like and one unlike.
        assertEquals(0, activity.mAdapter.getItem(0)!!.likeNum)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aWorksTagOpensItsTopicWhoseListShowsItsWorks() {
        val activity = openFromFeed("Smile")
        // The row's tags are a nested RecyclerView, which needs its own layout before its first
        // holder exists.
        val tags = rows(row(activity).findViewById(R.id.search_collage_recycler))
        tags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val topic = startActivity(shadowOf(activity).nextStartedActivity) as TopicActivity
        // The first tag of Smile is expected to be LED, and the topic page must show that name.
        assertEquals("LED", topic.mViewBiding.o.text.toString())
        val list = topic.mViewBiding.l
        // the list has the screen below the header, and the work's row lies in it
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.let { it.isShown && it.bottom in 1..list.height } == true })
    }

    @Test
    fun theSizeFilterFindsTheWorksOfThatSize() {
        // Two 32 by 32 works by user 2 are seeded before the feed loads; after filtering, exactly
        // these two must remain.
        work("s32a", "2", "wide" to 32, "high" to 32)
        work("s32b", "2", "wide" to 32, "high" to 32)
        val (page, group) = feed()
        val sizes = page.mViewBiding.rvSize.adapter as ScrawlSizeAdapter
        assertTrue(waitFor { sizes.items.isNotEmpty() })
        // isCheck is set on the item without a click; the commit tap below is what applies the
        // checked sizes.
        sizes.items.first { it.high == 32 && it.wide == 32 }.isCheck = true

        page.mViewBiding.tvFilterCommit.performClick()

        // The lists are compared as sets, so order does not matter, but any other work left in the
        // list fails the match.
        assertTrue(waitFor { group.scrawlAdapter.items.map { it.scrawlId }.toSet() == setOf("s32a", "s32b") })
    }

    @Test
    fun downloadSavesTheWorkToTheAlbum() {
        // pics holds a stored picture, so the download has bytes to fetch.
        work("s5", "2", "pics" to picture())
        val activity = openFromFeed("Work s5")
        download(activity, activity.intent.getIntExtra("currentPosition", 0))

        // The toast is polled because the download finishes after the click returns.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_successful) })
        assertEquals(View.GONE, activity.mViewBiding.downloadLayout.visibility)
    }

    /**
     * A download takes three taps in order: the row's download count button, the layout's confirm,
     * then the dialog's Download entry.
     */
    private fun download(activity: ScrawlDetailActivity, position: Int) {
        row(activity, position).findViewById<View>(R.id.btn_scrawl_download_num).performClick()
        activity.mViewBiding.downloadConfirm.performClick()
        tapAction(ShadowDialog.getLatestDialog(), activity.getString(R.string.download))
    }

    @Test
    fun aPaidWorkIsUnlockedBeforeItDownloadsAndTheMorePanelUnlocksItToo() {
        // chargeType YES with chargeIntegral 10 makes s6 a work that costs ten points.
        work("s6", "2", "pics" to picture(), "chargeType" to "YES", "chargeIntegral" to 10)
        // the unlock view reads the viewer's points from the stored profile, as the server gave it
        DataStoreUtils.putSyncData("user_info", DataStoreUtils.readStringData("user_info").replaceFirst("{", "{\"integral\":200,"))
        val activity = openFromFeed("Work s6")
        val position = activity.mAdapter.items.indexOfFirst { it.scrawlId == "s6" }

        // On an unbought paid work the download button opens a dialog; choosing disDownload shows
        // the unlock view and writes no scrawlBuy row yet.
        row(activity, position).findViewById<View>(R.id.btn_scrawl_download_num).performClick()
        tapAction(ShadowDialog.getLatestDialog(), activity.getString(R.string.disDownload))
        assertEquals(View.VISIBLE, activity.mViewBiding.unLockIncludeView.visibility)
        assertEquals(0, store.count("scrawlBuy", "scrawlId" to "s6"))
        activity.mViewBiding.unLockIncludeView.performClick()

        unlockFromMore(activity, position)

        assertTrue(waitFor { store.count("scrawlBuy", "scrawlId" to "s6", "userId" to "1") == 1 })
        // 190 is the 200 points less the work's chargeIntegral of 10, charged on the server's user
        // row.
        assertEquals(190L, (store.get("users", "1")!!["integral"] as Number).toLong())
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unlocking_successful) })

        // bought: the next Download downloads, and the feed shows the work as bought
        assertTrue(waitFor { activity.mAdapter.getItem(position)!!.isHave == "YES" })
        // The second download is started only after the page's item reads isHave YES, and this
        // time it is expected to end in the success toast.
        download(activity, position)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_successful) })
        // The feed's group page, kept by feed(), must also show s6 as bought.
        assertTrue(waitFor { group.scrawlAdapter.items.first { it.scrawlId == "s6" }.isHave == "YES" })
    }

    @Test
    fun anUnlockTheServerRefusesIsNotReportedAsDone() {
        work("s6", "2", "pics" to picture(), "chargeType" to "YES", "chargeIntegral" to 10)
        // the stored profile still shows 200 points; the server holds 5
        DataStoreUtils.putSyncData("user_info", DataStoreUtils.readStringData("user_info").replaceFirst("{", "{\"integral\":200,"))
        // The profile says 200 but the server's row says 5, so the page's own points check passes
        // and only the server can refuse the 10-point unlock.
        store.get("users", "1")!!["integral"] = 5
        val activity = openFromFeed("Work s6")

        unlockFromMore(activity, activity.mAdapter.items.indexOfFirst { it.scrawlId == "s6" })

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "not enough points" })
        // A refused unlock must write no scrawlBuy row.
        assertEquals(0, store.count("scrawlBuy", "scrawlId" to "s6"))
    }

    @Test
    fun afterAPurchaseTheUnlockViewShowsThePointsLeft() {
        work("s6", "2", "pics" to picture(), "chargeType" to "YES", "chargeIntegral" to 10)
        // s7 costs 195, which the 200 points first stored would cover, but the 190 left after
        // buying s6 would not.
        work("s7", "2", "pics" to picture(), "chargeType" to "YES", "chargeIntegral" to 195)
        DataStoreUtils.putSyncData("user_info", DataStoreUtils.readStringData("user_info").replaceFirst("{", "{\"integral\":200,"))
        val activity = openFromFeed("Work s6")
        unlockFromMore(activity, activity.mAdapter.items.indexOfFirst { it.scrawlId == "s6" })
        // The page writes the new balance back into user_info; waiting for 190 there makes the
        // next check read the updated points.
        assertTrue(waitFor { DataStoreUtils.readStringData("user_info").contains("\"integral\":190") })

        // the 195-point work is refused by the page's own check, with the 190 points left
        row(activity, activity.mAdapter.items.indexOfFirst { it.scrawlId == "s7" }).findViewById<View>(R.id.btn_share).performClick()
        activity.mViewBiding.moreUnlock.performClick()
        // The unlock view shows the viewer's points, now 190, and not the 195 price.
        assertEquals("190", activity.mViewBiding.unLockIntegralNumTv.text.toString())
        activity.mViewBiding.unLockBtnTv.performClick()
        // The toast is read without waiting, so the page must refuse during the click itself.
        assertEquals(activity.getString(R.string.insufficient_points), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theUnlockPromptAsksInASentence() {
        // The expected prompt is an English sentence, so English is set before the work and the
        // page are created.
        english()
        work("s6", "2", "pics" to picture(), "chargeType" to "YES", "chargeIntegral" to 10)
        DataStoreUtils.putSyncData("user_info", DataStoreUtils.readStringData("user_info").replaceFirst("{", "{\"integral\":200,"))
        val activity = openFromFeed("Work s6")
        row(activity, activity.mAdapter.items.indexOfFirst { it.scrawlId == "s6" }).findViewById<View>(R.id.btn_share).performClick()
        activity.mViewBiding.moreUnlock.performClick()
        activity.mViewBiding.unLockBtnTv.performClick()
        val prompt = texts(ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).map { it.text.toString() }
        // The list of texts is the failure message, so a missing sentence shows everything the
        // dialog did display.
        assertTrue(prompt.toString(), "Use 10 points to unlock Work s6?" in prompt)
    }

    @Test
    fun aRewardTheServerRefusesIsTold() {
        // With 0 points on the server, the reward must be refused with the server's own message.
        store.get("users", "1")!!["integral"] = 0
        val activity = openFromFeed("Smile")
        // The reward opens from the row's bonus icon and is sent by tapping tvReward.
        row(activity).findViewById<View>(R.id.iv_bonus).performClick()
        activity.mViewBiding.tvReward.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "not enough points" })
    }

    /**
     * The unlock path that the tests share: the row's more button, moreUnlock, the unlock button,
     * then the dialog's Unlock entry.
     */
    private fun unlockFromMore(activity: ScrawlDetailActivity, position: Int) {
        row(activity, position).findViewById<View>(R.id.btn_share).performClick()
        activity.mViewBiding.moreUnlock.performClick()
        activity.mViewBiding.unLockBtnTv.performClick()
        tapAction(ShadowDialog.getLatestDialog(), activity.getString(R.string.unlock))
    }

    @Test
    fun theMorePanelDeletesEditsAndSharesAnOwnWork() {
        // userId 1 makes s2 the viewer's own work, so the more panel offers the owner options;
        // coordinateUrl points at a stored empty JSON object.
        work("s2", "1", "pics" to picture(), "coordinateUrl" to store.hold("s2.json", "{}".toByteArray(), "application/json"))
        val activity = openFromFeed("Work s2")
        val position = activity.mAdapter.items.indexOfFirst { it.scrawlId == "s2" }
        val more = activity.mViewBiding

        row(activity, position).findViewById<View>(R.id.btn_share).performClick()
        assertEquals(View.VISIBLE, more.moreOwnerOption.visibility)
        more.moreOwnerOption.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still pop it once
        // ReleaseActivity has been started.
        waitOnClock { shadowOf(activity).peekNextStartedActivity()?.component?.className == ReleaseActivity::class.java.name }
        // nextStartedActivity pops the intent peeked above; an edit is expected to pass isEdit
        // "edit".
        assertEquals("edit", shadowOf(activity).nextStartedActivity.getStringExtra("isEdit"))

        row(activity, position).findViewById<View>(R.id.btn_share).performClick()
        more.moreShare.performClick()
        assertTrue(waitFor {
            // The ?.let makes a missing dialog count as not yet shown rather than failing, so the
            // poll keeps waiting.
            ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView as ViewGroup).any { it.text.toString() == activity.getString(2131755885) } } == true
        })

        row(activity, position).findViewById<View>(R.id.btn_share).performClick()
        more.moreDelete.performClick()
        // Deletion needs the dialog's Delete entry; the store row and the page's item are then
        // polled separately.
        tapAction(ShadowDialog.getLatestDialog(), activity.getString(R.string.delete))
        assertTrue(waitFor { store.get("scrawl", "s2") == null })
        assertTrue(waitFor { activity.mAdapter.items.none { it.scrawlId == "s2" } })
        // the feed lists the remaining works
        assertTrue(waitFor { group.scrawlAdapter.items.isNotEmpty() && group.scrawlAdapter.items.none { it.scrawlId == "s2" } })
    }

    @Test
    fun anotherUsersWorkIsReportedFromTheMorePanel() {
        val activity = openFromFeed("Smile")
        row(activity).findViewById<View>(R.id.btn_share).performClick()
        // The owner options stay hidden for s1, which this test treats as another user's work.
        assertEquals(View.GONE, activity.mViewBiding.moreOwnerOption.visibility)

        activity.mViewBiding.moreGuestOption.performClick()

        // The guest option starts ComplainActivity at once, with the work's id and complainType 3.
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ComplainActivity::class.java.name, report.component!!.className)
        assertEquals("s1", report.getStringExtra("scrawlId"))
        assertEquals(3, report.getIntExtra("complainType", 0))
    }

    @Test
    fun aTemplateFillsItsPanelTheFirstTime() {
        val json = """{"animationTexts":[{"text":"Hi"}]}"""
        // A template whose coordinate JSON holds one animation text, so the panel's text list
        // should end with exactly one item.
        work("s3", "2", "pics" to picture(), "scrawlType" to "template", "coordinateUrl" to store.hold("s3.json", json.toByteArray(), "application/json"))
        val activity = openFromFeed("Work s3")
        val position = activity.mAdapter.items.indexOfFirst { it.scrawlId == "s3" }

        // On a template the download button is expected to show templeLayout at once; its text
        // list fills later from the fetched JSON.
        row(activity, position).findViewById<View>(R.id.btn_scrawl_download_num).performClick()

        assertEquals(View.VISIBLE, activity.mViewBiding.templeLayout.visibility)
        assertTrue(waitFor { activity.templateTextAdapter.items.size == 1 })
    }

    @Test
    fun aConnectedDeviceIsNotToldTheWorkMismatches() {
        val activity = openFromFeed("Smile")
        // isConnectDevice is set directly, and the latest dialog is captured first so that a newer
        // one can be detected.
        activity.isConnectDevice = true
        val shown = ShadowDialog.getLatestDialog()

        // checkScreenParam must return true; assertSame compares identity, so any dialog opened by
        // the check, once the looper has run, fails it.
        assertTrue(activity.checkScreenParam())
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(shown, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theWorkListPagesOnAfterTheCommentsLoad() {
        (1..23).forEach { work("p$it", "2") }
        // With the work the rule's store already holds, the 23 seeded here make the 24 awaited at
        // the end; only p23 gets a comment.
        store.insert("comment", linkedMapOf("objectId" to "p23", "userId" to "2", "content" to "Nice", "type" to "scrawl"))
        val activity = openFromFeed("Work p23")
        // NotLoading(false) means the end of the pages has not been reached, so more works remain
        // to load.
        assertEquals(LoadState.NotLoading(false), activity.helper.trailingLoadState)

        shadowOf(Looper.getMainLooper()).idle()
        activity.mViewBiding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.btn_scrawl_msg_num).performClick()
        assertTrue(waitFor { activity.firstCommentAdapter.items.size == 1 })
        // the comment list is complete; the work list still has its last 4 of 24 to load
        assertEquals(LoadState.NotLoading(true), activity.firstHelper.trailingLoadState)

        // The tall layout binds the last loaded rows, which sets off the trailing load that brings
        // the list to 24.
        rows(activity.mViewBiding.recyclerView)
        assertTrue(waitFor { activity.mAdapter.items.size == 24 })
    }

    @Test
    fun aWorkWithNoCommentsOpensAnEmptyCommentList() {
        // the user reads English (the app's default language is Chinese)
        DataStoreUtils.putSyncData("Language", "en")
        // Built from an explicit intent rather than from the feed; visible() attaches the window
        // so that views can be laid out and clicked.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScrawlDetailActivity::class.java).putExtra("giveLikeObjectId", "s1")
        val activity = Robolectric.buildActivity(ScrawlDetailActivity::class.java, intent).setup().visible().get()
        val works = activity.mViewBiding.recyclerView
        assertTrue(waitFor { (works.adapter?.itemCount ?: 0) > 0 })

        // the work's comment button opens the comment panel; s1 has no comments
        rows(works).getChildAt(0).findViewById<View>(R.id.btn_scrawl_msg_num).performClick()
        // Clicking the first laid-out row's comment button must show the comment panel, and s1 has
        // no comment rows in this test.
        assertEquals(View.VISIBLE, activity.mViewBiding.layoutCommentPanel.visibility)
        assertEquals("Comments(0)", activity.mViewBiding.tvViewTitle.text.toString())
        // Collects every text in the laid-out comment list; the only text expected is the
        // empty-state message.
        val empty = texts(rows(activity.mViewBiding.rvViewComment)).map(TextView::getText).map(CharSequence::toString)
        assertEquals(listOf("No comments yet"), empty)
    }

    @Test
    fun aWorkOpenedByIdFollowsItsAuthor() {
        english()
        // opened as a like message opens it, by id
        val intent = Intent(RuntimeEnvironment.getApplication(), ScrawlDetailActivity::class.java).putExtra("giveLikeObjectId", "s1")
        // The intent carries only giveLikeObjectId and no currentPosition, so this test reads the
        // row at position 0.
        val activity = Robolectric.buildActivity(ScrawlDetailActivity::class.java, intent).setup().visible().get()
        assertTrue(waitFor { activity.mAdapter.items.isNotEmpty() })
        row(activity, 0).findViewById<View>(R.id.btn_follow).performClick()
        // The row is fetched again on each poll because the follow result rebinds it.
        assertTrue(waitFor { row(activity, 0).findViewById<TextView>(R.id.btn_follow).text.toString() == activity.getString(R.string.followed) })
    }

    /** Opens the comment panel of the feed's "Smile" (s1), whose comment c1 the test gave. */
    private fun commentsOfSmile(): ScrawlDetailActivity {
        val activity = openFromFeed("Smile")
        row(activity).findViewById<View>(R.id.btn_scrawl_msg_num).performClick()
        assertTrue(waitFor { activity.firstCommentAdapter.items.size == 1 })
        return activity
    }

    /**
     * Seeds comment c1 on s1 by user 2; replies point at it through firstCommentId.
     */
    private fun comment() = store.insert("comment", linkedMapOf("id" to "c1", "objectId" to "s1", "userId" to "2", "content" to "Nice", "type" to "scrawl"))

    @Test
    fun readMoreShowsEachReplyOnceUntilTheLast() {
        comment()
        (1..27).forEach { store.insert("reply", linkedMapOf("firstCommentId" to "c1", "objectId" to "s1", "userId" to "2", "content" to "R$it")) }
        val activity = commentsOfSmile()
        // A lambda, so each call rereads the first comment's current replies.
        val replies = { activity.firstCommentAdapter.items[0].secondComments.map { it.content } }
        // The first page shows 20 of the 27 replies.
        assertEquals((1..20).map { "R$it" }, replies())

        // Each read-more tap must add the next replies, 20 to 25 and then 25 to 27; the holder is
        // looked up again each time because the list rebinds.
        listOf(25, 27).forEach { shown ->
            rows(activity.mViewBiding.rvViewComment).findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<View>(R.id.tv_dynamic_comment_read_more).performClick()
            assertTrue(waitFor { replies().size == shown })
        }
        // The final list must hold each reply exactly once and in order, R1 through R27.
        assertEquals((1..27).map { "R$it" }, replies())
    }

    @Test
    fun aReplyToSomeoneReadsAsASentence() {
        english()
        comment()
        // User 1 replies to replyUserId 2, so the line must name user 2's nickname, as read from
        // the store.
        store.insert("reply", linkedMapOf("firstCommentId" to "c1", "objectId" to "s1", "userId" to "1", "replyUserId" to "2", "content" to "Thanks a lot"))
        val activity = commentsOfSmile()
        val shown = texts(rows(activity.mViewBiding.rvViewComment)).map { it.text.toString() }
        assertTrue(shown.toString(), "Reply to ${store.get("users", "2")!!["nickname"]}: Thanks a lot" in shown)
    }

    @Test
    fun theWorkRowAndItsCommentsReadAsMessagesInEnglish() {
        english()
        store.insert("comment", linkedMapOf("objectId" to "s1", "userId" to "2", "content" to "Nice", "type" to "scrawl"))
        val activity = openFromFeed("Smile")
        val item = activity.mAdapter.getItem(0)!!
        // The size text puts high before wide.
        assertEquals("Size: ${item.high}x${item.wide}", row(activity).findViewById<TextView>(R.id.tv_high_wide).text.toString())

        row(activity).findViewById<View>(R.id.btn_scrawl_msg_num).performClick()
        assertTrue(waitFor { activity.firstCommentAdapter.items.size == 1 })
        assertEquals("Comments(1)", activity.mViewBiding.tvViewTitle.text.toString())
    }
}
