/*
 * Starts the detail load chain. It switches to Dispatchers.Main so the dialog flag and error
 * fields in DynamicDetailIoLaunch are written from the main thread, then runs that class with the
 * same arguments.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicDetailMainLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: IdRequest
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            DynamicDetailIoLaunch(
                isShowDialog, baseViewModel, viewModel, request
            ).run()
        }
    }
}
