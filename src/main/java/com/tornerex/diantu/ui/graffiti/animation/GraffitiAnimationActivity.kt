/*
 * Drives an editor for frame-by-frame pixel animations on a grid of arrayWidthSize columns by
 * arrayHeightSize rows, where each layer is a HashMap keyed "x,y" holding an ARGB color and 0 is
 * treated as an unset cell. The frames live in animationAdapter's items, and a tap on the last
 * item adds a frame. Taps, drags, picture or GIF imports, deletes and undo change that list;
 * addHistoryList then stores a deep copy in GraffitiAnimationHelper.historyList, and
 * startAnimation composes the frames into bitmaps in mViewModel.finalList that a looping
 * ValueAnimator shows on previewView. savePhoto turns such bitmaps into a PNG or GIF file, and
 * updatePhotoAlbum copies a file into the gallery. The grid size, speed, frame lists and text data
 * are shared through mViewModel, and the steps that change the size clear the frames as well.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.Manifest
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.PaintUtils
import com.hyy.highlightpro.util.dp
import com.hyy.highlightpro.util.getDp
import com.hyy.highlightpro.util.getSp
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import com.tornerex.common.R as CommonR
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiLayerSizeAdapter
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.utils.gif.GifDecoder
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import gif.FrameDelay
import gif.GifEncoder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.ImageSelector

/**
 * Lifecycle order matters: initView gets the view model and builds both adapters before the
 * observers that initData registers can touch them. onResume recounts connected devices and
 * restarts the preview, and onPause stops it. The frame list survives a recreation through
 * mViewModel.animationAdapterList.
 */
class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {
    override fun getViewBiding(): ActivityAnimationBinding {
        return ActivityAnimationBinding.inflate(layoutInflater)
    }

