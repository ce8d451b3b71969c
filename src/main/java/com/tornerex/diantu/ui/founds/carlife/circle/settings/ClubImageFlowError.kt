/*
 * Copies a failure's message into errorMessage, which is null when the throwable carries none.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

internal suspend fun CarCircleSettingsViewModel.clubImageFlowError(
    viewModel: CarCircleSettingsViewModel,
    e: Throwable
) {
    viewModel.errorMessage.value = e.message
}
