package com.android.ddat.device.api.request

/** The V2 device module's name for the slots request: the app's one bean (device number, slot numbers). */
typealias DeviceFileListRequestBody = com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
