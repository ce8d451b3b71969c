/*
 * Declares the user-center entry points that other modules call without depending on the
 * implementation. Most methods start a screen from the given Context. Those that take a
 * requestCode let the caller match the result that comes back to it. The remaining methods build a
 * DialogFragment or an Intent and hand it back for the caller to show or launch. The interface
 * holds no state, and no method depends on another having run first. Because only the showToast
 * overload of startLoginActivity has a default, a call with just a context resolves to that
 * overload with showToast = true. In getUserTaskCompleteDialog, integral may be left out and then
 * is null.
 */
package com.android.ddat.user.export

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment

/**
 * 个人中心服务相关级接口
 */
interface IUserPageManager {

    /**
     * 跳转到积分排行
     * @param context Context
     */
    fun startUserRankActivity(context: Context)

    /**
     * 跳转到编辑标签界面
     * @param context Context
     * @param userId String
     */
    fun startEditUserLabelActivity(context: Context, userId: String)

    /**
     * 进入标签设置页面
     * @param context Context
     * @param userId String
     */
    fun startSetUserLabelActivity(context: Context, userId: String)

    /**
     * 跳转到积分界面
     * @param context Context
     * @param requestCode Int
     */
    fun startScoreActivityFroResult(context: Context, requestCode: Int)

    /**
     * 开启登录页
     * @param context Context
     * @param fromSource String
     */
    fun startLoginActivity(context: Context, fromSource: String)

    /**
     * 开启登录页
     * @param context Context
     * @param showToast Boolean
     */
    fun startLoginActivity(context: Context, showToast: Boolean = true)

    /**
     * 开启登录页 (清除栈)
     * @param context Context
     */
    fun startLoginActivityWithClear(context: Context)

    /**
     * 开启登录页 (清除栈)
     * @param context Context
     * @param fromSource String
     */
    fun startLoginActivityWithClear(context: Context, fromSource: String)

    /**
     * @description 信息补充页
     */
    fun startFillInfoActivity(
        context: Context,
        userId: String,
        avatarUrl: String,
        nickname: String,
        gender: String,
        birthday: String
    )

    /**
     * Neither type nor requestCode has a default, so every caller must supply both, and
     * requestCode must be one the caller can recognise when the result returns.
     */
    fun startSocialPasswordSettingActivity(context: Context, type: Int, requestCode: Int)

    /**
     * @description 任务中心
     */
    fun startTaskCenterActivity(context: Context, userId: String)

    /**
     * @description 获取签到弹窗
     * @param value String
     * @param tips String
     * @param dismissCallback 弹窗关闭回调
     */
    fun getSignInDialog(value: String, tips: String, dismissCallback: () -> Unit): DialogFragment

    /**
     * @description 完成任务弹窗
     * @param title String
     * @param score String
     * @param integral String
     */
    fun getUserTaskCompleteDialog(
        title: String,
        score: String?,
        integral: String? = null
    ): DialogFragment

    /**
     * @description 获取账户安全页的 Intent
     */
    fun getAccountSafetyActivityIntent(context: Context): Intent


    /**
     * @description 跳转到短信登录页
     */
    fun startPhoneSmsVerifyActivity(context: Context, requestCode: Int)

    /**
     * @description 跳转到微信注册绑定页
     */
    fun startPhoneSmsVerifyActivity(context: Context, wechatCode: String, requestCode: Int)

    /**
     * @description 跳转到密码登录页
     */
    fun startVerifyActivity(context: Context, requestCode: Int)

    /**
     * @description 跳转找回密码页
     */
    fun startFindPasswordActivity(context: Context)

    /**
     * @description 跳转短信验证页
     */
    fun startChangePhoneVerifyByPhoneActivity(
        context: Context,
        phone: String,
        requestCode: Int
    )

    /**
     * @description 跳转到选择验证介质页
     */
    fun startChooseVerifyWaysActivity(
        context: Context,
        type: Int,
        phone: String,
        requestCode: Int
    )

    /**
     * This takes the same phone and requestCode arguments as startChangePhoneVerifyByPhoneActivity
     * but is a separate entry point, so implementers must provide both.
     */
    fun startVerifyByPhoneActivity(context: Context, phone: String, requestCode: Int)

    /**
     * @description 任务升级弹窗
     */
    fun getUserTaskUpgradeDialog(taskUpgradeResponse: Any,dismissCallback: () -> Unit): DialogFragment?
}
