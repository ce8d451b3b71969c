/*
 * Tests circle creation against the ServerRule server with tokenOf "1". create writes a three-byte
 * avatar file and calls addClub. It then polls until the view model holds either a success or an
 * error message, so each test reads a settled result. The server-side checks look at the club and
 * clubUser tables. The screen tests build CreateCarCircleActivity to check its layout and the
 * create button's clickable state and colour.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Creating a car circle: the avatar is uploaded, then the circle is added, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CreateCarCircleViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    private fun create(name: String): CreateCarCircleViewModel {
        // addClub is given the file's absolute path, so a real file must exist in the cache dir.
        val avatar = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vm = CreateCarCircleViewModel()
        vm.addClub(AddClubRequestBody(name, avatar.absolutePath, "Morning rides"))
        // waitFor's result is not checked here. The callers' assertions on the messages catch a
        // timeout.
        waitFor { vm.successMessage.value != null || vm.errorMessage.value != null }
        return vm
    }

    @Test
    fun theCircleIsAddedWithTheUploadedAvatarAndItsCreatorAsMember() {
        val vm = create("Dawn Club")

        assertEquals("success", vm.successMessage.value)
        val club = server.store.where("club", "clubName" to "Dawn Club").single()
        // The stored icon must be a URL under server.filesUrl, which shows the avatar was uploaded
        // before the club row was written.
        assertTrue(club["icon"].toString().startsWith(server.filesUrl))
        // The creator must be stored as a member of the new club with userType "1".
        assertEquals(1, server.store.count("clubUser", "clubId" to club["id"], "userId" to "1", "userType" to "1"))
    }

    @Test
    fun aRefusedCircleGivesTheServersMessageAndNoSuccess() {
        // Three existing circles for user 1 make the server refuse a fourth with its own message.
        repeat(3) { server.store.insert("club", linkedMapOf<String, Any?>("userId" to "1", "clubName" to "Mine $it")) }

        val vm = create("One Too Many")

        assertEquals("you can't create more circles", vm.errorMessage.value)
        assertNull(vm.successMessage.value)
        // A refusal must write no club row.
        assertEquals(0, server.store.count("club", "clubName" to "One Too Many"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theCreateScreensAvatarFieldsAndButtonAreOnScreen() {
        val activity = Robolectric.buildActivity(CreateCarCircleActivity::class.java).setup().get()
        val b = activity.mViewBiding
        assertOnScreen(activity) {
            listOf(b.ivBack, b.cvAvatar, b.ivAddAvatar, b.etName, b.etProfile, b.tvCreate)
        }
        assertEquals(activity.getString(R.string.c58circle_create), b.tvCreate.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun createTurnsTappableAndBlueOnceNameAvatarAndProfileAreGiven() {
        val activity = Robolectric.buildActivity(CreateCarCircleActivity::class.java).setup().get()
        val b = activity.mViewBiding
        b.etName.setText("Dawn Club")
        b.etProfile.setText("Morning rides")
        // With a name and a profile but no avatar, the button must stay untappable and gray.
        assertFalse(b.tvCreate.isClickable)
        assertEquals(activity.getColor(R.color.textLightGray), b.tvCreate.currentTextColor)

        b.cvAvatar.performClick()
        val picture = File(activity.cacheDir, "p.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Answers the picker that the avatar tap started, with RESULT_OK and the PNG's file Uri.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Polled, because handling the picked picture can finish after receiveResult returns.
        assertTrue(waitFor { b.tvCreate.isClickable })
        assertEquals(activity.getColor(R.color.blue), b.tvCreate.currentTextColor)
    }
}
