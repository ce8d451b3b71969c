/*
 * Robolectric tests of the club chooser, started directly with an intent that may carry the club
 * chosen so far; they check the first club card's selected mark, the prompt text, the cancel link
 * and the result set by confirm.
 */
package com.android.ddat.activity.chooseclub

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The club chooser (nothing in this build opens it; it is started with the extra it reads, the
 * club chosen so far).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ClubChooseActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * A null choice leaves the extra out, so the page starts with nothing selected.
     */
    private fun open(chosen: DynamicRelationClub?): ClubChooseActivity {
        val intent = Intent(BaseApplication.baseAppContext, ClubChooseActivity::class.java)
        chosen?.let { intent.putExtra(ClubChooseActivity.DYNAMIC_RELATION_CLUB, it) }
        return Robolectric.buildActivity(ClubChooseActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the chooser fragment is added and its list has a holder for position 0, which the
     * tests wait for.
     */
    private fun ClubChooseActivity.firstCard(): View? {
        val page = supportFragmentManager.fragments.filterIsInstance<ClubChooseFragment>().firstOrNull() ?: return null
        return page.view?.findViewById<RecyclerView>(R.id.rvClubList)?.findViewHolderForAdapterPosition(0)?.itemView
    }

    /**
     * A card counts as chosen while its selected mark is visible.
     */
    private fun ClubChooseActivity.checked() = firstCard()?.findViewById<ImageView>(R.id.ivItemClubSelected)?.visibility == View.VISIBLE

    @Test
    fun choosingAClubOnAPageReturnsIt() {
        val activity = open(null)
        val b = activity.mViewBiding
        assertTrue(waitFor { activity.firstCard() != null })
        // No club chosen yet, so there is nothing to cancel.
        assertEquals(View.GONE, b.tvSelectCancel.visibility)

        activity.firstCard()!!.performClick()
        assertTrue(waitFor { activity.checked() })
        assertEquals("已选择「Night Riders」社群", b.tvSelectText.text.toString())

        b.tvConfirm.performClick()
        // Confirm sets the result; the shadow keeps the intent and code for checking.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c1", result.getParcelableExtra<DynamicRelationClub>("club")!!.clubId)
    }

    @Test
    fun cancellingTheChosenClubClearsItsMarkAndTheResult() {
        // Opens with club c1 already chosen; its card shows the mark once the list loads.
        val activity = open(DynamicRelationClub("Night Riders", "c1", ""))
        val b = activity.mViewBiding
        assertTrue(waitFor { activity.checked() })
        assertEquals(View.VISIBLE, b.tvSelectCancel.visibility)

        b.tvSelectCancel.performClick()
        assertTrue(waitFor { !activity.checked() })
        assertEquals("请选择要发布的社群", b.tvSelectText.text.toString())
        b.tvConfirm.performClick()
        // After cancelling, confirm still sets a result, but it carries no club.
        assertNull(shadowOf(activity).resultIntent.getParcelableExtra<DynamicRelationClub>("club"))
    }
}
