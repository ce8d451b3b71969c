/*
 * Starts SearchResultActivity with a keyword extra and follows its results through its pages
 * against the ServerRule server. firstRow returns the first row of the first fragment of a given
 * type, or null at any missing step, so waitFor can poll it until pages, views and rows exist;
 * userFollowButton narrows that to the follow button on the user results page. One test searches
 * again from the activity, checks the new keyword lands in the search history and follows the user
 * found; the other starts from an existing follow and checks that unfollowing happens only after a
 * dialog's confirm.
 */
package com.android.ddat.activity.search

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The events module's search results (nothing in this build opens it; it is started with the
 * extras it reads: the keyword, and no source, which means the community home's four pages).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SearchResultActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /**
     * The intent names the activity explicitly and carries only KEY_SEARCH_RESULT.
     */
    private fun open(keyword: String): SearchResultActivity {
        val intent = Intent(BaseApplication.baseAppContext, SearchResultActivity::class.java)
            .putExtra(SearchResultActivity.KEY_SEARCH_RESULT, keyword)
        return Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
    }

    /**
     * Reified F lets filterIsInstance pick the page type; each missing step returns null rather
     * than throwing, which waitFor treats as not ready yet.
     */
    private inline fun <reified F : Fragment> SearchResultActivity.firstRow(listId: Int): View? {
        val page = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull() ?: return null
        return page.view?.findViewById<RecyclerView>(listId)?.findViewHolderForAdapterPosition(0)?.itemView
    }

    private fun SearchResultActivity.userFollowButton(): TextView? =
        firstRow<SearchResultUserFragment>(R.id.rvUserList)?.findViewById(R.id.tvSearchUserFollow)

    /**
     * Sets the keyword and fires IME_ACTION_SEARCH on the same view, the way the keyboard's search
     * key submits.
     */
    private fun searchFor(activity: SearchResultActivity, keyword: String) {
        activity.mViewBiding.e.setText(keyword)
        activity.mViewBiding.e.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchingAgainFindsTheClubAndTheUserWhoIsThenFollowed() {
        val activity = open("night")
        assertEquals(4, activity.mViewBiding.d.tabCount)
        // Results load asynchronously, so the first club row is polled until its title reads Night
        // Riders.
        assertTrue(waitFor {
            activity.firstRow<SearchResultClubListFragment>(R.id.rvClubList)
                ?.findViewById<TextView>(R.id.tvItemClubTitle)?.text?.toString() == "Night Riders"
        })

        searchFor(activity, "pixel")
        // The new keyword is written to AppDatabase's scrawl search history, where it is expected
        // as the last entry of getAll().
        assertEquals("pixel", AppDatabase.getInstance(activity).scrawlSearchHistoryDao.getAll().last().history)
        activity.mViewBiding.h.currentItem = 3
        // Moving to index 3 creates the user results page; the wait covers its load.
        assertTrue(waitFor { activity.userFollowButton() != null })
        val name = activity.firstRow<SearchResultUserFragment>(R.id.rvUserList)!!.findViewById<TextView>(R.id.tvSearchUserName)
        assertEquals("Pixel Fan", name.text.toString())

        // Following needs no confirmation: one tap flips the label to the followed text and stores
        // the follow row.
        activity.userFollowButton()!!.performClick()
        assertTrue(waitFor { activity.userFollowButton()?.text?.toString() == activity.getString(R.string.carlife3_followed) })
        // The follow row ties signed-in user 1 to author 2.
        assertNotNull(server.store.where("follow", "userId" to "1", "authorUserId" to "2").firstOrNull())
    }

    @Test
    fun unfollowingAsksFirstAndOnlyTheConfirmUnfollows() {
        // Seeded so the user row opens already followed.
        server.store.insert("follow", linkedMapOf("userId" to "1", "authorUserId" to "2"))
        val activity = open("pixel")
        activity.mViewBiding.h.currentItem = 3
        assertTrue(waitFor { activity.userFollowButton()?.text?.toString() == activity.getString(R.string.carlife3_followed) })

        // On a followed user the tap opens a confirm dialog instead of unfollowing at once.
        activity.userFollowButton()!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Until the confirm is pressed, the follow row must still exist.
        assertNotNull(server.store.where("follow", "userId" to "1", "authorUserId" to "2").firstOrNull())
        // The confirm button is found by its search_sure text among the dialog's text views.
        texts(dialog.window!!.decorView).first { it.text.toString() == activity.getString(R.string.search_sure) }.performClick()
        assertTrue(waitFor { activity.userFollowButton()?.text?.toString() == activity.getString(R.string.carlife3_follow) })
        // After the confirm, the follow row is gone from the store.
        assertNull(server.store.where("follow", "userId" to "1", "authorUserId" to "2").firstOrNull())
    }
}
