package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The work page as a like message opens it (MessageDetailActivity: the work's id), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScrawlDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun aWorkWithNoCommentsOpensAnEmptyCommentList() {
        // the user reads English (the app's default language is Chinese)
        DataStoreUtils.putSyncData("Language", "en")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScrawlDetailActivity::class.java).putExtra("giveLikeObjectId", "s1")
        val activity = Robolectric.buildActivity(ScrawlDetailActivity::class.java, intent).setup().visible().get()
        val works = activity.mViewBiding.recyclerView
        assertTrue(waitFor { (works.adapter?.itemCount ?: 0) > 0 })

        // the work's comment button opens the comment panel; s1 has no comments
        laidOut(works).getChildAt(0).findViewById<View>(R.id.btn_scrawl_msg_num).performClick()
        assertEquals(View.VISIBLE, activity.mViewBiding.layoutCommentPanel.visibility)
        assertEquals("Comments(0)", activity.mViewBiding.tvViewTitle.text.toString())
        val empty = texts(laidOut(activity.mViewBiding.rvViewComment)).map(TextView::getText).map(CharSequence::toString)
        assertEquals(listOf("No comments yet"), empty)
    }
}
