/*
 * Forwards login, password recovery and score requests to the IUserPageManager obtained through
 * c_2, and is registered through DRouter as the IUserInfoPageManager implementation. Each method
 * adds at most a fixed argument and keeps no state.
 */
package com.tornerex.diantu.ui.pagemanager

import android.content.Context
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(function = [IUserInfoPageManager::class])
class UserInfoPageManager : IUserInfoPageManager {
    /**
     * Gates action on the login state reported by IAccountInfoManager. When no user is logged in,
     * it falls back to the one-argument startLoginActivity, the same variant that
     * PersonalInfoPageManager calls.
     */
    private fun startAfterCheckLogin(context: Context, action: () -> Unit) {
        if (!(c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).isLogin()) {
            startLoginActivity(context)
            return
        }
        action.invoke()
    }

    override fun startFindPasswordActivity(context: Context) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startFindPasswordActivity(context)
    }

    override fun startLoginActivity(context: Context, fromSource: String) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startLoginActivity(context, fromSource)
    }

    override fun startLoginActivity(context: Context, showToast: Boolean) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startLoginActivity(context, showToast)
    }

    /**
     * Behaves like startLoginActivity(context, fromSource) with the fixed source
     * "FROM_SOURCE_NEED_BACK".
     */
    override fun startLoginActivityAndBack(context: Context) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startLoginActivity(context, "FROM_SOURCE_NEED_BACK")
    }

    /**
     * Both WithClear overloads forward to the matching IUserPageManager method, one without
     * fromSource and one with it.
     */
    override fun startLoginActivityWithClear(context: Context) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startLoginActivityWithClear(context)
    }

    override fun startLoginActivityWithClear(context: Context, fromSource: String) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startLoginActivityWithClear(context, fromSource)
    }

    /**
     * The requestCode is forwarded unchanged to the IUserPageManager method of the same name.
     */
    override fun startScoreActivityFroResult(context: Context, requestCode: Int) {
        (c_2.d(IUserPageManager::class.java).z() as IUserPageManager).startScoreActivityFroResult(context, requestCode)
    }
}
