/*
 * Lets the user photograph a device and submit the photo to authenticate that device, and the
 * device must stay connected over BLE the whole time. initData registers a device callback for the
 * entity's BLE address and asks the view model for an auth code, and when the code arrives it is
 * sent to the device to be shown. Taking a photo needs camera permission, then a crop to 4:3, and
 * the cropped path enables submit. A successful submit sends the 35 command and shows the success
 * view, and the device's reply updates the stored status. onResume checks the connection every
 * time.
 */
package com.android.ddat.device.ui.auth

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.R
import com.android.ddat.device.databinding.ActivityDeviceAuthBinding
import com.android.ddat.device.export.AbsDeviceCallbackListener
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.IV2DevicePageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.CropConfig
import com.tornerex.diantu.utils.WeChatPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.span.SpanBuilderHelper
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import permissions.PermissionRequest
import picker.ImagePicker

// 设备去授权：用户需要确保设备在连接中

class TakePhotoForAuthActivity : BaseActivity<ActivityDeviceAuthBinding>() {
    companion object {
        // 设备编号
        const val DEVICE_NUMBER = "DEVICE_NUMBER"

        // 设备的随机数，不在本界面使用
        const val DEVICE_RANDOM = "DEVICE_RANDOM"
        const val DEVICE_EXPORT_ENTITY = "DEVICE_EXPORT_ENTITY"
    }

    /**
     * Created lazily on first use, which is the observer setup in initData.
     */
    private val mViewModel by lazy { getViewModel(DeviceAuthViewModel::class.java) }
    /**
     * Falls back to an empty string when the extra is absent, and the same value goes to
     * getAuthCode and submitAuth.
     */
    private val mDeviceNumber: String by lazy {
        intent?.getStringExtra(DEVICE_NUMBER) ?: ""
    }
    /**
     * Nullable: when absent, every BLE address lookup below falls back to an empty string and
     * openDeviceDetail does nothing.
     */
    private val mDeviceExportEntity: DeviceEntity? by lazy {
        intent?.getParcelableExtra(DEVICE_EXPORT_ENTITY)
    }
    /**
     * Last status reported by the device, null until the first 35 reply arrives.
     */
    private var mCurrentDeviceAuthState: Int?=null
    /**
     * The same instance is registered in initData and removed in onDestroy, so it must stay a
     * single field.
     */
    private val deviceResponseCallback = object : AbsDeviceCallbackListener() {
        override fun onReceiveCode35DeviceAuthStatus(devAhtction: Int?) {
            super.onReceiveCode35DeviceAuthStatus(devAhtction)
            mCurrentDeviceAuthState=devAhtction
            // Only 1 maps to "1"; any other value, including null, maps to "0", e.g. 2 gives "0".
            mDeviceExportEntity?.authenticationStatus = if (devAhtction==1) "1" else "0"
        }
    }

    override fun getViewBiding(): ActivityDeviceAuthBinding = ActivityDeviceAuthBinding.inflate(layoutInflater)

    /**
     * Empty means no photo yet; checkCanSubmit treats any non-empty path as ready.
     */
    private var mPhotoLocalPath = ""


