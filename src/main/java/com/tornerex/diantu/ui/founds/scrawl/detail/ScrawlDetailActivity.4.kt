package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieCompositionFactory
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.AnimationImgsPreviewItem
import com.tornerex.diantu.data.bean.TemplateJsonBean
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.gif.GifDecoder
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import java.io.ByteArrayInputStream

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    private var softKeyboardHelper: InputMethodHelper? = null

    private val row = 20

    /**
     * Saves the edited text to both the adapter item and the entity, then rebuilds every canvas
     * frame and image overlay before text rendering begins.
     */
    private fun onTextConfirmClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        activity: ScrawlDetailActivity,
        recyclerView: RecyclerView,
        view: View
    ) {
        (adapter.getItem(position) as? AnimationText)?.text = mViewBiding.etText.text.toString()
        adapter.notifyItemChanged(position)
        softKeyboardHelper?.hideKeyboard(mViewBiding.etText)
        mViewModel.currentGraffitiTxtEntity?.run {
            // The adapter position doubles as the index into animationTexts, so the list and the
            // adapter must keep the same order.
            this.animationTexts?.get(position)?.text = mViewBiding.etText.text.toString()
        }
        mViewModel.currentGraffitiTxtEntity?.run {
            var jsonVersion = this.jsonVersion
            if (null == jsonVersion) jsonVersion = ""
            val elementCount = this.col
            // Inside run, this is the entity, so this.row and this.col are the entity's grid size,
            // not the activity's row field of 20.
            val lineCount = this.row
            // For example, a speed of 2 gives a delay of 2000.
            val delay = this.animationSpeedTime * 1000
            //单帧全画布数据
            val allCanvasDatas = ArrayList<HashMap<String, Int>>()
            //提供图片初始化颜色值
            this.animation_datas.forEach {
                // Each canvas frame gets its own blank grid. Layers of one frame merge into it in
                // list order, with later layers overwriting the same cell.
                val initMap = activity.mapOfColor(elementCount, lineCount)
                it.forEach { data ->
                    //跳过不可见图层
                    if (!data.isLayerUnviewable)
                        // Only the exact string "2.0.0" selects the colour-to-points format; a
                        // null version, turned into "" above, and every other value read the old
                        // per-point dict.
                        if (jsonVersion == "2.0.0") {
                            //新版多点
                            if (data.pointDict != null && data.pointDict!!.size > 0)
                                // Keys are "x,y" strings grouped by colour. Unlike the old format
                                // these points are not range-checked, and a key that is not two
                                // integers throws.
                                data.pointDict?.forEach { map ->
                                    val strColor = map.key
                                    map.value.forEach { key ->
                                        initMap["${key.split(",")[0].toInt()},${key.split(",")[1].toInt()}"] =
                                            ColorUtil.parseColor(strColor)
                                    }
                                }
                        } else {
                            //旧版单点
                            if (data.dict != null && data.dict!!.size > 0)
                                data.dict?.forEach { mapData ->
                                    val x = mapData.key.split(",")[0].toInt()
                                    val y = mapData.key.split(",")[1].toInt()
                                    if (x < elementCount && y < lineCount && x >= 0 && y >= 0) {
                                        val color = mapData.value
                                        // Fully transparent points are skipped so they do not
                                        // overwrite a colour set by a lower layer in the same
                                        // frame.
                                        if (color != "#00000000") {
                                            initMap["$x,$y"] =
                                                ColorUtil.parseColor(color)
                                        }
                                    }
                                }
                        }
                }
                // Indices in allCanvasDatas match the order of animation_datas, one entry per
                // canvas frame.
                allCanvasDatas.add(initMap)
            }

            //处理动图
            val animationImagesPreviewItems = ArrayList<AnimationImgsPreviewBean>()
            var imgsList = ArrayList<HashMap<String, Int>>()
            val images = this.images
            this.animationImgs?.let {
                it.forEach { item ->
                    val animationImgsPreviewBean = AnimationImgsPreviewBean()
                    animationImgsPreviewBean.x = item.x
                    animationImgsPreviewBean.y = item.y
                    animationImgsPreviewBean.h = item.h
                    animationImgsPreviewBean.w = item.w
                    animationImgsPreviewBean.ID = item.ID
                    animationImgsPreviewBean.sIdx = item.sIdx
                    animationImgsPreviewBean.eIdx = item.eIdx
                    animationImgsPreviewBean.ds = item.ds
                    animationImgsPreviewBean.fp = item.fp
                    // Images are looked up by the item ID as Base64 GIF data. Items without an
                    // image never reach animationImagesPreviewItems and are not drawn.
                    if (images != null && images.size > 0 && images[animationImgsPreviewBean.ID] != null) {
                        val animGiF = Base64Utils.decode(images[animationImgsPreviewBean.ID])
                        val gifDecoder = GifDecoder()
                        gifDecoder.read(ByteArrayInputStream(animGiF))
                        val frameCount = gifDecoder.frameCount
                        var frameBitmapList = ArrayList<Bitmap>()
                        for (frameIndex in 0 until frameCount) {
                            val bitmap: Bitmap = gifDecoder.getFrame(frameIndex)
                            frameBitmapList.add(bitmap)
                        }
                        //一个动画所有帧
                        val animationImgsPreviewItemList =
                            ArrayList<AnimationImgsPreviewItem>()
                        for (frameIndex in frameBitmapList.indices) {
                            //一帧
                            val animationImgsPreviewItem =
                                AnimationImgsPreviewItem()
                            // Maps a GIF frame to a canvas frame: with sIdx 3, the GIF's third
                            // frame (index 2) lands on canvas frame 5. This index is used against
                            // imgsList below, so sIdx plus the frame count must not exceed the
                            // canvas frame count.
                            animationImgsPreviewItem.currentPosition =
                                animationImgsPreviewBean.sIdx + frameIndex
                            //动画单帧自有数据
                            animationImgsPreviewItem.originPreviewLayer =
                                activity.mapOfColor(
                                    frameBitmapList[frameIndex].width,
                                    frameBitmapList[frameIndex].height
                                )
                            //动画单帧插入图层
                            animationImgsPreviewItem.imgsPreviewLayer =
                                activity.mapOfColor(elementCount, lineCount)
                            for (width in 0 until frameBitmapList[frameIndex].width) {
                                for (height in 0 until frameBitmapList[frameIndex].height) {
                                    // Pixel value 0 is treated as empty and copied to neither
                                    // layer.
                                    if (0 != frameBitmapList[frameIndex].getPixel(
                                            width,
                                            height
                                        )
                                    ) {
                                        //动画单帧自有数据
                                        animationImgsPreviewItem.originPreviewLayer["$width,$height"] =
                                            frameBitmapList[frameIndex].getPixel(
                                                width,
                                                height
                                            )
                                        //动画单帧插入图层
                                        if (animationImgsPreviewBean.x + width < elementCount && animationImgsPreviewBean.y + height < lineCount)
                                            animationImgsPreviewItem.imgsPreviewLayer["${animationImgsPreviewBean.x + width},${animationImgsPreviewBean.y + height}"] =
                                                frameBitmapList[frameIndex].getPixel(
                                                    width,
                                                    height
                                                )
                                    }
                                }
                            }
                            animationImgsPreviewItemList.add(animationImgsPreviewItem)
                        }
                        animationImagesPreviewItems.add(
                            animationImgsPreviewBean.apply {
                                this.animationImgsPreviewItems =
                                    animationImgsPreviewItemList
                            })
                    }
                }
            }

            // One empty overlay grid per canvas frame, so imgsList lines up index-for-index with
            // allCanvasDatas.
            for (index in allCanvasDatas.indices) {
                imgsList.add(
                    activity.mapOfColor(
                        this.col,
                        this.row
                    )
                )
            }
            for (animationImgsPreviewBean in animationImagesPreviewItems) {

                //取动画有效帧
                animationImgsPreviewBean.animationImgsPreviewItems.forEach { animationImgsPreviewItem ->
                    for (width in 0 until elementCount) {
                        for (height in 0 until lineCount) {
                            var color = animationImgsPreviewItem.imgsPreviewLayer["$width,$height"]
                            // A missing key writes 0 and a non-zero colour overwrites the cell;
                            // zero cells leave what an earlier animation wrote. Later animations
                            // win on overlap.
                            if (color == null || color != 0) {
                                imgsList[animationImgsPreviewItem.currentPosition]["$width,$height"] =
                                    animationImgsPreviewItem.imgsPreviewLayer["$width,$height"]
                                        ?: 0
                            }
                        }
                    }
                }
            }


            //过滤出有效数据 隐藏图层不参与取值
            this.animationTexts?.filter {
                // Hidden texts are not rendered.
                !it.isHidden
            }?.forEach {
                val lotties = mViewModel.currentGraffitiTxtEntity?.lotties
                var lottieStr: String? = null
                if (lotties != null) {
                    lottieStr = lotties[it.tId]
                }
                val t = JsonUtils.fromJson(lotties?.get(it.tId), TemplateJsonBean::class.java)
                var originText = ""
                if (t is TemplateJsonBean) {
                    t.layers.forEach { child ->
                        child.t?.let {
                            it.d?.k?.forEach {
                                if (!TextUtils.isEmpty(it.s.t)) {
                                    originText = it.s.t
                                }
                            }
                        }
                    }
                }
                // Every occurrence of the template's last non-empty s.t in the raw JSON is swapped
                // for the edited text before parsing.
                val strNew: String? = lottieStr?.replace(originText, it.text)
                val targetCanvasDatas = ArrayList<HashMap<String, Int>>()
                val composition =
                    LottieCompositionFactory.fromJsonString(
                        strNew,
                        UUIDUtil.simpleHex().toString()
                    )
                // The composition loads asynchronously; the listener receives the shared canvas
                // and overlay lists and renders the text into them when loading completes.
                composition.addListener(
                    ScrawlDetailLottieResultListener(
                        activity,
                        it,
                        elementCount,
                        lineCount,
                        targetCanvasDatas,
                        allCanvasDatas,
                        imgsList,
                        delay,
                        recyclerView
                    )
                )
            }
        }
    }

}
