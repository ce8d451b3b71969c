/*
 * Lets the user pick one route point on a map. BaseLocationActivity runs the place searches, using
 * the radius, the typed name and the after-move setting given here, and hands each result to
 * onPoiSearched. onPoiSearched refills a list that the adapter shares and checks its first row.
 * Confirming sends the checked place back, along with the type and index the caller passed in.
 * Tapping a row only moves the camera and turns off the next after-move search.
 */
package com.android.ddat.amap.navi

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.poisearch.PoiResult
import com.android.ddat.amap.map.BaseLocationActivity
import com.android.ddat.map.amap.databinding.ActivityChooseLocationBinding
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.navi.adapter.PoiEntityViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.tornerex.library.utils.hide

/**
 * Picks one point of a navigation route (AMapPageManager.startChooseLocationActivity): the map
 * starts at the caller's position (MY_LOCATION_LAT/LNG), places are found by name or around the
 * map centre, and confirming returns the checked place as POI_ENTITY with the CHOOSE_POINT_TYPE and
 * CHOOSE_POINT_INDEX it was asked for.
 */
class NaviLocationChooseActivity : BaseLocationActivity(), PoiEntityViewBinder.IPoiClickListener {

    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private val mPoiItems = arrayListOf<PoiEntity>()
    private lateinit var mViewBiding: ActivityChooseLocationBinding

    private val mPoiAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            // Taps on rows come back to onPoiClick on this activity.
            register(PoiEntity::class.java, PoiEntityViewBinder(this@NaviLocationChooseActivity))
            items = mPoiItems
        }
    }

    override val mapView: MapView get() = mViewBiding.mapView
    /**
     * The search radius that the base class uses around the map centre.
     */
    override val radius: Int get() = 1000
    override val searchName: String? get() = mViewBiding.etPoiSearch.text?.toString()
    override fun showRange(): Boolean = false
    /**
     * True makes the base class search around the new centre after a camera move. onPoiClick
     * clears needSearchAfterMove so that its own move does not trigger one.
     */
    override fun needSearchPoiAfterMove(): Boolean = true

    override fun setContentView() {
        // The mapView and searchName getters read this binding, so they throw until this line has
        // run.
        mViewBiding = ActivityChooseLocationBinding.inflate(layoutInflater)
        setContentView(mViewBiding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewBiding.clPoiRange.hide()
        mViewBiding.edtMask.hide()
        mViewBiding.rvPoi.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvPoi.adapter = mPoiAdapter
        mViewBiding.ivBack.setOnClickListener { finish() }
        // Every text change starts a name search, including a change that clears the field to "".
        mViewBiding.etPoiSearch.doAfterTextChanged { searchPoiByName(it?.toString() ?: "") }
        mViewBiding.tvConfirm.setOnClickListener {
            // With an empty list nothing is checked, and the tap is ignored.
            val checked = mPoiItems.firstOrNull { it.isCheck == true } ?: return@setOnClickListener
            setResult(RESULT_OK, Intent().apply {
                putExtra("POI_ENTITY", checked)
                // The type and index are echoed back from the request, so the caller knows which
                // point was chosen. Each defaults to 0.
                putExtra("CHOOSE_POINT_TYPE", intent.getIntExtra("CHOOSE_POINT_TYPE", 0))
                putExtra("CHOOSE_POINT_INDEX", intent.getIntExtra("CHOOSE_POINT_INDEX", 0))
            })
            finish()
        }
        val latitude = intent.getDoubleExtra("MY_LOCATION_LAT", 0.0)
        val longitude = intent.getDoubleExtra("MY_LOCATION_LNG", 0.0)
        // A 0.0 in either value means no position was passed. For example, lat 0.0 with lng 116.4
        // leaves the camera where it is.
        if (latitude != 0.0 && longitude != 0.0) {
            moveTo(latitude, longitude)
        }
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        mViewBiding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(LatLng(latitude, longitude)).zoom(17f).build()
            )
        )
    }

    override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
        super.onPoiSearched(poiResult, code)
        mPoiItems.clear()
        // A null result or a null pois list leaves the list empty.
        poiResult?.pois?.forEach {
            mPoiItems.add(
                PoiEntity(
                    it.title, null, it.snippet, it.latLonPoint.latitude, it.latLonPoint.longitude,
                    it.provinceName, it.cityName, it.cityCode, it.direction, it.adCode
                )
            )
        }
        // The first hit is checked in advance so that confirm works without a tap. An empty result
        // checks nothing.
        mPoiItems.firstOrNull()?.isCheck = true
        mPoiAdapter.notifyDataSetChanged()
    }

    override fun onPoiClick(poiEntity: PoiEntity, position: Int) {
        // Without this, the camera move below would start an area search whose result replaces the
        // list the user is choosing from.
        needSearchAfterMove = false
        // A missing coordinate becomes 0.0.
        moveTo(poiEntity.latitude ?: 0.0, poiEntity.longitude ?: 0.0)
    }
}
