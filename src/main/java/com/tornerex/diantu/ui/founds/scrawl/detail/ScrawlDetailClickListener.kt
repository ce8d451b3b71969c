/*
 * Routes each click to one of four static handlers picked by the action code fixed at
 * construction, passing along the activity, the Ref holder and the clicked view.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import kotlin.jvm.internal.Ref

//按 action 分发详情页的点击事件
class ScrawlDetailClickListener(val activity: ScrawlDetailActivity, val ref: Ref.ObjectRef<*>,val action:Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0-> ScrawlDetailActivityInitData38.onSendCommentClick(activity,ref,v)
            1-> ScrawlDetailActivity.onRewardDialogClick(activity,ref,v)
            2-> ScrawlDetailActivity.onCollectClick(activity,ref,v)
            else -> {
                // Any code other than 0, 1 or 2, negatives included, lands here.
                ScrawlDetailActivity.onMoreClick(activity,ref,v)
            }
        }
    }
}
