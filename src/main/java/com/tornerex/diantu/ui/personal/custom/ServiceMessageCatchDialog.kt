package com.tornerex.diantu.ui.personal.custom

import com.tornerex.diantu.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cause is ignored, so this runs after both success and failure.
 */
suspend fun serviceMessageCatchDialog(viewModel: CustomViewModel): suspend FlowCollector<Unit>.(Throwable?) -> Unit {
    return {
        viewModel.showContextDialog.postValue(R.string.custom_uploading_failed)
    }
}
