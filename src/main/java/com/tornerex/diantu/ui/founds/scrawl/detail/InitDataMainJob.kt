/*
 * Runs initDataSaveJob on the main dispatcher, so its dialog, toast and view-model steps after the
 * IO write run on the UI thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initDataMainJob(activity: ScrawlDetailActivity, filePath: Ref.ObjectRef<String>, content: Ref.ObjectRef<String>, nickname: Ref.ObjectRef<String>) {
    withContext(Dispatchers.Main){
        initDataSaveJob(activity, filePath, content, nickname)
    }
}
