/*
 * Builds the events page that IActivityPageManager.getUserActivityFragment returns and checks it
 * lists only what the signed-in user "1" signed up for. Two activities are seeded in club c1, but
 * only the first gets an activitySign row, so the list must settle at one item whose title is that
 * activity's name.
 */
package com.android.ddat.activity.mine

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.bumptech.glide.c_2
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

/** The personal centre's events page, as MineFragment gets it from IActivityPageManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UserActivityFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun listsTheEventsTheUserSignedUpFor() {
        val store = stand.server.store
        // insert returns the stored row with its generated id, which the sign-up row below refers
        // to.
        val mine = store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night ride",
            "startTime" to "2030-01-02 20:00", "endTime" to "2030-01-02 22:00", "signUpEndTime" to "2030-01-01 20:00"))
        // No activitySign row points at this one, so it must stay out of the list.
        store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Other ride",
            "startTime" to "2030-01-03 20:00", "endTime" to "2030-01-03 22:00"))
        store.insert("activitySign", linkedMapOf("activityId" to mine["id"], "userId" to "1", "signIn" to "0"))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).getUserActivityFragment("1", 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.rvClubActivityList)
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        // Under Robolectric the RecyclerView binds no holders until it is measured and laid out;
        // without this findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvItemActivityTitle)
        assertEquals("Night ride", title.text.toString())
    }
}
