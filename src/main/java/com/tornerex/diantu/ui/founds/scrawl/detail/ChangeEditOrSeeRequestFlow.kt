/*
 * Makes the change-edit-or-see repository call in the caller's context, then hands the raw
 * Response to handleChangeEditOrSeeResponse on the main dispatcher. It passes isSee and position
 * along, and the handler uses them to choose and fill the success value.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun changeEditOrSeeWithResponse(
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailViewModel,
    request: ChangeEditOrSeeRequest,
    isSee: Boolean,
    position: Int
) {
    scrawlViewModel.run {
        // There is no try/catch here, so an exception from the request goes up to the caller.
        mRepository.changeEditOrSee(request).let {
            withContext(Dispatchers.Main) {
                handleChangeEditOrSeeResponse(it, viewModel, scrawlViewModel, isSee, position)
            }
        }
    }
}
