/*
 * Starts the IO launch's whole body on the main dispatcher, including its dialog and errorMessage
 * writes, so that only the repository call inside it moves to IO.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionOrCancelAuthorMainLaunch(
    private val isShowDialog: Boolean, //显示Dialog
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: AttentionOrCancelAuthorRequest

) : suspend CoroutineScope.() -> Unit {
    /**
     * The receiver scope p1 is unused, and the IO launch object is passed directly as the
     * withContext block.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        /**
         * 在协程中更新 UI
         */
        withContext(
            Dispatchers.Main,
            AttentionOrCancelAuthorIoLaunch(isShowDialog, baseViewModel, viewModel, request)
        )
    }
}
