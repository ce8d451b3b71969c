/*
 * Opens ScrawlSearchActivity with currentSearchType "scrawl" and user "1" signed in. A query typed
 * into etSearch and sent with the IME search action starts SearchResultActivity. The test takes
 * that intent from the shadow, starts the screen with startActivity and waits for its users tab to
 * list the match. With no history, tvMore shows and the clear icon ivHelp does not; after a
 * search, ivHelp shows.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.search.SearchResultActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Found search page, opened as the Found tab's search box opens it, and the results it leads to. */
@RunWith(RobolectricTestRunner::class)
class ScrawlSearchActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    private fun open(): ScrawlSearchActivity = Robolectric.buildActivity(
        ScrawlSearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ScrawlSearchActivity::class.java).putExtra("currentSearchType", "scrawl")
    ).setup().get()

    @Test
    fun withoutHistoryTheGuessWordsOfferMoreAndNoClearIcon() {
        val b = open().mViewBiding
        // Both views are read right after setup, before anything has been searched.
        assertTrue(b.tvMore.isShown)
        assertFalse(b.ivHelp.isShown)
    }

    @Test
    fun aSearchListsTheUsersItFinds() {
        val search = open()
        search.mViewBiding.etSearch.setText("Pixel")
        // onEditorAction with IME_ACTION_SEARCH stands in for pressing search on the keyboard.
        search.mViewBiding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // nextStartedActivity only records the intent; startActivity builds the results screen
        // from it.
        val results = startActivity(shadowOf(search).nextStartedActivity) as SearchResultActivity
        assertTrue(waitFor { results.userFragment.mAdapter.items.any { it.nickname == "Pixel Fan" } })
        // the search is kept in the history, so its clear icon now shows
        assertTrue(search.mViewBiding.ivHelp.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theResultsTabStripReadsAndItsUsersTabIsTapped() {
        val search = open()
        search.mViewBiding.etSearch.setText("Pixel")
        search.mViewBiding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = startActivity(shadowOf(search).nextStartedActivity) as SearchResultActivity
        assertTabStripReadsAndTaps(results.findViewById(R.id.search_tabs))
    }
}
