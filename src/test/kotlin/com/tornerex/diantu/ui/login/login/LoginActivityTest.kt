/*
 * Drives the login, registration and password-recovery screens through their view bindings. Each
 * request is answered by the server ServerRule holds, and results are checked in that server's
 * store. Each next screen is built from the intent the previous screen's shadow recorded, so the
 * flow follows the app's own navigation. Answers arrive off the main thread, so every wait goes
 * through waitFor. The verification codes the server issued are read back from server.store.codes
 * to complete a flow.
 */
package com.tornerex.diantu.ui.login.login

import android.content.Intent
import android.os.Looper
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.ui.login.findpwd.FindPasswordActivity
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.register.RegisterActivity
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** The login screen as the home page opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginActivityTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    /**
     * An explicit intent, as a caller would send it, is used instead of the bare intent
     * Robolectric builds by default.
     */
    private fun openLogin(): LoginActivity =
        Robolectric.buildActivity(
            LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
        ).setup().get()

    @Test
    fun theAgreementLineReadsAsASentence() {
        assertEquals(
            "I have read and agree to the Privacy Policy and User Agreement",
            openLogin().mViewBiding.tvAgreement.text.toString()
        )
    }

    /**
     * Opens registration from [login] and registers "rider" by email, typed as [typed]: the code goes to
     * rider@example.com (the address without spaces) and the account is made.
     */
    private fun registerRider(login: LoginActivity, typed: String): RegisterActivity {
        // The register link must start RegisterActivity, and the recorded intent is then used to
        // build that screen.
        login.mViewBiding.tvRegister.performClick()
        val toRegister = shadowOf(login).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, toRegister.component!!.className)

        val register = Robolectric.buildActivity(RegisterActivity::class.java, toRegister).setup().get()
        val r = register.mViewBiding
        r.tvEmailRegister.performClick()
        r.etUserName.setText("rider")
        r.etPhoneOrEmail.setText(typed)
        // The code is requested before it is read, because the server only holds a code once this
        // request has landed.
        r.tvSendCode.performClick()
        // The code is keyed by the trimmed address. When typed has a trailing space, this wait
        // passes only if the space was dropped before sending.
        assertTrue(waitFor { server.store.codes["rider@example.com"] != null })
        r.etVerificationCode.setText(server.store.codes["rider@example.com"])
        r.etPassword.setText("secret88")
        r.etPasswordAgain.setText("secret88")
        // The agreement is ticked so the register click is not stopped by the agreement check.
        r.cbAgreement.isChecked = true
        r.cbRegister.performClick()
        // Returns once the account is stored, leaving the caller to check where the screen goes
        // next.
        assertTrue(waitFor { server.store.all("users").any { it["username"] == "rider" } })
        return register
    }

    @Test
    fun registersByEmailThenLogsIn() {
        val login = openLogin()
        val register = registerRider(login, "rider@example.com")
        // After registering, the register screen must start LoginActivity.
        assertTrue(waitFor {
            shadowOf(register).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name
        })

        // Logs in on the first login screen, which is still open, with the email and password just
        // registered.
        val b = login.mViewBiding
        b.etAccount.setText("rider@example.com")
        b.etPassword.setText("secret88")
        b.tvLogin.performClick()
        // Without the agreement ticked the tip shows and nothing is sent.
        assertEquals(View.VISIBLE, b.groupAgreementTip.visibility)
        b.cbAgreement.isChecked = true
        b.tvLogin.performClick()
        // A successful login finishes the screen. It also stores the new user's id under "user_id"
        // and starts HomePageActivity.
        assertTrue(waitFor { login.isFinishing })
        val id = server.store.all("users").first { it["username"] == "rider" }["id"].toString()
        assertEquals(id, DataStoreUtils.readStringData("user_id", ""))
        assertEquals(HomePageActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** A keyboard's space after the address: the code goes to the address, and the account gets it. */
    @Test
    fun anEmailWithATrailingSpaceRegistersTheAddress() {
        // With a trailing space typed, the stored email must still equal the trimmed address.
        registerRider(openLogin(), "rider@example.com ")
        assertEquals("rider@example.com", server.store.all("users").first { it["username"] == "rider" }["email"])
    }

    /** Chinese runs longest: a flat form put the agreement line and its tip below a 640 dp screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "zh-w360dp-h640dp-xxhdpi")
    fun registerWithoutTheTickShowsTheAgreementLineAndItsTip() {
        // The language is written before the screen is built so that the Chinese strings are
        // loaded.
        DataStoreUtils.putSyncData("Language", "zh")
        val login = openLogin()
        login.mViewBiding.tvRegister.performClick()
        val register = startActivity(shadowOf(login).nextStartedActivity) as RegisterActivity
        val r = register.mViewBiding
        r.tvEmailRegister.performClick()
        r.etUserName.setText("rider")
        r.etPhoneOrEmail.setText("rider@example.com")
        // A made-up code is enough here: no code was requested and the agreement is left unticked,
        // so the click is expected to stop at the agreement check.
        r.etVerificationCode.setText("123456")
        r.etPassword.setText("secret88")
        r.etPasswordAgain.setText("secret88")
        r.cbRegister.performClick()
        // The agreement line and its tip must both be reachable within the 640 dp screen set by
        // the qualifiers.
        assertOnScreen(register) { listOf(r.tvAgreement, r.tvAgreementTips) }
    }

    @Test
    fun aWrongPasswordKeepsTheScreenOpen() {
        // An unknown account is used: the screen must stay open, and "user_id" must keep its empty
        // default.
        val login = openLogin()
        val b = login.mViewBiding
        b.etAccount.setText("nobody")
        b.etPassword.setText("wrong1")
        b.cbAgreement.isChecked = true
        b.tvLogin.performClick()
        assertTrue(waitFor { login.mViewModel.errorMessage.value != null })
        assertTrue(!login.isFinishing)
        assertEquals("", DataStoreUtils.readStringData("user_id", ""))
    }

    @Test
    fun recoversThePasswordByTheEmailedCode() {
        val login = openLogin()
        login.mViewBiding.tvForgetPassword.performClick()
        val find = Robolectric.buildActivity(FindPasswordActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
        val b = find.mViewBiding
        if (find.registerType == "1") b.ivNumberClose.performClick()
        b.etTelephone.setText("demo@example.com")
        b.etTelephone.requestFocus()
        b.tvSendcode.performClick()
        // The send click first checks whether the address is registered, and the code is only
        // awaited after that answer has arrived.
        assertTrue(waitFor { find.mViewModel.phoneOrEmailIsBindTrue.value != null })
        // Advances the main looper by one second so that anything posted with a delay after the
        // check gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(waitFor { server.store.codes["demo@example.com"] != null })

        b.etCaptcha.setText(server.store.codes["demo@example.com"])
        b.etPassword.setText("newpass1")
        b.etPasswordAgain.setText("newpass1")
        b.tvResetPwd.performClick()
        // Success is read from the store: the demo account's password must now be the new one.
        assertTrue(waitFor { server.store.all("users").any { it["email"] == "demo@example.com" && it["password"] == "newpass1" } })
    }

    @Test
    fun aRegistrationCheckAnsweredAfterASecondStillSendsTheCode() {
        val login = openLogin()
        login.mViewBiding.tvForgetPassword.performClick()
        val find = Robolectric.buildActivity(FindPasswordActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
        val b = find.mViewBiding
        if (find.registerType == "1") b.ivNumberClose.performClick()
        b.etTelephone.setText("demo@example.com")
        b.etTelephone.requestFocus()
        // the server stand-in answers nothing while its store is held: the check takes over a second
        synchronized(server.store) {
            b.tvSendcode.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }

        // Passes only if the late answer to the check still led to the code being requested.
        assertTrue(waitFor { server.store.codes["demo@example.com"] != null })
    }
}
