/*
 * Shows the account-security screen: it fetches the user stored under user_id, then caches the
 * result in DataStoreUtils, shows the masked phone and e-mail, and rebroadcasts it on
 * LiveEventBus. Two result launchers open the password, phone and e-mail screens. A RESULT_OK from
 * the phone or e-mail screens refetches the user, which updates the view through the same
 * observer. A RESULT_OK from the password screen closes this one with a result. Visibility depends
 * on which fields are set and on whether currentLanguage is zh.
 */
package com.tornerex.diantu.ui.personal.safety

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.databinding.ActivityAccountSafetyBinding
import com.tornerex.diantu.ui.personal.bind.BindEmailActivity
import com.tornerex.diantu.ui.personal.bind.BindPhoneActivity
import com.tornerex.diantu.ui.personal.changepwd.ChangePwdActivity
import com.tornerex.diantu.ui.personal.safety.cancellation.AccountCancellationActivity
import com.tornerex.diantu.ui.personal.wxbind.email.WxBindEmailActivity
import com.tornerex.diantu.ui.personal.wxbind.phone.WxBindPhoneActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 账户安全
 */
class AccountSafetyActivity : BaseActivity<ActivityAccountSafetyBinding>() {
    /**
     * Set in initData. The handlers read userInfo.value from it, which stays null until the first
     * fetch returns, so extras built from it may be null.
     */
    lateinit var mViewModel: AccountSafetyViewModel

