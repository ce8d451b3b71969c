/*
 * Opens DynamicDetailActivity with only a "dynamicId" extra and checks the page against the store
 * of a ServerRule with user 1 signed in. The content loads, a like shows a toast, and the reward
 * and share panels open. The comment, reward and like tabs page through their lists, and the tab
 * fragments survive recreation. Tests seed the store before opening, so the first requests see the
 * rows, then poll with waitFor until adapters or LiveData reach the expected state. Paging tests
 * scroll to the last item inside the waitFor condition, so each poll asks for the next page again
 * until the count is reached.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.gson.Gson
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked.DynamicLikedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A dynamic's detail page, opened by id alone as Me → Likes (LikesAdapter) opens a liked dynamic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailActivityTest {
    /**
     * User 1 is signed in, so likes and replies made here are recorded as user 1, which the liker
     * check below relies on.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun aLikedDynamicOpensByItsIdWithoutCommentExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        // The content is the seeded text of d1, so its arrival shows the detail request was
        // answered.
        assertTrue(waitFor { activity.mViewBiding.tvContent.text.toString() == "First light on the new panel" })

        // a like is told as a message
        activity.mViewBiding.tvLike.performClick()
        // Polled, because the toast appears only once the like request returns.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "liked" })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun thePageItsCommentsAndItsPanelsLieOnScreenAndTakeTheirTaps() {
        // Comments by users 1 and 2 on d1 give the comment tab two rows to lay out.
        for (who in listOf("1", "2")) stand.server.store.insert("comment", linkedMapOf("userId" to who, "objectId" to "d1", "objectType" to "dynamic", "content" to "Comment of $who"))
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")
        val a = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        val b = a.mViewBiding
        // Both the comments and the content must be in before the layout check, or empty views
        // would be checked with no size.
        assertTrue(waitFor { a.commentFragment.firstCommentAdapter.items.size == 2 && b.tvContent.text.isNotEmpty() })
        val comment = shownRow(a.commentFragment.mViewBiding.childPresenter, 0)
        assertOnScreen(a) {
            listOf(b.ivBack, b.ivMore, b.ivAvatar, b.tvNickname, b.tvFollow, b.tvContent, b.rvTopic, b.tvReward, b.tabLayout, b.viewPager,
                comment, b.tvSaySomething, b.tvLike, b.tvShare, b.tvRewardNum)
        }
        assertTabStripReadsAndTaps(b.tabLayout)

        // The comment box is opened before typing. Send, reward and share are then tapped in
        // order, and each panel's views are checked while it is open.
        b.tvSaySomething.performClick()
        b.etComment.setText("Nice panel")
        assertOnScreen(a) { listOf(b.etComment, b.tvSend) }
        b.tvSend.performClick()
        b.tvReward.performClick()
        assertOnScreen(a) { listOf(b.viewRewardMask, b.ivAvatarReward, b.rbReward1, b.rbReward2, b.rbReward3, b.rbRewardCustom, b.tvRewardSubmit) }
        b.viewRewardMask.performClick()
        b.tvShare.performClick()
        assertOnScreen(a) { listOf(b.viewShareMask, b.ivShareClose, b.tvShareWechat, b.tvShareMoments) }
    }

    /**
     * Builds the page for dynamic d1 through setup(). Tests seed the store before calling it.
     */
    private fun open() = Robolectric.buildActivity(DynamicDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")).setup().get()

    @Test
    fun theRewardTabLoadsItsNextPageAtTheEndOfTheList() {
        // 25 rewards make one page of 20 and a second page of 5.
        repeat(25) { stand.server.store.insert("admire", linkedMapOf("admirerObjectId" to "d1", "admirerUserId" to "2", "integral" to 1)) }
        val reward = open().rewardFragment
        val list = reward.mViewBiding.recyclerView
        // The first answer brings exactly 20, one page.
        assertTrue(waitFor { reward.rewardAdapter.items.size == 20 })

        // the end of the first page brings the rest of the rewards
        assertTrue(waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); reward.rewardAdapter.items.size == 25 })
    }

    @Test
    fun aLikeAfterTheSecondPageOfLikersReloadsThemWithoutRepeats() {
        // 25 likers of d1, all user 2, so a second page is needed. User 1 has not liked yet.
        repeat(25) { stand.server.store.insert("like", linkedMapOf("type" to "dynamic", "objectId" to "d1", "userId" to "2")) }
        val a = open()
        val liked = a.likedFragment
        val list = liked.mViewBiding.recyclerView
        // Reaching 25 shows both pages loaded before the like.
        assertTrue(waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); liked.likedAdapter.items.size == 25 })

        // the screen posts the liked dynamic a second after the answer, and the likers are asked for again
        a.mViewBiding.tvLike.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "liked" })
        // idleFor moves the main looper's clock on by one second, which runs the delayed post
        // described above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The signed-in user 1 must appear among the reloaded likers.
        assertTrue(waitFor { liked.likedAdapter.items.any { it.giveLikeUserId == "1" } })
        val ids = liked.likedAdapter.items.map { it.id }
        // Equal to its distinct form means no id appears twice. A reload added on top of the two
        // loaded pages would repeat ids.
        assertEquals(ids.distinct(), ids)
    }

    @Test
    fun moreRepliesAfterALocalReplyShowEachReplyOnce() {
        val store = stand.server.store
        // insert returns the stored row, whose id the replies use as firstCommentId.
        val c = store.insert("comment", linkedMapOf("userId" to "2", "objectId" to "d1", "objectType" to "dynamic", "content" to "Bright"))
        repeat(2) { store.insert("reply", linkedMapOf("firstCommentId" to c["id"], "objectId" to "d1", "userId" to "2", "replyUserId" to "2", "content" to "Reply $it")) }
        val a = open()
        val comments = a.commentFragment
        assertTrue(waitFor { comments.firstCommentAdapter.items.firstOrNull()?.secondComments?.size == 2 })
        // A reply added through the view model makes three shown under the comment.
        a.mViewModel.addSecondComment(AddSecondCommentRequestBody("Mine too", c["id"].toString()))
        assertTrue(waitFor { comments.firstCommentAdapter.items[0].secondComments.size == 3 })

        // the row shows three, so page 1 is asked for again
        shownRow(comments.mViewBiding.childPresenter, 0).findViewById<View>(R.id.tvCommentCountTag).performClick()
        // secondCommentPageList is set once page 1 of the replies has come back.
        assertTrue(waitFor { a.mViewModel.secondCommentPageList.value != null })
        val ids = comments.firstCommentAdapter.items[0].secondComments.map { it.id }
        // Three ids, not six: the fetched page of three must not be added on top of the three
        // already shown.
        assertEquals(3, ids.size)
        assertEquals(ids.distinct(), ids)
    }

    @Test
    fun aCommentRowBoundAgainToAnAuthorWithoutAvatarShowsAndOpensThatAuthor() {
        // An avatar on port 1 of the local host, so Glide's load for user 2 ends without a server
        // to answer it.
        stand.server.store.get("users", "2")!!["avatar"] = "http://127.0.0.1:1/2.png"
        stand.server.store.insert("comment", linkedMapOf("userId" to "2", "objectId" to "d1", "objectType" to "dynamic", "content" to "Comment of 2"))
        val a = open()
        val comments = a.commentFragment
        assertTrue(waitFor { comments.firstCommentAdapter.items.size == 1 })
        val list = comments.mViewBiding.childPresenter
        // With no item animator, the change below rebinds the same holder instead of a second
        // holder for a change animation. assertSame then checks this.
        list.itemAnimator = null
        val holder = list.getChildViewHolder(shownRow(list, 0))
        val avatar = holder.itemView.findViewById<ImageView>(R.id.img_dynamic_avatar)
        // DrawableImageViewTarget(avatar).request reads the Glide request kept on the view, so
        // isRunning false means the load has settled.
        assertTrue(waitFor { DrawableImageViewTarget(avatar).request?.isRunning == false })
        // Kept so the rebind can be shown to replace user 2's picture.
        val shownForUser2 = avatar.drawable

        // the row's holder is bound again to a comment whose author has no avatar (the server sends null)
        comments.firstCommentAdapter[0] = Gson().fromJson("""{"id":"c9","userId":"1","nickname":"pixel","avatar":null,"content":"Hi"}""", FirstCommentResponse::class.java)
        assertTrue(waitFor { holder.itemView.findViewById<TextView>(R.id.tv_dynamic_username).text.toString() == "pixel" })
        assertSame(holder, list.getChildViewHolder(shownRow(list, 0)))
        assertTrue(waitFor { DrawableImageViewTarget(avatar).request?.isRunning == false })
        // A different drawable shows user 2's avatar was not left on the rebound row.
        assertNotSame(shownForUser2, avatar.drawable)
        avatar.performClick()
        // The tap opens the newly bound author, user 1, not user 2.
        assertEquals("1", shadowOf(a).nextStartedActivity?.getStringExtra("userId"))
    }

    @Test
    fun theTabsKeepTheirDynamicWhenTheSystemRecreatesThePage() {
        // One like on d1, so the like tab shows one row before and after recreation.
        stand.server.store.insert("like", linkedMapOf("type" to "dynamic", "objectId" to "d1", "userId" to "2"))
        val page = Robolectric.buildActivity(DynamicDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")).setup()
        assertTrue(waitFor { page.get().likedFragment.likedAdapter.items.size == 1 })

        // recreate() destroys the activity and builds a new one from its saved state.
        page.recreate()
        // The like tab is looked up through the new activity's fragment manager, which holds the
        // fragments it restored.
        val liked = page.get().supportFragmentManager.fragments.filterIsInstance<DynamicLikedFragment>().first()
        // One row again means the restored fragment still loads the likers of d1.
        assertTrue(waitFor { liked.likedAdapter.items.size == 1 })
    }
}
