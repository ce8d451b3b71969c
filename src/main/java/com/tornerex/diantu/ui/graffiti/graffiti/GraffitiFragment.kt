package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import com.tornerex.diantu.ui.graffiti.tools.createCurrentFrameTemplatePreview
import java.io.File
import com.tornerex.diantu.databinding.FragmentGraffitiBinding
import com.tornerex.diantu.databinding.LayoutGraffitiStickersBinding
import com.tornerex.diantu.databinding.LayoutGraffitiTextTemplateBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import com.tornerex.diantu.ui.graffiti.color.ColorPickerActivity
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerOperationDialog
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiTextInputDialogFragment
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiFigureModeDialog
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiMirrorModeDialog
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiPaintGradientDialog
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiPaintModeDialog
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiPanSizeDialog
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import com.tornerex.diantu.data.bean.response.StickersResponse
import com.tornerex.diantu.ui.graffiti.animation.stickersPreviewItems
import com.tornerex.diantu.ui.graffiti.tools.createCurrentFrameStickerPreview

/**
 * Draws one frame of the animation that GraffitiAnimationActivity edits. It shares the activity's
 * GraffitiAnimationViewModel (frame list, current frame, text state); the helpers in this package
 * (GraffitiInitDataAction, FrameClickAction, Save2AnimationWork, GraffitiFragmentLayerListener...)
 * work on its views and lists.
 */
class GraffitiFragment : BaseFragment<FragmentGraffitiBinding>() {
    val mViewModel: GraffitiAnimationViewModel by createViewModelLazy(
        GraffitiAnimationViewModel::class,
        ViewModelStoreProducer { requireActivity() }
    )
    lateinit var previewAdapter: GraffitiPreviewAdapter
    lateinit var animFrameAdapter: GraffitiFrameAdapter
    lateinit var copyFrameAdapter: GraffitiCopyFrameAdapter
    var clickTime: Long = 0
    var animDuration: Long = 100
    lateinit var anim: ValueAnimator
    /** The templates placed on the canvas (mViewModel.templatePreviewList). */
    val textTemplateSelectorAdapter = GraffitiTextTemplateSelectorAdapter()
    /** The sticker and template panels included in fragment_graffiti. */
    val stickersBiding: LayoutGraffitiStickersBinding get() = mViewBiding.includeLayoutGraffitiStickers
    val textTemplateDataBiding: LayoutGraffitiTextTemplateBinding get() = mViewBiding.includeLayoutGraffitiTextTemplate

    /** Canvas size and finished frames handed back to GraffitiAnimationActivity. */
    val arrayWidth: Int get() = mViewBiding.pixelGraffitiView1.arrayWidthSize
    val arrayHeight: Int get() = mViewBiding.pixelGraffitiView1.arrayHeightSize
    var finalList: MutableList<Bitmap> = ArrayList()

    private val animatorConfig = arrayListOf(
        arrayListOf(-44f, -56f, 0.3f),
        arrayListOf(48f, -72f, 0.3f),
        arrayListOf(-48f, -68f, 0.3f),
        arrayListOf(64f, -4f, 0.3f),
        arrayListOf(-80f, -4f, 0.3f),
        arrayListOf(60f, -52f, 0.3f),
    )

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentGraffitiBinding {
        return FragmentGraffitiBinding.inflate(inflater, container, b)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.pixelGraffitiView1.setOnViewUpdateListener(GraffitiPixelViewListener(this))
        val layerList = mViewBiding.rvGraffitiViewPreview
        layerList.layoutManager = LinearLayoutManager(requireContext())
        previewAdapter = GraffitiPreviewAdapter()
        layerList.adapter = previewAdapter
        // Selecting a layer checks only that layer in the preview list
        previewAdapter.setOnItemClickListener { _, _, position ->
            mViewBiding.pixelGraffitiView1.clickLayer(position)
            val items = previewAdapter.items
            for (item in items) {
                item.isCheck = false
            }
            items[position].isCheck = true
            previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
        }
        previewAdapter.setOnItemLongClickListener { _, _, position ->
            GraffitiLayerOperationDialog(
                requireActivity(),
                position,
                previewAdapter.itemCount,
                previewAdapter.getItem(position)?.isVisiable,
                true,
                GraffitiFragmentLayerListener(this, layerList)
            ).show()
            true
        }
        // The add-layer view puts a blank layer on top, as the older editor's add handler does
        // (GraffitiActivity.onAddFrameClick).
        mViewBiding.addLayerView.setOnClickListener {
            val canvas = mViewBiding.pixelGraffitiView1
            addLayer(GraffitiPreviewBean(canvas.mapOfColor(canvas.arrayWidthSize, canvas.arrayHeightSize), canvas.arrayWidthSize, canvas.arrayHeightSize, 1.0))
        }

        val frameList = mViewBiding.rvFrame
        frameList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        animFrameAdapter = GraffitiFrameAdapter()
        animFrameAdapter.setOnItemClickListener { _, _, position ->
            FrameClickAction(this, position, frameList).invokeAction()
        }
        frameList.adapter = animFrameAdapter

        val copyFrameList = mViewBiding.rvAllFrame
        copyFrameList.layoutManager = LinearLayoutManager(requireContext())
        copyFrameAdapter = GraffitiCopyFrameAdapter()
        copyFrameList.adapter = copyFrameAdapter
        initTools()
        initStickerList()
        initTemplates()
    }

