/*
 * Builds ScoreActivity on a 360x640dp xxhdpi screen as signed-in user "1" and reads rows from its
 * two ScoreFragment tabs. reward() seeds "points" records in either direction. The first test
 * checks that the income row shows plain text. It also checks that the expenditure row wraps the
 * work title in 「」, with a ClickableSpan over the title alone. The second test recreates the
 * activity and checks that the expenditure tab still shows its record. Rows are read through
 * shownRow, given the list and a position.
 */
package com.tornerex.diantu.ui.personal.score

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.shownRow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The points history (as the Me page's points button opens it): income and expenditure tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ScoreActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /** A reward record as the stand-in's admire keeps it, for the giver ("out") or the author ("in"). */
    private fun reward(direction: String, type: Int, author: String, title: String) =
        server.store.insert("points", mutableMapOf("userId" to "1", "integral" to 3, "score" to 3, "direction" to direction,
            "verbalTrick" to "reward", "admirerUserId" to "1", "admirerNickname" to "Demo", "authorUserId" to "2",
            "authorNickname" to author, "authorUserNickname" to author, "admirerObjectId" to "7", "admirerType" to type,
            "admirerObjectContent" to title))

    /**
     * tv_content holds the record's verbalTrick, followed by the bracketed title on rows that link
     * a work.
     */
    private fun content(list: androidx.recyclerview.widget.RecyclerView, position: Int) =
        shownRow(list, position).findViewById<TextView>(R.id.tv_content)

    @Test
    fun rewardsForWorksWithLongTitlesListAndLinkTheirWork() {
        reward("in", 1, "Demo", "My first pixel art")
        reward("out", 2, "Pixel Fan", "Night city skyline")
        val screen = Robolectric.buildActivity(ScoreActivity::class.java).setup().get()
        // The two tabs are told apart by each fragment's inCome value, not by the order the
        // fragment manager lists them in; destructuring needs at least two.
        val (income, pay) = screen.supportFragmentManager.fragments.filterIsInstance<ScoreFragment>().sortedBy { it.inCome }

        // The income record carries a title too, yet its row shows only "reward", with no
        // brackets.
        assertEquals("reward", content(income.mViewBiding.recyclerView, 0).text.toString())
        // the work's title, in its brackets, is what a tap opens
        val text = content(pay.mViewBiding.recyclerView, 0).text as Spanned
        assertEquals("reward「Night city skyline」", text.toString())
        // single() fails unless exactly one ClickableSpan lies in the text.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // Worked case: "reward「" is 7 characters, so the span starts at 7 and covers the 18
        // characters of the title, ending at 25, before 」.
        assertEquals("Night city skyline", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
    }

    @Test
    fun theExpenditureTabStaysSoWhenTheScreenIsMadeAgain() {
        // Two records of opposite directions, so each tab has one row after the screen is made
        // again.
        server.store.insert("points", mutableMapOf("userId" to "1", "integral" to 5, "direction" to "in", "verbalTrick" to "sign in", "admirerType" to 5))
        server.store.insert("points", mutableMapOf("userId" to "1", "integral" to 30, "direction" to "out", "verbalTrick" to "download", "admirerType" to 3))
        val controller = Robolectric.buildActivity(ScoreActivity::class.java).setup()
        // a rotation: the system makes the tabs' fragments again with their no-argument constructor
        controller.recreate()
        // After recreate the fragments are new instances, found here by a tag ending in ":1"
        // rather than by inCome.
        val pay = controller.get().supportFragmentManager.fragments.filterIsInstance<ScoreFragment>().single { it.tag!!.endsWith(":1") }
        // The expenditure amount is shown with a minus sign: integral 30 appears as "-30".
        assertEquals("-30", shownRow(pay.mViewBiding.recyclerView, 0).findViewById<TextView>(R.id.tv_integral)?.text.toString())
    }
}
