/*
 * Opens MyCarCircleActivity as user 1 at a fixed phone-sized configuration and checks the circles
 * it lists from the store's club and clubUser rows. The first test links user 1 to three clubs
 * with different userType values and asserts that the views returned by the lambda are on screen.
 * The second test lets the loads finish, removes a circle while the activity is paused, and
 * expects the load on resume to drop it from createAdapter.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import android.view.View
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My circles, as the hub's "my circles" entry opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class MyCarCircleActivityTest {
    /**
     * User 1 is the viewer, and the clubs below are tied to that user through clubUser rows.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun theCreatedJoinedAndManagedCirclesAreListedUnderTheScreensTaps() {
        server.store.insert("club", linkedMapOf("id" to "c2", "userId" to "1", "clubName" to "Night Owls", "isAudit" to 2))
        server.store.insert("club", linkedMapOf("id" to "c3", "userId" to "2", "clubName" to "Day Riders", "isAudit" to 2))
        // Gives user 1 one circle for each userType value 1, 2 and 3, so that each of the three
        // taps named in the test has a circle behind it.
        for ((club, type) in listOf("c2" to "1", "c3" to "2", "c1" to "3"))
            server.store.insert("clubUser", linkedMapOf("clubId" to club, "userId" to "1", "userType" to type))
        val activity = Robolectric.buildActivity(MyCarCircleActivity::class.java).setup().get()
        val b = activity.mViewBiding
        // getChildAt(0) of e, f and g is null when that container has no children yet.
        assertOnScreen(activity) { listOf(b.b, b.c, b.d, b.h, b.i, b.e.getChildAt(0), b.f.getChildAt(0), b.g.getChildAt(0)) }
    }

    @Test
    fun aCreatedCircleDissolvedMeanwhileIsGoneOnReturn() {
        server.store.insert("club", linkedMapOf("id" to "c2", "userId" to "1", "clubName" to "Night Owls", "isAudit" to 2))
        server.store.insert("clubUser", linkedMapOf("clubId" to "c2", "userId" to "1", "userType" to "1"))
        val screen = Robolectric.buildActivity(MyCarCircleActivity::class.java).setup()
        val activity = screen.get()
        // the screen loads in initData and again on resume: let both end, so no older answer lands after the return
        val loads = androidx.lifecycle.ViewModelProvider(activity)[MyCarCircleViewModel::class.java]
            .viewModelScope.coroutineContext[kotlinx.coroutines.Job]!!
        // The children of the scope's Job are the coroutines the view model launched; when none is
        // active, every earlier response has already been delivered.
        assertTrue(waitFor { activity.createAdapter.items.any { it.id == "c2" } && loads.children.none { it.isActive } })

        // Pausing first means the resume below runs the on-resume load again, this time against
        // the changed store.
        screen.pause()
        server.store.remove("club", "c2")
        screen.resume()
        assertTrue(waitFor { activity.createAdapter.items.isEmpty() })
        // h goes GONE once createAdapter is empty.
        assertEquals(View.GONE, activity.mViewBiding.h.visibility)
    }
}
