/*
 * Checks that a place passed to startLocationDetailActivity opens LocationDetailActivity with its
 * title, address and one marker centred on it, and that navigate offers a geo link built from that
 * place. The page is built from the very intent a throwaway host activity launched, so it sees
 * only the extras the manager put in.
 */
package com.android.ddat.amap.map

import android.app.Activity
import android.widget.TextView
import com.android.ddat.map.IMapPageManager
import com.android.ddat.map.NavigationChooseDialogFragment
import com.android.ddat.map.amap.R
import com.android.ddat.map.entity.PoiEntity
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** An event's place, opened the way the event detail page opens it through the registry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LocationDetailActivityTest {

    @Test
    fun thePlaceIsShownOnTheMapAndNavigateOffersTheNavigationChoice() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        c_2.d(IMapPageManager::class.java).z()!!
            .startLocationDetailActivity(host, PoiEntity(title = "Tower", snippet = "Road 1", latitude = 23.12, longitude = 113.32))
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(LocationDetailActivity::class.java, intent).setup().get()

        assertEquals("Tower", page.findViewById<TextView>(R.id.tvLocationName).text.toString())
        assertEquals("Road 1", page.findViewById<TextView>(R.id.tvLocationAddress).text.toString())
        val map = page.mViewBiding.mapView.map
        assertEquals(1, map.markers.size)
        assertEquals(113.32, map.cameraPosition.target.longitude, 1e-9)

        page.findViewById<TextView>(R.id.tvNavigation).performClick()
        // Showing the dialog fragment commits asynchronously, so the main looper must run before
        // the lookup below; otherwise the lookup finds nothing and the cast fails.
        ShadowLooper.idleMainLooper()
        val dialog = page.supportFragmentManager.findFragmentByTag("NavigationChooseDialogFragment") as NavigationChooseDialogFragment
        // Latitude 23.12 and longitude 113.32 appear twice, and the second pair is followed by the
        // title "Tower" in parentheses.
        assertEquals("geo:23.12,113.32?q=23.12,113.32(Tower)", dialog.geoUri().toString())
    }
}
