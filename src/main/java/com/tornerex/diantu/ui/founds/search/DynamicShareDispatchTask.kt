/*
 * Switches to the main dispatcher and runs the launch task there, so its dialog flag and error
 * message writes happen on the main thread whatever dispatcher the caller uses.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicShareDispatchTask(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: SearchResultViewModel,
    private val body: DynamicShareRequestBody,
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            DynamicShareLaunchTask(isShowDialog, model, viewModel, body).run()
        }
    }
}
