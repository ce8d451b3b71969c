/*
 * Declares entry points that open the device module's screens from a Context, some with a
 * requestCode for a result, and one that returns the auth-tips dialog for the caller to show.
 */
package com.android.ddat.device.export

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.data.bean.database.DeviceEntity

/** Opens the device module's screens; implemented by V2DevicePageManager. */
interface IV2DevicePageManager {
    fun startScanConnectActivity(context: Context, requestCode: Int)

    fun startDeviceDetailActivity(context: Context, deviceEntity: DeviceEntity?, requestCode: Int)

    fun getDeviceAuthTipsDialogFragment(deviceNumber: String, deviceExportEntity: DeviceEntity?, authTipsType: Int): DialogFragment

    fun startTakePhotoForAuthActivity(context: Context, deviceNumber: String, deviceEntity: DeviceEntity?)

    fun startDeviceDetailActivityForAuth(context: Context, deviceEntity: DeviceEntity?)
}
