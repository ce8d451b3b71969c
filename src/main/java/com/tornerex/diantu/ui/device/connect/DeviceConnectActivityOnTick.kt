/*
 * Counts num down by one on each call and wraps 0 back to 45.
 */
package com.tornerex.diantu.ui.device.connect

internal fun DeviceConnectActivity.tickCountDown() {
    num = if (num==0){
        45
    }else{
        num-1
    }
}
