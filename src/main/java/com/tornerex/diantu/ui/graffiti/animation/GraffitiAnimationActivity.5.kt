package com.tornerex.diantu.ui.graffiti.animation

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.activity.viewModels
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.utils.gif.GifDecoder
import com.ixdarex.czh.common.base.view.BaseActivity
import java.io.FileInputStream

/**
 * Screen for building a graffiti animation. The view model holds the grid size (arrayWidthSize x
 * arrayHeightSize), the import mode (importType) and the playback speed.
 */
class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {
    val mViewModel by viewModels<GraffitiAnimationViewModel>()
    lateinit var animationAdapter: GraffitiFrameAdapter

    /**
     * Imports only the first selected item. A GIF becomes one frame per decoded GIF frame, and a
     * still image becomes one frame. Every pixel sample drops alpha, because Color.rgb always
     * returns an opaque colour.
     */
    private fun showSelectImage(activity: GraffitiAnimationActivity, images: ArrayList<Any>?) {
        val mViewBiding = activity.mViewBiding
        val mViewModel = activity.mViewModel
        val animationAdapter = activity.animationAdapter
        //已经选中的是gif
        if (images != null && images[0] != null){
            if ((images[0] as ImageItem).isGif()) {
                val gif = GifDecoder()
                val stream = FileInputStream((images[0] as ImageItem).path)
                gif.read(stream)
                // Cap on the total number of adapter items, counting frames already in the list,
                // not just frames taken from this GIF.
                val size = 60

                val imageCount = gif.frameCount
                val duration = gif.duration()
                // Dividing by 1000 gives the value the label shows in seconds, e.g. a duration of
                // 500 gives speed 0.5, shown as "0.50".
                mViewModel.speed = duration / 1000.0
                mViewBiding.tvSpeed.text = "${activity.resources.getString(R.string.speed)}: ${String.format("%.2f", mViewModel.speed)}s/${activity.resources.getString(R.string.second)}"

                // The seek bar runs opposite to speed. Speed 0.5 gives progress 105 - 50 = 55, so
                // a longer duration moves the bar left.
                mViewBiding.seekbarSpeed.progress = 105 - (mViewModel.speed * 100).toInt()

                val durationText = duration.toString()

                // Drops the trailing item so the GIF frames are appended in its place. A fresh
                // blank frame is added back after the loop, so the list still ends with one.
                animationAdapter.removeAt(animationAdapter.itemCount -1)
                for (i in 0 until imageCount){
                    // Stops decoding further frames once the adapter holds 60 items. Any remaining
                    // GIF frames are ignored.
                    if (animationAdapter.itemCount >= size) {
                        break
                    }

                    val bitmap = gif.frame(i)

                    //创建图层
                    val arrays =  HashMap<String, Int>().alphaZero(activity,mViewModel.arrayWidthSize)

                    // Both ratios use integer division, so a 300x200 bitmap (ratio 1) counts as
                    // matching a 16x16 grid (ratio 1) and takes the stretch path.
                    if (mViewModel.importType == "stretch" || bitmap.width/bitmap.height == mViewModel.arrayWidthSize/mViewModel.arrayHeightSize){
                        for (j in 0 until mViewModel.arrayWidthSize){
                            for (k in 0 until mViewModel.arrayHeightSize){
                                // Samples the centre of each cell. For a 320px-wide bitmap on a
                                // 16-wide grid a cell is 20px, so column 3 reads x = 60 + 10 = 70.
                                val pixel = bitmap.getPixel((bitmap.width/mViewModel.arrayWidthSize.toDouble() * j).toInt() + ((bitmap.width/mViewModel.arrayWidthSize.toDouble())/2).toInt(), (bitmap.height/mViewModel.arrayHeightSize.toDouble() * k).toInt() + ((bitmap.height/mViewModel.arrayHeightSize.toDouble()/2).toInt()))
                                // The three channels are rebuilt with Color.rgb, so the pixel's
                                // alpha is discarded.
                                val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                // Keys are "column,row", e.g. "3,7".
                                arrays[j.toString() + "," + k] = Color.rgb(red, green, blue)
                            }
                        }
                    }else{//不是选择的拉伸并且还长宽比例不相等
                        if (mViewModel.importType == "equal"){//保持原比例
                            // Integer-divided ratios again. A wider bitmap fills the full grid
                            // width and is centred vertically.
                            if (bitmap.width/bitmap.height > mViewModel.arrayWidthSize/mViewModel.arrayHeightSize) {//以宽为坐标系数
                                // Rows the bitmap covers at full width. Example: a 400x100 bitmap
                                // on a 16x16 grid gives newHeight 4 and diff (16 - 4) / 2 = 6, so
                                // rows 6..9 are filled.
                                val newHeight = (mViewModel.arrayWidthSize / (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                                val diff = (mViewModel.arrayHeightSize - newHeight)/2//多余的框数数组/2
                                val xGap = (bitmap.width.toDouble()/ mViewModel.arrayWidthSize/2).toInt()//宽以居中开始绘制
                                val yGap = ((bitmap.height.toDouble()/newHeight)/2).toInt()//高以居中开始绘制
                                for (j in 0 until mViewModel.arrayWidthSize){
                                    for (k in 0 until newHeight){
                                        val pixel = bitmap.getPixel((bitmap.width.toDouble()/mViewModel.arrayWidthSize * j).toInt() + xGap, ((bitmap.height/newHeight.toDouble()) * k).toInt() + yGap)
                                        val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                        val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                        val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                        arrays[j.toString() + "," + (k + diff)] = Color.rgb(red, green, blue)
                                    }
                                }
                            }else{//以高为坐标系数
                                // Taller case, centred horizontally. Example: a 100x400 bitmap on
                                // a 16x16 grid gives newWidth 4 and diff 6, so columns 6..9 are
                                // filled.
                                val newWidth = (mViewModel.arrayHeightSize* (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                                val diff = (mViewModel.arrayWidthSize - newWidth)/2//多余的框数数组/2
                                val xGap = ((bitmap.width/newWidth.toDouble())/2).toInt()//宽以居中开始绘制
                                val yGap = ((bitmap.height.toDouble()/mViewModel.arrayHeightSize)/2).toInt()//高以居中开始绘制
                                for (j in 0 until newWidth){
                                    for (k in 0 until mViewModel.arrayHeightSize){
                                        val pixel = bitmap.getPixel((bitmap.width/newWidth.toDouble()* j).toInt() + xGap, ((bitmap.height.toDouble()/mViewModel.arrayHeightSize) * k).toInt() + yGap)
                                        val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                        val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                        val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                        arrays[(j + diff).toString() + "," + k] = Color.rgb(red, green, blue)
                                    }
                                }
                            }
                        }else if (mViewModel.importType == "tile"){//平铺
                            //缩放到宽数组
                            if (bitmap.width/bitmap.height < mViewModel.arrayWidthSize/mViewModel.arrayHeightSize) {
                                // Tile mode: the bitmap is scaled to the grid height and its
                                // newWidth columns repeat across the grid. All grid columns are
                                // written.
                                val newWidth = (bitmap.width.toDouble()/bitmap.height*mViewModel.arrayHeightSize).toInt()//缩放到的实际框数数组
                                val xGap = ((bitmap.width/newWidth.toDouble())/2).toInt()//宽以居中开始绘制
                                val yGap = ((bitmap.height.toDouble()/mViewModel.arrayHeightSize)/2).toInt()//高以居中开始绘制
                                for (j in 0 until mViewModel.arrayWidthSize){
                                    for (k in 0 until mViewModel.arrayHeightSize){
                                        //新的宽绘制坐标（非实际）
                                        var newLastWidth = j
                                        // The three branches reduce to j % newWidth. With newWidth
                                        // 4, column 9 samples bitmap column 1.
                                        if (j < newWidth){
                                        }else if (j == newWidth){
                                            newLastWidth = 0
                                        }else{
                                            newLastWidth %= newWidth
                                        }
                                        val pixel = bitmap.getPixel((bitmap.width/newWidth.toDouble() * newLastWidth).toInt() + xGap, ((bitmap.height.toDouble()/mViewModel.arrayHeightSize) * k).toInt() + yGap)
                                        val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                        val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                        val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                        arrays[j.toString() + "," + k] = Color.rgb(red, green, blue)
                                    }
                                }
                            }else{//以宽为坐标系数
                                // A bitmap that is not narrower than the grid is not tiled. It is
                                // centred vertically exactly as in "equal" mode.
                                val newHeight = (mViewModel.arrayWidthSize / (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                                val diff = (mViewModel.arrayHeightSize - newHeight)/2//多余的框数数组/2
                                val xGap = (bitmap.width/ mViewModel.arrayWidthSize.toDouble()/2).toInt()//宽以居中开始绘制
                                val yGap = ((bitmap.height.toDouble()/newHeight)/2).toInt()//高以居中开始绘制
                                for (j in 0 until mViewModel.arrayWidthSize){
                                    for (k in 0 until newHeight) {
                                        val pixel = bitmap.getPixel((bitmap.width.toDouble() / mViewModel.arrayWidthSize * j).toInt() + xGap, ((bitmap.height / newHeight.toDouble()) * k).toInt() + yGap)
                                        val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                        val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                        val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                        arrays[j.toString() + "," + (k + diff)] = Color.rgb(red, green, blue)
                                    }
                                }
                            }
                        }
                    }

                    // Runs on every GIF frame. When the list holds exactly two items and the first
                    // reports isEmpty(), that item is removed. The item then at index 0 gets check
                    // = true.
                    if (animationAdapter.itemCount == 2){
                        if (animationAdapter.getItem(0) != null){
                            if (animationAdapter.getItem(0)!!.isEmpty()){
                                animationAdapter.removeAt(0)
                                if (animationAdapter.getItem(0) != null){
                                    animationAdapter[0] = animationAdapter.getItem(0)!!.apply { check = true }
                                }
                            }
                        }
                    }

                    //添加
                    animationAdapter.add(
                        GraffitiAnimationEntity(
                            matrix = listOf(
                                GraffitiPreviewBean(
                                    colors = arrays,
                                    graffitiWidth = mViewModel.arrayWidthSize,
                                    graffitiHeight = mViewModel.arrayHeightSize
                                )
                            ),
                            arrays,
                            width = mViewModel.arrayWidthSize,
                            height = mViewModel.arrayHeightSize,
                            false,
                            false
                        )
                    )
                }

                //末尾添加空白帧
                animationAdapter.add(
                    GraffitiAnimationEntity(
                        matrix = listOf(
                            GraffitiPreviewBean(
                                colors = HashMap<String, Int>().alphaZero(activity,mViewModel.arrayWidthSize),
                                graffitiWidth = mViewModel.arrayWidthSize,
                                graffitiHeight = mViewModel.arrayHeightSize
                            )
                        ),
                        HashMap<String, Int>().alphaZero(activity,mViewModel.arrayWidthSize),
                        width = mViewModel.arrayWidthSize,
                        height = mViewModel.arrayHeightSize,
                        false
                    )
                )

            } else {
                // A still image produces a single frame. The mapping below is the same as the GIF
                // branch, with i as the column and j as the row.
                val bitmap = BitmapFactory.decodeFile((images[0] as ImageItem).path)
                //创建图层
                val arrays =  HashMap<String, Int>().alphaZero(activity,mViewModel.arrayWidthSize)

                // Integer-divided ratios, as in the GIF branch. Equal integer ratios take the
                // stretch path even when the real proportions differ.
                if (mViewModel.importType == "stretch" || bitmap.width/bitmap.height == mViewModel.arrayWidthSize/mViewModel.arrayHeightSize){
                    for (i in 0 until mViewModel.arrayWidthSize){
                        for (j in 0 until mViewModel.arrayHeightSize){
                            val pixel = bitmap.getPixel((bitmap.width/mViewModel.arrayWidthSize.toDouble() * i).toInt() + ((bitmap.width/mViewModel.arrayWidthSize.toDouble())/2).toInt(), (bitmap.height/mViewModel.arrayHeightSize.toDouble() * j).toInt() + ((bitmap.height/mViewModel.arrayHeightSize.toDouble()/2).toInt()))
                            val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                            val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                            val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                            arrays[i.toString() + "," + j] = Color.rgb(red, green, blue)
                        }
                    }
                }else{//不是选择了拉伸并且长宽比例不相等
                    if (mViewModel.importType == "equal"){//保持原比例
                        if (bitmap.width/bitmap.height > mViewModel.arrayWidthSize/mViewModel.arrayHeightSize) {//以宽为坐标系数
                            val newHeight = (mViewModel.arrayWidthSize / (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                            val diff = (mViewModel.arrayHeightSize - newHeight)/2//多余的框数数组/2
                            val xGap = (bitmap.width.toDouble()/ mViewModel.arrayWidthSize/2).toInt()//宽以居中开始绘制
                            val yGap = ((bitmap.height.toDouble()/newHeight)/2).toInt()//高以居中开始绘制
                            // Full width, rows offset by diff. Cells outside rows
                            // diff..diff+newHeight-1 keep their alphaZero value.
                            for (i in 0 until mViewModel.arrayWidthSize){
                                for (j in 0 until newHeight){
                                    val pixel = bitmap.getPixel((bitmap.width.toDouble()/mViewModel.arrayWidthSize * i).toInt() + xGap, ((bitmap.height/newHeight.toDouble()) * j).toInt() + yGap)
                                    val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                    val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                    val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                    arrays[i.toString() + "," + (j + diff)] = Color.rgb(red, green, blue)
                                }
                            }
                        }else{//以高为坐标系数
                            val newWidth = (mViewModel.arrayHeightSize* (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                            val diff = (mViewModel.arrayWidthSize - newWidth)/2//多余的框数数组/2
                            val xGap = ((bitmap.width/newWidth.toDouble())/2).toInt()//宽以居中开始绘制
                            val yGap = ((bitmap.height.toDouble()/mViewModel.arrayHeightSize)/2).toInt()//高以居中开始绘制
                            // Full height, columns offset by diff. Cells outside columns
                            // diff..diff+newWidth-1 keep their alphaZero value.
                            for (i in 0 until newWidth){
                                for (j in 0 until mViewModel.arrayHeightSize){
                                    val pixel = bitmap.getPixel((bitmap.width/newWidth.toDouble()* i).toInt() + xGap, ((bitmap.height.toDouble()/mViewModel.arrayHeightSize) * j).toInt() + yGap)
                                    val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                    val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                    val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                    arrays[(i + diff).toString() + "," + j] = Color.rgb(red, green, blue)
                                }
                            }
                        }
                    }else if (mViewModel.importType == "tile"){//平铺
                        //缩放到宽数组
                        if (bitmap.width/bitmap.height < mViewModel.arrayWidthSize/mViewModel.arrayHeightSize) {
                            val newWidth = (bitmap.width.toDouble()/bitmap.height*mViewModel.arrayHeightSize).toInt()//缩放到的实际框数数组
                            val xGap = ((bitmap.width/newWidth.toDouble())/2).toInt()//宽以居中开始绘制
                            val yGap = ((bitmap.height.toDouble()/mViewModel.arrayHeightSize)/2).toInt()//高以居中开始绘制
                            for (i in 0 until mViewModel.arrayWidthSize){
                                for (j in 0 until mViewModel.arrayHeightSize){
                                    //新的宽绘制坐标（非实际）
                                    var newLastWidth = i
                                    // Equivalent to i % newWidth. Columns past the scaled width
                                    // repeat from the bitmap's left edge.
                                    if (i < newWidth){
                                    }else if (i == newWidth){
                                        newLastWidth = 0
                                    }else{
                                        newLastWidth %= newWidth
                                    }
                                    val pixel = bitmap.getPixel((bitmap.width/newWidth.toDouble() * newLastWidth).toInt() + xGap, ((bitmap.height.toDouble()/mViewModel.arrayHeightSize) * j).toInt() + yGap)
                                    val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                    val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                    val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                    arrays[i.toString() + "," + j] = Color.rgb(red, green, blue)
                                }
                            }
                        }else{//以宽为坐标系数
                            // Not narrower than the grid, so this falls back to vertical centring,
                            // as in "equal" mode.
                            val newHeight = (mViewModel.arrayWidthSize / (bitmap.width.toDouble()/ bitmap.height)).toInt()//缩放到的实际框数数组
                            val diff = (mViewModel.arrayHeightSize - newHeight)/2//多余的框数数组/2
                            val xGap = (bitmap.width/ mViewModel.arrayWidthSize.toDouble()/2).toInt()//宽以居中开始绘制
                            val yGap = ((bitmap.height.toDouble()/newHeight)/2).toInt()//高以居中开始绘制
                            for (i in 0 until mViewModel.arrayWidthSize){
                                for (j in 0 until newHeight) {
                                    val pixel = bitmap.getPixel((bitmap.width.toDouble() / mViewModel.arrayWidthSize * i).toInt() + xGap, ((bitmap.height / newHeight.toDouble()) * j).toInt() + yGap)
                                    val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                    val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                    val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                    arrays[i.toString() + "," + (j + diff)] = Color.rgb(red, green, blue)
                                }
                            }
                        }
                    }
                }

                // The same colour map is passed both inside the preview bean and as the entity's
                // own array.
                val newPreviewBean = GraffitiAnimationEntity(
                    matrix = listOf(
                        GraffitiPreviewBean(
                            colors = arrays,
                            graffitiWidth = mViewModel.arrayWidthSize,
                            graffitiHeight = mViewModel.arrayHeightSize
                        )
                    ),
                    arrays,
                    width = mViewModel.arrayWidthSize,
                    height = mViewModel.arrayHeightSize,
                    false,
                    false
                )

                // When exactly two items exist and the first reports isEmpty(), it is removed.
                // Unlike the GIF path, no item is marked check here.
                if (animationAdapter.itemCount == 2){
                    if (animationAdapter.getItem(0) != null){
                        if (animationAdapter.getItem(0)!!.isEmpty()){
                            animationAdapter.removeAt(0)
                        }
                    }
                }

                // Inserting at itemCount - 1 places the new frame before the last item, which
                // stays at the end of the list.
                animationAdapter.add(
                    animationAdapter.itemCount -1, newPreviewBean
                )
            }
            // Runs after either path, so a history entry is recorded and the animation restarts
            // with the new frames.
            activity.addHistoryList()
            activity.startAnimation()

        }
    }
}
