/*
 * Posts the being_released string id to showContextDialog; its collector-only signature matches a
 * Flow.onStart lambda.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowContextDialogOnComplete(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        model.showContextDialog.postValue(R.string.being_released)
    }
}
