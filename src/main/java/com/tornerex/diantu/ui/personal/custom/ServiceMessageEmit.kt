/*
 * Last collector of the upload chain: each Unit that reaches it shows the progress dialog, then
 * sends its request body through the view model.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import kotlinx.coroutines.flow.FlowCollector

class ServiceMessageEmit(
    private val viewModel: CustomViewModel, private val req: ServiceMessageRequestBody
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.showContextDialog.postValue(R.string.request_progress)
        viewModel.serviceMessage(req)
    }
}
