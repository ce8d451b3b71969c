/*
 * Handles a failure in the club-image flow by posting a progress string id to the view model's
 * dialog LiveData, ignoring the exception.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import kotlinx.coroutines.flow.FlowCollector
import com.tornerex.diantu.R

internal class ClubImageErrorHandler(
    private val model: CarCircleSettingsViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        model.showContextDialog.postValue(R.string.request_progress)
    }
}
