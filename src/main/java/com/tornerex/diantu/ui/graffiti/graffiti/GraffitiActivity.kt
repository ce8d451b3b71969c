/*
 * Runs a pixel-art editor: the user paints on a PixelGraffitiView grid split into at most ten
 * layers, builds an animation of up to sixty frames, adds scrolling text and sets brush, gradient
 * and transform options from side panels. mViewModel holds the shared state: frameList, whose last
 * entry is an add-frame slot, and currentFramePosition. previewAdapter mirrors the layers of the
 * frame on the canvas. saveCurrentFrame must copy the canvas back into frameList before any frame
 * switch, export or state save, and refreshFrame loads a frame onto the canvas. Work leaves
 * through save2Animation, GIF encoding in savePhoto, the save flows and the gallery.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Vibrator
import android.provider.MediaStore
import android.support.v4.media.a_2
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.PaintUtils
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.getDp
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextContentSize
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.data.bean.database.TextOrigin
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.graffiti.color.ColorPickerActivity
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerOperationDialog
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.widgets.colorpicker.ColorPickerChangeListener
import com.tornerex.diantu.widgets.colorpicker.ColorPickerView
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.tornerex.library.commondialog.HisignDialog
import gifwriter.GifFrameOptions
import gifwriter.GifStreamWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URLConnection
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outline.RoundOutlineProvider
import photopicker.GYPhotoPicker

/**
 * The screen keeps one PixelGraffitiView as the live canvas and several list adapters as views of
 * the same data. Handlers change the canvas first and then bring the adapters and view model in
 * step with it. mViewBiding is the view binding supplied by BaseActivity, and every handler reads
 * the views through it.
 */
