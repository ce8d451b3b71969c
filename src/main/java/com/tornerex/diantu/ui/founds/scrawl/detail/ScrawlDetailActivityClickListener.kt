/*
 * Routes a click on the scrawl detail screen to one of four static handlers on
 * ScrawlDetailActivity, chosen by a mode fixed at construction. The first constructor stores a
 * Ref.IntRef with a mode from the caller. The second stores a GraffitiTxtEntity and fixes the mode
 * at 3.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import kotlin.jvm.internal.Ref

internal class ScrawlDetailActivityClickListener : View.OnClickListener {
    private val mode: Int
    private val target: Any
    private val activity: ScrawlDetailActivity

    /**
     * The mode passed here must be 0, 1 or 2, because any other mode makes onClick cast the IntRef
     * to GraffitiTxtEntity.
     */
    constructor(mode: Int, activity: ScrawlDetailActivity, ref: Ref.IntRef) {
        this.mode = mode
        this.target = ref
        this.activity = activity
    }

    constructor(activity: ScrawlDetailActivity, entity: GraffitiTxtEntity) {
        this.mode = 3
        this.activity = activity
        this.target = entity
    }

    override fun onClick(v: View?) {
        // Modes 0 to 2 read target as the shared IntRef, and every other mode reads it as the text
        // entity.
        when (mode) {
            0 -> ScrawlDetailActivity.onOptionClick(target as Ref.IntRef, activity, v)
            1 -> ScrawlDetailActivity.onOptionSwitchClick(target as Ref.IntRef, activity, v)
            2 -> ScrawlDetailActivity.onOptionApplyClick(target as Ref.IntRef, activity, v)
            else -> ScrawlDetailActivity.onGraffitiTextClick(activity, target as GraffitiTxtEntity, v)
        }
    }
}
