package com.android.ddat.device.ui.auth

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.android.ddat.device.R
import com.android.ddat.device.export.IV2DevicePageManager
import com.bumptech.glide.c_2
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.library.commondialog.HisignDialog

/**
 * The auth-tips dialog that IV2DevicePageManager.getDeviceAuthTipsDialogFragment hands out:
 * it tells that the ad device is not authorised and
 * offers to authorise it, which opens the photo screen for the device. authTipsType is kept with
 * the arguments; nothing in this version reads it.
 */
class DeviceAuthTipsDialogFragment : DialogFragment() {

    companion object {
        private const val DEVICE_NUMBER = "DEVICE_NUMBER"
        private const val DEVICE_EXPORT_ENTITY = "DEVICE_EXPORT_ENTITY"
        private const val AUTH_TIPS_TYPE = "AUTH_TIPS_TYPE"

        fun getInstance(deviceNumber: String, deviceExportEntity: DeviceEntity?, authTipsType: Int): DeviceAuthTipsDialogFragment {
            return DeviceAuthTipsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_NUMBER, deviceNumber)
                    putParcelable(DEVICE_EXPORT_ENTITY, deviceExportEntity)
                    putInt(AUTH_TIPS_TYPE, authTipsType)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val deviceNumber = arguments?.getString(DEVICE_NUMBER).orEmpty()
        val deviceEntity = arguments?.getParcelable<DeviceEntity>(DEVICE_EXPORT_ENTITY)
        return HisignDialog.MessageDialogBuilder(requireContext())
            .setMessage(R.string.device_auth_tips)
            .addAction(R.string.device_auth_cancel) { dialog, _ -> dialog.dismiss() }
            .addAction(R.string.device_auth_go) { dialog, _ ->
                dialog.dismiss()
                c_2.d(IV2DevicePageManager::class.java).z()
                    .startTakePhotoForAuthActivity(requireContext(), deviceNumber, deviceEntity)
            }
            .create()
    }
}
