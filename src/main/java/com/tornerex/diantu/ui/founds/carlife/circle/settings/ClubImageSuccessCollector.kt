/*
 * Receives the success signal of the club-image flow, shows a progress dialog, then requests club
 * info again for the stored id.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.flow.FlowCollector
import com.tornerex.diantu.R

internal class ClubImageSuccessCollector(
    private val model: CarCircleSettingsViewModel,
    private val id: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.showContextDialog.postValue(R.string.request_progress)
        model.clubInfo(IdRequest(id))
    }
}
