/*
 * Switches to Dispatchers.Main and runs the IO launcher there with the same arguments. The
 * launcher's dialog toggling and errorMessage writes therefore run on the main thread, and only
 * its body moves to IO.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicEveryoneEeeMainLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: DynamicEveryoneEeeRequest
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main) {
            DynamicEveryoneEeeIoLaunch(
                isShowDialog,
                baseViewModel,
                viewModel,
                request
            ).invokeSuspend()
        }
    }
}
