package com.tornerex.diantu.ui.graffiti.animation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiLayerSizeAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.base.view.BaseActivity
import com.permissionx.guolindev.PermissionMediator
import util.PathUtils

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {
    lateinit var mViewModel: GraffitiAnimationViewModel
    lateinit var layerSizeAdapter: GraffitiLayerSizeAdapter
    lateinit var animationAdapter: GraffitiFrameAdapter
    private var animDuration = 100L
    private var movePosition1 = -1
    private var movePosition2 = -1
    private var copyPosition1 = -1
    private var copyPosition2 = -1
    private var deletePosition = -1
    private var animationStart = false
    private var REQUEST_CODE = 0
    lateinit var anim: ValueAnimator
    lateinit var graffitiFragment: GraffitiFragment
    private var graffitiFragmentVisiable = false
    private var isConnectDevice = false
    private val filter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            return source.subSequence(0, source.toString().replace("\n", "").length)
        }
    }

    private var isFirstTimeLoad = true

    private val GOTOMAIN_REQUEST_CODE = 2
    private val RESULT_CODE = 1


    /**
     * Opens DeviceListActivity only when the whole permission set for this API level is granted.
     * On API 31 and up that means the three Bluetooth permissions. Below 31 it means both location
     * permissions.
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
            startActivity(Intent(this, DeviceListActivity::class.java))
        } else {
            HisignDialog
                .MessageDialogBuilder(this)
                .setMessage(2131755162)
                .addAction(2131755180) { dialog, _ ->
                    dialog?.dismiss()
                }
                .addAction(2131755247) { _, _ ->
                    val permissions = ArrayList<String>()
                    // This requests the same set the check above tests. A full grant here
                    // therefore also passes that check on the next call.
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissions.add("android.permission.BLUETOOTH_CONNECT")
                        permissions.add("android.permission.BLUETOOTH_ADVERTISE")
                        permissions.add("android.permission.BLUETOOTH_SCAN")
                    } else {
                        permissions.add("android.permission.ACCESS_FINE_LOCATION")
                        permissions.add("android.permission.ACCESS_COARSE_LOCATION")
                    }
                    if (permissions.isNotEmpty()) {
                        PermissionMediator(this)
                            .permissions(permissions)
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    PathUtils.combine(
                                        resources.getString(com.tornerex.common.R.string.app_name),
                                        resources.getString(2131755738)
                                    ),
                                    "${resources.getString(2131755079)}",
                                    "${resources.getString(2131755310)}"
                                )
                            }
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    // Device search opens only if every requested permission was
                                    // granted. A partial grant goes to the settings prompt below.
                                    startActivity(Intent(this, DeviceListActivity::class.java))
                                } else {
                                    // If any permission is still denied, this dialog offers the
                                    // system settings page for this package instead of asking
                                    // again.
                                    HisignDialog
                                        .MessageDialogBuilder(this)
                                        .setMessage(2131755161)
                                        .addAction(2131755180) { dialog, _ ->
                                            dialog?.dismiss()
                                        }
                                        .addAction(2131755247) { _, _ ->
                                            // open the app's system settings page
                                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            // The "package:" URI points the settings screen at
                                            // this app's own details page.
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

    @SuppressLint("SuspiciousIndentation")
    fun clearItems() {
        // Playback is stopped before the frame and bitmap lists are replaced.
        stopAnimation()
        mViewModel.finalList = ArrayList()
        mViewModel.currentTextData = TextData()


        mViewModel.currentTextBitmapList = ArrayList()
        mViewModel.currentBitmapList = ArrayList()
        animationAdapter.submitList(ArrayList())
        mViewBiding.o.setLayer(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize))
        val frameCount = animationAdapter.items.size
        for (i in 0 until frameCount) {
            animationAdapter.removeAt(i)
        }
        // This placeholder is the start frame, marked with isStartBitmap = true.
        animationAdapter.add(
            GraffitiAnimationEntity(
                previewBitmap = listOf(
                    GraffitiPreviewBean(

                        scrollDistance = androidx.constraintlayout.core.state.a_2.w(
                            this@GraffitiAnimationActivity,
                            mViewModel.arrayWidthSize
                        ),
                        column = mViewModel.arrayWidthSize, row = mViewModel.arrayHeightSize,
                        animDuration = 0.0,//此处的停留时间无意义，设为0即可
                        isStay = false,
                        isScroll = false
                    )
                ),
                scrollDistance = androidx.constraintlayout.core.state.a_2.w(
                    this@GraffitiAnimationActivity,
                    mViewModel.arrayWidthSize
                ),
                column = mViewModel.arrayWidthSize,
                row = mViewModel.arrayHeightSize,
                isStartBitmap = true
            )
        )
        // This second placeholder is identical to the first except that isStartBitmap is false.
        animationAdapter.add(
            GraffitiAnimationEntity(
                previewBitmap = listOf(
                    GraffitiPreviewBean(
                        scrollDistance = androidx.constraintlayout.core.state.a_2.w(
                            this@GraffitiAnimationActivity,
                            mViewModel.arrayWidthSize
                        ),
                        column = mViewModel.arrayWidthSize,
                        row = mViewModel.arrayHeightSize,
                        animDuration = 0.0,//此处的停留时间无意义，设为0即可
                        isStay = false,
                        isScroll = false
                    )
                ),
                scrollDistance = androidx.constraintlayout.core.state.a_2.w(
                    this@GraffitiAnimationActivity,
                    mViewModel.arrayWidthSize
                ),
                column = mViewModel.arrayWidthSize,
                row = mViewModel.arrayHeightSize,
                isStartBitmap = false
            )
        )
        mViewBiding.j.isVisible = true
        mViewBiding.o.isInvisible = true
    }

    /**
     * Adds the fragment to container g only on the first call. Later calls just show the instance
     * that is already attached.
     */
    fun openGraffitiFragment() {
        if (graffitiFragment == null) {
            graffitiFragment = GraffitiFragment()
        }

        val transaction = supportFragmentManager.beginTransaction()
        // There is no enter animation (0). Only the exit uses slide_out_bottom, which plays when
        // the fragment is hidden.
        transaction.setCustomAnimations(0, R.anim.slide_out_bottom)

        if (!graffitiFragment.isAdded) {
            transaction.add(R.id.g, graffitiFragment)
        }

        transaction.show(graffitiFragment)
        transaction.commit()
        graffitiFragmentVisiable = true
    }

    /**
     * Hides the drawing fragment and takes its result: the grid size, the final color list, and
     * the regenerated animation caches.
     */
    fun updateFragmentFinish() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, R.anim.slide_out_bottom)

        transaction.hide(graffitiFragment)
        transaction.commit()
        graffitiFragmentVisiable = false
        mViewBiding.o.updateFinish(graffitiFragment.arrayWidth, graffitiFragment.arrayHeight)
        // Copying into a new list means later changes to the fragment's list do not alter the view
        // model's list.
        val tempFinalList = ArrayList<OneColorData>(graffitiFragment.finalList)
        mViewModel.finalList = tempFinalList
        // The layer is rebuilt from the size still held by the view model. The fragment's width
        // and height are copied in only further down, after this reset.
        mViewBiding.o.setLayer(mapOfColor(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize))
        // If the fragment returns no data, only the layer reset above takes effect. The frames,
        // sizes and caches are left as they were.
        if (graffitiFragment.finalList.size > 0) {
            if (!mViewModel.isEdit) {
                mViewModel.arrayWidthSize = graffitiFragment.arrayWidth
                mViewModel.arrayHeightSize = graffitiFragment.arrayHeight

                createAnimation()//缓存预览图
                createAnimationProxy()//缓存下载图
            } else {
                // In edit mode the existing frames are cleared before the new size is taken. So
                // the placeholder frames get the old size, and the caches below use the new one.
                clearItems()
                mViewModel.arrayWidthSize = graffitiFragment.arrayWidth
                mViewModel.arrayHeightSize = graffitiFragment.arrayHeight
                createAnimation()//缓存预览图
                createAnimationProxy()//缓存下载图
            }
            // The empty-state view j shows only when there are no frames. The layer view o shows
            // otherwise.
            mViewBiding.j.isVisible = animationAdapter.itemCount==0
            mViewBiding.o.isInvisible = animationAdapter.itemCount>0
        }
    }

    /**
     * Builds an all-zero color map keyed "row,column", with rows 1..y and columns 1..x. For x = 2
     * and y = 3 it holds six keys, from "1,1", "2,1", "3,1" to "3,2".
     */
    fun mapOfColor(x: Int, y: Int): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        (1..x).forEach {
            (1..y).forEach { j ->
                map["${j},${it}"] = 0
            }
        }
        return map
    }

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
     * The keys "IPix" and "Unifont" are the names used to look up fonts in fontMap.
     * Typeface.createFromAsset throws if either asset file is missing.
     */
    private fun initFontMap() {
        val font1: Typeface = Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val font2: Typeface = Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
        mViewModel.fontMap.put("IPix", font1)
        mViewModel.fontMap.put("Unifont", font2);
    }


}
