package com.tornerex.diantu.ui.graffiti.animation

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiLayerSizeAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {
    val GOTOMAIN_REQUEST_CODE: Int = 2022
    var REQUEST_CODE: Int = 5005
        private set
    val RESULT_CODE = 5015

    lateinit var graffitiFragment: GraffitiFragment
    lateinit var animationAdapter: GraffitiFrameAdapter
    lateinit var layerSizeAdapter: GraffitiLayerSizeAdapter
    lateinit var mViewModel: GraffitiAnimationViewModel
    lateinit var anim: ValueAnimator
    var graffitiFragmentVisiable = false
        private set
    var animationStart = false
        private set
    private var isConnectDevice = false
    var animDuration: Long = 100
        private set

    private fun showTipsDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.switch_tips)
            .addAction(R.string.btn_cancel, GraffitiAnimationConfirmListener(2))
            .addAction(R.string.btn_confirm) { _, _ -> showSelectImage() }
            .show()
    }

    fun startAnimation() {
        // Cancel any running animator first, so it cannot keep pushing old frames to the view
        // while the new ones are built.
        stopAnimation()
        val paint = Paint()
        val templateAndStickerList: MutableList<Bitmap> = ArrayList()
        val layerList: MutableList<HashMap<String, Int>> = ArrayList()
        mViewModel.finalList = ArrayList()

        val entityList = animationAdapter.items
        val tempNewList: MutableList<GraffitiAnimationEntity> = ArrayList()
        for (entity in entityList) {
            // Empty entities are dropped, so frame indices count only the frames that have
            // content.
            if (!entity.isEmpty()) tempNewList.add(entity)
        }
        val bgBitmaps: MutableList<Bitmap> = ArrayList()
        val stickerBean: MutableList<HashMap<String, Int>> = ArrayList()
        if (tempNewList.size > 0) {
            for (bean in tempNewList) {
                val bitmap = Bitmap.createBitmap(
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                for (bean1 in bean.layers) {
                    // Hidden layers are skipped. Later layers paint over earlier ones.
                    if (!bean1.isVisiable) continue
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {

                            // Layer maps are keyed "x,y" and hold a colour int. A stored 0 means
                            // transparent and is skipped.
                            val i1 = bean1.layer[i.toString() + "," + j]
                            if (i1 != null && i1 == 0) {
                                continue
                            }
                            paint.isAntiAlias = false

                            val color = bean1.layer[i.toString() + "," + j] ?: 0
                            paint.color = color
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
                // The template preview is drawn after the layers, so it lies above them.
                if (bean.templatePreview.size > 0) {
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {
                            val i1 = bean.templatePreview[i.toString() + "," + j]
                            if (i1 != null && i1 == 0) {
                                continue
                            }
                            paint.isAntiAlias = false
                            val color = bean.templatePreview[i.toString() + "," + j] ?: 0
                            paint.color = color
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
                bgBitmaps.add(bitmap)
                val sc_e = bgBitmaps[0].getPixel(0, 0)
            }
            // With more layer maps than frames, the backgrounds and stickers cycle to match. For
            // example, 5 layer maps and 2 frames use backgrounds 0,1,0,1,0. The stickers follow
            // the same index, so each background keeps its own stickers.
            if (mViewModel.currentBitmapList.size > bgBitmaps.size) {

                layerList.addAll(mViewModel.currentBitmapList)
                var index = 0
                for (i in 0 until mViewModel.currentBitmapList.size) {
                    templateAndStickerList.add(bgBitmaps[index])
                    stickerBean.add(tempNewList[index].stickersPreview)
                    index++
                    if (index == bgBitmaps.size) {
                        index = 0
                    }
                }
                val sc_e = templateAndStickerList[0].getPixel(0, 0)
            } else if (mViewModel.currentBitmapList.size < bgBitmaps.size) {
                templateAndStickerList.addAll(bgBitmaps)
                for (bean in tempNewList) {
                    stickerBean.add(bean.stickersPreview)
                }
                if (mViewModel.currentBitmapList.size != 0) {
                    var index = 0
                    for (i in 0 until bgBitmaps.size) {
                        layerList.add(mViewModel.currentBitmapList[index])
                        index++
                        if (index == mViewModel.currentBitmapList.size) {
                            index = 0
                        }
                    }
                }
            } else {
                layerList.addAll(mViewModel.currentBitmapList)
                templateAndStickerList.addAll(bgBitmaps)
                for (bean in tempNewList) {
                    stickerBean.add(bean.stickersPreview)
                }
            }
            if (mViewModel.currentBitmapList.size != 0) {
                for (i in 0 until templateAndStickerList.size) {
                    // Each frame draws on a copy, because after cycling the same background bitmap
                    // can appear in several slots.
                    val drawableBitmap = Bitmap.createBitmap(templateAndStickerList[i])
                    val canvas = Canvas(drawableBitmap)
                    for (j in 0 until mViewModel.arrayWidthSize) {
                        for (k in 0 until mViewModel.arrayHeightSize) {
                            // The layer map is drawn first and the stickers over it, so stickers
                            // end up on top.
                            var i1 = layerList[i][j.toString() + "," + k]
                            if (i1 != null && i1 == 0) {
                            } else {
                                paint.isAntiAlias = false
                                var color = layerList[i][j.toString() + "," + k] ?: 0
                                paint.color = color
                                canvas.drawRect(Rect(j, k, j + 1, k + 1), paint)
                            }
                            i1 = stickerBean[i][j.toString() + "," + k]
                            if (i1 != null && i1 == 0) {
                            } else {
                                paint.isAntiAlias = false
                                var color = stickerBean[i][j.toString() + "," + k] ?: 0
                                paint.color = color
                                canvas.drawRect(Rect(j, k, j + 1, k + 1), paint)
                            }
                        }
                    }
                    mViewModel.finalList.add(drawableBitmap)
                }
            } else {
                // Without layer maps, each background bitmap appears only once, so stickers are
                // written into it in place. setPixel replaces the pixel rather than blending with
                // it.
                for (i in 0 until bgBitmaps.size) {
                    if (!(stickerBean[i].size > 0)) continue
                    for (j in 0 until mViewModel.arrayWidthSize) {
                        for (k in 0 until mViewModel.arrayHeightSize) {
                            val i1 = stickerBean[i][j.toString() + "," + k]
                            if (i1 != null && i1 == 0) continue

                            bgBitmaps[i].setPixel(
                                j,
                                k,
                                stickerBean[i][j.toString() + "," + k] ?: 0
                            )
                        }
                    }
                }
                mViewModel.finalList.addAll(bgBitmaps)
            }
            val sc_p2 = mViewModel.finalList[0].getPixel(0, 0)

            if (mViewModel.finalList.size > 0) {
                // A single frame is shown as a still image. No animator is created, and
                // animationStart stays false.
                if (1 == mViewModel.finalList.size) {
                    val layer: HashMap<String, Int> = HashMap()
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {
                            layer[i.toString() + "," + j] =
                                mViewModel.finalList[0].getPixel(i, j)
                        }
                    }
                    mViewBiding.o.layer = layer
                } else {
                    animationStart = true
                    // Speed is the number of seconds per frame. For example, speed 0.2 with 5
                    // frames gives (0.2 * 1000) * 5 = 1000 ms per loop.
                    animDuration =
                        ((mViewModel.speed * 1000) * mViewModel.finalList.size).toLong()
                    // The animated value runs from 0 up to finalList.size, so each index gets an
                    // equal share of the cycle. The end value equals the size and is reached only
                    // at the very end of a cycle.
                    anim =
                        ValueAnimator.ofInt(
                            0, mViewModel.finalList.size
                        )
                    anim.duration = animDuration //时长
                    anim.startDelay = 0 //延迟时间
                    anim.repeatCount = -1 //设置动画重复次数  -1为无限循环
                    anim.repeatMode = ValueAnimator.RESTART //循环模式，
                    anim.interpolator = LinearInterpolator() //匀速
                    // Each animated value shows the frame with that index
                    anim.addUpdateListener(AnimatorUpdateListener { animation ->
                        var value = animation.animatedValue as Int
                        val layer: HashMap<String, Int> = HashMap()
                        for (i in 0 until mViewModel.arrayWidthSize) {
                            for (j in 0 until mViewModel.arrayHeightSize) {
                                // When the value equals finalList.size, this check leaves the map
                                // empty for that update.
                                if (value < mViewModel.finalList.size) {
                                    layer[i.toString() + "," + j] =
                                        mViewModel.finalList[value].getPixel(i, j)
                                }
                            }
                        }
                        mViewBiding.o.layer = layer
                    })
                    anim.start()
                }
                mViewBiding.j.visibility = View.GONE
                mViewBiding.o.visibility = View.VISIBLE
            } else {
                val layer: HashMap<String, Int> = HashMap()
                mViewBiding.o.layer = layer
                mViewBiding.j.visibility = View.VISIBLE
                mViewBiding.o.visibility = View.INVISIBLE

                // With nothing to show, the current text data is reset along with the view.
                mViewModel.currentTextData = TextData()
            }
        } else {
            val layer: HashMap<String, Int> = HashMap()
            mViewBiding.o.layer = layer
            mViewBiding.j.visibility = View.VISIBLE
            mViewBiding.o.visibility = View.INVISIBLE
            mViewModel.currentTextData = TextData()
        }
    }

    private fun stopAnimation() {
        animationStart = false
        // anim is lateinit and is only assigned when there are two or more frames, so check it
        // before touching it.
        if (::anim.isInitialized) {
            if (anim.isStarted) {
                anim.cancel()
            }
        }
    }

    /**
     * Returns true when every entity is empty, and also when the list has no items.
     */
    private fun validateEmptyAnimation(): Boolean {
        var isEmpty = true
        val entityList = animationAdapter.items
        for (entity in entityList) {
            if (!entity.isEmpty()) {
                isEmpty = false
            }
        }
        return isEmpty
    }

    fun addHistoryList() {
        // The list is copied, but the entities are not. Later changes to an entity still show up
        // in this snapshot.
        val cellOptionHistory: MutableList<GraffitiAnimationEntity> = ArrayList()
        cellOptionHistory.addAll(animationAdapter.items)
        GraffitiAnimationHelper.historyList.add(cellOptionHistory)

        // This always holds right after the add, so the control is highlighted once any history
        // exists.
        if (GraffitiAnimationHelper.historyList.size > 0) {
            mViewBiding.D.setTextColor(resources.getColor(R.color.orange_app))
        }
    }

    fun addOrignalList() {
        // This takes the same shallow snapshot as the history list, but stores it in the view
        // model's originalList.
        val cellOptionHistory: MutableList<GraffitiAnimationEntity> = ArrayList()
        cellOptionHistory.addAll(animationAdapter.items)
        mViewModel.originalList.add(cellOptionHistory)
    }

    // region Util

    fun array2dOfInt(sizeOuter: Int, sizeInner: Int): Array<IntArray> =
        Array(sizeOuter) { IntArray(sizeInner) }

    fun checkScreenParam(): Boolean {
        if (!isConnectDevice) {
            // When no device is connected, the runnable runs on the UI thread and the caller gets
            // false.
            runOnUiThread(
                GraffitiAnimationRunnable(this, 3)
            )

            return false
        } else {
            return true
        }
    }

    fun getMimeType(file: File): String {
        // The type is looked up from the file name alone. The contents are never read.
        val fileNameMap = java.net.URLConnection.getFileNameMap()
        return fileNameMap.getContentTypeFor(file.name);
    }

    fun hideBottomUIMenu() {
        //隐藏虚拟按键
        val decorView = window.decorView
        // IMMERSIVE_STICKY lets a swipe show the bars for a short time, after which they hide
        // again.
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions

    }

    // endregion
}
