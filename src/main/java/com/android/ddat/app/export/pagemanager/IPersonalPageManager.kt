/*
 * Opens the personal screens for other modules through the service registry. The get...Intent
 * methods return an Intent that the caller launches itself, for example to get a result. The
 * start... methods open the screen directly.
 */
package com.android.ddat.app.export.pagemanager

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment

/**
 * The personal screens (account, binding, balance, comments, likes, fans, follows, messages,
 * tasks, customer service, web pages), looked up through the service registry; implemented by
 * com.tornerex.diantu.ui.pagemanager.PersonalInfoPageManager.
 */
interface IPersonalPageManager {
    /**
     * This overload also passes the address that is currently bound. The overload with only
     * groupName leaves it out.
     */
    fun getBindEmailActivityIntent(context: Context, email: String, groupName: String): Intent

    fun getBindPhoneActivityIntent(context: Context, phone: String, groupName: String): Intent

    /**
     * The birthday may be null. The pick is reported through the listener.
     */
    fun getBirthdayChooseDialogFragment(birthday: String?, listener: IBirthdayChooseListener): DialogFragment

    fun getChangePasswordActivityIntent(context: Context): Intent

    fun getBindPhoneActivityIntent(context: Context, groupName: String): Intent

    fun getBindEmailActivityIntent(context: Context, groupName: String): Intent

    fun getWxBindEmailActivityIntent(context: Context, bindingPwd: String): Intent

    fun startAccountActivity(context: Context)

    fun startAccountCancellationActivity(context: Context)

    fun startAnnouncementActivity(context: Context, accountId: String)

    fun startBalanceActivity(context: Context, accountId: String)

    fun startBalanceDetailActivity(context: Context, id: String, fromSource: String?, fromId: String?)

    fun startCommentActivity(context: Context, accountId: String)

    /**
     * A null accountId is the default, so callers may omit it.
     */
    fun startCustomServiceActivity(context: Context, accountId: String? = null)

    fun startEditPersonalInfoActivity(context: Context)

    fun startLikeActivity(context: Context, accountId: String)

    fun startMessageActivity(context: Context)

    /**
     * A null accountId is the default, so callers may omit it.
     */
    fun startMyFansActivity(context: Context, accountId: String? = null)

    fun startMyFollowActivity(context: Context)

    fun startMyLikesActivity(context: Context)

    fun startSystemMessageActivity(context: Context, accountId: String)

    fun startTaskCenterActivity(context: Context)

    fun startTaskRulesActivity(context: Context)

    fun startWebActivity(context: Context, url: String)
}
