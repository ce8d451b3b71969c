/*
 * Runs sign-up and log-in through RegisterViewModel and LoginViewModel without any screen, against
 * the server ServerRule holds. The first test requests an email code, reads it from the server's
 * store, and shows that a wrong code is refused. It then registers with the right code, logs in,
 * and checks the saved token. The second test stops the server and runs IsRegisterLauncher in the
 * view model's scope to see how an unreachable check is reported.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.application.BaseApplication
import androidx.lifecycle.viewModelScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.login.login.LoginViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-up and log-in through the screens' view models, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RegisterViewModelTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @Test
    fun aCodeSentByEmailRegistersTheAccountThatThenLogsIn() {
        val register = RegisterViewModel()
        register.sendEmailMsg("rider@example.com")
        assertTrue(waitFor { register.successMessage.value == "发送成功" })
        // The code is taken from the server's store, not from any reply to the view model.
        val code = server.store.codes["rider@example.com"]!!

        // "000000" in the code position is expected to be wrong, so an error must come back before
        // the real registration.
        register.register(RegisterBody("000000", "secret88", "rider@example.com", "2", "secret88", "rider"))
        assertTrue(waitFor { register.errorMessage.value != null })
        register.register(RegisterBody(code, "secret88", "rider@example.com", "2", "secret88", "rider"))
        assertTrue(waitFor { register.successMessage.value == "registered" })

        val login = LoginViewModel()
        login.login("rider", "secret88")
        assertTrue(waitFor { login.userInfo.value != null })
        assertEquals("rider", login.userInfo.value!!.nickname)
        // A successful login must also leave a non-empty token in DataStoreUtils.
        assertTrue(DataStoreUtils.readStringData("token", "").isNotEmpty())
    }

    @Test
    fun anUnreachableRegistrationCheckIsToldAsAFailureAndItsDialogCloses() {
        // The server is stopped before the check, so the request cannot connect.
        server.stop()
        val register = RegisterViewModel()
        val dialog = mutableListOf<Boolean>()
        // Records every value showDialog emits; observeForever needs no lifecycle owner.
        register.showDialog.observeForever { dialog += it }
        register.viewModelScope.launch { IsRegisterLauncher(true, register, register, IsRegisterBody("rider")).run() }
        assertTrue(waitFor { register.isRegisterFalse.value != null })
        // The dialog must be shown once and then hidden, in that order, even though the request
        // failed.
        assertEquals(listOf(true, false), dialog)
    }
}
