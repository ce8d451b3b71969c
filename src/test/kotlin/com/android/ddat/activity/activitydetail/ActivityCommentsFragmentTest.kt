/*
 * Robolectric tests of an event's comment list hosted in a bare FragmentActivity, run against the
 * stand's store while signed in as user 1. Each test seeds rows, opens the fragment, waits for the
 * list to load, then drives the reply or action dialog and checks both the list and the stored
 * rows.
 */
package com.android.ddat.activity.activitydetail

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.tornerex.common.base.application.BaseApplication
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

/** An event's comment list, as ActivityDetailActivity puts it under the event (getInstance). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ActivityCommentsFragmentTest {
    /**
     * Signed in as "1", so store rows with userId "1" are the current user's own.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val store get() = stand.server.store

    private fun open(activityId: String): ActivityCommentsFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The second argument is passed empty; commitNow attaches the view at once so the binding
        // can be read right after.
        val page = ActivityCommentsFragment.getInstance(activityId, "") as ActivityCommentsFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    private fun dialog(page: ActivityCommentsFragment, tag: String): View {
        // A DialogFragment's show is committed later, so pending transactions run first or the tag
        // lookup finds nothing.
        page.childFragmentManager.executePendingTransactions()
        return (page.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun row(list: RecyclerView, i: Int): View {
        // A RecyclerView only creates view holders after measure and layout; without them the
        // lookup returns null and !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun postingACommentPutsItOnTopOfTheEventsList() {
        val event = store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night ride"))
        val page = open(event["id"].toString())
        // A new event has no comments, so the empty view shows first.
        assertTrue(waitFor { page.mViewBiding.emptyView.visibility == View.VISIBLE })

        page.mViewBiding.tvComment.performClick()
        val editor = dialog(page, "ReplyCommentDialogFragment")
        editor.findViewById<EditText>(R.id.et_comment).setText("See you there")
        editor.findViewById<TextView>(R.id.tvSendComment).performClick()

        val list = page.mViewBiding.rvCommentList
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        assertEquals("See you there", row(list, 0).findViewById<TextView>(R.id.tvCommentContent).text.toString())
        assertEquals(View.GONE, page.mViewBiding.emptyView.visibility)
        // Exactly one comment by user 1 exists, and it points at this event's id.
        assertEquals(event["id"], store.where("comment", "userId" to "1").single()["objectId"])
    }

    @Test
    fun onlyOwnCommentsOfferDeleteAndDeletingTakesTheRowAway() {
        val event = store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night ride"))
        store.insert("comment", linkedMapOf("objectId" to event["id"], "objectType" to "activity", "userId" to "2", "content" to "Theirs"))
        // Inserted after "Theirs", so "Mine" lands at row 0 and "Theirs" at row 1.
        store.insert("comment", linkedMapOf("objectId" to event["id"], "objectType" to "activity", "userId" to "1", "content" to "Mine"))
        val page = open(event["id"].toString())
        val list = page.mViewBiding.rvCommentList
        assertTrue(waitFor { list.adapter?.itemCount == 2 })

        row(list, 1).performClick() // "Theirs" (newest first)
        val theirs = dialog(page, "CommentActionDialogFragment")
        // Delete is hidden on another user's comment.
        assertEquals(View.GONE, theirs.findViewById<View>(R.id.tv_comment_delete).visibility)
        // Cancel closes this dialog before the next row opens one under the same tag.
        theirs.findViewById<View>(R.id.tv_comment_cancel).performClick()

        row(list, 0).performClick() // "Mine"
        val delete = dialog(page, "CommentActionDialogFragment").findViewById<View>(R.id.tv_comment_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        // The store keeps only the other user's comment.
        assertEquals(listOf("Theirs"), store.all("comment").map { it["content"] })
    }
}
