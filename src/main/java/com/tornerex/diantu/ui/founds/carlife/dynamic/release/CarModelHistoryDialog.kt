/*
 * Runs the car model history request on the IO dispatcher, with the progress dialog flag raised
 * around it only when isShowDialog is true, and catches any Throwable from the request without
 * rethrowing it.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun carModelHistoryDialog(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    releaseViewModel: ReleaseDynamicViewModel
) {
    if (isShowDialog) {
        //显示进度弹窗
        baseViewModel.showDialog.value = true
        //开启协程通信
        try {
            withContext(Dispatchers.IO) {
                carModelHistoryRequest(baseViewModel, releaseViewModel)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        }
        //隐藏进度弹窗
        baseViewModel.showDialog.value = false
    } else {
        //开启协程通信
        try {
            withContext(Dispatchers.IO) {
                carModelHistoryRequest(baseViewModel, releaseViewModel)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        }
    }
}
