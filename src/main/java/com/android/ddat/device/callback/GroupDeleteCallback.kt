package com.android.ddat.device.callback

/** Posted by DeviceGroupDetailViewModel.deleteDeviceGroup once the group is gone. */
data class GroupDeleteCallback(val groupId: Long, val success: Boolean)
