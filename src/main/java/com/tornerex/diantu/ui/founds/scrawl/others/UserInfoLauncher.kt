/*
 * Runs fetchUserInfo on the main dispatcher, so its dialog and errorMessage updates happen on the
 * main thread around the IO work.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.launchUserInfo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    userId: String,
    currentLoginUserId: String,
) {
    withContext(Dispatchers.Main) {
        fetchUserInfo(isShowDialog, model, userId, currentLoginUserId)
    }
}
