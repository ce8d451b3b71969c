/*
 * Runs scrawlPageOtherBody on the Main dispatcher, so its showDialog and noNetworkMessage writes
 * happen on the main thread while the fetch moves to IO.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrawlPageOtherMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: GalleryViewModel,
    request: PaggingScrawlPageOtherRequest
) :Unit = withContext(Dispatchers.Main) {
    scrawlPageOtherBody(isShowDialog,model, viewModel,request)
}
