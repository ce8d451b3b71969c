/*
 * Walks TakePhotoForAuthActivity through authorising a linked stub device. The code the server
 * stored must reach the device, and a camera result enables submitting. Submitting updates the
 * server record, uploads a 4:3 photo and sends the device a further command. A second case opens
 * the screen for a device that is only stored, not linked, and leaves through the dialog it shows.
 */
package com.android.ddat.device.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.R
import com.android.ddat.device.export.IV2DeviceManager
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import locator.ImplementationLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Authorising an ad device: its code shows on the LED, the photo is taken and cropped 4:3, and handed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TakePhotoForAuthActivityTest {
    @get:Rule
    val rule = ServerRule(signedIn = "1")

    /**
     * FileProvider keeps each authority's roots in a static cache, and every test has its own
     * files directories: the photo test starts and leaves without a cached root.
     */
    @Before
    @After
    fun forgetFileProviderRoots() {
        // The field is static, so get(null) reads it; clearing it in place drops roots built for
        // another test's directories.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as HashMap<*, *>).clear()
    }

    /** The screen as V2DevicePageManager.startTakePhotoForAuthActivity opens it for [id]. */
    private fun open(id: String) = Robolectric.buildActivity(
        TakePhotoForAuthActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TakePhotoForAuthActivity::class.java)
            .putExtra("DEVICE_NUMBER", id)
            .putExtra("DEVICE_EXPORT_ENTITY", AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao.getById(id))
    ).setup()

    @Test
    fun showsTheCodeOnTheDeviceThenHandsInTheCroppedPhoto() {
        val led = LedDevice(id = "DT00000096", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:96")
        ImplementationLocator(IDTBleManager::class.java).get().connectDevice(ble.address, false)
        val v2 = ImplementationLocator(IV2DeviceManager::class.java).get()
        assertTrue(waitFor { v2.isDeviceConnectByBleAddress(ble.address) })

        val screen = open(led.id).get()
        // A lambda, so each call queries the store again and sees updates made after submitting.
        val record = { rule.server.store.where("device", "deviceNumber" to led.id).first() }
        // Waits until the stub device has received a code and that code equals the record's
        // authenticationCode.
        assertTrue(waitFor { led.authCode != null && led.authCode == record()["authenticationCode"] })
        val submit = screen.findViewById<View>(R.id.tvDeviceAuthSubmit)
        // Submitting stays disabled until a photo is taken.
        assertFalse(submit.isEnabled)

        // The camera permission is granted first, and the tap is then expected to start an
        // image-capture intent for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.llDeviceAuthTakePhoto).performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The test plays the camera: before returning the result, it writes a 240×120 JPEG to the
        // file behind the EXTRA_OUTPUT uri, under the cache directory's picker folder.
        File(screen.cacheDir, "picker/" + output.lastPathSegment).outputStream().use {
            Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result Intent is empty because the photo travels through the output file, not
        // through the extras.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { submit.isEnabled })

        submit.performClick()
        assertTrue(waitFor { screen.findViewById<View>(R.id.llDeviceAuthSuccess).visibility == View.VISIBLE })
        assertEquals("in_auth", record()["authenticationStatus"])
        // The uploaded file is found in the store by the last path segment of the record's
        // authenticationImage.
        val photo = rule.server.store.files.getValue(record()["authenticationImage"].toString().substringAfterLast('/')).bytes
        val cropped = BitmapFactory.decodeByteArray(photo, 0, photo.size)
        // Width to height must be 4:3. The 240×120 input is 2:1, so this passes only after
        // cropping, for example to 160×120, where 4·120 = 480 = 3·160.
        assertEquals(4 * cropped.height, 3 * cropped.width)
        assertTrue(waitFor { led.commands.contains(0x35) })
    }

    @Test
    fun aDeviceNotConnectedAsksToConnectAndCancelLeaves() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).deviceDao
        dao.insert(com.tornerex.diantu.data.bean.database.DeviceEntity(
            "DT00000097", 0, 32, "1", 96, "LED-97", "1.0.0", 0, 20, 0, null, "12345678", 1, 3, 5, "LED-97",
            "A4:C1:38:00:00:97", 0, "96*32", "96*32", "1.0.0", "YES"
        ))
        val screen = open("DT00000097").get()
        // The device row is stored but no stub is linked for it, so the screen shows a
        // HisignDialog; the last one shown is taken.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HisignDialog>().last()
        assertTrue(dialog.isShowing)
        val cancel = texts(dialog.window!!.decorView).first { it.text.toString() == screen.getString(R.string.cancel) }
        cancel.performClick()
        assertTrue(screen.isFinishing)
    }
}
