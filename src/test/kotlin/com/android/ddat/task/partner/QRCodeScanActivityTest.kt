/*
 * Exercises QRCodeScanActivity in three ways: opened from the scan entry of ITaskPageManager,
 * opened with FOR_RESULT, and opened without the camera permission. Decoded codes are handed
 * straight to onScanResultCallback as AnalyzeResult values, so no camera frame is needed. open
 * grants the camera unless told not to, then builds the activity. Without a result request an
 * unknown code only raises a toast. With one the code goes back as the "result" extra. A refused
 * camera swaps the preview for the permission hint and action.
 */
package com.android.ddat.task.partner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.ddat.task.R
import com.android.ddat.taskexport.ITaskPageManager
import com.bumptech.glide.c_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.FrameMetadata
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The scan page: opened from the task pages' scan entry, a decoded code, a refused camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QRCodeScanActivityTest {

    /** What the camera analyzer hands over once it has decoded a code in a frame. */
    private fun decoded(text: String) = AnalyzeResult(
        ByteArray(0), ImageFormat.NV21, FrameMetadata(0, 0, 0), Result(text, null, null, BarcodeFormat.QR_CODE)
    )

    /**
     * The permission must be granted before setup, since the page checks it while starting.
     */
    private fun open(intent: Intent, cameraGranted: Boolean = true): QRCodeScanActivity {
        if (cameraGranted) {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        }
        return Robolectric.buildActivity(QRCodeScanActivity::class.java, intent).setup().get()
    }

    @Test
    fun theScanEntryOpensTheScannerAndACodeNoPageTakesOnlyToasts() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The entry only records an intent on the host, and its target is checked before the page
        // is built from it.
        c_2.d(ITaskPageManager::class.java).z()!!.startScanActivity(host, "扫码租设备")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(QRCodeScanActivity::class.java.name, started.component?.className)
        val page = open(started)

        page.onScanResultCallback(decoded("DEV-0001"))
        ShadowLooper.idleMainLooper()

        // With no page for this code, a toast is shown and the scanner stays open.
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun openedForAResultTheCodeGoesBackToTheCaller() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), QRCodeScanActivity::class.java)
            .putExtra(QRCodeScanActivity.FOR_RESULT, true)
        val page = open(intent)

        // The result path runs before any looper step, so finishing and setting the result happen
        // within the callback.
        page.onScanResultCallback(decoded("DEV-0002"))

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The decoded text comes back unchanged under the "result" extra, with RESULT_OK.
        assertEquals("DEV-0002", shadowOf(page).resultIntent.getStringExtra("result"))
    }

    @Test
    fun aRefusedCameraShowsThePermissionHintInPlaceOfThePreview() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), QRCodeScanActivity::class.java)
        val page = open(intent, cameraGranted = false)
        // The page asks for the camera during start, and the looper is run before reading the
        // request.
        ShadowLooper.idleMainLooper()

        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial is fed back as the system would deliver it, reusing the request's code and
        // permission list.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, page.findViewById<View>(R.id.previewView).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvPermissionTips).visibility)
        // The preview is hidden while both the hint text and its action button are shown.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvPermissionAction).visibility)
    }
}
