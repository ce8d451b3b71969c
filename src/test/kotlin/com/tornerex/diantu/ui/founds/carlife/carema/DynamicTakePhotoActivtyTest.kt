/*
 * Builds DynamicTakePhotoActivty directly under Robolectric, with one back-facing camera
 * registered before each test. The tests check three things. Resuming sets OrientationSensor's
 * display orientation from that camera. The left button cancels. A shot passed to the camera
 * view's capture listener is either written as a JPEG with its path returned, or, when the
 * downloads folder cannot hold it, cancelled.
 */
package com.tornerex.diantu.ui.founds.carlife.carema

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Environment
import camera.OrientationSensor
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** The car-life camera screen, opened as the release screen opens it (startActivityForResult). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicTakePhotoActivtyTest {
    @Before
    fun backCamera() {
        // Camera 0 faces back with sensor orientation 90, so the preview angle expected later is
        // 90.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            orientation = 90
        })
    }

    private fun open() = Robolectric.buildActivity(DynamicTakePhotoActivty::class.java).setup().get()

    @Test
    fun resumingTurnsThePreviewToTheBackCameraAngle() {
        open()
        assertEquals(90, OrientationSensor.getInstance().displayOrientation)
    }

    @Test
    fun backButtonClosesWithoutAResult() {
        val activity = open()
        activity.mViewBiding.cameraView.leftButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aShotIsSavedAsJpegAndItsPathReturned() {
        val activity = open()
        val shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        activity.mViewBiding.cameraView.captureListener.captureSuccess(shot)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("currentPhotoPath")!!
        // The returned path must end in photo.jpeg and point to a non-empty file.
        assertTrue(path.endsWith("photo.jpeg"))
        assertTrue(File(path).length() > 0)
    }

    @Test
    fun aShotThatCannotBeWrittenReturnsNoResult() {
        val activity = open()
        val downloads = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // Replacing the external downloads folder with a plain file of the same name makes any
        // file creation under that path fail.
        downloads.deleteRecursively()
        downloads.writeText("a file where the folder was")
        val shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        activity.mViewBiding.cameraView.captureListener.captureSuccess(shot)

        assertTrue(activity.isFinishing)
        // A failed write still finishes the screen, but with RESULT_CANCELED and no path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
