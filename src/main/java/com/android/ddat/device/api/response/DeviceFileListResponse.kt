package com.android.ddat.device.api.response

/** The V2 device module's name for one slot's file on the server: the app's one bean (num, fileUrl). */
typealias DeviceFileListResponse = com.tornerex.diantu.data.bean.response.DeviceFileListResponse
