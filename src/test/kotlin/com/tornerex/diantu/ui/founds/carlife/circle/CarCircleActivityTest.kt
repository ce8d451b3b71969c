/*
 * Tests the car circle hub and search screens against the ServerRule server with user "1" signed
 * in. Most tests seed the server's club and clubUser tables and open CarCircleActivity or
 * CarCircleSearchActivity. They poll with waitFor until the adapters fill, then act and check the
 * store. tapJoinText sends real touch events through a laid-out row, so the row's own touch
 * routing is exercised instead of a direct performClick. The last test calls the top-level
 * joined-circles functions directly, once with an error response and once with the server stopped.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.carlife.circle.search.CarCircleSearchActivity
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response

/** The circle hub, as the car-life page's circle entry opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun theRecommendedCirclesAreListed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleActivity::class.java)
        val activity = Robolectric.buildActivity(CarCircleActivity::class.java, intent).setup().get()
        assertTrue(waitFor { activity.commandAdapter.items.isNotEmpty() })
        // With nothing seeded, the test expects exactly one recommended circle, Night Riders, and
        // a matching total of 1 in the view model.
        assertEquals(listOf("Night Riders"), activity.commandAdapter.items.map { it.clubName })
        assertEquals(1, activity.mViewModel.total)
    }

    /** A finger's tap (down, up) on the "Apply to join" text of [list]'s first row. */
    private fun tapJoinText(list: RecyclerView) {
        // Measures and lays out the list by hand at 1080x2000 px, so its first row exists and has
        // real positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.layoutManager!!.findViewByPosition(0)!!
        val text = row.findViewById<TextView>(R.id.btn_item_recommend_club_joined)
        assertEquals(row.context.getString(R.string.apply_join), text.text.toString())
        // The window positions of the text and of its row give the text's offset inside the row.
        // Adding half the width and height aims at the text's centre. For example, text at x 800
        // in a row at x 0, 200 wide, gives a touch at x 900.
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val rowAt = IntArray(2).also { row.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down event and an up event at the same point, both at time 0, make one tap
            // delivered to the row, which routes it to the child under that point.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - rowAt[0] + text.width / 2f, at[1] - rowAt[1] + text.height / 2f, 0))
    }

    @Test
    fun tappingARowsJoinTextJoinsInTheHubAndAppliesInTheSearch() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleActivity::class.java)
        val hub = Robolectric.buildActivity(CarCircleActivity::class.java, intent).setup().get()
        assertTrue(waitFor { hub.commandAdapter.items.isNotEmpty() })
        tapJoinText(hub.mViewBiding.h)
        // In the hub, the tap joins at once: the store gains one clubUser row for c1 and user 1.
        assertTrue(waitFor { server.store.count("clubUser", "clubId" to "c1", "userId" to "1") == 1 })

        // c2 is seeded with joinApprove "1" and an owner other than the signed-in user.
        server.store.insert("club", linkedMapOf("id" to "c2", "userId" to "2", "clubName" to "Night Owls", "joinApprove" to "1", "isAudit" to 2))
        val search = Robolectric.buildActivity(CarCircleSearchActivity::class.java, Intent(hub, CarCircleSearchActivity::class.java)).setup().get()
        search.mViewBiding.etSearch.setText("Owls")
        assertTrue(waitFor { search.commandAdapter.items.any { it.id == "c2" } })
        tapJoinText(search.mViewBiding.rvList)
        // For that circle, the same tap in the search screen records a clubApply row instead of a
        // membership.
        assertTrue(waitFor { server.store.count("clubApply", "clubId" to "c2", "userId" to "1") == 1 })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theHubShowsItsListsAndItsTapsLandOnTheirViews() {
        // User 1 owns c2 and is listed as its member, so the hub has joined circles to show as
        // well as recommended ones.
        server.store.insert("club", linkedMapOf("id" to "c2", "userId" to "1", "clubName" to "Night Owls", "isAudit" to 2))
        server.store.insert("clubUser", linkedMapOf("clubId" to "c2", "userId" to "1", "userType" to "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleActivity::class.java)
        val hub = Robolectric.buildActivity(CarCircleActivity::class.java, intent).setup().get()
        val b = hub.mViewBiding
        // Every listed view must lie on screen. That includes the join view of the first row whose
        // join text is shown.
        assertOnScreen(hub) {
            listOf(
                b.d, b.e, b.c, b.k, b.l, b.i, b.j, b.g.getChildAt(0), b.h.getChildAt(0),
                (0 until b.h.childCount).map { b.h.getChildAt(it) }
                    .firstOrNull { it.findViewById<View>(R.id.btn_item_recommend_club_joined)?.isShown == true }?.findViewById(R.id.join)
            )
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theSearchShowsItsFieldAndFoundCircles() {
        server.store.insert("club", linkedMapOf("id" to "c2", "userId" to "2", "clubName" to "Night Owls", "isAudit" to 2))
        val search = Robolectric.buildActivity(CarCircleSearchActivity::class.java).setup().get()
        val b = search.mViewBiding
        // "Night" matches both Night Riders and Night Owls, so two rows are expected.
        b.etSearch.setText("Night")
        assertOnScreen(search) {
            listOf(b.ivBack, b.etSearch, b.ivClear, b.rvList.getChildAt(0), b.rvList.getChildAt(1))
        }
    }

    @Test
    fun aUserWithNoCirclesLeftToCreateIsToldSo() {
        // Three circles owned by user 1 are enough for the hub to refuse another one.
        repeat(3) { server.store.insert("club", linkedMapOf("userId" to "1", "clubName" to "Mine $it")) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleActivity::class.java)
        val hub = Robolectric.buildActivity(CarCircleActivity::class.java, intent).setup().get()
        // The notice starts hidden and must appear only after the tap.
        assertEquals(View.GONE, hub.mViewBiding.f.visibility)
        hub.mViewBiding.c.performClick()
        assertTrue(waitFor { hub.mViewBiding.f.visibility == View.VISIBLE })
        assertEquals(hub.getString(R.string.founds_carcircle_no_create), (hub.mViewBiding.f as TextView).text.toString())
    }

    @Test
    fun aFailedJoinedCirclesRequestTellsTheUserWhy() {
        // The same view model is passed in both handler slots.
        val vm = CarCircleViewModel()
        // a server's error answer
        handleClubMyJoinResponse(Response.error<Any>(500, "circles are resting".toResponseBody()), vm, vm)
        assertEquals("circles are resting", vm.errorMessage.value)

        // no server at all
        val offline = CarCircleViewModel()
        // With the server stopped the request cannot connect. The error must still be set, and
        // showDialog must drop back to false.
        server.stop()
        offline.viewModelScope.launch { clubMyJoinLaunch(offline, offline, true) }
        assertTrue(waitFor { offline.errorMessage.value != null && offline.showDialog.value == false })
    }
}
