/*
 * Records a save failure's message and posts the save-failed string resource for the context
 * dialog.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

internal suspend fun handleSaveScrawlError(viewModel: ReleaseViewModel, e: Throwable) {
    viewModel.saveScrawlError.value = e.message
    viewModel.showContextDialog.postValue(R.string.save_fail)
}
