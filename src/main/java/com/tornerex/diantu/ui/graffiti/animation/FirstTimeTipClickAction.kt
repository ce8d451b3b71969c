/*
 * Handles a tap on a first-use guide tip: it records the matching guide's flag in synced storage,
 * then closes the popup held in the shared reference.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.view.View
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.hyy.highlightpro.HighlightPro
import kotlin.jvm.internal.Ref

/**
 * 首次使用引导的点击事件：记录对应引导已展示并关闭弹窗
 * @param tips 当前指引的标题
 * @param highlightPro 当前弹窗对象，用于关闭
 */
internal class FirstTimeTipClickAction(
    private val tips: String, private val activity: GraffitiAnimationActivity, private val highlightPro: Ref.ObjectRef<HighlightPro>
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Tips are matched against localized titles; any other title stores nothing but still
        // closes the popup.
        when (tips) {
            activity.resources.getString(R.string.common_graffiti_swap_title) -> {
                DataStoreUtils.putSyncData("guide_exchange", false)
            }

            activity.resources.getString(R.string.common_graffiti_copy_title) -> {
                DataStoreUtils.putSyncData("guide_copy", false)
            }

            else -> {}
        }
        // 关闭弹窗
        highlightPro.element.dismiss()
    }
}
