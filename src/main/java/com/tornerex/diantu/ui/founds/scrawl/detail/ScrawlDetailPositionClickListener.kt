/*
 * Carries a fixed item position to a click handler on either the scrawl detail screen or
 * GraffitiFragment. The constructor used sets mode, owner and extra together, so the casts in
 * onClick always match what was stored.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import kotlin.jvm.internal.Ref

internal class ScrawlDetailPositionClickListener : View.OnClickListener {
    private val mode: Int
    private val owner: Any
    private val position: Int
    private val extra: Any

    /**
     * Mode 0: the activity's onPositionClick receives the position and a shared IntRef.
     */
    constructor(position: Int, activity: ScrawlDetailActivity, ref: Ref.IntRef) {
        this.mode = 0
        this.owner = activity
        this.position = position
        this.extra = ref
    }

    /**
     * Mode 1: the fragment's onTemplatePreviewClick receives the preview bean and the position.
     */
    constructor(fragment: GraffitiFragment, bean: GraffitiTemplatePreviewBean, position: Int) {
        this.mode = 1
        this.owner = fragment
        this.extra = bean
        this.position = position
    }

    /**
     * Mode is never set outside the two constructors, so 0 always pairs with an activity and
     * IntRef, and 1 with a fragment and bean.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> ScrawlDetailActivity.onPositionClick(
                owner as ScrawlDetailActivity,
                position,
                extra as Ref.IntRef,
                v
            )

            else -> GraffitiFragment.onTemplatePreviewClick(
                owner as GraffitiFragment,
                extra as GraffitiTemplatePreviewBean,
                position,
                v
            )
        }
    }
}
