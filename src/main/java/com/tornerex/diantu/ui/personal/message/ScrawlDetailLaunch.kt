/*
 * Entry point of the scrawl detail chain: switches to the main dispatcher and delegates to
 * ScrawlDetailIo, so its dialog and error updates start on the main thread.
 */
package com.tornerex.diantu.ui.personal.message

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts the scrawl detail request on the main dispatcher. */
class ScrawlDetailLaunch(
    private val showDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: MessageDetailViewModel,
    private val req: ScrawlDetailRequest,
) {

    /**
     * Returns whatever ScrawlDetailIo.invoke returns, which is Unit.
     */
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        ScrawlDetailIo(
            showDialog,
            model,
            viewModel,
            req).invoke()
    }
}
