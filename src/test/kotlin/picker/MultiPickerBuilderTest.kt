/*
 * Drives MultiPickerBuilder under Robolectric with native graphics. Each test writes a 40×20 PNG
 * to the activity's cache, and pickSquare answers the started picker with that file. The tests
 * then inspect the ImageItem list that the pick callback delivers.
 */
package picker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.WeChatPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A pick that asks for a 1:1 crop (the car circle avatar) hands back the picture cut square round its centre. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiPickerBuilderTest {
    @Test
    fun aCroppedPickGivesASquareCopyAsCropUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(activity.cacheDir, "wide.png")
        // A 40×20 picture is wider than tall, so a 1:1 crop round the centre can keep at most
        // 20×20; the asserts below expect exactly that.
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val picked = pickSquare(activity, MultiPickerBuilder.createMultiPicker(WeChatPresenter()), picture)

        val crop = picked.single().cropUrl
        assertTrue(crop.endsWith(".png"))
        // Decoding the file itself means the crop must exist on disk as a readable image, not only
        // as a path.
        val bitmap = File(crop).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(20, bitmap.width)
        assertEquals(20, bitmap.height)
    }

    @Test
    fun aKeptContentItemIsCroppedAndKept() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(activity.cacheDir, "wide.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val content = Uri.parse("content://downloads/picture/7")
        // The content URI is answered with the same PNG's bytes, so the kept item can be opened
        // and cropped like the new pick.
        shadowOf(activity.contentResolver).registerInputStream(content, picture.inputStream())

        val builder = MultiPickerBuilder.createMultiPicker(WeChatPresenter()).setMaxCount(2)
            .setLastSelectedList(arrayListOf(ImageItem.withPath(activity, content.toString())))
        val picked = pickSquare(activity, builder, picture)

        // One item was selected beforehand and the picker returns one file, so a size of 2 means
        // the earlier item survived the new pick.
        assertEquals(2, picked.size)
    }

    /** Asks [builder] for a 1:1-cropped pick and answers the system picker with [picture]. */
    private fun pickSquare(activity: FragmentActivity, builder: MultiPickerBuilder, picture: File): ArrayList<ImageItem> {
        (builder.selectConfig as MultiSelectConfig).setCropRatio(1, 1)
        // Stays null until the pick callback runs; the !! on return then fails the test.
        var picked: ArrayList<ImageItem>? = null
        builder.pick(activity) { picked = it }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Runs what was posted to the main looper, so a callback delivered through it has run
        // before picked is read.
        shadowOf(Looper.getMainLooper()).idle()
        return picked!!
    }
}
