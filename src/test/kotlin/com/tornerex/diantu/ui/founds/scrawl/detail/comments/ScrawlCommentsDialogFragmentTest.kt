/*
 * Shows ScrawlCommentsDialogFragment on a bare FragmentActivity over comments seeded into the
 * store, then works it through its views. open seeds one first comment plus the given number of
 * replies, passes the total count as a string, shows the sheet and waits for its single row. row
 * lays the list out so the first view holder exists, and child finds a nested dialog in the
 * sheet's child fragment manager by tag. The tests check the count in the title, the reply lines
 * under the row and the store.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail.comments

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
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
import org.robolectric.annotation.Config

/** A scrawl's comment sheet, shown the way ScrawlDetailV2Activity shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlCommentsDialogFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val store get() = stand.server.store

    /**
     * Set by open; child and title both read it, so open must run first.
     */
    private lateinit var sheet: ScrawlCommentsDialogFragment

    private fun open(replies: Int): RecyclerView {
        val first = store.insert("comment", linkedMapOf("objectId" to "s1", "objectType" to "scrawl", "userId" to "2", "content" to "Nice"))
        // Each reply carries the first comment's id as firstCommentId, which ties it under that
        // comment; contents run r0, r1 and so on.
        repeat(replies) { store.insert("reply", linkedMapOf("firstCommentId" to first["id"], "objectId" to "s1", "userId" to "2", "content" to "r$it")) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The count passed is the first comment plus its replies, for example 1 + 5 = "6".
        sheet = ScrawlCommentsDialogFragment.getInstance("s1", "${1 + replies}") as ScrawlCommentsDialogFragment
        sheet.show(host.supportFragmentManager, "ScrawlCommentsDialogFragment")
        // Runs the show transaction now, so requireView below has a view to return.
        host.supportFragmentManager.executePendingTransactions()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        return list
    }

    private fun row(list: RecyclerView): View {
        // Without this measure and layout the list has no view holders, so
        // findViewHolderForAdapterPosition returns null and the !! fails.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun child(tag: String): View {
        // The child dialogs are added by a pending transaction after a click; running it first
        // lets findFragmentByTag see them.
        sheet.childFragmentManager.executePendingTransactions()
        return (sheet.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun title() = sheet.requireView().findViewById<TextView>(R.id.tvCommentTitle).text.toString()

    @Test
    fun replyingToACommentAddsTheReplyUnderItAndToTheCount() {
        val list = open(replies = 0)
        // Tapping the row opens the action dialog, whose reply item then opens the editor dialog.
        row(list).performClick()
        child("CommentActionDialogFragment").findViewById<View>(R.id.tv_comment_reply).performClick()
        val editor = child("ReplyCommentDialogFragment")
        editor.findViewById<EditText>(R.id.et_comment).setText("Thanks")
        editor.findViewById<TextView>(R.id.tvSendComment).performClick()

        // One comment with no replies counted 1, and the sent reply brings it to 2.
        assertTrue(waitFor { title().endsWith("(2)") })
        val replies = row(list).findViewById<LinearLayout>(R.id.llSecondComments)
        // The first line under the row is the new reply, expected to read "Demo ▸ Pixel Fan:
        // Thanks".
        assertEquals("Demo ▸ Pixel Fan: Thanks", (replies.getChildAt(0) as TextView).text.toString())
        assertEquals("Thanks", store.where("reply", "userId" to "1").single()["content"])
    }

    @Test
    fun moreRepliesLoadsThemAllAndThenHidesItself() {
        val list = open(replies = 5)
        val more = row(list).findViewById<View>(R.id.tvExpandMoreComment)
        // With five replies seeded, three lines show at first and the more link is visible.
        assertEquals(3, row(list).findViewById<LinearLayout>(R.id.llSecondComments).childCount)
        assertEquals(View.VISIBLE, more.visibility)

        more.performClick()
        // Waits for the title to end with "(6)"; by then all five replies show and the link is
        // gone.
        assertTrue(waitFor { title().endsWith("(6)") })
        assertEquals(5, row(list).findViewById<LinearLayout>(R.id.llSecondComments).childCount)
        assertEquals(View.GONE, row(list).findViewById<View>(R.id.tvExpandMoreComment).visibility)
    }
}
