package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer().start(0)
        System.setProperty("diantu.baseUrl", server.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun brandsComeInLetterSectionsAndABrandOpensItsModels() {
        val activity = Robolectric.buildActivity(CarModelActivity::class.java).setup().get()
        val list = activity.mViewBiding.rvBrand
        waitFor { (list.adapter?.itemCount ?: 0) == 4 }

        assertEquals(listOf("A", "B"), activity.mViewBiding.letterSideBar.letters)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CarModelListActivity::class.java.name, next.component!!.className)
        assertEquals("b2", next.getStringExtra("carId"))
    }

    @Test
    fun searchingShowsMatchingBrandsOrTheNoResultHint() {
        val activity = Robolectric.buildActivity(CarModelActivity::class.java).setup().get()
        waitFor { (activity.mViewBiding.rvBrand.adapter?.itemCount ?: 0) == 4 }

        activity.mViewBiding.etModel.requestFocus()
        activity.mViewBiding.etModel.setText("Brand A")
        assertEquals(View.VISIBLE, activity.mViewBiding.rvSearch.visibility)
        assertEquals(1, activity.mViewBiding.rvSearch.adapter!!.itemCount)

        activity.mViewBiding.etModel.setText("Zeta")
        assertEquals(View.VISIBLE, activity.mViewBiding.groupNoResult.visibility)
        assertEquals(0, activity.mViewBiding.rvSearch.adapter!!.itemCount)
    }

    @Test
    fun aCheckedModelIsCommittedAndClosesTheList() {
        val committed = mutableListOf<FindCarModelRecord>()
        LiveEventBus.get<FindCarModelRecord>("car_model_commit").observeForever { committed.add(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CarModelListActivity::class.java).putExtra("carId", "b1")
        val activity = Robolectric.buildActivity(CarModelListActivity::class.java, intent).setup().get()
        val list = activity.mViewBiding.e
        waitFor { activity.modelListAdapter.items.size == 2 }

        activity.mViewBiding.g.performClick()
        assertFalse(activity.isFinishing)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.mViewBiding.g.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(listOf("m2"), committed.map { it.id })
    }
}
