/*
 * Switches to the main dispatcher and passes the flag, this view model and the request on to
 * addBlacklistBlock.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AddBlacklistRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//添加黑名单
suspend fun ScrawlOthersViewModel.addBlacklistOnMain(isShowDialog: Boolean, request: AddBlacklistRequest) {
    withContext(Dispatchers.Main) {
        addBlacklistBlock(isShowDialog, this@addBlacklistOnMain, request)
    }
}
