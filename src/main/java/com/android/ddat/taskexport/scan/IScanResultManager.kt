package com.android.ddat.taskexport.scan

import android.app.Activity

/**
 * Takes the text of a scanned code (QRCodeScanActivity looks it up
 * through the service registry when it is not opened for a result).
 */
interface IScanResultManager {
    fun onScanResult(activity: Activity, text: String?): ScanResult
}

/** The answer to a scanned text: handler says whether the text was taken. */
class ScanResult(val handler: Boolean)
