/*
 * Returns an onStart action that posts the uploading text before the upload begins.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.R
import kotlinx.coroutines.flow.FlowCollector

suspend fun serviceMessageStart(viewModel: CustomViewModel): suspend FlowCollector<Unit>.() -> Unit {
    return {
        viewModel.showContextDialog.postValue(R.string.custom_uploading)
    }
}
