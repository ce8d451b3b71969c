/*
 * Forwards a loaded Lottie composition to HomePageActivity.onLottieCompositionLoaded, together
 * with the index, count, scale and references of the list item that requested it, all captured
 * when the callback was built.
 */
package com.tornerex.diantu.ui.homepage

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.tornerex.diantu.data.bean.database.AnimationText
import kotlin.jvm.internal.Ref

class AnimationResultCallback(
    val activity: HomePageActivity,
    val animationText: AnimationText,
    val itemIndex: Int,
    val itemCount: Int,
    val holderRef: Ref.ObjectRef<*>,
    val listRef: Ref.ObjectRef<*>,
    val scale: Double,
    val recyclerView: RecyclerView
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition?) {
        // The result may be null and is passed on unchanged.
        HomePageActivity.onLottieCompositionLoaded(
            activity,
            animationText,
            itemIndex,
            itemCount,
            holderRef,
            listRef,
            scale,
            recyclerView,
            result,
        )
    }
}
