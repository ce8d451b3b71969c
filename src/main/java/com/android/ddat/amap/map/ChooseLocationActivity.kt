/*
 * Lets the user pick a place on an AMap map, where the map camera, a search box and a POI list
 * drive each other, and confirming returns the checked PoiEntity plus a radius as the activity
 * result. Text edits and the IME search action go to searchPoiByName, whose results arrive in
 * onPoiSearched and replace mPoiItems with the first entry checked. Tapping an item moves the
 * camera there and switches off the search-after-move for that move. Four range checkboxes form
 * one exclusive group read by getRadius, which also sizes the overlay circle. Keyboard height
 * lifts the POI panel through its bottom margin, and mViewBiding is lateinit, so views can only be
 * reached after setContentView assigns it.
 */
package com.android.ddat.amap.map

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.amap.R
import com.android.ddat.map.amap.databinding.ActivityChooseLocationBinding
import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.navi.adapter.PoiEntityViewBinder
import com.android.ddat.toastexport.IToast
import com.tornerex.library.utils.getDp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.KeyboardUtils
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import keyboard.AttachStateListener
import keyboard.InsetsAnimationCallback
import keyboard.InsetsHelper
import keyboard.InsetsListener
import navigation.NavigationBarHeightCallback

class ChooseLocationActivity : BaseLocationActivity(), PoiEntityViewBinder.IPoiClickListener,
    PoiSearch.OnPoiSearchListener, ILocationListener {
    /**
     * Shared by reference with mPoiAdapter through items = mPoiItems, so every change here must be
     * followed by notifyDataSetChanged before the list redraws. The entry with isCheck == true is
     * the one confirm returns.
     */
    private val mPoiItems: ArrayList<PoiEntity> by lazy {
        arrayListOf()
    }
    private lateinit var mViewBiding: ActivityChooseLocationBinding

    /**
     * Built on first use in initView; the binder receives this activity as its listener, which
     * routes item taps to onPoiClick.
     */
    private val mPoiAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(PoiEntity::class.java, PoiEntityViewBinder(this@ChooseLocationActivity))
            items = mPoiItems
        }
    }

    /**
     * Read once from the launching intent and false when the extra is absent; that hides the range
     * panel and is what showRange reports.
     */
    private val mShowRange: Boolean by lazy {
        intent.getBooleanExtra("SHOW_RANGE", false)
    }
    override var currentMapCenterLocation: DTLatLng? = null
    override var locationBeforeSearch: DTLatLng? = null
    /**
     * Always true, so map moves trigger a POI search by default; onPoiClick turns this off through
     * setNeedSearchAfterMove(false) for the move it causes itself.
     */
    override fun needSearchPoiAfterMove(): Boolean {
        return true
    }

    /**
     * Returns the current search text, or null when the field holds no text object.
     */
    override val searchName: String? get() = mViewBiding.etPoiSearch.text?.toString()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (!mShowRange) {
            mViewBiding.clPoiRange.hide()
        }
        mViewBiding.rvPoi.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvPoi.adapter = mPoiAdapter

        mViewBiding.ivBack.setOnClickListener { finish() }
        // Cancel leaves search mode by putting the mask back over the field, clearing the text and
        // hiding the keyboard. Clearing also fires the TextWatcher, which calls
        // searchPoiByName("") and so empties the list.
        mViewBiding.tvCancel.setOnClickListener {
            mViewBiding.tvCancel.hide()
            mViewBiding.edtMask.show()

            // 清除输入框中的文本
            mViewBiding.etPoiSearch.setText("")
            hideClearTextView()

            KeyboardUtils.hideKeyboard(mViewBiding.etPoiSearch)

            // Returns the camera to the saved pre-search position when one exists; a missing
            // coordinate becomes 0.0.
            locationBeforeSearch?.also {
                moveLocationToMapCenter(it.latitude ?: 0.0, it.longitude ?: 0.0)
            }
        }
        mViewBiding.tvConfirm.setOnClickListener {
            // Confirm needs a checked item. With an empty list or nothing checked it shows a toast
            // and keeps the activity open.
            if (mPoiItems.firstOrNull { it.isCheck == true } == null) {
                showToast(getString(R.string.amap_choose_location))
                return@setOnClickListener
            }
            // The extras are written into the intent that started this activity, and that intent
            // is returned with RESULT_OK. RANGE is in meters, for example 5000 when the 5 km box
            // is checked.
            intent.putExtra("POI_ENTITY", mPoiItems.first { it.isCheck == true })
            intent.putExtra("RANGE", radius)
            setResult(RESULT_OK, intent)
            finish()
        }

        // edtMask covers the search field while it is idle. Tapping it gives the field focus,
        // removes the mask and opens the keyboard. An empty field also drops the current results,
        // so the list starts blank while the user types.
        mViewBiding.edtMask.setOnClickListener {
            mViewBiding.etPoiSearch.requestFocus()
            mViewBiding.edtMask.hide()
            KeyboardUtils.showKeyboard(
                mViewBiding.etPoiSearch
            )
            if (mViewBiding.etPoiSearch.text?.length == 0) {
                mPoiItems.clear()
                mPoiAdapter.notifyDataSetChanged()
            }
        }

        // 设置清除按钮的点击事件
        mViewBiding.ivIconClear.setOnClickListener {
            // 清除搜索框中的文本
            mViewBiding.etPoiSearch.setText("")
            hideClearTextView()  // 清除后隐藏按钮
            // 清空列表
            mPoiItems.clear()
            mPoiAdapter.notifyDataSetChanged()
        }
        // 设置搜索框内容变化的监听器
        mViewBiding.etPoiSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 可以在这里添加逻辑，但此方法一般不需要处理
            }

            // Only shows or hides the clear icon; the search itself runs in afterTextChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    // 搜索框有内容时显示清除按钮
                    showClearTextView()
                } else {
                    // 搜索框内容为空时隐藏清除按钮
                    hideClearTextView()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including setText(""), so any code that clears the field
                // also empties the list through searchPoiByName.
                searchPoiByName(s?.toString() ?: "")
            }
        })


        // Returns true for every action, so the IME's default handling never runs; only
        // IME_ACTION_SEARCH searches and closes the keyboard.
        mViewBiding.etPoiSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPoiByName(v.text.toString())
                hideSoftKeyboard()
            }
            true
        }

        mViewBiding.etPoiSearch.setOnFocusChangeListener { v, hasFocus ->
            CLog.d("ChooseLocationActivity", "setOnFocusChangeListener $hasFocus")
            // Losing focus does not hide Cancel here; moveContentUp hides it once the keyboard
            // closes with an empty field.
            if (hasFocus) {
                mViewBiding.tvCancel.show()
            }
        }

        // The four boxes are made exclusive by hand: each click checks its own box, unchecks the
        // other three, redraws the radius circle and closes the keyboard.
        mViewBiding.cbPoiRange1.setOnClickListener {
            mViewBiding.cbPoiRange1.isChecked = true
            mViewBiding.cbPoiRange3.isChecked = false
            mViewBiding.cbPoiRange5.isChecked = false
            mViewBiding.cbPoiRange10.isChecked = false

            onRangeChange()

            hideSoftKeyboard()
        }

        mViewBiding.cbPoiRange3.setOnClickListener {
            mViewBiding.cbPoiRange1.isChecked = false
            mViewBiding.cbPoiRange3.isChecked = true
            mViewBiding.cbPoiRange5.isChecked = false
            mViewBiding.cbPoiRange10.isChecked = false

            onRangeChange()

            hideSoftKeyboard()
        }

        mViewBiding.cbPoiRange5.setOnClickListener {
            mViewBiding.cbPoiRange1.isChecked = false
            mViewBiding.cbPoiRange3.isChecked = false
            mViewBiding.cbPoiRange5.isChecked = true
            mViewBiding.cbPoiRange10.isChecked = false

            onRangeChange()

            hideSoftKeyboard()
        }

        mViewBiding.cbPoiRange10.setOnClickListener {
            mViewBiding.cbPoiRange1.isChecked = false
            mViewBiding.cbPoiRange3.isChecked = false
            mViewBiding.cbPoiRange5.isChecked = false
            mViewBiding.cbPoiRange10.isChecked = true

            onRangeChange()

            hideSoftKeyboard()
        }

        // Any touch on the map dismisses the keyboard and restores the search mask.
        mViewBiding.mapView.map.setOnMapTouchListener {
            hideSoftKeyboard()
        }


        // 监听键盘高度变化，Android 11 以下通过布局变化计算
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above, the insets animation callback reports the keyboard height while
            // it animates, and moveContentUp follows it frame by frame.
            window.decorView.setWindowInsetsAnimationCallback(InsetsAnimationCallback {
                moveContentUp(it)
            })
        } else {
            // 0x200 and 512 are the same bit, so the flag is cleared only when it is set. This
            // happens before the layout-based keyboard tracking below is installed.
            if ((window.attributes.flags and 0x200) != 0) {
                window.clearFlags(512)
            }
            val content = findViewById<FrameLayout>(android.R.id.content)
            // The window state is captured before the listener is installed; the listener passes
            // each keyboard height it computes to moveContentUp.
            InsetsHelper.windowState = InsetsHelper.windowStateOf(this)
            InsetsHelper.listener = InsetsListener(this) {
                moveContentUp(it)
            }
            val navigationBarCallback = NavigationBarHeightCallback(content, 6)
            val decorView = window.decorView
            // Root insets are read only once the decor view is attached. Otherwise an attach
            // listener hands the same callback its height later.
            if (decorView.isAttachedToWindow) {
                val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)!!
                val bottom = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                if (rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                    rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                }
                // When the insets report a zero bottom, the platform navigation_bar_height
                // dimension is used instead, or 0 when that resource does not exist.
                if (bottom > 0) {
                    navigationBarCallback.onNavigationBarHeight(bottom)
                } else {
                    // 取不到导航栏高度时读取系统资源
                    val system = Resources.getSystem()
                    val identifier = system.getIdentifier("navigation_bar_height", "dimen", "android")
                    navigationBarCallback.onNavigationBarHeight(
                        if (identifier != 0) system.getDimensionPixelSize(identifier) else 0
                    )
                }
            } else {
                decorView.addOnAttachStateChangeListener(AttachStateListener(navigationBarCallback))
            }
        }

        // Posted so that clPoi has been measured first; called directly, measuredHeight would
        // still be 0.
        mViewBiding.clPoi.post {
            adjustBottomMarginToMeasuredHeight()
        }
    }

    override val mapView: MapView get() = mViewBiding.mapView

    /**
     * Maps the checked range box to meters. With none checked, for example while the range panel
     * is hidden, the result is 1000.
     */
    override val radius: Int get() {
        return when {
            mViewBiding.cbPoiRange1.isChecked -> 1000
            mViewBiding.cbPoiRange3.isChecked -> 3000
            mViewBiding.cbPoiRange5.isChecked -> 5000
            mViewBiding.cbPoiRange10.isChecked -> 10000
            else -> 1000
        }
    }

    /**
     * Gives spaceBottom a bottom margin equal to clPoi's measured height, so a 600 px panel yields
     * a 600 px margin. Content laid out against that space then ends above the panel instead of
     * under it.
     */
    private fun adjustBottomMarginToMeasuredHeight() {
        // 获取 POI 列表区域的测量高度
        val measuredHeight = mViewBiding.clPoi.measuredHeight

        // 获取底部占位 Space 的 LayoutParams
        val params = mViewBiding.spaceBottom.layoutParams as ViewGroup.MarginLayoutParams

        // 设置 Space 的 bottomMargin 为 POI 列表区域的高度
        params.bottomMargin = measuredHeight

        // 应用新的 LayoutParams
        mViewBiding.spaceBottom.layoutParams = params
    }

    /**
     * Jumps to the point at zoom level 20 with no animation. The base class still sees the move,
     * so a search follows it unless search-after-move was turned off.
     */
    private fun moveLocationToMapCenter(latitude: Double, longitude: Double) {
        // 设置目标位置
        val targetPosition = LatLng(latitude, longitude)

        // 创建一个包含目标位置的 CameraPosition
        val cameraPosition = CameraPosition.Builder().target(targetPosition)  // 设置目标位置
            .zoom(20f)  // 设置缩放级别
            .build()

        // 创建 CameraUpdate 对象
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)

        // 将地图移动到目标位置
        mViewBiding.mapView.map.moveCamera(cameraUpdate)
    }

    /**
     * Clears every overlay on the map first, so only one circle is ever shown. It then draws a
     * circle of getRadius meters, for example 3000 m for the 3 km box, with a translucent fill and
     * a 1 dp outline.
     */
    private fun addOverlayCircle(latitude: Double, longitude: Double) {
        mViewBiding.mapView.map.clear()
        val centerLatLng = LatLng(latitude, longitude)
        val circleOptions =
            CircleOptions().center(centerLatLng).radius(radius.toDouble())  // 半径单位为米
                .fillColor(Color.parseColor("#33198FFF"))  // 填充颜色
                .strokeColor(Color.parseColor("#4D198FFF"))  // 边框颜色
                .strokeWidth(getDp(1).toFloat())
        mViewBiding.mapView.map.addCircle(circleOptions)
    }

    override fun initData() {}

    /**
     * Sets clPoi's bottom margin to the keyboard height, which raises the panel above the
     * keyboard; a height of 0 lowers it again. While the keyboard is up, Cancel stays visible.
     * Once it closes, Cancel hides only if the search text is empty, so a search with text keeps
     * its Cancel button.
     */
    private fun moveContentUp(keyboardHeight: Int) {
        // 获取要移动的视图
        val contentView = mViewBiding.clPoi
        // 获取视图的 LayoutParams
        val params = contentView.layoutParams as ViewGroup.MarginLayoutParams
        // 设置底部的 Margin 为键盘的高度
        params.bottomMargin = keyboardHeight
        // 应用新的 LayoutParams
        contentView.layoutParams = params

        if (keyboardHeight > 0) {
            mViewBiding.tvCancel.show()
            return
        }

        if (mViewBiding.etPoiSearch.text.isNullOrEmpty()) {
            mViewBiding.tvCancel.hide()
        }
    }

    /**
     * The visibility check skips redundant hide calls, since this runs on every keystroke.
     */
    private fun hideClearTextView() {
        if (mViewBiding.ivIconClear.isVisible) {
            mViewBiding.ivIconClear.hide()
        }
    }

    private fun showClearTextView() {
        if (mViewBiding.ivIconClear.isVisible.not()) {
            mViewBiding.ivIconClear.show()
        }
    }

    /**
     * Showing edtMask puts the field back in its idle state, so the next tap has to go through the
     * mask handler again.
     */
    private fun hideSoftKeyboard() {
        mViewBiding.edtMask.show()
        KeyboardUtils.hideKeyboard(mViewBiding.etPoiSearch)
    }

    /**
     * Search-after-move is switched off before the camera moves, so the move this tap causes does
     * not replace the list being tapped. The scroll is posted so it runs after the current layout
     * pass, and a missing coordinate becomes 0.0.
     */
    override fun onPoiClick(poiEntity: PoiEntity, position: Int) {
        needSearchAfterMove = false
        mViewBiding.rvPoi.post {
            mViewBiding.rvPoi.smoothScrollToPosition(position)
        }
        moveLocationToMapCenter(poiEntity.latitude ?: 0.0, poiEntity.longitude ?: 0.0)
        hideSoftKeyboard()
    }

    /**
     * Converts each AMap PoiItem into a PoiEntity with isCheck null, then replaces the whole list.
     * The first result is checked in advance, so confirm works without a tap. A null result or a
     * null pois list gives an empty list.
     */
    override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
        super.onPoiSearched(poiResult, code)
        CLog.d("ChooseLocationActivity", "onPoiSearched $poiResult p1 $code")
        val searchIndexResult = poiResult?.pois?.map {
            CLog.d("ChooseLocationActivity", "onPoiSearched ${it.adCode}")
            PoiEntity(
                it.title,
                isCheck = null,
                it.snippet,
                it.latLonPoint.latitude,
                it.latLonPoint.longitude,
                it.provinceName,
                it.cityName,
                it.cityCode,
                it.direction
            )
        }?.toList() ?: emptyList()

        mPoiItems.clear()
        mPoiItems.addAll(searchIndexResult)
        mPoiItems.firstOrNull()?.isCheck = true
        mPoiAdapter.notifyDataSetChanged()
    }

    /**
     * Assigns the lateinit binding, which every other member depends on.
     */
    override fun setContentView() {
        mViewBiding = ActivityChooseLocationBinding.inflate(layoutInflater)
        setContentView(mViewBiding.root)
    }

    /**
     * After the base search, an empty name clears the list at once so stale results are not shown.
     */
    override fun searchPoiByName(name: String) {
        super.searchPoiByName(name)
        CLog.d("ChooseLocationActivity", "searchPoiByName $name")
        if (name.isEmpty() || name == "") {
            CLog.d("ChooseLocationActivity", "清空 $name")
            mPoiItems.clear()
            mPoiAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws the circle only when a map center is known and both of its coordinates are non-null;
     * otherwise a range change only updates the checkboxes.
     */
    private fun onRangeChange() {
        currentMapCenterLocation?.also {
            val latitude = it.latitude ?: return@also
            val longitude = it.longitude ?: return@also
            addOverlayCircle(latitude, longitude)
        }
    }

    private fun showToast(msg: String) {
        c_2.d(IToast::class.java).z().showToast(msg)
    }

    /**
     * Reports whether range features are on, taken from the SHOW_RANGE extra.
     */
    override fun showRange(): Boolean {
        return mShowRange
    }

}
