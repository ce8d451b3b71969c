package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.personal.connect.MyDevice
import com.ixdarex.czh.common.base.view.BaseActivity
import java.lang.ref.WeakReference

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {

    companion object{

        /**
         * 将 BLE 扫描结果在主线程中交给 DeviceDetailActivity
         */
        class LeScanCallbackClass(activity: DeviceDetailActivity) : ScanCallback() {

            /**
             * 使用弱引用持有 DeviceDetailActivity
             */
            private val mAct: WeakReference<DeviceDetailActivity> by lazy { WeakReference(activity) }

            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Once the activity has been collected, scan results are dropped without posting
                // work.
                val activity = mAct.get() ?: return
                activity.runOnUiThread {
                    // The reference is read again because the activity may be gone when this block
                    // runs. A device without a name is listed as "null".
                    mAct.get()?.addDeviceList(MyDevice(result.device, result.device.name.toString()))
                }
            }
        }
    }
}
