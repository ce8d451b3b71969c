/*
 * Holds a finished task's reward fields and exposes them through ITaskCompleteResponse.
 */
package com.android.ddat.user.export.response

import com.android.ddat.user.export.entity.ITaskCompleteResponse

data class TaskFinishResponse(
    //任务奖励标题
    val newbieTask: String? = null,
    val title: String? = null,
    //任务完成分数
    val score: Int? = null,
    //任务完成获得的积分
    val integral: Int? = null
) : ITaskCompleteResponse {
    /**
     * Prefers title and falls back to newbieTask, so the result is null only when both are null.
     */
    override fun getNewbieTaskTitle() =title?:newbieTask

    override fun getScore(): String?  = score?.toString()
}
