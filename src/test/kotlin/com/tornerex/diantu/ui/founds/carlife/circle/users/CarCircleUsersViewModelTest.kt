/*
 * Tests the two loads of CarCircleUsersViewModel, c1's creator and a page of its members with
 * their total, and then CarCircleUsersActivity opened as the creator. The view-model test depends
 * on the store's existing data: c1's creator is Pixel Fan and is its only member. The screen test
 * inserts two more memberships and checks that the listed controls are on screen. It then clicks d
 * and checks that e, n and k are on screen as well.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A circle's members: its creator, then the page of members with their count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleUsersViewModelTest {
    /**
     * User 1 is the viewer in both tests.
     */
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun theCreatorAndTheMemberPageLoad() {
        val vm = CarCircleUsersViewModel()
        vm.clubCreateUser(IdRequest("c1"))
        // An error also ends the wait, and the !! below then fails at once.
        waitFor { vm.clubCreateUser.value != null || vm.errorMessage.value != null }
        assertEquals("Pixel Fan", vm.clubCreateUser.value!!.nickname)

        vm.clubPageUser(IdPaggingRequestBody("c1", 1, 1, 20))
        waitFor { vm.clubUserList.value != null }
        // Only the creator is listed and the total is 1, so c1 starts with no other members.
        assertEquals(listOf("Pixel Fan"), vm.clubUserList.value!!.map { it.nickname })
        assertEquals(1, vm.clubUserTotal.value)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theMembersScreenShowsItsListsAndItsManagePanelOverThem() {
        // Users 1 and 3 join c1 with different userType values, which gives the screen rows under
        // f and g.
        for ((user, type) in listOf("1" to "2", "3" to "3")) server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to user, "userType" to type))
        server.store.insert("users", linkedMapOf("id" to "3", "username" to "third", "nickname" to "Third"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleUsersActivity::class.java).putExtra("id", "c1").putExtra("userType", "creator")
        val activity = Robolectric.buildActivity(CarCircleUsersActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        // Returns the first users_follow view that is shown in the list, or null if no row shows
        // one.
        fun follow(list: androidx.recyclerview.widget.RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.users_follow) }.firstOrNull { it?.isShown == true }
        assertOnScreen(activity) {
            listOf(
                b.c, b.b, b.l, b.d, b.i, b.f.getChildAt(0)?.findViewById(R.id.users_btn_unfollow), follow(b.f),
                b.j, b.g.getChildAt(0)?.findViewById(R.id.users_btn_unfollow), follow(b.g)
            )
        }
        // After the click on d, the views e, n and k must also be on screen.
        b.d.performClick()
        assertOnScreen(activity) { listOf(b.e, b.n, b.k) }
    }
}
