/*
 * Asks mRepository for the other user's info on the calling dispatcher, which is IO when reached
 * through fetchUserInfo, then switches to main to pass the response to handleUserInfoResponse.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.loadUserInfo(
    model: BaseViewModel,
    userId: String,
    currentLoginUserId: String,
) {
    val response = mRepository.getOtherUserInfo(userId, currentLoginUserId)
    withContext(Dispatchers.Main) {
        handleUserInfoResponse(response, model)
    }
}
