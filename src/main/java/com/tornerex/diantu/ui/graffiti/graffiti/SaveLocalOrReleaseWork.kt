/*
 * Turns the grid drawing into files, then either passes them to the release screen or stores them
 * as a local graffiti record. A still drawing (gifOrPng 0) becomes one composited PNG at full grid
 * size plus a copy 192 pixels high. Otherwise each text frame is stamped over the composited
 * layers and the frames are written as two GIFs. Both branches also collect per-layer colour maps
 * and settings into a GraffitiTxtEntity, which is serialised to JSON in the documents folder.
 * SaveLocalOrReleaseJob runs this on the IO dispatcher, so UI feedback goes through runOnUiThread.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextContentSize
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.database.TextOrigin
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.tornerex.diantu.utils.ColorUtil
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class SaveLocalOrReleaseWork(
    private val activity: GraffitiActivity,
    private val isSaveGallery: Boolean,
    private val scrawlName: String,
    private val isRelease: Boolean,
    private val graffitiEntity: GraffitiEntity
) {

    /**
     * Reads the activity's binding again on every access; the cast throws if mViewBiding is not an
     * ActivityGraffitiBinding.
     */
    private val binding
        get() = activity.mViewBiding as ActivityGraffitiBinding

    fun run() {
        // Stays empty in the still-image branch; only the animated branch fills it with a text
        // direction code.
        var dirfont = ""
        val graffitiTxtEntity = GraffitiTxtEntity()
        var picturePath = ""
        var compressPath = ""
        if (binding.w.gifOrPng == 0) {
            // The two file names come from separate currentTimeMillis calls, so the compress and
            // full names need not share a timestamp.
            val picPath_gif =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                        File.separator +
                        "compress" +
                        System.currentTimeMillis() +
                        ".png"
            compressPath = picPath_gif
            val videoPath_gif =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                        File.separator +
                        System.currentTimeMillis() +
                        ".png"
            picturePath = videoPath_gif
            // The canvas has one pixel per grid cell and starts fully transparent; every layer is
            // painted into this single bitmap.
            val bitmap =
                Bitmap.createBitmap(
                    binding.w.arrayWidthSize,
                    binding.w.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
            val adapter_datas = mutableListOf<AnimationData>()
            // Layers are painted in list order, so a later visible layer overwrites an earlier one
            // wherever it has a non-zero colour, and zero cells leave the pixel below unchanged.
            for (k in 0 until binding.w.layerList.size) {
                val layer = HashMap<String, String>()
                // Every stored cell of the layer is copied as a hex colour string, whether the
                // layer is visible or not, so the JSON keeps hidden layers too.
                for (entry in
                binding.w.layerList[k].layer.entries) {
                    layer[entry.key] = ColorUtil.getHexString(entry.value).toString()
                }
                for (i in 0 until binding.w.arrayWidthSize) {
                    for (j in 0 until binding.w.arrayHeightSize) {
                        // Cell keys have the form "x,y", so column 3, row 5 is "3,5". A missing
                        // key reads as null, and the inner elvis check turns it into 0 so the cell
                        // is skipped.
                        if (binding.w.layerList[k].layer["$i" + "," + "$j"] != 0 && binding.w.layerList[k].isVisiable) {
                            if ((binding.w.layerList[k].layer["$i" + "," + "$j"] ?: 0) != 0
                            ) {
                                bitmap.setPixel(
                                    i,
                                    j,
                                    binding.w.layerList[k].layer["$i" + "," + "$j"] ?: 0
                                )
                            }
                        }
                    }
                }
                // previewAdapter must hold an item at index k for every layer, or !! throws. The
                // stored hidden flag is the inverse of isVisiable.
                adapter_datas.add(
                    AnimationData(
                        "#00000000",
                        activity.previewAdapter.getItem(k)!!.alpha,
                        layer,
                        !binding.w.layerList[k].isVisiable,
                        0
                    )
                )
            }

            graffitiTxtEntity.version = "1.0.0"
            graffitiTxtEntity.typeName = "png"
            graffitiTxtEntity.system = "Android"
            graffitiTxtEntity.col = binding.w.arrayWidthSize
            graffitiTxtEntity.row = binding.w.arrayHeightSize
            graffitiTxtEntity.adapter_datas = adapter_datas
            graffitiTxtEntity.title = System.currentTimeMillis().toString()
            // The unscaled grid image goes to compressPath. The scaled copy goes to picturePath,
            // which is the file shown to the gallery and sent to the release screen.
            activity.saveBitmap(
                bitmap,
                compressPath
            )
            // Height is fixed at 192 and width keeps the grid's aspect ratio, e.g. a
            // 32x16 grid gives 32 * 192 / 16 = 384 by 192.
            val bitmap_scale = Bitmap.createScaledBitmap(
                bitmap,
                ((binding.w.arrayWidthSize) * 192 / (binding.w.arrayHeightSize)).coerceAtLeast(1),
                192,
                false
            )
            activity.saveBitmap(
                bitmap_scale,
                picturePath
            )
        } else {
            val picPath_gif =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                        File.separator +
                        "compress" +
                        System.currentTimeMillis() +
                        ".gif"
            compressPath = picPath_gif
            val videoPath_gif =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                        File.separator +
                        System.currentTimeMillis() +
                        ".gif"
            picturePath = videoPath_gif
            // Maps the localised direction label to a code: left-to-right 0, right-to-left 1,
            // bottom-to-top 2, top-to-bottom 3, and any other label 0. Because it compares against
            // resource strings, the match depends on the current locale.
            dirfont = when (binding.w.fontDirection) {
                activity.resources.getString(R.string.right_to_left) -> {
                    1
                }
                activity.resources.getString(R.string.left_to_right) -> {
                    0
                }
                activity.resources.getString(R.string.bottom_to_top) -> {
                    2
                }
                activity.resources.getString(R.string.top_to_bottom) -> {
                    3
                }
                else -> {
                    0
                }
            }.toString()
            val bitmaps = mutableListOf<Bitmap>()
            val bitmap =
                Bitmap.createBitmap(
                    binding.w.arrayWidthSize,
                    binding.w.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
            val adapter_datas = mutableListOf<AnimationData>()
            // Same layer compositing and colour-map capture as in the still-image branch, with the
            // same "x,y" keys and painting order.
            for (k in 0 until binding.w.layerList.size) {
                val layer = HashMap<String, String>()
                for (entry in
                binding.w.layerList[k].layer.entries) {
                    layer[entry.key] = ColorUtil.getHexString(entry.value).toString()
                }
                for (i in 0 until binding.w.arrayWidthSize) {
                    for (j in 0 until binding.w.arrayHeightSize) {
                        if ((binding.w.layerList[k].layer["$i" + "," + "$j"] ?: 0) != 0 && binding.w.layerList[k].isVisiable) {
                            bitmap.setPixel(
                                i,
                                j,
                                binding.w.layerList[k].layer["$i" + "," + "$j"] ?: 0
                            )
                        }
                    }
                }
                adapter_datas.add(
                    AnimationData(
                        "#00000000",
                        activity.previewAdapter.getItem(k)!!.alpha,
                        layer,
                        !binding.w.layerList[k].isVisiable,
                        0
                    )
                )
            }
            // Each bitmapList entry makes one GIF frame. The frame starts from a fresh mutable
            // copy of the composited layers, and the text bitmap's non-zero pixels are placed with
            // its top-left at (textMinX, textMinY). For example, text pixel (2,1) with origin
            // (4,3) lands on (6,4). A pixel beyond the grid makes setPixel throw, and an empty
            // bitmapList gives no frames.
            for (i in 0 until binding.w.bitmapList.size) {
                val bitmap_copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                for (j in 0 until binding.w.bitmapList[i].width) {
                    for (k in 0 until binding.w.bitmapList[i].height) {
                        if (binding.w.bitmapList[i].getPixel(j, k) != 0) {
                            bitmap_copy.setPixel(
                                binding.w.textMinX + j,
                                binding.w.textMinY + k,
                                binding.w.bitmapList[i].getPixel(j, k)
                            )
                        }
                    }
                }
                bitmaps.add(
                    bitmap_copy
                )
            }
            graffitiTxtEntity.version = "1.0.0"
            graffitiTxtEntity.typeName = "gif"
            graffitiTxtEntity.system = "Android"
            graffitiTxtEntity.col = binding.w.arrayWidthSize
            graffitiTxtEntity.row = binding.w.arrayHeightSize
            // Only one text entry is stored: the current text, its colour, size, font type, origin
            // and the direction code worked out above.
            graffitiTxtEntity.text_datas = listOf(
                TextData(
                    binding.w.currentText,
                    0,
                    ColorUtil.getHexString(binding.w.fontColor),
                    TextContentSize(binding.w.textDX, binding.w.textDY),
                    binding.w.textType,
                    binding.w.fontSize.toString(),
                    TextOrigin(binding.w.textMinX, binding.w.textMinY),
                    dirfont
                )
            )
            graffitiTxtEntity.adapter_datas = adapter_datas
            // Both GIFs are written from the same frame list; the two calls differ only in the
            // path and the final flag.
            activity.savePhoto(compressPath, 100, bitmaps, true)
            activity.savePhoto(picturePath, 100, bitmaps, false)
        }
        // Only the picturePath file (the scaled PNG or the second GIF) is announced to the
        // gallery; the compress file is not scanned.
        if (isSaveGallery) {
            val file = File(picturePath)
            //保存图片后发送广播通知更新数据库
            activity.runOnUiThread {
                activity.toast(activity.resources.getString(R.string.picture_has_been_saved_to) + picturePath)
            }
            activity.updatePhotoAlbum(file)
            val uri = Uri.fromFile(file)
            activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
        // The record's title becomes the user's name, replacing the timestamp set in the
        // still-image branch.
        graffitiTxtEntity.title = scrawlName
        // textPath is built from the same directory and name passed to d_2.C, so the stored path
        // points at the written JSON.
        val path = System.currentTimeMillis().toString() + ".txt"
        val textPath =
            activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath +
                    File.separator +
                    path
        val str: String = JsonUtils.toJson(graffitiTxtEntity)
        d_2.C(
            str,
            activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath,
            path
        )
        // Release passes the three paths, the name, the grid size as "WxH" (e.g. "32x16") and
        // scrawlId to ReleaseActivity, and writes nothing to the database here.
        if (isRelease) {
            activity.startActivity(
                Intent(
                    activity,
                    ReleaseActivity::class.java
                )
                    .putExtra("picturePath", picturePath)
                    .putExtra("compressPath", compressPath)
                    .putExtra("txtPath", textPath)
                    .putExtra("scrawlName", scrawlName)
                    .putExtra(
                        "scrawlSize",
                        binding.w.arrayWidthSize.toString() + "x" + binding.w.arrayHeightSize
                    )
                    .putExtra("scrawlId", activity.mViewModel.scrawlId)
            )
        } else {
            // Otherwise the entity passed in is filled with the new paths and grid size and
            // inserted through the DAO on this worker thread. Then refresh_local is posted so
            // listeners can reload the local list.
            graffitiEntity.name = scrawlName
            graffitiEntity.picturePath = picturePath
            graffitiEntity.txtPath = textPath
            graffitiEntity.compressPath = compressPath
            graffitiEntity.width = binding.w.arrayWidthSize
            graffitiEntity.height = binding.w.arrayHeightSize
            AppDatabase.getInstance(activity).graffitiDao.insert(
                graffitiEntity
            )
            LiveEventBus.get("refresh_local").post("refresh_local")
        }
    }
}
