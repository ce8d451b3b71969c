/*
 * Opens CarCircleUsersManageActivity with the manage, id and userType extras its callers use, with
 * user 2 signed in. In "add" mode with userType "addAdmin", the list offers c1's plain members.
 * The test checks a member, submits, and waits until that member's clubUser row reads userType
 * "2". The title of that mode is checked in English. In "remove" mode as creator, the test checks
 * that each member row's check, user layout and role button are on screen.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.english
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.stubs.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Choosing a new admin of a circle, as the creator's admin page (CarCircleAdminActivity's "add" entry) opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleUsersManageActivityTest {
    /**
     * User 2, whom these tests treat as c1's creator, is signed in and is never among the members
     * offered.
     */
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    @Test
    fun theMembersAreListedAndTheCheckedOneBecomesAdmin() {
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        // Selects add mode for club c1 with userType "addAdmin", the way the admin page opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleUsersManageActivity::class.java)
            .putExtra("manage", "add").putExtra("id", "c1").putExtra("userType", "addAdmin")
        val activity = Robolectric.buildActivity(CarCircleUsersManageActivity::class.java, intent).setup().get()
        val rv = activity.mViewBiding.recyclerView
        // Forces an exact 1080 by 1920 layout before each lookup, so position 0 has a bound
        // holder; the iv_check filter rejects any holder without that view.
        fun row() = rv.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.findViewById<View>(R.id.iv_check) != null }
        }
        assertTrue(waitFor { row() != null })
        // the screen asks for plain members (userType "user"): the creator (user 2) is not offered
        assertEquals("Demo", row()!!.findViewById<TextView>(R.id.tv_nick_name).text.toString())

        // The check comes before submit, so the request carries user 1 as the chosen member.
        row()!!.findViewById<View>(R.id.iv_check).performClick()
        activity.mViewBiding.btnSubmit.performClick()
        // single() also fails if user 1 has more than one row for c1; Store.text reads userType as
        // text for the comparison with "2".
        assertTrue(waitFor { Store.text(server.store.where("clubUser", "clubId" to "c1", "userId" to "1").single()["userType"]) == "2" })
    }

    @Test
    fun theAdminChoiceIsTitledByWhatItLists() {
        // Switches to English, so the title can be compared with a literal string.
        english()
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleUsersManageActivity::class.java)
            .putExtra("manage", "add").putExtra("id", "c1").putExtra("userType", "addAdmin")
        val activity = Robolectric.buildActivity(CarCircleUsersManageActivity::class.java, intent).setup().get()
        assertEquals("Choose members", activity.mViewBiding.titleText.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theMembersToRemoveAreListedWithTheirChecksUnderTheBar() {
        // User 1 with userType "2" and user 3 with userType "3" give the remove list two members,
        // shown as Demo and Third.
        for ((user, type) in listOf("1" to "2", "3" to "3")) server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to user, "userType" to type))
        server.store.insert("users", linkedMapOf("id" to "3", "username" to "third", "nickname" to "Third"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleUsersManageActivity::class.java)
            .putExtra("manage", "remove").putExtra("id", "c1").putExtra("userType", "creator")
        val activity = Robolectric.buildActivity(CarCircleUsersManageActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        // Finds a laid-out row by the nickname it shows, so row order does not matter; yields null
        // if no row shows that name.
        fun row(name: String) = (0 until b.recyclerView.childCount).map { b.recyclerView.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_nick_name)?.text?.toString() == name }
        assertOnScreen(activity) {
            listOf(
                b.iconBack, b.titleText, b.btnSubmit, b.etSearch, row("Demo")?.findViewById(R.id.iv_check), row("Demo")?.findViewById(R.id.layout_users),
                row("Demo")?.findViewById(R.id.btn_user_role), row("Third")?.findViewById(R.id.iv_check), row("Third")?.findViewById(R.id.layout_users)
            )
        }
    }
}
