/*
 * Shows an AMap map, centres it on the device's first valid location fix and runs AMap POI
 * searches around wherever the map comes to rest. Subclasses supply the map view, circle radius,
 * search keyword and two switches; initView wires the map settings, the camera listener and the
 * location listener, and the lifecycle overrides forward to the map view. A first fix moves the
 * camera, and each settled camera position updates the stored map centre. When searching is armed,
 * a settled position starts a keyword or nearby search on one shared PoiSearch and can redraw the
 * range circle. Results arrive in onPoiSearched, which here only logs them.
 */
package com.android.ddat.amap.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.map.entity.Location
import com.tornerex.common.base.view.BaseUVActivity
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import locator.ImplementationLocator
import keyboard.InsetsHelper

/**
 * 高德 地图定位相关 Activity
 */
abstract class BaseLocationActivity : BaseUVActivity(), ILocationListener,
    PoiSearch.OnPoiSearchListener {
    abstract val mapView: MapView
    abstract val radius: Int
    abstract val searchName: String?
    abstract fun showRange(): Boolean
    abstract fun needSearchPoiAfterMove(): Boolean

    /**
     * A settled move searches only while this is true, and any settled move that does not search
     * sets it back to true, so setting it to false from outside skips just the next search.
     */
    var needSearchAfterMove: Boolean = false
    /**
     * Stays true until the first valid fix has centred the map; later fixes never move the camera.
     */
    private var isFirstLoc = true
    protected open var locationBeforeSearch: DTLatLng? = null
    /**
     * Null until the camera first settles on non-zero coordinates; searchPoiByName searches around
     * (0, 0) while it is null.
     */
    protected open var currentMapCenterLocation: DTLatLng? = null


    /**
     * Created on first use and shared by every search, so each search overwrites the query and
     * bound left by the one before.
     */
    private val mPoiSearch: com.amap.api.services.poisearch.PoiSearch by lazy {
        PoiSearch(this, null).also {
            it.setOnPoiSearchListener(this)
        }
    }

    private fun addOverlayCircle(latitude: Double, longitude: Double) {
        // Clearing every overlay first keeps at most one range circle on the map.
        mapView.map.clear()
        mapView.map.addCircle(
            CircleOptions()
                .center(LatLng(latitude, longitude))
                .radius(radius.toDouble())
                .fillColor(Color.parseColor("#33198FFF"))
                .strokeColor(Color.parseColor("#4D198FFF"))
                .strokeWidth(1.dp.toFloat())
        )
    }

    /**
     * Must run before any lifecycle forwarding, since it ends with mapView.onCreate.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView.map.uiSettings.let {
            it.isRotateGesturesEnabled = false
            it.isTiltGesturesEnabled = false
            it.isZoomControlsEnabled = false
            it.setGestureScaleByMapCenter(true)
        }
        mapView.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            override fun onCameraChangeFinish(result: CameraPosition?) {
                val needSearchLocal = needSearchAfterMove
                CLog.d(
                    "ChooseLocationActivity",
                    "onCameraChangeFinish $result needSearchAfterMove $needSearchLocal"
                )
                CLog.d("ChooseLocationActivity", "result ${result?.target?.latitude} ${result?.target?.longitude}")
                val latitude = result?.target?.latitude ?: 0.0
                val longitude = result?.target?.longitude ?: 0.0
                // A value of exactly 0.0 on either axis counts as invalid. For example, a target
                // of (23.1, 0.0) neither updates the centre nor triggers a search.
                val isRight = result != null && latitude != 0.0 && longitude != 0.0
                if (isRight) {
                    currentMapCenterLocation = DTLatLng(latitude, longitude)
                }
                if (isRight && needSearchAfterMove && needSearchPoiAfterMove()) {
                    locationBeforeSearch = DTLatLng(latitude, longitude)
                    // A non-empty keyword searches by name inside the current city within 1000 m
                    // of the centre; a null or empty keyword falls back to a nearby search.
                    searchName?.let {
                        if (it.isNotEmpty()) {
                            searchPoiByNameAndLocation(it, locationBeforeSearch!!)
                        } else {
                            searchPoi(locationBeforeSearch!!)
                        }
                    } ?: run {
                        searchPoi(locationBeforeSearch!!)
                    }

                    // The circle is only redrawn on the same moves that trigger a search.
                    if (showRange()) {
                        addOverlayCircle(latitude, longitude)
                    }
                } else {
                    // Reached on the very first settle, on an invalid target, or when the subclass
                    // turns searching off; each case re-arms the next move.
                    needSearchAfterMove = true
                }
            }
        })
        // Registers this activity for onAMapLocationChanged, then asks for location permission
        // with an empty callback.
        c_2.d(IDTLocationManager::class.java).getService().let {
            it.addLocationListener(this)
        }
        c_2.d(IDTLocationManager::class.java).getService().let {
            it.requestLocationPermission(this) {}
        }
        mapView.map.apply {
            // 设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
            setMyLocationStyle(
                MyLocationStyle().apply {
                    // Location updates come every 1000 ms. Colour 0 is fully transparent, so no
                    // accuracy circle is drawn around the position marker.
                    interval(1000)
                    myLocationType(6)
                    showMyLocation(true)
                    strokeColor(0)
                    radiusFillColor(0)
                }
            ) //设置定位的自定义样式
        }

        mapView.map.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示，非必需设置。
        // Turning this on starts the map's own locating and shows the position marker.
        mapView.map.isMyLocationEnabled = true// 可触发定位并显示当前位置
        mapView.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initMap(savedInstanceState)
    }

    /**
     * Both coordinates must be present and non-zero, which matches the check the camera listener
     * uses.
     */
    private fun isLocationRight(location: Location): Boolean =
        location.latitude != null && location.longitude != null &&
                location.latitude != 0.0 && location.longitude != 0.0

    /**
     * 移动到地图中心
     */
    private fun moveLocationToMapCenter(latitude: Double, longitude: Double) {
        // Jumps straight to zoom level 20 without animation, and the camera listener still fires
        // when the move settles.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(20f)
                .build()
        )
        mapView.map.moveCamera(cameraUpdate)
    }

    override fun onAMapLocationChanged(location: Location) {
        CLog.d("ChooseLocationActivity", "onLocationChanged $location")
        if (isLocationRight(location)) {
            if (null != mapView && isFirstLoc) {
                isFirstLoc = false
                // Arming the flag here makes the camera settle caused by the move below run a
                // search around this fix.
                needSearchAfterMove = true
                locationBeforeSearch =
                    DTLatLng(location.latitude, location.longitude)
                moveLocationToMapCenter(location.latitude!!, location.longitude!!)
            }
        }
    }

    override fun onDestroy() {
        // Stops location callbacks and releases the location service before the map view is
        // destroyed.
        ImplementationLocator(IDTLocationManager::class.java).getService().removeLocationListener(this)
        ImplementationLocator(IDTLocationManager::class.java).getService().release()
        // My-location is turned off before mapView.onDestroy, so the map stops locating first.
        mapView.map.isMyLocationEnabled = false
        mapView.onDestroy()
        InsetsHelper.globalLayoutListener = null
        window.decorView.findViewById<View>(android.R.id.content)
            ?.viewTreeObserver?.removeGlobalOnLayoutListener(
                InsetsHelper.globalLayoutListener
            )
        super.onDestroy()
    }

    override fun onPause() {
        // The map view is paused before the activity's own pause; onResume below resumes it first
        // in the same way.
        mapView.onPause()
        super.onPause()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
        CLog.d("ChooseLocationActivity", "onPoiItemSearched $poiItem $code")
    }

    /**
     * Results and error codes are only logged here, so any list display has to override this.
     */
    override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
        CLog.d("ChooseLocationActivity", "onPoiSearched $poiResult p1 $code")
    }

    override fun onResume() {
        mapView.onResume()
        super.onResume()
    }

    /**
     * 根据地图的名称查询地点
     */
    open fun searchPoiByName(name: String) {
        // An empty name returns early, so earlier results stay as they were.
        CLog.d("ChooseLocationActivity", "searchPoiByName $name")
        if (name.isEmpty() || name == "") {
            CLog.d("ChooseLocationActivity", "清空 $name")
            return
        }
        // Uses the located city when known and otherwise a fixed fallback city.
        val currentCity: String =
            c_2.d(IDTLocationManager::class.java).getService().getLocation().city
                ?: "广州"          //可选输入，传空则全国搜索
        CLog.d("ChooseLocationActivity", "city $currentCity")
        PoiSearch.Query(
            name,    //查询关键字
            "",    //查询POI类型
            currentCity            //查询城市区号
        ).let {
            it.setPageNum(1)               //页码，从第一页开始
            it.setPageSize(20)   //每页数量
            it.setDistanceSort(true) //根据距离排序
            // Results are sorted by distance from the last settled map centre, page 1 with 20
            // items.
            it.setLocation(
                LatLonPoint(
                    currentMapCenterLocation?.latitude ?: 0.0,
                    currentMapCenterLocation?.longitude ?: 0.0
                )
            ) //设置中心点

            mPoiSearch.apply {
                // Clears the 1000 m bound that the location-based searches leave on the shared
                // PoiSearch, so this search covers the whole city.
                setBound(null)
                query = it
                searchPOIAsyn()
            }
        }
    }

    /**
     * 根据中心点查询 POI
     */
    private fun searchPoi(current: DTLatLng) {
        CLog.d("ChooseLocationActivity", "searchPoi $current")
        searchPoiByLocation(current)
    }

    /**
     * 根据当前位置搜索附近地点
     */
    private fun searchPoiByLocation(current: DTLatLng) {
        // An empty keyword, type and city make this a nearby search. It returns the first 20
        // results within 1000 m of current, sorted by distance, with null coordinates read as 0.0.
        PoiSearch.Query(
            "",    //查询关键字
            "",    //查询POI类型
            ""            //查询城市区号
        ).let {
            CLog.d("ChooseLocationActivity", "searchPoiByLocation $current")
            it.setPageNum(1)               //页码，从第一页开始
            it.setPageSize(20)   //每页数量
            it.setDistanceSort(true) //根据距离排序
            it.setLocation(LatLonPoint(current.latitude ?: 0.0, current.longitude ?: 0.0)) //设置中心点
            mPoiSearch.setBound(
                PoiSearch.SearchBound(
                    LatLonPoint(current.latitude ?: 0.0, current.longitude ?: 0.0),
                    1000
                )
            )
            mPoiSearch.query = it
            mPoiSearch.searchPOIAsyn()
        }
    }

    /**
     * 根据名称和中心点查询 POI
     */
    private fun searchPoiByNameAndLocation(name: String, current: DTLatLng) {
        // The city comes from the location manager, falling back to the fixed city when it is
        // null.
        val city = c_2.d(IDTLocationManager::class.java).getService().getLocation().city ?: "广州"
        CLog.d("ChooseLocationActivity", "city $city")

        // Same as searchPoiByLocation except for the keyword and city: results must match the name
        // and the city as well as lie within 1000 m.
        PoiSearch.Query(
            name,    //查询关键字
            "",    //查询POI类型
            city            //查询城市区号
        ).let {
            CLog.d("ChooseLocationActivity", "searchPoiByLocation $current")
            it.setPageNum(1)               //页码，从第一页开始
            it.setPageSize(20)   //每页数量
            it.setDistanceSort(true) //根据距离排序
            it.setLocation(LatLonPoint(current.latitude ?: 0.0, current.longitude ?: 0.0)) //设置中心点
            mPoiSearch.setBound(
                PoiSearch.SearchBound(
                    LatLonPoint(current.latitude ?: 0.0, current.longitude ?: 0.0),
                    1000
                )
            )
            mPoiSearch.query = it
            mPoiSearch.searchPOIAsyn()
        }
    }
}
