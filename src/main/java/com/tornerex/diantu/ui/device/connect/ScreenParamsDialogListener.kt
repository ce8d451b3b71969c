/*
 * Reacts the same way to every action of the screen parameters dialog, since index is not checked.
 * It clears screenParamsDialogShow, then asks the view model for the newest software, building the
 * request from five device entity fields turned into strings.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ScreenParamsDialogListener(
    private val activity: DeviceConnectActivity,
    private val deviceEntity: DeviceEntity
) : HisignDialogAction.ActionListener {
    override fun onClick(
        dialog: HisignDialog?,
        index: Int
    ) {
        activity.screenParamsDialogShow = false
        activity.mViewModel.softNewest(
            SoftNewestRequest(
                deviceEntity.n.toString(),
                deviceEntity.v.toString(),
                deviceEntity.w.toString(),
                deviceEntity.h.toString(),
                deviceEntity.s.toString()
            )
        )
    }
}
