/*
 * Publishes a dynamic by calling the view model's repository on the caller's dispatcher. It then
 * switches to the main thread so the response handler can assign LiveData values.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddDynamicFetcher(
    private val baseViewModel: BaseViewModel,
    private val viewModel: ReleaseDynamicViewModel,
    private val req: AddDynamicRequestBody,
) {
    suspend fun fetch(): Any? {
        val response = viewModel.mRepository.addDynamic(req)
        // Setting LiveData with .value must happen on the main thread, so the handling step cannot
        // stay on the IO dispatcher that the view model uses; fetch returns whatever handle
        // returns.
        return withContext(Dispatchers.Main) { AddDynamicResponseHandler(response, baseViewModel, viewModel).handle() }
    }
}
