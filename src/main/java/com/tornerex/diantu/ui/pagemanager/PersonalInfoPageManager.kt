/*
 * Routes callers to the account, binding, balance, message and task screens, and builds the
 * intents for them; it is registered through DRouter as the IPersonalPageManager implementation.
 * Many start methods pass through startAfterCheckLogin, which asks IAccountInfoManager whether a
 * user is logged in and otherwise hands off to IUserInfoPageManager's login screen, so the target
 * opens only for a logged-in user. Where the app variant matters, isSocialApp reads IEnvConfig on
 * every call to choose between two activities. Every service is fetched through c_2 at the moment
 * of use, and the class holds no fields.
 */
package com.tornerex.diantu.ui.pagemanager

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.pagemanager.IBirthdayChooseListener
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.personal.account.AccountActivity
import com.tornerex.diantu.ui.personal.account.AiTuAccountActivity
import com.tornerex.diantu.ui.personal.account.BirthdayChooseDialogFragment
import com.tornerex.diantu.ui.personal.bind.BindEmailActivity
import com.tornerex.diantu.ui.personal.bind.BindPhoneActivity
import com.tornerex.diantu.ui.personal.changepwd.ChangePwdActivity
import com.tornerex.diantu.ui.personal.comment.CommentActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.personal.diamond.SocialDiamondListActivity
import com.tornerex.diantu.ui.personal.follow.FollowActivity
import com.tornerex.diantu.ui.personal.likes.LikesActivity
import com.tornerex.diantu.ui.personal.message.MessageActivity
import com.tornerex.diantu.ui.personal.message.MessageDetailActivity
import com.tornerex.diantu.ui.personal.safety.cancellation.AccountCancellationActivity
import com.tornerex.diantu.ui.personal.score.ScoreActivity
import com.tornerex.diantu.ui.personal.task.TaskCenterActivity
import com.tornerex.diantu.ui.personal.task.rules.ExpRulesActivity
import com.tornerex.diantu.ui.personal.wxbind.email.WxBindEmailActivity
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(function = [IPersonalPageManager::class])
class PersonalInfoPageManager : IPersonalPageManager {
    /**
     * This is read fresh on each call, so the choice follows whatever IEnvConfig reports at that
     * moment.
     */
    private fun isSocialApp(): Boolean {
        return (c_2.d(
            IEnvConfig::class.java
        ).z() as IEnvConfig).isSocial()
    }

    private fun startAccountActivityForAiTuApp(context: Context) {
        context.startActivity(Intent(context, AiTuAccountActivity::class.java))
    }

    private fun startAccountActivityForSocialApp(context: Context) {
        context.startActivity(Intent(context, AccountActivity::class.java))
    }

    /**
     * Runs action only when IAccountInfoManager reports a login. Otherwise it starts the login
     * screen and drops action, so the action is not replayed after the user logs in.
     */
    private fun startAfterCheckLogin(context: Context, action: () -> Unit) {
        if (!(c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).isLogin()) {
            (c_2.d(IUserInfoPageManager::class.java).z() as IUserInfoPageManager).startLoginActivity(context)
            return
        }
        action.invoke()
    }

    /**
     * Builds on the two-argument overload below and adds the address under the "email" key, so
     * both extras end up on the same BindEmailActivity intent.
     */
    override fun getBindEmailActivityIntent(context: Context, email: String, type: String): Intent {
        return getBindEmailActivityIntent(context, type).putExtra(
            "email",
            email
        )
    }

    /**
     * Uses the same layering as the email variant: the two-argument overload creates the
     * BindPhoneActivity intent, and this method adds the number under "phone".
     */
    override fun getBindPhoneActivityIntent(context: Context, phone: String, type: String): Intent {
        return getBindPhoneActivityIntent(context, type).putExtra(
            "phone",
            phone
        )
    }

    /**
     * The birthday may be null and is passed unchanged, together with listener, to
     * BirthdayChooseDialogFragment.getInstance. This method only builds the fragment and does not
     * show it.
     */
    override fun getBirthdayChooseDialogFragment(
        birthday: String?,
        listener: IBirthdayChooseListener
    ): DialogFragment {
        return BirthdayChooseDialogFragment.getInstance(birthday, listener)
    }

    override fun getChangePasswordActivityIntent(context: Context): Intent {
        return Intent(context, ChangePwdActivity::class.java)
    }

    override fun getBindPhoneActivityIntent(context: Context, type: String): Intent {
        return Intent(context, BindPhoneActivity::class.java).putExtra(
            "TODO",
            type
        )
    }

    override fun getBindEmailActivityIntent(context: Context, type: String): Intent {
        return Intent(context, BindEmailActivity::class.java).putExtra(
            "TODO",
            type
        )
    }

    override fun getWxBindEmailActivityIntent(context: Context, bindingPwd: String): Intent {
        return Intent(context, WxBindEmailActivity::class.java).putExtra(
            "bindingPwd",
            bindingPwd
        )
    }

    /**
     * Login is checked before the variant. A logged-out user reaches the login screen in either
     * app; after that, a social build opens AccountActivity and any other build opens
     * AiTuAccountActivity.
     */
    override fun startAccountActivity(context: Context) {
        startAfterCheckLogin(context) {
            if (isSocialApp()) startAccountActivityForSocialApp(context)
            else startAccountActivityForAiTuApp(context)
        }
    }

