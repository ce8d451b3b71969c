package com.android.ddat.app.export.pagemanager

import android.content.Context

/**
 * Login, password recovery and points screens, looked up through the service registry;
 * implemented by com.tornerex.diantu.ui.pagemanager.UserInfoPageManager.
 */
interface IUserInfoPageManager {
    fun startFindPasswordActivity(context: Context)

    fun startLoginActivity(context: Context, fromSource: String)

    fun startLoginActivity(context: Context, showToast: Boolean = true)

    fun startLoginActivityAndBack(context: Context)

    fun startLoginActivityWithClear(context: Context)

    fun startLoginActivityWithClear(context: Context, fromSource: String)

    fun startScoreActivityFroResult(context: Context, requestCode: Int)
}
