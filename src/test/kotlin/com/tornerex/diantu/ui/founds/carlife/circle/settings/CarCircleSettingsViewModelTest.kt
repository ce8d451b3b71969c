/*
 * Checks CarCircleSettingsViewModel and CarCircleSettingsActivity against the ServerRule server,
 * choosing the signed-in user for each test with useToken. User 2 acts as c1's creator and user 1
 * as a plain member. Avatar upload, dissolving and leaving run through view-model calls and are
 * judged by LiveData values and store rows. Two tests build the activity instead. One checks the
 * join-request count shown in row r; the other checks that every row scrolls on screen and that a
 * tap on a value reaches its row.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.useToken
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.tapTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** A circle's settings: its creator changes its avatar, or dissolves it; a member can't. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleSettingsViewModelTest {
    /**
     * No user is given to the rule, so each test picks one with useToken before it creates a view
     * model.
     */
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @Test
    fun theCreatorsNewAvatarIsUploadedAndShownOnReload() {
        useToken(server, "2")
        // The picture only has to exist with some bytes for the upload.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "crop.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vm = CarCircleSettingsViewModel()

        vm.clubImage("c1", picture)
        // An error also ends the wait, and the !! on the next line then fails at once.
        waitFor { vm.clubInfoResponse.value != null || vm.errorMessage.value != null }

        val icon = vm.clubInfoResponse.value!!.icon
        // The returned icon must be a URL under the server's filesUrl and must equal the value
        // stored on c1.
        assertTrue(icon.startsWith(server.filesUrl))
        assertEquals(icon, server.store.get("club", "c1")!!["icon"])
    }

    @Test
    fun onlyTheCreatorDissolvesTheCircle() {
        useToken(server, "1")
        val member = CarCircleSettingsViewModel()
        // The member tries first, so c1 is still in the store for the creator's attempt that
        // follows.
        member.removeClub(IdRequest("c1"))
        waitFor { member.errorMessage.value != null }
        // errorMessage carries the server's own refusal text.
        assertEquals("not allowed", member.errorMessage.value)
        assertNull(member.clubRemoveResult.value)

        useToken(server, "2")
        val creator = CarCircleSettingsViewModel()
        creator.removeClub(IdRequest("c1"))
        waitFor { creator.clubRemoveResult.value != null }
        // Dissolving must delete the club row and every clubUser row of c1, which the zero count
        // checks.
        assertNull(server.store.get("club", "c1"))
        assertEquals(0, server.store.count("clubUser", "clubId" to "c1"))
    }

    @Test
    fun aMemberLeavingWithTheLoadingShownLeavesTheCircleStanding() {
        useToken(server, "1")
        // Makes user 1 a member of c1, so there is a membership to leave.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        val vm = CarCircleSettingsViewModel()
        // Passing true shows the loading dialog, so the test can check that showDialog later
        // returns to false.
        vm.clubRemoveUser(true, IdRequest("c1"))

        // Requiring showDialog false as well makes sure the dialog has closed, not only that an
        // answer arrived.
        assertTrue(waitFor { (vm.clubRemoveUserResult.value != null || vm.errorMessage.value != null) && vm.showDialog.value == false })
        assertEquals("left the circle", vm.clubRemoveUserResult.value)
        assertEquals(0, server.store.count("clubUser", "clubId" to "c1", "userId" to "1"))
        // Leaving removes only the member's clubUser row; the club row must remain.
        assertNotNull(server.store.get("club", "c1"))
    }

    @Test
    fun dissolvingWhileOfflineTellsTheUserAndClosesTheLoading() {
        useToken(server, "2")
        val vm = CarCircleSettingsViewModel()
        // The server stops after the view model exists but before the request, so the dissolve
        // call itself fails.
        server.stop()
        vm.removeClub(IdRequest("c1"))

        // Both an error and a closed dialog are required, so a failure that leaves the dialog open
        // makes the wait run out.
        assertTrue(waitFor { vm.errorMessage.value != null && vm.showDialog.value == false })
        assertNull(vm.clubRemoveResult.value)
    }

    @Test
    fun aNewJoinRequestShowsItsDotInTheSettings() {
        useToken(server, "2")
        // One waiting request for c1 should appear as a count of 1 in the settings.
        server.store.insert("clubApply", linkedMapOf("clubId" to "c1", "userId" to "1", "status" to "wait", "title" to "Night Riders"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleSettingsActivity::class.java).putExtra("id", "c1")
        val settings = Robolectric.buildActivity(CarCircleSettingsActivity::class.java, intent).setup().get()
        // r's text must end with the count in parentheses, "(1)" for the single request.
        assertTrue(waitFor { settings.mViewBiding.r.text.endsWith("(1)") })
        assertEquals(View.VISIBLE, settings.mViewBiding.c.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun everySettingsRowIsOnScreenAsTheScreenScrolls() {
        useToken(server, "2")
        // Adds user 1 as a member of c1 before the screen loads.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleSettingsActivity::class.java).putExtra("id", "c1")
        val settings = Robolectric.buildActivity(CarCircleSettingsActivity::class.java, intent).setup().get()
        val b = settings.mViewBiding
        // The list covers every row the test expects to bring on screen, including the first two
        // children of f.
        assertOnScreen(settings) { listOf(b.e, b.b, b.d, b.f.getChildAt(0), b.f.getChildAt(1), b.g, b.h, b.i, b.j, b.k, b.m, b.n, b.o, b.q, b.r) }
        // a row's value lies under its row's tap: a tap on the name or the intro opens its editor
        for ((value, row) in listOf(b.l to b.m, b.p to b.q)) {
            // Scrolls the value into view first, so the tap target is found where the value is
            // visible.
            value.requestRectangleOnScreen(Rect(0, 0, value.width, value.height), true)
            // tapTarget must return that exact row instance, not the value view or any other.
            assertSame(row, tapTarget(value))
        }
    }
}
