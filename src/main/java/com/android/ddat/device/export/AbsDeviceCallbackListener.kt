/*
 * Abstract with no abstract members, so it exists only to be subclassed. A method added to
 * IDeviceCallbackListener needs an empty override here too, or every subclass must implement it.
 */
package com.android.ddat.device.export

import com.tornerex.diantu.data.bean.database.DeviceEntity

/** An IDeviceCallbackListener that ignores everything; listeners override what they follow. */
abstract class AbsDeviceCallbackListener : IDeviceCallbackListener {
    override fun onConnectFail(bleAddress: String, msg: String) {}

    override fun onDisConnected(bleAddress: String) {}

    override fun onReceiveDeviceScreenInfo(dbDeviceEntity: DeviceEntity) {}

    override fun onReceiveGetPlayListSuccess(bleAddress: String, playList: List<Int>) {}

    override fun onReceiveTurnOnLightSuccess(bleAddress: String) {}

    override fun onReceiveTurnOffLightSuccess(bleAddress: String) {}

    override fun onReceiveBasicInfoChangeSuccess(bleAddress: String) {}

    override fun onReceiveCode180PlayIndexChange(bleAddress: String, srlNum: Int) {}

    override fun onReceiveCode260PlayListDeleteSuccess(bleAddress: String) {}

    /**
     * devAhtction may be null; the empty default ignores it either way.
     */
    override fun onReceiveCode35DeviceAuthStatus(devAhtction: Int?) {}
}
