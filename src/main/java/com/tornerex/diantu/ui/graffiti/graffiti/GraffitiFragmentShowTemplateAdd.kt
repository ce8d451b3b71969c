/*
 * Applies a Lottie text template to the pixel animation. The template JSON is read from disk on
 * the IO dispatcher, its placeholder is replaced with the user's text, and every frame of the
 * animation is rendered, scaled to the target grid and laid over a colour map. Those maps become a
 * new preview entry, which is selected in the template list. Blank frames are inserted where the
 * template runs past the existing frames. View, frame-list and adapter changes switch to the main
 * dispatcher, and at the end the panels close, the frame is saved and the canvas and frame counter
 * refresh.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 预览图数据模版动画视图与数据绑定
 */
suspend fun GraffitiFragment.showTemplateAddCoroutine(tId:String, oW: Int, oH: Int, tN: String, tUrl: String) {
    showProgressDialog()
    withContext(Dispatchers.IO) {
        val fis = FileInputStream(File(mViewModel.currentTemplate.localPath))
        // The buffer is sized from available() and filled by one read call, and the bytes are
        // decoded only after the template bounds are set on the view.
        val buff = ByteArray(fis.available())
        fis.read(buff)
        fis.close()
        withContext(Dispatchers.Main) {
        // The template area starts at the grid origin and spans the template's wide by high cells,
        // so for a 16 by 8 template the max corner is 16,8 and DX, DY are 16 and 8.
        mViewBiding.pixelGraffitiView1.isTemplateMode = true
        mViewBiding.pixelGraffitiView1.templateMinX = 0
        mViewBiding.pixelGraffitiView1.templateMinY = 0
        mViewBiding.pixelGraffitiView1.templateMaxX =
            mViewBiding.pixelGraffitiView1.templateMinX + mViewModel.currentTemplate.wide
        mViewBiding.pixelGraffitiView1.templateMaxY =
            mViewBiding.pixelGraffitiView1.templateMinY + mViewModel.currentTemplate.high
        mViewBiding.pixelGraffitiView1.templateDX =
            mViewBiding.pixelGraffitiView1.templateMaxX - mViewBiding.pixelGraffitiView1.templateMinX
        mViewBiding.pixelGraffitiView1.templateDY =
            mViewBiding.pixelGraffitiView1.templateMaxY - mViewBiding.pixelGraffitiView1.templateMinY
        mViewBiding.pixelGraffitiView1.invalidate()
        }

        val reg = mViewModel.currentTemplate.content
        val result = String(buff, Charset.defaultCharset())
        //替换键值
        val thresholdStr = textTemplateDataBiding.etTemplateText.text.toString()
        // The stored JSON keeps the placeholder as it is; only the copy parsed below gets the
        // user's text substituted in.
        mViewModel.lotties.put(tId,result.trim())
        // Rendered here, on this IO pass, so that the frame save and canvas refresh below see the new template.
        LottieCompositionFactory.fromJsonStringSync(
            result.replace(
                reg,
                thresholdStr
            ), UUIDUtil.simpleHex().toString()
        ).value?.let {
            //获取完整结构
            val lottieDrawable = LottieDrawable()
            lottieDrawable.setComposition(it)
            val fontMap = mViewModel.fontMap
            lottieDrawable.setFontMap(fontMap)
            val bitmaps = ArrayList<Bitmap>()
            // This is truncated to whole frames. For example, a duration of 2000 ms at 30 fps gives 60.0, so
            // 60 frames are drawn.
            val duration = (it.duration / 1000f) * it.frameRate
            val frame = duration.toInt()
            for (i in 0 until frame) {
                // Each frame is drawn at the composition's own bounds with progress i/frame, so
                // with 60 frames the progress runs 0, 1/60 … 59/60 and never reaches 1.0.
                val bitmap = Bitmap.createBitmap(it.bounds.width(), it.bounds.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                lottieDrawable.setProgress(i.toFloat() / frame)
                lottieDrawable.draw(canvas)
                bitmaps.add(bitmap)
            }
            val listArray = ArrayList<HashMap<String, Int>>()
            if (bitmaps.size > 0) {
                for (item in bitmaps.indices) {
                    val bp = bitmaps[item]
                    // Scaling without filtering keeps hard pixel edges when the frame is resized
                    // to the oW by oH grid.
                    val scaledBitmap = Bitmap.createScaledBitmap(bp, oW, oH, false)

                    //初始化颜色
                    val pixelGraffitiMap = mViewBiding.pixelGraffitiView1.mapOfColor(
                        mViewBiding.pixelGraffitiView1.arrayWidthSize,
                        mViewBiding.pixelGraffitiView1.arrayHeightSize
                    )
                    // Only cells whose "x,y" key already exists in the map are written, and
                    // transparent pixels leave the cell's existing colour, so the template is laid
                    // over the map rather than replacing it.
                    for (i in 0 until scaledBitmap.getWidth()) {
                        for (j in 0 until scaledBitmap.height) {
                            val color = pixelGraffitiMap.get("$i,$j")
                            if (color != null) {
                                if (scaledBitmap.getPixel(
                                        i,
                                        j
                                    ) != Color.TRANSPARENT
                                ) {//需要填色
                                    pixelGraffitiMap["$i,$j"] = scaledBitmap.getPixel(i, j)
                                }
                            }
                        }
                    }
                    listArray.add(pixelGraffitiMap)
                }
            }

            if (listArray.size > 0) {
                val dataList = ArrayList<GraffitiTemplatePreviewItem>()
                val start = mViewModel.currentFramePosition
                // The end frame is capped at index 59, matching the 60-frame limit checked below;
                // for example, starting at frame 50 with 20 rendered frames gives 69, which is
                // capped to 59.
                val end = if ((mViewModel.currentFramePosition + bitmaps.size - 1) > 59){
                    59
                }else{
                    mViewModel.currentFramePosition + bitmaps.size - 1
                }
                val item = GraffitiTemplatePreviewBean(0,0,oW,oH,oW,oH,start,end, tId, tN, tUrl, thresholdStr)
                for (index in listArray.indices) {
                    //图层填充数据
                    dataList.add(
                        GraffitiTemplatePreviewItem(
                            listArray[index],
                            listArray[index],mViewModel.currentFramePosition + index
                        )
                    )
                    //如果不足60帧则填充
                    withContext(Dispatchers.Main) {
                    // The last entry of frameList stays last, so real frames sit at indices 0 to
                    // size-2, and a blank frame is inserted before that entry whenever the
                    // template's frame index goes past them. For example, with size 11, position 8
                    // and 5 rendered frames, indices 8 and 9 already exist and blank frames are
                    // inserted for 10, 11 and 12.
                    if (mViewModel.currentFramePosition + index < 60 && (mViewModel.currentFramePosition + index)>(mViewModel.frameList.size - 2)){
                        //添加帧数据
                        mViewModel.frameList.add(
                            mViewModel.frameList.size-1,
                            GraffitiAnimationEntity(
                                listOf(
                                    GraffitiPreviewBean(
                                        mViewBiding.pixelGraffitiView1.mapOfColor(
                                            mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                            mViewBiding.pixelGraffitiView1.arrayHeightSize
                                        ), mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                        mViewBiding.pixelGraffitiView1.arrayHeightSize, 1.0
                                    ),
                                ),
                                mViewBiding.pixelGraffitiView1.mapOfColor(
                                    mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                    mViewBiding.pixelGraffitiView1.arrayHeightSize
                                ),
                                mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                mViewBiding.pixelGraffitiView1.arrayHeightSize,
                                false,
                                false
                            )
                        )
                    }
                    }
                }
                item.graffitiTemplatePreviewItems = dataList
                //先清空
                if (mViewModel.templatePreviewList.size > 0){
                    // Unchecking every earlier preview leaves the newly added entry as the only
                    // checked one.
                    for (i in mViewModel.templatePreviewList){
                        i.isCheck = false
                    }
                }
                mViewModel.templatePreviewList.add(item.apply { this.isCheck = true })

                // The selected position points at the entry just appended, which is the checked
                // one.
                mViewModel.currentTemplatePreviewPosition = mViewModel.templatePreviewList.size - 1
                //添加预览数据
                withContext(Dispatchers.Main) {
                    // A copy is submitted so the adapter receives a new list instance rather than
                    // the view model's own list.
                    textTemplateSelectorAdapter.submitList(ArrayList(mViewModel.templatePreviewList))
                    textTemplateSelectorAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    mViewBiding.view19.visibility = View.GONE
    textTemplateDataBiding.templateDataPanel.visibility = View.GONE
    textTemplateDataBiding.templateDataMask.visibility = View.GONE
    //暂存模版
    saveCurrentFrame()
    //绑定数据
    animFrameAdapter.submitList(mViewModel.frameList)
    animFrameAdapter.notifyItemRangeChanged(0, animFrameAdapter.itemCount)
    // The counter shows the 1-based current frame over size minus one, because the final entry of
    // frameList is not counted as a frame.
    mViewBiding.textView10.text =
        "${resources.getString(R.string.animation_current_frame)}${mViewModel.currentFramePosition + 1}/${mViewModel.frameList.size - 1}"
    //刷新画布
    refreshFrame(mViewModel.currentFramePosition)
    cancelLoadingDialog()
}
