/*
 * Runs when the club-image flow starts, posting the upload-progress string id so the view model
 * shows its dialog.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import kotlinx.coroutines.flow.FlowCollector
import com.tornerex.diantu.R

internal class ClubImageStartCollector(
    private val model: CarCircleSettingsViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        model.showContextDialog.postValue(R.string.dialog_upload_photo_progress)
    }
}
