/*
 * Shows a bottom-anchored, non-cancelable dialog with a sign-in result, then closes itself after a
 * short animation. getInstance puts the value and tip text into the arguments and keeps the
 * dismiss callback in a field. onCreateView inflates the binding, onStart sizes and places the
 * window, and onViewCreated fills in the texts and schedules the animation. When the animator set
 * ends, the dialog dismisses itself and onDismiss runs the callback.
 */
package com.android.ddat.login.sign

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.fragment.app.DialogFragment

import com.android.ddat.user.R
import com.android.ddat.user.databinding.UserDialogSignInResultBinding
import com.tornerex.library.utils.getDp

import layer.LayerCellLookup

/**
 *
 * 登录签到结果
 *
 */

class SignInDialogFragment : DialogFragment() {

    private var mViewBinding: UserDialogSignInResultBinding? = null
    /**
     * The callback is held only in memory, not in the arguments, so only an instance built through
     * getInstance has one.
     */
    private var mDismissCallback: (() -> Unit)? = null

    companion object {
        private const val VALUE = "VALUE"
        private const val TIPS = "TIPS"
        fun getInstance(
            value: String,
            tips: String,
            dismissCallback: () -> Unit
        ): DialogFragment {
            return SignInDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString(VALUE, value)
                bundle.putString(TIPS, tips)
                arguments = bundle
                mDismissCallback = dismissCallback
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.tornerex.libraray.utils.R.style.base_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = UserDialogSignInResultBinding.bind(
            inflater.inflate(
                R.layout.user_dialog_sign_in_result,
                container,
                false
            )
        )
        return mViewBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissCallback?.invoke()
    }


    override fun onStart() {
        super.onStart()
        // With cancel disabled, back presses and outside taps do nothing, so the end of the
        // animation is the only dismiss path here.
        dialog?.setCancelable(false)
        // Full width, content height, no dimming and bottom gravity make the dialog a strip along
        // the bottom of the screen, with the content behind it still fully visible.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.let { LayerCellLookup.applyWindowBackground(0, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding?.tvSignInResult?.let { it.text = "+" + arguments?.getString(VALUE) }
        // Uses a fixed default tip when no TIPS argument was given.
        mViewBinding?.tvSignInResultTips?.text = arguments?.getString(TIPS) ?: "获得今日登录能量值"

        // The animation is posted on the view, so it starts 500 ms after the view is created.
        mViewBinding?.ivSignInBg?.postDelayed({ startAnim() }, 500)
    }

    private fun startAnim() {
        val randomMargin = getDp(104)
        // The bottom margin moves linearly from -randomMargin to +randomMargin over 500 ms. If
        // getDp returned 104, it would run from -104 to 104, a total move of 208.
        ValueAnimator.ofInt(-randomMargin, randomMargin).apply outer@{
            duration = 500
            interpolator = LinearInterpolator()
            // The same params object is changed and set again on every frame, so the view lays
            // itself out again with the new margin.
            val layoutParams = mViewBinding?.ivSignInBg?.layoutParams as ViewGroup.MarginLayoutParams
            // Slide the background by animating its bottom margin
            addUpdateListener {
                layoutParams.bottomMargin = it.animatedValue as Int
                mViewBinding?.ivSignInBg?.layoutParams = layoutParams
            }
            // Its start and end values are equal, so this animator only holds the final margin for
            // 2000 ms.
            val timeAnimator = ValueAnimator.ofInt(randomMargin, randomMargin)
            timeAnimator.duration = 2000
            AnimatorSet().apply {
                // Played in order, the whole sequence lasts 2500 ms, so the dialog closes about 3
                // seconds after the view is created.
                playSequentially(this@outer, timeAnimator)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The state-loss variant avoids the exception a plain dismiss throws if
                        // the fragment state has already been saved when the animation ends.
                        dismissAllowingStateLoss()
                    }
                })
            }.start()
        }
    }
}
