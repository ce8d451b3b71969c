package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.launch

// Device detail screen: initData wires live-data and event-bus observers to ad, upgrade,
// bind and device-state handling.
@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {

    var deviceEntity: DeviceEntity? = null
    private lateinit var mViewModel: DeviceDetailViewModel
    var connectSuccessId = ""


    override fun initData() {
        // Must be assigned before the observers and the softNewest call below use it.
        mViewModel = getViewModel(DeviceDetailViewModel::class.java)
        //accept ble connect error
        LiveEventBus.get("ble_connecting").observeSticky(this, DeviceDetailObserver(this, 0))

        //connect device err 11
        LiveEventBus.get("device_connect_error_msg").observe(this, DeviceDetailObserver(this, 11))

        // The scanner starts only when Bluetooth is already on. Otherwise the user is asked to
        // enable it.
        if (isOpenBluetooth()) {
            initBluetoothScanner()
        } else {
            openBluetooth()
        }

        deviceEntity?.let {
            initDeviceInfo(it)
            // The latest-version check is requested only when tCP is 1 and m is 0.
            if (it.tCP == 1 && it.m == 0) {
                it.run {
                    mViewModel.softNewest(
                        SoftNewestRequest(
                            n.toString(),
                            v.toString(),
                            w.toString(),
                            h.toString(),
                            s.toString()
                        )
                    )
                }
            }
        }

        //得到商用屏数据
        mViewModel.deviceAdResponse.observe(this) { response ->
            cancelLoadingDialogNow()
            cancelContextLoadingNow()
            // The shop flag is stored on the device row for every response, including non-shop
            // ones.
            deviceEntity?.shop = response.isShop
            deviceEntity?.let { AppDatabase.getInstance(this).deviceDao.insert(it) }
            // The playlist and push steps below run only for a shop device that has a non-empty ad
            // URL.
            if (response.isShop == "YES" && !TextUtils.isEmpty(response.adUrl)) {
                //保存广告数据
                AppDatabase.getInstance(BaseApplication.baseAppContext).playListDao.insert(
                    PlayListEntity(
                        planID = 1,
                        contURL = response.adUrl,
                        planName = "shopAdPic",
                        planwidth = response.wide,
                        planheight = response.hide,
                        planSecond = response.playNum,
                        deviceID = response.deviceId,
                        contType = 1
                    )
                )

                // Reloads the playlist from the database after the insert, so the view model's
                // list includes the ad row.
                with(mViewModel) {
                    setLocalPlaylist(
                        AppDatabase.getInstance(this@DeviceDetailActivity).playListDao
                            .getAllByDeviceId(deviceEntity?.iD.toString())
                    )
                }

                //需要更新  判断尺寸
                if (response.renew == "YES" && response.wide <= deviceEntity?.w ?: 0 && response.hide <= deviceEntity?.h ?: 0) {
                    //广告资源有更新
                    //如果尺寸小或等于屏规格 要检查资源 大于提示错误
                    val items = response.adUrl.split("/")
                    // Takes the last segment of the URL as the file name, e.g. ".../ads/a.png"
                    // gives "a.png". A URL without '/' is used whole.
                    val picName = items[items.size - 1]
                    // Builds the target path in the app's Downloads folder, e.g.
                    // ".../files/Download/a.png".
                    val fullPath = "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${picName}"
//                ank下载资源文件推给远端
                    lifecycleScope.launch {
                        // The download runs in lifecycleScope and is cancelled when the activity
                        // is destroyed.
                        downloadAd(response, fullPath)
                    }
                } else {
                    //尺寸对屏幕来说太大 toast 提示
                    if (response.renew == "YES" && (response.wide > deviceEntity?.w ?: 0 || response.hide > deviceEntity?.h ?: 0)) {
                        toast(resources.getString(R.string.picture_oversize))
                        // An oversized ad posts no order 38. The ad row has already been inserted
                        // and the local playlist reloaded above.
                        return@observe
                    }
                    //没有不需要处理 播放广告

                    if (connectSuccessId.isNotEmpty() && connectSuccessId == deviceEntity?.iD.toString()) {
                        // A repeated ad response for the device already marked as connected stops
                        // here, so order 38 is posted only once per device id.
                        return@observe
                    }
                    // The device id is recorded before posting, so a response that arrives while
                    // this post is being handled still sees a match and is skipped.
                    connectSuccessId = deviceEntity?.iD.toString()
                    LiveEventBus.get("send_to_single_device_order")
                        .post(SingleDeviceOrderEntity(38, deviceEntity?.iD.toString(), deviceEntity))

                }
            }
        }

        //获取到广告临时文件地址
        mViewModel.adsoftNewestPath.observe(this) {
            //发布事件 给设备列表中获取的
            lifecycleScope.launch {
                // launch returns at once, so the file is posted below without waiting for this
                // sync to finish.
                syncDevicePlaylist(this@DeviceDetailActivity)
            }
            //给设备
            LiveEventBus.get("send_to_device_list_file")
                .post(
                    Send2DeviceEntity(
                        it,
                        deviceEntity?.w ?: 0,
                        deviceEntity?.h ?: 0,
                        0,
                        mViewModel.deviceAdResponse.value?.playNum ?: 0,
                        deviceEntity?.iD.toString(),
                    )
                )
        }

        LiveEventBus.get("GOT220").observe(this, DeviceDetailObserver(this, 15))
        //广告支持类型获取
        LiveEventBus.get("get_adtype_success").observe(this, DeviceDetailObserver(this, 16))


        //判断机器型号
        mViewModel.isEquipment.observe(this) { isSuccess ->
            if (isSuccess == null || isSuccess != 2) {
                // Every value other than 2, including null, shows the equipment dialog.
                showEquipmentDialog()
            } else {
                checkAdDevice()
            }
        }

        //判断设备绑定情况
        mViewModel.bindSuccess.observe(this, BindSuccessObserver(this))
        mViewModel.bindFailed.observe(this) {
            // A failed bind still goes on to the ad-device check.
            checkAdDevice()
        }

        //设备密码错误
        LiveEventBus.get("device_password_error").observe(this, DeviceDetailObserver(this, 17))

        //设备密码错误 ble
        LiveEventBus.get("device_password_error_ble").observe(this, DeviceDetailObserver(this, 18))

        //修改设备密码错误
        LiveEventBus.get("device_password_change_error").observe(this, DeviceDetailObserver(this, 19))

        //删除节目单 success 20
        LiveEventBus.get("device_delete_playlist_success").observe(this, DeviceDetailObserver(this, 20))

        //删除节目单 error 21
        LiveEventBus.get("device_delete_playlist_error").observe(this, DeviceDetailObserver(this, 21))

        //删除节目单 time out 22
        LiveEventBus.get("device_delete_playlist_timeout").observe(this, DeviceDetailObserver(this, 22))

        //修改设备分辨率成功
        LiveEventBus.get("device_screen_change_success").observe(this, DeviceDetailObserver(this, 1))

        LiveEventBus.get("get_device_playlist_success").observe(this, DeviceDetailObserver(this, 2))

        //获取设备当前播放内容
        LiveEventBus.get("get_device_playing_srlnum").observe(this, DeviceDetailObserver(this, 3))

        //TCP连接成功
        LiveEventBus.get("tcp_connect_success").observe(this, DeviceDetailObserver(this, 4))

        //TCP连接断开
        LiveEventBus.get("tcp_disconnect_success").observe(this, DeviceDetailObserver(this, 5))

        //BLE连接断开
        LiveEventBus.get("disconnect_ble_device").observe(this, DeviceDetailObserver(this, 6))

        mViewModel.successMessage.observe(this, SuccessMessageObserver(this)
        )

        //指南状态
        mViewModel.guide.observe(this) {
            showGuide(it)
        }

        //得到设备码
        LiveEventBus.get("get_device_code_success").observe(this, DeviceDetailObserver(this, 7))
        //得到设备码
        LiveEventBus.get("get_device_code_success2").observe(this, DeviceDetailObserver(this, 8))

        //newest software version info
        mViewModel.softNewestResponse.observe(this) {
            //choose upgrade way
            mViewBiding.C.visibility = View.VISIBLE
            // A local copy lets the compiler smart-cast, since deviceEntity is a mutable property.
            val device = deviceEntity
            if (device != null && device.m == 0) {
                // With isForce 2 the dialog cannot be dismissed and offers only the upgrade
                // action.
                if (it.isForce == 2) {
                    //forced upgrade
                    HisignDialog.MessageDialogBuilder(this@DeviceDetailActivity)
                        .setMessage(2131755742)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addAction(2131756208, ForceUpdateAction(it, this@DeviceDetailActivity))
                        .show()
                } else {
                    HisignDialog.MessageDialogBuilder(this@DeviceDetailActivity)
                        .setMessage(2131755744)
                        .addAction(R.string.cancel, CancelUpdateAction(this@DeviceDetailActivity))
                        .addAction(2131756207, ConfirmUpdateAction(it, this@DeviceDetailActivity))
                        .show()
                }
            } else {
                // Shown when there is no device or m is not 0.
                toast(resources.getString(R.string.lighting_up_first))
            }
        }

        //已经是最新的
        mViewModel.noNewVersion.observe(this) {
            mViewBiding.C.visibility = View.GONE
            // When the software is current, the flow moves on to the binding check. That result
            // leads to checkAdDevice or the equipment dialog.
            mViewModel.equipmentBindingCheck(DeviceNumberRequest(deviceEntity?.iD.toString()))
        }

        //return path file
        mViewModel.softNewestPath.observe(this) { it ->
            showProgressDialog(resources.getString(R.string.prepare_upload))
            // deviceEntity and the earlier softNewestResponse must both be set when the file path
            // arrives. Both are asserted non-null here.
            LiveEventBus.get("send_to_device_upgrade_file").post(
                UpgradeRequest(
                    deviceEntity!!,
                    mViewModel.softNewestResponse.value!!,
                    it
                )
            )
        }

        //device about to receive upgrade 9
        LiveEventBus.get("ank_upgrade_receive").observe(this, DeviceDetailObserver(this, 9))

        //device upgrade success 10
        LiveEventBus.get("ank_upgrade_success").observe(this, DeviceDetailObserver(this, 10))

        //device upgrade error 12
        LiveEventBus.get("ank_upgrade_error").observe(this, DeviceDetailObserver(this, 12))

        //set upgrade dialog show msg 13
        LiveEventBus.get("show_upgrade_dialog").observe(this, DeviceDetailObserver(this, 13))

        //delete device file 14
        LiveEventBus.get("show_deleting").observe(this, DeviceDetailObserver(this, 14))

    }


}
