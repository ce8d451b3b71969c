package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A dynamic's detail page, opened by id alone as Me → Likes (LikesAdapter) opens a liked dynamic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun aLikedDynamicOpensByItsIdWithoutCommentExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        assertTrue(waitFor { activity.mViewBiding.tvContent.text.toString() == "First light on the new panel" })

        // a like is told as a message
        activity.mViewBiding.tvLike.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "liked" })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun thePageItsCommentsAndItsPanelsLieOnScreenAndTakeTheirTaps() {
        for (who in listOf("1", "2")) stand.server.store.insert("comment", linkedMapOf("userId" to who, "objectId" to "d1", "objectType" to "dynamic", "content" to "Comment of $who"))
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")
        val a = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        val b = a.mViewBiding
        assertTrue(waitFor { a.commentFragment.firstCommentAdapter.items.size == 2 && b.tvContent.text.isNotEmpty() })
        val comment = shownRow(a.commentFragment.mViewBiding.childPresenter, 0)
        assertOnScreen(a) {
            listOf(b.ivBack, b.ivMore, b.ivAvatar, b.tvNickname, b.tvFollow, b.tvContent, b.rvTopic, b.tvReward, b.tabLayout, b.viewPager,
                comment, b.tvSaySomething, b.tvLike, b.tvShare, b.tvRewardNum)
        }
        assertTabStripReadsAndTaps(b.tabLayout)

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
}
