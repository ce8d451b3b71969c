/*
 * Implements the device page-manager service. startDeviceInfoActivity opens the info screen
 * directly, while startVisualizerActivity first makes sure microphone access is granted.
 * checkAudioPermission either starts the visualizer at once or asks through a message dialog and
 * then a runtime request. If the request is refused, it offers the app's system settings page.
 * Both screens receive the DeviceEntity under the "deviceEntity" extra key.
 */
package com.tornerex.diantu.ui.device

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.device.export.IProxyDevicePageManager
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.device.detail.VisualizerActivity
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
import com.tornerex.library.commondialog.HisignDialog
import com.didi.drouter.annotation.Service
import permissions.PermissionRequest

/**
 * Annotated so DRouter can supply this class wherever IProxyDevicePageManager is requested.
 */
@Service(function = [IProxyDevicePageManager::class])
class ProxyDevicePageManager : IProxyDevicePageManager {

    /**
     * Starts the visualizer only once RECORD_AUDIO is granted. If it is already granted, no dialog
     * appears. Choosing cancel in the first dialog leaves without starting anything.
     */
    private fun checkAudioPermission(context: Context, deviceEntity: DeviceEntity) {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            realStartVisualizerActivity(context, deviceEntity)
        } else {
            HisignDialog.MessageDialogBuilder(context).apply {
                setMessage(R.string.ddat_request_audio_permission_notice)
                addAction(R.string.ddat_cancel) { _, _ -> }
                addAction(R.string.ddat_ok) { _, _ ->
                    val permissionList = arrayListOf("android.permission.RECORD_AUDIO")
                    // The context must be a FragmentActivity, because this cast throws
                    // ClassCastException otherwise. The callback's second argument decides between
                    // starting the visualizer and the settings dialog.
                    val permissionRequest = PermissionRequest.with(context as FragmentActivity)
                    permissionRequest.interceptor = PermissionInterceptor()
                    permissionRequest.permission(permissionList)
                    permissionRequest.request { _, allGranted ->
                        if (allGranted) {
                            realStartVisualizerActivity(context, deviceEntity)
                        } else {
                            // Permission refused: offer to open the app's system settings page
                            HisignDialog.MessageDialogBuilder(context).setMessage(R.string.ddat_request_audio_permission_notice).addAction(R.string.ddat_cancel) { _, _ -> }
                                .addAction(R.string.ddat_ok) { _, _ ->
                                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    // The package: URI points the settings screen at this app's
                                    // own details page.
                                    intent.data = Uri.parse("package:" + context.packageName)
                                    context.startActivity(intent)
                                }.show()
                        }
                    }
                }
            }.show()
        }
    }

    /**
     * Shared end point of both granted paths, so the extra key stays the same whichever way the
     * permission was obtained.
     */
    private fun realStartVisualizerActivity(
        context: Context, deviceEntity: DeviceEntity
    ) {
        context.startActivity(
            Intent(context, VisualizerActivity::class.java)
                .putExtra("deviceEntity", deviceEntity)
        )
    }

    override fun startDeviceInfoActivity(
        context: Context, deviceEntity: DeviceEntity, needToUpgrade: Boolean
    ) {

        // needToUpgrade travels as a boolean extra beside the device.
        val intent = Intent(context, DeviceInfoActivity::class.java).putExtra("deviceEntity", deviceEntity)
            .putExtra("needToUpgrade", needToUpgrade)

        context.startActivity(intent)
    }

    override fun startVisualizerActivity(context: Context, deviceEntity: DeviceEntity) {
        checkAudioPermission(context, deviceEntity)
    }
}
