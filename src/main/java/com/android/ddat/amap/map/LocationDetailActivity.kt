/*
 * Shows one place handed over as a PoiEntity extra. Its title and snippet fill the name and
 * address, a marker goes at its coordinates with the camera centred there at zoom 17, and a button
 * opens a navigation chooser dialog. The map view gets each lifecycle call of the activity passed
 * on to it, starting with the saved state in initView.
 */
package com.android.ddat.amap.map

import android.os.Bundle
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.android.ddat.map.IMapPageManager
import com.android.ddat.map.amap.databinding.MapActivityLocationDetailBinding
import com.android.ddat.map.entity.PoiEntity
import com.bumptech.glide.c_2
import com.tornerex.common.base.view.BaseActivity

/**
 * Shows one place (the POI_ENTITY extra, AMapPageManager.startLocationDetailActivity): its name
 * and address, a marker on the map, and a navigate button that offers the navigation choice.
 */
class LocationDetailActivity : BaseActivity<MapActivityLocationDetailBinding>() {

    /**
     * Read once, on first use. When the extra is absent the labels stay blank, no marker is drawn
     * and a navigate tap does nothing.
     */
    private val mPoiEntity: PoiEntity? by lazy { intent.getParcelableExtra(IMapPageManager.POI_ENTITY) }

    override fun getViewBiding(): MapActivityLocationDetailBinding =
        MapActivityLocationDetailBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // The map view takes the saved state here, before its map is touched in initData.
        mViewBiding.mapView.onCreate(savedInstanceState)
        mViewBiding.tvLocationName.text = mPoiEntity?.title ?: ""
        mViewBiding.tvLocationAddress.text = mPoiEntity?.snippet ?: ""
        mViewBiding.tvNavigation.setOnClickListener {
            val poi = mPoiEntity ?: return@setOnClickListener
            // A missing coordinate becomes 0.0 and a missing title becomes an empty string.
            c_2.d(IMapPageManager::class.java).z()
                .getNaviDialogFragment(poi.latitude ?: 0.0, poi.longitude ?: 0.0, poi.title ?: "")
                .show(supportFragmentManager, "NavigationChooseDialogFragment")
        }
    }

    override fun initData() {
        // Both coordinates are needed. If either one is null, no marker is drawn and the map keeps
        // its default view.
        val latitude = mPoiEntity?.latitude ?: return
        val longitude = mPoiEntity?.longitude ?: return
        val target = LatLng(latitude, longitude)
        mViewBiding.mapView.map.addMarker(MarkerOptions().position(target))
        mViewBiding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(target).zoom(17f).build())
        )
    }

    override fun onResume() {
        mViewBiding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mViewBiding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Lets the map view free its resources before the activity goes.
        mViewBiding.mapView.onDestroy()
        super.onDestroy()
    }
}
