package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer

/**
 * Screen for editing a pixel graffiti. initData rebuilds its state from intent extras: a frame
 * handed over from the animation editor, a saved JSON file, or a downloaded scrawl.
 */
class GraffitiActivity :
    BaseActivity<ActivityGraffitiBinding>(ActivityGraffitiBinding::inflate) {

    lateinit var previewAdapter: GraffitiPreviewAdapter

    lateinit var vib: Vibrator

    lateinit var textColorAdapter: GraffitiColorHorizontalAdapter


    /**
     * Immersive sticky mode lets a swipe bring the navigation and status bars back for a moment,
     * after which they hide again by themselves.
     */
    fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    var timer: Timer? = null
    val REQUEST_CODE_EQUAL: Int
    val REQUEST_CODE_TILE: Int
    val REQUEST_CHOOSE_COLOR: Int
    var REQUEST_CODE_STRETCH: Int
    val RESULT_CODE: Int


    //隐藏侧边栏和底边栏
    fun hideRightWindows() {
        // Every side panel is listed here. A panel left out of this list would stay visible when
        // the others close.
        mViewBiding.firstRightWindow.visibility = View.GONE
        mViewBiding.secondRightWindow.visibility = View.GONE
        mViewBiding.thirdRightWindow.visibility = View.GONE
        mViewBiding.fourthRightWindow.visibility = View.GONE
        mViewBiding.fifthRightWindow.visibility = View.GONE
        mViewBiding.sixthRightWindow.visibility = View.GONE
        mViewBiding.seventhRightWindow.visibility = View.GONE
        mViewBiding.eighthRightWindow.visibility = View.GONE
        mViewBiding.ninthRightWindow.visibility = View.GONE
        mViewBiding.tenthRightWindow.visibility = View.GONE
        mViewBiding.eleventhRightWindow.visibility = View.GONE
        mViewBiding.twelfthRightWindow.visibility = View.GONE
        mViewBiding.thirteenthRightWindow.visibility = View.GONE
        mViewBiding.fourteenthRightWindow.visibility = View.GONE
    }


    override fun initData() {
        // When the extra is absent, the speed is 1.0.
        val speed = intent.getDoubleExtra("speed", 1.0)
        mViewModel.animSpeed = speed
        mViewModel.toString()

        // A null source changes nothing. Only "GraffitiAnimationActivity" restores a frame. Any
        // other source shows standaloneView instead.
        when (intent.getStringExtra("from")) {
            null -> {}
            "GraffitiAnimationActivity" -> {
                mViewModel.currentFramePosition =
                    intent.getIntExtra("position", 0)
                mViewBiding.standaloneView.visibility = View.INVISIBLE
                // The bus key comes from the extra and falls back to the literal key name. A
                // sticky observer also receives a value posted before this activity subscribed.
                LiveEventBus.get<HashMap<Int, ArrayList<HashMap<String, String>>>>(
                    intent.getStringExtra("historyListKey") ?: "historyListKey"
                )
                    .observeSticky(this@GraffitiActivity,
                        Observer<HashMap<Int, ArrayList<HashMap<String, String>>>> { })
                val graffitiAnimationEntity =
                    intent.getParcelableExtra<GraffitiAnimationEntity>("pointArray")
                // The extra key includes the "mViewModel." prefix, so the sender must use that
                // exact string.
                mViewModel.isCopylast =
                    intent.getBooleanExtra("mViewModel.isCopylast", false)
                val textData =
                    intent.getParcelableExtra<TextData>("textData")
                graffitiAnimationEntity?.layers?.size
                // Missing size extras give a 16x16 grid. The grid is resized before any layer is
                // added, so the layers match it.
                val width = intent.getIntExtra("width", 16)
                val height = intent.getIntExtra("height", 16)
                mViewBiding.pixelGraffitiView.changeArraySize(width, height)


                val frameArrayList =
                    intent.getParcelableArrayListExtra<AnimationData?>(
                        "pointArrayList"
                    )
                // The view model's frame list is replaced only when the extra is present.
                if (frameArrayList != null) {
                    mViewModel.frameList = frameArrayList
                    animFrameAdapter.submitList(mViewModel.frameList)
                }
                LiveEventBus.get<ArrayList<AnimationData>>(
                    intent.getStringExtra("pointArrayListKey") ?: "pointArrayListKey"
                )
                    .observeSticky(this@GraffitiActivity,
                        Observer<ArrayList<AnimationData>> { })
                // The label counts from 1: position 0 is shown as frame 1.
                mViewBiding.tvFrame.text =
                    resources.getString(R.string.frame_text) + (mViewModel.currentFramePosition + 1) + resources.getString(
                        R.string.frame_end_text
                    )

                // Layers are replaced only when the entity has at least one. The view and the
                // preview list are emptied first so addLayer does not append to the old layers.
                if (graffitiAnimationEntity != null && graffitiAnimationEntity.layers.size > 0) {
                    mViewBiding.pixelGraffitiView.layerList = ArrayList()
                    previewAdapter.submitList(ArrayList())
                    for (dict in graffitiAnimationEntity.layers) {
                        addLayer(dict)
                    }
                }
                if (textData != null) {
                    textData.toString()
                    // Text is restored only when it is non-empty and is not the literal string
                    // "(null)", which stored data can hold in place of text.
                    if (!TextUtils.isEmpty(textData?.text) && "(null)" != textData?.text) {
                        mViewBiding.pixelGraffitiView.fontSize = textData.textFontSize.toInt()
                        mViewBiding.pixelGraffitiView.fontSpeed = textData.textAnimationSpeed
                        mViewBiding.pixelGraffitiView.currentText = textData.text as String
                        // A missing colour falls back to "#00000000". In #AARRGGBB form its alpha
                        // is 00, so it is fully transparent.
                        mViewBiding.pixelGraffitiView.fontColor =
                            Color.parseColor(textData.textColor ?: "#00000000")
                        mViewBiding.pixelGraffitiView.textType = textData.textFontName
                        mViewBiding.pixelGraffitiView.textMinX = textData.textOrigin.x
                        mViewBiding.pixelGraffitiView.textMinY = textData.textOrigin.y
                        mViewBiding.pixelGraffitiView.textDX = textData.textContentSize.col
                        mViewBiding.pixelGraffitiView.textDY = textData.textContentSize.row

                        //默认字体是向左移动
                        mViewBiding.pixelGraffitiView.textMaxX = mViewBiding.pixelGraffitiView.textMinX + mViewBiding.pixelGraffitiView.textDX
                        // The bounds are origin plus content size. For example, origin (2, 3) with
                        // 10 columns and 7 rows gives textMaxX 12 and textMaxY 10.
                        mViewBiding.pixelGraffitiView.textMaxY = mViewBiding.pixelGraffitiView.textMinY + mViewBiding.pixelGraffitiView.textDY
                        // Direction codes "0" to "3" mean left, right, up and down. Any other
                        // value, null included, means left.
                        mViewBiding.pixelGraffitiView.fontDirection = when (textData.textScrollDirection) {
                            "0" -> resources.getString(R.string.scroll_left)
                            "1" -> resources.getString(R.string.scroll_right)
                            "2" -> resources.getString(R.string.scroll_up)
                            "3" -> resources.getString(R.string.scroll_down)
                            else -> resources.getString(R.string.scroll_left)
                        }
                        mViewBiding.pixelGraffitiView.generateBitmap(
                            textData.text.toString(),
                            mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor
                        )
                        mViewBiding.pixelGraffitiView.setGifOrPng(1)
                    }
                }


            }
            else -> {
                mViewBiding.standaloneView.visibility = View.VISIBLE
            }
        }
        val oldG =
            intent.getParcelableExtra<GraffitiEntity>("oldGraffitiEntity")
        // The old entity in the view model is overwritten only when the extra is present.
        if (oldG != null) mViewModel.oldGraffitiEntity = oldG
        // This extra holds a file path. The file's trimmed contents are parsed as JSON, and the
        // block runs only when the result is a GraffitiTxtEntity.
        val stringExtra = intent.getStringExtra("graffitiEntity")
        if (stringExtra != null) {
            intent.getStringExtra("graffitiEntity")
            val file = File(stringExtra)
            val fileToString = d_2.q(file)
            val fromJson = JsonUtils.fromJson(
                fileToString.trim().toString(),
                GraffitiTxtEntity::class.java
            )
            if (fromJson is GraffitiTxtEntity) {
                val graffitiTxtEntity = fromJson
                val isDiagram = graffitiTxtEntity.typeName
                // Only text_datas[0] is used. Both branches size the grid from col and row and
                // rebuild the layers. Only this branch also restores the text settings.
                if (graffitiTxtEntity.text_datas != null && graffitiTxtEntity.text_datas.size > 0 && !TextUtils.isEmpty(
                        graffitiTxtEntity.text_datas[0].text
                    ) && "(null)" != graffitiTxtEntity.text_datas[0].text
                ) {
                    mViewBiding.pixelGraffitiView.arrayWidthSize = graffitiTxtEntity.col
                    mViewBiding.pixelGraffitiView.arrayHeightSize = graffitiTxtEntity.row
                    mViewBiding.pixelGraffitiView.changeArraySize(
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize
                    )
                    if (graffitiTxtEntity.adapter_datas?.size!! > 0) {
                        previewAdapter.submitList(ArrayList())
                        mViewBiding.pixelGraffitiView.layerList.clear()
                        for (dict in graffitiTxtEntity.adapter_datas) {
                            //自定义颜色加载
                            val colorHashMap =
                                mViewBiding.pixelGraffitiView.mapOfColor(
                                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    mViewBiding.pixelGraffitiView.arrayHeightSize,
                                )
                            for (entry in dict.dict.entries) {
                                val key = entry.key
                                val value = entry.value
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse, which aborts loading the file.
                                colorHashMap[key] = Color.parseColor(value as String?)
                            }
                            // isMusic is the inverse of isLayerUnviewable, so a viewable layer
                            // gets isMusic = true.
                            addLayer(
                                GraffitiPreviewBean(
                                    colorHashMap,
                                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    mViewBiding.pixelGraffitiView.arrayHeightSize,
                                    dict.layerColorAlpha,
                                    isMusic = !dict.isLayerUnviewable
                                )
                            )
                        }
                    }
                    val textData = graffitiTxtEntity.text_datas[0]
                    mViewBiding.pixelGraffitiView.fontSize = textData.textFontSize.toInt()
                    mViewBiding.pixelGraffitiView.fontSpeed = textData.textAnimationSpeed
                    mViewBiding.pixelGraffitiView.currentText = textData.text as String
                    mViewBiding.pixelGraffitiView.fontColor =
                        Color.parseColor(textData?.textColor ?: "#00000000")
                    mViewBiding.pixelGraffitiView.textType = textData.textFontName
                    mViewBiding.pixelGraffitiView.textMinX = textData.textOrigin.x
                    mViewBiding.pixelGraffitiView.textMinY = textData.textOrigin.y
                    mViewBiding.pixelGraffitiView.textDX = textData.textContentSize.col
                    mViewBiding.pixelGraffitiView.textDY = textData.textContentSize.row

                    //默认字体是向左移动
                    mViewBiding.pixelGraffitiView.textMaxX =
                        mViewBiding.pixelGraffitiView.textMinX + mViewBiding.pixelGraffitiView.textDX
                    mViewBiding.pixelGraffitiView.textMaxY =
                        mViewBiding.pixelGraffitiView.textMinY + mViewBiding.pixelGraffitiView.textDY
                    mViewBiding.pixelGraffitiView.fontDirection = when (textData.textScrollDirection) {
                        "0" -> resources.getString(R.string.scroll_left)
                        "1" -> resources.getString(R.string.scroll_right)
                        "2" -> resources.getString(R.string.scroll_up)
                        "3" -> resources.getString(R.string.scroll_down)
                        else -> resources.getString(R.string.scroll_left)
                    }
                    mViewBiding.pixelGraffitiView.generateBitmap(
                        mViewBiding.etText.text.toString(),
                        mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor
                    )
                    mViewBiding.pixelGraffitiView.setGifOrPng(1)
                } else {

                    mViewBiding.pixelGraffitiView.arrayWidthSize = graffitiTxtEntity.col
                    mViewBiding.pixelGraffitiView.arrayHeightSize = graffitiTxtEntity.row
                    mViewBiding.pixelGraffitiView.changeArraySize(
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize
                    )
                    if (graffitiTxtEntity.adapter_datas?.size!! > 0) {
                        previewAdapter.submitList(ArrayList())
                        mViewBiding.pixelGraffitiView.layerList.clear()
                        for (dict in graffitiTxtEntity.adapter_datas) {
                            //自定义颜色加载
                            val colorHashMap =
                                mViewBiding.pixelGraffitiView.mapOfColor(
                                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    mViewBiding.pixelGraffitiView.arrayHeightSize
                                )
                            for (entry in dict.dict.entries) {
                                val key = entry.key
                                val value = entry.value
                                colorHashMap[key] = Color.parseColor(value as String?)
                            }
                            addLayer(
                                GraffitiPreviewBean(
                                    colorHashMap,
                                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    mViewBiding.pixelGraffitiView.arrayHeightSize,
                                    dict.layerColorAlpha,
                                    isMusic = !dict.isLayerUnviewable
                                )
                            )
                        }
                    }

                }


            }
        }
        // scrawlId is taken only when the scrawl's userId equals the stored "user_id". A scrawl
        // from another user leaves it unchanged.
        intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.let {
            if (it.userId.equals(DataStoreUtils.readStringData("user_id"))) {
                mViewModel.scrawlId = it.scrawlId
            }
        }
        LiveEventBus.get<Boolean>("refresh_local")
            .observe(this@GraffitiActivity, Observer<Boolean> { })
        LiveEventBus.get<GraffitiColor>("refresh_color")
            .observe(this@GraffitiActivity, Observer<GraffitiColor> { color ->
                //渐变仅保存颜色值
                if (!mViewModel.isCustomGradient) {
                    // isColorCustomList decides whether the pen takes color.color or
                    // color.hexColor.
                    mViewBiding.pixelGraffitiView.penColor = if (mViewBiding.pixelGraffitiView.isColorCustomList) {
                        color.color
                    } else {
                        color.hexColor
                    }
                    mViewBiding.tvColorHex.text = "#"
                }

            })
        // Progress reads as saved count over bitmapList size, for example "3/10".
        mViewModel.savePhotoProgress.observe(this@GraffitiActivity, Observer<Int> { count ->
            showProgressDialog("$count/${mViewBiding.pixelGraffitiView.bitmapList.size}")
        })
    }

}
