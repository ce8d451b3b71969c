/*
 * Opens the device module's screens through explicit Intents and builds its auth-tips dialog. Only
 * the scan-connect screen is gated on runtime permissions; it opens from the permission callback
 * once every requested permission is granted. The detail screen can be opened in two ways:
 * normally, returning a result to an Activity caller, or for auth, where the Intent carries an
 * extra fromSource marker. The scan-connect and detail screens of this version are the app's
 * DeviceConnectActivity and DeviceDetailActivity (the latter reads the device as "deviceEntity").
 */
package com.android.ddat.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import com.tornerex.diantu.data.bean.database.DeviceEntity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.android.ddat.device.export.IV2DevicePageManager
import com.android.ddat.device.ui.auth.DeviceAuthTipsDialogFragment
import com.android.ddat.device.ui.auth.TakePhotoForAuthActivity
import com.tornerex.diantu.ui.device.connect.DeviceConnectActivity
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.common.permission.PermissionInterceptor
import com.didi.drouter.annotation.Service

import permissions.PermissionRequest

/**
 * 跳转设备页的独立模块
 */
@Service(function = [IV2DevicePageManager::class])
class V2DevicePageManager : IV2DevicePageManager {
    override fun startScanConnectActivity(context: Context, requestCode: Int) {
        // 校验权限
        val deniedPermissionList = mutableListOf<String>()
        // Every permission for the running API level is added, not only the refused ones: the
        // three Bluetooth runtime permissions on API 31 (S) and above, and coarse and fine
        // location below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 适配31版本以上
            deniedPermissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            deniedPermissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            deniedPermissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            deniedPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            deniedPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val permissionRequest = PermissionRequest.with(context as? FragmentActivity)
        permissionRequest.permission(deniedPermissionList)
        permissionRequest.interceptor = PermissionInterceptor()
        // realStartScanConnectActivity runs only from this lambda and only when allGranted is
        // true; if any permission is refused, no screen opens.
        permissionRequest.request { permissions, allGranted ->
            if (allGranted) {
                realStartScanConnectActivity(context, requestCode)
            }
        }
    }

    private fun realStartScanConnectActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, DeviceConnectActivity::class.java)
        // startActivityForResult exists only on Activity, so with any other Context nothing is
        // started and requestCode goes unused.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun startDeviceDetailActivity(
        context: Context,
        deviceEntity: DeviceEntity?,
        requestCode: Int
    ) {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        intent.putExtra("deviceEntity", deviceEntity)
        // With CLEAR_TOP and SINGLE_TOP, if a DeviceDetailActivity already exists in the task,
        // the activities above it are finished and it receives this Intent in onNewIntent instead
        // of being recreated.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // An Activity caller gets a result for requestCode; any other context falls back to
        // startActivity, which returns no result.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    override fun getDeviceAuthTipsDialogFragment(
        deviceNumber: String,
        deviceExportEntity: DeviceEntity?,
        authTipsType: Int
    ): DialogFragment {
        return DeviceAuthTipsDialogFragment.getInstance(
            deviceNumber,
            deviceExportEntity,
            authTipsType
        )
    }

    override fun startTakePhotoForAuthActivity(
        context: Context,
        deviceNumber: String,
        deviceEntity: DeviceEntity?,
    ) {
        val intent: Intent = Intent(
            context, com.android.ddat.device.ui.auth.TakePhotoForAuthActivity::class.java
        )
            .putExtra(
                "DEVICE_NUMBER",
                deviceNumber
            )
        // No request code is used here, so the caller gets nothing back. The extra keys here
        // differ from the "deviceEntity" key the detail screen methods use.
        intent.putExtra("DEVICE_EXPORT_ENTITY", deviceEntity)
        context.startActivity(intent)
    }

    override fun startDeviceDetailActivityForAuth(
        context: Context,
        deviceEntity: DeviceEntity?
    ) {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        intent.putExtra("deviceEntity", deviceEntity)
        // The fromSource extra is the only difference from startDeviceDetailActivity in the
        // Intent's content. This method also always calls startActivity, so no result comes back
        // even when the caller is an Activity.
        intent.putExtra(
            "fromSource",
            "fromSourceAuth"
        )
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        context.startActivity(intent)
    }

}
