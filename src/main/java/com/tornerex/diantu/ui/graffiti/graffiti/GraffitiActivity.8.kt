package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import gifwriter.GifFrameOptions
import gifwriter.GifStreamWriter
import photopicker.GYPhotoPicker
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {

    private var REQUEST_CODE_STRETCH: Int = 1
    private val REQUEST_CODE_EQUAL: Int = 2
    private val REQUEST_CODE_TILE: Int = 3
    private fun saveCurrentFrame() {
        // Snapshots the editor into the selected frame: layers, a flattened colour preview and the
        // text layer.
        val entity = mViewModel.frameList[mViewModel.currentFramePosition] as GraffitiAnimationEntity
        entity.layers = mViewBiding.w.layerList
        entity.isEmpty = false
        val map = mViewBiding.w.mapOfColor(mViewBiding.w.arrayWidthSize, mViewBiding.w.arrayHeightSize)
        val bitmap = Bitmap.createBitmap(mViewBiding.w.arrayWidthSize, mViewBiding.w.arrayHeightSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (i in 0 until mViewBiding.w.arrayWidthSize) {
            for (j in 0 until mViewBiding.w.arrayHeightSize) {
                paint.color = Color.TRANSPARENT
                canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
            }
        }
        // Visible layers are drawn in list order, so a later layer covers an earlier one wherever
        // both have a colour.
        for (k in 0 until mViewBiding.w.layerList.size) {
            if (mViewBiding.w.layerList[k].isVisiable) {
                for (i in 0 until mViewBiding.w.arrayWidthSize) {
                    for (j in 0 until mViewBiding.w.arrayHeightSize) {
                        // A cell value of 0 means empty, so lower layers show through it.
                        if (mViewBiding.w.layerList[k].layer["$i,$j"] != 0) {
                            paint.color = mViewBiding.w.layerList[k].layer["$i,$j"] ?: 0
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
            }
        }
        // The preview map uses the same "x,y" keys as the layers and holds the composited colour
        // of every cell.
        for (i in 0 until mViewBiding.w.arrayWidthSize) {
            for (j in 0 until mViewBiding.w.arrayHeightSize) {
                map["$i,$j"] = bitmap.getPixel(i, j)
            }
        }
        entity.preview = map
        entity.textPreview = mViewBiding.w.textLayerArray
        mViewModel.frameList[mViewModel.currentFramePosition] = entity
        // The text layer is shared, so every frame gets the current one. That is why every frame
        // row is refreshed, not only this one.
        mViewModel.frameList.forEach {
            it.textPreview = mViewBiding.w.textLayerArray
        }
        animFrameAdapter.notifyItemRangeChanged(0, mViewModel.frameList.size)
    }

    private fun saveGallery() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                saveGalleryTask(this@GraffitiActivity)
            }
        }
    }

    private fun saveLocal(isSaveGallery: Boolean = false, isRelease: Boolean = false) {
        // Shows the name panel. The save only runs once a non-empty name is confirmed.
        mViewBiding.q.visibility = View.VISIBLE
        mViewBiding.k2.visibility = View.VISIBLE
        mViewBiding.T1.setOnClickListener { hideRightWindows() }
        mViewBiding.U1.setOnClickListener {
            if (!TextUtils.isEmpty(mViewBiding.u.text)) {
                hideRightWindows()
                // When editing an existing draft, the user picks overwrite or save as new.
                // Otherwise a fresh GraffitiEntity is saved.
                if (mViewModel.oldGraffitiEntity != null) {
                    //如果是草稿则展示对话框选项是覆盖草稿还是新建草稿
                    HisignDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.coverDraftOrSaveAsDraft)
                        .addAction(
                            R.string.covers,
                            overwriteAction(this, isSaveGallery, isRelease)
                        )
                        .addAction(
                            R.string.saveAsDraft,
                            saveAsNewAction(this, isSaveGallery, isRelease)
                        )
                        .show()
                } else {
                    saveLocalOrRelease(
                        isSaveGallery, isRelease,
                        mViewBiding.u.text.toString(), GraffitiEntity()
                    )
                }
            } else {
                toast(R.string.name_cannot_be_empty)
            }
        }
    }

    fun savePhoto(
        picturePath: String,
        speed: Int,
        bitmapList: MutableList<Bitmap>?,
        isCompress: Boolean
    ) {
        // Compressed output encodes each bitmap at the grid's own size, with no scaling.
        if (isCompress) {
            val fos = FileOutputStream(picturePath)
            try {
                val gifOptions = GifFrameOptions()
                gifOptions.setDelay(speed.toLong(), TimeUnit.MILLISECONDS)
                val writer = GifStreamWriter(
                    fos,
                    mViewBiding.w.arrayWidthSize,
                    mViewBiding.w.arrayHeightSize
                )
                val tca = bitmapList
                if (tca != null) {
                    for (i in tca.indices) {
                        val colors =
                            IntArray(mViewBiding.w.arrayWidthSize * mViewBiding.w.arrayHeightSize)
                        // Pixels are read row by row with a stride of the grid width, so colors[y
                        // * width + x] is cell (x, y).
                        tca[i].getPixels(
                            colors,
                            0,
                            mViewBiding.w.arrayWidthSize,
                            0,
                            0,
                            mViewBiding.w.arrayWidthSize,
                            mViewBiding.w.arrayHeightSize
                        )
                        writer.addFrame(colors, mViewBiding.w.arrayWidthSize, gifOptions)
                    }
                }
                writer.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fos.flush()
                fos.close()
            }

        } else {
            val out = ByteArrayOutputStream()
            val en = AnimatedGifEncoder()
            en.sample = 10
            en.start(out)
            en.repeat = 0
            // Example: speed 200 gives a delay of 20.
            en.delay = speed / 10//播放速度
            // Integer division truncates the aspect ratio. A 64x32 grid gives 2 * 192 = 384 x 192,
            // and 48x32 gives 1 * 192 = 192 x 192.
            en.setSize(((mViewBiding.w.arrayWidthSize / mViewBiding.w.arrayHeightSize) * 192), 192) //指定生成gif的宽高
            (mViewModel.savePhotoProgress as MutableLiveData).postValue(0)
            bitmapList?.forEach {
                // With filtering off, scaling keeps hard cell edges instead of blending
                // neighbouring colours.
                val tempBitmap = Bitmap.createScaledBitmap(
                    it,
                    (mViewBiding.w.arrayWidthSize / mViewBiding.w.arrayHeightSize) * 192, 192, false
                )
                en.addFrame(
                    tempBitmap
                )
                val value = (mViewModel.savePhotoProgress.value ?: 0) + 1
                mViewModel.savePhotoProgress.postValue(value)
            }
            // The GIF is built in memory first and only written to the file once encoding is done.
            en.finish()

            try {
                val outputStream = FileOutputStream(picturePath)
                System.currentTimeMillis()
                out.writeTo(outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                out.flush()
                out.close()
            }
        }
    }

    /*
*
* 选择图片
* */
    private fun selectImage(requestCode: Int) {
        // Only one image is picked, and only the first result is used.
        GYPhotoPicker.withMulti(RedBookPresenter()).apply {
            setSelectionMode(1)
            (this.selectConfig as MultiSelectConfig).columnCount = 4
            mimeTypes(MimeType.ofImage())
            (this.selectConfig as MultiSelectConfig).setShowCamera(true)
            setEnableImage(true)
            (this.selectConfig as MultiSelectConfig).setSinglePickAutoComplete(false)
            (this.selectConfig as MultiSelectConfig).isShowOriginalCheckBox = false  // 是否显示原图复选框
            (this.selectConfig as MultiSelectConfig).isDefaultOriginal = false
            (this.selectConfig as MultiSelectConfig).selectMode = 0  // 图片单多选模式
            pick(this@GraffitiActivity, { result ->
                if (!result.isNullOrEmpty()) {
                    // The request code also tells importBitmap how to fit the image: stretch,
                    // equal or tile.
                    if (requestCode == REQUEST_CODE_STRETCH) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.w.importBitmap(bitmap, REQUEST_CODE_STRETCH)
                    } else if (requestCode == REQUEST_CODE_EQUAL) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.w.importBitmap(bitmap, REQUEST_CODE_EQUAL)
                    } else if (requestCode == REQUEST_CODE_TILE) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.w.importBitmap(bitmap, REQUEST_CODE_TILE)
                    }
                }
            })
        }
    }

    /*
    *
    * 发送到设备
    * */
    private fun sendDevice() {
        // lifecycleScope cancels the task if the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                sendDeviceTask(this@GraffitiActivity)
            }
        }
    }

    fun showCopy2FrameDialog(layerPosition: Int) {
        copyFrameAdapter.setOnItemClickListener { adapter, view, position ->
            val layer = previewAdapter.getItem(layerPosition)
            if (layer != null) {
                layer.check = false
                // A frame holds at most 10 layers. A full target frame gets a toast and nothing is
                // copied.
                if (mViewModel.frameList[position].layers.size < 10) {
                    // Copying into the current frame goes through copyLayer so the editor stays in
                    // step.
                    if (position == mViewModel.currentFramePosition) {
                        //当前页
                        copyLayer(layerPosition)
                    } else {
                        //其他页
                        val layers = ArrayList<GraffitiPreviewBean>()
                        layers.addAll(mViewModel.frameList[position].layers)
                        // The target frame's existing layers are unchecked, so only the appended
                        // copy can be checked.
                        layers.forEach {
                            it.check = false
                        }
                        // A copy is appended so the two frames never share one layer object.
                        layers.add(layer.copy())
                        // The frame's list is replaced rather than changed in place.
                        mViewModel.frameList[position].layers = ArrayList()
                        mViewModel.frameList[position].layers = layers
                    }
                    toast(resources.getString(R.string.copy_success))
                } else {
                    toast(resources.getString(R.string.add_up_10_layers))
                }
            }
            // The frame picker closes after any click, whether or not the copy happened.
            mViewBiding.k2.visibility = View.GONE
            mViewBiding.p1.visibility = View.GONE
        }
        copyFrameAdapter.submitList(mViewModel.frameList)
        mViewBiding.k2.visibility = View.VISIBLE
        mViewBiding.p1.visibility = View.VISIBLE
    }
}