    override fun startAccountCancellationActivity(context: Context) {
        context.startActivity(Intent(context, AccountCancellationActivity::class.java))
    }

    /**
     * Shares MessageDetailActivity with startSystemMessageActivity. The two differ only in the
     * fixed title string and in classificationType, which is 1 here and 2 there.
     */
    override fun startAnnouncementActivity(context: Context, accountId: String) {
        context.startActivity(Intent(context, MessageDetailActivity::class.java)
            .putExtra("title", "官方消息")
            .putExtra("IM_ACCOUNT_ID", accountId)
            .putExtra("classificationType", 1))
    }

    /**
     * The IM_ACCOUNT_ID extra is added the same way to either target: SocialDiamondListActivity
     * for a social build, or ScoreActivity otherwise. Both open only after the login check.
     */
    override fun startBalanceActivity(context: Context, accountId: String) {
        startAfterCheckLogin(context) {
            val intent = if (isSocialApp()) {
                Intent(context, SocialDiamondListActivity::class.java)
            } else {
                Intent(context, ScoreActivity::class.java)
            }
            intent.putExtra("IM_ACCOUNT_ID", accountId)
            context.startActivity(intent)
        }
    }


    /**
     * fromSource and fromId may be null; putExtra stores them as null under FROM_SOURCE and
     * FROM_SOURCE_ID without any check. The detail screen belongs to the social build and is
     * named by class (as UserPageManager names its screens), since this app does not hold it.
     */
    override fun startBalanceDetailActivity(context: Context, id: String, fromSource: String?, fromId: String?) {
        context.startActivity(Intent().setClassName(context, "com.tornerex.diantu.ui.personal.score.DiamondScoreDetailActivity")
            .putExtra("score_detail_id", id)
            .putExtra("FROM_SOURCE", fromSource)
            .putExtra("FROM_SOURCE_ID", fromId))
    }

    override fun startCommentActivity(context: Context, accountId: String) {
        val intent = Intent(context, CommentActivity::class.java)
        intent.putExtra("IM_ACCOUNT_ID", accountId)
        context.startActivity(intent)
    }

    /**
     * Unlike the other account-id screens, accountId is nullable here and is put on the intent
     * even when it is null.
     */
    override fun startCustomServiceActivity(context: Context, accountId: String?) {
        val intent = Intent(context, CustomServiceActvity::class.java)
        intent.putExtra("IM_ACCOUNT_ID", accountId)
        context.startActivity(intent)
    }

    override fun startEditPersonalInfoActivity(context: Context) {
        startAfterCheckLogin(context) {
            context.startActivity(Intent(context, AccountActivity::class.java))
        }
    }

    override fun startLikeActivity(context: Context, accountId: String) {
        val intent = Intent(context, LikesActivity::class.java)
        intent.putExtra("IM_ACCOUNT_ID", accountId)
        context.startActivity(intent)
    }

    override fun startMessageActivity(context: Context) {
        startAfterCheckLogin(context) {
            context.startActivity(Intent(context, MessageActivity::class.java))
        }
    }

    /**
     * accountId may be null and is still stored under IM_ACCOUNT_ID once the login check passes.
     */
    override fun startMyFansActivity(context: Context, accountId: String?) {
        startAfterCheckLogin(context) {
            val intent = Intent(context, FollowActivity::class.java).putExtra("follow", "fans")
            intent.putExtra("IM_ACCOUNT_ID", accountId)
            context.startActivity(intent)
        }
    }

    override fun startMyFollowActivity(context: Context) {
        startAfterCheckLogin(context) {
            context.startActivity(Intent(context, FollowActivity::class.java))
        }
    }

    /**
     * No account id is added here. By contrast, startLikeActivity opens the same LikesActivity for
     * a given accountId and skips the login check.
     */
    override fun startMyLikesActivity(context: Context) {
        startAfterCheckLogin(context) {
            context.startActivity(Intent(context, LikesActivity::class.java))
        }
    }

    override fun startSystemMessageActivity(context: Context, accountId: String) {
        val intent = Intent(context, MessageDetailActivity::class.java)
        intent.putExtra("title", "系统消息")
        intent.putExtra("IM_ACCOUNT_ID", accountId)
        intent.putExtra("classificationType", 2)
        context.startActivity(intent)
    }

    override fun startTaskCenterActivity(context: Context) {
        startAfterCheckLogin(context) {
            context.startActivity(Intent(context, TaskCenterActivity::class.java))
        }
    }

    /**
     * Opens without a login check, like the other plain launches here: cancellation, comment,
     * custom service, rules and web.
     */
    override fun startTaskRulesActivity(context: Context) {
        context.startActivity(Intent(context, ExpRulesActivity::class.java))
    }

    /**
     * The url is passed unchanged under the "url" key to AdWebviewActivity.
     */
    override fun startWebActivity(context: Context, url: String) {
        context.startActivity(Intent(context, AdWebviewActivity::class.java).putExtra("url", url))
    }
}
