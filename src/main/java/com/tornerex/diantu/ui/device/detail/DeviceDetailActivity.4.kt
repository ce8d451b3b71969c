package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class DeviceDetailActivity :
    BaseActivity<ActivityDeviceDetailBinding>() {

    lateinit var connectOnlyPwdDialog: ConnectOnlyPwdDialog
    private var connectTipsDialog: HisignDialog? = null
    private var deviceEntity: DeviceEntity? = null
    lateinit var mViewModel: DeviceDetailViewModel
    var timer: CountDownTimer? = null
    private var updateIsShow: Boolean = false
    private var currentLoop = 1

    /**
     * File numbers of the current delete request, cleared when deleting stops.
     */
    private var currentDeleteList: MutableList<Int> = mutableListOf()

    private var num: Int = 0

    // The files were deleted on the device
    private fun onDeleteFilesSuccess(s: String) {
        runOnUiThread {
            toast(resources.getString(R.string.successfully_deleted))
            cancelLoadingDialogNow()
        }
        // Each file number that was queued for deletion is stored for this device's ID; an empty
        // list stores nothing.
        if (currentDeleteList.size > 0) {
            for (fileNum in currentDeleteList) {
                AppDatabase.getInstance(this).getPlayListDao()
                    .insert(PlayListEntity(fileNum, deviceId = deviceEntity?.ID))
            }
        }
        mViewBiding.rlDeleting.visibility = View.GONE
        mViewBiding.llDadStart.visibility = View.VISIBLE
        mViewBiding.tvPlayingStart.setText(2131755106)
        refreshPlaylist()
    }

    private fun onDeleteFilesFailed(s: String) {
        toast(resources.getString(R.string.delete_failed))
    }

    private fun onDeleteFilesOvertime(s: String) {
        toast(resources.getString(R.string.delete_overtime))
    }

    // Updated information of the shown device; the shop flag is kept from the current entity
    private fun onDeviceInfoUpdated(device: DeviceEntity) {
        // Captured before the swap because the incoming entity replaces the whole object.
        val shop = deviceEntity?.isShop ?: ""
        if (device.ID == deviceEntity?.ID) {
            deviceEntity = device
            device.isShop = shop
            initDeviceInfo(device)
        }
        // The loading dialog is closed even when the update belongs to another device.
        runOnUiThread {
            cancelLoadingDialog()
        }
    }

    private fun onDeviceFileList(entity: DeviceResultEntity) {
        runOnUiThread {
            cancelLoadingDialog()
        }
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(58, deviceEntity?.ID.toString(), deviceEntity))
        // Stored even when empty, so the view model never keeps a stale list.
        mViewModel.carScreenList = entity.fileList
        // A non-empty list is sent on to the view model; an empty one shows the shop default
        // instead.
        if (entity.fileList.size > 0) {
            mViewModel.deviceFileList(
                DeviceFileListRequestBody(deviceEntity?.ID.toString(), entity.fileList)
            )
        } else {
            mViewBiding.ivPlaying.setImageResource(2131558559)
            showShopDeviceFirstPlace()
        }
    }

    private fun onPlayingNum(entity: DeviceResultEntity) {
        // Only devices whose m is 0 get a playing number; all others show black.
        if (deviceEntity?.m == 0) {
            setPlayingNum(entity.srlNum)
        } else {
            mViewBiding.ivPlaying
                .setImageResource(com.tornerex.library.commondialog.R.color.black)
        }
    }

    // The device answered over the connection: take over its data and check for updates once
    private fun onDeviceConnected(device: DeviceEntity) {
        // Read before deviceEntity is replaced, so the shop flag survives the swap.
        val shop = deviceEntity?.isShop ?: ""
        // Answers for any other device ID are ignored, leaving dialogs and state untouched.
        if (device.ID == deviceEntity?.ID) {
            if (this::connectOnlyPwdDialog.isInitialized) {
                connectOnlyPwdDialog.dismissIfIsShowing()
            }
            runOnUiThread {
                if (mViewBiding.llConnecting.visibility == View.VISIBLE) {
                    mViewBiding.llConnecting.visibility = View.GONE
                }
                timer?.cancel()
                // Set together with cancelling the timer once the device has answered.
                num = 45
                cancelLoadingDialog()
            }
            // Bluetooth address and name are carried over from the current entity before it is
            // replaced by the incoming one.
            device.ble_address = deviceEntity?.ble_address
            device.ble_name = deviceEntity?.ble_name
            deviceEntity = device
            device.isShop = shop
            connectTipsDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            // Falls back to 1 when the device reports no b.
            currentLoop = device.b ?: 1
            deviceEntity?.let { entity ->
                entity.TCP = 1
                initDeviceInfo(entity)
            }
            // Runs once per activity instance, so later reconnects neither save network info again
            // nor repeat the update check.
            if (!updateIsShow) {
                updateIsShow = true
                saveNetworkInfo()
                // The update check is only requested for devices whose m is 0.
                if (device.m == 0) {
                    mViewModel.softNewest(
                        SoftNewestRequest(
                            device.n.toString(),
                            device.v.toString(),
                            device.w.toString(),
                            device.h.toString(),
                            device.s.toString()
                        )
                    )
                }
            }
            lifecycleScope.launch {
                refreshPlaylist()
            }
            clearPWD()
        }
    }

    private fun showMessageWhenResumed(s: String) {
        // The toast waits until the activity is resumed rather than being shown while it is in the
        // background.
        lifecycleScope.launchWhenResumed {
            toast(s)
        }
    }

    private fun showTipsWhenResumed(s: String) {
        lifecycleScope.launchWhenResumed {
            cancelLoadingDialog()
            toast(s)
        }
    }

    private fun sendDeviceOrder(s: String) {
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(SingleDeviceOrderEntity(20, deviceEntity?.ID.toString(), deviceEntity))
    }

    private fun onCancelLoading(s: String) {
        runOnUiThread {
            cancelLoadingDialog()
        }
    }

    private fun onUpgradeReceive(value: Int) {
        runOnUiThread {
            showContextLoading(resources.getString(R.string.upgrade_receive))
        }
    }

    private fun onUpgradeProgress(value: Int) {
        lifecycleScope.launch {
            showContextLoading("$value%")
        }
    }

    private fun onShowFirstPlace(value: Int) {
        lifecycleScope.launch {
            showShopDeviceFirstPlace()
        }
    }

    private fun onDeleteStopped(value: Int) {
        lifecycleScope.launch {
            cancelLoadingDialog()
            mViewBiding.rlDeleting.visibility = View.GONE
            mViewBiding.llDadStart.visibility = View.VISIBLE
            // Emptied so that a later success callback does not record these file numbers.
            currentDeleteList.clear()
        }
    }

    private fun onPlaylistChanged(value: Int) {
        lifecycleScope.launch {
            cancelLoadingDialog()
            refreshPlaylist()
        }
    }
}
