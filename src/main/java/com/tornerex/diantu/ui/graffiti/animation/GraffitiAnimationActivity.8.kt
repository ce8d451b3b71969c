package com.tornerex.diantu.ui.graffiti.animation

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.TextData
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>()
{
    lateinit var anim: ValueAnimator
    lateinit var animationAdapter: GraffitiFrameAdapter
    lateinit var graffitiFragment: GraffitiFragment
    var animDuration: Long = 100
    var isConnectDevice: Boolean = false
    var animationStart: Boolean = false
    var graffitiFragmentVisiable: Boolean = false
    var isFirstTimeLoad: Boolean = true
    /**
     * Every back-key press is consumed here. The fragment gets the first chance when it exists and
     * is showing, and the exit prompt appears only if the fragment does not handle the press.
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

    override fun onPause() {
        // The animation is stopped while the screen is hidden. onResume starts it again when
        // animationStart is false.
        super.onPause()
        stopAnimation()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val mPreviewSizeParams =
            mViewBiding.previewView.layoutParams as ConstraintLayout.LayoutParams

        //改变图片比例属性
        val ratio = mViewModel.arrayWidthSize / mViewModel.arrayHeightSize
        when (ratio) {
            1 -> mPreviewSizeParams.dimensionRatio = "W,1:1"
            2 -> mPreviewSizeParams.dimensionRatio = "H,2:1"
            3 -> mPreviewSizeParams.dimensionRatio = "H,3:1"
            else -> mPreviewSizeParams.dimensionRatio = "H,$ratio:1"
        }
        mViewBiding.previewView.changeArraySize(mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
        // The label shows height first, then width.
        mViewBiding.tvArraySize.text =
            "${mViewModel.arrayHeightSize}x${mViewModel.arrayWidthSize}"
        mViewBiding.previewView.layoutParams = mPreviewSizeParams
        animationAdapter.submitList(mViewModel.animationAdapterList)
        animationAdapter.items.size
    }

    override fun onResume() {
        super.onResume()
        var i = 0
        // This counts only connected devices whose stored record has a non-empty ble_address. A
        // device missing from the database does not count.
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
        if (animationStart.not()) {
            startAnimation()
        }
        // The local text is loaded only once per activity instance, not on every resume.
        if (isFirstTimeLoad) {
            isFirstTimeLoad = false
            loadLocalTxt()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        animationAdapter.items.size
        // A new list is filled so the view model keeps the items as they stood at save time, and
        // onRestoreInstanceState hands it back to the adapter.
        mViewModel.animationAdapterList = ArrayList()
        mViewModel.animationAdapterList.addAll(animationAdapter.items)
    }

    override fun onStop() {
        super.onStop()
    }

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
                            // The adapter is emptied before the earlier snapshot is submitted.
                            animationAdapter.submitList(ArrayList<GraffitiAnimationEntity>())
                            animationAdapter.submitList(
                                GraffitiAnimationHelper.historyList[GraffitiAnimationHelper.historyList.size - 1]
                            )
                            var isAdaptercheckd = false
                            for (item in animationAdapter.items) {
                                if (item!!.isCheck) {
                                    isAdaptercheckd = true
                                }
                            }
                            // If the restored snapshot has no checked frame, the second-to-last
                            // item is checked. The null guard covers the case where that position
                            // has no item.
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
                                // Only the blank-frame branch disables revoke, hides the preview,
                                // resets the text data and shows the empty layout.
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

    fun saveGif2Local(context: Context, byteBuffer: ByteBuffer, picName: String, byteArray: ByteArray): String? {
        var fos: FileOutputStream? = null
        var outChannel: FileChannel? = null
        var file: File? = null
        try {
            // If getExternalFilesDir returns null, the parent is null and java.io.File resolves
            // the name on its own.
            file = File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath,
                "$picName.gif"
            )
            fos = FileOutputStream(file)
            // 步骤二[A]:使用FileChannel方式写数据
            outChannel = fos.channel
            // Each pass writes the whole byteArray through the stream, then as much of byteBuffer
            // as the channel takes. Both go to the same file, and the loop ends once byteBuffer is
            // used up.
            while (byteBuffer.hasRemaining()) {
                // 步骤二[B]: 直接写到输出流
                fos.write(byteArray)
                outChannel.write(byteBuffer)
            }
        } catch (e: Exception) {
            e.stackTrace
        } finally {
            try {
                // The stream is closed first, which also closes its channel. Closing an already
                // closed channel has no effect.
                if (fos != null)
                    fos.close()
                if (outChannel != null)
                    outChannel.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The path is returned even when writing failed, because file is assigned before the
        // stream opens.
        return file?.path
    }

    fun saveLocalOrRelease(isSaveGallery: Boolean, isRelease: Boolean, scrawlName: String, mGraffitiEntity: GraffitiEntity, isTemplate: Boolean) {
        // The work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.Main)
            {
                // Note the order of arguments: scrawlName comes before isRelease here, unlike in
                // this method's own signature.
                saveLocalOrReleaseInMain(isSaveGallery, scrawlName, isRelease, isTemplate, mGraffitiEntity)
            }
        }
    }
}