    override fun initData() {
        mViewModel = getViewModel(AccountSafetyViewModel::class.java)
        // The fetch starts before the observer is attached; LiveData still hands its latest value
        // to a later observer, so the first result is not lost.
        mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
        mViewModel.userInfo.observe(this) { userInfo ->
            if (userInfo != null) {
                // Stores the fresh copy so the refetch in onUserInfoRefreshResult reads this id.
                DataStoreUtils.putSyncData("user_id", userInfo.id)
                DataStoreUtils.putSyncData("nickname", userInfo.nickname)
                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(userInfo))
                initUserInfo(userInfo)
                // Other observers of the user_info channel receive the updated user.
                LiveEventBus.get("user_info", UserInfo::class.java).post(userInfo)
            }
        }
        // Any delete_account message closes this screen; the payload is ignored.
        LiveEventBus.get<String>("delete_account").observe(this) { onDeleteAccountEvent(it) }
    }


    private fun onDeleteAccountEvent(event: String) {
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener { v-> onBackClick(v) }

        // Launchers have to be registered before the activity starts. Both are created once here
        // and then passed into the click handlers.
        val requestDataLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleLogoutResult(result)
        }
        // The password screen uses requestDataLauncher, so its result goes to handleLogoutResult
        // and does not trigger a refetch.
        mViewBiding.f.setOnClickListener{ view-> onChangePasswordClick(requestDataLauncher, view) }

        // This launcher is shared by the four phone and e-mail handlers.
        val bindRegister = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onUserInfoRefreshResult(result)
        }
        mViewBiding.i.setOnClickListener{ view-> onChangePhoneClick(bindRegister, view) }

        mViewBiding.d.setOnClickListener{ view-> onPhoneRowClick(bindRegister, view) }

        mViewBiding.g.setOnClickListener{ view-> onChangeEmailClick(bindRegister, view) }

        mViewBiding.c.setOnClickListener{ view-> onEmailRowClick(bindRegister, view) }

        mViewBiding.e.setOnClickListener{ view->
            onCancelAccountClick(view)
        }


        // Sets the starting state. For zh, initUserInfo later shows or hides d depending on
        // whether a phone is set.
        if (currentLanguage!!.equals("zh")) {
            mViewBiding.h.visibility = View.VISIBLE
            mViewBiding.j.visibility = View.VISIBLE
            mViewBiding.d.visibility = View.VISIBLE
        } else {
            mViewBiding.h.visibility = View.GONE
            mViewBiding.j.visibility = View.GONE
            mViewBiding.d.visibility = View.GONE
        }
    }

    private fun initUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.phone)) {
                mViewBiding.i.visibility = View.VISIBLE
                mViewBiding.i.text = mobileEncrypt(userInfo.phone)
                mViewBiding.d.visibility = View.GONE
            } else {
                mViewBiding.i.visibility = View.GONE
                mViewBiding.d.visibility = View.VISIBLE
            }

            if (!TextUtils.isEmpty(userInfo.email)) {
                mViewBiding.g.visibility = View.VISIBLE
                mViewBiding.g.text = mobileEncrypt(userInfo.email)
                mViewBiding.c.visibility = View.GONE
            } else {
                mViewBiding.g.visibility = View.GONE
                mViewBiding.c.visibility = View.VISIBLE
            }
        }

        // This runs after the field checks because those branches can make d or i visible again.
        // For any language other than zh, they stay hidden.
        if (!currentLanguage.equals("zh")) {
            mViewBiding.h.visibility = View.GONE
            mViewBiding.j.visibility = View.GONE
            mViewBiding.d.visibility = View.GONE
            mViewBiding.i.visibility = View.GONE
        }
    }

    // Shortens an e-mail address or phone number for display by removing a middle range of characters
    fun mobileEncrypt(text: String): String {
        return if (text.contains(".com")) {
            text.removeRange(1, text.length - 3)
        } else {
            // Example: "12345678901" becomes "123****8901". Because minOf clamps both indices,
            // "12" becomes "12****". An e-mail without .com also takes this branch.
            text.replaceRange(minOf(3, text.length), minOf(7, text.length), "****")
        }
    }

    fun onBackClick(v: View) {
        finish()
    }

    fun handleLogoutResult(result: ActivityResult) {
        // Any other result code leaves this screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.putExtra("data", "成功退出登录")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun onChangePasswordClick(bindRegister: ActivityResultLauncher<Intent>, view: View) {
        bindRegister.launch(Intent(this, ChangePwdActivity::class.java))
    }

    fun onUserInfoRefreshResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The result intent is not read; the observer re-caches and redraws.
            mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
        }
    }

    fun onChangePhoneClick(bindRegister: ActivityResultLauncher<Intent>, view: View) {
        bindRegister.launch(
            Intent(this, BindPhoneActivity::class.java).putExtra("TODO", "changePhone").putExtra(
                "phone", mViewModel.userInfo.value?.phone
            )
        )
    }

    fun onPhoneRowClick(bindRegister: ActivityResultLauncher<Intent>, view: View) {
        // With no e-mail set, WxBindPhoneActivity opens instead. bindingPwd is passed as a string,
        // which is "null" when the user or field is null.
        if (TextUtils.isEmpty(mViewModel.userInfo.value?.email)) {
            bindRegister.launch(
                Intent(this, WxBindPhoneActivity::class.java).putExtra(
                    "bindingPwd", mViewModel.userInfo.value?.bindingPwd.toString()
                )
            )
            return
        }
        bindRegister.launch(Intent(this, BindPhoneActivity::class.java).putExtra("TODO", "bindPhone"))
    }

    fun onChangeEmailClick(emailBind: ActivityResultLauncher<Intent>, view: View) {
        emailBind.launch(
            Intent(this, BindEmailActivity::class.java).putExtra("TODO", "changeEmail").putExtra(
                "email", mViewModel.userInfo.value?.email
            )
        )
    }

    fun onEmailRowClick(emailBind: ActivityResultLauncher<Intent>, view: View) {
        // This mirrors onPhoneRowClick, but it checks the phone field instead.
        if (TextUtils.isEmpty(mViewModel.userInfo.value?.phone)) {
            emailBind.launch(
                Intent(this, WxBindEmailActivity::class.java).putExtra(
                    "bindingPwd", mViewModel.userInfo.value?.bindingPwd.toString()
                )
            )
            return
        }
        emailBind.launch(Intent(this, BindEmailActivity::class.java).putExtra("TODO", "bindEmail"))
    }

    fun onCancelAccountClick(view: View) {
        // No launcher is used here; this screen closes through the delete_account event.
        startActivity(Intent(this, AccountCancellationActivity::class.java))
    }

    override fun getViewBiding(): ActivityAccountSafetyBinding {
        return ActivityAccountSafetyBinding.inflate(layoutInflater)
    }
}
