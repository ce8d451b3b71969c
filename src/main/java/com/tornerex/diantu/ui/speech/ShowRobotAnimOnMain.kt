/*
 * Swaps the robot image on the main thread according to the animation type. Types 1, 2 and 3 each
 * load one robot animation, type 4 also shows the misheard text, and any other value does nothing.
 * Every load is circle-cropped, applies the same crop to animated WebP frames, and shows a
 * placeholder until the image is ready. Types 3 and 4 are temporary: they suspend, then call
 * showRobotAnim(1).
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.R
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun SpeechInteractiveActivity.showRobotAnimOnMain(type: Int) {
    withContext(Dispatchers.Main) {
        when (type) {
            1 -> {
                Glide.with(this@showRobotAnimOnMain)
                    .load(R.mipmap.robot_idle)
                    .optionalTransform(circleCrop)
                    .optionalTransform(WebpDrawable::class.java, webpDrawableTransformation)
                    .placeholder(R.mipmap.iv_holder)
                    .into(mViewBiding.ivRobot)
            }
            2 -> {
                Glide.with(this@showRobotAnimOnMain)
                    .load(R.mipmap.robot_blinking)
                    .optionalTransform(circleCrop)
                    .optionalTransform(WebpDrawable::class.java, webpDrawableTransformation)
                    .placeholder(R.mipmap.iv_holder)
                    .into(mViewBiding.ivRobot)
            }
            3 -> {
                Glide.with(this@showRobotAnimOnMain)
                    .load(R.mipmap.robot_nodding)
                    .optionalTransform(circleCrop)
                    .optionalTransform(WebpDrawable::class.java, webpDrawableTransformation)
                    .placeholder(R.mipmap.iv_holder)
                    .into(mViewBiding.ivRobot)
                // delay suspends rather than blocks, so the main thread keeps drawing the nodding
                // animation for 3.9 s before it switches back to type 1.
                delay(3900L)
                showRobotAnim(1)
            }
            4 -> {
                // Only type 4 writes to the text view. runEndOfSpeech clears it again after its
                // own 4000 ms delay, which ends just after this 3900 ms one.
                mViewBiding.tvSpeechContent.setText(R.string.speech_misheard)
                Glide.with(this@showRobotAnimOnMain)
                    .load(R.mipmap.robot_misheard)
                    .optionalTransform(circleCrop)
                    .optionalTransform(WebpDrawable::class.java, webpDrawableTransformation)
                    .placeholder(R.mipmap.iv_holder)
                    .into(mViewBiding.ivRobot)
                delay(3900L)
                showRobotAnim(1)
            }
        }

    }
}