    /** ColorPickerActivity's colour becomes the pen's colour. */
    private val chooseColor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            mViewBiding.pixelGraffitiView1.setColor(data.getIntExtra("color", 0))
        }
    }

    /**
     * The tool row: pen, eraser, fill, shapes and mirror switch the canvas's draw mode and open
     * their option dialog; the gradient dialog sets the gradient a gradient fill uses; the text
     * tool asks for a text; the eyedropper takes the colour of the tapped cell; the swatch opens
     * the colour picker.
     */
    private fun initTools() {
        val canvas = mViewBiding.pixelGraffitiView1
        val root = mViewBiding.root
        val eyedropper = root.findViewById<CheckBox>(R.id.cb_eyedropper)
        val swatch = root.findViewById<View>(R.id.iv_current_color)
        val toolOf = mapOf(
            canvas.PAN_MODE to root.findViewById<View>(R.id.iv_pan),
            canvas.ERASER_MODE to root.findViewById<View>(R.id.iv_eraser),
            canvas.PAINT_MODE to root.findViewById<View>(R.id.iv_paint),
            canvas.FIGURE_MODE to root.findViewById<View>(R.id.iv_figure),
            canvas.MIRROR_MODE to root.findViewById<View>(R.id.iv_mirror),
        )
        // The tool of the canvas's draw mode is shown selected.
        canvas.setOnDrawModeChangeListener(object : PixelGraffitiView.OnDrawModeChangeListener {
            override fun onDrawModeChange(drawMode: Int) {
                toolOf.forEach { (mode, tool) -> tool.isSelected = mode == drawMode }
            }
        })
        fun mode(drawMode: Int) {
            canvas.setDrawMode(drawMode)
            eyedropper.isChecked = false
        }
        root.findViewById<View>(R.id.iv_pan).setOnClickListener {
            mode(canvas.PAN_MODE)
            GraffitiPanSizeDialog(requireContext(), getString(R.string.graffiti_tool_pen_size), object : GraffitiPanSizeDialog.OnDialogCancelClickListener {
                override fun onDialogCancelClick(panSize: Int) { canvas.panSize = panSize }
            }).show()
        }
        root.findViewById<View>(R.id.iv_eraser).setOnClickListener {
            mode(canvas.ERASER_MODE)
            GraffitiPanSizeDialog(requireContext(), getString(R.string.graffiti_tool_eraser_size), object : GraffitiPanSizeDialog.OnDialogCancelClickListener {
                override fun onDialogCancelClick(panSize: Int) { canvas.eraserSize = panSize }
            }).show()
        }
        root.findViewById<View>(R.id.iv_paint).setOnClickListener {
            mode(canvas.PAINT_MODE)
            GraffitiPaintModeDialog(requireContext(), object : GraffitiPaintModeDialog.OnPaintModeClickListener {
                override fun onPaintModeClick(mode: Int) { canvas.paintType = mode - 1 }
            }).show()
        }
        root.findViewById<View>(R.id.iv_figure).setOnClickListener {
            mode(canvas.FIGURE_MODE)
            GraffitiFigureModeDialog(requireContext(), object : GraffitiFigureModeDialog.OnFigureCancelClickListener {
                override fun onFigureCancelClick(figureType: Int) { canvas.figureType = figureType }
            }).show()
        }
        root.findViewById<View>(R.id.iv_mirror).setOnClickListener {
            mode(canvas.MIRROR_MODE)
            GraffitiMirrorModeDialog(requireContext(), object : GraffitiMirrorModeDialog.OnMirrorCancelClickListener {
                override fun onMirrorCancelClick(mirrorType: Int) { canvas.mirrorDirection = mirrorType }
            }).show()
        }
        root.findViewById<View>(R.id.iv_gradient_color).setOnClickListener {
            GraffitiPaintGradientDialog(requireContext(), object : GraffitiPaintGradientDialog.OnPaintGradientCancelClickListener {
                override fun paintGradientCancelClick(gradientType: Int, gradientDirection: Int, startColor: Int, endColor: Int) {
                    canvas.gradientType = gradientType
                    canvas.gradientDirection = gradientDirection
                    canvas.gradientStartColor = startColor
                    canvas.gradientEndColor = endColor
                }
            }).show()
        }
        // The text tool: the typed text is drawn into the canvas's text layer, in text mode.
        val textInput = object : GraffitiTextInputDialogFragment.ITextInputListener {
            override fun onInputTextChange(text: String) {
                canvas.isTextMode = true
                canvas.generateBitmap(text, canvas.fontSize.toFloat(), canvas.fontColor)
                canvas.invalidate()
            }
        }
        // A text dialog the system restored with this fragment sends to this canvas again.
        (childFragmentManager.findFragmentByTag("GraffitiTextInputDialogFragment") as? GraffitiTextInputDialogFragment)?.iSpeechTextInputListener = textInput
        root.findViewById<View>(R.id.iv_text).setOnClickListener {
            GraffitiTextInputDialogFragment.getInstance(canvas.currentText, textInput).show(childFragmentManager, "GraffitiTextInputDialogFragment")
        }
        eyedropper.setOnCheckedChangeListener { _, checked -> canvas.isEyedropperTyoe = checked }
        canvas.setOnCurrentColorChangeListener(object : PixelGraffitiView.OnCurrentColorChangeListener {
            override fun onCurrentColorChange(color: Int) {
                swatch.setBackgroundColor(color)
            }
        })
        swatch.setOnClickListener {
            chooseColor.launch(Intent(requireContext(), ColorPickerActivity::class.java).putExtra("currentColor", canvas.currentColor))
        }
    }

    override fun initData() {
        GraffitiInitDataAction(this).run()
    }

    /**
     * Back key from GraffitiAnimationActivity: the frame is saved into the animation and the
     * fragment closes itself.
     */
    fun onKeyDown(): Boolean {
        lifecycleScope.launch {
            save2AnimationWork()
        }
        return true
    }

    /**
     * A new frame has a single layer at scale 1.0 and the flag false.
     */
    fun createNewFrame(): GraffitiAnimationEntity {
        val view = mViewBiding.pixelGraffitiView1
        return GraffitiAnimationEntity(
            listOf(
                GraffitiPreviewBean(
                    view.mapOfColor(view.arrayWidthSize, view.arrayHeightSize),
                    view.arrayWidthSize,
                    view.arrayHeightSize,
                    1.0
                )
            ),
            view.mapOfColor(view.arrayWidthSize, view.arrayHeightSize),
            view.arrayWidthSize,
            view.arrayHeightSize,
            false
        )
    }

    /**
     * Layers are capped at 10; the newest layer becomes the selected one on both sides.
     */
    fun addLayer(layout: GraffitiPreviewBean) {
        if (previewAdapter.itemCount < 10) {
            previewAdapter.add(layout)
            mViewBiding.pixelGraffitiView1.addLayer(layout)
            val items = previewAdapter.items
            for (index in items.indices) {
                if (index == items.size - 1) {
                    items[index].isCheck = true
                    mViewBiding.pixelGraffitiView1.clickLayer(index)
                } else {
                    items[index].isCheck = false
                }
            }
            previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
            previewAdapter.submitList(items)
        }
    }

    fun copyLayer(position: Int) {
        mViewBiding.pixelGraffitiView1.copyLayer(position)
        previewAdapter.getItem(position)?.let {
            it.isCheck = false
            previewAdapter.add(position, it.copy())
        }
    }

    /**
     * Lets the user pick a frame to copy the layer at layerPosition into.
     */
    fun showCopy2FrameDialog(layerPosition: Int) {
        copyFrameAdapter.setOnItemClickListener { _, _, position ->
            val layer = previewAdapter.getItem(layerPosition)
            if (layer != null) {
                layer.isCheck = false
                // A frame holds at most 10 layers.
                if (mViewModel.frameList[position].layers.size < 10) {
                    if (position == mViewModel.currentFramePosition) {
                        //当前页
                        copyLayer(layerPosition)
                    } else {
                        //其他页
                        val layers = ArrayList<GraffitiPreviewBean>()
                        layers.addAll(mViewModel.frameList[position].layers)
                        layers.forEach {
                            it.isCheck = false
                        }
                        layers.add(layer.deepCopy())
                        mViewModel.frameList[position].layers = layers
                        // The frame's thumbnail shows its layers with the copied one.
                        mViewModel.frameList[position].preview = mViewModel.frameList[position].createPreview()
                        animFrameAdapter.notifyItemChanged(position)
                    }
                    resources.getString(R.string.copy_success).toast()
                } else {
                    resources.getString(R.string.add_up_10_layers).toast()
                }
            }
            mViewBiding.view19.visibility = View.GONE
            mViewBiding.rvAllFrame.visibility = View.GONE
        }
        // The frames only: the strip's last entry is its add slot.
        copyFrameAdapter.submitList(mViewModel.frameList.dropLast(1))
        mViewBiding.view19.visibility = View.VISIBLE
        mViewBiding.rvAllFrame.visibility = View.VISIBLE
    }

    fun horizontalFlipLayer(position: Int) {
        mViewBiding.pixelGraffitiView1.horizontalFlipLayer(position)
    }

    fun verticalFlipLayer(position: Int) {
        mViewBiding.pixelGraffitiView1.verticalFlipLayer(position)
    }

    /**
     * Snapshots the canvas into the selected frame: layers, a flattened colour preview and the
     * text layer.
     */
    fun saveCurrentFrame() {
        val view = mViewBiding.pixelGraffitiView1
        val entity = mViewModel.frameList[mViewModel.currentFramePosition]
        entity.layers = view.layerList
        entity.isEmpty = false
        val map = view.mapOfColor(view.arrayWidthSize, view.arrayHeightSize)
        val bitmap = Bitmap.createBitmap(view.arrayWidthSize, view.arrayHeightSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (i in 0 until view.arrayWidthSize) {
            for (j in 0 until view.arrayHeightSize) {
                paint.color = Color.TRANSPARENT
                canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
            }
        }
        for (k in 0 until view.layerList.size) {
            if (view.layerList[k].isVisiable) {
                for (i in 0 until view.arrayWidthSize) {
                    for (j in 0 until view.arrayHeightSize) {
                        if (view.layerList[k].layer["$i,$j"] != 0) {
                            paint.color = view.layerList[k].layer["$i,$j"] ?: 0
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
            }
        }
        for (i in 0 until view.arrayWidthSize) {
            for (j in 0 until view.arrayHeightSize) {
                map["$i,$j"] = bitmap.getPixel(i, j)
            }
        }
        entity.preview = map
        entity.textPreview = view.textLayerArray
        mViewModel.frameList[mViewModel.currentFramePosition] = entity
        mViewModel.frameList.forEach {
            it.textPreview = view.textLayerArray
        }
        animFrameAdapter.notifyItemRangeChanged(0, mViewModel.frameList.size)
    }

    /**
     * Rebuilds the canvas and layer preview for the frame at position.
     */
    fun refreshFrame(position: Int) {
        mViewBiding.pixelGraffitiView1.layerList = ArrayList()
        previewAdapter.submitList(ArrayList())
        val currentFrame = mViewModel.frameList[position]
        if (currentFrame.layers.isNotEmpty()) {
            for (item in currentFrame.layers) {
                item.isCheck = false
                // A copy is added so that edits on the canvas do not change the frame's layers.
                addLayer(item.copy())
            }
        }
        mViewBiding.textView6.text =
            resources.getString(R.string.timeline) + (position + 1) + resources.getString(R.string.page)
        mViewBiding.pixelGraffitiView1.invalidate()
        previewAdapter.items.forEachIndexed { index, it ->
            if (index == previewAdapter.items.lastIndex) {
                it.isCheck = true
                mViewBiding.pixelGraffitiView1.clickLayer(index)
            } else {
                it.isCheck = false
            }
        }
        previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
        mViewBiding.pixelGraffitiView1.startFrameChangedAnim()
        refreshLayerPreviews(position)
    }

    /**
     * Closes the text editor and draws the text into the picture.
     */
    fun textEditFinish() {
        mViewBiding.llText.visibility = View.GONE
        mViewBiding.view19.visibility = View.GONE
        mViewBiding.pixelGraffitiView1.isTextMode = false
        mViewBiding.pixelGraffitiView1.gifOrPng = 1
        mViewBiding.pixelGraffitiView1.invalidate()
    }

    /**
     * Closes the text editor without drawing the text into the picture.
     */
    fun textEditCancel() {
        mViewBiding.llText.visibility = View.GONE
        mViewBiding.view19.visibility = View.GONE
        mViewBiding.pixelGraffitiView1.isTextMode = false
        mViewBiding.pixelGraffitiView1.invalidate()
    }

    /**
     * Deletes the sticker at currentStickersPreviewPosition. Its bounds are zeroed on both the
     * view model and the canvas, then the canvas redraws and the frame is saved.
     */
    fun deleteStickers() {
        mViewModel.stickersPreviewList.removeAt(mViewModel.currentStickersPreviewPosition)
        mViewModel.stickersMinX = 0
        mViewModel.stickersMinY = 0
        mViewModel.stickersMaxX = 0
        mViewModel.stickersMaxY = 0
        mViewModel.stickersDX = 0
        mViewModel.stickersDY = 0
        val view = mViewBiding.pixelGraffitiView1
        view.stickersMinX = 0
        view.stickersMinY = 0
        view.stickersMaxX = 0
        view.stickersMaxY = 0
        view.stickersDX = 0
        view.stickersDY = 0
        stickersBiding.editPanel.visibility = View.GONE
        mViewBiding.view19.visibility = View.GONE
        view.invalidate()
        saveCurrentFrame()
        refreshFrame(mViewModel.currentFramePosition)
    }

    /**
     * The sticker panel: its tool opens the list of stickers (templateImageList); a tap on one
     * downloads its GIF (onStickerItemClick), which addStickers then places on the canvas.
     */
    private fun initStickerList() {
        val list = stickersBiding.rvStickers
        val stickersAddAdapter = StickersAddAdapter()
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.adapter = stickersAddAdapter
        stickersAddAdapter.setOnItemClickListener { adapter, view, position ->
            onStickerItemClick(this, list, adapter, view, position)
        }
        mViewBiding.root.findViewById<View>(R.id.iv_stickers).setOnClickListener {
            list.visibility = View.VISIBLE
            mViewModel.templateImageList(TemplateImageListRequest())
        }
        mViewModel.stickersList.observe(viewLifecycleOwner) { stickersAddAdapter.submitList(it) }
        // the edit panel's finish leaves sticker mode, as the text panel's finish leaves text mode
        stickersBiding.root.findViewById<View>(R.id.tv_stickers_finish).setOnClickListener {
            stickersBiding.editPanel.visibility = View.GONE
            mViewBiding.view19.visibility = View.GONE
            mViewBiding.pixelGraffitiView1.isStickersMode = false
            mViewBiding.pixelGraffitiView1.invalidate()
        }
        mViewModel.stickersDownloadSuccess.observe(viewLifecycleOwner) { addStickers(it) }
    }

    /**
     * The downloaded GIF (Base64) of the sticker being edited becomes its preview items, one a GIF
     * frame (stickersPreviewItems, as a saved work's stickers load), each frame's sticker preview,
     * and the canvas's sticker in sticker mode, framed by its bounds.
     */
    fun addStickers(gifBase64: String) {
        val bean = mViewModel.currentEditingAnimationImgsPreviewBean
        // A reopened editor gets the last download again: a sticker is placed once.
        if (mViewModel.stickersPreviewList.any { it === bean }) return
        // It starts at the frame being edited, as a template added here does (showTemplateAddCoroutine).
        bean.sIdx = mViewModel.currentFramePosition
        mViewModel.stickersBase64Map[bean.ID] = gifBase64
        val images = stickersPreviewItems(mViewModel, bean)
        bean.w = images[0].width
        bean.h = images[0].height
        bean.eIdx = bean.sIdx + images.size
        mViewModel.stickersPreviewList.add(bean)
        mViewModel.currentStickersPreviewPosition = mViewModel.stickersPreviewList.lastIndex
        mViewModel.stickersMinX = bean.x
        mViewModel.stickersMinY = bean.y
        mViewModel.stickersMaxX = bean.x + bean.w
        mViewModel.stickersMaxY = bean.y + bean.h
        mViewModel.stickersDX = bean.w
        mViewModel.stickersDY = bean.h
        val view = mViewBiding.pixelGraffitiView1
        view.stickersMinX = mViewModel.stickersMinX
        view.stickersMinY = mViewModel.stickersMinY
        view.stickersMaxX = mViewModel.stickersMaxX
        view.stickersMaxY = mViewModel.stickersMaxY
        view.stickersDX = mViewModel.stickersDX
        view.stickersDY = mViewModel.stickersDY
        view.isStickersMode = true
        refreshLayerPreviews(mViewModel.currentFramePosition)
        animFrameAdapter.notifyItemRangeChanged(0, animFrameAdapter.itemCount)
    }

    companion object {
        /**
         * A tap on a sticker of the panel checks it and downloads its GIF as the sticker being
         * edited (addStickers places it).
         */
        @JvmStatic
        fun onStickerItemClick(fragment: GraffitiFragment, list: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val items = adapter.items.filterIsInstance<StickersResponse>()
            items.forEach { it.isCheck = false }
            items[position].isCheck = true
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            fragment.mViewModel.currentEditingAnimationImgsPreviewBean =
                AnimationImgsPreviewBean(ID = items[position].id, url = items[position].pic)
            fragment.mViewModel.downloadStickers(items[position].pic)
        }
    }

    /**
     * Opens the edit panel for the placed template at position, in the template panel (templateEditIo closes it again).
     */
    fun showTemplateEdit(item: GraffitiTemplatePreviewBean, position: Int) {
        mViewModel.currentTemplatePreviewPosition = position
        mViewBiding.view19.visibility = View.VISIBLE
        textTemplateDataBiding.templateDataPanel.visibility = View.VISIBLE
        textTemplateDataBiding.layoutTemplateEdit.visibility = View.VISIBLE
    }

    /**
     * The template panel: the template tool opens it and asks the server for the templates of the
     * canvas size; a picked template's file (its coordinateUrl) is downloaded, then
     * showTemplateAddCoroutine renders it with the typed text onto the frames from the current one.
     */
    private fun initTemplates() {
        val templateAdapter = GraffitiTextTemplateAdapter()
        textTemplateDataBiding.rvtemplate.adapter = templateAdapter
        mViewModel.templateList.observe(viewLifecycleOwner) { templateAdapter.submitList(it) }
        mViewBiding.root.findViewById<View>(R.id.cl_template).setOnClickListener {
            mViewBiding.view19.visibility = View.VISIBLE
            textTemplateDataBiding.templateDataMask.visibility = View.VISIBLE
            textTemplateDataBiding.templateDataPanel.visibility = View.VISIBLE
            mViewModel.templateList(TemplateListRequest(high = arrayHeight, wide = arrayWidth))
        }
        templateAdapter.setOnItemClickListener { _, _, position ->
            val template = templateAdapter.getItem(position) ?: return@setOnItemClickListener
            mViewModel.currentTemplate = template
            mViewModel.downloadJson(template.coordinateUrl, File(requireContext().cacheDir, "${template.id}${template.updateTime}.json").path)
        }
        mViewModel.jsonDownloadSuccess.observe(viewLifecycleOwner) { path ->
            // taken once: the view model outlives this view, and a new view must not add it again
            if (path == null) return@observe
            mViewModel.jsonDownloadSuccess.value = null
            val template = mViewModel.currentTemplate.apply { localPath = path }
            lifecycleScope.launch {
                showTemplateAddCoroutine(template.id, template.wide, template.high, template.name, template.coordinateUrl)
            }
        }
        // the edit panel's commit renders the placed template again with the typed text
        textTemplateDataBiding.root.findViewById<View>(R.id.iv_template_commit).setOnClickListener {
            val position = mViewModel.currentTemplatePreviewPosition
            val item = mViewModel.templatePreviewList[position]
            lifecycleScope.launch { templateEditMain(this@GraffitiFragment, item.tId, item, item.w, item.h, item.tN, item.tURL, position) }
        }
        // the panel's finish leaves template mode, as the text panel's finish leaves text mode
        textTemplateDataBiding.root.findViewById<View>(R.id.tv_template_finish).setOnClickListener {
            mViewBiding.view19.visibility = View.GONE
            textTemplateDataBiding.templateDataMask.visibility = View.GONE
            textTemplateDataBiding.templateDataPanel.visibility = View.GONE
            textTemplateDataBiding.layoutTemplateEdit.visibility = View.GONE
            mViewBiding.pixelGraffitiView1.isTemplateMode = false
            mViewBiding.pixelGraffitiView1.invalidate()
        }
    }

    /**
     * Each frame's template and sticker layers are the placed templates' and stickers' items for
     * that frame (as GraffitiAnimationActivityLoadLocalTxt builds them); the canvas shows the ones
     * at position, as GraffitiInitDataAction gives it both when the editor opens.
     */
    private fun refreshLayerPreviews(position: Int) {
        mViewModel.frameList.forEachIndexed { index, frame ->
            frame.templatePreview = createCurrentFrameTemplatePreview(index, arrayWidth, arrayHeight, mViewModel.templatePreviewList)
            frame.stickersPreview = createCurrentFrameStickerPreview(index, arrayWidth, arrayHeight, mViewModel.stickersPreviewList)
        }
        mViewBiding.pixelGraffitiView1.textTemplatePreview = mViewModel.frameList[position].templatePreview
        mViewBiding.pixelGraffitiView1.stickersPreview = mViewModel.frameList[position].stickersPreview
        mViewBiding.pixelGraffitiView1.invalidate()
    }

    /**
     * After a change of the picture: a connected device in edit mode gets the whole picture again.
     */
    fun validateConnect() {
        if (DeviceConnectingManager.tcpConnectingDeviceList.isNotEmpty()) {
            lifecycleScope.launch {
                runStartEditMode()
            }
        }
    }

    /**
     * One painted cell in edit mode goes to the device as it is drawn.
     */
    fun paintMode(x: Int, y: Int, color: Int) {
        LiveEventBus.get<Send2DevicePaintEntity>("send_to_device_paint").post(
            Send2DevicePaintEntity(x, y, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color))
        )
    }

    // 在指定位置生成5个当前颜色的色块并向四周扩散
    fun playDiffusionAnimator(x: Float, y: Float) {
        for (i in 0 until 5) {
            val ivThumbUp = AppCompatImageView(requireContext()).apply {
                setBackgroundColor(mViewBiding.pixelGraffitiView1.currentColor)
                layoutParams = FrameLayout.LayoutParams(40, 40)
                alpha = 0f
            }
            mViewBiding.root.addView(ivThumbUp)
            ivThumbUp.x = x
            ivThumbUp.y = y
            val animatorSet = AnimatorSet()
            animatorSet.addListener(DiffusionAnimatorListener(ivThumbUp, this))
            val scaleAnimator = ValueAnimator.ofFloat(1f, animatorConfig[i][2]).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    ivThumbUp.scaleX = value
                    ivThumbUp.scaleY = value
                }
            }
            val xAnimator = ValueAnimator.ofFloat(ivThumbUp.x, ivThumbUp.x + animatorConfig[i][0]).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation -> ivThumbUp.x = animation.animatedValue as Float }
            }
            val yAnimator = ValueAnimator.ofFloat(ivThumbUp.y, ivThumbUp.y + animatorConfig[i][1]).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation -> ivThumbUp.y = animation.animatedValue as Float }
            }
            animatorSet.playTogether(scaleAnimator, xAnimator, yAnimator)
            animatorSet.start()
        }
    }

    fun removeView(ivThumbUp: AppCompatImageView) {
        mViewBiding.root.removeView(ivThumbUp)
    }
}
