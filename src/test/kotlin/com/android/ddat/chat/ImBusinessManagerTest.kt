/*
 * Exercises the chat friend actions against a local server: add, agree and delete succeed for the
 * right users, while refused or bodiless replies come back as failed results with their code and
 * message. Each test signs in user "1" first and switches user by signing in again, and one server
 * serves the whole class.
 */
package com.android.ddat.chat

import com.android.ddat.chat.export.IImBusinessManager
import com.bumptech.glide.c_2
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.startServer
import com.tornerex.diantu.testsupport.stopServer
import com.tornerex.diantu.testsupport.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat friend actions as the profile page finds them: the service registry's IImBusinessManager. */
@RunWith(RobolectricTestRunner::class)
class ImBusinessManagerTest {
    @Before
    fun signInFirstUser() = signIn(server, "1")

    /**
     * The cast throws if the lookup yields null, so a missing implementation fails here rather
     * than at the call.
     */
    private fun manager() = c_2.d(IImBusinessManager::class.java).z() as IImBusinessManager

    @Test
    fun friendRequestAgreedThenDeleted() = runBlocking {
        val added = manager().addFriend("2", "im2", "hello")!!
        assertTrue(added.isSuccess())
        assertEquals(listOf("2", "add", "im2"), listOf(added.userId, added.type, added.imAccountId))

        signIn(server, "2")
        assertTrue(manager().agreeVerifyAddFriend("1", "im1")!!.isSuccess())
        assertTrue(manager().deleteFriend("1", "im1")!!.isSuccess())
    }

    @Test
    fun refusedReplyBecomesAFailedCallbackWithTheServerMessage() = runBlocking {
        // User "1" is not a friend of "2" here: the other test ends by deleting the friendship, so
        // the order the tests run in does not matter.
        val gone = manager().deleteFriend("2", "im2")!!
        assertFalse(gone.success)
        assertEquals(500, gone.code)
        assertEquals("not friends", gone.errorMessage)
        assertFalse(gone.isSuccess())
    }

    @Test
    fun replyWithoutBodyBecomesCodeZero() = runBlocking {
        DataStoreUtils.putSyncData("token", "")
        val denied = manager().addFriend("2", "im2", "hello")!!
        assertEquals(0, denied.code)
        assertNull(denied.errorMessage)
        assertFalse(denied.isSuccess())
    }

    // One server for the class: the registry keeps one ImBusinessManager, whose repository keeps its base URL.
    companion object {
        private val server by lazy { startServer() }

        @JvmStatic
        @AfterClass
        fun stop() = stopServer(server)
    }
}
