/*
 * Turns a finished Lottie load into one call to ScrawlDetailActivity.onLottieCompositionLoaded.
 * The item, text count, id, three Ref.ObjectRef holders, scale and RecyclerView are captured at
 * construction so the handler sees them when the composition arrives.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.tornerex.diantu.data.bean.database.AnimationText
import kotlin.jvm.internal.Ref

internal class ScrawlDetailLottieResultListener(
    private val activity: ScrawlDetailActivity,
    private val item: AnimationText,
    private val lastTextNum: Int,
    private val id: Int,
    private val start: Ref.ObjectRef<*>,
    private val end: Ref.ObjectRef<*>,
    private val center: Ref.ObjectRef<*>,
    private val scale: Double,
    private val recyclerView: RecyclerView
) : LottieListener<LottieComposition> {
    /**
     * Runs once the LottieComposition has loaded and passes the captured values unchanged in
     * constructor order, with the result last.
     */
    override fun onResult(result: LottieComposition) {
        ScrawlDetailActivity.onLottieCompositionLoaded(
            activity,
            item,
            lastTextNum,
            id,
            start,
            end,
            center,
            scale,
            recyclerView,
            result
        )
    }
}
