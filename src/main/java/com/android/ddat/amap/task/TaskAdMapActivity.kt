/*
 * Shows the locations of one task's ads as markers on an AMap MapView. The task id comes from the
 * intent. initData registers the LiveData observer before asking the view model to load locations,
 * so the observer receives the result. The observer centres the camera and adds markers, or it
 * falls back to the device location when the list is empty. The MapView's lifecycle is forwarded
 * by hand from initView, onResume, onPause and onDestroy, and the map must not be used before
 * onCreate has run in initView.
 */
package com.android.ddat.amap.task

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.amap.R
import com.android.ddat.map.amap.databinding.MapActivityTaskAdInfoListBinding
import com.android.ddat.ui.DTActionBarLayoutView
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.dp
import com.bumptech.glide.c_2

class TaskAdMapActivity : BaseActivity<MapActivityTaskAdInfoListBinding>() {

    companion object {
        const val TASK_ID = "TASK_ID"
    }

    /**
     * A missing TASK_ID extra becomes an empty string, which is still passed to the view model.
     */
    private val mTaskId: String by lazy { intent.getStringExtra(TASK_ID) ?: "" }
    private val mViewModel: TaskAdMapViewModel by lazy { getViewModel(TaskAdMapViewModel::class.java) }

    /**
     * Binds views by hand: it checks the action bar first, then the map. The id variable always
     * holds the view being checked, so the exception names whichever one was missing. For example,
     * if the action bar exists but mapView does not, the message names mapView. The root view is
     * cast to ConstraintLayout.
     */
    override fun getViewBiding(): MapActivityTaskAdInfoListBinding {
        val view: View = layoutInflater.inflate(R.layout.map_activity_task_ad_info_list, null, false)
        var id = R.id.actionBarLayoutView
        if (ViewBindings.findChildViewById<DTActionBarLayoutView>(view, id) != null) {
            id = R.id.mapView
            val mapView = ViewBindings.findChildViewById<MapView>(view, id)
            if (mapView != null) {
                return MapActivityTaskAdInfoListBinding(view as ConstraintLayout, mapView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.mapView.onCreate(savedInstanceState)
    }

    override fun initData() {
        initMap()
        initObserver()
        mViewModel.getTaskAdLocationInfoList(mTaskId)
    }

    override fun onDestroy() {
        // My-location is switched off before the MapView is destroyed, and super.onDestroy runs
        // last.
        mViewBiding.mapView.map.isMyLocationEnabled = false
        mViewBiding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mViewBiding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        mViewBiding.mapView.onResume()
        super.onResume()
    }

    /**
     * Builds a 38dp square ImageView that is later rendered into a bitmap icon by
     * BitmapDescriptorFactory.fromView.
     */
    private fun createMarkerView(@DrawableRes icon: Int): ImageView {
        return ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(38.dp, 38.dp)
            setImageResource(icon)
        }
    }

    private fun addMarker(latitude: Double, longitude: Double, icon: BitmapDescriptor) {
        MarkerOptions().position(LatLng(latitude, longitude)).icon(icon)
            .let { mViewBiding.mapView.map.addMarker(it) }
    }

    private fun initMap() {
    }

    private fun initObserver() {
        mViewModel.locationList.observe(this) {
            if (it.isNotEmpty()) {
                // The camera follows only the first entry, and a null coordinate sends it to 0.0,
                // 0.0.
                it.first().apply {
                    moveLocationToMapLocation(this.coordinate?.lat ?: 0.0, this.coordinate?.lng ?: 0.0)
                }
                // One marker per distinct coordinate; a later entry replaces an earlier one at the same spot
                it.associateBy { loc -> "${loc.coordinate?.lat}${loc.coordinate?.lng}" }.values
                    .forEach { location ->
                        val view = if (location.inProgress()) createMarkerView(R.drawable.map_icon_task_ad_playing)
                        else createMarkerView(R.drawable.map_icon_task_ad_played)
                        BitmapDescriptorFactory.fromView(view).let { des ->
                            addMarker(location.coordinate?.lat ?: 0.0, location.coordinate?.lng ?: 0.0, des)
                        }
                    }
            } else {
                c_2.d(IDTLocationManager::class.java).z().getLocation().apply {
                    val lat = latitude
                    val lng = longitude
                    // The camera moves only when both values are non-null, and otherwise it stays
                    // where it is.
                    if (lat != null && lng != null)
                        moveLocationToMapLocation(lat, lng)
                }
            }
        }
    }

    private fun moveLocationToMapLocation(latitude: Double, longitude: Double) {
        // Jumps without animation to a fixed zoom of 20, centred on the given point.
        CameraPosition.Builder().target(LatLng(latitude, longitude)).zoom(20f).build()
            .let { mViewBiding.mapView.map.moveCamera(CameraUpdateFactory.newCameraPosition(it)) }
    }
}
