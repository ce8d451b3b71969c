/*
 * Base screen for the login activities: subclasses supply the views through abstract properties,
 * and this class wires their clicks, the password visibility toggle and the agreement text in
 * initView. initData observes the login result, the rules HTML and the WeChat openid event. A
 * successful login stores the user fields and then chooses where to go based on the "from" intent
 * extra. WeChat login is a round trip: requestWeChatLogin starts it, and the openid comes back on
 * the "wechat_openid" bus event, which is passed to the subclass's onWeChatLoginSuccess.
 */
package com.android.ddat.login.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.android.ddat.api.response.LoginResponse
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.pagemanager.IMainPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.library.ui.R.color
import com.android.ddat.login.register.RegisterActivity
import com.android.ddat.toastexport.IToast
import com.android.ddat.user.R
import com.android.ddat.user.export.IUserPageManager
import com.android.ddat.wechat.WechatSdkManager
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.common.utils.JsonUtils
import com.tornerex.library.span.SpanBuilderHelper
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseLoginActivity<T : ViewBinding> : BaseActivity<T>(){
    val mViewModel by lazy { getViewModel(LoginViewModel::class.java) }
    private val guideQueryViewModel by lazy { getViewModel(GuideQueryViewModel::class.java) }
    /**
     * Subclasses provide these from their bindings. tvRegisterView is nullable, so a layout
     * without a register link is allowed and its click wiring is skipped.
     */
    abstract val backIconView: ImageView
    abstract val tvRegisterView: TextView?
    abstract val tvFindPasswordView: TextView
    abstract val passwordEditView: EditText
    abstract val passwordVisiableCheckBoxView: CheckBox
    abstract val agreementCheckBoxView: CheckBox
    abstract val guideViews: List<View>
    abstract val tvAgreementView: TextView

    /**
     * Intent extra keys and the values of FROM_SOURCE_KEY that the login and back handlers compare
     * against.
     */
    companion object {
        const val FROM_SOURCE_KEY: String = "from"
        const val SHOW_LOGIN_FIRST_TOAST: String = "show_login_first_toast"
        const val FROM_SOURCE_LOGOUT: String = "logout"
        const val FROM_SOURCE_401: String = "401"
        const val FROM_SOURCE_NEED_BACK: String = "FROM_SOURCE_NEED_BACK"
    }

    override fun initData() {
        // Runs once per login response: it notifies the account manager, saves the user id,
        // nickname and full user JSON, and then routes to the next screen.
        mViewModel.loginResponseLiveData.observe(this) { userInfo: LoginResponse ->
            (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).onLogin()
            CLog.d(
                "LoginActivity",
                "userInfo: $userInfo"
            )
            userInfo.apply {
                DataStoreUtils.putSyncData(
                    "user_id",
                    this.userInfo.id
                )
                DataStoreUtils.putSyncData(
                    "nickname",
                    this.userInfo.nickname
                )
                DataStoreUtils.putSyncData(
                    "user_info",
                    JsonUtils.toJson(
                        this.userInfo
                    )
                )
            }
            val fromSource: String? = intent
                .getStringExtra(FROM_SOURCE_KEY)
            CLog.d(
                "LoginActivity",
                "fromSource: $fromSource"
            )
            // A new user opens the fill-info screen only when IEnvConfig reports isSocial. A null
            // birthday is passed as an empty string. This path calls finish without setting
            // RESULT_OK.
            if (userInfo.isNewUser && (c_2.d(IEnvConfig::class.java).z() as IEnvConfig).isSocial()) {
                (c_2.d(IUserPageManager::class.java).z() as IUserPageManager)
                    .startFillInfoActivity(
                        this, userInfo.userInfo.id, userInfo.userInfo.avatar, userInfo.userInfo.nickname, userInfo.userInfo.sex.toString(), userInfo.userInfo.birthday?:""
                    )
                finish()
            } else {
                // With no "from" extra, the login is announced on "login_changed" with the user id
                // and the home page is opened. A 401 or need-back source only returns RESULT_OK to
                // the caller, while a logout source reopens home first.
                if (fromSource == null) {
                    LiveEventBus.get<String>("login_changed").post(userInfo.userInfo.id)
                    (c_2.d(IMainPageManager::class.java).z() as IMainPageManager).startHomePageActivity(this)
                    finishWithResult()
                } else {
                    when (fromSource) {
                        FROM_SOURCE_401, FROM_SOURCE_NEED_BACK -> finishWithResult()
                        FROM_SOURCE_LOGOUT -> {
                            (c_2.d(IMainPageManager::class.java).z() as IMainPageManager).startHomePageActivity(this)
                            finishWithResult()
                        }
                    }
                }
            }
        }
        // Both rules streams show the same dialog. They are filled by the guideQuery calls made
        // from the agreement link clicks in initView.
        guideQueryViewModel.rulesHtml.observe(this) { rulesHtml: String ->
            showDialog(rulesHtml)
        }
        guideQueryViewModel.rules2Html.observe(this) { rules2Html: String ->
            showDialog(rules2Html)
        }

        // The openid arrives here after requestWeChatLogin, and is handed to the subclass.
        LiveEventBus.get<String>("wechat_openid")
            .observe(this) { openId: String ->
                CLog.d("wechatCode", openId.toString())
                onWeChatLoginSuccess(openId)
            }
    }

    /**
     * RESULT_OK is set before finish so that the calling activity receives it.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    abstract fun onWeChatLoginSuccess(openId: String)

    override fun initView(savedInstanceState: Bundle?) {
        // Back behaves like a completed exit: the home page is reopened only for the logout
        // source, and every source still finishes with RESULT_OK.
        backIconView.setOnClickListener { v: View? ->
            val fromSource: String? = intent
                .getStringExtra(FROM_SOURCE_KEY)
            if (fromSource != null) {
                if (fromSource == FROM_SOURCE_LOGOUT) {
                    (c_2.d(IMainPageManager::class.java).z() as IMainPageManager)
                        .startHomePageActivity(this)
                }
            }
            finishWithResult()
        }
        // Tapping any one guide view hides all of them at once.
        guideViews.forEach { view ->
            view.setOnClickListener {
                guideViews.forEach { it.hide() }
            }
        }
        tvRegisterView?.setOnClickListener { v: View? ->
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }
        tvFindPasswordView.setOnClickListener { v: View? ->
            (c_2.d(IUserInfoPageManager::class.java).z() as IUserInfoPageManager).startFindPasswordActivity(this)
        }
        passwordEditView
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                // The visibility checkbox shows only while there is text. For example, typing "a"
                // shows it, and deleting back to an empty field hides it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null && s.length > 0) {
                        passwordVisiableCheckBoxView.visibility = View.VISIBLE
                    } else {
                        passwordVisiableCheckBoxView.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }) //密码可见不可见
        // Checked shows the password as plain text, and unchecked masks it again.
        passwordVisiableCheckBoxView.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                passwordEditView.transformationMethod = HideReturnsTransformationMethod
                    .getInstance()
            } else {
                passwordEditView.transformationMethod = PasswordTransformationMethod
                    .getInstance()
            }
        }

        // The spans are appended in order: grey lead-in text, the clickable privacy policy, grey
        // "and", then the clickable user agreement. Reordering these calls reorders the sentence.
        val spannable = SpannableStringBuilder()
        val normalContentText = resources.getString(R.string.detailed_reading_and_agreement)
        val privacyPolicyText = resources.getString(R.string.privacy_policy)
        val andText = resources.getString(R.string.and)
        val userAgreementText = resources.getString(R.string.uag)
        SpanBuilderHelper.addSpan(spannable, "#989898", normalContentText)
        // The privacy link queries with 4 and the agreement link with 5. The result reaches
        // showDialog through the observers in initData.
        SpanBuilderHelper.addClickSpan(spannable, color.c_ff235a, this, privacyPolicyText) {
            guideQueryViewModel.guideQuery(4, this)
        }
        SpanBuilderHelper.addSpan(spannable, "#989898", andText)
        SpanBuilderHelper.addClickSpan(spannable, color.c_ff235a, this, userAgreementText) {
            guideQueryViewModel.guideQuery(5, this)
        }

        // LinkMovementMethod is needed for the click spans to receive taps, and the transparent
        // highlight removes the tap background.
        tvAgreementView.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementView.highlightColor = Color.TRANSPARENT
        tvAgreementView.setText(spannable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra defaults to true, so the "please log in first" toast appears unless the caller
        // passes false.
        val showLoginToast = intent.getBooleanExtra(SHOW_LOGIN_FIRST_TOAST, true)
        if (showLoginToast) {
            (c_2.d(IToast::class.java).z() as IToast).showToast(R.string.please_log_in_first)
        }
    }

    private var exitTime = 0L

    override fun onResume() {
        super.onResume()
        // English text gets 11sp and any other language gets 12sp. This is set on every resume, so
        // a language change made while paused is picked up.
        if (currentLanguage == "en") {
            tvAgreementView.textSize = 11f
        } else {
            tvAgreementView.textSize = 12f
        }
    }

    open fun requestWeChatLogin() {
        // Without the WeChat client installed, only a toast is shown. Otherwise, login starts with
        // the app id from IEnvConfig, and the reply arrives on the "wechat_openid" event.
        val isWXAppInstalled = WechatSdkManager.wxApi.isWXAppInstalled
        if (!isWXAppInstalled) {
            val wechatNotInstalledText = resources.getString(R.string.wechat_client_not_installed)
            toast(wechatNotInstalledText)
        } else {
            WechatSdkManager.wechatLogin((c_2.d(IEnvConfig::class.java).z() as IEnvConfig).getAppId())
        }
    }

    /**
     * The string passed in is the rules content from guideQuery. The dialog's agree or disagree
     * choice is written straight into the agreement checkbox.
     */
    fun showDialog(url: String) {
        RulesTipDialog(this@BaseLoginActivity, url, object : RulesTipDialog.OnUpdateTipsCommitListener {
            override fun updateTipsCommit(isAgree: Boolean) {
                agreementCheckBoxView.isChecked = isAgree
            }
        }).show()
    }
}
