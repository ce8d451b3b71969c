/*
 * Once a user is logged in, two independent requests run on the main thread: one fetches a sign-in
 * reward and one checks for a level-up. Each successful result is decrypted, parsed and queued in
 * loopTaskQueue as a SplashTask. loopQueue shows at most one dialog at a time. mIsShowing is set
 * just before a dialog is shown and cleared in its dismiss callback, which then calls loopQueue
 * again for the next task. The two requests can finish in either order, so the dialogs appear in
 * the order their responses arrive.
 */
package com.tornerex.diantu.splash

import androidx.fragment.app.FragmentActivity
import com.android.ddat.api.UserRepository
import com.android.ddat.api.request.PurviewRequest
import com.android.ddat.api.response.TaskUpgradeResponse
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.splash.ISplashDialogManager
import com.android.ddat.toastexport.IToast
import com.android.ddat.user.export.IUserPageManager
import com.tornerex.common.DTActivityManager
import com.tornerex.common.base.http.streamToString
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import com.tornerex.diantu.splash.entity.SignInResponse
import com.tornerex.diantu.ui.personal.me.MeRepository
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service
import locator.ImplementationLocator
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Service(cache = 2, function = [ISplashDialogManager::class])
class SplashDialogManager : ISplashDialogManager {
    private val mRepository by lazy { MeRepository() }
    private val userRepo by lazy { UserRepository() }
    /**
     * Holds pending dialogs in arrival order. It is only touched from coroutines on
     * Dispatchers.Main, so adds and removals never interleave.
     */
    private val loopTaskQueue = mutableListOf<SplashTask>()
    /**
     * True while a dialog from this manager is on screen, which stops loopQueue from starting a
     * second one.
     */
    private val mIsShowing = AtomicBoolean(false)

    override fun start() {
        val userId = c_2.d(IAccountInfoManager::class.java).locate().loginUserId
        // With no logged-in user, nothing is requested and no dialog appears.
        if (userId.isEmpty()) {
            return
        }
        signIn(userId)
        levelUp(userId)
    }

    /**
     * Returns null when the top activity is missing or is not a FragmentActivity, because the
     * dialogs need its supportFragmentManager.
     */
    private fun getCurrentActivity(): FragmentActivity? {
        val activity = DTActivityManager.getInstance().currentActivity
        return if (activity is FragmentActivity) {
            activity
        } else {
            null
        }
    }

    private fun signIn(userId: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val map = mRepository.signIn(UserIdRequestBody(userId)).run {
                // A successful HTTP reply still yields null unless its body is present and its
                // success flag is set. The result field is decrypted before JSON parsing.
                if (isSuccessful) {
                    body()?.run {
                        if (success) JsonUtils.fromJsonT(AesEncode.desEncrypt(result), SignInResponse::class.java) else null
                    }
                } else {
                    // A 401 is detected from the status code or, failing that, from error body
                    // text containing "401". Either way a login toast is shown and no task is
                    // queued.
                    if (code() == 401) {
                        ImplementationLocator(IToast::class.java).locate().showToast("请先登录")
                    } else errorBody()?.streamToString()?.let {
                        if (it.contains("401")) {
                            ImplementationLocator(IToast::class.java).locate().showToast("请先登录")
                        }
                    }
                    null
                }
            }
            if (map != null) {
                loopTaskQueue.add(SplashTask("signIn", map))
            }
            // Called even when nothing was queued, so a task left by the other request can still
            // be shown.
            loopQueue()
        }
    }

    private fun levelUp(userId: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val taskUpgradeResponse = userRepo.queryPurview(PurviewRequest.readPurview()).run {
                if (isSuccessful) {
                    val response = body()
                    if (response == null) {
                        null
                    } else if (response.success) {
                        JsonUtils.fromJsonT(AesEncode.desEncrypt(response.result), TaskUpgradeResponse::class.java)
                    } else {
                        // Unlike signIn, a body whose success flag is false has its message shown
                        // as a toast.
                        ImplementationLocator(IToast::class.java).locate().showToast(response.message)
                        null
                    }
                } else {
                    if (code() == 401) {
                        ImplementationLocator(IToast::class.java).locate().showToast("请先登录")
                    } else errorBody()?.streamToString()?.let {
                        if (it.contains("401")) {
                            ImplementationLocator(IToast::class.java).locate().showToast("请先登录")
                        }
                    }
                    null
                }
            }
            // A response without a level is dropped, so no level-up dialog appears for it.
            if (taskUpgradeResponse?.level != null) {
                loopTaskQueue.add(SplashTask("levelUp", taskUpgradeResponse))
            }
            loopQueue()
        }
    }

    private fun loopQueue() {
        if (mIsShowing.get()) {
            CLog.d(TAG, "loopQueue: 正在展示中")
            return
        }
        // The task is removed before its dialog is attempted, so a task whose dialog cannot be
        // shown is not retried.
        val task = loopTaskQueue.removeFirstOrNull() ?: return
        when (task.property) {
            "signIn" -> {
                val signInResponse = task.data as? SignInResponse
                // Missing fields fall back to "0" for the score and empty tips, so the dialog
                // still shows.
                val score = signInResponse?.score?.toString() ?: "0"
                val tips = signInResponse?.task ?: ""
                showSignInDialog(score, tips)
            }

            "levelUp" -> {
                // The cast holds because levelUp only queues a TaskUpgradeResponse under this key.
                showLevelUpDialog(task.data as TaskUpgradeResponse)
            }
        }
    }

    private fun showLevelUpDialog(taskUpgradeResponse: TaskUpgradeResponse) {
        // The dismiss callback clears the flag and advances the queue, chaining dialogs one after
        // another.
        val dialog = c_2.d(IUserPageManager::class.java).locate().getUserTaskUpgradeDialog(taskUpgradeResponse) {
            CLog.d(TAG, "showLevelUpDialog: onDismiss")
            mIsShowing.set(false)
            loopQueue()
        }
        // Without a FragmentActivity, the method returns before setting the flag. This task is not
        // shown, and the queue stays idle until loopQueue is called again.
        val fragmentManager = getCurrentActivity()?.supportFragmentManager ?: return
        // Set before show, so a loopQueue call from the other request's completion waits until
        // this dialog is dismissed.
        mIsShowing.set(true)
        CLog.d(TAG, "showLevelUpDialog")
        dialog?.show(fragmentManager, "TaskUpgradeDialogFragment")
    }

    private fun showSignInDialog(result: String, tips: String) {
        val dialog = c_2.d(IUserPageManager::class.java).locate().getSignInDialog(result, tips) {
            CLog.d(TAG, "showSignInDialog: onDismiss")
            mIsShowing.set(false)
            loopQueue()
        }
        // Same early return as for level-up: the flag stays false when no FragmentActivity is
        // available.
        val fragmentManager = getCurrentActivity()?.supportFragmentManager ?: return
        mIsShowing.set(true)
        CLog.d(TAG, "showSignInDialog")
        dialog.show(fragmentManager, "TaskUpgradeDialogFragment")
    }

    companion object {
        private const val TAG = "SplashDialogManager"
    }
}
