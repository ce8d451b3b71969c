/*
 * On the main thread, replaces the adapter's frames with the given list, then calls
 * startAnimation.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//替换动画
suspend fun GraffitiAnimationActivity.replaceAnimationItems(list: ArrayList<GraffitiAnimationEntity>) {
    withContext(Dispatchers.Main) {
        animationAdapter.submitList(ArrayList())
        animationAdapter.addAll(list)
        startAnimation()
    }
}
