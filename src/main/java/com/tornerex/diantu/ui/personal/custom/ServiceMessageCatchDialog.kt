package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the failure message only when the flow ends with a cause.
 */
suspend fun serviceMessageCatchDialog(viewModel: CustomViewModel): suspend FlowCollector<Unit>.(Throwable?) -> Unit {
    return {
        if (it != null) {
            viewModel.showContextDialog.postValue(R.string.custom_uploading_failed)
        }
    }
}
