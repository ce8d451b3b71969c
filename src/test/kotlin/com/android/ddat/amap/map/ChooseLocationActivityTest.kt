/*
 * Drives ChooseLocationActivity as the event page reaches it through
 * IMapPageManager.startLocationChooseActivityForResult. openedChooser grants the location
 * permissions, makes that call on a host, checks request code 7 and returns the intent the host
 * started, which each test builds into the real page. Search results are injected by calling
 * onPoiSearched with a PoiResult from searchAnswer, so no network search runs. The tests cover
 * confirming a found place with a range, confirming with nothing found, tapping a list row,
 * drawing the range circle, and a refused permission that must start no chooser.
 */
package com.android.ddat.amap.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.android.ddat.map.IMapPageManager
import com.android.ddat.map.entity.PoiEntity
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Picking a place for an event, the way the event page asks the map pages through the registry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChooseLocationActivityTest {

    private fun openedChooser(showRange: Boolean): Intent {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Granting first lets the call start the chooser directly instead of asking for
        // permissions, the path the last test takes.
        shadowOf(host.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_SETTINGS
        )
        c_2.d(IMapPageManager::class.java).z()!!.startLocationChooseActivityForResult(host, showRange, 7)
        // The start is posted, so the looper is idled before the started activity is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(host).nextStartedActivityForResult
        // The request code passed in comes back on the started request, so the caller can match
        // the result to it.
        assertEquals(7, started.requestCode)
        return started.intent
    }

    private fun searchAnswer(vararg places: PoiItem): PoiResult =
        PoiResult.createPagedResult(null, null, emptyList(), emptyList(), 20, 1, arrayListOf(*places))

    @Test
    fun theFoundPlaceAndTheChosenRangeComeBackToTheEventPage() {
        val intent = openedChooser(showRange = true)
        assertEquals(ChooseLocationActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(ChooseLocationActivity::class.java, intent).setup()
        val page = controller.get()

        // 1000 is the result code the page takes as a successful search; the first POI, Tower,
        // becomes the place that confirm returns.
        page.onPoiSearched(
            searchAnswer(
                PoiItem("1", LatLonPoint(23.12, 113.32), "Tower", "Road 1"),
                PoiItem("2", LatLonPoint(23.13, 113.33), "Park", "Road 2")
            ), 1000
        )
        // cbPoiRange5 selects the 5000 range that comes back under RANGE.
        page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.cbPoiRange5).performClick()
        page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.tvConfirm).performClick()

        // Confirm sets RESULT_OK with the place and range and finishes the page.
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val result = shadowOf(page).resultIntent
        assertEquals("Tower", result.getParcelableExtra<PoiEntity>("POI_ENTITY")!!.title)
        assertEquals(5000, result.getIntExtra("RANGE", 0))
    }

    @Test
    fun confirmingWithNothingFoundAsksForAPlaceAndStays() {
        val page = Robolectric.buildActivity(ChooseLocationActivity::class.java, openedChooser(showRange = false))
            .setup().get()

        // With no search result there is nothing to return.
        page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.tvConfirm).performClick()

        assertFalse(page.isFinishing)
        assertEquals(page.getString(com.android.ddat.map.amap.R.string.amap_choose_location), ShadowToast.getTextOfLatestToast())
        // showRange = false keeps the range panel hidden.
        assertEquals(android.view.View.GONE, page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.clPoiRange).visibility)
    }

    @Test
    fun tappingAFoundPlaceMovesTheMapThereWithoutANewSearchAndConfirmsIt() {
        val page = Robolectric.buildActivity(ChooseLocationActivity::class.java, openedChooser(showRange = true))
            .setup().get()
        page.onPoiSearched(
            searchAnswer(
                PoiItem("1", LatLonPoint(23.12, 113.32), "Tower", "Road 1"),
                PoiItem("2", LatLonPoint(23.13, 113.33), "Park", "Road 2")
            ), 1000
        )
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(com.android.ddat.map.amap.R.id.rvPoi)
        // Measured and laid out so the list binds holders for its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        // Row 1 is Park, at 23.13, 113.33.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The camera target moves exactly to Park's latitude.
        assertEquals(23.13, page.mapView.map.cameraPosition.target.latitude, 1e-9)
        // the settle of that move searched nothing and re-armed the search for the next move
        assertTrue(page.needSearchAfterMove)
        // Confirm now returns the tapped place, not the first result.
        page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.tvConfirm).performClick()
        assertEquals("Park", shadowOf(page).resultIntent.getParcelableExtra<PoiEntity>("POI_ENTITY")!!.title)
    }

    @Test
    fun checkingARangeDrawsItsCircleAroundTheSettledPlace() {
        val page = Robolectric.buildActivity(ChooseLocationActivity::class.java, openedChooser(showRange = true))
            .setup().get()
        page.onPoiSearched(searchAnswer(PoiItem("1", LatLonPoint(23.12, 113.32), "Tower", "Road 1")), 1000)
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(com.android.ddat.map.amap.R.id.rvPoi)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Tapping Tower settles the map on it, which gives the range circle its center.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        page.findViewById<android.view.View>(com.android.ddat.map.amap.R.id.cbPoiRange5).performClick()

        // single() asserts there is exactly one circle; its 5000-metre radius matches the checked
        // range and its center is Tower's point.
        val circle = page.mapView.map.circles.single()
        assertEquals(5000.0, circle.radius, 1e-9)
        assertEquals(23.12, circle.center.latitude, 1e-9)
        assertEquals(113.32, circle.center.longitude, 1e-9)
    }

    @Test
    fun refusedLocationOpensNoChooserAndOffersTheSettings() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        c_2.d(IMapPageManager::class.java).z()!!.startLocationChooseActivityForResult(host, true, 7)
        ShadowLooper.idleMainLooper()
        // With nothing granted, the call leaves a permission request behind, read here.
        val asked = shadowOf(host).lastRequestedPermission
        // Every requested permission is answered as denied through the host's own callback.
        host.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        ShadowLooper.idleMainLooper()

        // generateSequence drains each started-for-result intent until null, collecting their
        // class names.
        val started = generateSequence { shadowOf(host).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(ChooseLocationActivity::class.java.name in started.toList())
        // A ConfirmDialogFragment is shown instead, offering the settings.
        assertNotNull(host.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
    }
}
