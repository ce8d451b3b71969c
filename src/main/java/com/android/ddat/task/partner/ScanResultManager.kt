/*
 * The IScanResultManager service (its caller is QRCodeScanActivity). The pages a scanned
 * code would lead to (renting a device) are in no file of this app, so no text is taken: the scan
 * page then says the code is not supported and stays open.
 */
package com.android.ddat.task.partner

import android.app.Activity
import com.android.ddat.taskexport.scan.IScanResultManager
import com.android.ddat.taskexport.scan.ScanResult
import com.didi.drouter.annotation.Service
import com.tornerex.library.utils.log.CLog

@Service(function = [IScanResultManager::class], cache = 2)
class ScanResultManager : IScanResultManager {
    override fun onScanResult(activity: Activity, text: String?): ScanResult {
        CLog.d("ScanResultManager", "no page takes the scanned text $text")
        return ScanResult(false)
    }
}
