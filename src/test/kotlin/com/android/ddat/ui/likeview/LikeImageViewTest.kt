/*
 * Checks LikeImageView's tap reporting and its like animation on a real activity. A listener
 * records each reported state. After the unliked state is set, the test taps, starts the animation
 * and advances the looper one second, so the animation can finish, switch to the checked drawable
 * and re-enable the view.
 */
package com.android.ddat.ui.likeview

import android.app.Activity
import com.android.ddat.library.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The like button of the lists: a tap reports the current state, the like animation runs to its last frame. */
@RunWith(RobolectricTestRunner::class)
class LikeImageViewTest {

    @Test
    fun tapReportsTheStateAndTheLikeAnimationEndsOnItsLastFrame() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LikeImageView(activity)
        activity.setContentView(view)
        val reported = mutableListOf<Boolean>()
        view.setILikeImageClickListener(object : LikeImageView.ILikeImageClickListener {
            override fun onClickLikeButton(currentLikeState: Boolean) {
                reported += currentLikeState
            }
        })
        view.showState(false)
        // createdFromResId tells which drawable resource showState(false) loaded.
        assertEquals(R.drawable.ui_icon_like_uncheck_20, shadowOf(view.drawable).createdFromResId)

        // The tap reports the state held before the animation, so the recorded value is false.
        view.performClick()
        view.startLikeAnim()
        // The view disables itself while the animation runs, which blocks further taps until it
        // ends.
        assertFalse(view.isEnabled)
        // One second of looper time must cover the whole animation. A longer animation would leave
        // the view disabled and on its unchecked frame, failing the checks below.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)

        assertEquals(listOf(false), reported)
        assertEquals(R.drawable.ui_icon_like_check_20, shadowOf(view.drawable).createdFromResId)
        assertTrue(view.isEnabled)
    }
}
