package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toastLong
import kotlin.jvm.internal.Ref

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    // Renders the Lottie text animation into per-frame color maps, merges them with the
    // template preview, text data and stickers, then starts the preview.
    private fun buildTemplatePreview(
        activity: ScrawlDetailActivity,
        animationText: AnimationText,
        sizeX: Int,
        sizeY: Int,
        templatePreviewList: Ref.ObjectRef<MutableList<GraffitiTemplatePreviewBean>>,
        animationList: Ref.ObjectRef<MutableList<HashMap<String, Int>>>,
        stickersMapList: Ref.ObjectRef<MutableList<HashMap<String, Int>>>,
        speed: Double,
        recyclerView: RecyclerView,
        kJComposition: LottieComposition?
    ) {
            //生成高像素文字预览bitmap
            val lottieAnimation1 = LottieDrawable()
            // A null composition throws here, before any frame is rendered.
            lottieAnimation1.setComposition(kJComposition!!)
            lottieAnimation1.setFontMap(activity.mViewModel.fontMap)
            val lottieAnimation = lottieAnimation1
            val frames: MutableList<Bitmap> = ArrayList()
            // Duration is in milliseconds, so 2000 ms at 30 fps gives 60 frames. A fractional
            // result is truncated, and zero frames skips the template preview entirely.
            val totalFrames = ((kJComposition.duration / 1000.0f) * kJComposition.frameRate).toInt() // 总帧数
            for (i in 0 until totalFrames) {
                val bitmap = Bitmap.createBitmap(kJComposition.bounds.width(), kJComposition.bounds.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Progress runs from 0 up to (n-1)/n and never reaches 1.0, so the final Lottie
                // frame is not rendered.
                lottieAnimation.setProgress(i.toFloat() / totalFrames)
                lottieAnimation.draw(canvas)
                frames.add(bitmap)
            }
            if (frames.size > 0) {
                //生成预览数据map集合
                val stickersMapListTmp: MutableList<HashMap<String, Int>> = ArrayList()
                for (k in 0 until frames.size){
                    val decodeFile = frames[k]
                    // Filtering is off, so scaling picks nearest pixels and never blends in colors
                    // the LED grid cannot show.
                    val referenceBitmap = Bitmap.createScaledBitmap(decodeFile, animationText.w, animationText.h, false)
                    val hashMap = activity.mapOfColor(sizeX, sizeY)
                    for (i in 0 until referenceBitmap.width){
                        for (j in 0 until referenceBitmap.height){
                            // Only keys already present in the grid map are written, so pixels
                            // outside sizeX by sizeY are dropped. Transparent pixels (0) keep the
                            // map's existing value.
                            if (hashMap["$i,$j"] != null){
                                if (referenceBitmap.getPixel(i, j) != 0) {
                                    hashMap["$i,$j"] = referenceBitmap.getPixel(i, j)
                                }
                            }
                        }
                    }
                    stickersMapListTmp.add(hashMap)
                }
                val mutableListOf = stickersMapListTmp
                if (mutableListOf.size > 0) {
                    val sizeBean = GraffitiTemplatePreviewBean(
                        animationText.x,
                        animationText.y,
                        animationText.w,
                        animationText.h,
                        animationText.nW,
                        animationText.nH,
                        animationText.sIdx,
                        if (animationText.sIdx + frames.size - 1 > 59) 59 else animationText.sIdx + frames.size - 1,
                        animationText.tId,
                        animationText.tN,
                        animationText.tURL,
                        animationText.text
                    )
                    val mutableList: MutableList<GraffitiTemplatePreviewItem> = ArrayList()
                    for (k in 0 until mutableListOf.size) {
                        val hm = activity.mapOfColor(sizeX, sizeY)
                        // The loop walks grid coordinates and reads the frame map at local
                        // coordinates (i - x, j - y). Only non-null, non-zero colours are copied
                        // into the layer.
                        for (i in animationText.x until animationText.x + animationText.nW) {
                            for (j in animationText.y until animationText.y + animationText.nH) {
                                if (animationText.x + i < sizeX && animationText.y + j < sizeY && mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] != null && mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] != 0) {
                                    hm["$i,$j"] = mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] ?: 0
                                }
                            }
                        }
                        mutableList.add(
                            GraffitiTemplatePreviewItem(
                                hm,
                                mutableListOf[k],
                                animationText.sIdx + k
                            )
                        )
                    }
                    sizeBean.graffitiTemplatePreviewItems = mutableList
                    templatePreviewList.element.add(sizeBean)
                }
            }

            // Index m of animationList is the frame position. Every visible template item whose
            // currentPosition equals m stamps its non-zero pixels onto frame m. Later templates
            // overwrite earlier ones, and items positioned at or past animationList.size are never
            // drawn.
            for (m in 0 until animationList.element.size) {
                for (k in 0 until templatePreviewList.element.size) {
                    if (!templatePreviewList.element[k].isHidden) {
                        for (l in 0 until templatePreviewList.element[k].graffitiTemplatePreviewItems.size) {
                            if (templatePreviewList.element[k].graffitiTemplatePreviewItems[l].currentPosition == m) {
                                for (i in 0 until sizeX) {
                                    for (j in 0 until sizeY) {
                                        if (templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] != null && templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] != 0) {
                                            animationList.element[m]["$i,$j"] = templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] ?: 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only the first text_datas entry is rendered; any further entries are ignored.
            if (activity.mViewModel.currentGraffitiTxtEntity?.text_datas != null && (activity.mViewModel.currentGraffitiTxtEntity?.text_datas?.size ?: 0) > 0){
                activity.mViewModel.currentGraffitiTxtEntity?.text_datas?.get(0)?.let { data ->
                if (!TextUtils.isEmpty(data.text)) {
                    // A gradient is enabled only when an end colour exists; otherwise the single
                    // textColor below is used.
                    if (!TextUtils.isEmpty(data.textEndColor)) {
                        activity.mViewBiding.u.setGradient(true)
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot parse, and this applies to textColor, textEndColor and the colour
                        // passed to generateBitmap.
                        activity.mViewBiding.u.setGradientTextStartColor(Color.parseColor(data.textColor))
                        activity.mViewBiding.u.setGradientTextEndColor(
                            Color.parseColor(
                                data.textEndColor
                            )
                        )
                        activity.mViewBiding.u.setTextColorDirection(data.textGradientDirection)
                    }
                    activity.mViewBiding.u.textType = data.textFontName
                    activity.mViewBiding.u.textMinX = data.textOrigin.x
                    activity.mViewBiding.u.textMinY = data.textOrigin.y
                    activity.mViewBiding.u.textDX = data.textContentSize.col
                    activity.mViewBiding.u.textDY = data.textContentSize.row
                    // The max bounds are exclusive ends, min plus size. For example, origin x 3
                    // with 10 columns gives textMaxX 13.
                    activity.mViewBiding.u.textMaxX = activity.mViewBiding.u.textMinX + activity.mViewBiding.u.textDX
                    activity.mViewBiding.u.textMaxY = activity.mViewBiding.u.textMinY + activity.mViewBiding.u.textDY
                    // Direction codes "0" to "4" map to left, right, up, down and wave. Any other
                    // value falls back to scroll left.
                    activity.mViewBiding.u.fontDirection = when (data.textScrollDirection) {
                        "0" -> recyclerView.resources.getString(R.string.scroll_left)
                        "1" -> recyclerView.resources.getString(R.string.scroll_right)
                        "2" -> recyclerView.resources.getString(R.string.scroll_up)
                        "3" -> recyclerView.resources.getString(R.string.scroll_down)
                        "4" -> recyclerView.resources.getString(R.string.scroll_wave)
                        else -> recyclerView.resources.getString(R.string.scroll_left)
                    }
                    val frames = activity.mViewBiding.u.generateBitmap(
                        data.text,
                        data.textFontSize.toFloat(),
                        Color.parseColor(data.textColor)
                    )
                    val stickersMapListText: MutableList<HashMap<String, Int>> = ArrayList()
                    for (k in frames.indices) {
                        val hashMap = activity.mapOfColor(sizeX, sizeY)
                        for (i in 0 until frames[k].width) {
                            for (j in 0 until frames[k].height) {
                                // These keys are offset by textOrigin and are not checked against
                                // the grid, so text wider than the grid adds extra keys.
                                // Transparent text pixels overwrite with 0.
                                hashMap["${data.textOrigin.x + i},${data.textOrigin.y + j}"] =
                                    frames[k].getPixel(i, j)
                            }
                        }
                        stickersMapListText.add(hashMap)
                    }
                    if (stickersMapListText.size > 0) {
                        val newStickersMapList: MutableList<HashMap<String, Int>> = ArrayList()
                        val textMapList: MutableList<HashMap<String, Int>> = ArrayList()
                        val duplicateList: MutableList<HashMap<String, Int>> = ArrayList()
                        // With more text frames than animation frames, output length stays at the
                        // animation frame count. duplicateList holds the animation frames
                        // themselves, and stickersMapList must have at least that many entries.
                        if (stickersMapListText.size > animationList.element.size) {
                            duplicateList.addAll(animationList.element)
                            var index = 0
                            for (p in 0 until animationList.element.size) {
                                newStickersMapList.add(animationList.element[index])
                                textMapList.add(stickersMapList.element[index])
                                //将index归零，重新添加
                                index++
                                if (index == animationList.element.size) {
                                    index = 0
                                }
                            }
                        } else if (stickersMapListText.size < animationList.element.size) {
                            // addAll copies references, so merging into newStickersMapList edits
                            // the maps inside animationList.element in place.
                            newStickersMapList.addAll(animationList.element)
                            textMapList.addAll(stickersMapList.element)
                            var index = 0
                            //只设置到原文字列表长度
                            if (stickersMapListText.size != 0){
                                for (p in 0 until stickersMapListText.size) {
                                    duplicateList.add(stickersMapListText[index])
                                    //将index归零，重新添加
                                    index++
                                    if (index == stickersMapListText.size) {
                                        index = 0
                                    }
                                }
                            }

                        } else {
                            duplicateList.addAll(stickersMapListText)
                            newStickersMapList.addAll(animationList.element)
                            textMapList.addAll(stickersMapList.element)
                        }
                        // Stacking order per pixel: a non-zero sticker pixel wins, otherwise a
                        // non-zero pixel from duplicateList, otherwise the frame keeps its value.
                        // Only the first duplicateList.size frames are touched, and textMapList
                        // and newStickersMapList must be at least that long.
                        for (p in 0 until duplicateList.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (textMapList[p]["$i,$j"] != 0) {
                                        newStickersMapList[p]["$i,$j"] = textMapList[p]["$i,$j"] ?: 0
                                    } else {
                                        if (duplicateList[p]["$i,$j"] != 0) {
                                            newStickersMapList[p]["$i,$j"] = duplicateList[p]["$i,$j"] ?: 0
                                        }
                                    }
                                }
                            }
                        }
                        // Speed is truncated, not rounded, so 2.9 becomes 2.
                        activity.previewTemplateEdit(newStickersMapList, sizeX, sizeY, speed.toInt())
                    } else if (stickersMapList.element.size > 0) {
                        // Stickers are laid over animation frame p by index, which requires
                        // animationList to have at least as many frames as stickersMapList.
                        for (p in 0 until stickersMapList.element.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (stickersMapList.element[p]["$i,$j"] != 0) {
                                        animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                    }
                                }
                            }
                        }
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    } else {
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    }
                } else {
                    if (stickersMapList.element.size > 0) {
                        for (p in 0 until stickersMapList.element.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (stickersMapList.element[p]["$i,$j"] != 0) {
                                        animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                    }
                                }
                            }
                        }
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    } else {
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    }
                }
                }
            } else {
                if (stickersMapList.element.size > 0) {
                    for (p in 0 until stickersMapList.element.size) {
                        for (i in 0 until sizeX) {
                            for (j in 0 until sizeY) {
                                if (stickersMapList.element[p]["$i,$j"] != 0) {
                                    animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                }
                            }
                        }
                    }
                    activity.previewTemplateEdit(animationList.element , sizeX, sizeY, speed.toInt())
                } else {
                    activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                }
            }
    }

    /**
     * Returns true only when stored "user_info" is non-empty. Otherwise it shows a toast, opens
     * LoginActivity and returns false.
     */
    private fun invalidateLogin(): Boolean {
        val readStringData = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(readStringData)) {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(
                Intent(
                    this, LoginActivity::class.java
                )
            )
            return false
        }
        return true
    }
}
