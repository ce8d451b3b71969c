/*
 * A like button that plays 20-frame drawable sequences for the like and unlike transitions.
 * showState sets a still frame, and the two start methods run a frame animation that keeps the
 * view disabled until its last frame. Clicks report the stored flag through
 * ILikeImageClickListener. That flag changes only through showState, so the listener's owner must
 * call it, and a start method, to keep image and state in step.
 */
package com.android.ddat.ui.likeview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.android.ddat.library.ui.R

class LikeImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

  /**
   * The callback gets the state stored before the click, not a toggled one.
   */
  interface ILikeImageClickListener {
    fun onClickLikeButton(currentLikeState: Boolean)
  }

  private var mIsLike: Boolean = false
  private var mClickListener: ILikeImageClickListener? = null

  /**
   * One animator serves both directions, so starting either cancels whichever is running.
   */
  private var unlikeAnim: ValueAnimator? = null

  /**
   * Built on first use; list index i holds frame i+1.
   */
  private val likeAnimImages by lazy {
    listOf(
      R.drawable.ui_icon_like_check_1,
      R.drawable.ui_icon_like_check_2,
      R.drawable.ui_icon_like_check_3,
      R.drawable.ui_icon_like_check_4,
      R.drawable.ui_icon_like_check_5,
      R.drawable.ui_icon_like_check_6,
      R.drawable.ui_icon_like_check_7,
      R.drawable.ui_icon_like_check_8,
      R.drawable.ui_icon_like_check_9,
      R.drawable.ui_icon_like_check_10,
      R.drawable.ui_icon_like_check_11,
      R.drawable.ui_icon_like_check_12,
      R.drawable.ui_icon_like_check_13,
      R.drawable.ui_icon_like_check_14,
      R.drawable.ui_icon_like_check_15,
      R.drawable.ui_icon_like_check_16,
      R.drawable.ui_icon_like_check_17,
      R.drawable.ui_icon_like_check_18,
      R.drawable.ui_icon_like_check_19,
      R.drawable.ui_icon_like_check_20
    )
  }

  private val unLikeAnimImages by lazy {
    listOf(
      R.drawable.ui_icon_like_uncheck_1,
      R.drawable.ui_icon_like_uncheck_2,
      R.drawable.ui_icon_like_uncheck_3,
      R.drawable.ui_icon_like_uncheck_4,
      R.drawable.ui_icon_like_uncheck_5,
      R.drawable.ui_icon_like_uncheck_6,
      R.drawable.ui_icon_like_uncheck_7,
      R.drawable.ui_icon_like_uncheck_8,
      R.drawable.ui_icon_like_uncheck_9,
      R.drawable.ui_icon_like_uncheck_10,
      R.drawable.ui_icon_like_uncheck_11,
      R.drawable.ui_icon_like_uncheck_12,
      R.drawable.ui_icon_like_uncheck_13,
      R.drawable.ui_icon_like_uncheck_14,
      R.drawable.ui_icon_like_uncheck_15,
      R.drawable.ui_icon_like_uncheck_16,
      R.drawable.ui_icon_like_uncheck_17,
      R.drawable.ui_icon_like_uncheck_18,
      R.drawable.ui_icon_like_uncheck_19,
      R.drawable.ui_icon_like_uncheck_20
    )
  }

  private fun startAnim(resourcesList: List<Int>) {
    isEnabled = false
    // Listeners come off before cancelling so the old animator can no longer set frames or
    // re-enable clicks while the new one runs.
    unlikeAnim?.removeAllListeners()
    unlikeAnim?.cancel()
    setImageResource(resourcesList.first())
    // With 20 frames the values run 0..19, linear over 900 ms. IntEvaluator truncates fraction*19,
    // so at 450 ms 0.5*19=9.5 gives index 9, frame check_10.
    unlikeAnim = ValueAnimator.ofInt(0, resourcesList.size - 1)

    unlikeAnim?.duration = 900
    unlikeAnim?.startDelay = 0
    unlikeAnim?.repeatCount = 0
    unlikeAnim?.repeatMode = ValueAnimator.RESTART
    unlikeAnim?.interpolator = LinearInterpolator()
    unlikeAnim?.addUpdateListener {
      val index = it.animatedValue as Int
      setImageResource(resourcesList[index])
      // Re-enable clicks once the last frame is shown.
      if (index == resourcesList.size - 1) {
        isEnabled = true
      }
    }
    unlikeAnim?.start()
  }

  fun setILikeImageClickListener(listener: ILikeImageClickListener) {
    this.mClickListener = listener
    // This replaces any click listener set earlier on the view.
    setOnClickListener {
      mClickListener?.onClickLikeButton(mIsLike)
    }
  }

  fun showState(isLike: Boolean) {
    mIsLike = isLike
    // Liked rests on the unlike sequence's first frame and unliked on its last, matching where an
    // unlike animation starts and ends.
    if (isLike) {
      setImageResource(R.drawable.ui_icon_like_uncheck_1)
    } else {
      setImageResource(R.drawable.ui_icon_like_uncheck_20)
    }
  }

  fun startLikeAnim() {
    startAnim(likeAnimImages)
  }

  fun startUnLikeAnim() {
    startAnim(unLikeAnimImages)
  }

  /**
   * This runs after the property initializers, so mIsLike is false and the view starts on
   * uncheck_20.
   */
  init {
    showState(mIsLike)
  }
}
