/*
 * Builds the daily sign-in dialog through IUserPageManager.getSignInDialog, shows it on a bare
 * AppCompatActivity and advances the main looper by hand with ShadowLooper, so each delayed step
 * of its animation runs only when the test allows it. The first test checks the reward texts, then
 * that the dialog removes itself and fires its callback once the timed sequence ends. The second
 * checks where the picture and the text block sit before and after the picture rises.
 */
package com.android.ddat.login.sign

import androidx.appcompat.app.AppCompatActivity
import com.android.ddat.user.R
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The daily sign-in dialog as SplashDialogManager gets it: from IUserPageManager.getSignInDialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SignInDialogFragmentTest {

    @Test
    fun showsTheRewardThenClosesItselfAndRunsTheCallback() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = false
        // The amount "5" is expected back with a plus sign, "+5"; the lambda only flips dismissed,
        // so the test can tell whether the callback has run.
        val dialog = c_2.d(IUserPageManager::class.java).z().getSignInDialog("5", "today's login energy") { dismissed = true }
        dialog.show(host.supportFragmentManager, "TaskUpgradeDialogFragment")
        // idleMainLooper with no argument runs only tasks that are already due, so the view exists
        // but no delayed animation step has run yet.
        ShadowLooper.idleMainLooper()

        val root = dialog.requireView()
        assertEquals("+5", root.findViewById<TextView>(R.id.tvSignInResult).text.toString())
        assertEquals("today's login energy", root.findViewById<TextView>(R.id.tvSignInResultTips).text.toString())
        assertFalse(dismissed)

        // 500 ms before the animation, then 500 ms of slide and 2000 ms of hold.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // Four seconds covers the 3000 ms sequence (500 + 500 + 2000) with room to spare; by then
        // the callback must have run and the fragment must be gone from the manager.
        assertTrue(dismissed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun thePictureAndTheTextsEachKeepTheirPlaceInTheWindow() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = c_2.d(IUserPageManager::class.java).z().getSignInDialog("5", "today's login energy") {}
        dialog.show(host.supportFragmentManager, "TaskUpgradeDialogFragment")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val picture = root.findViewById<View>(R.id.ivSignInBg)
        val texts = root.findViewById<View>(R.id.tvSignInResult).parent as View
        // Before the rise the text block must lie inside the root, and the picture must not
        // overlap it vertically: two spans overlap only when each one starts before the other
        // ends.
        assertTrue(texts.top >= 0 && texts.bottom <= root.height && !(picture.top < texts.bottom && picture.bottom > texts.top))

        // 500 ms before the picture rises, then 500 ms of rise
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After one second (500 ms wait plus 500 ms rise) the picture must lie inside the root's
        // top and wholly above the text block.
        assertTrue(picture.top >= 0 && picture.bottom <= texts.top)
    }
}
