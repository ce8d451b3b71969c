/*
 * Runs one of three deferred tasks for the detail screen, chosen by branch, casting the untyped
 * payload to the type that task expects.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.diantu.data.bean.response.DynamicResponse
import kotlin.jvm.internal.Ref

/**
 * Runnable posted by the detail screen; [branch] selects the task and how [payload] is read.
 */
class DynamicDetailRunnable2(
    @JvmField
    val activity: DynamicDetailActivity,
    @JvmField
    val payload: Any?,
    @JvmField
    val branch: Int
) : Runnable {
    /**
     * Takes the response first and fixes branch to 1, so a runnable built this way always loads a
     * photo.
     */
    constructor(responseObj: DynamicResponse, activity: DynamicDetailActivity) : this(activity, responseObj, 1)

    override fun run() {
        when(branch) {
            // Branches 0 and 1 need a DynamicResponse payload, and branch 2 needs an ObjectRef.
            // Any other payload type throws ClassCastException when the runnable runs.
            0 -> `DynamicDetailActivity$setDynamicData$3$1`.loadCoverImage(payload as DynamicResponse, activity)
            1 -> `DynamicDetailActivity$setDynamicData$3$1$5$1`.loadPhoto(payload as DynamicResponse, activity)
            else -> `DynamicDetailActivity$setDynamicData$3$1`.submitPictureList(activity, payload as Ref.ObjectRef<*>)
        }
    }
}
