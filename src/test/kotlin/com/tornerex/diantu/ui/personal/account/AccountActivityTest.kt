/*
 * Signed in as user "1", edits the profile through AccountActivity and NicknameActivity and checks
 * each change in the server's users table. The profile passes the current nickname to
 * NicknameActivity in the "value" extra, and that screen answers with RESULT_OK. The sex chooser
 * is an overlay on the profile screen, and the avatar comes back as an activity result holding a
 * content URI. Saves complete asynchronously, so each check polls the store with waitFor.
 */
package com.tornerex.diantu.ui.personal.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun editTheNicknameFromTheProfile() {
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The profile loads from the server, where user 1's nickname is "Demo".
        assertTrue(waitFor { account.mViewBiding.tvNickname.text.toString() == "Demo" })

        account.mViewBiding.tvNickname.performClick()
        val open = shadowOf(account).nextStartedActivity
        assertEquals(NicknameActivity::class.java.name, open.component!!.className)
        assertEquals("Demo", open.getStringExtra("value"))

        // Built from the very intent the profile started, so the screen carries the current
        // nickname.
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java, open).setup().get()
        nickname.mViewBiding.etNickname.setText("Pixel Pilot")
        nickname.mViewBiding.tvSave.performClick()
        assertTrue(waitFor { nickname.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).resultCode)
        assertEquals("profile updated", ShadowToast.getTextOfLatestToast())
        // The store holds the new nickname, so the save reached the server.
        assertEquals("Pixel Pilot", server.store.get("users", "1")!!["nickname"])
    }

    @Test
    fun sexChooserShowsAndSavesTheChoice() {
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.mViewBiding.tvSex.performClick()
        assertEquals(View.VISIBLE, account.mViewBiding.llSexOverlay.visibility)

        account.mViewBiding.tvSexFemale.performClick()
        assertEquals(View.GONE, account.mViewBiding.llSexOverlay.visibility)
        // Female is stored as sex 2. toString lets the check pass whether the store keeps it as a
        // number or as text.
        assertTrue(waitFor { server.store.get("users", "1")!!["sex"].toString() == "2" })
    }

    @Test
    fun emptyNicknameIsNotSent() {
        // Started with an empty current nickname, and nothing is typed before saving.
        val intent = Intent().putExtra("value", "")
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java, intent).setup().get()
        nickname.mViewBiding.tvSave.performClick()
        // The predicate never holds, so this simply waits 800 ms to give any save time to land.
        waitFor(800) { false }
        assertEquals("Demo", server.store.get("users", "1")!!["nickname"])
    }

    @Test
    fun aPickedAvatarIsStoredByItsAddress() {
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.mViewBiding.ivAvatar.performClick()
        // The picker is started for a result, and the recorded request supplies the intent the
        // reply must match.
        val pick = shadowOf(account).nextStartedActivityForResult
        val uri = Uri.parse("content://picked/avatar.jpg")
        // Three bytes are registered for the URI so the screen can read the picked file.
        shadowOf(account.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The avatar field must now hold a URL in the server's file area, so the picked bytes were
        // uploaded first.
        assertTrue(waitFor { server.store.get("users", "1")!!["avatar"].toString().startsWith(server.filesUrl) })
    }
}
