/*
 * Provides a cancelable dialog pinned to the bottom centre of the screen, plus slide and fade
 * animations for its content view. onCreate runs initDialog after the platform setup to size and
 * place the window. animateUp slides the content in, and animateDown slides it out and then
 * dismisses the dialog. mIsAnimating is true only while the exit animation runs.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.tornerex.library.commondialog.DisplayUtil
import com.ixdarex.czh.common.ext.getDp

open class BaseBottomDialog(context: Context) : Dialog(context) {
    var mIsAnimating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog() {
        // The whole setup is skipped when the dialog has no window.
        window?.run {
            //去掉decorView的内边距
            decorView.setPadding(0, 0, 0, 0)
            //窗体大小及外部是否可点击
            val lp = window!!.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = getDp(150)
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            //宽度取屏幕宽高中较小的一个
            val screenWidth = DisplayUtil.getScreenWidth(context)
            val screenHeight = DisplayUtil.getScreenHeight(context)
            // The MATCH_PARENT width above is replaced here by the shorter screen side. A 1080 by
            // 2340 portrait screen and its 2340 by 1080 landscape form both give a dialog 1080
            // wide.
            lp.width = if (screenWidth >= screenHeight) screenHeight else screenWidth
            // Reassigning attributes is what makes the window apply the edited params.
            attributes = lp
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Slides the content down by its own full height while fading it out over 200 ms, then
     * dismisses the dialog.
     */
    fun animateDown(mContentView: ViewGroup) {
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f
            )
        val alphaAnimation = AlphaAnimation(1f, 0f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = 200
        // Keeps the view at its end state, hidden and offset, so it does not flash back before
        // dismiss runs.
        animationSet.fillAfter = true
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mIsAnimating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                mIsAnimating = false
                // Posting defers dismiss until after the animation callback returns; any exception
                // from dismiss is swallowed.
                mContentView.post {
                    try {
                        dismiss()
                    } catch (e: Exception) {

                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mContentView.startAnimation(animationSet)
    }

    /**
     * Reverses animateDown: the content starts one full height below its place, fully transparent,
     * and settles in place. It sets no listener, so it never changes mIsAnimating and never
     * dismisses.
     */
    fun animateUp(mContentView: ViewGroup) {
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
        val alphaAnimation = AlphaAnimation(0f, 1f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = 200
        animationSet.fillAfter = true
        mContentView.startAnimation(animationSet)
    }
}
