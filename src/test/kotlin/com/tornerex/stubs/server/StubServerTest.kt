package com.tornerex.stubs.server

import com.google.gson.Gson
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.tornerex.diantu.data.bean.response.DynamicPaggingResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.LoginResponse
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailRepository
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicRepository
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupRepository
import com.tornerex.diantu.ui.login.login.LoginRepository
import com.tornerex.diantu.ui.login.register.RegisterRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The app's repositories against the server stand-in, reached through diantu.baseUrl as the app reaches its server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StubServerTest {
    @get:Rule val stand = ServerRule()
    /**
     * A getter, so it always reads the rule's current server.
     */
    private val server get() = stand.server

    /**
     * The failure message of the success check is the server's own message. Only the decrypted
     * result is parsed into the given type.
     */
    private fun <T> payload(response: Response<BaseResponse>, type: Class<T>): T {
        val body = response.body()!!
        assertTrue(body.message, body.success)
        return Gson().fromJson(AesEncode.desEncrypt(body.result), type)
    }

    /** Registers by phone with the code the server issued, logs in and keeps the token as the app does. */
    private fun signUpAndLogIn(name: String, phone: String, password: String): String = runBlocking {
        val register = RegisterRepository()
        assertTrue(register.sendSMS(phone).body()!!.success)
        val code = server.store.codes.getValue(phone)
        // The password is passed twice, as RegisterBody's second and fifth arguments.
        assertTrue(register.register(RegisterBody(code, password, phone, "1", password, name)).body()!!.success)
        val token = payload(LoginRepository().login(name, password), LoginResponse::class.java).token
        // Saved under "token", so the repository calls that follow run as this user.
        DataStoreUtils.saveSyncStringData("token", token)
        token
    }

    @Test
    fun registerThenLogIn() {
        val token = signUpAndLogIn("alice", "15500000001", "secret1")
        assertEquals("alice", server.store.userFor(token)!!["username"])
    }

    @Test
    fun postThenList() {
        signUpAndLogIn("bob", "15500000002", "secret2")
        runBlocking {
            assertTrue(ReleaseDynamicRepository().addDynamic(AddDynamicRequestBody(content = "first light", topic = "LED", isEveryoneSee = 1)).body()!!.success)
            val page = payload(CarLifeGroupRepository().dynamicPage(PaggingDynamicRequestBody(pageNum = 1, pageSize = 10, topic = "LED")), DynamicPaggingResponse::class.java)
            // Found by content, because the page can hold records other than this one.
            val mine = page.records.first { it.content == "first light" }
            assertEquals("bob", mine.nickname)
            assertEquals("LED", mine.topicList.single().topicName)
        }
    }

    @Test
    fun likeThenCount() {
        signUpAndLogIn("carol", "15500000003", "secret3")
        runBlocking {
            val before = payload(DynamicDetailRepository().dynamicDetail(IdRequest("d1")), DynamicResponse::class.java)
            assertTrue(CarLifeGroupRepository().dynamicGiveLike(DynamicGiveLikeRequestBody("1", "d1", "1")).body()!!.success)
            val after = payload(DynamicDetailRepository().dynamicDetail(IdRequest("d1")), DynamicResponse::class.java)
            // One like raises the count by exactly one and marks d1 as liked by this user.
            assertEquals(before.likeNum + 1, after.likeNum)
            assertEquals(1, after.isGiveLike)
            // taking the like back counts it off again
            CarLifeGroupRepository().dynamicGiveLike(DynamicGiveLikeRequestBody("2", "d1", "1"))
            // After the like is taken back, the count returns to the value before the like.
            assertEquals(before.likeNum, payload(DynamicDetailRepository().dynamicDetail(IdRequest("d1")), DynamicResponse::class.java).likeNum)
        }
    }

    @Test
    fun aWrongPasswordIsRefusedAndAnExpiredTokenGets401() {
        val token = signUpAndLogIn("dave", "15500000004", "secret4")
        runBlocking {
            // The body is read directly, since a refused login has no result to decrypt.
            val wrong = LoginRepository().login("dave", "not-it").body()!!
            assertFalse(wrong.success)
            assertEquals("wrong username or password", wrong.message)

            // Expiring the token in the store makes the next call fail; the 401 comes back as the
            // HTTP status from Response.code(), not from the body.
            server.store.expire(token)
            val post = ReleaseDynamicRepository().addDynamic(AddDynamicRequestBody(content = "too late"))
            assertEquals(401, post.code())
        }
    }
}