    /**
     * Each click listener delegates to a private handler below.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getMViewBiding().c.setOnClickListener { onPickPhotoClick(it) }

        getMViewBiding().i.setOnClickListener { submitAuth(it) }

        getMViewBiding().h.setOnClickListener { closeActivity(it) }

        getMViewBiding().e.setOnClickListener { clearPicture(it) }

        // Builds a grey "3." followed by a clickable colored phrase that opens the photo demo
        // dialog.
        val builder=SpannableStringBuilder()
        SpanBuilderHelper.addSpan(builder,"#333333","3.")
        SpanBuilderHelper.addClickSpan(builder,com.android.ddat.library.ui.R.color.c_fc7f01,
            this,getString(R.string.device_auth_install_demo)) {
            DeviceTakePhotoDemoDialogFragment.getInstance().show(supportFragmentManager,"DeviceTakePhotoDemoDialogFragment")
        }
        getMViewBiding().f.text=builder
        // LinkMovementMethod lets the click span receive touches, and the transparent highlight
        // stops a colored block appearing when it is tapped.
        getMViewBiding().f.highlightColor = Color.TRANSPARENT
        getMViewBiding().f.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        // Observers are attached before getAuthCode is called.
        initObserver()
        // The path is still empty here, so submit starts disabled.
        checkCanSubmit()
        val ble_address = mDeviceExportEntity?.ble_address ?: ""
        c_2.d(IDTBleManager::class.java).z().addDeviceCallbackListener(ble_address, deviceResponseCallback)
        //每次进入页面都获取一遍设备令牌，用以在设备上展示
        mViewModel.getAuthCode(mDeviceNumber)
    }

    override fun onDestroy() {
        // Unregistering stops device replies reaching an activity that is gone.
        super.onDestroy()
        c_2.d(IDTBleManager::class.java).z().removeDeviceCallbackListener(deviceResponseCallback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from the device detail page the dialog appears
        // again if the device is still not connected.
        checkConnectDeviceStatus()
    }

    //判断用户是否需要去连接设备
    private fun checkConnectDeviceStatus() {
        val iv2DeviceManager = c_2.d(IV2DeviceManager::class.java).z() as IV2DeviceManager
        val ble_address = mDeviceExportEntity?.ble_address ?: ""
        if (!iv2DeviceManager.isDeviceConnectByBleAddress(ble_address)) {
            //弹窗提示用户需要去把设备连接上
            HisignDialog.MessageDialogBuilder(this)
                .setMessage("设备未连接，请先连接设备")
                .addAction(R.string.cancel) { dialog: HisignDialog, i: Int -> onConnectDialogCancel(dialog, i) }
                .addAction(R.string.to_connect) { dialog: HisignDialog, i: Int -> openDeviceDetail(dialog, i) }
                .show()
        }
    }

    private fun onConnectDialogCancel(dialog: HisignDialog, i: Int) {
        // Declining to connect leaves the page, since authorization needs a live connection.
        this.finish()
    }

    private fun openDeviceDetail(dialog: HisignDialog, i: Int) {
        // With no entity there is nothing to open and the dialog action does nothing.
        val deviceEntity = mDeviceExportEntity ?: return
        val iV2DevicePageManager = c_2.d(IV2DevicePageManager::class.java).z() as IV2DevicePageManager
        // This activity stays open, and onResume re-checks the connection on return.
        iV2DevicePageManager.startDeviceDetailActivity(this, deviceEntity, 1)
    }

    private fun initObserver() {
        mViewModel.submitResultLiveData.observe(this) {
            // A false result is ignored and the page stays as it is.
            if (it) {
                sendCommandToGetAuthStatus()
                // The device's reply to the 35 command arrives in deviceResponseCallback.
                getMViewBiding().b.show()//展示去授权成功页面
            }
        }

        //获取授权令牌成功后让设备展示令牌
        mViewModel.deviceAuthCodeResponse.observe(this) {
            val ble_address = mDeviceExportEntity?.ble_address ?: ""
            val IDeviceCommandHandler = c_2.d(IDeviceCommandHandler::class.java).z() as IDeviceCommandHandler
            IDeviceCommandHandler.sendCommandToShowAuthCode(ble_address, it.authenticationCode)
        }
    }

    //点击拍照
    private fun onPickPhotoClick(view: View) {
        requestCameraPermission()
    }

    private fun submitAuth(view: View) {
        // Submit is only enabled once a photo path is set.
        mViewModel.submitAuth(mDeviceNumber, mPhotoLocalPath,this)
    }

    private fun closeActivity(view: View) {
        this.finish()
    }

    //重新拍摄
    private fun clearPicture(view: View) {
        // Restores the picker and hint state and disables submit again.
        mPhotoLocalPath = ""
        getMViewBiding().c.show()
        getMViewBiding().g.show()
        getMViewBiding().d.setImageResource(R.drawable.device_bg_hint)
        getMViewBiding().e.hide()

        checkCanSubmit()
    }

    //拍照权限请求
    private fun requestCameraPermission() {
        val permissionsList: ArrayList<String> = arrayListOf(Manifest.permission.CAMERA)
        val permissionRequest = PermissionRequest.with(this)
        // The permission list is set first, then the interceptor, and the result callback is set
        // last.
        permissionRequest.permission(permissionsList)
        permissionRequest.interceptor = PermissionInterceptor()
        permissionRequest.request { permissions, allGranted -> onCameraPermissionResult(permissions, allGranted) }
    }

    private fun onCameraPermissionResult(permissions: List<String>, allGranted: Boolean) {
        // A denial does nothing, and the user can tap again.
        if (allGranted) {
            takePhotos()
        }
    }

    private fun sendCommandToGetAuthStatus() {
        CLog.d("TakePhotoForAuthActivity", "sendCommandToGetAuthStatus")
        val ble_address = mDeviceExportEntity?.ble_address ?: ""
        val idCommandHandler = c_2.d(IDeviceCommandHandler::class.java).z() as IDeviceCommandHandler
        idCommandHandler.send35CommandToAuthDevice(ble_address)
    }

    //展示图片
    private fun showPicture(localPath: String) {
        val iImageLoader = c_2.d(IImageLoader::class.java).z() as IImageLoader
        iImageLoader.loadImageWithCorner(localPath, getMViewBiding().d, 8.dp)
        getMViewBiding().c.hide()
        getMViewBiding().g.hide()
        getMViewBiding().e.show()
    }

    private fun takePhotos() {
        val cropConfig = CropConfig()
        // 4:3 rectangular crop with a 100 margin around the crop frame.
        cropConfig.setCropRatio(4, 3)
        cropConfig.setCropRectMargin(100)
        cropConfig.setCircle(false)
        cropConfig.cropStyle = 1
        cropConfig.cropGapBackgroundColor = 0

        val weChatPresenter = WeChatPresenter()
        ImagePicker.takePhotoAndCrop(this, weChatPresenter, cropConfig) { items: ArrayList<ImageItem> -> onPhotosSelected(items) }
    }
    private fun checkCanSubmit() {
        // The elvis fallback never applies because isNotEmpty returns a non-null Boolean.
        getMViewBiding().i.isEnabled = mPhotoLocalPath.isNotEmpty() ?: false
        // A disabled button is shown at half opacity.
        getMViewBiding().i.alpha = if (mPhotoLocalPath.isNotEmpty()) 1.0f else 0.5f
    }

    //选取照片回调
    private fun onPhotosSelected(it: ArrayList<ImageItem>) {
        //                    裁剪后的文件
        mPhotoLocalPath = it.first().cropUrl
        // The path was just taken from the first item's cropUrl, and first() throws if the list is
        // empty.
        showPicture(mPhotoLocalPath)
        checkCanSubmit()
    }
}