class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    /**
     * The request codes double as the import mode handed to importBitmap. selectImage compares the
     * picker's request code against STRETCH, EQUAL and TILE in that order and forwards the
     * constant that matches, so these three values must stay distinct.
     */
    val REQUEST_CODE_EQUAL = 2
    var REQUEST_CODE_STRETCH = 0
    val REQUEST_CODE_TILE = 4
    /**
     * Every ColorPickerActivity launch on this screen uses this code. onActivityResult relies on
     * it to apply the picked colour and then rebuild the brush palette.
     */
    val REQUEST_CHOOSE_COLOR = 3
    /**
     * save2Animation passes this to setResult, together with the text data, the frame position and
     * the three LiveEventBus keys.
     */
    val RESULT_CODE = 1
    lateinit var mViewModel: GraffitiViewModel
    /**
     * The total length of one preview loop in milliseconds. startAnim recomputes it from animSpeed
     * and the frame count before each run.
     */
    var animDuration: Long = 100
    /**
     * startAnim creates this only when it previews more than one frame. For that reason stopAnim
     * checks isInitialized before it touches the animator.
     */
    lateinit var anim: ValueAnimator
    var timer: Timer? = null
    /**
     * Lists the layers of the frame now on the canvas. Row order matches the canvas layer indices
     * that clickLayer, copyLayer and currentLayerPosition use.
     */
    lateinit var previewAdapter: GraffitiPreviewAdapter
    lateinit var colorAdapter: GraffitiColorAdapter
    /**
     * The horizontal text-colour palette. It is filled with the same saved and built-in colours as
     * colorAdapter.
     */
    lateinit var textColorAdapter: GraffitiColorHorizontalAdapter
    /**
     * Shows frameList, including the trailing add-frame entry. The frame-strip click handler
     * treats a tap on that entry differently from a tap on a frame.
     */
    lateinit var animFrameAdapter: GraffitiFrameAdapter
    /**
     * Lists the frames that can receive a copied layer in showCopy2FrameDialog.
     */
    lateinit var copyFrameAdapter: GraffitiCopyFrameAdapter
    /**
     * Obtained from the system service in initView(savedInstanceState).
     */
    lateinit var vib: Vibrator

    /**
     * Gives the motion of each square in playDiffusionAnimator: a horizontal offset and a vertical
     * offset in pixels, then the end scale. Only the first five rows are read, because the
     * animator loops over indices 0 to 4. With row 0 a square ends 44 px left of and 56 px above
     * the tap point, at 30% of its size.
     */
    private val animatorConfig = arrayListOf(
        arrayListOf(-44f, -56f, 0.3f),
        arrayListOf(48f, -72f, 0.3f),
        arrayListOf(-48f, -68f, 0.3f),
        arrayListOf(64f, -4f, 0.3f),
        arrayListOf(-80f, -4f, 0.3f),
        arrayListOf(60f, -52f, 0.3f),
    )

    /**
     * Builds a left-to-right linear preview from the canvas gradient start and end colours. Any
     * exception yields null. Callers pass the result straight to setBackgroundDrawable, which then
     * clears the preview's background.
     */
    private fun generateGradientDrawable(): GradientDrawable? {
        return try {
            val colors = intArrayOf(
                mViewBiding.pixelGraffitiView.gradientStartColor,
                mViewBiding.pixelGraffitiView.gradientEndColor
            )
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.colors = colors
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientDrawable
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Hides t2, p2 and r2. showOperationWindow shows these same three views again according to the
     * checked state of their toggles.
     */
    private fun hideOperationWindow() {
        mViewBiding.t2.visibility = View.GONE
        mViewBiding.p2.visibility = View.GONE
        mViewBiding.r2.visibility = View.GONE
    }

    /**
     * Builds a blank frame sized to the current grid. It holds one fully opaque layer and a
     * preview map, both made by mapOfColor from the grid width and height. onNextFrameClick uses
     * it when it steps onto the add slot without copying, and save2Animation uses it when the
     * frame list is empty.
     */
    private fun createNewFrame(): GraffitiAnimationEntity {
        mViewBiding.pixelGraffitiView.arrayWidthSize
        mViewBiding.pixelGraffitiView.arrayHeightSize
        return GraffitiAnimationEntity(
            listOf(
                GraffitiPreviewBean(
                    mViewBiding.pixelGraffitiView.mapOfColor(
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize
                    ),
                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                    mViewBiding.pixelGraffitiView.arrayHeightSize, 1.0
                )
            ),
            mViewBiding.pixelGraffitiView.mapOfColor(
                mViewBiding.pixelGraffitiView.arrayWidthSize,
                mViewBiding.pixelGraffitiView.arrayHeightSize
            ),
            mViewBiding.pixelGraffitiView.arrayWidthSize,
            mViewBiding.pixelGraffitiView.arrayHeightSize,
            false
        )
    }

    /**
     * Appends a layer to both the list and the canvas and makes it the active layer. When ten
     * layers already exist the call does nothing, so extra layers are dropped without notice.
     * showCopy2FrameDialog and onLayerSizeChanged use the same limit of ten.
     */
    private fun addLayer(layout: GraffitiPreviewBean) {
        if (previewAdapter.itemCount < 10) {
            previewAdapter.add(layout)
            mViewBiding.pixelGraffitiView.addLayer(layout)
            val items = previewAdapter.items
            var index = 0
            val size = items.size
            // Only the last row ends up checked, and clickLayer selects that index on the canvas.
            // For example, adding a fourth layer leaves index 3 checked and calls clickLayer(3).
            while (index < size) {
                if (index == items.size - 1) {
                    items[index].check = true
                    mViewBiding.pixelGraffitiView.clickLayer(index)
                } else {
                    items[index].check = false
                }
                index++
            }
            // Any row may have changed its check flag, so the whole range is redrawn before the
            // list is submitted again.
            previewAdapter.notifyItemRangeChanged(
                0,
                previewAdapter.itemCount
            )
            previewAdapter.submitList(items)
        }
    }

    /**
     * Duplicates the layer at position on the canvas, then inserts a copy into the list at the
     * same index, which moves the original row down by one. The source row is unchecked before it
     * is copied.
     */
    internal fun copyLayer(position: Int) {
        mViewBiding.pixelGraffitiView.copyLayer(position)
        previewAdapter.getItem(position)?.let {
            it.check = false
            previewAdapter.add(position, it.copy())
        }
    }

    /**
     * Asks before leaving the editor. The first action only closes the dialog. The second closes
     * it and finishes the activity without going through any save step.
     */
    private fun exitTips() {
        HisignDialog.MessageDialogBuilder(this)
            .setTitle(2131755824)
            .setMessage(2131755279)
            .addAction(
                2131755118
            ) { dialog, index ->
                dialog?.dismiss()
            }.addAction(
                2131755277
            ) { dialog, index ->
                dialog?.dismiss()
                this@GraffitiActivity.finish()
            }
            .show()
    }

    /**
     * Stores the given history list on the view model and touches no adapter.
     */
    private fun onHistoryListChanged(list: List<GraffitiAnimationEntity>) {
        mViewModel.historyList = list
    }

    // Replaces the frame list, marks the current frame and updates the frame counter.
    private fun onFrameListChanged(list: ArrayList<GraffitiAnimationEntity>) {
        mViewModel.frameList = list
        animFrameAdapter.submitList(mViewModel.frameList)
        // Adapter rows line up with frameList, so the row of the current frame is found by
        // currentFramePosition. If that row is missing, the check flags stay as they are.
        val item = animFrameAdapter.getItem(mViewModel.currentFramePosition)
        if (item != null) {
            item.check = true
            animFrameAdapter.notifyItemRangeChanged(0, animFrameAdapter.itemCount)
        }
        // The divisor is size - 1 because frameList ends with the add-frame entry. With three
        // frames plus that entry and position 0, the label reads 1/3.
        mViewBiding.D1.text = (resources.getString(
                2131755318
            )
                + (mViewModel.currentFramePosition + 1) + "/" + (mViewModel.frameList.size - 1))
    }

    /**
     * Closes the screen on any event and ignores the message text.
     */
    private fun onFinishEvent(message: String) {
        finish()
    }

    // Reloads both colour palettes: the saved colours followed by the built-in ones.
    private fun onColorListChanged(message: String) {
        // Saved colours come first, followed by seven resource colours, then white and black. Each
        // adapter is emptied with an empty list before it is refilled, so repeated events do not
        // add duplicates. If the DAO returns null, both palettes are left exactly as they were.
        val all = AppDatabase.getInstance(this).getColorDao().getAll()
        if (all != null) {
            colorAdapter.submitList(ArrayList())
            if (all.size > 0) {
                colorAdapter.addAll(all)
            }
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099679)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099677)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099681)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099676)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099675)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099680)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099678)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
            textColorAdapter.submitList(ArrayList())
            if (all.size > 0) {
                textColorAdapter.addAll(all)
            }
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099679)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099677)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099681)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099676)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099675)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099680)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099678)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        }
    }

    // Two-step highlight guide; tapping the last tip closes it and stores the guide flag.
    private fun initHighLightGuide() {
        val layout1 =
            LayoutInflater.from(this@GraffitiActivity).inflate(R.layout.item_tip1, null)
        val titleView1 = layout1.findViewById<TextView>(R.id.tv_info)
        val title1 = a_2.y(
            resources.getString(R.string.font_direction_mian),
            resources.getString(R.string.font_direction_fu)
        )
        // The two spans colour the text by character offsets taken from the lengths of the two
        // source strings. title1 must therefore be the font_direction_mian text followed directly
        // by the font_direction_fu text. The first part gets color_252941 and the second
        // color_EDF2F8.
        val builder1 = SpannableString(title1)
        builder1.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            0,
            resources.getString(R.string.font_direction_mian).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder1.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_EDF2F8)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.font_direction_mian).length,
            resources.getString(R.string.font_direction_mian).length +
                    resources.getString(R.string.font_direction_fu).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleView1.text = builder1

        mViewBiding.guideAnchorView.measuredWidth.toString()
        // The first tip sits below view v1, starts at its start edge and draws a dashed 4 dp
        // rectangle around it. Its start offset is 8 dp minus the gap between 62 dp and half the
        // anchor's width: for an anchor 40 dp wide that is 8 - (62 - 20) = -34 dp. The anchor's
        // measuredWidth is 0 until layout, so this method needs to run after the anchor has been
        // measured.
        val guideParameter1 = HighlightParameter.Builder().setHighlightViewId(R.id.v1)
            .setTipsView(layout1)
            .setHighlightShape(RectShape(getDp(4.0f), getDp(4.0f), getDp(4.0f)).apply {
                setPaint(PaintUtils.getDashPaint())
            }).setConstraints(
                Constraints.StartToStartOfHighlight
                        + Constraints.TopToBottomOfHighlight
            )
            .setMarginOffset(
                MarginOffset(
                    -(getDp(62) - mViewBiding.guideAnchorView.measuredWidth / 2) + getDp(8),
                    getDp(8),
                    getDp(0),
                    getDp(0)
                )
            )
            .build()

        val layout2 =
            LayoutInflater.from(this@GraffitiActivity).inflate(R.layout.item_tip2, null)
        val titleView2 = layout2.findViewById<TextView>(R.id.tv_info)
        // Uses the same scheme as the first tip but with three parts coloured dark, light, dark.
        // Each offset is the sum of the lengths of the parts before it, so string2 must be the
        // three strings joined in order.
        val string2 = a_2.z(
            resources.getString(R.string.guide_tip2_part1),
            resources.getString(R.string.guide_tip2_part2),
            resources.getString(R.string.guide_tip2_part3)
        )
        val builder2 = SpannableString(string2)
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            0,
            resources.getString(R.string.guide_tip2_part1).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_EDF2F8)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.guide_tip2_part1).length,
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder2.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = resources.getColor(R.color.color_252941)
                    tp.linkColor = 0
                    tp.bgColor = 0
                    tp.isUnderlineText = false
                }
            },
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length,
            resources.getString(R.string.guide_tip2_part1).length +
                    resources.getString(R.string.guide_tip2_part2).length +
                    resources.getString(R.string.guide_tip2_part3).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleView2.text = builder2

        // The second tip lines its end up with the end of the highlighted view and sits 8 dp below
        // it. Its end margin is -10 dp, and it uses the same dashed rectangle as the first tip.
        val guideParameter2 = HighlightParameter.Builder().setHighlightViewId(R.id.b_bf)
            .setTipsView(layout2)
            .setHighlightShape(RectShape(getDp(4.0f), getDp(4.0f), getDp(4.0f)).apply {
                setPaint(PaintUtils.getDashPaint())
            })
            .setConstraints(
                Constraints.EndToEndOfHighlight
                        + Constraints.TopToBottomOfHighlight
            )
            .setMarginOffset(
                MarginOffset(
                    getDp(0),
                    getDp(8),
                    -getDp(10),
                    getDp(0)
                )
            )
            .build()

        // Both parameter sets are queued on one guide. show() displays the first tip, and
        // showNext() moves on to the second.
        val highLightGuide = HighlightPro.with(this@GraffitiActivity)
            .setHighlightParameter { guideParameter1 }
            .setHighlightParameter { guideParameter2 }

        highLightGuide.show()

        titleView1.setOnClickListener {
            highLightGuide.showNext()
        }

        // Tapping the last tip stores guide_graffiti as false. initView(savedInstanceState) posts
        // its guide task only while that flag reads true, so the guide stops after this tap.
        titleView2.setOnClickListener {
            highLightGuide.dismiss()
            DataStoreUtils.putSyncData("guide_graffiti", false)
        }
    }

    /**
     * Redraws the brush-settings panel from the canvas state. Every label and all twelve direction
     * tiles are first reset to their normal look, then the current direction and type are
     * highlighted. Calling it after each change therefore keeps the panel in step with the canvas.
     */
    private fun initPaintGradient() {
        //初始化状态
        mViewBiding.tvPaintSolid.setTextColor(resources.getColor(R.color.color_252941))
        mViewBiding.tvPaintDissolve.setTextColor(resources.getColor(R.color.color_252941))
        mViewBiding.tvPaintGradient.setTextColor(resources.getColor(R.color.color_252941))

        mViewBiding.ivGradient1.setImageResource(R.mipmap.graffiti__brush_gradient1)
        mViewBiding.ivGradient2.setImageResource(R.mipmap.graffiti__brush_gradient2)
        mViewBiding.ivGradient3.setImageResource(R.mipmap.graffiti__brush_gradient3)
        mViewBiding.ivGradient4.setImageResource(R.mipmap.graffiti__brush_gradient4)
        mViewBiding.ivGradient5.setImageResource(R.mipmap.graffiti__brush_gradient5)
        mViewBiding.ivGradient6.setImageResource(R.mipmap.graffiti__brush_gradient6)
        mViewBiding.ivGradient7.setImageResource(R.mipmap.graffiti__brush_gradient7)
        mViewBiding.ivGradient8.setImageResource(R.mipmap.graffiti__brush_gradient8)
        mViewBiding.ivGradient9.setImageResource(R.mipmap.graffiti__brush_gradient9)

        mViewBiding.ivGradient10.setImageResource(R.mipmap.graffiti__brush_gradient10)
        mViewBiding.ivGradient11.setImageResource(R.mipmap.graffiti__brush_gradient11)
        mViewBiding.ivGradient12.setImageResource(R.mipmap.graffiti__brush_gradient12)

        // Directions 1 to 12 put their icon on tvGradientDirection and switch the matching tile to
        // its tran image. Direction 0, or any value above 12, leaves every tile in its reset
        // state.
        when (mViewBiding.pixelGraffitiView.gradientDirection) {
            0 -> {
            }

            1 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient1, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient1.setImageResource(R.mipmap.graffiti__brush_gradient_tran1)
            }

            2 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient2, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient2.setImageResource(R.mipmap.graffiti__brush_gradient_tran2)
            }

            3 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient3, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient3.setImageResource(R.mipmap.graffiti__brush_gradient_tran3)
            }

            4 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient4, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient4.setImageResource(R.mipmap.graffiti__brush_gradient_tran4)
            }

            5 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient5, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient5.setImageResource(R.mipmap.graffiti__brush_gradient_tran5)
            }

            6 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient6, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient6.setImageResource(R.mipmap.graffiti__brush_gradient_tran6)
            }

            7 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient7, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient7.setImageResource(R.mipmap.graffiti__brush_gradient_tran7)
            }

            8 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient8, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient8.setImageResource(R.mipmap.graffiti__brush_gradient_tran8)
            }

            9 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient9, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient9.setImageResource(R.mipmap.graffiti__brush_gradient_tran9)
            }

            10 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient10, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient10.setImageResource(R.mipmap.graffiti__brush_gradient_tran10)
            }

            11 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient11, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient11.setImageResource(R.mipmap.graffiti__brush_gradient_tran11)
            }

            12 -> {
                mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient12, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.ivGradient12.setImageResource(R.mipmap.graffiti__brush_gradient_tran12)
            }
        }

        // Type 1 makes the direction selector INVISIBLE, which keeps its space, stops it taking
        // clicks and shows dissolveLayout. Types 0 and 2 do the opposite and highlight their own
        // label. Any other value leaves the labels as reset above.
        when (mViewBiding.pixelGraffitiView.gradientType) {
            0 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_solid_color, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_solid)

                mViewBiding.tvGradientDirection.isClickable = true
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_252941))
                mViewBiding.tvPaintSolid.setTextColor(resources.getColor(R.color.color_8CABCF))
                mViewBiding.tvGradientDirection.visibility = View.VISIBLE
                mViewBiding.dissolveLayout.visibility = View.GONE
            }

            1 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_dissolve, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_dissolve)

                mViewBiding.tvGradientDirection.isClickable = false
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_D8D8D8))
                mViewBiding.tvGradientDirection.visibility = View.INVISIBLE

                mViewBiding.dissolveLayout.visibility = View.VISIBLE
                mViewBiding.tvPaintDissolve.setTextColor(resources.getColor(R.color.color_8CABCF))
            }

            2 -> {
                mViewBiding.tvPaintType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.graffiti__brush_gradient, 0, R.mipmap.text_edit_select_red, 0
                )
                mViewBiding.tvPaintType.setText(R.string.graffiti__paint_gradient)

                mViewBiding.tvGradientDirection.isClickable = true
                mViewBiding.tvGradientDirection.setTextColor(resources.getColor(R.color.color_252941))
                mViewBiding.tvPaintGradient.setTextColor(resources.getColor(R.color.color_8CABCF))
                mViewBiding.tvGradientDirection.visibility = View.VISIBLE
                mViewBiding.dissolveLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the canvas text settings into the view model and then shows them in the editor
     * controls, so the panel opens with what the canvas already holds. Font, size or direction
     * values that match no case leave their radio buttons as they were.
     */
    private fun initTextEdit() {
        //初始化状态
        mViewModel.currentText = mViewBiding.pixelGraffitiView.currentText
        mViewModel.currentFont = mViewBiding.pixelGraffitiView.textType
        mViewModel.currentSize = mViewBiding.pixelGraffitiView.fontSize
        mViewModel.currentColor = mViewBiding.pixelGraffitiView.fontColor
        mViewModel.currentDirection = mViewBiding.pixelGraffitiView.fontDirection
        mViewModel.currentSpeed = mViewBiding.pixelGraffitiView.fontSpeed

        mViewBiding.etText.setText(mViewModel.currentText)//字体内容
        mViewBiding.viewTextColor.setBackgroundColor(mViewModel.currentColor)//字体颜色

        // An empty font name counts as the normal font.
        when (mViewModel.currentFont) {
            "", resources.getString(R.string.text_font_nomal) -> {
                mViewBiding.rbFontNormal.isChecked = true
                mViewBiding.rbFontWeight.isChecked = false
                mViewBiding.rbFontArial.isChecked = false
            }

            resources.getString(R.string.text_font_weight) -> {
                mViewBiding.rbFontNormal.isChecked = false
                mViewBiding.rbFontWeight.isChecked = true
                mViewBiding.rbFontArial.isChecked = false
            }

            resources.getString(R.string.text_font_arial) -> {
                mViewBiding.rbFontNormal.isChecked = false
                mViewBiding.rbFontWeight.isChecked = false
                mViewBiding.rbFontArial.isChecked = true
            }
        }

        // Only the sizes 16, 24 and 32 have buttons. These are the three values the setFontSize
        // handlers write.
        when (mViewModel.currentSize) {
            16 -> {
                mViewBiding.rbSize16.isChecked = true
                mViewBiding.rbSize24.isChecked = false
                mViewBiding.rbSize32.isChecked = false
            }

            24 -> {
                mViewBiding.rbSize16.isChecked = false
                mViewBiding.rbSize24.isChecked = true
                mViewBiding.rbSize32.isChecked = false
            }

            32 -> {
                mViewBiding.rbSize16.isChecked = false
                mViewBiding.rbSize24.isChecked = false
                mViewBiding.rbSize32.isChecked = true
            }
        }

        when (mViewModel.currentDirection) {
            resources.getString(R.string.font_direction_off) -> {
                mViewBiding.rbDirectionOff.isChecked = true
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = false

            }

            resources.getString(R.string.font_direction_shang) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = true
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = false
            }

            resources.getString(R.string.font_direction_zhi) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = true
                mViewBiding.rbDirectionXia.isChecked = false
            }

            resources.getString(R.string.font_direction_xia) -> {
                mViewBiding.rbDirectionOff.isChecked = false
                mViewBiding.rbDirectionShang.isChecked = false
                mViewBiding.rbDirectionZhi.isChecked = false
                mViewBiding.rbDirectionXia.isChecked = true
            }
        }

        // The stored speed goes straight into the seek bar as its progress value.
        mViewBiding.sbSpeed.progress = mViewModel.currentSpeed
    }

    // 选择等比图片
    private fun selectEqualImage() {
        mViewBiding.viewOverlay.visibility = View.GONE
        mViewBiding.layoutImageOptions.visibility = View.GONE
        // Once an image is chosen, selectImage forwards REQUEST_CODE_EQUAL to importBitmap as the
        // import mode.
        selectImage(REQUEST_CODE_EQUAL)
    }

    // 选择平铺图片
    private fun selectTileImage() {
        mViewBiding.viewOverlay.visibility = View.GONE
        mViewBiding.layoutImageOptions.visibility = View.GONE
        // Works like selectEqualImage, but the picked bitmap is imported with REQUEST_CODE_TILE.
        selectImage(REQUEST_CODE_TILE)
    }

    // 打开文字编辑界面
    private fun openTextEditor() {
        // Other panels are closed, and the fields are filled from the canvas before the editor is
        // shown. The fields therefore show the canvas's current settings rather than values from
        // an earlier visit.
        hideOperationWindow()
        hideRightWindows()
        initTextEdit()
        mViewBiding.viewOverlay.visibility = View.VISIBLE
        mViewBiding.llText.visibility = View.VISIBLE
        mViewBiding.layoutTextEdit.visibility = View.VISIBLE
        // Text mode stays on until textEditFinish clears it. invalidate makes the canvas redraw in
        // that mode right away.
        mViewBiding.pixelGraffitiView.isTextMode = true
        mViewBiding.pixelGraffitiView.invalidate()
    }

    // 确认提示框
    private fun confirmAction() {
        // The cancel action does nothing. The confirm action runs SecondAction, which starts the
        // release flow.
        HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.operation_clear_need_confirm)
                .addAction(R.string.cancel, FirstAction(this))
                .addAction(2131755870, SecondAction(this))
                .show()
    }

    // 按钮功能拦截器1
    private class FirstAction constructor(activity: GraffitiActivity) : HisignDialog.OnClickListener<Dialog?> {
        private val mActivity: GraffitiActivity

        init {
            mActivity = activity
        }

        /**
         * Cancelling changes no editor state.
         */
        override fun onClick(dialog: Dialog?, index: Int, action: Int) {
            // 取消时不做处理
        }
    }

    // 按钮功能拦截器2
    private class SecondAction constructor(activity: GraffitiActivity) : HisignDialog.OnClickListener<Dialog?> {
        private val mActivity: GraffitiActivity

        init {
            mActivity = activity
        }

        /**
         * Starts the release variant of the save flow. It then sets the operation windows from
         * their toggles and closes the right-hand windows.
         */
        override fun onClick(dialog: Dialog?, index: Int, action: Int) {
            mActivity.release()
            mActivity.showOperationWindow()
            mActivity.hideRightWindows()
        }
    }

    // 显示/隐藏文字编辑框
    private fun toggleTextPanel() {
        // Hiding the panel leaves viewOverlay as it is. Showing the panel also shows the overlay.
        if (mViewBiding.llText.visibility == View.VISIBLE) {
            mViewBiding.llText.visibility = View.GONE
        } else {
            mViewBiding.llText.visibility = View.VISIBLE
            mViewBiding.viewOverlay.visibility = View.VISIBLE
        }
    }

    private fun onSendDeviceClick() {
        sendDevice()
    }

    private fun onTextEditDoneClick() {
        textEditFinish()
    }

    /**
     * Each typeface handler keeps the three radio buttons exclusive by hand, stores the typeface
     * name on the canvas and rebuilds the text bitmap from the edit field, so the preview updates
     * at once. setTypeface2 and setTypeface3 differ only in which button and string they use.
     */
    private fun setTypeface1() {
        mViewBiding.rbTypeface1.isChecked = true
        mViewBiding.rbTypeface2.isChecked = false
        mViewBiding.rbTypeface3.isChecked = false
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface1)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setTypeface2() {
        mViewBiding.rbTypeface1.isChecked = false
        mViewBiding.rbTypeface2.isChecked = true
        mViewBiding.rbTypeface3.isChecked = false
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface2)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setTypeface3() {
        mViewBiding.rbTypeface1.isChecked = false
        mViewBiding.rbTypeface2.isChecked = false
        mViewBiding.rbTypeface3.isChecked = true
        mViewBiding.pixelGraffitiView.textType = resources.getString(R.string.typeface3)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    /**
     * The font-size handlers follow the same pattern with the values 16, 24 and 32. These are the
     * values initTextEdit recognises when it restores the radio buttons.
     */
    private fun setFontSize16() {
        mViewBiding.rbFontSize16.isChecked = true
        mViewBiding.rbFontSize24.isChecked = false
        mViewBiding.rbFontSize32.isChecked = false
        mViewBiding.pixelGraffitiView.fontSize = 16
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setFontSize24() {
        mViewBiding.rbFontSize16.isChecked = false
        mViewBiding.rbFontSize24.isChecked = true
        mViewBiding.rbFontSize32.isChecked = false
        mViewBiding.pixelGraffitiView.fontSize = 24
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setFontSize32() {
        mViewBiding.rbFontSize16.isChecked = false
        mViewBiding.rbFontSize24.isChecked = false
        mViewBiding.rbFontSize32.isChecked = true
        mViewBiding.pixelGraffitiView.fontSize = 32
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    /**
     * 文字的颜色
     */
    private fun onFontColorItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item is ignored. Otherwise the colour goes to the canvas and the swatch, and the
        // text bitmap is rebuilt with it.
        val item = adapter.getItem(position) as ColorEntity?
        if (item != null) {
            mViewBiding.pixelGraffitiView.fontColor = item.color
            mViewBiding.viewFontColor.setBackgroundColor(item.color)
            mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(),
                    mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
        }
    }

    /**
     * The scroll direction is stored as a localized string, scroll_left here. initData uses these
     * same strings when it maps the codes 0 to 3 back.
     */
    private fun setDirectionLeft() {
        mViewBiding.rbScrollLeft.isChecked = true
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = false
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_left)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionRight() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = true
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = false
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_right)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionUp() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = true
        mViewBiding.rbScrollDown.isChecked = false
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_up)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    private fun setDirectionDown() {
        mViewBiding.rbScrollLeft.isChecked = false
        mViewBiding.rbScrollRight.isChecked = false
        mViewBiding.rbScrollUp.isChecked = false
        mViewBiding.rbScrollDown.isChecked = true
        mViewBiding.pixelGraffitiView.fontDirection = resources.getString(R.string.scroll_down)
        mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etText.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
    }

    // 关闭动画预览并停止动画
    private fun closeAnimPreview() {
        mViewBiding.layoutAnimPreview.visibility = View.GONE
        mViewBiding.layoutAnimControls.visibility = View.GONE
        mViewBiding.viewAnimOverlay.visibility = View.GONE
        // stopAnim does nothing when no preview animator was ever created, so this also works
        // before any preview has played.
        stopAnim()
    }

    private fun closeAnimLayout() {
        // Closing the animation layout also stops any running preview loop.
        mViewBiding.layoutAnimation.visibility = View.GONE
        stopAnim()
    }

    private fun onAnimSendDeviceClick() {
        sendDevice()
    }

    private fun onSaveAnimationClick() {
        save2Animation()
    }

    private fun onSaveLocalClick() {
        // Each save handler closes the right-hand windows and then opens the naming step in
        // saveLocal, each with different flags.
        hideRightWindows()
        saveLocal()
    }

    private fun onSaveGalleryClick() {
        hideRightWindows()
        saveGallery()
    }

    private fun onSaveLocalWithFlagClick() {
        hideRightWindows()
        // Passes true as isSaveGallery, which saveLocal forwards to saveLocalOrRelease once a name
        // is confirmed.
        saveLocal(true)
    }

    private fun onReleaseClick() {
        hideRightWindows()
        release()
    }

    // 按涂鸦画布的测量宽度同步各预览控件的屏幕宽度
    private fun syncScreenWidth() {
        mViewBiding.screenPreview1.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview2.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview3.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview4.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
        mViewBiding.screenPreview5.setScreenWidth(mViewBiding.pixelGraffitiView.measureWidth)
    }

    // 显示/隐藏绘图编辑框
    private fun showPaintEditor() {
        // Works as a toggle. A visible editor is closed together with the overlay. Otherwise the
        // right-hand windows are closed first, so only the paint editor is open.
        if (mViewBiding.layoutPaintEditor.visibility == View.VISIBLE) {
            mViewBiding.layoutPaintEditor.visibility = View.GONE
            mViewBiding.viewOverlay.visibility = View.GONE
        } else {
            hideRightWindows()
            mViewBiding.layoutPaintEditor.visibility = View.VISIBLE
            mViewBiding.viewOverlay.visibility = View.VISIBLE
        }
    }

    // 选中时在右侧显示标记图标
    private fun onOperation1CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set to the drawable's minimum size
            // first. All three operation buttons use the same marker drawable.
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation1.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation1.setCompoundDrawables(null, null, null, null)
        }
        // Re-computes the operation windows after every toggle, so the windows follow the check
        // states.
        showOperationWindow()
    }

    private fun onOperation2CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation2.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation2.setCompoundDrawables(null, null, null, null)
        }
        showOperationWindow()
    }

    private fun onOperation3CheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val drawable: Drawable = resources.getDrawable(2131558803)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBiding.rbOperation3.setCompoundDrawables(null, null, drawable, null)
        } else {
            mViewBiding.rbOperation3.setCompoundDrawables(null, null, null, null)
        }
        showOperationWindow()
    }


    /**
     * When checked, the grid lines turn white and a marker icon appears. When unchecked, the lines
     * become transparent, so the grid disappears without any change to its geometry. Only the
     * paint changed, so invalidate is needed to redraw.
     */
    private fun onLineColorSwitchChanged(activity: GraffitiActivity, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.mViewBiding.pixelGraffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_white)
            val drawable = activity.resources.getDrawable(R.drawable.icon_line_white)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.mViewBiding.tvShowLine.setCompoundDrawables(null, null, drawable, null) //设置右边的图片
        } else {
            activity.mViewBiding.pixelGraffitiView.linePaint.color = Color.TRANSPARENT
            activity.mViewBiding.tvShowLine.setCompoundDrawables(null, null, null, null)
        }
        activity.mViewBiding.pixelGraffitiView.invalidate()
    }

    /**
     * Keeps a single selection: every colour is unchecked, then the tapped one is checked and set
     * as the canvas colour. A null item leaves the palette unchanged.
     */
    private fun onColorItemClick(activity: GraffitiActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as ColorEntity?
        if (item != null) {
            for (colorEntity in activity.colorAdapter.items) {
                colorEntity.check = false
            }
            activity.colorAdapter.notifyItemRangeChanged(0, activity.colorAdapter.items.size)
            val colorEntity = activity.colorAdapter.getItem(position)
            if (colorEntity != null) {
                colorEntity.check = true
                activity.colorAdapter.set(position, colorEntity)
                activity.colorAdapter.notifyItemChanged(position)
                activity.mViewBiding.pixelGraffitiView.setColor(colorEntity.color)
            }
        }
    }

    private fun onGuideCloseClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGuide.visibility = View.GONE
    }

    /**
     * Starts the highlight guide.
     */
    private fun onLayoutReady(activity: GraffitiActivity) {
        activity.initHighLightGuide()
    }


    private fun onRevokeClick(activity: GraffitiActivity, it: View?) {
        // Undo and redo hand off to the canvas's step history.
        activity.mViewBiding.pixelGraffitiView.stepRevoke()
    }

    private fun onForwardClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.stepForward()
    }


    /**
     * The canvas is written into its frame before moving, so edits survive the switch. At position
     * 0 the frame is still saved, but nothing else happens. From position 2 with four frames plus
     * the add entry, the index becomes 1 and the label reads 2/4.
     */
    private fun onPreviousFrameClick(activity: GraffitiActivity, it: View?) {
        activity.saveCurrentFrame()
        if (activity.mViewModel.currentFramePosition > 0) {
            activity.mViewModel.currentFramePosition--
            activity.mViewBiding.tvFramePosition.text = "${activity.resources.getString(R.string.graffiti_toolbar_frame_temp)}${activity.mViewModel.currentFramePosition + 1}/${activity.mViewModel.frameList.size - 1}"

            for (temp in activity.mViewModel.frameList) {
                temp.check = false
            }
            // Exactly one frame ends up checked: all flags are cleared, then the new current frame
            // is marked.
            activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].check = true
            activity.animFrameAdapter.notifyItemRangeChanged(0, activity.animFrameAdapter.itemCount)
            activity.refreshFrame(activity.mViewModel.currentFramePosition)
        }
    }

    private fun onNextFrameClick(activity: GraffitiActivity, it: View?) {
        // Moving forward needs a following entry and fewer than 61 entries, which means at most 60
        // frames plus the add entry. When either condition fails, the limit toast is shown.
        if (activity.mViewModel.currentFramePosition < activity.mViewModel.frameList.size - 1 && activity.mViewModel.frameList.size < 61) {
            activity.saveCurrentFrame()
            // Stepping onto the add entry inserts a new frame just before it, so the add entry
            // stays last. The new frame is a copy of the current one when isCopylast is set and a
            // blank one otherwise. With two frames plus the add entry at position 1, a frame goes
            // in at index 2, the list grows to four entries and the label becomes 3/3.
            if ((activity.mViewModel.currentFramePosition + 1) == activity.mViewModel.frameList.size - 1) {
                if (activity.mViewModel.isCopylast) {
                    val copy = activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].copy()
                    activity.mViewModel.frameList.add(activity.mViewModel.currentFramePosition + 1, copy)
                } else {
                    activity.mViewModel.frameList.add(activity.mViewModel.currentFramePosition + 1, activity.createNewFrame())
                }

                // The history gets a new list that holds the same frame objects. The snapshot
                // therefore fixes the order and count of frames, but not their contents.
                val currentList: MutableList<GraffitiAnimationEntity> = ArrayList()
                currentList.addAll(activity.mViewModel.frameList)
                activity.mViewModel.historyList.add(currentList)
            }
            activity.mViewModel.currentFramePosition++
            activity.mViewBiding.tvFramePosition.text = "${activity.resources.getString(R.string.graffiti_toolbar_frame_temp)}${activity.mViewModel.currentFramePosition + 1}/${activity.mViewModel.frameList.size - 1}"
            // The adapter gets the enlarged list before the check flags are updated.
            activity.animFrameAdapter.submitList(activity.mViewModel.frameList)

            for (temp in activity.mViewModel.frameList) {
                temp.check = false
            }
            activity.mViewModel.frameList[activity.mViewModel.currentFramePosition].check = true
            activity.animFrameAdapter.notifyItemRangeChanged(0, activity.animFrameAdapter.itemCount)
            // Loads the new current frame onto the canvas.
            activity.refreshFrame(activity.mViewModel.currentFramePosition)
        } else {
            activity.toast(activity.resources.getString(R.string.only60))
        }
    }

    private fun onResetScaleClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.resetScale()
    }

    /**
     * 背景色切换（黑、白）
     */

    private fun onBackgroundToggleClick(activity: GraffitiActivity, it: View) {
        // Toggles only between pure black and pure white, pairing each background with a
        // contrasting grid-line colour. Any other background colour is left untouched.
        if (activity.mViewBiding.pixelGraffitiView.bgColor == Color.BLACK) {
            activity.mViewBiding.pixelGraffitiView.bgColor = Color.WHITE
            activity.mViewBiding.pixelGraffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_black)
            activity.mViewBiding.pixelGraffitiView.invalidate()
        } else if (activity.mViewBiding.pixelGraffitiView.bgColor == Color.WHITE) {
            activity.mViewBiding.pixelGraffitiView.bgColor = Color.BLACK
            activity.mViewBiding.pixelGraffitiView.linePaint.color = activity.resources.getColor(R.color.graffiti_line_white)
            activity.mViewBiding.pixelGraffitiView.invalidate()
        }
    }

    private fun onHideWindowsClick(activity: GraffitiActivity, it: View?) {
        activity.hideRightWindows()
    }

    /**
     * 移动画笔模式切换
     */
    private fun onPanModeClick(activity: GraffitiActivity, it: View?) {
        // Switches the canvas to pan mode. onOperationClick also shows the pan tip until the user
        // has dismissed it once.
        activity.onOperationClick(activity.mViewBiding.pixelGraffitiView.PAN_MODE)
    }

    private fun onPanModeLongClick(activity: GraffitiActivity, it: View?): Boolean {
        // Returning true consumes the long press, so the plain click handler does not also fire.
        activity.onOperationLongClick(activity.mViewBiding.pixelGraffitiView.PAN_MODE)
        return true
    }

    /**
     * 移动画笔大小切换
     */
    private fun onPanSize1Click(activity: GraffitiActivity, it: View) {
        // The pan-size handlers set sizes 1 to 4 and close the size window. When the window
        // reopens, onOperationLongClick checks the button that matches the stored size.
        activity.mViewBiding.pixelGraffitiView.panSize = 1
        activity.hideRightWindows()
    }

    private fun onPanSize2Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.panSize = 2
        activity.hideRightWindows()
    }

    private fun onPanSize3Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.panSize = 3
        activity.hideRightWindows()
    }

    private fun onPanSize4Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.panSize = 4
        activity.hideRightWindows()
    }

    /**
     * 橡皮模式切换
     */
    private fun onEraserModeClick(activity: GraffitiActivity, it: View?) {
        // Switches to eraser mode. The eraser tip shows until eraser_tiped has been stored as
        // true.
        activity.onOperationClick(activity.mViewBiding.pixelGraffitiView.ERASER_MODE)
    }

    private fun onEraserModeLongClick(activity: GraffitiActivity, it: View?): Boolean {
        activity.onOperationLongClick(activity.mViewBiding.pixelGraffitiView.ERASER_MODE)
        return true
    }

    /**
     * 橡皮大小切换
     */
    private fun onEraserSize1Click(activity: GraffitiActivity, it: View) {
        // The eraser-size handlers set sizes 1 to 4 in the same way as the pan sizes, and
        // onOperationLongClick reflects them.
        activity.mViewBiding.pixelGraffitiView.eraserSize = 1
        activity.hideRightWindows()
    }

    private fun onEraserSize2Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.eraserSize = 2
        activity.hideRightWindows()
    }

    private fun onEraserSize3Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.eraserSize = 3
        activity.hideRightWindows()
    }

    private fun onEraserSize4Click(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.pixelGraffitiView.eraserSize = 4
        activity.hideRightWindows()
    }

    /**
     * 画笔模式切换
     */
    private fun onPaintModeLongClick(activity: GraffitiActivity, it: View) {
        // A long press opens the paint-mode menu.
        activity.onOperationLongClick(activity.mViewBiding.pixelGraffitiView.PAINT_MODE)
    }

    /**
     * A plain tap also resets the paint type to 0 and restores its toolbar icon, undoing a switch
     * to type 1 made by paintTypeLine.
     */
    private fun onPaintModeClick(activity: GraffitiActivity, it: View) {
        activity.onOperationClick(activity.mViewBiding.pixelGraffitiView.PAINT_MODE)
        activity.mViewBiding.pixelGraffitiView.paintType = 0
        activity.mViewBiding.ivPaintType.setImageResource(R.drawable.star)
        activity.hideRightWindows()
    }


    /**
     * 画笔渐变
     */
    private fun onGradientPanelOpenClick(activity: GraffitiActivity, v: View) {
        // Opens the gradient settings in place of the paint menu. initPaintGradient runs first so
        // the labels and tiles match the canvas. The two colour swatches are clipped to rounded 5
        // dp outlines and the preview bar to 2 dp.
        activity.mViewBiding.layoutPaintMenu.visibility = View.GONE
        activity.mViewBiding.layoutGradientSetting.visibility = View.VISIBLE

        activity.initPaintGradient()
        activity.mViewBiding.viewGradientStartColor.setBackgroundColor(activity.mViewBiding.pixelGraffitiView.gradientStartColor)
        activity.mViewBiding.viewGradientStartColor.clipToOutline = true
        activity.mViewBiding.viewGradientStartColor.outlineProvider = RoundOutlineProvider(5f.dp)

        activity.mViewBiding.viewGradientEndColor.setBackgroundColor(activity.mViewBiding.pixelGraffitiView.gradientEndColor)
        activity.mViewBiding.viewGradientEndColor.clipToOutline = true
        activity.mViewBiding.viewGradientEndColor.outlineProvider = RoundOutlineProvider(5f.dp)

        // A null drawable from generateGradientDrawable clears the preview's background.
        activity.mViewBiding.viewGradientPreview.setBackgroundDrawable(activity.generateGradientDrawable())
        activity.mViewBiding.viewGradientPreview.clipToOutline = true
        activity.mViewBiding.viewGradientPreview.outlineProvider = RoundOutlineProvider(2f.dp)
    }

    /**
     * Opens the gradient-type menu along with the mask behind it. The hide handler below closes
     * both.
     */
    private fun onShowPanelClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.VISIBLE
        activity.mViewBiding.viewMask.visibility = View.VISIBLE
    }

    private fun onHidePanelClick(activity: GraffitiActivity, it: View) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }

    /**
     * Linear gradients use directions 5 to 12 and sweep gradients use 1 to 4, matching the rows
     * shown by onGradientTypeSelectedClick. Switching to linear maps a sweep direction to 6, so
     * direction 3 becomes 6 while direction 8 stays 8.
     */
    private fun onGradientLinearClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_linear)
        activity.mViewBiding.pixelGraffitiView.gradientType = 0
        if (activity.mViewBiding.pixelGraffitiView.gradientDirection in 1..4) {
            activity.mViewBiding.pixelGraffitiView.gradientDirection = 6
        }
        activity.initPaintGradient()
    }

    /**
     * Radial keeps whatever direction is stored.
     */
    private fun onGradientRadialClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_radial)
        activity.mViewBiding.pixelGraffitiView.gradientType = 1
        activity.initPaintGradient()
    }

    /**
     * Switching to sweep maps any linear direction from 5 to 12 to 4, so direction 9 becomes 4.
     */
    private fun onGradientSweepClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientTypeMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
        activity.mViewBiding.tvGradientType.setText(R.string.graffiti_paint_sweep)
        activity.mViewBiding.pixelGraffitiView.gradientType = 2
        if (activity.mViewBiding.pixelGraffitiView.gradientDirection in 5..12) {
            activity.mViewBiding.pixelGraffitiView.gradientDirection = 4
        }
        activity.initPaintGradient()
    }

    /**
     * Shows the direction rows that fit the gradient type: both linear rows for type 0, the sweep
     * row for type 2. For type 1 the menu opens with the rows left as they were.
     */
    private fun onGradientTypeSelectedClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.VISIBLE
        activity.mViewBiding.viewMask.visibility = View.VISIBLE
        when {
            activity.mViewBiding.pixelGraffitiView.gradientType == 0 -> {
                activity.mViewBiding.layoutLinearDirectionRow1.visibility = View.VISIBLE
                activity.mViewBiding.layoutLinearDirectionRow2.visibility = View.VISIBLE
                activity.mViewBiding.layoutSweepDirectionRow.visibility = View.GONE
            }

            activity.mViewBiding.pixelGraffitiView.gradientType == 2 -> {
                activity.mViewBiding.layoutSweepDirectionRow.visibility = View.VISIBLE
                activity.mViewBiding.layoutLinearDirectionRow1.visibility = View.GONE
                activity.mViewBiding.layoutLinearDirectionRow2.visibility = View.GONE
            }
        }
    }

    private fun onGradientPanelCloseClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }

    /**
     * Restores the default icons and direction 1, then closes the menu and mask.
     */
    private fun onGradientResetClick(activity: GraffitiActivity, it: View?) {
        activity.mViewBiding.tvGradientDirection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_linear, 0, R.drawable.main_all_style_down, 0)
        activity.mViewBiding.ivSweepDirection1.setImageResource(R.drawable.circle_radial_white)
        activity.mViewBiding.ivSweepDirection2.setImageResource(R.drawable.radiating_sweep)
        activity.mViewBiding.ivSweepDirection3.setImageResource(R.drawable.square_off)
        activity.mViewBiding.ivSweepDirection4.setImageResource(R.drawable.square_on)

        activity.mViewBiding.pixelGraffitiView.gradientDirection = 1

        activity.mViewBiding.layoutGradientDirectionMenu.visibility = View.GONE
        activity.mViewBiding.viewMask.visibility = View.GONE
    }

    /**
     * Wires the layer list and the gradient direction and colour buttons. It relies on
     * previewAdapter already having been created by initView(savedInstanceState).
     */
    override fun initView() {
        mViewBiding.layerPreviewList.apply {
            // Selecting a layer checks only that layer in the preview list
            previewAdapter.setOnItemClickListener { _, _, position ->
                mViewBiding.layerPanel.visibility = View.GONE
                // The canvas switches its active layer before the check flags change, which keeps
                // the canvas index and the list row in step.
                mViewBiding.pixelGraffitiView.clickLayer(position)
                val items = previewAdapter.items
                for (item in items) {
                    item.isCheck = false
                }
                items[position].isCheck = true
                previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
            }
            previewAdapter.setOnItemLongClickListener { _, _, position ->
                position.toString()
                // isFromAnimation is true only when the from extra equals
                // GraffitiAnimationActivity. A missing extra counts as false.
                val isFromAnimation = intent.getStringExtra("from")?.equals("GraffitiAnimationActivity") ?: false
                // The dialog receives the layer index, the current layer count and that layer's
                // visibility flag. Its callback redraws every row and scrolls the list back to the
                // top.
                val dialog: Dialog = GraffitiLayerOperationDialog(
                    this@GraffitiActivity,
                    position,
                    previewAdapter.itemCount,
                    previewAdapter.getItem(position)?.isVisiable,
                    isFromAnimation
                ) { _: Int ->
                    previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
                    scrollToPosition(0)
                }
                dialog.show()
                // Returning true consumes the long press, so the click listener does not also run.
                true
            }
        }

        // Each direction button highlights itself, resets the others of its group and closes the window
        mViewBiding.layerOrientationLeft.setOnClickListener {
            // Left, right and up set directions 2, 3 and 4. Each button shows its selected image,
            // resets the others in its group, puts the chosen icon on showLayerOrientation, and
            // closes the settings frame and mask.
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558594, 0, 2131558432, 0)
            mViewBiding.layerOrientationLeft.setImageResource(2131558595)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.layerOrientationRight.setImageResource(2131558597)
            mViewBiding.layerOrientationUp.setImageResource(2131558599)
            mViewBiding.pixelGraffitiView.gradientDirection = 2
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientationRight.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558597, 0, 2131558432, 0)
            mViewBiding.layerOrientationRight.setImageResource(2131558598)
            mViewBiding.layerOrientationLeft.setImageResource(2131558594)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.layerOrientationUp.setImageResource(2131558599)
            mViewBiding.pixelGraffitiView.gradientDirection = 3
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientationUp.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558599, 0, 2131558432, 0)
            mViewBiding.layerOrientationUp.setImageResource(2131558600)
            mViewBiding.layerOrientationLeft.setImageResource(2131558594)
            mViewBiding.layerOrientationRight.setImageResource(2131558597)
            mViewBiding.layerOrientationDown.setImageResource(2131558586)
            mViewBiding.pixelGraffitiView.gradientDirection = 4
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        // Tiles 5 to 12 set directions 5 to 12 the same way, and each resets the other seven tiles
        // to their normal images.
        mViewBiding.layerOrientation5.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558601, 0, 2131558432, 0)
            mViewBiding.layerOrientation5.setImageResource(2131558602)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 5
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation6.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558603, 0, 2131558432, 0)
            mViewBiding.layerOrientation6.setImageResource(2131558604)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 6
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation7.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558605, 0, 2131558432, 0)
            mViewBiding.layerOrientation7.setImageResource(2131558606)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 7
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation8.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558607, 0, 2131558432, 0)
            mViewBiding.layerOrientation8.setImageResource(2131558608)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 8
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation9.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558609, 0, 2131558432, 0)
            mViewBiding.layerOrientation9.setImageResource(2131558610)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 9
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation10.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558587, 0, 2131558432, 0)
            mViewBiding.layerOrientation10.setImageResource(2131558588)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 10
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation11.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558589, 0, 2131558432, 0)
            mViewBiding.layerOrientation11.setImageResource(2131558590)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.layerOrientation12.setImageResource(2131558591)
            mViewBiding.pixelGraffitiView.gradientDirection = 11
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        mViewBiding.layerOrientation12.setOnClickListener {
            mViewBiding.showLayerOrientation.setCompoundDrawablesWithIntrinsicBounds(2131558591, 0, 2131558432, 0)
            mViewBiding.layerOrientation12.setImageResource(2131558592)
            mViewBiding.layerOrientation5.setImageResource(2131558601)
            mViewBiding.layerOrientation7.setImageResource(2131558605)
            mViewBiding.layerOrientation8.setImageResource(2131558607)
            mViewBiding.layerOrientation9.setImageResource(2131558609)
            mViewBiding.layerOrientation10.setImageResource(2131558587)
            mViewBiding.layerOrientation11.setImageResource(2131558589)
            mViewBiding.layerOrientation6.setImageResource(2131558603)
            mViewBiding.pixelGraffitiView.gradientDirection = 12
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }

        // The start and end tabs each show one colour group and hide the other.
        // gradientColorDisplay later reads that visibility to decide which colour to edit.
        mViewBiding.gradientStartColorTab.setOnClickListener {
            mViewBiding.gradientStartColorLl.visibility = View.VISIBLE
            mViewBiding.gradientStartColorMark.visibility = View.VISIBLE
            mViewBiding.gradientStartColorHint.visibility = View.VISIBLE
            mViewBiding.gradientEndColorMark.visibility = View.GONE
            mViewBiding.gradientEndColorHint.visibility = View.GONE
            mViewBiding.gradientEndColorLl.visibility = View.GONE
        }

        mViewBiding.gradientEndColorTab.setOnClickListener {
            mViewBiding.gradientStartColorLl.visibility = View.GONE
            mViewBiding.gradientStartColorMark.visibility = View.GONE
            mViewBiding.gradientStartColorHint.visibility = View.GONE
            mViewBiding.gradientEndColorMark.visibility = View.VISIBLE
            mViewBiding.gradientEndColorHint.visibility = View.VISIBLE
            mViewBiding.gradientEndColorLl.visibility = View.VISIBLE
        }

        // Picks the start or end gradient color, whichever tab is shown
        mViewBiding.gradientColorDisplay.setOnClickListener {
            // When neither group is visible, no picker is launched.
            if (mViewBiding.gradientStartColorLl.visibility == View.VISIBLE) {
                startActivityForResult(
                    Intent(
                        this,
                        ColorPickerActivity::class.java
                    ).putExtra("currentColor", mViewBiding.pixelGraffitiView.gradientStartColor), REQUEST_CHOOSE_COLOR
                )
            } else if (mViewBiding.gradientEndColorLl.visibility == View.VISIBLE) {
                startActivityForResult(
                    Intent(
                        this,
                        ColorPickerActivity::class.java
                    ).putExtra("currentColor", mViewBiding.pixelGraffitiView.gradientEndColor), REQUEST_CHOOSE_COLOR
                )
            }
        }
        // Edits the pen colour. The result comes back through onActivityResult with
        // REQUEST_CHOOSE_COLOR.
        mViewBiding.colorDisplayView.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    ColorPickerActivity::class.java
                ).putExtra("currentColor", mViewBiding.pixelGraffitiView.currentColor), REQUEST_CHOOSE_COLOR
            )
        }
        // Reopens the paint-mode menu after closing the right-hand windows.
        mViewBiding.currentOperation.setOnClickListener {
            hideRightWindows()
            onOperationLongClick(mViewBiding.pixelGraffitiView.PAINT_MODE)
        }


        // Selects paint type 1 and its icon. onPaintModeClick sets the type back to 0.
        mViewBiding.paintTypeLine.setOnClickListener {
            mViewBiding.pixelGraffitiView.paintType = 1
            mViewBiding.paintType.setImageResource(2131558693)
            hideRightWindows()
        }

        // Tapping the mask closes the paint tool, the settings frame and the mask itself.
        mViewBiding.gradientSettingMask.setOnClickListener {
            mViewBiding.paintTool.visibility = View.GONE
            mViewBiding.gradientSettingFrame.visibility = View.GONE
            mViewBiding.gradientSettingMask.visibility = View.GONE
        }
    }
    /**
     * A long press opens the figure-type window with the stored type checked.
     */
    private fun onFigureLongClick(view: View) {
        onOperationLongClick(mViewBiding.pixelGraffitiView.FIGURE_MODE)
    }

    /**
     * Figure types 1 to 5 each set the type, show its icon and close the windows. The icons are
     * the same resources onDrawModeChange uses, so the toolbar button stays consistent after a
     * mode change.
     */
    private fun onFigureType1Click(view: View) {
        mViewBiding.pixelGraffitiView.figureType = 1
        mViewBiding.ivFigure.setImageResource(2131558549)
        hideRightWindows()
    }

    private fun onFigureType2Click(view: View) {
        mViewBiding.pixelGraffitiView.figureType = 2
        mViewBiding.ivFigure.setImageResource(2131558550)
        hideRightWindows()
    }

    private fun onFigureType3Click(view: View) {
        mViewBiding.pixelGraffitiView.figureType = 3
        mViewBiding.ivFigure.setImageResource(2131558551)
        hideRightWindows()
    }

    private fun onFigureType4Click(view: View) {
        mViewBiding.pixelGraffitiView.figureType = 4
        mViewBiding.ivFigure.setImageResource(2131558552)
        hideRightWindows()
    }

    /**
     * Adds a blank layer, sized to the grid, to the current frame, subject to the ten-layer cap in
     * addLayer. Until the layer tip has been dismissed once, which stores layer_tiped as true, the
     * tip is shown first.
     */
    private fun onAddFrameClick(view: View) {
        DataStoreUtils.getSyncData("layer_tiped", false).toString()
        if (!DataStoreUtils.getSyncData("layer_tiped", false)) {
            showTipsType(mViewBiding.pixelGraffitiView.LAYER_MODE)
        }

        // The placeholder is hidden even when the cap stops the layer from being added.
        mViewBiding.layerPlaceholder.visibility = View.GONE
        addLayer(
            GraffitiPreviewBean(
                mViewBiding.pixelGraffitiView.mapOfColor(
                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                    mViewBiding.pixelGraffitiView.arrayHeightSize
                ),
                mViewBiding.pixelGraffitiView.arrayWidthSize,
                mViewBiding.pixelGraffitiView.arrayHeightSize,
                1.0
            )
        )
    }

    private fun onFigureType5Click(view: View) {
        mViewBiding.pixelGraffitiView.figureType = 5
        mViewBiding.ivFigure.setImageResource(2131558553)
        hideRightWindows()
    }

    /**
     * A long press opens the mirror-direction window with the stored direction checked.
     */
    private fun onMirrorLongClick(view: View) {
        onOperationLongClick(mViewBiding.pixelGraffitiView.MIRROR_MODE)
    }

    /**
     * Mirror directions 1 to 3 each set the direction, show its icon and close the windows. The
     * icons match those onDrawModeChange picks for the same directions.
     */
    private fun onMirrorDirection1Click(view: View) {
        mViewBiding.pixelGraffitiView.mirrorDirection = 1
        mViewBiding.ivMirror.setImageResource(2131558668)
        hideRightWindows()
    }

    private fun onMirrorDirection2Click(view: View) {
        mViewBiding.pixelGraffitiView.mirrorDirection = 2
        mViewBiding.ivMirror.setImageResource(2131558669)
        hideRightWindows()
    }

    private fun onMirrorDirection3Click(view: View) {
        mViewBiding.pixelGraffitiView.mirrorDirection = 3
        mViewBiding.ivMirror.setImageResource(2131558670)
        hideRightWindows()
    }

    /**
     * Opens the transform panel in place of the drawing tools, applies the flip or rotate choice
     * that is checked, then starts the transform on the canvas. The controls get a 22 dp right
     * margin, which requestLayout applies.
     */
    private fun onVaryClick(view: View) {
        mViewBiding.varyPanel.visibility = View.VISIBLE
        mViewBiding.varyControls.visibility = View.VISIBLE
        val params = mViewBiding.varyControls.layoutParams as ConstraintLayout.LayoutParams
        params.rightMargin = 22.dp
        mViewBiding.varyControls.requestLayout()
        mViewBiding.drawToolsLayout.visibility = View.GONE
        mViewBiding.drawOptionsLayout.visibility = View.GONE
        // Flip mode uses vary types 1..4, rotate mode 5..8
        if (mViewBiding.rbFlip.isChecked) {
            mViewBiding.flipOptionsLayout.visibility = View.VISIBLE
            mViewBiding.rotateOptionsLayout.visibility = View.GONE
            if (mViewBiding.rbFirstDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755861)
                mViewBiding.pixelGraffitiView.varyTypeChanged = 1
            } else if (mViewBiding.rbSecondDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755860)
                mViewBiding.pixelGraffitiView.varyTypeChanged = 2
            } else if (mViewBiding.rbThirdDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755862)
                // In either mode, only the third direction also shows varyExtraOptions.
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                mViewBiding.pixelGraffitiView.varyTypeChanged = 3
            } else if (mViewBiding.rbFourthDirection.isChecked) {
                mViewBiding.tvVaryType.setText(2131755863)
                mViewBiding.pixelGraffitiView.varyTypeChanged = 4
            }
        } else if (mViewBiding.rbRotate.isChecked) {
            mViewBiding.flipOptionsLayout.visibility = View.GONE
            mViewBiding.rotateOptionsLayout.visibility = View.VISIBLE
            if (mViewBiding.rbFirstDirection.isChecked) {
                mViewBiding.pixelGraffitiView.varyType = 5
                mViewBiding.pixelGraffitiView.varyTypeChanged = 5
                mViewBiding.tvVaryType.setText(2131755555)
            } else if (mViewBiding.rbSecondDirection.isChecked) {
                mViewBiding.pixelGraffitiView.varyType = 6
                mViewBiding.pixelGraffitiView.varyTypeChanged = 6
                mViewBiding.tvVaryType.setText(2131755554)
            } else if (mViewBiding.rbThirdDirection.isChecked) {
                mViewBiding.pixelGraffitiView.varyType = 7
                mViewBiding.pixelGraffitiView.varyTypeChanged = 7
                mViewBiding.tvVaryType.setText(2131755556)
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
            } else if (mViewBiding.rbFourthDirection.isChecked) {
                mViewBiding.pixelGraffitiView.varyType = 8
                mViewBiding.pixelGraffitiView.varyTypeChanged = 8
                mViewBiding.tvVaryType.setText(2131755557)
            }
        }
        // startVary runs after the type fields are set, so the canvas starts with the chosen
        // transform.
        mViewBiding.pixelGraffitiView.startVary()
    }


    /**
     * Turns the transform by 10 in one direction or the other; the canvas decides the unit.
     */
    private fun onRevolveLeftClick(view: View) {
        mViewBiding.pixelGraffitiView.revolve(-10)
    }

    private fun onRevolveRightClick(view: View) {
        mViewBiding.pixelGraffitiView.revolve(10)
    }

    /**
     * Discards the pending transform on the canvas, hides the panel and its extra options, and
     * sets the operation windows from their toggles again.
     */
    private fun onVaryCancelClick(view: View) {
        mViewBiding.pixelGraffitiView.varyCancelClick()
        mViewBiding.varyPanel.visibility = View.GONE
        mViewBiding.varyExtraOptions.visibility = View.GONE
        showOperationWindow()
    }


    /**
     * Switching between flip and rotate keeps the checked direction and maps it to the type of the
     * new mode. With the third direction checked, switching to rotate gives 7 and shows
     * varyExtraOptions, and switching back to flip gives 3.
     */
    private fun onVaryTypeChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_flip -> {
                mViewBiding.flipOptionsLayout.visibility = View.VISIBLE
                mViewBiding.rotateOptionsLayout.visibility = View.GONE
                if (mViewBiding.rbFirstDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 1
                    mViewBiding.tvVaryType.setText(2131755861)
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 1
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbSecondDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 2
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 2
                    mViewBiding.tvVaryType.setText(2131755860)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbThirdDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 3
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 3
                    mViewBiding.tvVaryType.setText(2131755862)
                    mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                } else if (mViewBiding.rbFourthDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 4
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 4
                    mViewBiding.tvVaryType.setText(2131755863)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                }
            }

            R.id.rb_rotate -> {
                mViewBiding.flipOptionsLayout.visibility = View.GONE
                mViewBiding.rotateOptionsLayout.visibility = View.VISIBLE
                if (mViewBiding.rbFirstDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 5
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 5
                    mViewBiding.tvVaryType.setText(2131755555)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbSecondDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 6
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 6
                    mViewBiding.tvVaryType.setText(2131755554)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                } else if (mViewBiding.rbThirdDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 7
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 7
                    mViewBiding.tvVaryType.setText(2131755556)
                    mViewBiding.varyExtraOptions.visibility = View.VISIBLE
                } else if (mViewBiding.rbFourthDirection.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 8
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 8
                    mViewBiding.tvVaryType.setText(2131755557)
                    mViewBiding.varyExtraOptions.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles a change of direction within the current mode. The third direction is the only one
     * that shows varyExtraOptions; the others hide it.
     */
    private fun onVaryTypeSelected(group: RadioGroup, checkedId: Int) {
        // The chosen direction maps to types 1..4 in flip mode and 5..8 in rotate mode
        when (checkedId) {
            R.id.rb_second_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 2
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 2
                    mViewBiding.tvVaryType.setText(2131755860)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 6
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 6
                    mViewBiding.tvVaryType.setText(2131755554)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }

            R.id.rb_first_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 1
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 1
                    mViewBiding.tvVaryType.setText(2131755861)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 5
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 5
                    mViewBiding.tvVaryType.setText(2131755555)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }

            R.id.rb_third_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 3
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 3
                    mViewBiding.tvVaryType.setText(2131755862)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 7
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 7
                    mViewBiding.tvVaryType.setText(2131755556)
                }
                mViewBiding.varyExtraOptions.visibility = View.VISIBLE
            }

            R.id.rb_fourth_direction -> {
                if (mViewBiding.rbFlip.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 4
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 4
                    mViewBiding.tvVaryType.setText(2131755863)
                } else if (mViewBiding.rbRotate.isChecked) {
                    mViewBiding.pixelGraffitiView.varyType = 8
                    mViewBiding.pixelGraffitiView.varyTypeChanged = 8
                    mViewBiding.tvVaryType.setText(2131755557)
                }
                mViewBiding.varyExtraOptions.visibility = View.GONE
            }
        }
    }

    /**
     * Back and next hand off to the canvas, which steps through the transform.
     */
    private fun onVaryBackClick(view: View) {
        mViewBiding.pixelGraffitiView.varyBack()
    }


    private fun onVaryNextClick(view: View) {
        mViewBiding.pixelGraffitiView.varyNext()
    }

    /**
     * Works as a toggle. Showing the side panel closes the right-hand windows first, so the side
     * panel is the only one open.
     */
    private fun onPanelToggleClick(view: View) {
        if (mViewBiding.sidePanel.visibility == View.VISIBLE) {
            mViewBiding.sidePanel.visibility = View.GONE
            mViewBiding.sidePanelIndicator.visibility = View.GONE
        } else {
            hideRightWindows()
            mViewBiding.sidePanel.visibility = View.VISIBLE
            mViewBiding.sidePanelIndicator.visibility = View.VISIBLE
        }
    }

    // 在指定位置生成5个当前颜色的色块并向四周扩散
    private fun playDiffusionAnimator(x: Float, y: Float) {

        // Five squares are made per tap, one for each of the first five rows of animatorConfig.
        for (i in 0 until 5) {

            // Each square is 40 by 40 px and takes the current brush colour.
            val ivThumbUp = AppCompatImageView(this@GraffitiActivity).apply {
                setBackgroundColor(mViewBiding.pixelGraffitiView.currentColor)
                layoutParams = FrameLayout.LayoutParams(40, 40)
                alpha = 0f
            }
            // The square is added to v and placed at the tap point before its animators read its
            // starting x and y.
            mViewBiding.v.addView(ivThumbUp)
            ivThumbUp.x = x
            ivThumbUp.y = y
            val animatorSet = AnimatorSet()
            // Each square removes itself when its animation ends, so repeated taps do not leave
            // views behind.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    removeView(ivThumbUp)
                }
            })

            // 缩放动画
            val scaleAnimator = ValueAnimator.ofFloat(1f, animatorConfig[i][2]).apply {
                // The scale, x and y animators share a 300 ms duration and a decelerating curve,
                // so each square slows as it reaches its offset.
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener ->
                    val value = animationListener.animatedValue as Float
                    ivThumbUp.scaleX = value
                    ivThumbUp.scaleY = value
                }
            }

            // 水平方向的位移动画
            val xAnimator = ValueAnimator.ofFloat(
                ivThumbUp.x,
                ivThumbUp.x + animatorConfig[i][0]
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener -> ivThumbUp.x = animationListener.animatedValue as Float }
            }
            // 垂直方向的位移动画
            val yAnimator = ValueAnimator.ofFloat(
                ivThumbUp.y,
                ivThumbUp.y + animatorConfig[i][1]
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { animationListener -> ivThumbUp.y = animationListener.animatedValue as Float }
            }

            // The three animators run together, so a square moves and shrinks at the same time.
            animatorSet.playTogether(scaleAnimator, xAnimator, yAnimator)
            animatorSet.start()
        }

    }

    /**
     * Loads frame position onto the canvas. The canvas gets a fresh layer list and the layer list
     * is emptied, then each stored layer is copied in through addLayer. Canvas edits therefore do
     * not change the stored frame until saveCurrentFrame writes them back. Any layers past the
     * tenth are dropped by addLayer.
     */
    private fun refreshFrame(position: Int) {
        mViewBiding.pixelGraffitiView.layerList = ArrayList()
        previewAdapter.submitList(ArrayList())
        val currentFrame = mViewModel.frameList.get(position)
        if (currentFrame.layers.isNotEmpty()) {
            for (item in currentFrame.layers) {
                item.isCheck = false
                item.isCheck.toString()
                addLayer(item.copy())
            }
        }
        // The label uses position + 1, so index 0 reads as frame 1.
        mViewBiding.z1.setText(resources.getString(com.tornerex.diantu.R.string.animation_length_text) + (position + 1) + resources.getString(
            com.tornerex.diantu.R.string.frame
        ))
        mViewBiding.pixelGraffitiView.invalidate()

        // After loading, the last layer is made active on the canvas and is the only checked row.
        previewAdapter.items.forEachIndexed { index, it ->
            if (index == previewAdapter.items.lastIndex) {
                it.isCheck = true
                mViewBiding.pixelGraffitiView.clickLayer(index)
            } else {
                it.isCheck = false
            }
            previewAdapter.getItem(index)?.isCheck
        }
        previewAdapter.notifyItemRangeChanged(0, previewAdapter.itemCount)
        // startFrameChangedAnim runs once the frame has been fully loaded.
        mViewBiding.pixelGraffitiView.startFrameChangedAnim()
    }

    /**
     * Release goes through the same naming step as a local save, with isRelease set.
     */
    private fun release() {
        saveLocal(isRelease = true)
    }

    private fun removeView(ivThumbUp: AppCompatImageView) {
        mViewBiding.v.removeView(ivThumbUp)
    }

    /**
     * Hands the whole animation back to the caller and closes the screen. An empty frame list gets
     * a blank frame first, so saveCurrentFrame has a slot to write into. Frames, text bitmaps and
     * history are posted on LiveEventBus under keys made unique with the current time, and only
     * the key strings travel in the result intent. initData reads the same key extras when this
     * screen is opened from the animation screen.
     */
    private fun save2Animation(isStartAcivity: Boolean = false) {
        if (mViewModel.frameList.size == 0) {
            mViewModel.frameList.add(createNewFrame())
        }
        saveCurrentFrame()
        val result = Intent()

        // Text direction codes are 0 for right-to-left, 1 for left-to-right, 2 for bottom-to-top
        // and 3 for top-to-bottom. A direction string that matches none of them keeps 0.
        var direction = "0"
        when (mViewBiding.pixelGraffitiView.fontDirection) {
            resources.getString(R.string.right_to_left) -> {
                direction = "0"
            }

            resources.getString(R.string.left_to_right) -> {
                direction = "1"
            }

            resources.getString(R.string.bottom_to_top) -> {
                direction = "2"
            }

            resources.getString(R.string.top_to_bottom) -> {
                direction = "3"
            }
        }
        // Posting a new list means later additions to or removals from the canvas bitmap list do
        // not change what was posted. The bitmaps themselves are shared.
        val bitmapList = ArrayList<Bitmap>()
        bitmapList.addAll(mViewBiding.pixelGraffitiView.bitmapList)
        bitmapList.size.toString()
        val fontSpeed =
            mViewBiding.pixelGraffitiView.fontSpeed

        val textSize =
            mViewBiding.pixelGraffitiView.fontSize.toString()

        // The size and origin of the text block come straight from the canvas text bounds. The
        // colour is stored as a hex string.
        val size =
            TextContentSize(
                mViewBiding.pixelGraffitiView.textDX, mViewBiding.pixelGraffitiView.textDY
            )

        val titleColor = ColorUtil.getHexString(
            mViewBiding.pixelGraffitiView.fontColor
        )

        val pos =
            TextOrigin(
                mViewBiding.pixelGraffitiView.textMinX,
                mViewBiding.pixelGraffitiView.textMinY
            )

        val currentText = mViewBiding.pixelGraffitiView.currentText

        val textType =
            mViewBiding.pixelGraffitiView.textType

        val mTextData = TextData(
            currentText,
            fontSpeed,
            titleColor,
            size, textType, textSize, pos, direction
        )
        // The three keys come from separate time reads, so they may differ. Each key is sent on
        // its own, so the receiver does not need them to match.
        val pointArrayListKey = "pointArrayList" + System.currentTimeMillis()
        LiveEventBus
            .get(pointArrayListKey)
            .post(mViewModel.frameList)
        val bitmapListKey = "bitmapListKey" + System.currentTimeMillis()
        LiveEventBus
            .get(bitmapListKey)
            .post(bitmapList)
        val historyListKey = "historyList" + System.currentTimeMillis()
        LiveEventBus
            .get(historyListKey)
            .post(mViewModel.historyList)
        // The position extra the caller passed in is sent back, or -1 when none was given.
        setResult(
            RESULT_CODE, result.putExtra("textData", mTextData)
                .putExtra("position", getIntent().getIntExtra("position", -1))
                .putExtra("pointArrayListKey", pointArrayListKey)
                .putExtra("bitmapListKey", bitmapListKey)
                .putExtra("historyListKey", historyListKey)
        )
        finish()
    }

    /**
     * Writes the bitmap as a PNG to the path in bitName, replacing any existing file. PNG is
     * lossless, so the quality argument of 100 has no effect. File and I/O errors are printed and
     * not passed on.
     */
    internal fun saveBitmap(bitmap: Bitmap, bitName: String?) {
        val file = File(bitName.toString())
        if (file.exists()) {
            file.delete()
        }
        val out: FileOutputStream
        try {
            out = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush()
                out.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Static entry points that listeners can call with the activity. Each one forwards its
     * arguments unchanged to a helper with a matching number.
     */
    companion object {

        @JvmStatic
        fun onFrameItemClick(viewHolder: GraffitiActivity, it: BaseQuickAdapter<*, *>, it1: View, position: Int) {
            initViewLambda6Lambda3(viewHolder, it, it1, position)
        }

        @JvmStatic
        fun onTransparentClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda134(viewHolder, it)
        }

        @JvmStatic
        fun onEyedropperClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda65(viewHolder, it)
        }

        @JvmStatic
        fun onFillClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda67(viewHolder, it)
        }

        @JvmStatic
        fun onImageClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda124(viewHolder, it)
        }

        @JvmStatic
        fun onToolButtonClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda114(viewHolder, it)
        }

        @JvmStatic
        fun onEraserClick(it: View) {
            initViewLambda104(it)
        }

        @JvmStatic
        fun onUndoClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda24(viewHolder, it)
        }

        @JvmStatic
        fun onPlayClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda57(viewHolder, it)
        }

        @JvmStatic
        fun onSaveClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda68(viewHolder, it)
        }

        @JvmStatic
        fun onBrushClick(it: View) {
            initViewLambda78(it)
        }

        @JvmStatic
        fun onTextDataChanged(viewHolder: GraffitiActivity, it: String) {
            initDataLambda189(viewHolder, it)
        }

        @JvmStatic
        fun onAddFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda66(viewHolder, it)
        }

        @JvmStatic
        fun onLayerClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda101(viewHolder, it)
        }

        @JvmStatic
        fun onCloseClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda16(viewHolder, it)
        }

        @JvmStatic
        fun onPanelLongClick(viewHolder: GraffitiActivity, it: View): Boolean {
            return initViewLambda25(viewHolder, it)
        }

        @JvmStatic
        fun onFontClick(it: View) {
            initViewLambda77(it)
        }

        @JvmStatic
        fun onMenuClick(it: View) {
            initViewLambda139(it)
        }

        @JvmStatic
        fun onShapeClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda21(viewHolder, it)
        }

        @JvmStatic
        fun onSizeClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda131(viewHolder, it)
        }

        @JvmStatic
        fun hidePanels(viewHolder: GraffitiActivity, it: View) {
            initViewLambda99(viewHolder, it)
        }

        @JvmStatic
        fun onDeleteFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda56(viewHolder, it)
        }

        @JvmStatic
        fun openColorPicker(viewHolder: GraffitiActivity, it: View) {
            initViewLambda97(viewHolder, it)
        }

        @JvmStatic
        fun onDirectionClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda83(viewHolder, it)
        }

        @JvmStatic
        fun onSpeedClick(it: View) {
            initViewLambda79(it)
        }

        @JvmStatic
        fun onCopyFrameClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda105(viewHolder, it)
        }

        @JvmStatic
        fun onTextClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda49(viewHolder, it)
        }

        @JvmStatic
        fun onHistoryChanged(viewHolder: GraffitiActivity, it: String) {
            initDataLambda191(viewHolder, it)
        }

        @JvmStatic
        fun onRedoClick(viewHolder: GraffitiActivity, it: View) {
            initViewLambda106(viewHolder, it)
        }

        /**
         * Handles a tap in the frame strip. The last row is the add entry, so a tap there inserts
         * a new frame before it. A tap on any other row saves the current frame and then switches
         * the canvas to the tapped frame.
         */
        @JvmStatic
        private fun initViewLambda92Lambda91(
            viewHolder: GraffitiActivity,
            view: RecyclerView,
            it: BaseQuickAdapter<*, *>,
            it1: View,
            position: Int
        ) {
            viewHolder.animFrameAdapter.getItemCount()
            // 最后一项用于新增一帧
            if (position == viewHolder.animFrameAdapter.getItemCount() - 1) {
                // The limit counts the add entry, so at most 61 rows means at most 60 frames.
                if (viewHolder.animFrameAdapter.getItemCount() < 61) {
                    // The blank frame goes in at index size - 1, directly before the add entry.
                    viewHolder.mViewModel.frameList.add(
                        viewHolder.animFrameAdapter.items.size - 1,
                        GraffitiAnimationEntity(
                            listOf(
                                GraffitiPreviewBean(
                                    viewHolder.mViewBiding.pixelGraffitiView
                                        .mapOfColor(
                                            viewHolder.mViewBiding.pixelGraffitiView.arrayWidthSize,
                                            viewHolder.mViewBiding.pixelGraffitiView.arrayHeightSize
                                        ),
                                    viewHolder.mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    viewHolder.mViewBiding.pixelGraffitiView.arrayHeightSize
                                )
                            ),
                            viewHolder.mViewBiding.pixelGraffitiView
                                .mapOfColor(
                                    viewHolder.mViewBiding.pixelGraffitiView.arrayWidthSize,
                                    viewHolder.mViewBiding.pixelGraffitiView.arrayHeightSize
                                ),
                            viewHolder.mViewBiding.pixelGraffitiView.arrayWidthSize,
                            viewHolder.mViewBiding.pixelGraffitiView.arrayHeightSize,
                            false
                        )
                    )
                    viewHolder.animFrameAdapter.submitList(viewHolder.mViewModel.frameList)
                    viewHolder.animFrameAdapter.notifyItemRangeChanged(
                        0,
                        viewHolder.mViewModel.frameList.size
                    )
                    // The save still targets the right frame: the new frame sits after the old
                    // currentFramePosition and does not shift its index. For example, with two
                    // frames plus the add entry at position 0, the new frame lands at index 2 and
                    // frame 0 is saved. Position then becomes 4 - 2 = 2, and the label reads 3/3.
                    viewHolder.saveCurrentFrame()
                    viewHolder.mViewModel.currentFramePosition =
                        viewHolder.animFrameAdapter.getItemCount() - 2
                    viewHolder.mViewBiding.D1.setText(
                        view.resources.getString(R.string.frame_index_text) + (viewHolder.mViewModel.currentFramePosition + 1) + "/" + (viewHolder.animFrameAdapter.getItemCount() - 1)
                    )
                    // Only the new frame ends up checked.
                    for (i in 0 until viewHolder.animFrameAdapter.items.size) {
                        if (i == viewHolder.mViewModel.currentFramePosition) {
                            (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                                true
                        } else {
                            (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                                false
                        }
                    }
                    // Loads the new blank frame onto the canvas.
                    viewHolder.refreshFrame(viewHolder.mViewModel.currentFramePosition)
                } else {
                    val text = view.resources.getString(R.string.only60)
                    viewHolder.toast(text)
                }

            } else {
                // Tapping an existing frame saves the canvas into the old frame first, so its
                // edits are kept before the position changes.
                viewHolder.saveCurrentFrame()
                viewHolder.mViewModel.currentFramePosition = position
                viewHolder.mViewBiding.D1.setText(
                    view.resources.getString(R.string.frame_index_text) + (viewHolder.mViewModel.currentFramePosition + 1) + "/" + (viewHolder.animFrameAdapter.getItemCount() - 1)
                )
                for (i in 0 until viewHolder.animFrameAdapter.items.size) {
                    if (i == position) {
                        (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                            true
                    } else {
                        (viewHolder.animFrameAdapter.items.get(i) as GraffitiAnimationEntity).isCheck =
                            false
                    }
                }
                viewHolder.animFrameAdapter.notifyItemRangeChanged(
                    0,
                    viewHolder.animFrameAdapter.getItemCount()
                )
                viewHolder.previewAdapter.submitList(ArrayList())

                // previewList is rebuilt from a mutable copy of the frame's layer list. The last
                // layer is marked checked, which matches the active layer that refreshFrame picks.
                viewHolder.mViewModel.previewList =
                    viewHolder.mViewModel.frameList.get(viewHolder.mViewModel.currentFramePosition).layers.toMutableList()
                viewHolder.mViewModel.previewList.forEach {
                    it.isCheck = false
                }
                viewHolder.mViewModel.previewList.last().isCheck = true
                viewHolder.previewAdapter.submitList(viewHolder.mViewModel.previewList)
                // refreshFrame then rebuilds both the layer list and the canvas from the same
                // frame.
                viewHolder.refreshFrame(viewHolder.mViewModel.currentFramePosition)

            }
        }

        /**
         * Enters eyedropper mode. The tip is shown until it has been dismissed once, which stores
         * eyedropper_tiped as true, and then the canvas starts picking colours.
         */
        @JvmStatic
        private fun initViewLambda94(viewHolder: GraffitiActivity, it: View) {
            if (!DataStoreUtils.getSyncData("eyedropper_tiped", false)) {
                viewHolder.showTipsType(viewHolder.mViewBiding.pixelGraffitiView.getEYEDROPPER_MODE())
            }
            viewHolder.mViewBiding.t2.visibility = View.GONE
            viewHolder.mViewBiding.p2.visibility = View.VISIBLE
            viewHolder.mViewBiding.r2.visibility = View.VISIBLE
            viewHolder.mViewBiding.y.visibility = View.VISIBLE
            viewHolder.mViewBiding.pixelGraffitiView.setEyedropperTyoe(true)
        }

        /**
         * Leaves eyedropper mode and sets the operation windows from their toggles again.
         */
        @JvmStatic
        private fun initViewLambda96(viewHolder: GraffitiActivity, it: View) {
            viewHolder.mViewBiding.y.visibility = View.GONE
            viewHolder.mViewBiding.pixelGraffitiView.setEyedropperTyoe(false)
            viewHolder.showOperationWindow()
        }

        /**
         * Opens the colour picker with the current canvas colour as its starting value.
         */
        @JvmStatic
        private fun initViewLambda97(viewHolder: GraffitiActivity, it: View) {
            viewHolder.startActivityForResult(
                Intent(viewHolder, ColorPickerActivity::class.java)
                    .putExtra(
                        "currentColor", viewHolder.mViewBiding.pixelGraffitiView
                            .getCurrentColor()
                    ),
                viewHolder.REQUEST_CHOOSE_COLOR
            )
        }

        @JvmStatic
        private fun initViewLambda98(viewHolder: GraffitiActivity, it: View) {
            viewHolder.mViewBiding.k2.visibility = View.VISIBLE
            viewHolder.mViewBiding.F0.visibility = View.VISIBLE
        }

        @JvmStatic
        private fun initViewLambda99(viewHolder: GraffitiActivity, it: View) {
            viewHolder.mViewBiding.k2.visibility = View.GONE
            viewHolder.mViewBiding.F0.visibility = View.GONE
        }
    }
    /**
     * Writes the canvas into the current frame. The frame takes the canvas's layer list itself,
     * not a copy, and its preview map is rebuilt by compositing every visible layer into a bitmap
     * of grid width by grid height. refreshFrame gives the canvas a fresh list before loading
     * another frame, which ends the sharing.
     */
    private fun saveCurrentFrame() {
        val entity = mViewModel.frameList[mViewModel.currentFramePosition] as GraffitiAnimationEntity
        entity.layers = mViewBiding.pixelGraffitiView.layerList
        // A saved frame counts as non-empty for getBitmapListFormGraffitiView, which skips frames
        // that still have isEmpty set.
        entity.isEmpty = false
        val map = mViewBiding.pixelGraffitiView.mapOfColor(mViewBiding.pixelGraffitiView.arrayWidthSize, mViewBiding.pixelGraffitiView.arrayHeightSize)
        val bitmap = Bitmap.createBitmap(mViewBiding.pixelGraffitiView.arrayWidthSize, mViewBiding.pixelGraffitiView.arrayHeightSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        for (i in 0 until mViewBiding.pixelGraffitiView.arrayWidthSize) {
            for (j in 0 until mViewBiding.pixelGraffitiView.arrayHeightSize) {
                paint.color = Color.TRANSPARENT
                canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
            }
        }
        // Layers are drawn in list order, so a pixel in a later layer covers the same pixel in an
        // earlier one.
        for (k in 0 until mViewBiding.pixelGraffitiView.layerList.size) {
            if (mViewBiding.pixelGraffitiView.layerList[k].isVisiable) {
                for (i in 0 until mViewBiding.pixelGraffitiView.arrayWidthSize) {
                    for (j in 0 until mViewBiding.pixelGraffitiView.arrayHeightSize) {
                        // Colour 0 marks an empty cell and is skipped, so lower layers show
                        // through. A missing key falls back to 0.
                        if (mViewBiding.pixelGraffitiView.layerList[k].layer["$i,$j"] != 0) {
                            paint.color = mViewBiding.pixelGraffitiView.layerList[k].layer["$i,$j"] ?: 0
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
            }
        }
        // The preview map uses keys of the form x,y, with x first: pixel (3, 5) is stored under
        // 3,5.
        for (i in 0 until mViewBiding.pixelGraffitiView.arrayWidthSize) {
            for (j in 0 until mViewBiding.pixelGraffitiView.arrayHeightSize) {
                map["$i,$j"] = bitmap.getPixel(i, j)
            }
        }
        entity.preview = map
        entity.textPreview = mViewBiding.pixelGraffitiView.textLayerArray
        mViewModel.frameList[mViewModel.currentFramePosition] = entity
        // The text overlay is shared across frames, so every frame gets the same text preview
        // array, not just the current one.
        mViewModel.frameList.forEach {
            it.textPreview = mViewBiding.pixelGraffitiView.textLayerArray
        }
        // Redraws the frame strip so its thumbnails show the new preview.
        animFrameAdapter.notifyItemRangeChanged(0, mViewModel.frameList.size)
    }

    /**
     * Runs saveGalleryTask on the main thread in a coroutine tied to the activity's lifecycle. The
     * coroutine is cancelled when the activity is destroyed.
     */
    private fun saveGallery() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                saveGalleryTask(this@GraffitiActivity)
            }
        }
    }

    /**
     * Shows the naming step and sets up its buttons: cancel closes the right-hand windows, and
     * confirm needs a non-empty name. The listeners are replaced on each call, so the flags from
     * the latest call apply.
     */
    private fun saveLocal(isSaveGallery: Boolean = false, isRelease: Boolean = false) {
        mViewBiding.q.visibility = View.VISIBLE
        mViewBiding.k2.visibility = View.VISIBLE
        mViewBiding.T1.setOnClickListener { hideRightWindows() }
        mViewBiding.U1.setOnClickListener {
            if (!TextUtils.isEmpty(mViewBiding.u.text)) {
                hideRightWindows()
                // If an existing draft was opened, the user chooses between overwriting it and
                // saving a new draft. Otherwise a fresh GraffitiEntity is saved under the entered
                // name.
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

    /**
     * Encodes bitmapList into a GIF at picturePath using one of two encoders. The compressed path
     * writes frames at grid resolution through GifStreamWriter, each with a delay of speed
     * milliseconds. The other path scales frames to a height of 192 px with AnimatedGifEncoder and
     * reports progress through savePhotoProgress. A null list adds no frames.
     */
    fun savePhoto(
        picturePath: String,
        speed: Int,
        bitmapList: MutableList<Bitmap>?,
        isCompress: Boolean
    ) {
        if (isCompress) {
            // The stream is opened before the try, so a path that cannot be opened throws to the
            // caller. Once open, the stream is flushed and closed in the finally block.
            val fos = FileOutputStream(picturePath)
            try {
                val gifOptions = GifFrameOptions()
                // Every frame gets the same delay.
                gifOptions.setDelay(speed.toLong(), TimeUnit.MILLISECONDS)
                val writer = GifStreamWriter(
                    fos,
                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                    mViewBiding.pixelGraffitiView.arrayHeightSize
                )
                val tca = bitmapList
                if (tca != null) {
                    for (i in tca.indices) {
                        // colors holds one frame row by row, with the stride equal to the grid
                        // width. A 16 by 16 grid gives 256 entries.
                        val colors =
                            IntArray(mViewBiding.pixelGraffitiView.arrayWidthSize * mViewBiding.pixelGraffitiView.arrayHeightSize)
                        tca[i].getPixels(
                            colors,
                            0,
                            mViewBiding.pixelGraffitiView.arrayWidthSize,
                            0,
                            0,
                            mViewBiding.pixelGraffitiView.arrayWidthSize,
                            mViewBiding.pixelGraffitiView.arrayHeightSize
                        )
                        writer.addFrame(colors, mViewBiding.pixelGraffitiView.arrayWidthSize, gifOptions)
                    }
                }
                // finish completes the GIF stream after the last frame.
                writer.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fos.flush()
                fos.close()
            }

        } else {
            // This path encodes into memory first and then writes the whole GIF to the file in one
            // go.
            val out = ByteArrayOutputStream()
            val en = AnimatedGifEncoder()
            en.sample = 10
            en.start(out)
            en.repeat = 0
            // The delay is speed divided by 10 using integer division, so a speed of 250 gives 25.
            en.delay = speed / 10//播放速度
            // The width keeps the grid's aspect ratio at a height of 192. A 64x32 grid gives
            // 384 x 192, and 48x32 gives 288 x 192.
            en.setSize((mViewBiding.pixelGraffitiView.arrayWidthSize * 192 / mViewBiding.pixelGraffitiView.arrayHeightSize), 192) //指定生成gif的宽高
            (mViewModel.savePhotoProgress as MutableLiveData).postValue(0)
            // The progress counter is reset to 0 above and rises by one per frame. The observer in
            // initData shows it as the count over the size of the canvas bitmap list.
            bitmapList?.forEach {
                // Scaling is done without filtering, so each grid cell becomes a block of solid
                // pixels.
                val tempBitmap = Bitmap.createScaledBitmap(
                    it,
                    mViewBiding.pixelGraffitiView.arrayWidthSize * 192 / mViewBiding.pixelGraffitiView.arrayHeightSize, 192, false
                )
                en.addFrame(
                    tempBitmap
                )
                val value = (mViewModel.savePhotoProgress.value ?: 0) + 1
                mViewModel.savePhotoProgress.postValue(value)
            }
            en.finish()

            // Write errors are printed. The memory buffer is flushed and closed in the finally
            // block.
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
        // Opens the photo picker for a single image, with the camera allowed, four columns and no
        // original-size checkbox. A null or empty result is ignored. Otherwise the first path is
        // decoded and imported using the request code as the import mode, checked in the order
        // STRETCH, EQUAL, TILE.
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
                    if (requestCode == REQUEST_CODE_STRETCH) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.pixelGraffitiView.importBitmap(bitmap, REQUEST_CODE_STRETCH)
                    } else if (requestCode == REQUEST_CODE_EQUAL) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.pixelGraffitiView.importBitmap(bitmap, REQUEST_CODE_EQUAL)
                    } else if (requestCode == REQUEST_CODE_TILE) {
                        val bitmap = BitmapFactory.decodeFile(result[0].path)
                        mViewBiding.pixelGraffitiView.importBitmap(bitmap, REQUEST_CODE_TILE)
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
        // Runs sendDeviceTask on the main thread in a coroutine tied to the activity's lifecycle.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                sendDeviceTask(this@GraffitiActivity)
            }
        }
    }

    /**
     * Shows the frame list as copy targets for the layer at layerPosition. The click listener is
     * replaced on every call, so it uses the latest layerPosition. The target frame must have
     * fewer than ten layers. Copying into the current frame goes through copyLayer, so the canvas
     * updates too. Other frames get a new list with the copy appended and all of their layers
     * unchecked.
     */
    fun showCopy2FrameDialog(layerPosition: Int) {
        copyFrameAdapter.setOnItemClickListener { adapter, view, position ->
            val layer = previewAdapter.getItem(layerPosition)
            if (layer != null) {
                layer.check = false
                if (mViewModel.frameList[position].layers.size < 10) {
                    if (position == mViewModel.currentFramePosition) {
                        //当前页
                        copyLayer(layerPosition)
                    } else {
                        //其他页
                        val layers = ArrayList<GraffitiPreviewBean>()
                        layers.addAll(mViewModel.frameList[position].layers)
                        layers.forEach {
                            it.check = false
                        }
                        layers.add(layer.copy())
                        mViewModel.frameList[position].layers = ArrayList()
                        mViewModel.frameList[position].layers = layers
                    }
                    toast(resources.getString(R.string.copy_success))
                } else {
                    toast(resources.getString(R.string.add_up_10_layers))
                }
            }
            // The copy panel closes after any tap, whether or not a copy was made.
            mViewBiding.k2.visibility = View.GONE
            mViewBiding.p1.visibility = View.GONE
        }
        // The strip is filled from frameList, so the same positions index both the adapter and the
        // frames.
        copyFrameAdapter.submitList(mViewModel.frameList)
        mViewBiding.k2.visibility = View.VISIBLE
        mViewBiding.p1.visibility = View.VISIBLE
    }

    /**
     * 根据打开的操作面板更新界面
     */
    fun showOperationWindow() {
        // Each operation window follows the checked state of its toggle: M0 controls p2, a1
        // controls r2 and k1 controls t2.
        if (mViewBiding.M0.isChecked) {
            mViewBiding.p2.visibility = View.VISIBLE
        } else {
            mViewBiding.p2.visibility = View.GONE
        }
        if (mViewBiding.a1.isChecked) {
            mViewBiding.r2.visibility = View.VISIBLE
            if (mViewBiding.p2.visibility == View.VISIBLE) {
                val layoutParams = mViewBiding.r2.layoutParams as ConstraintLayout.LayoutParams
                // When p2 and r2 are both visible, the right margin of r2 is raised to at least 79
                // dp. A margin that is already larger is kept.
                if (layoutParams.rightMargin < getDp(79)) {
                    layoutParams.rightMargin = getDp(79)
                    mViewBiding.r2.requestLayout()
                }
            }
        } else {
            mViewBiding.r2.visibility = View.GONE
        }
        if (mViewBiding.k1.isChecked) {
            mViewBiding.t2.visibility = View.VISIBLE
        } else {
            mViewBiding.t2.visibility = View.GONE
        }
    }

    /**
     * 展示图标对应的提示界面
     * @param type 对应的模式
     */
    private fun showTipsType(type: Int) {
        // n is shown and given an empty click listener, so taps on it do nothing. Each mode sets
        // its image and title. Dismissing stores that mode's _tiped flag as true, and the callers
        // show a tip only while the flag is false, so each tip appears until it is dismissed once.
        // Any other type shows n without changing its content.
        mViewBiding.n.visibility = View.VISIBLE
        mViewBiding.n.setOnClickListener { }
        if (type == mViewBiding.pixelGraffitiView.PAN_MODE) {
            // 移动模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img44)
            mViewBiding.a2.setText(R.string.panning)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("pan_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.pixelGraffitiView.ERASER_MODE) {
            // 橡皮模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img6)
            mViewBiding.a2.setText(R.string.eraser)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("eraser_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.pixelGraffitiView.EYEDROPPER_MODE) {
            // 滴管模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img12)
            mViewBiding.a2.setText(R.string.pipette)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("eyedropper_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.pixelGraffitiView.LAYER_MODE) {
            // 图层操作弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img_8)
            mViewBiding.a2.setText(R.string.layer_operation)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("layer_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        }

    }

    /**
     * 播放动画
     * @param bitmapList 原始bitmap
     */
    fun startAnim(bitmapList: List<Bitmap>?) {
        // Plays bitmapList in q0. Each source is cropped to the grid size and enlarged by a 10x
        // matrix without filtering, so a 16 by 16 frame becomes 160 by 160. A single frame is
        // loaded once; two or more frames loop without end.
        val currentBitmapList = ArrayList<Bitmap>()
        bitmapList?.forEach { originalBitmap ->
            val matrix = Matrix()
            matrix.postScale(10f, 10f)
            // 创建缩放后的图片
            val scaledBitmap = Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                mViewBiding.pixelGraffitiView.arrayWidthSize,
                mViewBiding.pixelGraffitiView.arrayHeightSize,
                matrix,
                false
            )
            currentBitmapList.add(scaledBitmap)
        }
        if (1 == currentBitmapList.size) {
            // 单张图片预览
            Glide.with(this).asDrawable().load(currentBitmapList[0])
                .apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(mViewBiding.q0)
        } else {
            // The product is in seconds and is scaled to milliseconds before truncation. For
            // example, an animSpeed of 0.5 with 4 frames gives 2, so the animation runs for 2000
            // ms per loop.
            animDuration = (mViewModel.animSpeed * currentBitmapList.size * 1000).toLong() // 动画总时长
            // Animating the integers 0 to size gives each index an equal share of the loop, so
            // four frames over 2000 ms show each one for about 500 ms. The end value equals size
            // and has no bitmap, which is why the bounds check skips it.
            anim = ValueAnimator.ofInt(0, currentBitmapList.size)
            anim.duration = animDuration
            anim.startDelay = 0
            anim.repeatCount = ValueAnimator.INFINITE
            anim.repeatMode = ValueAnimator.RESTART
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener {
                val value = it.animatedValue as Int
                if (value < currentBitmapList.size) {
                    // Each frame loads with the previous image as its placeholder, so q0 keeps
                    // showing the last frame while the next one loads.
                    Glide.with(this).asDrawable().load(currentBitmapList[value])
                        .apply(
                            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .placeholder(mViewBiding.q0.drawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(mViewBiding.q0)
                }
            }

            anim.start()
        }

    }

    /**
     * Cancels the preview loop only when the animator exists and has started.
     */
    private fun stopAnim() {
        if (this::anim.isInitialized) {
            if (anim.isStarted) {
                anim.cancel()
            }
        }
    }

    /**
     * Leaves text mode and sets the operation windows from their toggles again. gifOrPng is set to
     * 1, the same value used when text data is loaded.
     */
    fun textEditFinish() {
        mViewBiding.k2.visibility = View.GONE
        mViewBiding.K0.visibility = View.GONE
        mViewBiding.B.visibility = View.GONE
        mViewBiding.pixelGraffitiView.isTextMode = false
        mViewBiding.pixelGraffitiView.gifOrPng = 1
        showOperationWindow()
        mViewBiding.pixelGraffitiView.invalidate()
    }

    /**
     * Returns true only when every layer cell and every text cell is 0. The first non-zero value
     * returns false at once.
     */
    private fun validateEmpty(): Boolean {
        mViewBiding.pixelGraffitiView.layerList.forEach {
            it.layer.forEach { (_, u) ->
                if (u != 0)
                    return false
            }
        }
        mViewBiding.pixelGraffitiView.textLayerArray.forEach {
            it.forEach { u ->
                if (u != 0)
                    return false
            }
        }
        return true
    }

    /**
     * Sending needs at least one TCP-connected device. With none, a toast is shown and false is
     * returned.
     */
    fun checkScreenParam(): Boolean {
        if (DeviceConnectingManager.tcpConnectingDeviceList.size == 0) {
            toast(R.string.no_tcp_device_connected)
            return false
        }
        return true
    }

    /**
     * 从画板内容获取bitmap
     */
    fun getBitmapListFormGraffitiView(): List<Bitmap> {
        //保存最新一帧文字
        saveCurrentFrame()
        // Builds the final animation bitmaps. It saves the current frame, skips frames still
        // marked empty and draws each remaining frame's layers at grid size. It then merges those
        // drawings with the canvas text bitmaps, cycling the shorter list so both lists have the
        // same length.
        val bitmaps = ArrayList<Bitmap>()
        //排除空帧
        val frameList = mViewModel.frameList.filter { frame -> !frame.isEmpty }
        //帧图List
        val drawFrameBitmaps = ArrayList<Bitmap>()
        val textFrameBitmaps = ArrayList<Bitmap>()
        val newImgList = ArrayList<Bitmap>()
        val colorPaint = Paint()
        frameList.forEach { animation ->
            // 为每一帧创建画布
            val bitmap: Bitmap = Bitmap.createBitmap(
                mViewBiding.pixelGraffitiView.arrayWidthSize,
                mViewBiding.pixelGraffitiView.arrayHeightSize,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // Layers are painted in list order, and cells with colour 0 are skipped.
            animation.layers.forEach { keys ->
                for (i in 0 until mViewBiding.pixelGraffitiView.arrayWidthSize) {
                    for (j in 0 until mViewBiding.pixelGraffitiView.arrayHeightSize) {
                        if (keys.layer["$i,$j"] != 0) {
                            keys.layer["$i,$j"]?.let {
                                colorPaint.color = it
                                val rect = Rect(i, j, i + 1, j + 1)
                                canvas.drawRect(rect, colorPaint)
                            }
                        }
                    }

                }
            }
            // 保存每一帧到bitmap列表
            drawFrameBitmaps.add(bitmap)
        }
        // With more text bitmaps than drawings, the drawings repeat in a cycle. Two drawings and
        // five text bitmaps give the drawing order 0, 1, 0, 1, 0.
        if (mViewBiding.pixelGraffitiView.bitmapList.size > drawFrameBitmaps.size) {
            newImgList.addAll(mViewBiding.pixelGraffitiView.bitmapList)
            //逻辑张数少补齐
            val m = mViewBiding.pixelGraffitiView.bitmapList.size // 原始大小
            // 遍历并填充原始数组到新数组
            var j = 0
            // j walks the drawings and wraps back to 0 after the last one.
            for (i in 0 until m) {
                textFrameBitmaps.add(drawFrameBitmaps[j])
                j++
                if (j == drawFrameBitmaps.size) {
                    j = 0 // 重置j以循环填充
                }
            }
        } else if (mViewBiding.pixelGraffitiView.bitmapList.size < drawFrameBitmaps.size) {
            // With more drawings than text bitmaps, the text bitmaps repeat instead. Three
            // drawings and two text bitmaps give the text order 0, 1, 0. With no text bitmaps at
            // all, the drawing list is used on its own.
            textFrameBitmaps.addAll(drawFrameBitmaps)
            if (mViewBiding.pixelGraffitiView.bitmapList.size != 0) {
                val maxSize = drawFrameBitmaps.size
                val underfillImageSize = mViewBiding.pixelGraffitiView.bitmapList.size
                var k = 0

                for (i in 0 until maxSize) {
                    newImgList.add(mViewBiding.pixelGraffitiView.bitmapList[k])
                    k++
                    if (k == underfillImageSize) {
                        k = 0
                    }
                }

            }
        } else {
            // Equal counts pair drawings and text bitmaps one to one.
            newImgList.addAll(mViewBiding.pixelGraffitiView.bitmapList)
            textFrameBitmaps.addAll(drawFrameBitmaps)
        }
        // Each output frame copies the drawing cell by cell, then overlays the non-zero text
        // pixels shifted by textMinX and textMinY. A text pixel at (2, 1) with an origin of (5, 4)
        // lands on cell (7, 5).
        if (mViewBiding.pixelGraffitiView.bitmapList.size != 0) {
            for (index in newImgList.indices) {
                val bitmapTmp: Bitmap = Bitmap.createBitmap(
                    mViewBiding.pixelGraffitiView.arrayWidthSize,
                    mViewBiding.pixelGraffitiView.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvasTemp = Canvas(bitmapTmp)
                //绘制图层
                for (i in 0 until mViewBiding.pixelGraffitiView.arrayWidthSize) {
                    for (j in 0 until mViewBiding.pixelGraffitiView.arrayHeightSize) {
                        colorPaint.color = textFrameBitmaps[index].getPixel(i, j)
                        val rect = Rect(i, j, i + 1, j + 1)
                        // 在画布上绘制矩形
                        canvasTemp.drawRect(rect, colorPaint)
                    }
                }
                //绘制文字层
                // 逐行扫描图片
                for (i in 0 until newImgList[index].width) {
                    for (j in 0 until newImgList[index].height) {
                        val color = newImgList[index].getPixel(i, j)

                        if (color != 0) {
                            colorPaint.color = newImgList[index].getPixel(i, j)
                            val rect = Rect(
                                mViewBiding.pixelGraffitiView.textMinX + i,
                                mViewBiding.pixelGraffitiView.textMinY + j,
                                mViewBiding.pixelGraffitiView.textMinX + i + 1,
                                mViewBiding.pixelGraffitiView.textMinY + j + 1
                            )
                            // 在画布上绘制矩形
                            canvasTemp.drawRect(rect, colorPaint)

                        }
                    }
                }
                bitmaps.add(bitmapTmp)
            }
        } else {
            // Without text bitmaps, the drawings are returned unchanged.
            bitmaps.addAll(textFrameBitmaps)
        }
        return bitmaps
    }

    /**
     * Guesses the MIME type from the extension in the file name, using the JDK's file name map.
     */
    fun getMimeType(file: File): String {
        val fileNameMap = URLConnection.getFileNameMap()
        // 利用系统api来获取文件的 contentType
        val type = fileNameMap.getContentTypeFor(file.name)
        return type
    }


    /**
     * Hides the navigation bar and the status bar. With the sticky immersive flag, a swipe brings
     * them back for a moment, after which they hide again.
     */
    fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }


    //隐藏侧边栏和底边栏
    fun hideRightWindows() {
        // Closes all fourteen right-hand windows. Handlers call it before opening another panel or
        // entering a save step.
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


    /**
     * Reads the launch extras. animSpeed defaults to 1.0 and sets the loop length in startAnim.
     * When the screen comes from the animation screen, the grid, frame list, current frame's
     * layers and text are restored; another from value shows standaloneView, and a missing one
     * changes nothing. Afterwards an optional draft file is parsed into layers and text, and the
     * event observers are registered.
     */
    override fun initData() {
        val speed = intent.getDoubleExtra("speed", 1.0)
        mViewModel.animSpeed = speed
        mViewModel.toString()

        when (intent.getStringExtra("from")) {
            null -> {}
            "GraffitiAnimationActivity" -> {
                // The frame being edited on the animation screen. The grid defaults to 16 by 16
                // when width or height is missing.
                mViewModel.currentFramePosition =
                    intent.getIntExtra("position", 0)
                mViewBiding.standaloneView.visibility = View.INVISIBLE
                LiveEventBus.get<HashMap<Int, ArrayList<HashMap<String, String>>>>(
                    intent.getStringExtra("historyListKey") ?: "historyListKey"
                )
                    .observeSticky(this@GraffitiActivity,
                        Observer<HashMap<Int, ArrayList<HashMap<String, String>>>> { })
                val graffitiAnimationEntity =
                    intent.getParcelableExtra<GraffitiAnimationEntity>("pointArray")
                mViewModel.isCopylast =
                    intent.getBooleanExtra("mViewModel.isCopylast", false)
                val textData =
                    intent.getParcelableExtra<TextData>("textData")
                graffitiAnimationEntity?.layers?.size
                val width = intent.getIntExtra("width", 16)
                val height = intent.getIntExtra("height", 16)
                // changeArraySize runs before any layer is added, so the layers below are built
                // for the new size.
                mViewBiding.pixelGraffitiView.changeArraySize(width, height)


                val frameArrayList =
                    intent.getParcelableArrayListExtra<AnimationData?>(
                        "pointArrayList"
                    )
                // A missing list leaves frameList as the view model already holds it.
                if (frameArrayList != null) {
                    mViewModel.frameList = frameArrayList
                    animFrameAdapter.submitList(mViewModel.frameList)
                }
                LiveEventBus.get<ArrayList<AnimationData>>(
                    intent.getStringExtra("pointArrayListKey") ?: "pointArrayListKey"
                )
                    .observeSticky(this@GraffitiActivity,
                        Observer<ArrayList<AnimationData>> { })
                // The frame label is built from currentFramePosition + 1, so position 0 reads as
                // frame 1.
                mViewBiding.tvFrame.text =
                    resources.getString(R.string.frame_text) + (mViewModel.currentFramePosition + 1) + resources.getString(
                        R.string.frame_end_text
                    )

                // The passed frame's layers replace the canvas layers, and addLayer keeps the
                // ten-layer cap.
                if (graffitiAnimationEntity != null && graffitiAnimationEntity.layers.size > 0) {
                    mViewBiding.pixelGraffitiView.layerList = ArrayList()
                    previewAdapter.submitList(ArrayList())
                    for (dict in graffitiAnimationEntity.layers) {
                        addLayer(dict)
                    }
                }
                if (textData != null) {
                    textData.toString()
                    // Text is restored only when it is non-empty and not the literal string
                    // (null).
                    if (!TextUtils.isEmpty(textData?.text) && "(null)" != textData?.text) {
                        mViewBiding.pixelGraffitiView.fontSize = textData.textFontSize.toInt()
                        mViewBiding.pixelGraffitiView.fontSpeed = textData.textAnimationSpeed
                        mViewBiding.pixelGraffitiView.currentText = textData.text as String
                        mViewBiding.pixelGraffitiView.fontColor =
                            Color.parseColor(textData.textColor ?: "#00000000")
                        mViewBiding.pixelGraffitiView.textType = textData.textFontName
                        mViewBiding.pixelGraffitiView.textMinX = textData.textOrigin.x
                        mViewBiding.pixelGraffitiView.textMinY = textData.textOrigin.y
                        mViewBiding.pixelGraffitiView.textDX = textData.textContentSize.col
                        mViewBiding.pixelGraffitiView.textDY = textData.textContentSize.row

                        //默认字体是向左移动
                        mViewBiding.pixelGraffitiView.textMaxX = mViewBiding.pixelGraffitiView.textMinX + mViewBiding.pixelGraffitiView.textDX
                        // The text bounds end at origin plus size, so an origin of 3 with a width
                        // of 20 gives a right edge of 23.
                        mViewBiding.pixelGraffitiView.textMaxY = mViewBiding.pixelGraffitiView.textMinY + mViewBiding.pixelGraffitiView.textDY
                        // Direction codes 0 to 3 map to left, right, up and down, which undoes the
                        // encoding in save2Animation's direction codes. Any other code falls back
                        // to left.
                        mViewBiding.pixelGraffitiView.fontDirection = when (textData.textScrollDirection) {
                            "0" -> resources.getString(R.string.scroll_left)
                            "1" -> resources.getString(R.string.scroll_right)
                            "2" -> resources.getString(R.string.scroll_up)
                            "3" -> resources.getString(R.string.scroll_down)
                            else -> resources.getString(R.string.scroll_left)
                        }
                        // The text bitmap is rebuilt from the restored settings.
                        mViewBiding.pixelGraffitiView.generateBitmap(
                            textData.text.toString(),
                            mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor
                        )
                        mViewBiding.pixelGraffitiView.gifOrPng = 1
                    }
                }


            }
            else -> {
                mViewBiding.standaloneView.visibility = View.VISIBLE
            }
        }
        // An opened draft is kept on the view model, and saveLocal then offers to overwrite it.
        val oldG =
            intent.getParcelableExtra<GraffitiEntity>("oldGraffitiEntity")
        if (oldG != null) mViewModel.oldGraffitiEntity = oldG
        // The graffitiEntity extra is a file path. The file's trimmed contents are parsed as JSON
        // into GraffitiTxtEntity.
        val stringExtra = intent.getStringExtra("graffitiEntity")
        if (stringExtra != null) {
            intent.getStringExtra("graffitiEntity")
            val file = File(stringExtra)
            val fileToString = d_2.z(file)
            val fromJson = JsonUtils.fromJson(
                fileToString.trim().toString(),
                GraffitiTxtEntity::class.java
            )
            if (fromJson is GraffitiTxtEntity) {
                val graffitiTxtEntity = fromJson
                val isDiagram = graffitiTxtEntity.typeName
                // Drafts with usable text restore the grid, the layers and the text. Other drafts
                // restore only the grid and the layers.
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
                    // adapter_datas must not be null here. When it has at least one entry, the
                    // canvas and the list are cleared before the layers are rebuilt.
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
                            // Each stored entry maps an x,y key to a colour string, which is
                            // parsed with Color.parseColor over a blank map of the grid size.
                            // Cells not listed keep the value mapOfColor gave them.
                            for (entry in dict.dict.entries) {
                                val key = entry.key
                                val value = entry.value
                                colorHashMap[key] = Color.parseColor(value as String?)
                            }
                            // isMusic is set to the negation of isLayerUnviewable.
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
                        textData.text.toString(),
                        mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor
                    )
                    mViewBiding.pixelGraffitiView.gifOrPng = 1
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
        // The scrawl id is kept only when the response belongs to the stored user_id.
        intent.getParcelableExtra<ScrawlResponse>("ScrawlResponse")?.let {
            if (it.userId.equals(DataStoreUtils.readStringData("user_id"))) {
                mViewModel.scrawlId = it.scrawlId
            }
        }
        LiveEventBus.get<Boolean>("refresh_local")
            .observe(this@GraffitiActivity, Observer<Boolean> { })
        // Colour-refresh events change the pen colour unless a custom gradient is active.
        // isColorCustomList decides whether the int colour or the hex value is used.
        LiveEventBus.get<GraffitiColor>("refresh_color")
            .observe(this@GraffitiActivity, Observer<GraffitiColor> { color ->
                //渐变仅保存颜色值
                if (!mViewModel.isCustomGradient) {
                    mViewBiding.pixelGraffitiView.penColor = if (mViewBiding.pixelGraffitiView.isColorCustomList) {
                        color.color
                    } else {
                        color.hexColor
                    }
                    mViewBiding.tvColorHex.text = "#"
                }

            })
        // Progress from savePhoto is shown as the count over the number of canvas bitmaps.
        mViewModel.savePhotoProgress.observe(this@GraffitiActivity, Observer<Int> { count ->
            showProgressDialog("$count/${mViewBiding.pixelGraffitiView.bitmapList.size}")
        })
    }

    // Sets up the lists, the colour pickers and the listeners of all views, and connects the canvas callbacks.
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)

        // The view model is created before anything that reads it, including the seeding of
        // previewList below.
        mViewModel = getViewModel(GraffitiViewModel::class.java)

        vib = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // Keeps the screen on while the editor is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        mViewBiding.actionButton0.setOnClickListener(GraffitiActionClickListener(this, 0))

        val list_animation_list = mViewBiding.listAnimationList
        list_animation_list.layoutManager = LinearLayoutManager(this)
        previewAdapter = GraffitiPreviewAdapter()
        list_animation_list.adapter = previewAdapter
        // previewList is seeded from the canvas's starting layers, with only the first one
        // checked.
        for (i in 0..<mViewBiding.pixelGraffitiView.layerList.size) {
            if (i == 0)
                mViewModel.previewList.add(
                    GraffitiPreviewBean(
                        mViewBiding.pixelGraffitiView.layerList[i].layer,
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize,
                        1.0,
                        true,
                        mViewBiding.pixelGraffitiView.layerList[i].isVisiable
                    )
                )
            else
                mViewModel.previewList.add(
                    GraffitiPreviewBean(
                        mViewBiding.pixelGraffitiView.layerList[i].layer,
                        mViewBiding.pixelGraffitiView.arrayWidthSize,
                        mViewBiding.pixelGraffitiView.arrayHeightSize,
                        1.0,
                        false,
                        mViewBiding.pixelGraffitiView.layerList[i].isVisiable
                    )
                )
        }
        previewAdapter.submitList(mViewModel.previewList)
        previewAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 1))
        previewAdapter.setOnItemLongClickListener(GraffitiListItemListener(this, list_animation_list))
        mViewBiding.addLayerButton.setOnClickListener(GraffitiOptionClickListener(this, 13))
        val list_color_list = mViewBiding.listColorList
        list_color_list.layoutManager = LinearLayoutManager(this)
        colorAdapter = GraffitiColorAdapter()
        list_color_list.adapter = colorAdapter
        // The palette order is saved colours, then seven resource colours, then white and black.
        // onColorListChanged uses the same order when it reloads.
        val colorList = AppDatabase.getInstance(this).colorDao.all
        //获取颜色
        if (colorList != null && colorList.size > 0) {
            colorAdapter.addAll(colorList)
        }
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099679)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099677)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099681)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099676)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099675)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099680)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(2131099678)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(com.tornerex.library.commondialog.R.color.white)))
        colorAdapter.add(ColorEntity(color = list_color_list.resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        colorAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 2))
        mViewBiding.menuButton4.setOnClickListener(GraffitiMenuClickListener(this, 4))
        mViewBiding.menuButton9.setOnClickListener(GraffitiMenuClickListener(this, 9))
        mViewBiding.menuButton17.setOnClickListener(GraffitiMenuClickListener(this, 17))
        mViewBiding.menuButton26.setOnClickListener(GraffitiMenuClickListener(this, 26))
        mViewBiding.panelButton7.setOnClickListener(GraffitiPanelClickListener(this, 7))
        mViewBiding.actionButton9.setOnClickListener(GraffitiActionClickListener(this, 9))
        mViewBiding.actionButton15.setOnClickListener(GraffitiActionClickListener(this, 15))
        mViewBiding.penButton.setOnClickListener(GraffitiActionClickListener(this, 17))
        mViewBiding.penButton.setOnLongClickListener(GraffitiLongClickListener(this, 0))
        mViewBiding.actionButton18.setOnClickListener(GraffitiActionClickListener(this, 18))
        mViewBiding.actionButton19.setOnClickListener(GraffitiActionClickListener(this, 19))
        mViewBiding.actionButton20.setOnClickListener(GraffitiActionClickListener(this, 20))
        mViewBiding.actionButton21.setOnClickListener(GraffitiActionClickListener(this, 21))
        mViewBiding.eraserButton.setOnClickListener(GraffitiActionClickListener(this, 22))
        mViewBiding.eraserButton.setOnLongClickListener(GraffitiLongClickListener(this, 1))
        mViewBiding.actionButton23.setOnClickListener(GraffitiActionClickListener(this, 23))
        mViewBiding.actionButton24.setOnClickListener(GraffitiActionClickListener(this, 24))
        mViewBiding.actionButton25.setOnClickListener(GraffitiActionClickListener(this, 25))
        mViewBiding.actionButton26.setOnClickListener(GraffitiActionClickListener(this, 26))
        mViewBiding.paintButton.setOnClickListener(GraffitiActionClickListener(this, 27))
        mViewBiding.actionButton28.setOnClickListener(GraffitiActionClickListener(this, 28))
        mViewBiding.actionButton29.setOnClickListener(GraffitiActionClickListener(this, 29))
        mViewBiding.optionButton0.setOnClickListener(GraffitiOptionClickListener(this, 0))
        mViewBiding.optionButton1.setOnClickListener(GraffitiOptionClickListener(this, 1))
        mViewBiding.optionButton2.setOnClickListener(GraffitiOptionClickListener(this, 2))
        mViewBiding.optionButton3.setOnClickListener(GraffitiOptionClickListener(this, 3))
        mViewBiding.optionButton4.setOnClickListener(GraffitiOptionClickListener(this, 4))
        mViewBiding.optionButton5.setOnClickListener(GraffitiOptionClickListener(this, 5))
        mViewBiding.optionButton6.setOnClickListener(GraffitiOptionClickListener(this, 6))
        mViewBiding.optionButton7.setOnClickListener(GraffitiOptionClickListener(this, 7))
        mViewBiding.optionButton8.setOnClickListener(GraffitiOptionClickListener(this, 8))
        mViewBiding.optionButton9.setOnClickListener(GraffitiOptionClickListener(this, 9))
        mViewBiding.optionButton10.setOnClickListener(GraffitiOptionClickListener(this, 10))
        mViewBiding.optionButton11.setOnClickListener(GraffitiOptionClickListener(this, 11))
        mViewBiding.optionButton12.setOnClickListener(GraffitiOptionClickListener(this, 12))
        mViewBiding.optionButton14.setOnClickListener(GraffitiOptionClickListener(this, 14))
        mViewBiding.optionButton15.setOnClickListener(GraffitiOptionClickListener(this, 15))
        mViewBiding.optionButton16.setOnClickListener(GraffitiOptionClickListener(this, 16))
        mViewBiding.optionButton17.setOnClickListener(GraffitiOptionClickListener(this, 17))
        mViewBiding.optionButton18.setOnClickListener(GraffitiOptionClickListener(this, 18))
        mViewBiding.optionButton19.setOnClickListener(GraffitiOptionClickListener(this, 19))
        mViewBiding.gradientStartColorView.setOnClickListener(GraffitiOptionClickListener(this, 20))
        mViewBiding.gradientEndColorView.setOnClickListener(GraffitiOptionClickListener(this, 21))
        // Edits whichever gradient colour has a visible indicator, then rebuilds the preview. With
        // neither indicator visible, only the preview is rebuilt.
        mViewBiding.gradientColorPicker.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(colorPicker: ColorPickerView?, color: Int) {
                if (mViewBiding.gradientStartIndicator.visibility == View.VISIBLE) {
                    mViewBiding.gradientStartColorView.setBackgroundColor(color)
                    mViewBiding.pixelGraffitiView.gradientStartColor = color
                } else if (mViewBiding.gradientEndIndicator.visibility == View.VISIBLE) {
                    mViewBiding.gradientEndColorView.setBackgroundColor(color)
                    mViewBiding.pixelGraffitiView.gradientEndColor = color
                }
                mViewBiding.gradientPreview.setBackgroundDrawable(generateGradientDrawable())
            }

            override fun onStartTrackingTouch(colorPicker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView?) {

            }
        })
        mViewBiding.optionButton22.setOnClickListener(GraffitiOptionClickListener(this, 22))
        mViewBiding.currentColorView.setOnClickListener(GraffitiOptionClickListener(this, 23))
        mViewBiding.optionButton24.setOnClickListener(GraffitiOptionClickListener(this, 24))
        mViewBiding.optionButton25.setOnClickListener(GraffitiOptionClickListener(this, 25))
        mViewBiding.optionButton26.setOnClickListener(GraffitiOptionClickListener(this, 26))
        mViewBiding.figureButton.setOnClickListener(GraffitiOptionClickListener(this, 27))
        mViewBiding.optionButton28.setOnClickListener(GraffitiOptionClickListener(this, 28))
        mViewBiding.optionButton29.setOnClickListener(GraffitiOptionClickListener(this, 29))
        mViewBiding.menuButton0.setOnClickListener(GraffitiMenuClickListener(this, 0))
        mViewBiding.menuButton1.setOnClickListener(GraffitiMenuClickListener(this, 1))
        mViewBiding.menuButton2.setOnClickListener(GraffitiMenuClickListener(this, 2))
        mViewBiding.mirrorButton.setOnClickListener(GraffitiMenuClickListener(this, 3))
        mViewBiding.menuButton5.setOnClickListener(GraffitiMenuClickListener(this, 5))
        mViewBiding.menuButton6.setOnClickListener(GraffitiMenuClickListener(this, 6))
        mViewBiding.menuButton7.setOnClickListener(GraffitiMenuClickListener(this, 7))
        mViewBiding.tapView2.setOnClickListener(GraffitiViewClickListener(2))
        mViewBiding.tapView3.setOnClickListener(GraffitiViewClickListener(3))
        mViewBiding.tapView4.setOnClickListener(GraffitiViewClickListener(4))
        mViewBiding.tapView5.setOnClickListener(GraffitiViewClickListener(5))
        mViewBiding.tapView6.setOnClickListener(GraffitiViewClickListener(6))
        mViewBiding.tapView7.setOnClickListener(GraffitiViewClickListener(7))
        mViewBiding.menuButton8.setOnClickListener(GraffitiMenuClickListener(this, 8))
        mViewBiding.menuButton10.setOnClickListener(GraffitiMenuClickListener(this, 10))
        mViewBiding.menuButton11.setOnClickListener(GraffitiMenuClickListener(this, 11))
        mViewBiding.menuButton12.setOnClickListener(GraffitiMenuClickListener(this, 12))
        mViewBiding.switchOption0.setOnCheckedChangeListener(GraffitiSwitchListener(this, 0))
        mViewBiding.switchOption1.setOnCheckedChangeListener(GraffitiSwitchListener(this, 1))
        mViewBiding.menuButton13.setOnClickListener(GraffitiMenuClickListener(this, 13))
        mViewBiding.menuButton14.setOnClickListener(GraffitiMenuClickListener(this, 14))
        // All five tool icons are reset to normal, then the active mode's icon is highlighted.
        // Figure and mirror modes then show the icon of their current subtype, which replaces the
        // generic highlighted icon.
        mViewBiding.pixelGraffitiView.setOnDrawModeChangeListener(object : PixelGraffitiView.OnDrawModeChangeListener {
            override fun onDrawModeChange(drawMode: Int) {
                mViewBiding.penButton.setImageResource(2131558696)
                mViewBiding.eraserButton.setImageResource(2131558530)
                mViewBiding.paintButton.setImageResource(2131558689)
                mViewBiding.figureButton.setImageResource(2131558542)
                mViewBiding.mirrorButton.setImageResource(2131558661)
                if (drawMode == mViewBiding.pixelGraffitiView.PAN_MODE) {
                    mViewBiding.penButton.setImageResource(2131558697)
                } else if (drawMode == mViewBiding.pixelGraffitiView.ERASER_MODE) {
                    mViewBiding.eraserButton.setImageResource(2131558531)
                } else if (drawMode == mViewBiding.pixelGraffitiView.PAINT_MODE) {
                    mViewBiding.paintButton.setImageResource(2131558690)
                } else if (drawMode == mViewBiding.pixelGraffitiView.FIGURE_MODE) {
                    mViewBiding.figureButton.setImageResource(2131558548)
                    when (mViewBiding.pixelGraffitiView.figureType) {
                        1 -> mViewBiding.figureButton.setImageResource(2131558549)
                        2 -> mViewBiding.figureButton.setImageResource(2131558550)
                        3 -> mViewBiding.figureButton.setImageResource(2131558551)
                        4 -> mViewBiding.figureButton.setImageResource(2131558552)
                        5 -> mViewBiding.figureButton.setImageResource(2131558553)
                    }
                } else if (drawMode == mViewBiding.pixelGraffitiView.MIRROR_MODE) {
                    mViewBiding.mirrorButton.setImageResource(2131558668)
                    when (mViewBiding.pixelGraffitiView.mirrorDirection) {
                        1 -> mViewBiding.mirrorButton.setImageResource(2131558668)
                        2 -> mViewBiding.mirrorButton.setImageResource(2131558669)
                        3 -> mViewBiding.mirrorButton.setImageResource(2131558670)
                    }
                }
            }
        })
        mViewBiding.menuButton15.setOnClickListener(GraffitiMenuClickListener(this, 15))

        val list_copy_frame_preview = mViewBiding.listCopyFramePreview
        list_copy_frame_preview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        animFrameAdapter = GraffitiFrameAdapter()
        animFrameAdapter.setOnItemClickListener(GraffitiListItemListener(this, list_copy_frame_preview))

        list_copy_frame_preview.adapter = animFrameAdapter

        val list_copy_frame = mViewBiding.listCopyFrame
        list_copy_frame.layoutManager = LinearLayoutManager(this)
        copyFrameAdapter = GraffitiCopyFrameAdapter()
        list_copy_frame.adapter = copyFrameAdapter

        mViewBiding.pixelGraffitiView.setOnViewUpdateListener(object : PixelGraffitiView.OnViewUpdateListener {
            // After the grid is resized, every layer preview gets a blank map of the new size.
            override fun onLayerSizeChanged(gridX: Int, gridY: Int) {
                for (i in 0..<previewAdapter.items.size) {
                    val previewBean = previewAdapter.getItem(i)
                    previewBean?.layer = mViewBiding.pixelGraffitiView.mapOfColor(gridX, gridY)
                    if (previewBean != null)
                        previewAdapter.set(i, previewBean)
                }
                previewAdapter.notifyItemRangeChanged(0, previewAdapter.items.size)

            }

            // A single tap on the canvas plays the diffusion squares at the tap point.
            override fun onSingleTapAnim(centerX: Float, centerY: Float) {
                playDiffusionAnimator(centerX, centerY)
            }

            // Cancelling text asks for confirmation first. The second action hands the activity to
            // TextCancelDialogConfirmAction.
            override fun onTextCancalClick() {
                HisignDialog.MessageDialogBuilder(this@GraffitiActivity).setTitle(2131755192)
                    .addAction(2131755523, TextCancelDialogAction())
                    .addAction(2131755870, TextCancelDialogConfirmAction(this@GraffitiActivity)).show()
            }

            // Toggles the text panel. Showing it also shows actionButton15.
            override fun onTextRectClick() {
                if (mViewBiding.llText.visibility==View.VISIBLE){
                    mViewBiding.llText.visibility=View.GONE
                }else {
                    mViewBiding.llText.visibility=View.VISIBLE
                    mViewBiding.actionButton15.visibility=View.VISIBLE
                }
            }

            // Each canvas update refreshes the matching layer preview when the index is in range,
            // then saves the current frame, so frameList keeps up with every edit.
            override fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>) {
                if (position < previewAdapter.items.size) {
                    val previewBean = previewAdapter.getItem(position)
                    if (previewBean != null) {
                        previewBean.layer = colorArray
                        previewAdapter.notifyItemChanged(position)
                    }
                }
                saveCurrentFrame()
            }

            // The add-layer button hides once there are ten layers. Below ten it reappears only
            // while the layer panel is open.
            override fun onLayerSizeChanged(layerSize: Int) {
                if (layerSize < 10) {
                    if (mViewBiding.layerPanel.visibility == View.VISIBLE) {
                        mViewBiding.addLayerButton.visibility = View.VISIBLE
                    }
                } else
                    mViewBiding.addLayerButton.visibility = View.GONE
            }
        })

        mViewBiding.menuButton16.setOnClickListener(GraffitiMenuClickListener(this, 16))
        mViewBiding.tapView8.setOnClickListener(GraffitiViewClickListener(8))
        mViewBiding.menuButton18.setOnClickListener(GraffitiMenuClickListener(this, 18))
        // A colour change updates the swatch and applies the current draw mode again.
        mViewBiding.pixelGraffitiView.setOnCurrentColorChangeListener(object : PixelGraffitiView.OnCurrentColorChangeListener {
            override fun onCurrentColorChange(currentColor: Int) {
                mViewBiding.currentColorView.setBackgroundColor(currentColor)
                onOperationClick(mViewBiding.pixelGraffitiView.drawMode)
                // A colour picked with the eyedropper unchecks every palette entry.
                if (mViewBiding.pixelGraffitiView.isEyedropperTyoe == true) {
                    for (model in colorAdapter.items) {
                        model.check = false
                    }
                    colorAdapter.notifyItemRangeChanged(0, colorAdapter.itemCount)
                }
            }

        })
        mViewBiding.menuButton19.setOnClickListener(GraffitiMenuClickListener(this, 19))
        mViewBiding.menuButton20.setOnClickListener(GraffitiMenuClickListener(this, 20))
        mViewBiding.menuButton21.setOnClickListener(GraffitiMenuClickListener(this, 21))
        mViewBiding.menuButton22.setOnClickListener(GraffitiMenuClickListener(this, 22))
        mViewBiding.menuButton23.setOnClickListener(GraffitiMenuClickListener(this, 23))
        mViewBiding.menuButton24.setOnClickListener(GraffitiMenuClickListener(this, 24))
        mViewBiding.menuButton25.setOnClickListener(GraffitiMenuClickListener(this, 25))
        mViewBiding.tapView9.setOnClickListener(GraffitiViewClickListener(9))
        mViewBiding.menuButton27.setOnClickListener(GraffitiMenuClickListener(this, 27))
        mViewBiding.menuButton28.setOnClickListener(GraffitiMenuClickListener(this, 28))
        mViewBiding.menuButton29.setOnClickListener(GraffitiMenuClickListener(this, 29))
        mViewBiding.panelButton0.setOnClickListener(GraffitiPanelClickListener(this, 0))
        mViewBiding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke stores the text on the canvas and rebuilds the text bitmap.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewBiding.pixelGraffitiView.currentText = s.toString()
                mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etContent.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mViewBiding.panelButton1.setOnClickListener(GraffitiPanelClickListener(this, 1))
        mViewBiding.panelButton2.setOnClickListener(GraffitiPanelClickListener(this, 2))
        mViewBiding.panelButton3.setOnClickListener(GraffitiPanelClickListener(this, 3))
        mViewBiding.panelButton4.setOnClickListener(GraffitiPanelClickListener(this, 4))
        mViewBiding.panelButton5.setOnClickListener(GraffitiPanelClickListener(this, 5))
        mViewBiding.panelButton6.setOnClickListener(GraffitiPanelClickListener(this, 6))
        val list_text_color = mViewBiding.listTextColor
        list_text_color.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        textColorAdapter = GraffitiColorHorizontalAdapter()
        list_text_color.adapter = textColorAdapter
        val textColorList = AppDatabase.getInstance(this).colorDao.all
        //获取颜色
        if (textColorList != null && textColorList.size > 0) {
            textColorAdapter.addAll(textColorList)
        }
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099679)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099677)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099681)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099676)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099675)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099680)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(2131099678)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(com.tornerex.library.commondialog.R.color.white)))
        textColorAdapter.add(ColorEntity(color = list_text_color.resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        textColorAdapter.setOnItemClickListener(GraffitiItemClickListener(this, 0))
        // The text-colour picker updates the colour, the swatch and the text bitmap together.
        mViewBiding.textColorPicker.setOnColorPickerChangeListener(object : ColorPickerChangeListener {
            override fun onColorChanged(colorPicker: ColorPickerView?, color: Int) {
                mViewBiding.pixelGraffitiView.fontColor = color
                mViewBiding.textColorView.setBackgroundColor(color)
                mViewBiding.pixelGraffitiView.generateBitmap(mViewBiding.etContent.text.toString(), mViewBiding.pixelGraffitiView.fontSize, mViewBiding.pixelGraffitiView.fontColor)
            }

            override fun onStartTrackingTouch(colorPicker: ColorPickerView?) {

            }

            override fun onStopTrackingTouch(colorPicker: ColorPickerView?) {

            }
        })
        mViewBiding.actionButton1.setOnClickListener(GraffitiActionClickListener(this, 1))
        mViewBiding.actionButton2.setOnClickListener(GraffitiActionClickListener(this, 2))
        mViewBiding.actionButton3.setOnClickListener(GraffitiActionClickListener(this, 3))
        mViewBiding.actionButton4.setOnClickListener(GraffitiActionClickListener(this, 4))
        // The speed seek bar writes its progress straight into fontSpeed; initTextEdit reads the
        // value back into sbSpeed.
        mViewBiding.fontSpeedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mViewBiding.pixelGraffitiView.fontSpeed = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        mViewBiding.actionButton5.setOnClickListener(GraffitiActionClickListener(this, 5))
        mViewBiding.actionButton6.setOnClickListener(GraffitiActionClickListener(this, 6))
        mViewBiding.tapView0.setOnClickListener(GraffitiViewClickListener(0))
        mViewBiding.actionButton7.setOnClickListener(GraffitiActionClickListener(this, 7))
        mViewBiding.actionButton8.setOnClickListener(GraffitiActionClickListener(this, 8))
        mViewBiding.actionButton10.setOnClickListener(GraffitiActionClickListener(this, 10))
        mViewBiding.actionButton11.setOnClickListener(GraffitiActionClickListener(this, 11))
        mViewBiding.actionButton12.setOnClickListener(GraffitiActionClickListener(this, 12))
        mViewBiding.actionButton13.setOnClickListener(GraffitiActionClickListener(this, 13))
        // The operation windows are set from their toggles once all the listeners exist.
        showOperationWindow()
        mViewBiding.pixelGraffitiView.post(GraffitiPostTask(this, 1))
        mViewBiding.actionButton14.setOnClickListener(GraffitiActionClickListener(this, 14))
        mViewBiding.checkOption0.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 0))
        mViewBiding.checkOption1.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 1))
        mViewBiding.checkOption2.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 2))
        mViewBiding.checkOption3.setOnCheckedChangeListener(GraffitiCheckedChangeListener(this, 3))
        mViewBiding.tapView1.setOnClickListener(GraffitiViewClickListener(1))
        // Sets layer opacity: progress from 0 to 255 becomes the alpha of every non-empty cell in
        // the current layer, and each cell keeps its red, green and blue. The label shows a
        // percentage rounded down, so 128 reads 50%. Cells equal to 0 are left alone, so empty
        // cells stay empty.
        mViewBiding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mViewBiding.alphaText.text = resources.getString(2131755053) + ((progress.toFloat() / 255f) * 100).toInt() + "%"
                // The layer preview stores the same opacity as a fraction, progress / 255.
                val previewBean = previewAdapter.getItem(mViewBiding.pixelGraffitiView.currentLayerPosition)
                previewBean?.alpha = (progress.toDouble() / 255f)
                val map = mViewBiding.pixelGraffitiView.currentLayer
                for (entry in map.entries) {
                    if (entry.value != 0) {
                        (mViewBiding.pixelGraffitiView.currentLayer as HashMap<String, Int>)[entry.key] =
                            Color.argb(progress, Color.red(entry.value), Color.green(entry.value), Color.blue(entry.value))
                    }
                }
                // The recoloured map is written back to the layer at currentLayerPosition.
                mViewBiding.pixelGraffitiView.setLayer(map, mViewBiding.pixelGraffitiView.currentLayerPosition)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        mViewBiding.actionButton16.setOnClickListener(GraffitiActionClickListener(this, 16))

        // The guide task is posted only while guide_graffiti is true, which is also its default.
        if (DataStoreUtils.getSyncData<Boolean>("guide_graffiti", true) == true) {
            mViewBiding.menuButton15.post(GraffitiPostTask(this, 2))
        }
    }
    /**
     * A colour result goes to the gradient start when p and l0 are visible, to the gradient end
     * when p and m0 are visible, and to the pen otherwise. The gradient preview is rebuilt after
     * either gradient change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSE_COLOR && data != null) {
            if (resultCode == RESULT_OK) {
                if (mViewBiding.p.visibility == View.VISIBLE && mViewBiding.l0.visibility == View.VISIBLE) {
                    // 打开的是渐变颜色的线性渐变
                    mViewBiding.p0.setBackgroundColor(data.getIntExtra("color", 0))
                    mViewBiding.pixelGraffitiView.gradientStartColor = data.getIntExtra("color", 0)
                    mViewBiding.O.setBackgroundDrawable(generateGradientDrawable())
                } else if (mViewBiding.p.visibility == View.VISIBLE && mViewBiding.m0.visibility == View.VISIBLE) {
                    mViewBiding.K.setBackgroundColor(data.getIntExtra("color", 0))
                    mViewBiding.pixelGraffitiView.gradientEndColor = data.getIntExtra("color", 0)
                    mViewBiding.O.setBackgroundDrawable(generateGradientDrawable())
                } else {
                    mViewBiding.pixelGraffitiView.setColor(data.getIntExtra("color", 0))
                }
            }
            // The palette is rebuilt from saved and built-in colours whenever the picker returned
            // data, whatever the result code.
            colorAdapter.submitList(ArrayList())
            val list = AppDatabase.getInstance(this).colorDao.getAll()
            if (list != null && list.size > 0)
                colorAdapter.addAll(list)
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color7)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color5)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color9)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color4)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color3)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color8)))
            colorAdapter.add(ColorEntity(color = resources.getColor(R.color.color6)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        }
    }

    /**
     * Stops the preview loop so it does not keep updating after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAnim()
    }

    /**
     * Back closes the innermost open layer first. If C is visible, the transform is cancelled and
     * C and v2 are hidden. Next comes eyedropper mode, then any open tool window. With nothing
     * open, back hands the animation over through save2Animation. Only ACTION_DOWN is consumed;
     * other back events go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
               if(event!!.action == KeyEvent.ACTION_DOWN){
                   if(mViewBiding.C.visibility == View.VISIBLE){
                       //文字编辑取消
                       mViewBiding.pixelGraffitiView.varyCancelClick()
                       mViewBiding.C.visibility = View.GONE
                       mViewBiding.v2.visibility = View.GONE
                       showOperationWindow()
                   }else if(mViewBiding.y.visibility == View.VISIBLE){
                       //取色器选颜色
                       mViewBiding.y.visibility = View.GONE
                       mViewBiding.pixelGraffitiView.setEyedropperTyoe(false)
                       showOperationWindow()
                   }else if(mViewBiding.I0.visibility == View.VISIBLE
                       || mViewBiding.y0.visibility == View.VISIBLE
                       || mViewBiding.H0.visibility == View.VISIBLE
                       || mViewBiding.p.visibility == View.VISIBLE
                       || mViewBiding.z0.visibility == View.VISIBLE
                       || mViewBiding.G0.visibility == View.VISIBLE
                       || mViewBiding.J0.visibility == View.VISIBLE
                       || mViewBiding.q.visibility == View.VISIBLE){
                       hideRightWindows()
                   }else{
                       save2Animation()
                   }
                   return true
               }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sets the draw mode for the five known modes. Pan and eraser first show their tip until it
     * has been dismissed once. Any other value changes nothing.
     */
    fun onOperationClick(type : Int){
        if(type == mViewBiding.pixelGraffitiView.PAN_MODE){
            if(!DataStoreUtils.getSyncData("pan_tiped",false)){
                showTipsType(mViewBiding.pixelGraffitiView.PAN_MODE)
            }
            mViewBiding.pixelGraffitiView.setDrawMode(type)
        }else if(type == mViewBiding.pixelGraffitiView.ERASER_MODE){
            //橡皮檫
            if(!DataStoreUtils.getSyncData("eraser_tiped",false)){
                showTipsType(mViewBiding.pixelGraffitiView.ERASER_MODE)
            }
            mViewBiding.pixelGraffitiView.setDrawMode(type)
        }else if(type == mViewBiding.pixelGraffitiView.PAINT_MODE){
            //画笔
            mViewBiding.pixelGraffitiView.setDrawMode(type)
        }else if(type == mViewBiding.pixelGraffitiView.FIGURE_MODE){
            //图形
            mViewBiding.pixelGraffitiView.setDrawMode(type)
        }else if(type == mViewBiding.pixelGraffitiView.MIRROR_MODE){
            //镜像
            mViewBiding.pixelGraffitiView.setDrawMode(type)
        }
    }

    /**
     * Closes the other windows, shows k2, and then opens or closes the options window of the given
     * mode. Each branch also selects that mode. When a size or type window opens, the radio button
     * for the stored value is checked. The paint window has its type button and icon set before it
     * is toggled.
     */
    fun onOperationLongClick(type : Int){
        hideRightWindows()
        mViewBiding.k2.visibility = View.VISIBLE
        if(type == mViewBiding.pixelGraffitiView.PAN_MODE){
            onOperationClick(type)
            if(mViewBiding.I0.visibility == View.VISIBLE){
                mViewBiding.I0.visibility = View.GONE
            }else{
                mViewBiding.I0.visibility = View.VISIBLE
                when(mViewBiding.pixelGraffitiView.panSize){
                    1 ->{
                        mViewBiding.f1.isChecked = true
                    }
                    2 ->{
                        mViewBiding.g1.isChecked = true
                    }
                    3 ->{
                        mViewBiding.h1.isChecked = true
                    }
                    4 ->{
                        mViewBiding.i1.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.pixelGraffitiView.ERASER_MODE){
            onOperationClick(type)
            if(mViewBiding.y0.visibility == View.VISIBLE){
                mViewBiding.y0.visibility = View.GONE
            }else{
                mViewBiding.y0.visibility = View.VISIBLE
                when(mViewBiding.pixelGraffitiView.eraserSize){
                    1 ->{
                        mViewBiding.Q0.isChecked = true
                    }
                    2 ->{
                        mViewBiding.R0.isChecked = true
                    }
                    3 ->{
                        mViewBiding.S0.isChecked = true
                    }
                    4 ->{
                        mViewBiding.T0.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.pixelGraffitiView.PAINT_MODE){
            onOperationClick(type)
            if(mViewBiding.pixelGraffitiView.paintType == 0){
                mViewBiding.N0.isChecked = true
                mViewBiding.g0.setImageResource(R.mipmap.ic_toolbar_graffiti_normal)
            }else if(mViewBiding.pixelGraffitiView.paintType == 1){
                mViewBiding.Z0.isChecked = true
                mViewBiding.g0.setImageResource(R.mipmap.ic_toolbar_graffiti_smear)
            }
            if(mViewBiding.H0.visibility == View.VISIBLE){
                mViewBiding.H0.visibility = View.GONE
            }else{
                mViewBiding.H0.visibility = View.VISIBLE
            }
        }else if(type == mViewBiding.pixelGraffitiView.FIGURE_MODE){
            onOperationClick(type)
            if(mViewBiding.z0.visibility == View.VISIBLE){
                mViewBiding.z0.visibility = View.GONE
            }else{
                mViewBiding.z0.visibility = View.VISIBLE
                when(mViewBiding.pixelGraffitiView.figureType){
                    1 ->{
                        mViewBiding.U0.isChecked = true
                    }
                    2 ->{
                        mViewBiding.V0.isChecked = true
                    }
                    3 ->{
                        mViewBiding.W0.isChecked = true
                    }
                    4 ->{
                        mViewBiding.X0.isChecked = true
                    }
                    5 ->{
                        mViewBiding.Y0.isChecked = true
                    }
                }
            }
        }else if(type == mViewBiding.pixelGraffitiView.MIRROR_MODE){
            onOperationClick(type)
            if(mViewBiding.G0.visibility == View.VISIBLE){
                mViewBiding.G0.visibility = View.GONE
            }else{
                mViewBiding.G0.visibility = View.VISIBLE
                when(mViewBiding.pixelGraffitiView.mirrorDirection){
                    1 ->{
                        mViewBiding.b1.isChecked = true
                    }
                    2 ->{
                        mViewBiding.c1.isChecked = true
                    }
                    3 ->{
                        mViewBiding.d1.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * Restores only the frame index, from the count key, and loads that frame onto the canvas from
     * mViewModel.frameList.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mViewModel.currentFramePosition = savedInstanceState.getInt("count")
        refreshFrame(mViewModel.currentFramePosition)
    }

    /**
     * The canvas is saved into its frame before the index is stored, so the frame restored later
     * holds the latest edits.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存当前编辑图例
        saveCurrentFrame()
        outState.putInt("count", mViewModel.currentFramePosition)
    }

    //Save Local Or Release
    fun saveLocalOrRelease(isSaveGallery : Boolean,isRelease : Boolean,scrawlName:String,mGraffitiEntity: GraffitiEntity) {
        // Runs onSaveFinished on the main thread in a lifecycle-bound coroutine, passing the save
        // flags, the name and the target entity.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                onSaveFinished(this@GraffitiActivity, isSaveGallery, scrawlName, isRelease, mGraffitiEntity)
            }
        }
    }

    /**
     * Adds the file to the device gallery. On API 29 and above, a MediaStore row is inserted under
     * DCIM and the file's bytes are copied into it; if copying fails, the row is deleted again.
     * Below API 29 the file is handed to the media scanner, which indexes it where it lies.
     */
    fun updatePhotoAlbum(file: File) {
        if (Build.VERSION.SDK_INT >= 29) {
            val value = ContentValues()
            value.put(MediaStore.Images.Media.DISPLAY_NAME, file.name) //直接指定文件名
            value.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file)) //设置类型
            value.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM) //指定路径
            val resolver: ContentResolver = contentResolver
            val insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
            var outputStream: OutputStream? = null
            if (insert != null) {
                try {
                    outputStream = resolver.openOutputStream(insert)
                    val inputStream = file.inputStream()
                    if (outputStream != null) {
                        inputStream.copyTo(outputStream)
                    }
                    inputStream.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    resolver.delete(insert, null, null)
                }
            }
        } else {
            // 把文件插入到系统图库
            MediaScannerConnection.scanFile(this,  arrayOf<String>(file.absolutePath), arrayOf<String>(getMimeType(file))) { _, _ -> }
        }
    }
}
