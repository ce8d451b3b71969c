/*
 * Shows the signed-in user's phone and email on an account-security screen and sends each row to a
 * bind or change flow. initData loads the user by the stored "user_id" through
 * AccountSafetyViewModel, and its observer caches the result in DataStoreUtils, redraws the rows
 * and rebroadcasts the user on the "user_info" bus. Flows started through the shared result
 * launcher reload the user on RESULT_OK, and that reload goes back through the same observer. The
 * phone row is shown only when currentLanguage is "zh".
 */
package com.android.ddat.aitu.safety

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.user.databinding.AituActivityAccountSafetyBinding
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class AccountSafetyActivity : BaseActivity<AituActivityAccountSafetyBinding>() {
    /**
     * Assigned in initData and read by the click handlers, which fall back to empty strings while
     * no user value is loaded.
     */
    lateinit var mViewModel: AccountSafetyViewModel
    override fun getViewBiding(): AituActivityAccountSafetyBinding {
        return AituActivityAccountSafetyBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(AccountSafetyViewModel::class.java)
        mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
        mViewModel.getUserInfo().observe(this@AccountSafetyActivity) {
            if (null != it){
                // Stores the id, the nickname and the whole object as JSON before redrawing, so
                // later readers of these keys get the fresh user.
                DataStoreUtils.putSyncData("user_id", it.id)
                DataStoreUtils.putSyncData("nickname", it.nickname)
                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(it))
                initUserInfo(it)
                // Posted after the local redraw so that other observers of "user_info" receive the
                // same object.
                LiveEventBus.get("user_info", UserInfo::class.java).post(it)
            }
        }
        // Any "delete_account" event closes this screen, whatever its payload.
        LiveEventBus.get<String>("delete_account")
            .observe(this@AccountSafetyActivity) { finish() }
    }

    /**
     * A null user leaves the rows as they are, but the language check below still runs.
     */
    private fun initUserInfo(it: UserInfo?) {
        if(it != null){
            if (!TextUtils.isEmpty(it.phone)) {
                mViewBiding.tvPhoneContent.visibility = View.VISIBLE
                mViewBiding.tvPhoneContent.text = mobileEncrypt(it.phone)
                mViewBiding.ivBindPhone.visibility = View.GONE
            } else {
                mViewBiding.tvPhoneContent.visibility = View.GONE
                mViewBiding.ivBindPhone.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(it.email)) {
                mViewBiding.tvEmailContent.visibility = View.VISIBLE
                mViewBiding.tvEmailContent.text = mobileEncrypt(it.email)
                mViewBiding.ivBindEm.visibility = View.GONE
            } else {
                mViewBiding.tvEmailContent.visibility = View.GONE
                mViewBiding.ivBindEm.visibility = View.VISIBLE
            }
        }
        // Repeats the hiding from initView because the phone branch above may have made
        // ivBindPhone visible again when the language is not "zh".
        if (currentLanguage != "zh"){
            mViewBiding.tvPhone.visibility = View.GONE
            mViewBiding.vPhone.visibility = View.GONE
            mViewBiding.ivBindPhone.visibility = View.GONE
            mViewBiding.tvPhoneContent.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }

        // Both launchers are registered during setup, because the Activity Result API requires
        // registration before the activity is started.
        val requestDataLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = Intent()
                    intent.putExtra(
                        "data", "成功退出登录"
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        mViewBiding.tvChangePwd.setOnClickListener {
            requestDataLauncher.launch(
                c_2.d(IPersonalPageManager::class.java).z()
                    .getChangePasswordActivityIntent(this@AccountSafetyActivity)
            )
        }

        // Shared by every bind and change flow; on success it reloads the user, and the observer
        // set in initData redraws the rows.
        val userInfo = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mViewModel.getUserinfo(DataStoreUtils.readStringData("user_id"))
            }
        }
        mViewBiding.tvPhoneContent.setOnClickListener {
            // Passes an empty string when no user has been loaded yet.
            val phone = mViewModel.getUserInfo().value?.phone ?: ""
            userInfo.launch(
                c_2.d(IPersonalPageManager::class.java).z().getBindPhoneActivityIntent(this@AccountSafetyActivity,phone,groupName = "changePhone")
            )
        }
        mViewBiding.ivBindPhone.setOnClickListener {
            // With no email on file the button opens getWxBindEmailActivityIntent with the
            // bindingPwd value, which is empty if missing; otherwise it opens the plain bind-phone
            // intent.
            if (TextUtils.isEmpty(mViewModel.getUserInfo().value?.email)) {
                val boolean = mViewModel.getUserInfo().value?.bindingPwd ?: ""
                userInfo.launch(
                    c_2.d(IPersonalPageManager::class.java).z()
                        .getWxBindEmailActivityIntent(
                            this@AccountSafetyActivity, boolean
                        )
                )
            } else {
                userInfo.launch(
                    c_2.d(IPersonalPageManager::class.java)
                        .z().getBindPhoneActivityIntent(this@AccountSafetyActivity, groupName = "bindPhone")
                )
            }
        }
        mViewBiding.tvEmailContent.setOnClickListener {
            val email = mViewModel.getUserInfo().value?.email ?: ""
            userInfo.launch(
                c_2.d(IPersonalPageManager::class.java).z().getBindEmailActivityIntent(this@AccountSafetyActivity,email,groupName = "changeEmail")
            )
        }
        mViewBiding.ivBindEm.setOnClickListener {
            // Mirrors the phone button: with no phone on file it opens
            // getWxBindEmailActivityIntent, otherwise the plain bind-email intent.
            if (TextUtils.isEmpty(mViewModel.getUserInfo().value?.phone)) {
                val bindingPwd = mViewModel.getUserInfo().value?.bindingPwd ?: ""
                userInfo.launch(
                    c_2.d(IPersonalPageManager::class.java).z()
                        .getWxBindEmailActivityIntent(this@AccountSafetyActivity, bindingPwd)
                )
            } else {
                userInfo.launch(
                    c_2.d(IPersonalPageManager::class.java)
                        .z().getBindEmailActivityIntent(this@AccountSafetyActivity, groupName = "bindEmail")
                )
            }
        }
        // Not started for a result; this screen can still close through the "delete_account" event
        // observed in initData.
        mViewBiding.tvAccountCancellation.setOnClickListener {
            c_2.d(IPersonalPageManager::class.java).z()
                .startAccountCancellationActivity(this@AccountSafetyActivity)
        }
        // Sets the phone row's visibility before any user data arrives; initUserInfo applies the
        // same rule again after each load.
        if (currentLanguage == "zh"){
            mViewBiding.tvPhone.visibility = View.VISIBLE
            mViewBiding.vPhone.visibility = View.VISIBLE
            mViewBiding.ivBindPhone.visibility = View.VISIBLE
        } else {
            mViewBiding.tvPhone.visibility = View.GONE
            mViewBiding.vPhone.visibility = View.GONE
            mViewBiding.ivBindPhone.visibility = View.GONE
        }
    }
    fun mobileEncrypt(text: String): String {
        return if (text.contains(".com")){
            text.removeRange(1, text.length - 3)
        } else {
            text.replaceRange(minOf(3, text.length), minOf(7, text.length), "****")
        }

    }
}
