package com.tornerex.diantu.ui.graffiti.animation

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.BarUtils
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiLayerSizeAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.HashMap
import kotlin.math.abs

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {

    lateinit var animationAdapter: GraffitiFrameAdapter
    lateinit var layerSizeAdapter: GraffitiLayerSizeAdapter

    lateinit var mViewModel: GraffitiAnimationViewModel

    private val GOTOMAIN_REQUEST_CODE = 0

    private val filter: InputFilter = GraffitiAnimationInputFilter()

    /**
     * 是否连接设备
     */
    var isConnectDevice = false
        private set

    var isFirstTimeLoad = true
        private set
    lateinit var anim: ValueAnimator

    override fun initData() {
        LiveEventBus.get<Any>("refresh_local")
            .observe(this, Observer {
                val textDataList = mViewModel.localData
                // Updates the label only when the posted value equals the view model's current
                // local list.
                if (it == textDataList) {
                    mViewBiding.N.text =
                        resources.getString(com.tornerex.diantu.R.string.local_data_s).format(mViewModel.localData.size)
                }
            })

        LiveEventBus.get<Any>("refresh_me_scrawl")
            .observe(this, Observer {
                mViewModel.meScrawlList()
                mViewBiding.Q.text =
                    resources.getString(com.tornerex.diantu.R.string.me_scrawl_s).format(mViewModel.scrawlList.value?.size
                        ?: 0)
            })
        // Loads the pixel list when it is missing or empty. A list that already has items is
        // reused as is.
        if (mViewModel.pixelList.value != null && mViewModel.pixelList.value!!.size == 0) {
            mViewModel.pixelList()
        } else if (mViewModel.pixelList.value == null) {
            mViewModel.pixelList()
        }
        mViewModel.pixelList.observe(this, Observer {
            mViewBiding.l.text = resources.getString(com.tornerex.diantu.R.string.number).format(it.size)
        })
        mViewModel.savePhotoProgress.observe(this, Observer { progress ->
            mViewBiding.b.text = resources.getString(com.tornerex.diantu.R.string.local_save_progress).format(progress)
        })
        LiveEventBus.get<Any>("update_fragment_finish")
            .observe(this, Observer {
                mViewBiding.z.visibility = View.GONE
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)
        //设置无睡眠，保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mViewModel = getViewModel(GraffitiAnimationViewModel::class.java)
        mViewBiding.o.run {

            bgColor = this@GraffitiAnimationActivity.resources.getColor(com.tornerex.diantu.R.color.black)
            isPreview = true
            isAnimationItem = true
        }

        mViewBiding.l.apply {
            setOnClickListener { v ->
                mViewBiding.K.visibility = View.VISIBLE
            }
        }
        // An empty listener still makes the view clickable. Taps on this panel are consumed
        // instead of reaching views underneath. The other empty listeners act the same way.
        mViewBiding.K.setOnClickListener { }

        mViewBiding.P.setOnClickListener { v: View? ->
            mViewBiding.K.visibility = View.GONE
        }
        mViewBiding.f.run {
            setOnClickListener { }
        }
        mViewBiding.z.setOnClickListener { }
        mViewBiding.A.setOnClickListener { }
        mViewBiding.q.run {
            layoutManager = GridLayoutManager(this@GraffitiAnimationActivity, 4)
            layerSizeAdapter = GraffitiLayerSizeAdapter()
            layerSizeAdapter.setOnItemClickListener { adapter, view, position ->
                onLayerSizeItemClick(adapter, view, position)
            }
            adapter = layerSizeAdapter
            // The first size starts selected and the others start unselected.
            layerSizeAdapter.add(GraffitiLayerSizeEntity("16x32", true))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("16x16", false))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("24x24", false))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("24x72", false))
        }
        mViewBiding.b.apply {
            setOnClickListener { v ->
                startPixelGraffitiShare()
            }
        }
        mViewBiding.e.setOnClickListener {
            mViewBiding.z.visibility = View.VISIBLE
        }
        mViewBiding.d.setOnClickListener { }
        mViewBiding.D.setOnClickListener { }
        mViewBiding.t.setOnClickListener { }
        mViewBiding.y.setOnClickListener { }
        mViewBiding.s.setOnClickListener { }
        mViewBiding.M.setOnClickListener { }
        mViewBiding.w.setOnClickListener { }
        mViewBiding.N.setOnClickListener { }
        mViewBiding.E.setOnClickListener { }
        mViewBiding.Q.apply {
            setOnClickListener { v ->
                startActivity(Intent(this@GraffitiAnimationActivity, RealTimeDtuActivity::class.java))
            }
        }
        mViewBiding.G.setOnClickListener { }
        mViewBiding.F.setOnClickListener { }
        mViewBiding.H.setOnClickListener { }
        mViewBiding.B.setOnClickListener { }
        mViewBiding.C.setOnClickListener { }

        val textSpeed = mViewBiding.x
        textSpeed.text =
            "${resources.getString(com.tornerex.diantu.R.string.text_speed)}: ${"%.2f".format(mViewModel.speed)}s/${resources.getString(
                com.tornerex.diantu.R.string.frame)}"
        mViewBiding.r.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress to seconds per frame, so a higher progress means a faster
                // animation. Progress 100 gives (105 - 100) / 100 = 0.05 s, and progress 0 gives
                // 1.05 s.
                mViewModel.speed = (105 - progress) / 100.0
                mViewBiding.x.text =
                    "${resources.getString(com.tornerex.diantu.R.string.text_speed)}: ${"%.2f".format(mViewModel.speed)}s/${resources.getString(
                        com.tornerex.diantu.R.string.frame)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Restarts only an animation that is already running, so the new speed takes
                // effect. Releasing the bar never starts a stopped animation.
                if (::anim.isInitialized && anim.isStarted) {
                    startAnimation()
                }
            }
        })
        // Inverse of the listener's formula, so the bar opens at the stored speed. A speed of 0.5
        // gives 105 - 50 = 55. toInt truncates, so speeds between whole hundredths round toward
        // the faster end.
        mViewBiding.r.progress = 105 - (mViewModel.speed * 100).toInt()
        mViewBiding.L.setOnClickListener { }
        mViewBiding.c.setOnCheckedChangeListener { buttonView, isChecked ->
            onAnimationCheckedChange(buttonView, isChecked)
        }
        mViewBiding.p.run {
            layoutManager = LinearLayoutManager(this@GraffitiAnimationActivity, LinearLayoutManager.HORIZONTAL, false)
            animationAdapter = GraffitiFrameAdapter()
            // Starts with two blank frames of the view model's array size. Only the first is
            // created with the flag set to true.
            animationAdapter.add(GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize,
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                true
            )
            )
            animationAdapter.add(GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize,
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                false
            )
            )
            animationAdapter.setOnItemClickListener { adapter, view, position ->
                onAnimationItemClick(this, adapter, view, position)
            }
            val dragAndSwipe = QuickDragAndSwipe()
                .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                .setItemViewSwipeEnabled(false)
            animationAdapter.setOnItemLongClickListener(GraffitiAnimationPermissionCallbacks(dragAndSwipe))
            adapter = animationAdapter
            dragAndSwipe.attachToRecyclerView(mViewBiding.p)
                .setDataCallback(animationAdapter)
                .setItemDragListener(object : OnItemDragListener {
                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder,
                        from: Int,
                        target: RecyclerView.ViewHolder,
                        to: Int
                    ) {
                        // Moves that target the last index are ignored, so nothing can be dragged
                        // into the final slot and the last item keeps its place.
                        if (to != animationAdapter.itemCount - 1) {
                            // Neighbouring positions swap directly. Longer jumps remove the item
                            // and reinsert it, which shifts every item in between by one instead
                            // of exchanging only two.
                            if (abs(from - to) == 1) {
                                animationAdapter.swap(from, to)
                            } else {
                                //功能：将老位置数据移到新位置
                                val itemData: GraffitiAnimationEntity? = animationAdapter.getItem(from)
                                itemData?.let {
                                    animationAdapter.removeAt(from)
                                    animationAdapter.add(to, itemData)
                                }
                            }
                        }
                    }

                    override fun onItemDragStart(
                        viewHolder: RecyclerView.ViewHolder?,
                        pos: Int
                    ) {
                    }

                    override fun onItemDragEnd(
                        viewHolder: RecyclerView.ViewHolder,
                        pos: Int
                    ) {
                        // Positions of many items may have changed, so every row is rebound. The
                        // new order is then recorded and playback restarts with it.
                        animationAdapter.notifyItemRangeChanged(0, animationAdapter.itemCount)
                        addHistoryList()
                        startAnimation()
                    }
                })
        }

        mViewBiding.v.setOnClickListener { }
        mViewBiding.u.setOnClickListener {
            startGallery()
        }
        // Counts only connected entries whose stored device record exists and has a non-empty
        // ble_address. A connection without such a record does not count.
        var deviceArraySize: Int
        if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
            deviceArraySize = 0
            for (entries in DeviceConnectingManager.tcpConnectingDeviceList.entries) {
                val data = AppDatabase.getInstance(this).deviceDao.getById(entries.value.ID)
                if (data != null) {
                    if (!TextUtils.isEmpty(data.ble_address)) {
                        deviceArraySize++
                    }
                }
            }
        } else {
            deviceArraySize = 0
        }

        // isConnectDevice is set once here from that count and is not refreshed when connections
        // change later.
        if (deviceArraySize > 0) {
            this.isConnectDevice = true
        } else {
            this.isConnectDevice = false
        }
        mViewBiding.i.run {
            // Every edit to this field passes through GraffitiAnimationInputFilter.
            filters = arrayOf(filter)
        }
        initFontMap()
    }

    /**
     * Builds a blank grid keyed "x,y" with 0 in every cell. For example, sizeX 2 and sizeY 1 gives
     * {"0,0"=0, "1,0"=0}. Each call returns a new map, so frames never share a grid. Zero in
     * either size gives an empty map.
     */
    fun mapOfColor(sizeX: Int, sizeY: Int) = HashMap<String, Int>().apply {
        for (i in 0 until sizeX) {
            for (j in 0 until sizeY) {
                this["$i,$j"] = 0
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this request code that carry a position other than -1 are applied.
        // Cancelled or empty results are ignored.
        if (requestCode == GOTOMAIN_REQUEST_CODE && data != null && data.getIntExtra("position", -1) != -1) {
            data.getParcelableExtra<TextData>("textData")?.let {
                mViewModel.currentTextData = it
                // Gradient colours are applied only when an end colour is present.
                // Color.parseColor throws IllegalArgumentException if either string is not a
                // colour it can parse.
                if (!TextUtils.isEmpty(it.textEndColor)) {
                    mViewBiding.o.run {
                        isGradient = true
                        gradientTextStartColor = Color.parseColor(mViewModel.currentTextData.textColor)
                        gradientTextEndColor = Color.parseColor(mViewModel.currentTextData.textEndColor)
                        textColorDirection = mViewModel.currentTextData.textGradientDirection
                    }
                }
                mViewModel.currentTextData.text
                mViewBiding.o.run {
                    textType = it.textFontName
                    textMinX = it.textOrigin.x
                    textMinY = it.textOrigin.y
                    textDX = it.textContentSize.col
                    textDY = it.textContentSize.row
                    // Right and bottom bounds are the origin plus the content size. An origin x of
                    // 2 with 10 columns gives textMaxX 12.
                    textMaxX = textMinX + textDX
                    textMaxY = textMinY + textDY

                    // Codes "0" to "4" select a scroll direction. Any other value, including null,
                    // falls back to scrolling left.
                    fontDirection = when (it.textScrollDirection) {
                        "0" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_left)
                        "1" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_right)
                        "2" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_up)
                        "3" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_down)
                        "4" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_wave)
                        else -> {
                            this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_left)
                        }
                    }
                }
            }
            // When an extra is absent, its own name is used as the bus key.
            val pointArrayList = data.getStringExtra("pointArrayListKey") ?: "pointArrayListKey"
            val bitmapList = data.getStringExtra("bitmapListKey") ?: "bitmapListKey"

            // observeSticky also delivers a value posted before this subscription was made.
            LiveEventBus.get<ArrayList<ArrayList<GraffitiPreviewBean>>>(pointArrayList).observeSticky(
                this, Observer {
                })

            LiveEventBus.get<ArrayList<Bitmap>>(bitmapList).observeSticky(
                this, Observer {
                })

            // The colour of D changes only when history already holds entries.
            if (GraffitiAnimationHelper.historyList.size > 0) {
                mViewBiding.D.setTextColor(
                    resources.getColor(2131100410)
                )
            }
        }
    }


}
