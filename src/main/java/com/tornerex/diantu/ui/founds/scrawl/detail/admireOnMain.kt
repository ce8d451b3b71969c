/*
 * Switches to the main dispatcher before calling admireOnIo, so its writes to showDialog and
 * errorMessage run on the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.request.AdmireRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailViewModel.admireOnMain(isShowDialog:Boolean, request: AdmireRequest, requestOther: AdmireRequest) {
    withContext(Dispatchers.Main) {
        admireOnIo(isShowDialog, request, requestOther)
    }
}
