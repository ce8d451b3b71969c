/*
 * Drives GraffitiAnimationActivity under Robolectric from the opened screen through frame editing,
 * picture and GIF import, saving, publishing and sending to an LED. The checks read the frame
 * strip's GraffitiFrameAdapter, the activity's GraffitiAnimationViewModel, the local database, the
 * shadow content resolver and the server rule's store. Most tests start from open(), which waits
 * until the server's first size is applied, and then click the activity's views, with idle()
 * letting posted work run. Frame edits go through the frame editor fragment and count only once
 * closeEditor has sent the back key and the fragment is gone. Tests that talk to an LED start a
 * ConnectedDevice and stop it in finally, and tests that publish sign in on the server rule first.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.signIn
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity
import com.tornerex.stubs.server.Store
import com.tornerex.diantu.ui.device.ConnectedDevice
import com.tornerex.stub.device.LedDevice
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFrameAdapter
import com.tornerex.diantu.ui.graffiti.graffiti.closeAnimations
import com.tornerex.diantu.ui.graffiti.graffiti.openAnimation
import com.tornerex.diantu.ui.graffiti.graffiti.openAnimationWithNewFrame
import com.tornerex.diantu.ui.graffiti.graffiti.openFrameEditor
import com.tornerex.diantu.ui.graffiti.graffiti.pickNewFrame
import com.tornerex.diantu.ui.graffiti.graffiti.tapCanvas
import com.tornerex.diantu.ui.graffiti.graffiti.typeText
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.common.utils.gif.GifDecoder
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.diantu.data.bean.database.AnimationData
import com.tornerex.diantu.data.bean.database.AnimationImgs
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.database.TextData
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The animation screen as the home page opens it (the server stand-in answers its size list): a
 * frame is added from the strip's last slot, drawn in the frame editor the pen opens, and the
 * animation is saved as a local work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiAnimationActivityTest {
    /**
     * stand.server is what signIn logs into, and its store and filesUrl are what the publish test
     * reads back.
     */
    @get:Rule val stand = ServerRule()
    /**
     * Runs after every test, failed ones included, so closeAnimations is reached even when an
     * assertion throws.
     */
    @After fun close() = closeAnimations()


    /**
     * Runs every task queued on Robolectric's paused main looper, so work a click has posted is
     * done before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addDrawAndSaveAFrame() {
        val activity = open()
        val strip = activity.findViewById<RecyclerView>(R.id.rv_graffiti_animation)
        val frames = strip.adapter as GraffitiFrameAdapter
        // Two items at the start: one blank frame and the add slot, which sits last.
        assertEquals(2, frames.itemCount)

        // the strip's last slot adds a frame before it, selected
        strip.measure(0, 0)
        // A RecyclerView binds no view holders until it is laid out, so without this measure and
        // layout findViewHolderForAdapterPosition returns null and the !! throws.
        strip.layout(0, 0, 2000, 200)
        // Position 1 is the add slot; the new frame goes in before it, at index 1, so the count
        // goes from 2 to 3.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(3, frames.itemCount)
        // indexOfFirst gives -1 when no item is checked, which the next assertion rejects.
        val added = frames.items.indexOfFirst { it.isCheck }
        assertTrue(added >= 0)

        // the pen opens the frame editor on it; one tap paints a cell; back saves the frame
        val editor = openFrameEditor(activity)
        // paintGreenCell taps cell (5, 3), the same "5,3" key the preview is checked at below.
        paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
        closeEditor(activity, editor)
        // The frame is read from the adapter after the editor is gone, so this checks what back
        // saved, not the editor's live canvas.
        val frame = frames.items[added]
        assertFalse(frame.isEmpty)
        assertEquals(Color.GREEN, frame.preview["5,3"])
        // ViewModelProvider on the activity returns the activity's own ViewModel instance, whose
        // finalList must hold exactly one entry here.
        assertEquals(1, ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java].finalList.size)

        // saved under its name: picture, compressed copy and frame data on disk, a local work in the database
        activity.findViewById<EditText>(R.id.i).setText("sunrise")
        // iv_save is clicked first; the save options are used only after it in these tests.
        activity.findViewById<View>(R.id.iv_save).performClick()
        activity.findViewById<View>(R.id.tv_save_local).performClick()
        val dao = AppDatabase.getInstance(activity).graffitiDao
        // The database is polled because the record appears after the click; assertTrue fails the
        // test if waitFor returns false.
        assertTrue(waitFor { dao.getAll().any { it.name == "sunrise" } })
        val work = dao.getAll().first { it.name == "sunrise" }
        // The .png ending and a positive length show the picture was written, not only named.
        assertTrue(work.picturePath.endsWith(".png") && File(work.picturePath).length() > 0)
        assertTrue(File(work.compressPath).length() > 0)
        // The frame data file is text holding a title entry equal to the typed name.
        assertTrue(File(work.txtPath).readText().contains("\"title\":\"sunrise\""))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNameFieldAndTheLastButtonOfItsRowAreSeenWhole() {
        // At w360dp and xxhdpi, three pixels a dp, the window is 1080 x 1920 px, and native
        // graphics lays the real layout out at that size.
        val activity = open()
        for (id in listOf(R.id.i, R.id.iv_clear)) {
            val view = activity.findViewById<View>(id)
            // With immediate set to true the parents scroll the whole view into sight at once
            // instead of animating there.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            idle()
            val seen = Rect()
            // getGlobalVisibleRect is true if any part shows; the equal widths demand all of it,
            // and width > 0 keeps a collapsed view from passing.
            assertTrue(view.getGlobalVisibleRect(seen) && seen.width() == view.width && view.width > 0)
        }
    }

    private fun open(): FragmentActivity {
        val activity = openAnimation()
        // the server's first size (seed: 16 high, 64 wide) is applied to the new canvas
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.tv_array_size).text.isNotEmpty() })
        // The label reads height x width, so 16 high and 64 wide read "16x64".
        assertEquals("16x64", activity.findViewById<TextView>(R.id.tv_array_size).text.toString())
        return activity
    }

    /** The import button, "stretch", and a 32 x 16 red picture handed back by the system picker. */
    private fun importRedPicture(activity: FragmentActivity) {
        // The picture is 32 wide and 16 high; stretched onto the 64 x 16 canvas it covers it,
        // which aPictureIsImportedAsAFrame checks at the corners (0,0) and (63,15).
        val picture = File(activity.cacheDir, "red.png")
        // The quality of 100 is ignored for PNG, which is lossless.
        picture.outputStream().use {
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Uri.fromFile gives a file: address, unlike the content: address the GIF test registers.
        importPicture(activity, Uri.fromFile(picture))
    }

    /** The import button, "stretch", and the picture at uri handed back by the system picker. */
    private fun importPicture(activity: FragmentActivity, uri: Uri) {
        // Granted on the shadow application before the click, so a permission check by the screen
        // finds it already held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        activity.findViewById<View>(R.id.u).performClick()
        // m must be visible after the click on u before tv_stretch_image is clicked; once an
        // import is done aPictureIsImportedAsAFrame expects m gone again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.m).visibility)
        activity.findViewById<View>(R.id.tv_stretch_image).performClick()
        // The intent the screen started for a result is taken from the shadow; if nothing was
        // started it is null and picker.intent throws.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // receiveResult matches the answer to that intent's request, so the screen's result
        // callback gets RESULT_OK with uri as its data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun anImportedGifKeepsItsFrameTime() {
        val activity = open()
        // a 2-frame GIF at 250 ms a frame, handed back as the system picker does: a content address typed image/gif
        val gif = ByteArrayOutputStream()
        // delay is set before the frames are added, so both are written at 250 ms; finish
        // completes the GIF in the byte stream.
        AnimatedGifEncoder().apply {
            start(gif)
            delay = 250
            repeat(2) { addFrame(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }) }
            finish()
        }
        val uri = Uri.parse("content://picked/two.gif")
        // A provider under the authority picked makes the resolver report image/gif as the
        // address's type; its other methods give empty answers.
        ShadowContentResolver.registerProviderInternal("picked", object : ContentProvider() {
            override fun onCreate() = true
            override fun getType(uri: Uri) = "image/gif"
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // The GIF bytes are served from memory when the screen opens an input stream on the
        // address.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(gif.toByteArray()))
        importPicture(activity, uri)

        // one frame's time, 0.25 s (the sum, 0.50 s, was the fault)
        assertTrue(activity.findViewById<TextView>(R.id.tv_speed).text.contains(": 0.25s/"))
    }

    @Test
    fun theLocalAndMyWorksCounts_growWithASaveAndAPublish() {
        // Signed in first, so the publish and the count in Q are made as a signed-in user.
        signIn(stand.server)
        val activity = open()
        val dao = AppDatabase.getInstance(activity).graffitiDao
        // One work is already stored, so after the save the local count must be 2, not 1.
        dao.insert(GraffitiEntity(name = "earlier"))
        importRedPicture(activity)

        // a save: N counts the local works, the earlier one too
        activity.findViewById<EditText>(R.id.i).setText("noon")
        activity.findViewById<View>(R.id.iv_save).performClick()
        activity.findViewById<View>(R.id.tv_save_local).performClick()
        val n = activity.findViewById<TextView>(R.id.N)
        // The expected text is the same string resource formatted with 2, so the check does not
        // depend on its wording.
        assertTrue(waitFor { n.text.toString() == activity.getString(R.string.local_data_s, 2) })

        // a publish: Q counts the user's works on the server
        activity.findViewById<View>(R.id.iv_save).performClick()
        activity.findViewById<View>(R.id.tv_release).performClick()
        // form lives outside the lambda so an intent found in one poll is kept;
        // nextStartedActivity removes each intent it returns, so other screens' intents are
        // dropped until ReleaseActivity's turns up.
        var form: Intent? = null
        assertTrue(waitFor {
            while (form == null) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                if (next.component?.className == ReleaseActivity::class.java.name) form = next
            }
            form != null
        })
        // The captured intent starts ReleaseActivity in its own controller, run through setup to
        // resumed.
        val release = Robolectric.buildActivity(ReleaseActivity::class.java, form).setup().get()
        // Publish is clicked only once the groups have loaded and the first, index 0, is chosen.
        assertTrue(waitFor { release.currentGroup == 0 })
        release.mViewBiding.tvPublish.performClick()
        val q = activity.findViewById<TextView>(R.id.Q)
        // One publish by this user makes Q read the resource formatted with 1.
        assertTrue(waitFor { q.text.toString() == activity.getString(R.string.me_scrawl_s, 1) })
    }

    @Test
    fun aPictureIsImportedAsAFrame() {
        val activity = open()
        importRedPicture(activity)

        // m is hidden again once the import has finished.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.m).visibility)
        val frames = activity.findViewById<RecyclerView>(R.id.rv_graffiti_animation).adapter as GraffitiFrameAdapter
        // the blank first frame gives way to the picture; the "add" slot stays last
        assertEquals(2, frames.itemCount)
        // "0,0" and "63,15" are opposite corners of the 64 x 16 canvas, so red at both shows the
        // 32-wide picture stretched across the full width.
        assertEquals(Color.RED, frames.items[0].preview["0,0"])
        assertEquals(Color.RED, frames.items[0].preview["63,15"])
    }

    @Test
    fun saveToTheGallery_writesThePictureAndAddsItToTheDcim() {
        val activity = open()
        importRedPicture(activity)
        activity.findViewById<View>(R.id.iv_save).performClick()
        // iv_save makes n visible; the gallery option is clicked only after that.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.n).visibility)
        activity.findViewById<View>(R.id.tv_save_gallery).performClick()

        val resolver = shadowOf(activity.contentResolver)
        // insertStatements records each insert made through the shadow resolver; single() fails if
        // the save inserted more than once.
        assertTrue(waitFor { resolver.insertStatements.isNotEmpty() })
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        // The picture goes to the shared DCIM folder through MediaStore's relative path, not a
        // file path.
        assertEquals(Environment.DIRECTORY_DCIM, insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // one frame: a PNG in the app's pictures
        val name = insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        // A one-frame work is saved as PNG, and a file of the same display name must have content
        // in the app's external pictures folder.
        assertTrue(name.endsWith(".png"))
        assertTrue(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).length() > 0)
    }

    @Test
    fun sendToTheDevice_handsTheGifToTheConnectedLed() {
        // Started here and stopped in finally, so the device does not outlive a failed assertion.
        val device = ConnectedDevice(LedDevice(id = "DT00000081"), "A4:C1:38:00:00:81").start()
        try {
            val activity = open()
            importRedPicture(activity)
            activity.findViewById<View>(R.id.iv_send2device).performClick()

            // The test waits until the LED holds a file.
            ConnectedDevice.waitFor { device.led.singleFile != null }
            // The first six bytes of a GIF are its signature, so even a single still frame reaches
            // the LED as a GIF.
            assertEquals("GIF89a", String(device.led.singleFile!!.copyOfRange(0, 6)))
        } finally {
            device.stop()
        }
    }

    @Test
    fun publish_opensTheFormWhichUploadsTheWorkAndAddsItWithItsGroupAndSize() {
        signIn(stand.server)
        val activity = open()
        importRedPicture(activity)
        activity.findViewById<EditText>(R.id.i).setText("dawn")
        activity.findViewById<View>(R.id.iv_save).performClick()
        activity.findViewById<View>(R.id.tv_release).performClick()

        // the work is saved, then the publish form opens on its files, name and size (height x width)
        var form: Intent? = null
        assertTrue(waitFor {
            while (form == null) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                if (next.component?.className == ReleaseActivity::class.java.name) form = next
            }
            form != null
        })
        // The size extra is height x width, the same "16x64" the label shows.
        assertEquals("16x64", form!!.getStringExtra("scrawlSize"))
        val release = Robolectric.buildActivity(ReleaseActivity::class.java, form).setup().get()
        // others may edit: the box shows it, and it is what is sent
        assertTrue(release.mViewBiding.cbAllowEdit.isChecked)
        // the work groups (type 5) come from the server; the first is chosen
        assertTrue(waitFor { release.currentGroup == 0 })
        release.mViewBiding.tvPublish.performClick()

        // Rows of the scrawl table in the server's store are looked up by the title typed above.
        val scrawls = stand.server.store
        assertTrue(waitFor { scrawls.where("scrawl", "scrawlTitle" to "dawn").isNotEmpty() })
        val work = scrawls.where("scrawl", "scrawlTitle" to "dawn").single()
        // high and wide split the 16x64 size: 16 rows and 64 columns.
        assertEquals("16", Store.text(work["high"]))
        assertEquals("64", Store.text(work["wide"]))
        assertEquals("1", Store.text(work["groupValue"]))
        assertEquals("1", Store.text(work["isEveryoneEdit"]))
        // pics must begin with the server's files address, so the picture was uploaded to the
        // server's file store.
        assertTrue(Store.text(work["pics"]).startsWith(stand.server.filesUrl))
    }

    /** Native graphics, so the typed text is drawn: a text longer than the canvas scrolls through several frames. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typedTextReachesTheStripTheSavedGifAndTheLed() {
        val device = ConnectedDevice(LedDevice(id = "DT00000082"), "A4:C1:38:00:00:82").start()
        try {
            val activity = open()
            val strip = pickNewFrame(activity)
            val editor = openFrameEditor(activity)
            typeText(editor, "Hello LED wall")
            // fontColor is read while the editor is still open; the checks below look for this
            // colour in the strip, the frames and both GIFs.
            val ink = editor.mViewBiding.pixelGraffitiView1.fontColor
            closeEditor(activity, editor)

            // the strip picture and every animation frame carry the text
            strip.layout(0, 0, 2000, 200)
            // Position 1 is the frame added before the add slot; currentLayer maps cells to
            // colours, so its values hold every painted colour.
            val picture = strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<PixelGraffitiView>(R.id.pixelGraffitiView13)
            assertTrue(ink in picture.currentLayer.values)
            val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
            // A text wider than the 64-cell canvas scrolls, so more than one frame is expected,
            // and each must contain the ink.
            assertTrue(waitFor { model.finalList.size > 1 })
            assertTrue(model.finalList.all { hasColour(it, ink) })

            // the saved GIF
            activity.findViewById<EditText>(R.id.i).setText("hello")
            activity.findViewById<View>(R.id.iv_save).performClick()
            activity.findViewById<View>(R.id.tv_save_local).performClick()
            val dao = AppDatabase.getInstance(activity).graffitiDao
            assertTrue(waitFor { dao.getAll().any { it.name == "hello" } })
            // The saved picture is decoded frame by frame, and its frame count must equal
            // finalList's size.
            val saved = GifDecoder().apply { read(File(dao.getAll().first { it.name == "hello" }.picturePath).inputStream()) }
            assertEquals(model.finalList.size, saved.frameCount)
            // Frame 1 exists because the count is above 1, so the ink found there shows the text
            // reached a frame past the first.
            assertTrue(hasColour(saved.getFrame(1), ink))

            // the LED's GIF
            activity.findViewById<View>(R.id.iv_send2device).performClick()
            ConnectedDevice.waitFor { device.led.singleFile != null }
            // The GIF the LED received is decoded the same way as the saved one.
            val sent = GifDecoder().apply { read(device.led.singleFile!!.inputStream()) }
            assertTrue(hasColour(sent.getFrame(1), ink))
        } finally {
            device.stop()
        }
    }

    @Test
    fun eachFrameSentToTheLedShowsOnlyItsOwnCells() {
        val device = ConnectedDevice(LedDevice(id = "DT00000083"), "A4:C1:38:00:00:83").start()
        try {
            // a red picture, then a frame with one green cell
            val activity = open()
            // Frame 0 becomes the red picture; the frame added next has only the green cell at (5,
            // 3).
            importRedPicture(activity)
            pickNewFrame(activity)
            val editor = openFrameEditor(activity)
            paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
            closeEditor(activity, editor)
            activity.findViewById<View>(R.id.iv_send2device).performClick()

            ConnectedDevice.waitFor { device.led.singleFile != null }
            val sent = GifDecoder().apply { read(device.led.singleFile!!.inputStream()) }
            // One GIF frame for each of the two animation frames.
            assertEquals(2, sent.frameCount)
            assertEquals(Color.RED, sent.getFrame(0).getPixel(0, 0))
            assertEquals(Color.GREEN, sent.getFrame(1).getPixel(5, 3))
            // Pixel (0, 0) of frame 1 is 0, fully transparent, so none of frame 0's red shows
            // through; the GIF has one pixel a cell, which is why (5, 3) is the green cell.
            assertEquals(0, sent.getFrame(1).getPixel(0, 0))
        } finally {
            device.stop()
        }
    }

    /**
     * Scans column by column and stops at the first match; a 64 x 16 frame costs at most 1024
     * getPixel calls.
     */
    private fun hasColour(frame: Bitmap, colour: Int) =
        (0 until frame.width).any { x -> (0 until frame.height).any { y -> frame.getPixel(x, y) == colour } }

    /**
     * Looked up on each call, so it returns the strip's adapter at that moment.
     */
    private fun frames(activity: FragmentActivity) =
        activity.findViewById<RecyclerView>(R.id.rv_graffiti_animation).adapter as GraffitiFrameAdapter

    /** The latest dialog's button with that text. */
    private fun tapInDialog(text: String) {
        // Only the latest dialog is searched; first throws NoSuchElementException when no text
        // view there has that text, and idle lets the click's work run.
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == text }.performClick()
        idle()
    }

    /** Back from the frame editor, which saves its frames into the animation. */
    private fun closeEditor(activity: FragmentActivity, editor: GraffitiFragment) {
        // The back key goes straight to the activity's onKeyDown, and the test goes on only once
        // the editor fragment is no longer added.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(waitFor { !editor.isAdded })
    }

    @Test
    fun afterTheEditor_backAndTheBackIconAskBeforeLeaving() {
        val activity = openAnimationWithNewFrame()
        // The prompt is checked after one round in the frame editor.
        closeEditor(activity, openFrameEditor(activity))

        // the back key: the prompt asks to keep editing; "OK" stays
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val message = activity.getString(R.string.exit_confirm_tips)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.text.toString() == message })
        tapInDialog(activity.getString(R.string.confirm))
        assertFalse(activity.isFinishing)
        // the back icon: the same prompt; "Cancel" leaves
        activity.findViewById<View>(R.id.exit_tips).performClick()
        tapInDialog(activity.getString(R.string.cancel))
        // isFinishing turns true once finish has been called, before the activity is destroyed.
        assertTrue(activity.isFinishing)
    }

    /** Native graphics, so the typed text is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTypedTextStaysWhenTheEditorOpensAgain() {
        val activity = open()
        val strip = pickNewFrame(activity)
        var editor = openFrameEditor(activity)
        typeText(editor, "Hi")
        val ink = editor.mViewBiding.pixelGraffitiView1.fontColor
        closeEditor(activity, editor)
        // the editor again, only to paint a cell
        editor = openFrameEditor(activity)
        // Only a cell is painted in this second round; the text typed in the first must survive
        // its save.
        paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
        closeEditor(activity, editor)

        strip.layout(0, 0, 2000, 200)
        val picture = strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<PixelGraffitiView>(R.id.pixelGraffitiView13)
        // The ink still in the strip picture and in every frame shows the second round kept the
        // earlier text.
        assertTrue(ink in picture.currentLayer.values)
        val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        assertTrue(waitFor { model.finalList.isNotEmpty() && model.finalList.all { hasColour(it, ink) } })
    }

    @Test
    fun paintingACopiedFrameLeavesTheOriginal() {
        val activity = open()
        // the copy box, then the add slot: the new frame copies the last one
        activity.findViewById<View>(R.id.c).performClick()
        pickNewFrame(activity)
        val editor = openFrameEditor(activity)
        paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
        closeEditor(activity, editor)

        // Index 1 is the copy, painted green; index 0 is the frame it was copied from.
        assertEquals(Color.GREEN, frames(activity).items[1].preview["5,3"])
        // No layer of the original may hold green, so painting the copy must not reach the
        // original's layers.
        assertFalse(frames(activity).items[0].layers.any { Color.GREEN in it.layer.values })
    }

    @Test
    fun publishAndSaveToTheGallery_opensTheFormAndPutsTheWorkInTheGallery() {
        signIn(stand.server)
        val activity = open()
        importRedPicture(activity)
        activity.findViewById<EditText>(R.id.i).setText("dusk")
        activity.findViewById<View>(R.id.iv_save).performClick()
        // tv_release_gallery does both: the form opens and the gallery gets an insert.
        activity.findViewById<View>(R.id.tv_release_gallery).performClick()

        val resolver = shadowOf(activity.contentResolver)
        // generateSequence drains the started intents until none is left and any stops at the
        // first ReleaseActivity; intents passed over are consumed.
        assertTrue(waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == ReleaseActivity::class.java.name } })
        // single() requires exactly one MediaStore insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.single().uri)
    }

    @Test
    fun theSizeLabelOpensTheSizePanel_aSizePickedThereIsApplied() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_array_size).performClick()
        // The label's click makes k visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.k).visibility)

        // the server's third size
        val sizes = activity.findViewById<RecyclerView>(R.id.q)
        sizes.measure(0, 0)
        sizes.layout(0, 0, 1000, 400)
        // Position 2 is the server's third size; the list is laid out first so its holder exists.
        sizes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // "32x32" is height x width, k is hidden again, and the first frame takes the new width of
        // 32.
        assertEquals("32x32", activity.findViewById<TextView>(R.id.tv_array_size).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.k).visibility)
        assertEquals(32, frames(activity).items[0].width)
    }

    @Test
    fun theFrameHintTheSystemRestored_stillShowsItsTipsAndItsLeftButtonStillTurnsItOff() {
        // Built directly rather than through open(), so no size is waited for; setup runs the
        // activity to resumed.
        val screen = Robolectric.buildActivity(GraffitiAnimationActivity::class.java).setup()
        GraffitiAnimationActivity.onShowArraySizePanelClick(screen.get(), screen.get().mViewBiding.k)
        idle()

        // as after a rotation, with the hint open
        screen.recreate()
        idle()
        // After recreate the fragment manager has restored the dialog fragment under its tag;
        // requireDialog throws if no dialog was built again.
        val hint = (screen.get().supportFragmentManager.findFragmentByTag("AnimationMarkDialog") as AnimationMarkDialog).requireDialog() as AlertDialog
        val tips = screen.get().getString(R.string.continue_add_image_frame)
        assertTrue(texts(hint.window!!.decorView).any { it.text.toString() == tips })
        hint.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The default true passed to getSyncData means false can only come from the negative
        // button's write.
        assertFalse(DataStoreUtils.getSyncData("animation_is_show", true))
        // The controller is taken through pause, stop and destroy so the recreated activity ends
        // with the test.
        screen.pause().stop().destroy()
    }

    @Test
    fun deleteTakesTheSelectedFrameAway() {
        val activity = openAnimationWithNewFrame()
        // The checked frame is the one openAnimationWithNewFrame added.
        val added = frames(activity).items.first { it.isCheck }
        activity.findViewById<View>(R.id.iv_delete).performClick()
        tapInDialog("OK")

        // Three items less the deleted frame leave one frame and the add slot.
        assertEquals(2, frames(activity).itemCount)
        // in compares by equality, so no item equal to the removed frame may remain.
        assertFalse(added in frames(activity).items)
    }

    @Test
    fun theDeleteDialogsListener_refreshesTheRowsFromAValidPosition() {
        // The cast gives access to animationAdapter and deletePosition.
        val activity = openAnimationWithNewFrame() as GraffitiAnimationActivity
        val starts = mutableListOf<Int>()
        // Both overloads are overridden, and neither calls the other, so each change notice is
        // recorded once whichever form the adapter sends.
        activity.animationAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { starts.add(positionStart) }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { starts.add(positionStart) }
        })
        // the new (second) frame is confirmed for deletion: the first becomes the checked one
        activity.deletePosition = 1
        // The listener is called as a dialog would call it, with no dialog and button 0, without
        // any dialog being shown.
        DeleteFrameDialogListener(activity).onClick(null, 0)
        idle()

        assertEquals(2, frames(activity).itemCount)
        assertTrue(frames(activity).items[0].isCheck)
        // Every recorded start must be 0 or more, and the recorded list is the failure message.
        assertTrue(starts.toString(), starts.isNotEmpty() && starts.all { it >= 0 })
    }

    @Test
    fun clearLeavesOneBlankFrame() {
        val activity = openAnimationWithNewFrame()
        activity.findViewById<View>(R.id.iv_clear).performClick()
        tapInDialog("OK")

        // Three items before, two after: one blank frame and the add slot.
        assertEquals(2, frames(activity).itemCount)
    }

    @Test
    fun undoTakesBackAPaintStep() {
        val activity = openAnimationWithNewFrame()
        // The index of the added frame, read before and after the undo.
        val added = frames(activity).items.indexOfFirst { it.isCheck }
        val editor = openFrameEditor(activity)
        paintGreenCell(editor.mViewBiding.pixelGraffitiView1)
        closeEditor(activity, editor)
        assertEquals(Color.GREEN, frames(activity).items[added].preview["5,3"])

        // tv_revoke asks for confirmation before undoing.
        activity.findViewById<View>(R.id.tv_revoke).performClick()
        tapInDialog(activity.getString(R.string.confirm))
        // After the undo the cell reads 0 in the saved frame's preview, so the green paint step
        // was taken back.
        assertEquals(0, frames(activity).items[added].preview["5,3"])
    }

    @Test
    fun aFrameAddedInTheEditorStaysInTheAnimation() {
        val activity = openAnimationWithNewFrame()
        val editor = openFrameEditor(activity)
        val strip = editor.mViewBiding.rvFrame
        strip.measure(0, 0)
        strip.layout(0, 0, 2000, 64)
        // The editor's own strip is laid out at 2000 x 64 so its holders exist; position 2 comes
        // after its two frames.
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        closeEditor(activity, editor)

        // two frames and the add slot become three and the slot
        assertEquals(4, frames(activity).itemCount)
    }

    @Test
    fun aReopenedWorksSticker_staysWhereItWasPlaced() {
        // a saved 16 x 16 work of one blank frame with a 2 x 2 red sticker at (5, 3), opened from the local works
        val gif = ByteArrayOutputStream()
        // A one-frame 2 x 2 red GIF, used as the sticker's picture.
        AnimatedGifEncoder().apply {
            start(gif)
            addFrame(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
            finish()
        }
        // The sticker sits at x 5, y 3 and is 2 x 2, covering cells 5 to 6 across and 3 to 4 down;
        // its picture is the GIF's Base64 under st1, the key tId names.
        val work = GraffitiTxtEntity(
            animation_datas = listOf(listOf(AnimationData())),
            col = 16, row = 16,
            text_datas = listOf(TextData()),
            animationImgs = listOf(AnimationImgs(x = 5, y = 3, h = 2, nH = 2, w = 2, nW = 2, tId = "st1", sIdx = 0, eIdx = 1)),
            images = hashMapOf("st1" to Base64Utils.encode(gif.toByteArray())),
        )
        val app = RuntimeEnvironment.getApplication()
        // The work is written as JSON to a file, and only that file's path goes into the intent.
        val txt = File(app.cacheDir, "sticker-work.txt").apply { writeText(JsonUtils.toJson(work)) }
        val screen = Class.forName("com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity")
        // The intent carries the JSON file's path and a GraffitiEntity whose txtPath is the same
        // file.
        val activity = openAnimation(
            Intent(app, screen).putExtra("graffitiTxtEntity", txt.path)
                .putExtra("oldGraffitiEntity", GraffitiEntity(name = "sticker work", txtPath = txt.path))
        )

        // The sticker preview fills in after the work has loaded, so it is polled; (5, 3) is the
        // sticker's top-left cell.
        assertTrue(waitFor { frames(activity).items.firstOrNull()?.stickersPreview?.get("5,3") == Color.RED })
        val sticker = frames(activity).items[0].stickersPreview
        // "6,4" is its bottom-right cell, and "0,0" lies outside it, so it reads 0.
        assertEquals(Color.RED, sticker["6,4"])
        assertEquals(0, sticker["0,0"])
    }
}

/** Lays the editor's canvas out at 10 px a cell and taps the cell at (5, 3) in green. */
internal fun paintGreenCell(canvas: PixelGraffitiView) {
    // The colour is set before the tap so the tapped cell takes green; at 10 px a cell, x 55 falls
    // in column 5 (50 to 59) and y 35 in row 3 (30 to 39).
    canvas.currentColor = Color.GREEN
    tapCanvas(canvas, 55f, 35f)
}
