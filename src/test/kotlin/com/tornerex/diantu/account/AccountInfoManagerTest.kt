/*
 * Reads the login state from the IAccountInfoManager returned by c_2.d(...).z(), before and after
 * user_id and user_info are stored through DataStoreUtils, and then clears it. The same instance
 * reports the new state without being fetched again, so the manager has to read the stored values
 * on each query.
 */
package com.tornerex.diantu.account

import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login state the account service reports is the one stored at login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountInfoManagerTest {

    @Test
    fun storedUserIsTheLoggedInUser_andLogoutClearsIt() {
        val account = c_2.d(com.android.ddat.app.export.IAccountInfoManager::class.java).z()
        assertEquals(false, account.isLogin)

        com.tornerex.common.utils.DataStoreUtils.putSyncData("user_id", "u7")
        com.tornerex.common.utils.DataStoreUtils.putSyncData(
            "user_info", """{"id":"u7","nickname":"Ann","level":3}"""
        )
        // Storing these two keys is enough to count as logged in. No login call is made.
        assertTrue(account.isLogin)
        assertEquals("u7", account.loginUserId)
        assertEquals("Ann", account.userInfo!!.nickname)

        account.clearUserInfoWithoutLogoutIm()
        assertEquals(false, account.isLogin)
        // After clearing, the user id reads as an empty string rather than null.
        assertEquals("", account.loginUserId)
    }
}
