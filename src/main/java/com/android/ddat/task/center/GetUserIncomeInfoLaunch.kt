/*
 * Entry point that moves to the main dispatcher before the guarded call, because that call sets
 * the dialog and error values directly.
 */
package com.android.ddat.task.center

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdTaskCenterViewModel.getUserIncomeInfoLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel
) {
    withContext(Dispatchers.Main) { getUserIncomeInfoGuarded(isShowDialog, model) }
}
