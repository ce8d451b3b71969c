/*
 * Shows a dialog for importing a picked picture or GIF as frames of a graffiti animation grid.
 * Tapping stretch, equal or tile records the scaling mode, checks the storage permission and opens
 * a single-image picker. The picked file is decoded off the main thread, and each bitmap is
 * sampled into a grid-sized colour map by transformBitmapToFrame. The frames are then handed to
 * the listener on the main thread before the dialog dismisses itself. Grid size, frame budget and
 * insert position come from the arguments bundle that getInstance fills.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.gif.GifDecoder
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.databinding.GraffitiDialogImportImageBinding
import com.tornerex.diantu.ui.graffiti.tools.createBitmapLayer
import com.tornerex.diantu.ui.graffiti.tools.mapOfColor
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.presenter.RedBookPresenter
import com.tornerex.library.commondialog.HisignDialog
import java.io.FileInputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.ImagePicker

class GraffitiImageImportDialogFragment : DialogFragment() {
    /**
     * Falls back to Int.MAX_VALUE only when no arguments bundle exists; with a bundle that lacks
     * the key, getInt yields 0.
     */
    private val mImportPosition by lazy { arguments?.getInt(IMPORT_POSITION) ?: Int.MAX_VALUE }
    private var mViewBinding: GraffitiDialogImportImageBinding? = null
    /**
     * Holds the last tapped scaling mode; transformBitmapToFrame reads it later, so it must be set
     * before selectImage runs.
     */
    private var mImportType = STRETCH
    /**
     * Set only by getInstance and kept outside the arguments bundle; when it is null the import
     * still finishes and dismisses without reporting.
     */
    private var mListener: IGraffitiImageImportCallback? = null

    private fun initView() {
        mViewBinding?.tvStretch?.setOnClickListener {
            onStretchClick(
                it
            )
        }
        mViewBinding?.tvEqual?.setOnClickListener {
            onEqualClick(
                it
            )
        }
        mViewBinding?.tvTile?.setOnClickListener {
            onTileClick(
                it
            )
        }
        mViewBinding?.tvCancel?.setOnClickListener {
            onDismissClick(
                it
            )
        }
    }

    private fun onStretchClick(view: View) {
        mImportType = STRETCH
        selectImage()
    }

    private fun onEqualClick(view: View) {
        mImportType = EQUAL
        selectImage()
    }

    private fun onTileClick(view: View) {
        mImportType = TILE
        selectImage()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Opens the picker straight away without rechecking the permission; the picker start call in
     * showSelectImage runs whatever the grant state is.
     */
    private fun onTipsDialogAccepted(dialog: HisignDialog, which: Int) {
        showSelectImage()
    }

    /**
     * Does nothing, so the import dialog stays open and the user can tap a mode again.
     */
    private fun onTipsDialogCancelled(dialog: HisignDialog, which: Int) {
    }

    private fun selectImage() {
        // From Android 13 (TIRAMISU) reading images uses READ_MEDIA_IMAGES; older releases check
        // WRITE_EXTERNAL_STORAGE instead.
        val permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showTipsDialog()
        } else {
            showSelectImage()
        }
    }

    private fun showSelectImage() {
        // Configured for one image in single-select mode, so only the first returned item is used;
        // an empty result returns without importing or dismissing.
        val imagePicker = ImagePicker.create(RedBookPresenter())
        imagePicker.setMaxCount(1)
        imagePicker.showCamera()
        imagePicker.setMimeType(MimeType.ofImage())
        imagePicker.setCountable(true)
        imagePicker.setPreviewEnabled(true)
        imagePicker.setOriginalEnabled(false)
        (imagePicker.config as MultiSelectConfig).setShowOriginalCheckBox(false) //是否显示原图按钮
        (imagePicker.config as MultiSelectConfig).setDefaultOriginal(false) //是否默认选择原图
        (imagePicker.config as MultiSelectConfig).setSelectMode(0) //单选多选模式
        imagePicker.start(requireActivity()) { obj ->
            val selectImage = obj.firstOrNull() ?: return@start
            // Runs in the fragment's lifecycle scope, so the decode is cancelled if the fragment
            // is destroyed before it finishes.
            lifecycleScope.launch {
                if (selectImage.isGif()) {
                    importGif(selectImage)
                } else {
                    importImage(selectImage)
                }
            }
        }
    }

    private fun showTipsDialog() {
        val descriptionDialogBuilder =
            HisignDialog.MessageDialogBuilder(requireContext()).setMessage(
                R.string.storage_permission_rational
            )
        descriptionDialogBuilder.addAction(
            R.string.cancel
        ) { dialog, which ->
            onTipsDialogCancelled(
                dialog,
                which
            )
        }
        descriptionDialogBuilder.addAction(
            R.string.go_settings
        ) { dialog, which ->
            onTipsDialogAccepted(
                dialog,
                which
            )
        }
        descriptionDialogBuilder.show()
    }

    private suspend fun importGif(item: ImageItem) {
        // Reads the GIF from the picked path on the IO dispatcher and converts each kept frame
        // with the current import mode.
        val callbackEntity = withContext(Dispatchers.IO) {
            val gifDecoder = GifDecoder()
            FileInputStream(item.path).use { gifDecoder.read(it) }
            val length = gifDecoder.getFrameCount()
            // The playback time comes from the delay of frame 0 only, e.g. 100 ms gives
            // totalSeconds 0.1.
            val totalDelay = gifDecoder.getDelay(0)
            // Caps the total at 60 frames counting those already present, e.g. a 50-frame GIF with
            // 20 existing frames decodes min(50, 40) = 40 frames.
            val end =
                min(length, 60 - (arguments?.getInt(CURRENT_FRAME_COUNT) ?: 0)) // 计算需要解码的帧数
            val array = ArrayList<GraffitiAnimationEntity>()
            // Loops over frames 0 to end - 1; when end is 0 the list stays empty.
            for (i in 0..end - 1) {
                val frame = gifDecoder.getFrame(i)
                val bitmap = transformBitmapToFrame(frame)
                array.add(bitmap)
            }
            val totalSeconds = totalDelay / 1000.0
            // Tagged "gif" and carries the decoded frame count and the duration, unlike the
            // single-image result below.
            GraffitiImageImportCallbackEntity(
                array,
                "gif",
                mImportPosition,
                end,
                totalSeconds
            )
        }
        withContext(Dispatchers.Main) {
            deliverImportResult(callbackEntity)
        }
    }

    private suspend fun importImage(item: ImageItem) {
        // A still image becomes a one-frame list tagged "png", with null frame count and duration.
        val animation = withContext(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeFile(item.path) ?: return@withContext null
            val animation = transformBitmapToFrame(bitmap)
            val arrayList = arrayListOf(animation)
            GraffitiImageImportCallbackEntity(
                arrayList,
                "png",
                mImportPosition,
                null,
                null
            )
        } ?: return
        withContext(Dispatchers.Main) {
            deliverImportResult(animation)
        }
    }

    /**
     * Must run on the main thread because it calls the listener and dismisses the dialog; both
     * import paths switch to Dispatchers.Main before calling it.
     */
    private fun deliverImportResult(result: GraffitiImageImportCallbackEntity) {
        if (mListener != null) {
            mListener!!.onImportImageCallback(result)
        }
        dismiss()
    }

    // 进行图形处理
    // 根据不同的 mImportType 处理图像
    private suspend fun transformBitmapToFrame(bitmap: Bitmap): GraffitiAnimationEntity {
        // The 72 by 24 defaults apply only when there is no arguments bundle at all.
        val arrayWidthSize = arguments?.getInt(WIDTH) ?: 72
        val arrayHeightSize = arguments?.getInt(HEIGHT) ?: 24
        return withContext(Dispatchers.IO) {
            // Starts from a blank grid map; the tile branches write into this map cell by cell, so
            // cells they skip keep its starting values.
            var result = mapOfColor(arrayWidthSize, arrayHeightSize)
            // Aspect ratios are compared as integer quotients, e.g. a 100x30 image gives 3 and
            // 72/24 gives 3, so it takes this full-grid path even in equal or tile mode.
            if (mImportType == STRETCH || bitmap.width / bitmap.height == arrayWidthSize / arrayHeightSize) {
                // 拉伸模式或宽高比相等时，直接铺满
                result = createBitmapLayer(
                    bitmap,
                    arrayWidthSize,
                    0,
                    0,
                    arrayHeightSize,
                    (bitmap.width.toDouble() / arrayWidthSize / 2).toInt(),
                    (bitmap.height.toDouble() / arrayHeightSize / 2).toInt()
                )
            } else if (mImportType == EQUAL) {
                // 如果宽高比不相等，则等比例裁剪
                if (bitmap.width / bitmap.height > arrayWidthSize / arrayHeightSize) {
                    // 以宽度为基准，裁剪高度
                    val cropHeight = (arrayWidthSize / (bitmap.width.toDouble() / bitmap.height)).toInt()
                    // Worked case: a 400x100 image on a 72x24 grid has 4 > 3, so cropHeight is (72
                    // / 4.0).toInt() = 18 and cropTop is (24 - 18) / 2 = 3, centring the picture
                    // vertically.
                    val cropTop = (arrayHeightSize - cropHeight) / 2
                    result = createBitmapLayer(
                        bitmap,
                        arrayWidthSize,
                        0,
                        cropTop,
                        cropHeight,
                        (bitmap.width.toDouble() / arrayWidthSize / 2).toInt(),
                        (bitmap.height.toDouble() / cropHeight / 2).toInt()
                    )
                } else {
                    // 以高度为基准，裁剪宽度
                    val cropWidth = (bitmap.width.toDouble() / bitmap.height * arrayHeightSize).toInt()
                    // Worked case: a 100x200 image gives cropWidth (0.5 * 24).toInt() = 12 and
                    // cropLeft (72 - 12) / 2 = 30, centring a 12-column strip.
                    val cropLeft = (arrayWidthSize - cropWidth) / 2
                    result = createBitmapLayer(
                        bitmap,
                        cropWidth,
                        cropLeft,
                        0,
                        arrayHeightSize,
                        (bitmap.width.toDouble() / cropWidth / 2).toInt(),
                        (bitmap.height.toDouble() / arrayHeightSize / 2).toInt()
                    )
                }
            } else if (mImportType == TILE) {
                // 如果宽高比不相等，则平铺裁剪
                if (bitmap.width / bitmap.height < arrayWidthSize / arrayHeightSize) {
                    // 以高度为基准，横向重复平铺
                    val cropWidth = (bitmap.width.toDouble() / bitmap.height * arrayHeightSize).toInt()
                    // The half-step offsets make sampling hit the centre of each source block,
                    // e.g. 100 px across 24 columns gives an offset of (100 / 24.0 / 2).toInt() =
                    // 2.
                    val cropX0 = (bitmap.width / cropWidth.toDouble() / 2).toInt()
                    val cropY0 = (bitmap.height / arrayHeightSize.toDouble() / 2).toInt()
                    // Every one of the width x height cells is written here, so no cell keeps its
                    // starting value in this branch.
                    for (i in 0..< arrayWidthSize) {
                        for (j in 0..< arrayHeightSize) {
                            var cropI = i
                            // Columns before cropWidth map one to one; later columns wrap with
                            // modulo, so a 100x100 image (cropWidth 24) repeats its 24 columns
                            // three times across 72.
                            if (i < cropWidth) {

                            } else if (i == cropWidth) {
                                cropI = 0
                            } else {
                                cropI %= cropWidth
                            }
                            // The largest sample stays inside the bitmap, e.g. for cropI 23 it is
                            // 2 + (100 / 24.0 * 23).toInt() = 97, below width 100.
                            val cellColor =  bitmap.getPixel(
                                cropX0 + (bitmap.width / cropWidth.toDouble() * cropI).toInt(),
                                cropY0 + (bitmap.height / arrayHeightSize.toDouble() * j).toInt()
                            )
                            // Cells are keyed by the string "x,y", column first, matching the keys
                            // used in the other tile branch.
                            val keyX = i.toString() + ","
                            // Shifting and masking keeps only the red, green and blue bytes, so
                            // Color.rgb rebuilds a fully opaque colour and any transparency in the
                            // source is dropped.
                            val redC = Integer.parseInt(( cellColor shr 16 and 0xFF ).toString(), 10)
                            val greenC =  Integer.parseInt(( cellColor shr 8 and 0xFF ).toString(), 10)
                            val blueC = Integer.parseInt((cellColor and 0xFF).toString(), 10)
                            val rgbC =  Color.rgb(redC, greenC, blueC)
                            result[keyX + j] = rgbC
                        }
                    }
                } else {
                    // 以宽度为基准，裁剪高度
                    val cropHeight = (arrayWidthSize / (bitmap.width.toDouble() / bitmap.height)).toInt()
                    // Same centring as the equal branch, e.g. 400x100 gives 18 rows starting at
                    // row 3.
                    val cropTop = (arrayHeightSize - cropHeight) / 2
                    val cropX0 = (bitmap.width.toDouble() / arrayWidthSize / 2).toInt()
                    val cropY0 =( bitmap.height.toDouble() / cropHeight.toDouble() / 2).toInt()
                    // Only rows cropTop to cropTop + cropHeight - 1 are written, so in the 400x100
                    // example rows 0 to 2 and 21 to 23 keep the blank grid's values.
                    for (i in 0..< arrayWidthSize) {
                        for (j in 0..< cropHeight) {
                            val cellColor = bitmap.getPixel(
                                ((bitmap.width / arrayWidthSize.toDouble()) * i).toInt() + cropX0,
                                (bitmap.height / cropHeight.toDouble() * j).toInt() + cropY0
                            )
                            val redC = Integer.parseInt(( cellColor shr 16 and 0xFF ).toString(), 10)
                            val greenC = Integer.parseInt(( cellColor shr 8 and 0xFF ).toString(), 10)
                            val blueC = Integer.parseInt((cellColor and 0xFF).toString(), 10)
                            val rgbC =  Color.rgb(redC, greenC, blueC)
                            result[i.toString() + "," + (j + cropTop)] = rgbC
                        }
                    }
                }
            }
            // Wraps the filled colour map into one frame of the grid's width and height.
            GraffitiAnimationEntity.createLayerFrame(arrayWidthSize, arrayHeightSize, result)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field because initView reaches the buttons through it after the
        // view is created.
        mViewBinding = GraffitiDialogImportImageBinding.inflate(inflater, container, false)
        return mViewBinding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, after super.onStart, because the dialog window exists by then; the
        // dialog spans the screen width, is centred, and has a transparent background so the
        // layout draws its own frame.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after inflation, so mViewBinding is non-null when initView runs.
        initView()
        initData()
    }

    private fun initData() {}

    private fun showLoading() {}

    private fun hideLoading() {}

    /**
     * Implemented by the host to receive the frames, tag, insert position, frame count and
     * duration of a finished import.
     */
    interface IGraffitiImageImportCallback {
        fun onImportImageCallback(callbackEntity: GraffitiImageImportCallbackEntity)
    }

    companion object {
        private const val TAG = "GraffitiImageImportDialogFragment"
        private const val IMPORT_POSITION = "import_position"
        private const val CURRENT_FRAME_COUNT = "current_frame_count"
        private const val STRETCH = "stretch"
        private const val EQUAL = "equal"
        private const val TILE = "tile"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"

        /**
         * currentFrameCount limits how many GIF frames are kept against the 60-frame cap; width
         * and height set the grid that each frame is sampled into.
         */
        fun getInstance(
            importPosition: Int,
            currentFrameCount: Int,
            width : Int,
            height : Int,
            listener: IGraffitiImageImportCallback
        ): DialogFragment {
            val dialog = GraffitiImageImportDialogFragment()
            val bundle = Bundle()
            bundle.putInt(IMPORT_POSITION, importPosition)
            bundle.putInt(CURRENT_FRAME_COUNT, currentFrameCount)
            bundle.putInt(WIDTH, width)
            bundle.putInt(HEIGHT, height)
            dialog.arguments = bundle
            // The listener is assigned directly on the instance rather than through the arguments
            // bundle, since the bundle holds only the integer values above.
            dialog.mListener = listener
            return dialog
        }
    }
}
