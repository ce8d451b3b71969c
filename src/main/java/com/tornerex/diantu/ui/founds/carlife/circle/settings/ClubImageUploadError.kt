/*
 * Stores the upload failure's message in errorMessage, or null when the throwable has none.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

internal suspend fun CarCircleSettingsViewModel.clubImageUploadError(
    viewModel: CarCircleSettingsViewModel,
    e: Throwable
) {
    viewModel.errorMessage.value = e.message
}
