package com.android.ddat.device.callback

/** Posted by DeviceGroupDetailViewModel.deleteDeviceGroup once the group is gone; written from its caller. */
data class GroupDeleteCallback(val groupId: Long, val success: Boolean)