    /**
     * Obtained in initView through getViewModel. Every method that reads the grid size, the speed
     * or the frame lists needs initView to have run first.
     */
    lateinit var mViewModel: GraffitiAnimationViewModel
    /**
     * Fills the size grid. Each entry's size is a string written height first, such as "16x32",
     * which onLayerSizeItemClick splits and the show and hide handlers compare against.
     */
    lateinit var layerSizeAdapter: GraffitiLayerSizeAdapter
    /**
     * Holds the frame strip. Its last item is the add tile, so insertions go at items.size - 1 and
     * drag moves onto the last position are ignored.
     */
    lateinit var animationAdapter: GraffitiFrameAdapter
    /**
     * Length of one pass over all frames in milliseconds, set by startAnimation as speed × 1000 ×
     * frame count; a speed of 0.05 s with 6 frames gives 300.
     */
    var animDuration = 100L
    /**
     * Index of the selected frame when a move is made, with -1 meaning unset. onFrameItemClick
     * fills it and resets it to -1 after each swap, and onCopyToggleClick also resets it.
     */
    private var movePosition1 = -1
    /**
     * Target of a move, the tapped position; it is reset to -1 together with movePosition1.
     */
    private var movePosition2 = -1
    /**
     * Index of the frame being copied, with -1 meaning unset. It is filled from the selected frame
     * when copy mode is on, and reset after each copy or when copy mode is turned off.
     */
    private var copyPosition1 = -1
    /**
     * Position after which the copy is inserted; the copy goes at copyPosition2 + 1.
     */
    private var copyPosition2 = -1
    /**
     * Index of the frame the delete dialog asks about, read again when the user confirms.
     */
    var deletePosition = -1
    /**
     * True only after startAnimation started a looping animator for two or more frames.
     * stopAnimation clears it, and onResume restarts the preview only while it is false.
     */
    var animationStart = false
    var REQUEST_CODE = 0
    /**
     * Created only when there are at least two frames, so every use first checks
     * ::anim.isInitialized.
     */
    lateinit var anim: ValueAnimator
    /**
     * Created on first use by openGraffitiFragment; after that the same instance is hidden and
     * shown, never replaced.
     */
    lateinit var graffitiFragment: GraffitiFragment
    /**
     * Set while the fragment is shown; onKeyDown gives the back key to the fragment only then.
     */
    var graffitiFragmentVisiable = false
    /**
     * True when at least one connected device has a stored record with a non-empty ble_address. It
     * is set in initView and again in onResume, and checkScreenParam reads it.
     */
    var isConnectDevice = false
    /**
     * Input filter for field i, whose text saveLocal uses as the work's name. It drops line breaks
     * from any typed or pasted text, so "ab\ncd" is stored as "abcd".
     */
    private val filter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Returning a non-null replacement makes the editor insert this cleaned text in place
            // of the source range from start to end.
            return source.subSequence(start, end).toString().replace("\n", "")
        }
    }

    /**
     * Lets onResume load the local text data only on the first resume.
     */
    var isFirstTimeLoad = true

    /**
     * The request code that onActivityResult answers; results with other codes are only passed to
     * super.
     */
    val GOTOMAIN_REQUEST_CODE = 2
    val RESULT_CODE = 1


    /**
     * Gate before the device list. The && operators bind before ||, so the test reads: API 31 or
     * higher with all three Bluetooth permissions granted, or below 31 with both location
     * permissions granted. A value of 0 is PackageManager.PERMISSION_GRANTED. When the test fails,
     * a dialog offers to request the same set.
     */
    private fun checkAudioPermission() {
        // Android 12+ needs the Bluetooth permissions, older versions need location
        if (Build.VERSION.SDK_INT >= 31
            && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == 0
            && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") == 0
            && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADVERTISE") == 0
            || Build.VERSION.SDK_INT < 31
            && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0
            && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            // All needed permissions are already granted, so the device list opens at once.
            startActivity(Intent(this, DeviceListActivity::class.java))
        } else {
            // The first action only dismisses; the second builds the permission list for this API
            // level and asks PermissionX for it.
            HisignDialog
                .MessageDialogBuilder(this)
                .setMessage(2131755162)
                .addAction(2131755180) { dialog, _ ->
                    dialog?.dismiss()
                }
                .addAction(2131755247) { _, _ ->
                    val permissions = ArrayList<String>()
                    // The requested set matches the one checked above, so a full grant passes the
                    // same test next time.
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissions.add("android.permission.BLUETOOTH_CONNECT")
                        permissions.add("android.permission.BLUETOOTH_ADVERTISE")
                        permissions.add("android.permission.BLUETOOTH_SCAN")
                    } else {
                        permissions.add("android.permission.ACCESS_FINE_LOCATION")
                        permissions.add("android.permission.ACCESS_COARSE_LOCATION")
                    }
                    if (permissions.isNotEmpty()) {
                        // onExplainRequestReason shows the rationale for the permissions the user
                        // turned down. request reports allGranted only when every permission in
                        // the list was granted.
                        PermissionMediator(this)
                            .permissions(permissions)
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) +
                                        resources.getString(2131755738),
                                    "${resources.getString(2131755079)}",
                                    "${resources.getString(2131755310)}"
                                )
                            }
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    // With every permission granted, the device list opens, as in
                                    // the granted path above.
                                    startActivity(Intent(this, DeviceListActivity::class.java))
                                } else {
                                    // Some permission was refused: a second dialog offers the
                                    // app's settings page, where the user can change it.
                                    HisignDialog
                                        .MessageDialogBuilder(this)
                                        .setMessage(2131755161)
                                        .addAction(2131755180) { dialog, _ ->
                                            dialog?.dismiss()
                                        }
                                        .addAction(2131755247) { _, _ ->
                                            // open the app's system settings page
                                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            // A package: URI names this app, so the settings
                                            // screen opens on its own details page.
                                            intent.data = Uri.parse("package:$packageName")
                                            startActivity(intent)
                                        }
                                        .show()
                                }
                            }
                    }
                }
                .show()
        }
    }

    /**
     * Resets the editor to an empty animation. The animator is stopped first, so no further update
     * draws an old frame. The view model's composed frames, text data and bitmap lists are
     * replaced with new empty ones, and the strip ends with the two placeholder frames at the
     * current grid size. Callers that change the size store arrayWidthSize and arrayHeightSize
     * before calling this, so the placeholders get the new size.
     */
    @SuppressLint("SuspiciousIndentation")
    fun clearItems() {
        stopAnimation()
        // New lists are assigned rather than cleared, so a list handed out earlier keeps its
        // contents.
        mViewModel.finalList = ArrayList()
        mViewModel.currentTextData = TextData()


        mViewModel.currentTextBitmapList = ArrayList()
        mViewModel.currentBitmapList = ArrayList()
        animationAdapter.submitList(ArrayList())
        // An all-zero map blanks the preview; for a 32 by 16 grid it holds 512 keys, from "0,0" to
        // "31,15".
        mViewBiding.previewView.setLayer(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize))
        val frameCount = animationAdapter.items.size
        for (i in 0 until frameCount) {
            animationAdapter.removeAt(i)
        }
        // This placeholder is the start frame, created with the flag set to true.
        animationAdapter.add(
            GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(
                        mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                true
            )
        )
        // This second placeholder is identical to the first except that the flag is false.
        animationAdapter.add(
            GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(
                        mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                false
            )
        )
        // The empty layout takes over. isInvisible keeps the preview's space in the layout, so
        // nothing shifts when the preview returns.
        mViewBiding.emptyLayout.isVisible = true
        mViewBiding.previewView.isInvisible = true
    }

    /**
     * Shows the frame editing fragment in container. It is created on the first call and added
     * only once; later calls show the hidden instance, so its state carries over between openings.
     */
    fun openGraffitiFragment() {
        if (!this::graffitiFragment.isInitialized) {
            graffitiFragment = GraffitiFragment()
        }

        val transaction = supportFragmentManager.beginTransaction()
        // 0 disables the enter animation; slide_out_bottom is the exit animation for this
        // transaction.
        transaction.setCustomAnimations(0, R.anim.slide_out_bottom)

        if (!graffitiFragment.isAdded) {
            transaction.add(R.id.container, graffitiFragment)
        }

        transaction.show(graffitiFragment)
        transaction.commit()
        // onKeyDown reads this flag to give the back key to the fragment.
        graffitiFragmentVisiable = true
    }

    /**
     * Closes the fragment and takes its result. The preview is resized to the fragment's
     * arrayWidth and arrayHeight, and the fragment's finalList is copied into the view model. When
     * the fragment produced any frame, its grid size is adopted and the preview and history are
     * rebuilt. In edit mode clearItems runs first, so the old frames are dropped before the new
     * size is stored.
     */
    fun updateFragmentFinish() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, R.anim.slide_out_bottom)

        transaction.hide(graffitiFragment)
        transaction.commit()
        graffitiFragmentVisiable = false
        mViewBiding.previewView.changeArraySize(graffitiFragment.arrayWidth, graffitiFragment.arrayHeight)
        // A new ArrayList is made, so later changes to the fragment's own list do not reach the
        // view model.
        val tempFinalList = ArrayList<Bitmap>(graffitiFragment.finalList)
        mViewModel.finalList = tempFinalList
        mViewBiding.previewView.setLayer(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize))
        // An empty result leaves the strip and the grid size as they were.
        if (graffitiFragment.finalList.size > 0) {
            if (!mViewModel.isEdit) {
                mViewModel.arrayWidthSize = graffitiFragment.arrayWidth
                mViewModel.arrayHeightSize = graffitiFragment.arrayHeight

                createAnimation()//缓存预览图
                createAnimationProxy()//缓存下载图
            } else {
                // Edit mode drops the current frames before the fragment's size is taken over.
                clearItems()
                mViewModel.arrayWidthSize = graffitiFragment.arrayWidth
                mViewModel.arrayHeightSize = graffitiFragment.arrayHeight
                createAnimation()//缓存预览图
                createAnimationProxy()//缓存下载图
            }
            // The empty layout and the preview swap visibility by the strip's item count.
            mViewBiding.emptyLayout.isVisible = animationAdapter.itemCount==0
            mViewBiding.previewView.isInvisible = animationAdapter.itemCount>0
        }
    }

    /**
     * Builds a blank layer for a sizeX by sizeY grid: every key "i,j", with column i and row j,
     * maps to 0, which startAnimation skips as unset. For sizeX 2 and sizeY 1 the result is
     * {"0,0": 0, "1,0": 0}; a size of 0 gives an empty map.
     */
    fun mapOfColor(sizeX: Int, sizeY: Int) = HashMap<String, Int>().apply {
        for (i in 0 until sizeX) {
            for (j in 0 until sizeY) {
                this["$i,$j"] = 0
            }
        }
    }

    /**
     * Asks before leaving. The action labelled R.string.confirm only dismisses the dialog, while
     * the one labelled R.string.cancel dismisses it and finishes the activity.
     */
    private fun exitTips() {
        HisignDialog
            .MessageDialogBuilder(this@GraffitiAnimationActivity)
            .setTitle(R.string.tips)
            .setMessage(R.string.exit_confirm_tips)
            .addAction(R.string.confirm, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    dialog?.dismiss()
                }

            })
            .addAction(R.string.cancel, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    dialog?.dismiss()
                    finish()
                }

            }).show()
    }

    /**
     * Loads the two fonts from assets and stores them in the view model's fontMap under the names
     * "IPix" and "Unifont". It is called at the end of initView, after the view model exists.
     */
    private fun initFontMap() {
        val iPixFont: Typeface = Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val unifontFont: Typeface = Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
        mViewModel.fontMap.put("IPix", iPixFont)
        mViewModel.fontMap.put("Unifont", unifontFont);
    }

    /**
     * 初始化指引
     */
    internal fun initHighLightGuide() {
        //第一步，定位到退出按钮
        val tipsViewOne = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_one, null)
        // Each step's tip text is joined from several string resources, and each piece gets its
        // own color span, so the piece lengths decide the span ranges.
        val tvOne = tipsViewOne.findViewById<TextView>(R.id.tips_content)
        // Japanese text uses three pieces, colored grey, theme, grey; other languages use two
        // pieces, grey then theme.
        if (currentLanguage == "ja") {//如果是日语的话
            val stringOne: String = resources.getString(R.string.highlight_guide_1_1) + resources.getString(R.string.highlight_guide_1_2) +
                    resources.getString(R.string.highlight_guide_1_3)
            val spannableOne = SpannableString(stringOne)
            // An UnderlineSpan subclass is used only to recolor. updateDrawState sets the color,
            // clears the link and background colors and turns the underline off, so the piece
            // shows as plain grey_300 text.
            val underlineSpanOne: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            // Span ranges are running sums of the piece lengths: with lengths 5, 3 and 4 the
            // pieces cover [0,5), [5,8) and [8,12). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge out of the span.
            spannableOne.setSpan(underlineSpanOne, 0, resources.getString(R.string.highlight_guide_1_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanOne1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The middle piece takes the theme color, which sets it apart from the grey
                    // text around it.
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(
                underlineSpanOne1,
                resources.getString(R.string.highlight_guide_1_1).length,
                resources.getString(R.string.highlight_guide_1_1).length + resources.getString(R.string.highlight_guide_1_2).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val underlineSpanOne2: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(underlineSpanOne2, resources.getString(R.string.highlight_guide_1_1).length + resources.getString(R.string.highlight_guide_1_2).length, resources.getString(R.string.highlight_guide_1_1).length +
                    resources.getString(R.string.highlight_guide_1_2).length + resources.getString(R.string.highlight_guide_1_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvOne.text = spannableOne
        } else {
            // Two pieces here: the first is grey from 0 to its own length, the second follows in
            // the theme color.
            val stringOne: String = resources.getString(R.string.highlight_guide_1) + resources.getString(R.string.highlight_guide_2)
            val spannableOne = SpannableString(stringOne)
            val underlineSpanOne: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(underlineSpanOne, 0, resources.getString(R.string.highlight_guide_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanOne1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }
            spannableOne.setSpan(
                underlineSpanOne1,
                resources.getString(R.string.highlight_guide_1).length,
                resources.getString(R.string.highlight_guide_1).length + resources.getString(R.string.highlight_guide_2).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvOne.text = spannableOne
        }
        // Step one highlights exit_tips, with the tip view start-aligned to it and placed above
        // it. The horizontal margin is -(62dp - half of exitTipsView's measured width) + 8dp. If
        // that width is 48dp, this gives -(62 - 24) + 8 = -30dp, shifting the tip left.
        val guideStepOneParameter = HighlightParameter.Builder()
            .setHighlightViewId(R.id.exit_tips).setTipsView(tipsViewOne)
            .setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            )
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight)
            .setMarginOffset(
                MarginOffset(
                    -(62.dp - mViewBiding.exitTipsView.measuredWidth / 2) + 8.dp, 0.dp, 0.dp, 8.dp
                )
            ).build()


        //获取列表最后一个item的view来确定位置
        val layoutManager = mViewBiding.rvFrames.layoutManager
        // The last adapter position is the add tile. findViewByPosition only finds views that are
        // laid out, so the guide has to be shown after rvFrames has drawn its items, because the
        // !! below needs a view.
        val viewAtPositionLaste: View? = layoutManager?.findViewByPosition(animationAdapter.itemCount - 1)
        //第二步，定位到列表最后一个item
        val tipsViewTwo = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_two, null)
        val tvTwo = tipsViewTwo.findViewById<TextView>(R.id.tips_content)
        // Same piece and color scheme as step one, with the step two strings.
        if (currentLanguage == "ja") {//如果是日语的话
            val stringTwo: String = resources.getString(R.string.highlight_guide_2_1) + resources.getString(R.string.highlight_guide_2_2) +
                    resources.getString(R.string.highlight_guide_2_3)
            val spannableTwo = SpannableString(stringTwo)
            val underlineSpanTwo: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }

            spannableTwo.setSpan(underlineSpanTwo, 0, resources.getString(R.string.highlight_guide_2_1).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo1, resources.getString(R.string.highlight_guide_2_1).length, resources.getString(R.string.highlight_guide_2_1).length
                    + resources.getString(R.string.highlight_guide_2_2).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo2: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo2, resources.getString(R.string.highlight_guide_2_1).length + resources.getString(R.string.highlight_guide_2_2).length, resources.getString(R.string.highlight_guide_2_1).length +
                    resources.getString(R.string.highlight_guide_2_2).length + resources.getString(R.string.highlight_guide_2_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTwo.text = spannableTwo
        } else {
            val stringTwo: String = resources.getString(R.string.highlight_guide_3) + resources.getString(R.string.highlight_guide_4)
            val spannableTwo = SpannableString(stringTwo)
            val underlineSpanTwo: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.grey_300)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }

            spannableTwo.setSpan(underlineSpanTwo, 0, resources.getString(R.string.highlight_guide_3).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val underlineSpanTwo1: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.theme)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }
            spannableTwo.setSpan(underlineSpanTwo1, resources.getString(R.string.highlight_guide_3).length, resources.getString(R.string.highlight_guide_3).length
                    + resources.getString(R.string.highlight_guide_4).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTwo.text = spannableTwo
        }
        // Step two highlights that last item, with the tip start-aligned below it: 8dp down and
        // moved left by half the tip view's width plus 5dp.
        val guideStepTwoParameter = HighlightParameter.Builder()
            .setHighlightView(viewAtPositionLaste!!).setTipsView(tipsViewTwo).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            )
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.TopToBottomOfHighlight)
            .setMarginOffset(
                MarginOffset(-tipsViewTwo.width / 2 - 5.dp, 8.dp, 0.dp, 0.dp)
            ).build()

        //第三步，定位到列表第一个item
        val layoutManagerThree = mViewBiding.rvFrames.layoutManager
        // Step three uses the first strip item, which likewise has to be laid out.
        val viewAtPositionThree: View? = layoutManagerThree?.findViewByPosition(0)
        val tipsViewThree = LayoutInflater.from(this)
            .inflate(R.layout.highlight_animation_guide_step_three, null)
        val tvThree = tipsViewThree.findViewById<TextView>(R.id.tips_content)

        // Four pieces alternate theme, grey, theme, grey; this step has no separate Japanese text.
        val stringThree: String =
            resources.getString(R.string.highlight_guide_5) + resources.getString(R.string.highlight_guide_6) +
                    resources.getString(R.string.highlight_guide_7) + resources.getString(R.string.highlight_guide_8)
        val spannableThree = SpannableString(stringThree)
        val underlineSpanThree: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        // The ranges again follow running sums; the fourth ends at the total length of all four
        // pieces.
        spannableThree.setSpan(underlineSpanThree, 0, resources.getString(R.string.highlight_guide_5).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree1: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.grey_300)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree1, resources.getString(R.string.highlight_guide_5).length, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree2: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree2, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length,
            resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length +
                    resources.getString(R.string.highlight_guide_7).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpanThree3: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.grey_300)
                ds.linkColor = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
        spannableThree.setSpan(underlineSpanThree3, resources.getString(R.string.highlight_guide_5).length + resources.getString(R.string.highlight_guide_6).length + resources
            .getString(R.string.highlight_guide_7).length, resources.getString(R.string.highlight_guide_5).length +
                resources.getString(R.string.highlight_guide_6).length + resources.getString(R.string.highlight_guide_7).length
                + resources.getString(R.string.highlight_guide_8).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvThree.text = spannableThree
        // The tip is aligned to the first item's top and start edges, then pushed right by a
        // quarter of contentLayout's width and down by 8dp plus a quarter of its height.
        val guideStepThreeParameter = HighlightParameter.Builder()
            .setHighlightView(viewAtPositionThree!!).setTipsView(tipsViewThree)
            .setConstraints(Constraints.StartToStartOfHighlight + Constraints.TopToTopOfHighlight)
            .setMarginOffset(
                MarginOffset((mViewBiding.contentLayout.width / 4), 8.dp + mViewBiding.contentLayout.height / 4, 0.dp, 0.dp)
            ).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            ).build()

        //第四步，只高亮，不显示提示
        val chooseDrawableOne = HighlightParameter.Builder()
            .setHighlightViewId(R.id.choose_drawable).setHighlightShape(
                RectShape(4f.dp, 4f.dp, 4f.dp).apply { setPaint(PaintUtils.getDashPaint()) }
            ).build()

        // The parameters are queued in order. show displays the first, and the tip texts' click
        // listeners below advance with showNext or finish with dismiss.
        val guidePro = HighlightPro.with(this)
            .setHighlightParameter { guideStepOneParameter }
            .setHighlightParameter { guideStepTwoParameter }
            .setHighlightParameters(listOf(guideStepThreeParameter, chooseDrawableOne))
        guidePro.show()


        // 步骤1点击事件
        tvOne.setOnClickListener { onGuideStepOneNext(guidePro, it) }
        // 步骤2点击事件
        tvTwo.setOnClickListener { onGuideStepTwoNext(guidePro, it) }
        // 步骤3点击事件
        tvThree.setOnClickListener { onGuideFinish(guidePro, it) }

    }


    private fun onGuideStepOneNext(guidePro: HighlightPro, view: View) {
        // 不移除该引导层，移动至下一个引导层
        guidePro.showNext()
    }

    private fun onGuideStepTwoNext(guidePro: HighlightPro, view: View) {
        guidePro.showNext()
    }

    /**
     * The last tip was tapped: the guide closes and "guide_animation" is stored as false through
     * DataStoreUtils.
     */
    private fun onGuideFinish(guidePro: HighlightPro, view: View) {
        guidePro.dismiss()
        DataStoreUtils.putSyncData("guide_animation", false)
    }

    /**
     * The back icon opens the same exit dialog as the back key.
     */
    private fun onExitTipsClick(activity: GraffitiAnimationActivity, view: View) {
        activity.exitTips()
    }
    // Click, long-click and item-tap handlers for the views set up in initView.
    companion object {
        /**
         * Marks the size entry that matches the current grid as checked, pads emptyLayout, makes k
         * visible and tells the user the next step. The padding is half a cell in dp,
         * defaultPixelWidth / arrayWidthSize / 2; with a defaultPixelWidth of 320 and 32 columns
         * this gives 5dp at top and bottom.
         */
        fun onShowArraySizePanelClick(activity: GraffitiAnimationActivity, view:View ){
            activity.lifecycleScope.launch {
                var padding = getDp(activity.mViewModel.defaultPixelWidth.toFloat() / activity.mViewModel.arrayWidthSize / 2).toInt()
                for (item in activity.layerSizeAdapter.items) {
                    // Entries are written height first, so a grid 32 wide and 16 high matches
                    // "16x32".
                    if (item?.size.toString() == "${activity.mViewModel.arrayHeightSize}x${activity.mViewModel.arrayWidthSize}") {
                        item.isChecked = true
                    } else {
                        item?.isChecked = false
                    }
                }
                activity.mViewBiding.emptyLayout.setPadding(0, padding, 0, padding)
                activity.mViewBiding.k.visibility = View.VISIBLE
                activity.layerSizeAdapter.notifyItemRangeChanged(0, activity.layerSizeAdapter.itemCount)
                // The dialog keeps appearing until its left button stores false under
                // "animation_is_show"; after that the same text appears only as a long toast.
                val isShow = DataStoreUtils.getSyncData("animation_is_show", true)
                if (isShow) {
                    AnimationMarkDialog(activity).setTips(activity.resources.getString(R.string.continue_add_image_frame))
                        .setOnleftClick(onleftClick = {
                            DataStoreUtils.putSyncData("animation_is_show", false)
                        }).show(activity.supportFragmentManager)
                } else {
                    activity.toastLong(activity.resources.getString(R.string.continue_add_image_frame))
                }
            }
        }

        /**
         * Checks the entry that matches the current grid, unchecks the rest, refreshes every row
         * and then hides k.
         */
        fun onHideArraySizePanelClick(activity: GraffitiAnimationActivity, view:View ){
            for (i in 0 until activity.layerSizeAdapter.items.size) {
                if ("${activity.mViewModel.arrayHeightSize}x${activity.mViewModel.arrayWidthSize}" == activity.layerSizeAdapter.getItem(
                        i
                    )?.size.toString()
                ) {
                    activity.layerSizeAdapter.items[i]!!.isChecked = true
                } else {
                    activity.layerSizeAdapter.items[i]!!.isChecked = false
                }
            }
            activity.layerSizeAdapter.notifyItemRangeChanged(0, activity.layerSizeAdapter.itemCount)
            activity.mViewBiding.k.visibility = View.GONE
        }

        /**
         * Called after b's checked state flips. Turning it on shows the copy hint, as a guide
         * while "guide_copy" reads true and as a toast otherwise; turning it off forgets any copy
         * source. Either way move mode is cancelled and e is unchecked, so copy and move are not
         * armed together.
         */
        fun onCopyToggleClick(activity: GraffitiAnimationActivity, view:View ){
            if (activity.mViewBiding.b.isChecked) {
                val isShow = DataStoreUtils.getSyncData("guide_copy", true)
                if (isShow) {
                    activity.showFirstTimeOperation(activity.resources.getString(R.string.copy_layer_task))
                } else {
                    activity.toastLong(activity.resources.getString(R.string.copy_layer_task))
                }
            } else {
                activity.copyPosition1 = -1
                activity.copyPosition2 = -1
            }
            activity.movePosition1 = -1
            activity.movePosition2 = -1
            activity. mViewBiding.e.isChecked = false
        }

        /**
         * Builds a confirmation for each checked frame, numbering the frame from 1 in the message.
         * deletePosition holds the checked index when the dialog is built, and confirming removes
         * that index, records history and rebuilds the preview.
         */
        fun onDeleteFrameClick(activity: GraffitiAnimationActivity, view:View ){
            activity.animationAdapter.items.forEachIndexed { index, bean ->
                if (bean?.isCheck == true) {
                    activity.deletePosition = index
                    HisignDialog.MessageDialogBuilder(activity)
                        .setMessage(activity.resources.getString(R.string.current_layer) + " " + (index + 1) + " " + activity.resources.getString(com.tornerex.common.R.string.string_289))
                        .addAction(com.tornerex.common.R.string.string_511) { it, index ->
                            it.dismiss()
                        }
                        .addAction(CommonR.string.application_data) { it, index ->
                            it.dismiss()
                            // The frame is removed first, so the history snapshot taken below
                            // already lacks it.
                            activity.animationAdapter.removeAt(activity.deletePosition)
                            activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                            activity.showFirstTimeOperation(activity.resources.getString(CommonR.string.not_remind))
                            activity.addHistoryList()
                            activity.startAnimation()
                        }.show()
                }
            }
        }

        fun onRevokeClick(activity: GraffitiAnimationActivity, view:View ){
            activity.revoke()
        }

        /**
         * Confirms, then clears. When templatePreviewList is non-empty and none of its entries
         * holds two or more items (an entry whose item list is null counts like two or more), the
         * template list is emptied and the strip cleared. Otherwise a strip of exactly one item
         * whose single layer reports isEmpty is left alone, with a toast; anything else is
         * cleared.
         */
        fun onClearClick(activity: GraffitiAnimationActivity, view:View ){
            HisignDialog.MessageDialogBuilder(activity)
                .setMessage(CommonR.string.string_313)
                .addAction(CommonR.string.string_511) { it, index ->
                    it.dismiss()
                }
                .addAction(CommonR.string.application_data) { it, index ->
                    if (activity.mViewModel.templatePreviewList.size > 0) {
                        var isEdit = false
                        activity.mViewModel.templatePreviewList.forEachIndexed { index, bean ->
                            if (bean?.graffitiTemplatePreviewItems?.size != 0 && bean?.graffitiTemplatePreviewItems?.size != 1) isEdit = true

                        }
                        if (!isEdit) {
                            activity.mViewModel.templatePreviewList.clear()
                            activity.clearItems()
                            it.dismiss()
                            return@addAction
                        }
                    }
                    if (activity.animationAdapter.items.size == 1 && activity.animationAdapter.getItem(0)!!.layers.size == 1 && activity.animationAdapter.getItem(0)!!.isEmpty) {
                        activity.toast(activity.resources.getString(R.string.no_animation_needed))
                        it.dismiss()
                        return@addAction
                    }
                    activity.clearItems()
                    it.dismiss()
                }.show()
        }

        fun onShowImportPanelClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.Q.visibility = View.VISIBLE
            activity.mViewBiding.m.visibility = View.VISIBLE
        }

        fun onCancelImportClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewBiding.m.visibility = View.GONE
        }

        /**
         * Each import button hides m and Q, stores its mode and opens the picker. The stored
         * strings "stretch", "equal" and "tile" must match the comparisons in the import code
         * exactly.
         */
        fun onStretchImageClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewModel.importType = "stretch"
            activity.selectImage()
        }

        fun onEqualImageClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewModel.importType = "equal"
            activity.selectImage()
        }

        fun onTileImageClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewModel.importType = "tile"
            activity.selectImage()
        }

        /**
         * Saving is refused while every frame reports isEmpty; otherwise n and Q are shown.
         */
        fun onSaveClick(activity: GraffitiAnimationActivity, view:View ){
            if(activity.validateEmptyAnimation()){
                activity.toast(activity.resources.getString(R.string.please_edit_animation))
                return
            }
            activity.mViewBiding.n.visibility = View.VISIBLE
            activity.mViewBiding.Q.visibility = View.VISIBLE
        }

        fun onCancelClick(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.n.visibility = View.GONE
            activity.mViewBiding.h.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
        }

        /**
         * A non-empty templatePreviewList makes this a template save.
         */
        fun onSaveLocalClick(activity: GraffitiAnimationActivity, view:View ){
            if (activity.mViewModel.templatePreviewList.size > 0) {
                activity.saveLocal(isTemplate = true)
            } else {
                activity.saveLocal()
            }
        }

        /**
         * saveGallery runs in the lifecycle scope, while n, h and Q are hidden at once without
         * waiting for it.
         */
        fun onSaveGalleryClick(activity: GraffitiAnimationActivity, view:View ){
            activity.lifecycleScope.launch { activity.saveGallery() }
            activity.mViewBiding.n.visibility = View.GONE
            activity.mViewBiding.h.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
        }

        /**
         * Saves locally and to the gallery, with the same name check and draft choice as
         * saveLocal.
         */
        fun onSaveLocalAndGalleryClick(activity: GraffitiAnimationActivity, view:View ){
            activity.saveLocal(true)
        }

        /**
         * Publishes without a gallery copy, and the next handler with one; both go through
         * saveLocal with isRelease true.
         */
        fun onReleaseClick(activity: GraffitiAnimationActivity, view:View ){
            activity.release(false)
        }

        fun onReleaseGalleryClick(activity: GraffitiAnimationActivity, view:View ){
            activity.release(true)
        }

        /**
         * Toggles k. Opening it first clears the frames: silently when every frame reports
         * isEmpty, otherwise after a confirmation dialog.
         */
        fun onArraySizeClick(activity: GraffitiAnimationActivity, view:View ){
            if (activity.mViewBiding.k.visibility == View.VISIBLE) {
                activity.mViewBiding.k.visibility = View.GONE
            } else if(activity.validateEmptyAnimation()) {
                activity.clearItems()
                activity.mViewBiding.k.visibility = View.VISIBLE
            } else {
                HisignDialog.MessageDialogBuilder(activity)
                    .setMessage("${activity.resources.getString(R.string.modify_scale)}${activity.resources.getString(R.string.string_313)}")
                    .addAction(2131755180) { it, index ->
                        it?.dismiss()
                    }
                    .addAction(2131755224) { it, index ->
                        it?.dismiss()
                        activity.clearItems()
                        activity.mViewBiding.k.visibility = View.VISIBLE
                    }.show()
            }
        }

        /**
         * Stores the copy-last switch in the view model; onFrameItemClick reads c's checked state
         * directly.
         */
        fun onCopyLastCheckedChange(activity: GraffitiAnimationActivity, view:CompoundButton,bool:Boolean ){
            activity.mViewModel.isCopylast = bool
        }

        /**
         * Opens the editor on the first checked frame only. break stops after it, and nothing
         * opens when no frame is checked.
         */
        fun onChooseDrawableClick(activity: GraffitiAnimationActivity, view:View ){
            for (index in 0 until activity.animationAdapter.items.size) {
                if (activity.animationAdapter.getItem(index)!!.isCheck) {
                    activity.lifecycleScope.launch {
                        showFrameFragment(activity,index)
                    }
                    break
                }
            }
        }

        /**
         * Tap handler for the strip, with four paths. The last position adds a frame. With e
         * checked, the selected frame swaps with the tapped one; with b checked, the selected
         * frame is copied after the tapped one. Otherwise the tapped frame becomes the only
         * selected one. Move and copy modes switch themselves off after one tap.
         */
        fun onFrameItemClick(
            activity: GraffitiAnimationActivity,
            recyclerView:RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            view:View,
            position: Int
        ){
            val cacheAnimationList = arrayListOf<GraffitiAnimationEntity?>().apply { addAll(activity.animationAdapter.items) }
            if (position == activity.animationAdapter.items.size - 1) {
                // An itemCount under 61 lets frames be added until the strip holds 60 frames plus
                // the add tile: at 60 items the add succeeds, at 61 the only60 toast appears.
                if (activity.animationAdapter.itemCount < 61) {

                    // Every selection is cleared before the new frame is added.
                    activity.animationAdapter.items.forEach {
                        it?.isCheck = false
                    }
                    // With c on, the frame just before the tile is duplicated through copyFrames,
                    // so the new frame's layers are separate objects from the original's. With c
                    // off, a blank frame at the current grid size is added.
                    if (activity.mViewBiding.c.isChecked) {
                        val item = activity.copyFrames(listOf(activity.animationAdapter.items[position - 1] as GraffitiAnimationEntity))[0]
                        item.isCheck = true
                        // Inserting at size - 1 keeps the tile last.
                        activity.animationAdapter.add(activity.animationAdapter.items.size - 1, item)
                    } else {
                        activity.animationAdapter.add(
                            activity.animationAdapter.items.size - 1, GraffitiAnimationEntity(
                                listOf(
                                    GraffitiPreviewBean(
                                        activity.mapOfColor(activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize),
                                        activity.mViewModel.arrayWidthSize,
                                        activity.mViewModel.arrayHeightSize
                                    )), activity.mapOfColor(activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize), activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize, true
                            )
                        )
                    }
                    activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                    activity.addHistoryList()
                    // Scrolls to the end of the strip, where the new frame sits.
                    recyclerView.scrollToPosition(activity.animationAdapter.items.size - 1)
                } else {
                    activity.toast(recyclerView.resources.getString(R.string.only60))
                }
            } else {
                // Move mode: the loop keeps the last selected index, and that frame swaps with the
                // tapped position. The selection follows the moved frame: after the swap the old
                // index is unchecked and the tapped index checked.
                if (activity.mViewBiding.e.isChecked) {
                    activity.movePosition1 = -1
                    activity.movePosition2 = -1
                    for (i in 0 until activity.animationAdapter.items.size) {
                        if (activity.animationAdapter.items[i]?.isCheck == true) {
                            activity.movePosition1 = i
                        }
                    }
                    activity.movePosition2 = position
                    // Nothing moves when no frame was selected.
                    if (-1 != activity.movePosition1 && -1 != position) {
                        activity.animationAdapter.swap(activity.movePosition1, activity.movePosition2)

                        activity.animationAdapter.getItem(activity.movePosition1)?.isCheck = false
                        activity.animationAdapter.getItem(activity.movePosition2)?.isCheck = true
                        activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                        activity.addHistoryList()
                        activity.startAnimation()

                    }
                    activity.movePosition1 = -1
                    activity.movePosition2 = -1
                    activity.mViewBiding.e.isChecked = false
                } else if (activity.mViewBiding.b.isChecked) {
                    activity.copyPosition1 = -1
                    activity.copyPosition2 = -1
                    for (i in 0 until activity.animationAdapter.items.size) {
                        if (activity.animationAdapter.items[i]?.isCheck == true) {
                            activity.copyPosition1 = i
                        }
                    }
                    activity.copyPosition2 = position
                    // The same 60-frame limit as for the add tile.
                    if (activity.animationAdapter.itemCount < 61) {
                        if (-1 != activity.copyPosition1 && -1 != activity.copyPosition2) {
                            // listOfNotNull and firstOrNull turn a missing item into null, and
                            // then nothing is inserted.
                            val item = activity.copyFrames(listOfNotNull(activity.animationAdapter.getItem(activity.copyPosition1))).firstOrNull()
                            activity.animationAdapter.items.forEach {
                                it?.isCheck = false
                            }
                            item?.isCheck = true
                            item?.let {
                                activity.animationAdapter.add(activity.copyPosition2 + 1, it)
                            }
                            activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                            activity.addHistoryList()
                            activity.startAnimation()
                        }
                    } else {
                        activity.toast(recyclerView.resources.getString(R.string.only60))
                    }
                    activity.copyPosition1 = -1
                    activity.copyPosition2 = -1
                    activity.mViewBiding.b.isChecked = false
                } else {
                    activity.animationAdapter.items.forEach {
                        it?.isCheck = false
                    }
                    activity.animationAdapter.getItem(position)?.isCheck = true
                    activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                }
            }
        }

        /**
         * The drag is run by the QuickDragAndSwipe attached in initView, whose listener finishes a
         * drop with a history entry and a preview rebuild. The handler returns false whether or
         * not a drag was started.
         */
        fun onFrameItemLongClick(
            quickDragAndSwipe: QuickDragAndSwipe,
            adapter: BaseQuickAdapter<*, *>,
            view:View,
            position: Int
        ): Boolean {
            // The last item is the "add frame" entry and cannot be dragged
            if (position != adapter.itemCount - 1) {
                quickDragAndSwipe.startDrag(position)
            }
            return false
        }
    }

    /**
     * Writes bitmapList to picturePath. With isCompress, the frames are encoded with
     * gif.GifEncoder at the grid's own size, each frame delayed by speed milliseconds; a single
     * frame not meant for a device is written as PNG instead. Without isCompress, a single frame
     * is scaled up and saved as PNG, and several frames are scaled and encoded with
     * AnimatedGifEncoder into memory before the file is written. The gallery branch calls Glide's
     * submit().get(), which blocks and which Glide refuses on the main thread, so that branch must
     * run in the background.
     */
    fun savePhoto(
        picturePath: String,
        speed: Int,
        bitmapList: List<Bitmap>,
        col: Int,
        row: Int,
        isCompress: Boolean,
        isSend2Device: Boolean,
        isSaveGallery: Boolean
    ) {
        if (isCompress) {
            if (bitmapList.size == 1) {
                if (isSend2Device) {
                    // The stream is opened outside the try, so a path that cannot be opened throws
                    // to the caller, while encoding errors are only printed.
                    val byteArray = FileOutputStream(picturePath)
                    try {
                        val frameDelay = FrameDelay()
                        frameDelay.setDelay(speed.toLong(), TimeUnit.MILLISECONDS)
                        val encoder = GifEncoder(
                            byteArray,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                        for (bitmap in bitmapList) {
                            // getPixels fills the array row by row with a stride of
                            // arrayWidthSize, the layout addImage is given. Each bitmap must be at
                            // least the grid's size, or getPixels throws.
                            val pixels =
                                IntArray(mViewModel.arrayWidthSize * mViewModel.arrayHeightSize)
                            bitmap.getPixels(
                                pixels,
                                0,
                                mViewModel.arrayWidthSize,
                                0,
                                0,
                                mViewModel.arrayWidthSize,
                                mViewModel.arrayHeightSize
                            )
                            encoder.addImage(pixels, mViewModel.arrayWidthSize, frameDelay)
                        }
                        encoder.finishEncoding()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        byteArray.flush()
                        byteArray.close()
                    }
                } else {
                    // A single frame not sent to a device is stored as a PNG at its own size.
                    saveBitmap(bitmapList[0], picturePath)
                }
            } else {
                val byteArray = FileOutputStream(picturePath)
                try {
                    val frameDelay = FrameDelay()
                    frameDelay.setDelay(speed.toLong(), TimeUnit.MILLISECONDS)
                    val encoder =
                        GifEncoder(byteArray, mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                    for (bitmap in bitmapList) {
                        val pixels =
                            IntArray(mViewModel.arrayWidthSize * mViewModel.arrayHeightSize)
                        bitmap.getPixels(
                            pixels,
                            0,
                            mViewModel.arrayWidthSize,
                            0,
                            0,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                        encoder.addImage(pixels, mViewModel.arrayWidthSize, frameDelay)
                    }
                    encoder.finishEncoding()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    byteArray.flush()
                    byteArray.close()
                }
            }
        } else {
            // Output that is not compressed is scaled up for viewing.
            if (bitmapList.size == 1) {
                if (isSaveGallery) {
                    val paint = Paint()
                    paint.isAntiAlias = true
                    paint.textSize = getSp(9f).toFloat()
                    paint.textAlign = Paint.Align.LEFT
                    paint.color = Color.WHITE

                    // The target size comes from the integer ratio col / row. Above 2, the width
                    // is fixed at 1000 and the height is 1000 divided by the ratio; otherwise the
                    // height is 500 and the width is 500 times the ratio. A 32 by 16 grid has
                    // ratio 2 and gives 1000 by 500, a 72 by 24 grid gives 1000 by 333, and 16 by
                    // 16 gives 500 by 500.
                    val max: Int
                    val min: Int
                    if (col / row > 2) {
                        max = 1000
                        min = 1000 / (col / row)
                    } else {
                        max = 500 * (col / row)
                        min = 500
                    }
                    val scale: Int
                    // A square result (max / min == 1) gets scale 2 and 6sp text; anything else
                    // gets scale 3 and 9sp. The mark is therefore 92 by 36 or 138 by 54 pixels.
                    if (max / min == 1) {
                        paint.textSize = getSp(6f).toFloat()
                        scale = 2
                    } else {
                        paint.textSize = getSp(9f).toFloat()
                        scale = 3
                    }
                    // With filter false the scaling takes the nearest pixel, so each cell stays a
                    // hard-edged block.
                    val newImg = Bitmap.createScaledBitmap(bitmapList[0], max, min, false)
                    val canvas = Canvas(newImg)
                    // Without a nickname only the mark is drawn, 8 pixels from the right edge and
                    // getSp(4) above the bottom.
                    if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", ""))) {
                        val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                        val bitmap =
                            Bitmap.createScaledBitmap(markBitmap, 46 * scale, 18 * scale, false)
                        val src = Rect(0, 0, 46 * scale, 18 * scale)
                        val dst =
                            RectF(
                                (max - (46 * scale) - 8).toFloat(),
                                (min - getSp(4) - (18 * scale)).toFloat(),
                                (max - 8).toFloat(),
                                (min - getSp(4)).toFloat()
                            )
                        canvas.drawBitmap(bitmap, src, dst, paint)
                    } else {
                        // With a nickname the mark is raised by the text size, so the credit line
                        // fits under it at the bottom right.
                        val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                        val bitmap =
                            Bitmap.createScaledBitmap(markBitmap, 46 * scale, 18 * scale, false)
                        val src = Rect(0, 0, 46 * scale, 18 * scale)
                        val dst =
                            RectF(
                                (max - (46 * scale) - 8).toFloat(),
                                (min - getSp(4) - paint.textSize - (18 * scale)),
                                (max - 8).toFloat(),
                                (min - getSp(4) - paint.textSize)
                            )
                        canvas.drawBitmap(bitmap, src, dst, paint)
                        paint.setShadowLayer(1f, 1f, 1f, resources.getColor(R.color.purple_500))
                        val contributed =
                            resources.getString(R.string.contributed_by) + "${
                                DataStoreUtils.getSyncData(
                                    "nickname",
                                    ""
                                )
                            }"
                        // The text is right-aligned by measuring it: x = max - text width -
                        // getDp(2 × scale).
                        canvas.drawText(
                            contributed,
                            max - paint.measureText(contributed) - getDp(2f * scale),
                            min - getDp(4f),
                            paint
                        )
                    }
                    saveBitmap(newImg, picturePath)
                } else {
                    // Plain single-frame output is 320 pixels high and 320 × (col / row) wide, for
                    // example 640 by 320 for a 32 by 16 grid.
                    val newImg = Bitmap.createScaledBitmap(
                        bitmapList[0],
                        320 * (col / row),
                        320,
                        false
                    )
                    saveBitmap(newImg, picturePath)
                }
            } else {
                // Frames are encoded into this in-memory stream; the file is written only after
                // finish.
                val array = ByteArrayOutputStream()

                var encoder = AnimatedGifEncoder() // Create a GIF encoder
                // Quality 10 is passed to the encoder as it is. The delay below is speed / 10, so
                // a speed of 100 gives 10.
                encoder.quality = 10
                encoder.start(array)
                encoder.repeat = 0 // 设置播放的次数，0代表不停地播放
                encoder.delay = speed / 10 // 设置延时时间
                // postValue may be called from any thread. initData's observer writes each count
                // into b's text, starting at 0 and rising by one per encoded frame.
                mViewModel.savePhotoProgress.postValue(0)
                var savedFrameCount = 0
                val paint = Paint()
                paint.isAntiAlias = true
                paint.textSize = getSp(9f).toFloat()
                paint.textAlign = Paint.Align.LEFT
                paint.color = Color.WHITE
                // The credit text is built once for all frames.
                val contributed =
                    resources.getString(R.string.contributed_by) + "${
                        DataStoreUtils.getSyncData(
                            "nickname",
                            ""
                        )
                    }"
                for (i in bitmapList) {
                    // Same sizing and mark as the single-frame gallery branch, repeated for every
                    // frame. The shadow layer set for the credit stays on the paint for later
                    // frames.
                    if (isSaveGallery) {
                        val max: Int
                        val min: Int
                        // Integer division: a 24 by 16 grid gives 1, not 1.5.
                        val widthScaleRatio = col / row
                        if (widthScaleRatio > 2) {
                            max = 1000
                            min = 1000 / widthScaleRatio
                        } else {
                            max = 500 * widthScaleRatio
                            min = 500
                        }

                        val scale: Int
                        if (max / min == 1) {
                            paint.textSize = getSp(6f).toFloat()
                            scale = 2
                        } else {
                            paint.textSize = getSp(9f).toFloat()
                            scale = 3
                        }
                        val newImg = Bitmap.createScaledBitmap(i, max, min, false)
                        val canvas = Canvas(newImg)
                        if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", ""))) {
                            val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                            val bitmap =
                                Bitmap.createScaledBitmap(
                                    markBitmap,
                                    46 * scale,
                                    18 * scale,
                                    false
                                )
                            val src = Rect(0, 0, 46 * scale, 18 * scale)
                            val dst =
                                RectF(
                                    (max - (46 * scale) - 8).toFloat(),
                                    (min - getSp(4) - (18 * scale)).toFloat(),
                                    (max - 8).toFloat(),
                                    (min - getSp(4)).toFloat()
                                )
                            canvas.drawBitmap(bitmap, src, dst, paint)
                        } else {
                            val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                            val bitmap =
                                Bitmap.createScaledBitmap(
                                    markBitmap,
                                    46 * scale,
                                    18 * scale,
                                    false
                                )
                            val src = Rect(0, 0, 46 * scale, 18 * scale)
                            val dst =
                                RectF(
                                    (max - (46 * scale) - 8).toFloat(),
                                    (min - getSp(4) - paint.textSize - (18 * scale)),
                                    (max - 8).toFloat(),
                                    (min - getSp(4) - paint.textSize)
                                )
                            canvas.drawBitmap(bitmap, src, dst, paint)
                            paint.setShadowLayer(1f, 1f, 1f, resources.getColor(R.color.purple_500))
                            canvas.drawText(
                                contributed,
                                max - paint.measureText(contributed) - getDp(2f * scale),
                                min - getDp(4f),
                                paint
                            )
                        }
                        encoder.addFrame(newImg)
                    } else {
                        val newImg = Bitmap.createScaledBitmap(
                            i,
                            320 * (col / row),
                            320,
                            false
                        )
                        encoder.addFrame(newImg)
                    }
                    savedFrameCount++
                    mViewModel.savePhotoProgress.postValue(savedFrameCount)
                }
                // finish completes the encoding; only then is the whole buffer copied to
                // picturePath.
                encoder.finish()
                try {
                    // use closes the file stream even if writeTo throws; the exception is then
                    // only printed.
                    FileOutputStream(picturePath).use { byteArray ->
                        array.writeTo(byteArray)
                        byteArray.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    array.flush()
                    array.close()
                }

            }


        }
    }

    /**
     * Chooses the storage permission by API level: READ_MEDIA_IMAGES from API 33 (TIRAMISU),
     * WRITE_EXTERNAL_STORAGE below that. When it is missing, a tips dialog comes first, and its
     * confirm button opens the picker; when it is granted, the picker opens at once.
     */
    private fun selectImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this@GraffitiAnimationActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showTipsDialog()
            } else {
                showSelectImage()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this@GraffitiAnimationActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showTipsDialog()
            } else {
                showSelectImage()
            }
        }
    }

    /**
     * Goes on only with a connected device; otherwise checkScreenParam has already started the
     * permission and device list flow. lifecycleScope already launches on the main thread, where
     * the withContext(Dispatchers.Main) block also runs.
     */
    fun sendDevice() {
        if (checkScreenParam()) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    showSendDeviceLoading()
                }
            }
        }
    }

    /**
     * Shows tips in a single highlight layer. The mask click action receives tips, this activity
     * and pro wrapped in a Ref.ObjectRef that is filled after pro is built.
     */
    private fun showFirstTimeOperation(tips: String) {
        val controlView = LayoutInflater.from(this).inflate(R.layout.view_guide_simple, null)
            .apply { findViewById<TextView>(R.id.tv_guide_msg).text = tips }

        val pro = HighlightPro.with(this)
            .setHighlightParameter(FirstTimeHighlightProvider(controlView))

        pro.setOnMaskViewClickCallback(
            FirstTimeTipClickAction(tips, this, kotlin.jvm.internal.Ref.ObjectRef<HighlightPro>().apply { element = pro })
        )
        pro.show()
    }

    private fun showSelectImage() {
        // One image at a time, camera allowed, original-size option hidden; the chosen items go to
        // onImagesSelected.
        val selector = ImageSelector.select(RedBookPresenter())

        selector.setMaxCount(1)
        selector.setSimpleMode()
        selector.setMimeType(MimeType.ofImage())
        selector.setCountable(true)
        selector.setEnableCamera(true)
        (selector.config as MultiSelectConfig).setSinglePickAutoComplete(false)
        (selector.config as MultiSelectConfig).setShowOriginalCheckBox(false)
        (selector.config as MultiSelectConfig).setDefaultOriginal(false)
        (selector.config as MultiSelectConfig).setSelectMode(0)

        selector.pick(this) { list -> onImagesSelected(list) }
    }

    /**
     * Turns the picked picture into frames at the current grid size, according to
     * mViewModel.importType. A GIF sets the speed from its duration, removes the add tile, appends
     * one frame per GIF frame until the strip holds 60 items, then appends a blank tile again. A
     * still picture becomes one frame inserted before the tile. Each cell takes the color of one
     * sampled source pixel, and both paths end with a history entry and a preview rebuild.
     */
    private fun showSelectImage(activity: GraffitiAnimationActivity, images: ArrayList<Any>?) {
        val mViewBiding = activity.mViewBiding
        val mViewModel = activity.mViewModel
        val animationAdapter = activity.animationAdapter
        //已经选中的是gif
        if (images != null && images[0] != null){
            // Only the first picked item is used, since the picker was set to a maximum of one.
            if ((images[0] as ImageItem).isGif()) {
                val gif = GifDecoder()
                val stream = FileInputStream((images[0] as ImageItem).path)
                gif.read(stream)
                // Cap on strip items during import: the loop stops once 60 items are present, so a
                // long GIF keeps only its first frames.
                val size = 60

                val imageCount = gif.frameCount
                val duration = gif.duration
                // A duration of 500 gives a speed of 0.5 and a seekbar progress of 105 - 50 = 55,
                // the inverse of the mapping in initView. SeekBar clamps a result outside its
                // range.
                mViewModel.speed = duration / 1000.0
                mViewBiding.tvSpeed.text = "${activity.resources.getString(R.string.speed)}: ${String.format("%.2f", mViewModel.speed)}s/${activity.resources.getString(R.string.second)}"

                mViewBiding.seekbarSpeed.progress = 105 - (mViewModel.speed * 100).toInt()

                val durationText = duration.toString()

                // The tile is taken off so frames can be appended at the end; a new blank one is
                // added after the loop.
                animationAdapter.removeAt(animationAdapter.itemCount -1)
                for (i in 0 until imageCount){
                    if (animationAdapter.itemCount >= size) {
                        break
                    }

                    val bitmap = gif.getFrame(i)

                    //创建图层
                    val arrays =  activity.mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)

                    // Stretch mode, or the same integer aspect ratio as the grid, maps the whole
                    // image onto the grid. Cell j samples the middle of its source block: x =
                    // floor(w / W × j) + floor(w / W / 2). A 320 pixel wide frame on a 32 column
                    // grid has 10 pixel blocks, so column 3 reads x = 30 + 5 = 35.
                    if (mViewModel.importType == "stretch" || bitmap.width/bitmap.height == mViewModel.arrayWidthSize/mViewModel.arrayHeightSize){
                        for (j in 0 until mViewModel.arrayWidthSize){
                            for (k in 0 until mViewModel.arrayHeightSize){
                                val pixel = bitmap.getPixel((bitmap.width/mViewModel.arrayWidthSize.toDouble() * j).toInt() + ((bitmap.width/mViewModel.arrayWidthSize.toDouble())/2).toInt(), (bitmap.height/mViewModel.arrayHeightSize.toDouble() * k).toInt() + ((bitmap.height/mViewModel.arrayHeightSize.toDouble()/2).toInt()))
                                // The channels are cut out of the ARGB int (bits 16-23, 8-15 and
                                // 0-7), and parsing their decimal strings gives back the same
                                // values. Alpha is dropped and Color.rgb makes every sampled cell
                                // opaque, so a transparent source pixel becomes a black cell that
                                // startAnimation draws.
                                val red = Integer.parseInt((pixel shr 16 and 0xff).toString(), 10)
                                val green = Integer.parseInt((pixel shr 8 and 0xff).toString(), 10)
                                val blue = Integer.parseInt((pixel and 0xff).toString(), 10)
                                arrays[j.toString() + "," + k] = Color.rgb(red, green, blue)
                            }
                        }
                    }else{//不是选择的拉伸并且还长宽比例不相等
                        // Equal keeps the picture's proportions and centers it; cells outside the
                        // picture keep 0.
                        if (mViewModel.importType == "equal"){//保持原比例
                            if (bitmap.width/bitmap.height > mViewModel.arrayWidthSize/mViewModel.arrayHeightSize) {//以宽为坐标系数
                                // Wider than the grid: all columns are used but only newHeight
                                // rows, offset by diff. For a 32 by 16 grid and a 400 by 100
                                // frame, newHeight = 32 / 4 = 8 and diff = 4, so rows 4 to 11 are
                                // filled; xGap = 6 and yGap = 6 move each sample to the center of
                                // its block.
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
                                // Taller, or equal by integer ratio: all rows are used but only
                                // newWidth columns, offset by diff. A 100 by 100 frame on a 32 by
                                // 16 grid gives newWidth = 16 and diff = 8, filling columns 8 to
                                // 23.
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
                                // Tile with a picture narrower than the grid: the image is scaled
                                // to the grid's height and repeated across. With newWidth 16,
                                // column 16 reads source column 0 and column 20 reads 20 % 16 = 4.
                                val newWidth = (bitmap.width.toDouble()/bitmap.height*mViewModel.arrayHeightSize).toInt()//缩放到的实际框数数组
                                val xGap = ((bitmap.width/newWidth.toDouble())/2).toInt()//宽以居中开始绘制
                                val yGap = ((bitmap.height.toDouble()/mViewModel.arrayHeightSize)/2).toInt()//高以居中开始绘制
                                for (j in 0 until mViewModel.arrayWidthSize){
                                    for (k in 0 until mViewModel.arrayHeightSize){
                                        //新的宽绘制坐标（非实际）
                                        var newLastWidth = j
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
                                // Tile with a picture at least as wide as the grid, by integer
                                // ratio, is letterboxed exactly as in equal mode.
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

                    // Once the strip holds two items and the first reports isEmpty, that first
                    // item is removed and the next one is marked selected. On the first pass the
                    // strip holds one item, so this takes effect from the second GIF frame on.
                    if (animationAdapter.itemCount == 2){
                        if (animationAdapter.getItem(0) != null){
                            if (animationAdapter.getItem(0)!!.isEmpty){
                                animationAdapter.removeAt(0)
                                if (animationAdapter.getItem(0) != null){
                                    animationAdapter[0] = animationAdapter.getItem(0)!!.apply { isCheck = true }
                                }
                            }
                        }
                    }

                    //添加
                    animationAdapter.add(
                        GraffitiAnimationEntity(
                            listOf(
                                GraffitiPreviewBean(
                                    arrays,
                                    mViewModel.arrayWidthSize,
                                    mViewModel.arrayHeightSize
                                )
                            ),
                            arrays,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize,
                            false,
                            false
                        )
                    )
                }

                //末尾添加空白帧
                animationAdapter.add(
                    GraffitiAnimationEntity(
                        listOf(
                            GraffitiPreviewBean(
                                activity.mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                                mViewModel.arrayWidthSize,
                                mViewModel.arrayHeightSize
                            )
                        ),
                        activity.mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize,
                        false
                    )
                )

            } else {
                // A still picture is decoded in full and sampled with the same modes as the GIF
                // frames above.
                val bitmap = BitmapFactory.decodeFile((images[0] as ImageItem).path)
                //创建图层
                val arrays =  activity.mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)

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

                val newPreviewBean = GraffitiAnimationEntity(
                    listOf(
                        GraffitiPreviewBean(
                            arrays,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                    ),
                    arrays,
                    mViewModel.arrayWidthSize,
                    mViewModel.arrayHeightSize,
                    false,
                    false
                )

                // A strip of exactly two items whose first reports isEmpty loses that first item,
                // so a first import into [placeholder, tile] leaves [picture, tile].
                if (animationAdapter.itemCount == 2){
                    if (animationAdapter.getItem(0) != null){
                        if (animationAdapter.getItem(0)!!.isEmpty){
                            animationAdapter.removeAt(0)
                        }
                    }
                }

                // itemCount - 1 puts the frame just before the tile.
                animationAdapter.add(
                    animationAdapter.itemCount -1, newPreviewBean
                )
            }
            // The import is recorded in history and the preview rebuilt, as after any frame
            // change.
            activity.addHistoryList()
            activity.startAnimation()

        }
    }

    /**
     * Cancel only closes the dialog; confirm opens the picker.
     */
    private fun showTipsDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.switch_tips)
            .addAction(R.string.btn_cancel, DismissDialogListener())
            .addAction(R.string.btn_confirm) { _, _ -> showSelectImage() }
            .show()
    }

    /**
     * Rebuilds mViewModel.finalList and the preview. Each frame that does not report isEmpty
     * becomes a grid-sized ARGB bitmap, with its visible layers and then its templatePreview
     * painted cell by cell. These bitmaps are paired with the layer maps in
     * mViewModel.currentBitmapList and with each frame's stickersPreview, the shorter list
     * repeating, and overlaid. One resulting frame is shown as a still layer, more start a looping
     * ValueAnimator, and no frames leave the empty layout showing.
     */
    fun startAnimation() {
        stopAnimation()
        val paint = Paint()
        val templateAndStickerList: MutableList<Bitmap> = ArrayList()
        val layerList: MutableList<HashMap<String, Int>> = ArrayList()
        mViewModel.finalList = ArrayList()

        val entityList = animationAdapter.items
        val tempNewList: MutableList<GraffitiAnimationEntity> = ArrayList()
        // Items reporting isEmpty are left out, so they take no time in the loop.
        for (entity in entityList) {
            if (!entity.isEmpty) tempNewList.add(entity)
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
                for (layerBean in bean.layers) {
                    // Hidden layers are skipped. Layers are painted in list order, so later layers
                    // cover earlier ones.
                    if (!layerBean.isVisiable) continue
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {

                            val storedColor = layerBean.layer[i.toString() + "," + j]
                            // A stored 0 is skipped. A missing key paints color 0, fully
                            // transparent, which with the default paint mode leaves the pixel as
                            // it was.
                            if (storedColor != null && storedColor == 0) {
                                continue
                            }
                            // Anti-aliasing off and a 1 by 1 rect per cell keep each cell one
                            // sharp pixel.
                            paint.isAntiAlias = false

                            val color = layerBean.layer[i.toString() + "," + j] ?: 0
                            paint.color = color
                            canvas.drawRect(Rect(i, j, i + 1, j + 1), paint)
                        }
                    }
                }
                // The template preview is painted over all the layers.
                if (bean.templatePreview.size > 0) {
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {
                            val storedColor = bean.templatePreview[i.toString() + "," + j]
                            if (storedColor != null && storedColor == 0) {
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
            // More overlay layers than frames: the frames repeat in order. With 2 frames and 5
            // layers, the frames used are 0, 1, 0, 1, 0, and the stickers follow the same frame
            // index.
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
                // Equal counts pair one to one.
                layerList.addAll(mViewModel.currentBitmapList)
                templateAndStickerList.addAll(bgBitmaps)
                for (bean in tempNewList) {
                    stickerBean.add(bean.stickersPreview)
                }
            }
            if (mViewModel.currentBitmapList.size != 0) {
                for (i in 0 until templateAndStickerList.size) {
                    val drawableBitmap = Bitmap.createBitmap(templateAndStickerList[i])
                    val canvas = Canvas(drawableBitmap)
                    for (j in 0 until mViewModel.arrayWidthSize) {
                        for (k in 0 until mViewModel.arrayHeightSize) {
                            // For each cell the layer color is drawn first and the sticker color
                            // after it, so a sticker covers the layer where both are set; zeros
                            // are skipped in both.
                            var storedColor = layerList[i][j.toString() + "," + k]
                            if (storedColor != null && storedColor == 0) {
                            } else {
                                paint.isAntiAlias = false
                                var color = layerList[i][j.toString() + "," + k] ?: 0
                                paint.color = color
                                canvas.drawRect(Rect(j, k, j + 1, k + 1), paint)
                            }
                            storedColor = stickerBean[i][j.toString() + "," + k]
                            if (storedColor != null && storedColor == 0) {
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
                // Without layers only the stickers are applied, straight into the frame bitmaps
                // with setPixel. setPixel replaces the pixel, alpha included, instead of blending.
                // Frames with an empty sticker map are skipped.
                for (i in 0 until bgBitmaps.size) {
                    if (!(stickerBean[i].size > 0)) continue
                    for (j in 0 until mViewModel.arrayWidthSize) {
                        for (k in 0 until mViewModel.arrayHeightSize) {
                            val storedColor = stickerBean[i][j.toString() + "," + k]
                            if (storedColor != null && storedColor == 0) continue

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
                // A single frame is shown once, as a map read back from its bitmap; no animator is
                // created.
                if (1 == mViewModel.finalList.size) {
                    val layer: HashMap<String, Int> = HashMap()
                    for (i in 0 until mViewModel.arrayWidthSize) {
                        for (j in 0 until mViewModel.arrayHeightSize) {
                            layer[i.toString() + "," + j] =
                                mViewModel.finalList[0].getPixel(i, j)
                        }
                    }
                    mViewBiding.previewView.setLayer(layer)
                } else {
                    animationStart = true
                    animDuration =
                        ((mViewModel.speed * 1000) * mViewModel.finalList.size).toLong()
                    // Values run from 0 to size inclusive over animDuration and restart without
                    // end. The value equal to size fails the check below and yields an empty map.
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
                                if (value < mViewModel.finalList.size) {
                                    layer[i.toString() + "," + j] =
                                        mViewModel.finalList[value].getPixel(i, j)
                                }
                            }
                        }
                        mViewBiding.previewView.setLayer(layer)
                    })
                    anim.start()
                }
                // Frames exist, so the preview replaces the empty layout.
                mViewBiding.emptyLayout.visibility = View.GONE
                mViewBiding.previewView.visibility = View.VISIBLE
            } else {
                val layer: HashMap<String, Int> = HashMap()
                mViewBiding.previewView.setLayer(layer)
                mViewBiding.emptyLayout.visibility = View.VISIBLE
                mViewBiding.previewView.visibility = View.INVISIBLE

                mViewModel.currentTextData = TextData()
            }
        } else {
            // No frame has content: the preview is blanked and hidden, and the text data is reset.
            val layer: HashMap<String, Int> = HashMap()
            mViewBiding.previewView.setLayer(layer)
            mViewBiding.emptyLayout.visibility = View.VISIBLE
            mViewBiding.previewView.visibility = View.INVISIBLE
            mViewModel.currentTextData = TextData()
        }
    }

    /**
     * Cancels only an animator that was started; the isInitialized check covers screens that never
     * had two frames.
     */
    private fun stopAnimation() {
        animationStart = false
        if (::anim.isInitialized) {
            if (anim.isStarted) {
                anim.cancel()
            }
        }
    }

    /**
     * True when the strip is empty or every item reports isEmpty; a single item with content makes
     * it false.
     */
    private fun validateEmptyAnimation(): Boolean {
        var isEmpty = true
        val entityList = animationAdapter.items
        for (entity in entityList) {
            if (!entity.isEmpty) {
                isEmpty = false
            }
        }
        return isEmpty
    }

    fun addHistoryList() {
        // The frames are copied with their layers, so the frame editor's later writes into the
        // strip's frames leave this snapshot as it was.
        val cellOptionHistory = copyFrames(animationAdapter.items)
        // Appends the snapshot for revoke to pop; the list is held in GraffitiAnimationHelper,
        // outside this activity.
        GraffitiAnimationHelper.historyList.add(cellOptionHistory)

        if (GraffitiAnimationHelper.historyList.size > 0) {
            // Any stored entry gives tvRevoke the orange_app color; revoke sets the disabled color
            // again when the list runs out.
            mViewBiding.tvRevoke.setTextColor(resources.getColor(R.color.orange_app))
        }
    }

    /** The frames, each with its own layers and preview: a history entry, the strip's copy of one, or a copied frame. */
    private fun copyFrames(frames: List<GraffitiAnimationEntity>?) =
        frames.orEmpty().mapTo(ArrayList()) { it.copy(layers = it.layers.map { layer -> layer.deepCopy() }, preview = HashMap(it.preview)) }

    fun addOrignalList() {
        // This takes a shallow snapshot of the strip's frames (the entities are not copied) and
        // stores it in the view model's originalList.
        val cellOptionHistory: MutableList<GraffitiAnimationEntity> = ArrayList()
        cellOptionHistory.addAll(animationAdapter.items)
        // revoke restores the first entry of originalList once the history has been popped empty.
        mViewModel.originalList.add(cellOptionHistory)
    }

    // region Util

    fun array2dOfInt(sizeOuter: Int, sizeInner: Int): Array<IntArray> =
        Array(sizeOuter) { IntArray(sizeInner) }

    fun checkScreenParam(): Boolean {
        if (!isConnectDevice) {
            // When no device is connected, the device search (after its permissions) opens on the
            // UI thread and the caller gets false.
            runOnUiThread { checkAudioPermission() }

            return false
        } else {
            return true
        }
    }

    /**
     * Guesses the MIME type from the file name's extension with the JDK's file name map, so
     * "a.gif" gives image/gif.
     */
    fun getMimeType(file: File): String {
        val fileNameMap = java.net.URLConnection.getFileNameMap()
        return fileNameMap.getContentTypeFor(file.name);
    }

    /**
     * Hides the navigation and status bars. IMMERSIVE_STICKY lets a swipe show them for a moment
     * without clearing the flags.
     */
    fun hideBottomUIMenu() {
        //隐藏虚拟按键
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions

    }

    override fun initData() {
        LiveEventBus.get<Any>("refresh_local")
            .observe(this, Observer {
                val textDataList = mViewModel.localData
                // Each post of the key (a save, a delete) sets the label to the number of local works.
                if (it == "refresh_local") {
                    mViewBiding.N.text =
                        resources.getString(com.tornerex.diantu.R.string.local_data_s).format(textDataList.size)
                }
            })

        LiveEventBus.get<Any>("refresh_me_scrawl")
            .observe(this, Observer {
                // Asks the view model to reload the list. The label is set at once from the
                // current value, or 0 when none has arrived yet.
                mViewModel.meScrawlList()
                mViewBiding.Q.text =
                    resources.getString(com.tornerex.diantu.R.string.me_scrawl_s).format(mViewModel.scrawlList.value?.size
                        ?: 0)
            })
        // the count above is the last answer's; meScrawlList's answer sets it again
        mViewModel.scrawlList.observe(this) {
            mViewBiding.Q.text = resources.getString(com.tornerex.diantu.R.string.me_scrawl_s).format(it.size)
        }
        // The list is requested only when nothing has loaded yet or when it came back empty; a
        // non-empty list from before is reused.
        if (mViewModel.pixelList.value != null && mViewModel.pixelList.value!!.size == 0) {
            mViewModel.pixelList()
        } else if (mViewModel.pixelList.value == null) {
            mViewModel.pixelList()
        }
        // Label l shows how many sizes the list holds.
        mViewModel.pixelList.observe(this, Observer {
            mViewBiding.l.text = resources.getString(com.tornerex.diantu.R.string.number).format(it.size)
        })
        // The server's sizes fill the size picker; the first one is applied to a new canvas.
        mViewModel.pixelList.observe(this, Observer(ScrawlSizeListener(this)))
        // Fed by savePhoto, one step per encoded frame.
        mViewModel.savePhotoProgress.observe(this, Observer { progress ->
            mViewBiding.b.text = resources.getString(com.tornerex.diantu.R.string.local_save_progress).format(progress)
        })
        LiveEventBus.get<Any>("update_fragment_finish")
            .observe(this, Observer {
                updateFragmentFinish()
                mViewBiding.z.visibility = View.GONE
                // The frame editor worked on its own copy of the strip's list (showFrameFragment),
                // into which it saved its frames and added any new ones: the strip takes that list
                // back, then the history and the preview are brought up to date, as after any
                // other frame change; the editor's text frames are laid over the animation.
                animationAdapter.submitList(mViewModel.frameList)
                animationAdapter.notifyItemRangeChanged(0, animationAdapter.itemCount)
                addHistoryList()
                // A copy of the list is passed, so changes to currentTextBitmapList during the
                // load do not affect it.
                lifecycleScope.launch { loadTextBitmaps(ArrayList(mViewModel.currentTextBitmapList)) }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)
        //设置无睡眠，保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must come before anything below that reads the grid size, the speed or fontMap.
        mViewModel = getViewModel(GraffitiAnimationViewModel::class.java)
        // A frame hint the system restored with this screen turns the hint off again on its left button.
        (supportFragmentManager.findFragmentByTag("AnimationMarkDialog") as? AnimationMarkDialog)
            ?.setOnleftClick { DataStoreUtils.putSyncData("animation_is_show", false) }
        // The preview draws on black, in preview and animation-item mode.
        mViewBiding.previewView.run {

            bgColor = this@GraffitiAnimationActivity.resources.getColor(com.tornerex.diantu.R.color.black)
            isPreview = true
            isAnimationItem = true
        }

        mViewBiding.l.apply {
            setOnClickListener { v ->
                mViewBiding.K.visibility = View.VISIBLE
            }
        }
        mViewBiding.K.setOnClickListener { }

        mViewBiding.P.setOnClickListener { v: View? ->
            mViewBiding.K.visibility = View.GONE
        }
        mViewBiding.f.run {
            setOnClickListener { }
        }
        mViewBiding.z.setOnClickListener { }
        mViewBiding.A.setOnClickListener { }
        // Four columns of sizes, each written height first; "16x32" starts checked.
        mViewBiding.q.run {
            layoutManager = GridLayoutManager(this@GraffitiAnimationActivity, 4)
            layerSizeAdapter = GraffitiLayerSizeAdapter()
            layerSizeAdapter.setOnItemClickListener { adapter, view, position ->
                onLayerSizeItemClick(adapter, view, position)
            }
            adapter = layerSizeAdapter
            layerSizeAdapter.add(GraffitiLayerSizeEntity("16x32", true))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("16x16", false))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("24x24", false))
            layerSizeAdapter.add(GraffitiLayerSizeEntity("24x72", false))
        }
        mViewBiding.b.apply {
            setOnClickListener { v ->
                onCopyToggleClick(this@GraffitiAnimationActivity, v)
            }
        }
        mViewBiding.e.setOnClickListener {
            mViewBiding.z.visibility = View.VISIBLE
        }
        mViewBiding.d.setOnClickListener { }
        mViewBiding.tvRevoke.setOnClickListener { onRevokeClick(this, it) }
        mViewBiding.t.setOnClickListener { }
        mViewBiding.y.setOnClickListener { }
        mViewBiding.s.setOnClickListener { }
        mViewBiding.M.setOnClickListener { }
        mViewBiding.w.setOnClickListener { }
        mViewBiding.N.setOnClickListener { }
        mViewBiding.E.setOnClickListener { }
        // Q opens RealTimeDtuActivity.
        mViewBiding.Q.apply {
            setOnClickListener { v ->
                startActivity(Intent(this@GraffitiAnimationActivity, RealTimeDtuActivity::class.java))
            }
        }
        mViewBiding.G.setOnClickListener { }
        mViewBiding.F.setOnClickListener { }
        mViewBiding.H.setOnClickListener { }
        mViewBiding.B.setOnClickListener { }
        mViewBiding.C.setOnClickListener { }

        val textSpeed = mViewBiding.tvSpeed
        textSpeed.text =
            "${resources.getString(com.tornerex.diantu.R.string.text_speed)}: ${"%.2f".format(mViewModel.speed)}s/${resources.getString(
                com.tornerex.diantu.R.string.frame)}"
        // The speed in seconds per frame is (105 - progress) / 100, so progress 95 gives 0.10 and
        // progress 0 gives 1.05. The label follows every move, but the animation is rebuilt only
        // when the finger lifts, and only if it was already running.
        mViewBiding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mViewModel.speed = (105 - progress) / 100.0
                mViewBiding.tvSpeed.text =
                    "${resources.getString(com.tornerex.diantu.R.string.text_speed)}: ${"%.2f".format(mViewModel.speed)}s/${resources.getString(
                        com.tornerex.diantu.R.string.frame)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (::anim.isInitialized && anim.isStarted) {
                    startAnimation()
                }
            }
        })
        // Sets the bar from the stored speed with the inverse mapping, so 0.10 s gives 95. When
        // the value changes, this also fires onProgressChanged and rewrites the label.
        mViewBiding.seekbarSpeed.progress = 105 - (mViewModel.speed * 100).toInt()
        mViewBiding.tvArraySize.setOnClickListener { onArraySizeClick(this, it) }
        mViewBiding.c.setOnCheckedChangeListener { buttonView, isChecked ->
            onCopyLastCheckedChange(this@GraffitiAnimationActivity, buttonView, isChecked)
        }
        mViewBiding.rvFrames.run {
            // A horizontal strip, seeded with the same two placeholders that clearItems builds.
            layoutManager = LinearLayoutManager(this@GraffitiAnimationActivity, LinearLayoutManager.HORIZONTAL, false)
            animationAdapter = GraffitiFrameAdapter()
            animationAdapter.add(GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize,
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                true
            )
            )
            animationAdapter.add(GraffitiAnimationEntity(
                listOf(
                    GraffitiPreviewBean(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                        mViewModel.arrayWidthSize,
                        mViewModel.arrayHeightSize,
                    )
                ),
                mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                mViewModel.arrayWidthSize,
                mViewModel.arrayHeightSize,
                false
            )
            )
            animationAdapter.setOnItemClickListener { adapter, view, position ->
                onFrameItemClick(this@GraffitiAnimationActivity, this, adapter, view, position)
            }
            // Drags in any direction, with swiping disabled, so frames can be reordered but not
            // swiped away.
            val dragAndSwipe = QuickDragAndSwipe()
                .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                .setItemViewSwipeEnabled(false)
            animationAdapter.setOnItemLongClickListener { adapter, view, position -> onFrameItemLongClick(dragAndSwipe, adapter, view, position) }
            adapter = animationAdapter
            dragAndSwipe.attachToRecyclerView(mViewBiding.rvFrames)
                .setDataCallback(animationAdapter)
                .setItemDragListener(object : OnItemDragListener {
                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder,
                        from: Int,
                        target: RecyclerView.ViewHolder,
                        to: Int
                    ) {
                        // Moves onto the last position, the add tile, are ignored, so the tile
                        // stays last. Neighbors swap; a longer jump removes the item and inserts
                        // it at the target, so a move from 1 to 4 shifts items 2 to 4 left by one.
                        if (to != animationAdapter.itemCount - 1) {
                            if (abs(from - to) == 1) {
                                animationAdapter.swap(from, to)
                            } else {
                                //功能：将老位置数据移到新位置
                                val itemData: GraffitiAnimationEntity? = animationAdapter.getItem(from)
                                itemData?.let {
                                    animationAdapter.removeAt(from)
                                    animationAdapter.add(to, itemData)
                                }
                            }
                        }
                    }

                    override fun onItemDragStart(
                        viewHolder: RecyclerView.ViewHolder?,
                        pos: Int
                    ) {
                    }

                    // Only the drop records history and rebuilds the preview, so one drag makes
                    // one undo step.
                    override fun onItemDragEnd(
                        viewHolder: RecyclerView.ViewHolder,
                        pos: Int
                    ) {
                        animationAdapter.notifyItemRangeChanged(0, animationAdapter.itemCount)
                        addHistoryList()
                        startAnimation()
                    }
                })
        }

        mViewBiding.v.setOnClickListener { }
        mViewBiding.u.setOnClickListener {
            onShowImportPanelClick(this@GraffitiAnimationActivity, it)
        }
        // Counts connected devices whose stored record has a non-empty ble_address; onResume
        // repeats the same count.
        var deviceArraySize: Int
        if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
            deviceArraySize = 0
            for (entries in DeviceConnectingManager.tcpConnectingDeviceList.entries) {
                val data = AppDatabase.getInstance(this).deviceDao.getById(entries.value.ID)
                if (data != null) {
                    if (!TextUtils.isEmpty(data.ble_address)) {
                        deviceArraySize++
                    }
                }
            }
        } else {
            deviceArraySize = 0
        }

        if (deviceArraySize > 0) {
            this.isConnectDevice = true
        } else {
            this.isConnectDevice = false
        }
        mViewBiding.i.run {
            filters = arrayOf(filter)
        }
        // The back icon asks before leaving; the pen (choose_drawable, the guide's last step) opens the frame editor on the selected frame.
        findViewById<View>(R.id.exit_tips).setOnClickListener { onExitTipsClick(this, it) }
        findViewById<View>(R.id.choose_drawable).setOnClickListener { onChooseDrawableClick(this, it) }
        // The import panel (m, opened by u): stretch, equal, tile, cancel. The save button opens
        // the save panel (n): local, gallery, both, publish, publish and gallery, cancel. The send button sends the GIF.
        findViewById<View>(R.id.tv_stretch_image).setOnClickListener { onStretchImageClick(this, it) }
        findViewById<View>(R.id.tv_equal_image).setOnClickListener { onEqualImageClick(this, it) }
        findViewById<View>(R.id.tv_tile_image).setOnClickListener { onTileImageClick(this, it) }
        findViewById<View>(R.id.tv_cancel_import).setOnClickListener { onCancelImportClick(this, it) }
        findViewById<View>(R.id.iv_save).setOnClickListener { onSaveClick(this, it) }
        findViewById<View>(R.id.tv_save_local).setOnClickListener { onSaveLocalClick(this, it) }
        findViewById<View>(R.id.tv_save_gallery).setOnClickListener { onSaveGalleryClick(this, it) }
        findViewById<View>(R.id.tv_save_local_and_gallery).setOnClickListener { onSaveLocalAndGalleryClick(this, it) }
        findViewById<View>(R.id.tv_release).setOnClickListener { onReleaseClick(this, it) }
        findViewById<View>(R.id.tv_release_gallery).setOnClickListener { onReleaseGalleryClick(this, it) }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(this, it) }
        // The strip's tools: delete the selected frame, clear all frames.
        findViewById<View>(R.id.iv_delete).setOnClickListener { onDeleteFrameClick(this, it) }
        findViewById<View>(R.id.iv_clear).setOnClickListener { onClearClick(this, it) }
        // Sending runs in the lifecycle scope through sendDeviceWithDelay.
        findViewById<View>(R.id.iv_send2device).setOnClickListener { lifecycleScope.launch { sendDeviceWithDelay(this@GraffitiAnimationActivity) } }
        initFontMap()
    }

    /**
     * Handles a result for GOTOMAIN_REQUEST_CODE that carries a position other than -1. The
     * returned TextData becomes the current text and sets the preview's font, gradient, bounds and
     * scroll direction.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOTOMAIN_REQUEST_CODE && data != null && data.getIntExtra("position", -1) != -1) {
            data.getParcelableExtra<TextData>("textData")?.let {
                mViewModel.currentTextData = it
                // A non-empty end color turns on a gradient from textColor to textEndColor.
                // Color.parseColor throws IllegalArgumentException on a color string it cannot
                // read.
                if (!TextUtils.isEmpty(it.textEndColor)) {
                    mViewBiding.previewView.run {
                        isGradient = true
                        gradientTextStartColor = Color.parseColor(mViewModel.currentTextData.textColor)
                        gradientTextEndColor = Color.parseColor(mViewModel.currentTextData.textEndColor)
                        textColorDirection = mViewModel.currentTextData.textGradientDirection
                    }
                }
                mViewModel.currentTextData.text
                mViewBiding.previewView.run {
                    textType = it.textFontName
                    textMinX = it.textOrigin.x
                    textMinY = it.textOrigin.y
                    textDX = it.textContentSize.col
                    textDY = it.textContentSize.row
                    // The text box spans its origin plus its content size: origin (2, 3) with 10
                    // columns and 5 rows gives a maximum of (12, 8).
                    textMaxX = textMinX + textDX
                    textMaxY = textMinY + textDY

                    // Codes "0" to "4" pick left, right, up, down or wave; any other value falls
                    // back to left.
                    fontDirection = when (it.textScrollDirection) {
                        "0" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_left)
                        "1" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_right)
                        "2" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_up)
                        "3" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_down)
                        "4" -> this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_wave)
                        else -> {
                            this@GraffitiAnimationActivity.resources.getString(com.tornerex.diantu.R.string.scroll_left)
                        }
                    }
                }
            }
            // When an extra is missing, its key name itself is used.
            val pointArrayList = data.getStringExtra("pointArrayListKey") ?: "pointArrayListKey"
            val bitmapList = data.getStringExtra("bitmapListKey") ?: "bitmapListKey"

            LiveEventBus.get<ArrayList<ArrayList<GraffitiPreviewBean>>>(pointArrayList).observeSticky(
                this, Observer {
                })

            LiveEventBus.get<ArrayList<Bitmap>>(bitmapList).observeSticky(
                this, Observer {
                })

            if (GraffitiAnimationHelper.historyList.size > 0) {
                mViewBiding.tvRevoke.setTextColor(
                    resources.getColor(2131100410)
                )
            }
        }
    }
    /**
     * Back press on ACTION_DOWN: while the fragment is shown it handles the key first, and the
     * exit dialog appears when it returns false; otherwise the exit dialog appears directly. Every
     * such back press is consumed here, and other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (this::graffitiFragment.isInitialized && graffitiFragmentVisiable) {
                    if (graffitiFragment.onKeyDown()) {
                        return true
                    } else {
                        exitTips()
                        return true
                    }
                } else {
                    exitTips()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The preview stops while the screen is in the background; onResume rebuilds it.
     */
    override fun onPause() {
        super.onPause()
        stopAnimation()
    }

    /**
     * Restores the preview's aspect ratio, the size label and the frame list after the activity
     * was recreated.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val mPreviewSizeParams =
            mViewBiding.previewView.layoutParams as ConstraintLayout.LayoutParams

        //改变图片比例属性
        // Whole multiples map to N:1; any other size keeps its own ratio, e.g. 50x24 gives "H,50:24".
        val ratio = if (mViewModel.arrayWidthSize % mViewModel.arrayHeightSize == 0) mViewModel.arrayWidthSize / mViewModel.arrayHeightSize else -1
        when (ratio) {
            // Ratio 1 fixes the width ("W") from the other side; the other cases fix the height
            // ("H").
            1 -> mPreviewSizeParams.dimensionRatio = "W,1:1"
            2 -> mPreviewSizeParams.dimensionRatio = "H,2:1"
            3 -> mPreviewSizeParams.dimensionRatio = "H,3:1"
            else -> mPreviewSizeParams.dimensionRatio = "H,${mViewModel.arrayWidthSize}:${mViewModel.arrayHeightSize}"
        }
        mViewBiding.previewView.changeArraySize(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
        mViewBiding.tvArraySize.text =
            "${mViewModel.arrayHeightSize}x${mViewModel.arrayWidthSize}"
        mViewBiding.previewView.layoutParams = mPreviewSizeParams
        // The frames come back from the list that onSaveInstanceState put into the view model,
        // holding the same entity objects.
        animationAdapter.submitList(mViewModel.animationAdapterList)
        animationAdapter.items.size
    }

    override fun onResume() {
        super.onResume()
        // Same device count as in initView, so a connection made on another screen is seen on
        // return.
        var i = 0
        if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
            val iterator = DeviceConnectingManager.tcpConnectingDeviceList.entries.iterator()
            while (iterator.hasNext()) {
                val item: DeviceEntity = iterator.next().value
                val deviceBean =
                    AppDatabase.getInstance(this).getDeviceDao().getById(item.ID)
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.ble_address)) {
                    i++
                }
            }
        }
        isConnectDevice = i > 0
        // animationStart is false after onPause, so returning always rebuilds the preview.
        if (animationStart.not()) {
            startAnimation()
        }
        if (isFirstTimeLoad) {
            isFirstTimeLoad = false
            loadLocalTxtData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        animationAdapter.items.size
        // A new list filled with the current items, read back in onRestoreInstanceState.
        mViewModel.animationAdapterList = ArrayList()
        mViewModel.animationAdapterList.addAll(animationAdapter.items)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Undo, after a confirmation. The last history entry is the current state, so it is dropped
     * and the entry before it, if any, is shown as a fresh copy; a selection is ensured and the
     * preview rebuilt. When nothing is left, the strip returns to originalList's first entry or to
     * the two placeholders, and tvRevoke takes the disabled color.
     */
    fun revoke() {
        HisignDialog.MessageDialogBuilder(this).setMessage(R.string.ivRevokeStr)
            .addAction(R.string.cancel, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    dialog?.dismiss()
                }
            })
            .addAction(R.string.confirm, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    //撤销上一步操作
                    if (GraffitiAnimationHelper.historyList.size > 0) {
                        GraffitiAnimationHelper.historyList.removeLast()
                        if (GraffitiAnimationHelper.historyList.size > 0) {
                            mViewBiding.tvRevoke.setTextColor(resources.getColor(R.color.main_color))
                            // The empty list goes in first, then a copy of the snapshot, so later
                            // edits in the strip do not alter the history entry.
                            animationAdapter.submitList(ArrayList<GraffitiAnimationEntity>())
                            animationAdapter.submitList(
                                copyFrames(GraffitiAnimationHelper.historyList[GraffitiAnimationHelper.historyList.size - 1])
                            )
                            var isAdaptercheckd = false
                            for (item in animationAdapter.items) {
                                if (item!!.isCheck) {
                                    isAdaptercheckd = true
                                }
                            }
                            if (!isAdaptercheckd) {
                                val itemGraffiti =
                                    animationAdapter.getItem(animationAdapter.getItemCount() - 2)
                                if (itemGraffiti != null) {
                                    itemGraffiti.isCheck = true
                                }
                                animationAdapter.notifyItemRangeChanged(0, animationAdapter.getItemCount())
                            }
                            startAnimation()
                        } else {
                            animationAdapter.submitList(ArrayList<GraffitiAnimationEntity>())
                            if (mViewModel.originalList.size > 0) {
                                // originalList's entry is added as it is, without copying its
                                // frames.
                                animationAdapter.addAll(mViewModel.originalList.get(0))
                            } else {
                                animationAdapter.add(
                                    GraffitiAnimationEntity(
                                        listOf(
                                            GraffitiPreviewBean(
                                                mapOfColor(
                                                    mViewModel.arrayWidthSize,
                                                    mViewModel.arrayHeightSize
                                                ),
                                                mViewModel.arrayWidthSize,
                                                mViewModel.arrayHeightSize
                                            )
                                        ),
                                        mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                                        mViewModel.arrayWidthSize,
                                        mViewModel.arrayHeightSize,
                                        true
                                    )
                                )
                                animationAdapter.add(
                                    GraffitiAnimationEntity(
                                        listOf(
                                            GraffitiPreviewBean(
                                                mapOfColor(
                                                    mViewModel.arrayWidthSize,
                                                    mViewModel.arrayHeightSize
                                                ),
                                                mViewModel.arrayWidthSize,
                                                mViewModel.arrayHeightSize
                                            )
                                        ),
                                        mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize),
                                        mViewModel.arrayWidthSize,
                                        mViewModel.arrayHeightSize,
                                        false
                                    )
                                )
                                // Nothing left to undo: the disabled color is set, the preview
                                // hidden and the text data reset.
                                mViewBiding.tvRevoke.setTextColor(resources.getColor(R.color.hisign_color_disabled))
                                mViewBiding.previewView.visibility = View.INVISIBLE
                                mViewModel.currentTextData = TextData()
                                mViewBiding.emptyLayout.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        mViewBiding.tvRevoke.setTextColor(resources.getColor(R.color.hisign_color_disabled))
                    }
                }
            })
            .show()
    }

    /**
     * Writes to "<picName>.gif" in the app's external Pictures directory. While byteBuffer still
     * has bytes, each pass writes byteArray through the stream and then byteBuffer through the
     * file's channel, both into the same file.
     */
    fun saveGif2Local(context: Context, byteBuffer: ByteBuffer, picName: String, byteArray: ByteArray): String? {
        var fos: FileOutputStream? = null
        var outChannel: FileChannel? = null
        var file: File? = null
        try {
            file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath,
                "$picName.gif"
            )
            fos = FileOutputStream(file)
            // 步骤二[A]:使用FileChannel方式写数据
            outChannel = fos.channel
            while (byteBuffer.hasRemaining()) {
                // 步骤二[B]: 直接写到输出流
                fos.write(byteArray)
                outChannel.write(byteBuffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        } finally {
            // The stream is closed before the channel; a close error is only printed and does not
            // change the returned path.
            try {
                if (fos != null)
                    fos.close()
                if (outChannel != null)
                    outChannel.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The path is returned only when writing succeeded; a failure clears file, so null is
        // returned.
        return file?.path
    }

    /**
     * Runs saveLocalOrReleaseLaunch on the main thread from the lifecycle scope. Its parameter
     * order differs from this method's: scrawlName comes before isRelease.
     */
    fun saveLocalOrRelease(isSaveGallery: Boolean, isRelease: Boolean, scrawlName: String, mGraffitiEntity: GraffitiEntity, isTemplate: Boolean) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main)
            {
                saveLocalOrReleaseLaunch(isSaveGallery, scrawlName, isRelease, isTemplate, mGraffitiEntity)
            }
        }
    }

    /**
     * Picks a canvas size from the size list ("HxW", e.g. "16x32"): marks it alone as checked,
     * resizes the preview to it and starts over with blank frames, then hides the size panel.
     */
    private fun onLayerSizeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = layerSizeAdapter.getItem(position) ?: return
        layerSizeAdapter.items.forEach { it?.isChecked = false }
        item.isChecked = true
        layerSizeAdapter.notifyItemRangeChanged(0, layerSizeAdapter.itemCount)
        // The size string is height first, so "24x72" gives high 24 and wide 72.
        val high = item.size.split("x")[0].toInt()
        val wide = item.size.split("x")[1].toInt()
        mViewModel.arrayWidthSize = wide
        mViewModel.arrayHeightSize = high
        mViewBiding.tvArraySize.text = "${high}x${wide}"
        mViewBiding.previewView.changeArraySize(wide, high)
        // clearItems runs after the new size is stored, so its placeholders and blank preview use
        // that size.
        clearItems()
        mViewBiding.k.visibility = View.GONE
    }

    /** The images the picker returns go to the import of one picture or GIF. */
    private fun onImagesSelected(list: List<ImageItem>) {
        showSelectImage(this, ArrayList<Any>(list))
    }

    /** Rebuilds the preview animation from the frames. */
    private fun createAnimation() {
        startAnimation()
    }

    /** Records the frames as they now stand, so the step can be undone. */
    private fun createAnimationProxy() {
        addHistoryList()
    }

    /**
     * Asks for the work's name (field i) and saves it: over the draft being edited or as a new
     * one when a draft is loaded, else as a new work.
     */
    fun saveLocal(isSaveGallery: Boolean = false, isRelease: Boolean = false, isTemplate: Boolean = false) {
        // An empty name stops the save with a toast.
        if (TextUtils.isEmpty(mViewBiding.i.text)) {
            toast(resources.getString(R.string.name_cannot_be_empty))
            return
        }
        // The choice is handled by SaveOldLocalListener and SaveNewLocalListener, each given this
        // activity and the three flags.
        if (mViewModel.oldGraffitiEntity != null) {
            HisignDialog.MessageDialogBuilder(this)
                .setTitle(R.string.coverDraftOrSaveAsDraft)
                .addAction(R.string.covers, SaveOldLocalListener(this, isSaveGallery, isRelease, isTemplate))
                .addAction(R.string.saveAsDraft, SaveNewLocalListener(this, isSaveGallery, isRelease, isTemplate))
                .show()
        } else {
            // isFrame comes from the launching intent, 0 when that extra is absent; the name is
            // field i's text.
            saveLocalOrRelease(isSaveGallery, isRelease, mViewBiding.i.text.toString(), GraffitiEntity(isFrame = intent.getIntExtra("isFrame", 0)), isTemplate)
        }
    }

    /** Saves the work and hands it to ReleaseActivity for publishing. */
    fun release(isSaveGallery: Boolean) {
        // Template mode follows templatePreviewList, as in onSaveLocalClick.
        saveLocal(isSaveGallery, true, mViewModel.templatePreviewList.size > 0)
    }

    /** Writes bitmap as a PNG to path, replacing any file there. */
    fun saveBitmap(bitmap: Bitmap, path: String?) {
        // path.toString() turns a null path into the file name "null".
        val file = File(path.toString())
        if (file.exists()) {
            file.delete()
        }
        try {
            // The quality of 100 is ignored for PNG, which is lossless. use closes the stream in
            // every case. IOExceptions are only printed, so callers cannot tell that a write
            // failed.
            FileOutputStream(file).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** Puts a copy of file into the system gallery (DCIM), or has the media scanner index it. */
    fun updatePhotoAlbum(file: File) {
        // From API 29 the file is copied into MediaStore under DCIM with its name and MIME type,
        // and a failed copy deletes the inserted row. Earlier versions have the media scanner
        // index the file where it is, with PhotoAlbumScanListener as the callback.
        if (Build.VERSION.SDK_INT >= 29) {
            val value = android.content.ContentValues()
            value.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.name)
            value.put(android.provider.MediaStore.Images.Media.MIME_TYPE, getMimeType(file))
            value.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val insert = contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
            if (insert != null) {
                try {
                    // openOutputStream may return null; then nothing is copied and the inserted
                    // row stays.
                    contentResolver.openOutputStream(insert).use { outputStream ->
                        file.inputStream().use { inputStream ->
                            if (outputStream != null) {
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    contentResolver.delete(insert, null, null)
                }
            }
        } else {
            android.media.MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf(getMimeType(file)), PhotoAlbumScanListener())
        }
    }
}
