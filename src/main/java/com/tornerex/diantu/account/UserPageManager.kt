/*
 * The IUserPageManager service: opens the user-centre screens (login, password recovery, score,
 * labels, profile completion, rank, task centre, account safety) and builds the sign-in dialog.
 * Screens are named by class so that this service does not tie the screens' modules together;
 * one that is not in the app cannot be opened. The verification and password-setting screens
 * and the task dialogs of the social app have no screen in this app.
 */
package com.tornerex.diantu.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.android.ddat.user.export.IUserPageManager
import com.didi.drouter.annotation.Service
import com.ixdarex.czh.common.ext.toast
import com.tornerex.common.R
import com.tornerex.library.utils.log.CLog

@Service(cache = 2, function = [IUserPageManager::class])
class UserPageManager : IUserPageManager {

    companion object {
        private const val TAG = "UserPageManager"
        /**
         * Screens are named only as strings and are resolved when an intent is started, so no
         * screen class is linked at compile time.
         */
        private const val LOGIN = "com.tornerex.diantu.ui.login.login.LoginActivity"
        private const val FIND_PASSWORD = "com.tornerex.diantu.ui.login.findpwd.FindPasswordActivity"
        private const val SCORE = "com.tornerex.diantu.ui.personal.score.ScoreActivity"
        private const val USER_RANK = "com.android.ddat.rank.SocialRankActivity"
        private const val CHOOSE_LABEL = "com.android.ddat.social.label.ChooseLabelActivity"
        private const val FILL_INFO = "com.android.ddat.social.fill.FillUserInfoActivity"
        private const val TASK_CENTER = "com.android.ddat.task.center.TaskCenterActivity"
        private const val ACCOUNT_SAFETY = "com.tornerex.diantu.ui.personal.safety.AccountSafetyActivity"
        private const val SIGN_IN_DIALOG = "com.android.ddat.login.sign.SignInDialogFragment"
    }

    /**
     * setClassName with a context targets that context's own package. A class missing from the app
     * makes startActivity throw ActivityNotFoundException.
     */
    private fun intentOf(context: Context, className: String): Intent =
        Intent().setClassName(context, className)

    /**
     * The "from" extra is added only when a source is given.
     */
    private fun loginIntent(context: Context, fromSource: String?): Intent =
        intentOf(context, LOGIN).apply { fromSource?.let { putExtra("from", it) } }

    private fun start(context: Context, intent: Intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Only an Activity can receive a result. Any other context starts the screen normally, and
     * requestCode is dropped.
     */
    private fun startForResult(context: Context, intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            start(context, intent)
        }
    }

    /**
     * Only writes a debug log; the caller gets no error and nothing is opened.
     */
    private fun unavailable(screen: String) {
        CLog.d(TAG, "$screen: no such screen in this app")
    }

    override fun startUserRankActivity(context: Context) {
        start(context, intentOf(context, USER_RANK))
    }

    /**
     * The same label screen serves editing and first-time setup; the FROM_SOURCE extra tells the
     * two flows apart.
     */
    override fun startEditUserLabelActivity(context: Context, userId: String) {
        start(
            context, intentOf(context, CHOOSE_LABEL)
                .putExtra("USER_ID", userId).putExtra("FROM_SOURCE", "FROM_SOURCE_EDIT")
        )
    }

    override fun startSetUserLabelActivity(context: Context, userId: String) {
        start(
            context, intentOf(context, CHOOSE_LABEL)
                .putExtra("USER_ID", userId).putExtra("FROM_SOURCE", "FROM_SOURCE_FILL_INFO")
        )
    }

    override fun startScoreActivityFroResult(context: Context, requestCode: Int) {
        startForResult(context, intentOf(context, SCORE), requestCode)
    }

    override fun startLoginActivity(context: Context, fromSource: String) {
        start(context, loginIntent(context, fromSource))
    }

    /** With showToast the user is first told to log in. */
    override fun startLoginActivity(context: Context, showToast: Boolean) {
        if (showToast) context.toast(context.getString(R.string.please_log_in_first))
        start(context, loginIntent(context, null))
    }

    override fun startLoginActivityWithClear(context: Context) {
        // NEW_TASK together with CLEAR_TASK discards the existing task, leaving login as its only
        // activity. Adding both flags directly lets any context start it.
        context.startActivity(
            loginIntent(context, null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun startLoginActivityWithClear(context: Context, fromSource: String) {
        context.startActivity(
            loginIntent(context, fromSource)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun startFillInfoActivity(
        context: Context,
        userId: String,
        avatarUrl: String,
        nickname: String,
        gender: String,
        birthday: String
    ) {
        start(
            context, intentOf(context, FILL_INFO)
                .putExtra("USER_ID", userId)
                .putExtra("USER_AVATAR", avatarUrl)
                .putExtra("USER_NICKNAME", nickname)
                .putExtra("USER_GENDER", gender)
                .putExtra("USER_BIRTHDAY", birthday)
        )
    }

    override fun startSocialPasswordSettingActivity(context: Context, type: Int, requestCode: Int) {
        unavailable("password setting")
    }

    override fun startTaskCenterActivity(context: Context, userId: String) {
        start(context, intentOf(context, TASK_CENTER))
    }

    override fun getSignInDialog(
        value: String,
        tips: String,
        dismissCallback: () -> Unit
    ): DialogFragment {
        // Reflection reads the named class's static Companion field, which is the Kotlin companion
        // object. It then calls getInstance(String, String, Function0) on it; the Kotlin lambda
        // passes as a Function0. A missing class or method throws to the caller.
        val companion = Class.forName(SIGN_IN_DIALOG).getField("Companion").get(null)
        return companion.javaClass
            .getMethod("getInstance", String::class.java, String::class.java, Function0::class.java)
            .invoke(companion, value, tips, dismissCallback) as DialogFragment
    }

    override fun getUserTaskCompleteDialog(
        title: String,
        score: String?,
        integral: String?
    ): DialogFragment {
        // Always throws, so callers in this app must not ask for this dialog.
        throw UnsupportedOperationException("no task-complete dialog in this app")
    }

    /**
     * Only builds the intent; the caller decides how to start it.
     */
    override fun getAccountSafetyActivityIntent(context: Context): Intent =
        intentOf(context, ACCOUNT_SAFETY)

    /**
     * Both sms-verify variants only log, so a caller waiting on requestCode gets no result.
     */
    override fun startPhoneSmsVerifyActivity(context: Context, requestCode: Int) {
        unavailable("sms verify")
    }

    override fun startPhoneSmsVerifyActivity(context: Context, wechatCode: String, requestCode: Int) {
        unavailable("sms verify")
    }

    override fun startVerifyActivity(context: Context, requestCode: Int) {
        unavailable("password verify")
    }

    override fun startFindPasswordActivity(context: Context) {
        start(context, intentOf(context, FIND_PASSWORD))
    }

    override fun startChangePhoneVerifyByPhoneActivity(context: Context, phone: String, requestCode: Int) {
        unavailable("change phone verify")
    }

    override fun startChooseVerifyWaysActivity(context: Context, type: Int, phone: String, requestCode: Int) {
        unavailable("choose verify ways")
    }

    override fun startVerifyByPhoneActivity(context: Context, phone: String, requestCode: Int) {
        unavailable("verify by phone")
    }

    /** The social app's upgrade dialog: none in this app. */
    override fun getUserTaskUpgradeDialog(taskUpgradeResponse: Any, dismissCallback: () -> Unit): DialogFragment? = null
}
