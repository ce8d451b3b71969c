/*
 * Wraps SoftNewestIoBlock so that it starts on the Main dispatcher, passing along the same dialog
 * flag, view models and request unchanged.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SoftNewestMainBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ConnectViewModel,
    private val request: SoftNewestRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The inner block receives this withContext scope, not the scope handed to invoke.
        return withContext(Dispatchers.Main) {
            SoftNewestIoBlock(isShowDialog, baseViewModel, viewModel, request).invoke(this)
        }
    }
}
