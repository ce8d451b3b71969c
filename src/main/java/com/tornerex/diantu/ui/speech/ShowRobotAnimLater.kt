/*
 * Shows one of four animated robot images in view C through Glide. Each uses the activity's circle
 * crop, its WebP drawable transformation and the same placeholder. Types 3 and 4 are temporary:
 * after 3900 ms they call showRobotAnim(1) to return to the type-1 image, and type 4 first sets
 * text on V. Because the function suspends, the caller's coroutine is held during that wait.
 */
package com.tornerex.diantu.ui.speech

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import kotlinx.coroutines.delay

internal suspend fun showRobotAnimLater(
    type: Int, activity: SpeechInteractiveNewActivity
) {
    // Any type other than 1 to 4 leaves the view unchanged.
    when (type) {
        1 -> {
            Glide.with(activity)
                .load(2131558864)
                .optionalTransform(activity.circleCrop)
                .optionalTransform(WebpDrawable::class.java, activity.webpDrawableTransformation)
                .placeholder(2131558882)
                .into(activity.mViewBiding.C)
        }

        2 -> {
            Glide.with(activity)
                .load(2131558879)
                .optionalTransform(activity.circleCrop)
                .optionalTransform(WebpDrawable::class.java, activity.webpDrawableTransformation)
                .placeholder(2131558882)
                .into(activity.mViewBiding.C)
        }
        3 -> {
            Glide.with(activity)
                .load(2131558885)
                .optionalTransform(activity.circleCrop)
                .optionalTransform(WebpDrawable::class.java, activity.webpDrawableTransformation)
                .placeholder(2131558882)
                .into(activity.mViewBiding.C)
            // If the coroutine is cancelled during this delay, the switch back to type 1 does not
            // happen.
            delay(3900)
            activity.showRobotAnim(1)
        }
        4 -> {
            // The text is set before the image load starts.
            activity.mViewBiding.V.setText(2131756011)
            Glide.with(activity)
                .load(2131558870)
                .optionalTransform(activity.circleCrop)
                .optionalTransform(WebpDrawable::class.java, activity.webpDrawableTransformation)
                .placeholder(2131558882)
                .into(activity.mViewBiding.C)
            // Same 3900 ms hold as type 3 before returning to type 1.
            delay(3900)
            activity.showRobotAnim(1)
        }
    }
}
