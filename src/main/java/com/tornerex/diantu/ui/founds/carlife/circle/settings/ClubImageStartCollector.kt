package com.tornerex.diantu.ui.founds.carlife.circle.settings

import kotlinx.coroutines.flow.FlowCollector

internal class ClubImageStartCollector(
    private val model: CarCircleSettingsViewModel
) {
    /**
     * This runs when the flow starts; it ignores the collector and emits nothing.
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        model.showContextDialog.postValue(2131756119)
    }
}
