/*
 * Drives the car-brand screen and the model-list screen under Robolectric against the server that
 * ServerRule starts. Each test builds the activity and waits with waitFor until the adapter holds
 * the rows the store sends. It then taps views and checks the activity started next, the search
 * list's state, or what reaches the bus. Lists are measured and laid out by hand before
 * findViewHolderForAdapterPosition, because a RecyclerView that has had no layout pass yields no
 * holders. The commit test observes the "car_model_commit" LiveEventBus key before the list screen
 * opens, so the posted record is caught.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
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

/** Choosing a car brand and then one of its models, as the release screen's "add car model" opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarModelActivityTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own rule and its own
     * store.
     */
    @get:Rule val stand = ServerRule()

    @Test
    fun brandsComeInLetterSectionsAndABrandOpensItsModels() {
        val activity = Robolectric.buildActivity(CarModelActivity::class.java).setup().get()
        val list = activity.mViewBiding.rvBrand
        // This waitFor is not wrapped in an assert: on a timeout, the letter check below fails
        // instead.
        waitFor { (list.adapter?.itemCount ?: 0) == 4 }

        // Four rows across the two letters A and B; the test expects the last of them, position 3,
        // to carry brand id b2.
        assertEquals(listOf("A", "B"), activity.mViewBiding.letterSideBar.letters)
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout into a 1080x1920 box is what
        // gives the rows holders to find.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        // nextStartedActivity pops the intent Robolectric recorded for startActivity. It is null
        // if the click started nothing, and the !! below turns that into a failure.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CarModelListActivity::class.java.name, next.component!!.className)
        assertEquals("b2", next.getStringExtra("carId"))
    }

    @Test
    fun searchingShowsMatchingBrandsOrTheNoResultHint() {
        val activity = Robolectric.buildActivity(CarModelActivity::class.java).setup().get()
        waitFor { (activity.mViewBiding.rvBrand.adapter?.itemCount ?: 0) == 4 }

        // The results are read right after setText with no waitFor, so the search is expected to
        // react to the text change at once, over the brands already loaded.
        activity.mViewBiding.etModel.requestFocus()
        activity.mViewBiding.etModel.setText("Brand A")
        assertEquals(View.VISIBLE, activity.mViewBiding.rvSearch.visibility)
        assertEquals(1, activity.mViewBiding.rvSearch.adapter!!.itemCount)

        // Text matching no brand empties the search list and shows the no-result group instead.
        activity.mViewBiding.etModel.setText("Zeta")
        assertEquals(View.VISIBLE, activity.mViewBiding.groupNoResult.visibility)
        assertEquals(0, activity.mViewBiding.rvSearch.adapter!!.itemCount)
    }

    @Test
    fun aCheckedModelIsCommittedAndClosesTheList() {
        val committed = mutableListOf<FindCarModelRecord>()
        // Subscribed before the list screen opens, so a post made during the taps below is not
        // missed. observeForever needs no lifecycle owner.
        LiveEventBus.get<FindCarModelRecord>("car_model_commit").observeForever { committed.add(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CarModelListActivity::class.java).putExtra("carId", "b1")
        val activity = Robolectric.buildActivity(CarModelListActivity::class.java, intent).setup().get()
        val list = activity.mViewBiding.e
        waitFor { activity.modelListAdapter.items.size == 2 }

        // No row has been tapped yet, and the activity is expected to stay open after this tap.
        activity.mViewBiding.g.performClick()
        assertFalse(activity.isFinishing)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The row at position 0 is tapped before the same view is tapped again. The expectation
        // ties that row of brand b1's list to model m2.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.mViewBiding.g.performClick()
        // idle() runs the main-looper tasks queued by the taps, so the finish and the bus post
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(listOf("m2"), committed.map { it.id })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theModelListItsSearchAndItsConfirmLieOnScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarModelListActivity::class.java).putExtra("carId", "b1")
        val a = Robolectric.buildActivity(CarModelListActivity::class.java, intent).setup().get()
        val b = a.mViewBiding
        // waitFor returns whether its condition came true, so wrapping it in assertTrue fails the
        // test on a timeout instead of carrying on.
        assertTrue(waitFor { a.modelListAdapter.items.size == 2 })
        val model = shownRow(b.e, 1)
        // The qualifiers above fix a 360x640dp xxhdpi screen, so the views are checked against
        // that size.
        assertOnScreen(a) { listOf(b.d, b.i, b.b, model, b.g) }

        b.b.requestFocus()
        // "Zeta" is used as in the brand search. The second set of views is checked only once c is
        // visible.
        b.b.setText("Zeta")
        assertTrue(waitFor { b.c.visibility == View.VISIBLE })
        assertOnScreen(a) { listOf(b.h, b.g) }
    }
}
