/*
 * Moves to the main dispatcher before delegating, so the dialog flag updates in
 * carModelHistoryDialog start on the main thread.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun carModelHistoryLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    releaseViewModel: ReleaseDynamicViewModel
) = withContext(Dispatchers.Main) {
    carModelHistoryDialog(isShowDialog, baseViewModel, releaseViewModel)
}
