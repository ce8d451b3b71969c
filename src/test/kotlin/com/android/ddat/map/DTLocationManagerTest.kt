/*
 * Checks the location permission step of the manager from c_2.d(IDTLocationManager).z() on a bare
 * FragmentActivity. With the permissions already granted, requestLocationPermission answers true.
 * With nothing granted, requestLocationOnce asks for them and answers false after a denial. Each
 * test runs the main looper after every step, so posted callbacks land in the answers list before
 * it is checked.
 */
package com.android.ddat.map

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The location permission step the task centre and map pages take through the location manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DTLocationManagerTest {

    /**
     * The permissions the manager is expected to request, in this order; the second test compares
     * the requested list to this one element by element, so reordering either side fails it.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_SETTINGS
    )

    @Test
    fun withTheLocationPermissionsHeldTheRequestAnswersYes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Granting on the application's shadow makes the permission checks pass, so no request
        // should be needed.
        shadowOf(activity.application).grantPermissions(*permissions)
        val answers = mutableListOf<Boolean>()

        c_2.d(IDTLocationManager::class.java).z()!!.requestLocationPermission(activity) { answers += it }
        ShadowLooper.idleMainLooper()

        // Exactly one answer, true: a second callback or a false one fails the test.
        assertEquals(listOf(true), answers)
    }

    @Test
    fun refusedLocationPermissionAnswersNo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()

        c_2.d(IDTLocationManager::class.java).z()!!.requestLocationOnce(activity) { answers += it }
        ShadowLooper.idleMainLooper()
        // Nothing was granted, so the manager must have asked; the shadow keeps the last request
        // with its code and permission list.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), asked.requestedPermissions.toList())
        // One DENIED per requested permission, sized from the request itself, so the result array
        // always matches whatever was asked.
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        ShadowLooper.idleMainLooper()

        // A single false answer is expected after the refusal.
        assertEquals(listOf(false), answers)
    }
}
