/*
 * Dialog button handler that dismisses the dialog and re-runs the view model's binding check for
 * the current device ID. The clicked index is not used.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class EquipmentBindingListener(private val activity: DeviceDetailActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        activity.mViewModel.equipmentBindingCheck(
            DeviceNumberRequest(
                activity.deviceEntity?.ID.toString()
            )
        )
    }
}
