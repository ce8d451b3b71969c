/*
 * Delete button for a saved device. It deletes the entity through AppDatabase's device DAO, then
 * removes the matching row from myDeviceAdapter.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.data.database.AppDatabase

/**
 * 删除已保存设备的弹窗按钮
 */
class ConnectSavedDeleteListener(private val activity: ConnectActivity, private val entity: DeviceEntity, private val position: Int) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // 移除数据库
        val appDatabase = AppDatabase.getInstance(activity)
        appDatabase.getDeviceDao().delete(entity)
        // 移除列表布局
        activity.myDeviceAdapter.removeAt(position)
    }
}
