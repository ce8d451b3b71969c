package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.flow.FlowCollector

internal class ClubImageSuccessCollector(
    private val model: CarCircleSettingsViewModel,
    private val id: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.showContextDialog.postValue(2131756117)
        // The club info is reloaded for this id after the dialog update.
        model.clubInfo(IdRequest(id))
    }
}
