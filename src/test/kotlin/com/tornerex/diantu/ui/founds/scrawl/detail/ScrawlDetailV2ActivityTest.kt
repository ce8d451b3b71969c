package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The V2 work page, opened as the found routes open it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScrawlDetailV2ActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /** Opens one work as FoundPageManager.startScrawlDetailActivity(context, scrawlId) does (its Intent). */
    private fun open(scrawlId: String): ScrawlDetailV2Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScrawlDetailV2Activity::class.java)
            .putExtra(ScrawlDetailV2Activity.DEFAULT_SCRAWL_ID, scrawlId)
            .putExtra(ScrawlDetailV2Activity.SCRAWL_TYPE, ScrawlDetailV2Activity.SCRAWL_TYPE_DETAIL)
        return Robolectric.buildActivity(ScrawlDetailV2Activity::class.java, intent).setup().get()
    }

    private fun firstRow(activity: ScrawlDetailV2Activity): View {
        val rv = activity.mViewBiding.rvScrawl
        assertTrue(waitFor { (rv.adapter?.itemCount ?: 0) > 0 })
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.getChildAt(0)
    }

    private fun dialogView(activity: ScrawlDetailV2Activity, tag: String): View {
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun aWorkOpensFromItsRouteAndALikeReachesTheServer() {
        val activity = open("s1")
        val row = firstRow(activity)
        assertEquals("Smile", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.findViewById<View>(R.id.ivLikeAnim).performClick()
        assertTrue(waitFor { stand.server.store.count("like", "objectId" to "s1", "userId" to "1") == 1 })
        assertTrue(waitFor { firstRow(activity).findViewById<TextView>(R.id.tvLikeNumber).text.toString() == "1" })
    }

    @Test
    fun aRewardOfOneToTenPointsGoesToTheAuthor() {
        val activity = open("s1")
        firstRow(activity).findViewById<View>(R.id.tv_reward).performClick()
        val dialog = dialogView(activity, "RewardScrawlDialogFragment")

        dialog.findViewById<EditText>(R.id.et_reward).setText("11")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(activity.getString(R.string.reward_tip2), ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.et_reward).setText("3")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(waitFor { stand.server.store.count("admire", "admirerObjectId" to "s1", "admirerUserId" to "1") == 1 })
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("RewardScrawlDialogFragment") == null })
        assertEquals(197L, (stand.server.store.get("users", "1")!!["integral"] as Number).toLong())
    }

    @Test
    fun anotherUsersWorkThatOnlyItsAuthorMayEditIsNotDownloaded() {
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s9", "userId" to "2", "scrawlTitle" to "Mine only", "isEveryoneSee" to 1, "isEveryoneEdit" to 2, "wide" to 16, "high" to 16))
        val activity = open("s9")
        firstRow(activity).findViewById<View>(R.id.tv_download).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.cannot_download), ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DownloadScrawlDialogFragment"))
    }

    @Test
    fun theMoreMenuGivesTheAuthorEditAndDeleteAndDeletingRemovesTheWork() {
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s8", "userId" to "1", "scrawlTitle" to "Own", "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 16, "high" to 16))
        val activity = open("s8")
        firstRow(activity).findViewById<View>(R.id.iv_more).performClick()
        val menu = dialogView(activity, "ScrawlDetailMoreDialogFragment")
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tv_edit).visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.tv_unlock).visibility)

        menu.findViewById<View>(R.id.tv_delete).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        texts(confirm.window!!.decorView as ViewGroup).first { it.text.toString() == activity.getString(R.string.common_affirm) }.performClick()
        assertTrue(waitFor { stand.server.store.get("scrawl", "s8") == null })
        assertTrue(waitFor { activity.mViewBiding.rvScrawl.adapter!!.itemCount == 0 })
    }

    private fun texts(group: ViewGroup): List<TextView> = (0 until group.childCount).flatMap {
        when (val v = group.getChildAt(it)) {
            is ViewGroup -> texts(v)
            is TextView -> listOf(v)
            else -> emptyList()
        }
    }
}
