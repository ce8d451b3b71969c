/*
 * Wraps ChangeEditOrSeeBlock so that its invoke always starts on the Main dispatcher. The block
 * then writes showDialog and errorMessage from there, while its request moves to IO. All six
 * constructor values pass through unchanged.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeEditOrSeeLauncher(
    private var isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val scrawl: ScrawlDetailViewModel,
    private val request: ChangeEditOrSeeRequest,
    private val isSee: Boolean,
    private val position: Int,
) {
    suspend fun invoke() {
        withContext(Dispatchers.Main) {
            ChangeEditOrSeeBlock(
                isShowDialog,
                viewModel,
                scrawl,
                request,
                isSee,
                position
            ).invoke()
        }
    }
}
