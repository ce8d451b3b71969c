/*
 * Feeds BaseViewModel's response helpers canned BaseResponse replies, each wrapped in a successful
 * retrofit Response, with the payload encrypted by AesEncode. WorkViewModel stores whatever its
 * success or error callback receives. The tests poll with waitFor until a field is set, because
 * the helpers deliver their results asynchronously. A last test checks that startLogin starts the
 * login activity.
 */
package com.tornerex.common.base.viewmodel

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * Every property has a default, so Gson can construct a Work even when a key is missing. A reply
 * without likes reads back as 0.
 */
data class Work(val id: String = "", val likes: Int = 0)

class WorkViewModel : BaseViewModel() {
    /**
     * Each field stays null until its callback runs, and waitFor polls for exactly that change.
     */
    var work: Work? = null
    var works: List<Work>? = null
    var text: String? = null
    var failure: String? = null

    /**
     * The block returns the reply at once, so no network is involved. success receives the payload
     * decrypted and parsed as Work, and error receives the reply's message.
     */
    fun load(reply: BaseResponse) = launchWithComposeWithBaseResponse<Work>(
        block = { Response.success(reply) },
        success = { work = it },
        error = { failure = it },
        isShowDialog = false
    )

    fun loadText(reply: BaseResponse) = launchWithComposeWithBaseResponse<String>(
        block = { Response.success(reply) }, success = { text = it }, error = { failure = it }, isShowDialog = false
    )

    /**
     * The list helper takes its dialog flag positionally and true is passed here. The test still
     * expects showDialog to be false once the list has arrived, so the dialog must be turned off
     * again when the call ends.
     */
    fun loadList(reply: BaseResponse) =
        launchWithComposeWithBaseResponseList<Work>(true, { Response.success(reply) }) { works = it }
}

/** Replies carry their payload AES-encrypted in result; the view model hands it over decrypted and typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseViewModelTest {

    @Test
    fun successfulReplyIsDecryptedIntoTheType() {
        val vm = WorkViewModel()
        vm.load(BaseResponse(success = true, result = AesEncode.encrypt("""{"id":"w1","likes":3}""")))
        // Without this wait, the assertion could run before the asynchronous success callback sets
        // work.
        waitFor { vm.work != null }
        assertEquals(Work("w1", 3), vm.work)

        vm.loadList(BaseResponse(success = true, result = AesEncode.encrypt("""[{"id":"a"},{"id":"b","likes":1}]""")))
        waitFor { vm.works != null }
        // The first element has no likes key, so it keeps the default 0.
        assertEquals(listOf(Work("a", 0), Work("b", 1)), vm.works)
        assertFalse(vm.showDialog.value!!)

        // An object read as String comes as its JSON text, for the caller to read itself.
        vm.loadText(BaseResponse(success = true, result = AesEncode.encrypt("""{"version":"2"}""")))
        waitFor { vm.text != null }
        // The text is compared exactly, so whatever produces it must keep the input's key order
        // and spacing.
        assertEquals("""{"version":"2"}""", vm.text)
    }

    @Test
    fun failedReplyGoesToErrorWithItsMessage() {
        val vm = WorkViewModel()
        vm.load(BaseResponse(success = false, message = "no such work"))
        waitFor { vm.failure != null }
        assertEquals("no such work", vm.failure)
        // On a failed reply success is never called, so work stays null.
        assertEquals(null, vm.work)
    }

    @Test
    fun startLoginOpensTheLoginScreen() {
        // startLogin is called on a bare view model with no activity, so the intent is read from
        // the application's shadow.
        WorkViewModel().startLogin()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals(
            "com.tornerex.diantu.ui.login.login.LoginActivity",
            shadowOf(app).nextStartedActivity.component!!.className
        )
    }
}
