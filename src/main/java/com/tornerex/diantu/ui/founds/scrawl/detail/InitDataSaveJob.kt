package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initDataSaveJob(activity: ScrawlDetailActivity, filePath: Ref.ObjectRef<String>, content: Ref.ObjectRef<String>, nickname: Ref.ObjectRef<String>) {
    withContext(Dispatchers.IO) {
        // The file is written on IO, and the steps below wait for it to finish. If saveScrawl
        // throws, no toast is shown and the share flag is not set.
        activity.saveScrawl(filePath.element, content.element, nickname.element)
    }
    // These UI calls run in the caller's context, so the caller must be on Main, as
    // initDataMainJob ensures.
    activity.cancelLoadingDialog()
    activity.toast(activity.resources.getString(R.string.download_successful).toString())
    activity.mViewModel.isShowShared.value = true
}
