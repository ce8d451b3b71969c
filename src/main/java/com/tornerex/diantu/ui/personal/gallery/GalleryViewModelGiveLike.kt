/*
 * Runs giveLikeBlock on the main dispatcher, passing the dialog flag, owning view model, request
 * and position through unchanged, and returns whatever giveLikeBlock returns.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.giveLikeWithCompose(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: GiveLikeRequest,
    position: Int
) = withContext(Dispatchers.Main) {
    this@giveLikeWithCompose.giveLikeBlock(isShowDialog, model, request, position)
}
