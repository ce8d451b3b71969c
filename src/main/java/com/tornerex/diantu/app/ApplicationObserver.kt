/*
 * Process-wide lifecycle observer that AppApplication.onCreate attaches through
 * ProcessLifecycleOwner, so its callbacks track the whole app moving between foreground and
 * background, not any single activity. Every callback only reads the size of
 * DeviceConnectingManager.tcpConnectingDeviceList and keeps no state of its own.
 */
package com.tornerex.diantu.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tornerex.diantu.service.DeviceConnectingManager

class ApplicationObserver : DefaultLifecycleObserver {


    override fun onCreate(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }

    override fun onStart(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }

    /**
     * 当应用启动，或者从后台切换到前台的时候，会触发 ON_RESUME 事件。
     */
    override fun onResume(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }

    /**
     * 这通常发生在用户打开另一个应用程序或返回主屏幕时。
     */
    override fun onPause(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }

    override fun onStop(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DeviceConnectingManager.tcpConnectingDeviceList.size
    }
}
