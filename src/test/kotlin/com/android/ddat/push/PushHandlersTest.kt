/*
 * Checks the push handlers from c_2.d(...).z(): what they do with a tapped notification and how
 * the notification permission is requested. The permission tests host a Fragment in a
 * FragmentActivity, since the request is made from the fragment while the activity's shadow
 * records it. A refusal must send the user to this app's details settings. A granted permission
 * must leave both the request and the started activity empty.
 */
package com.android.ddat.push

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.pushexport.ILaunchActionHandler
import com.android.ddat.pushexport.INotifyPermissionManager
import com.android.ddat.pushexport.entity.LaunchActionResultCallback
import com.android.ddat.pushexport.entity.NotificationEntity
import com.bumptech.glide.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The push handlers as the app finds them: through the service registry. */
@RunWith(RobolectricTestRunner::class)
class PushHandlersTest {

    /**
     * commitNow attaches the fragment at once, so it is usable as soon as the pair returns.
     */
    private fun fragmentInActivity(): Pair<FragmentActivity, Fragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        return activity to fragment
    }

    @Test
    fun tappedNotificationIsLeftToTheAppByBothHandlers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The same entity, type 1, goes to both handlers so their answers can be compared.
        val entity = NotificationEntity(type = 1)

        val launch = c_2.d(ILaunchActionHandler::class.java).z()!!.onClickNotification(activity, entity)
        val click = c_2.d(INotificationActionHandler::class.java).z()!!.onClickNotification(activity, entity)

        // Both handlers leave the tap to the app: the launch handler answers a callback of two
        // falses, the click handler false.
        assertEquals(LaunchActionResultCallback(false, false), launch)
        assertFalse(click)
    }

    @Test
    fun refusedNotificationPermissionSendsTheUserToTheAppSettings() {
        val (activity, fragment) = fragmentInActivity()
        val manager = c_2.d(INotifyPermissionManager::class.java).z()!!
        // Nothing has been granted yet, so the manager must see the permission as off.
        assertFalse(manager.isOpenNotifyPermission(activity))

        manager.checkAndRequestNotifyPermission(fragment)
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(activity).lastRequestedPermission
        // Exactly one permission is asked for, POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // The denial is handled through a posted task, so the looper must run before the settings
        // intent exists.
        ShadowLooper.idleMainLooper()

        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app through a "package:" URI built from its package
        // name.
        assertEquals("package:" + activity.packageName, settings.data.toString())
    }

    @Test
    fun grantedNotificationPermissionAsksNothing() {
        val (activity, fragment) = fragmentInActivity()
        // Granted on the application before the manager checks it.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = c_2.d(INotifyPermissionManager::class.java).z()!!

        manager.checkAndRequestNotifyPermission(fragment)
        ShadowLooper.idleMainLooper()

        assertTrue(manager.isOpenNotifyPermission(activity))
        assertNull(shadowOf(activity).lastRequestedPermission)
        // With the permission held, neither a request nor a settings page may appear.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
