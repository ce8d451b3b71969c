/*
 * Runs the login screen: it checks the account and password fields and requires the agreement
 * checkbox before either a password login or a WeChat authorization request. It builds the
 * agreement sentence with tappable privacy and user-rules links, which ask the view model to fetch
 * those documents. It observes the view model's results to show a rules dialog or to save the
 * logged-in user and leave. The "from" intent extra decides where the screen goes after back or a
 * successful login. Click handlers use mViewModel only when tapped, so initData must have assigned
 * it before any tap.
 */
package com.tornerex.diantu.ui.login.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.WeChatLoginRequest
import com.tornerex.diantu.databinding.ActivityLoginBinding
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.findpwd.FindPasswordActivity
import com.tornerex.diantu.ui.login.register.RegisterActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.io.File

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Assigned only in initData; a login, link or WeChat callback that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: LoginViewModel

    override fun getViewBiding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    /**
     * Handles back the same way as the ivBack button: a "logout" origin opens the home page first,
     * and every other origin just closes this screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The non-null assertion throws if the system passes a null event; only the
            // ACTION_DOWN of back is consumed here.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                //点击返回键时
                val from = intent.getStringExtra("from")
                if (from != null) {
                    if (from.equals("logout")) {
                        startActivity(Intent(this, HomePageActivity::class.java))
                    }
                }
                finish()
                return true
            }
        }
        // Other keys, and back events that are not ACTION_DOWN, go to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a language change is applied when the screen comes back:
        // English gets 11sp agreement text, and all other languages get 12sp.
        if (currentLanguage.equals("en")) {
            mViewBiding.tvAgreement.textSize = 11f
        } else {
            mViewBiding.tvAgreement.textSize = 12f
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // region back button
        mViewBiding.ivBack.setOnClickListener {
            val from = intent.getStringExtra("from")
            if (from != null) {
                if (from.equals("logout")) {
                    startActivity(Intent(this@LoginActivity, HomePageActivity::class.java))
                }
            }
            finish()
        }

        // endregion
        // region login
        mViewBiding.tvLogin.setOnClickListener {
            // The account is checked first, so if both fields are empty only the account message
            // appears.
            if (TextUtils.isEmpty(mViewBiding.etAccount.text)) {
                val message = resources.getString(R.string.username_email_phone)
                toast(message)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                val message = resources.getString(R.string.enter_login_password)
                toast(message)
                return@setOnClickListener
            }

            // Without the agreement ticked, no request is sent; the tip group is shown and stays
            // until one of the four mask views is tapped.
            if (mViewBiding.cbAgreement.isChecked) {
                mViewModel.login(mViewBiding.etAccount.text.toString(), mViewBiding.etPassword.text.toString())
            } else {
                mViewBiding.groupAgreementTip.visibility = View.VISIBLE
            }
        }

        // endregion login
        // region agreement tip: clicking any of these views hides the tip
        mViewBiding.viewTipMask1.setOnClickListener {
            mViewBiding.groupAgreementTip.visibility = View.GONE
        }
        mViewBiding.viewTipMask2.setOnClickListener {
            mViewBiding.groupAgreementTip.visibility = View.GONE
        }
        mViewBiding.viewTipMask3.setOnClickListener {
            mViewBiding.groupAgreementTip.visibility = View.GONE
        }
        mViewBiding.viewTipMask4.setOnClickListener {
            mViewBiding.groupAgreementTip.visibility = View.GONE
        }

        // endregion
        // region account flavor
        mViewBiding.etAccount.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            var tel = mViewBiding.etAccount.text.toString().replace(" ", "")
            // The space-free text is computed on every focus change but written back only when the
            // field loses focus, e.g. "138 0013 8000" becomes "13800138000".
            if (!hasFocus) {
                mViewBiding.etAccount.setText(tel)
            }
        }
        // endregion account available input email and phone number

        // region register and forget password
        mViewBiding.tvRegister.setOnClickListener {
            startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
        }
        mViewBiding.tvForgetPassword.setOnClickListener {
            startActivity(Intent(this@LoginActivity, FindPasswordActivity::class.java))
        }

        // endregion
        // region password
        mViewBiding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as length 0, so the show-password toggle appears only
                // while at least one character is typed.
                if (s?.length ?: 0 > 0) {
                    mViewBiding.cbShowPassword.visibility = View.VISIBLE
                } else {
                    mViewBiding.cbShowPassword.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Checked shows the password as plain text and unchecked masks it again; hiding the toggle
        // when the field empties does not reset its checked state.
        mViewBiding.cbShowPassword.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                mViewBiding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // endregion password
        // region wechat login button
        mViewBiding.ivWechatLogin.setOnClickListener {
            // Same agreement gate as the password login: WeChat is contacted only when the box is
            // ticked.
            if (mViewBiding.cbAgreement.isChecked) {
                wxLogin()
            } else {
                mViewBiding.groupAgreementTip.visibility = View.VISIBLE
            }
        }

        // endregion
        // region privacy

        if (currentLanguage.equals("ja")) {
            // For Japanese the links come first and the description last, so the spans start at 0.
            // For example, with policy length 8, "and" length 1 and agreement length 6, the
            // privacy span covers 0 to 8 and the agreement span covers 9 to 15.
            val description = resources.getString(R.string.confirmed_reading_and_agreement)
            val privacyPolicy = resources.getString(R.string.privacy_policy)
            val and = resources.getString(R.string.and)
            val userAgreement = resources.getString(R.string.user_agreement)
            val spannableString =
                SpannableString(privacyPolicy + and + userAgreement + description)
            val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Asks for guide type 4 together with a target path named privacy_policy.html
                    // in the app's external Documents folder; whatever the view model publishes on
                    // rulesHtml or rules2Html then opens the dialog in initData.
                    mViewModel.guideQuery(
                        GuideTypeRequest(4),
                        "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}privacy_policy.html"
                    )
                }

                // Only calls super, so the ClickableSpan keeps its default link drawing; the
                // UnderlineSpan on the same range adds the main colour and underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            spannableString.setSpan(
                privacyClickableSpan,
                0,
                privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Spans the same range as the click span and paints it in the main colour, with
            // transparent link and background colours and an underline.
            val privacyUnderlineSpan: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置颜色
                    ds.color = resources.getColor(R.color.main_color)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT

                    //设置是否有下划线,true有下划线,false无下划线
                    ds.isUnderlineText = true
                }
            }
            spannableString.setSpan(
                privacyUnderlineSpan,
                0,
                privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Handles the user-agreement link; it starts after the policy text plus the "and"
            // text, so it is offset by both lengths.
            val listener: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Guide type 5 is paired with user_rules.html in the same Documents folder.
                    mViewModel.guideQuery(
                        GuideTypeRequest(5),
                        "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}user_rules.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            spannableString.setSpan(
                listener,
                privacyPolicy.length + and.length,
                privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Unlike the privacy underline, this one sets only the colour and underline, leaving
            // link and background colours at their defaults.
            val underlineSpan: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.main_color)
                    ds.isUnderlineText = true
                }
            }
            spannableString.setSpan(
                underlineSpan,
                privacyPolicy.length + and.length,
                privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //使text上的超链接生效
            mViewBiding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            // The spannable is assigned directly so that its spans survive; without the movement
            // method set just above, the ClickableSpans would never receive taps.
            mViewBiding.tvAgreement.text = spannableString
        } else {
            // In every other language the description comes first, so each span is shifted by its
            // length. With description 10, policy 8, "and" 1 and agreement 6, the privacy span
            // covers 10 to 18 and the agreement span covers 19 to 25.
            val description = resources.getString(R.string.confirmed_reading_and_agreement)
            val privacyPolicy = resources.getString(R.string.privacy_policy)
            val and = resources.getString(R.string.and)
            val userAgreement = resources.getString(R.string.user_agreement)
            val spannableString =
                SpannableString(description + privacyPolicy + and + userAgreement)
            val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mViewModel.guideQuery(
                        GuideTypeRequest(4),
                        "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}privacy_policy.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            spannableString.setSpan(
                privacyClickableSpan,
                description.length,
                description.length + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privacyUnderlineSpan: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //设置颜色
                    ds.color = resources.getColor(R.color.main_color)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT

                    //设置是否有下划线,true有下划线,false无下划线
                    ds.isUnderlineText = true
                }
            }
            spannableString.setSpan(
                privacyUnderlineSpan,
                description.length,
                description.length + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val listener: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mViewModel.guideQuery(
                        GuideTypeRequest(5),
                        "${getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}user_rules.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            spannableString.setSpan(
                listener,
                description.length + privacyPolicy.length + and.length,
                description.length + privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val underlineSpan: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.main_color)
                    ds.isUnderlineText = true
                }
            }
            spannableString.setSpan(
                underlineSpan,
                description.length + privacyPolicy.length + and.length,
                description.length + privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //使text上的超链接生效
            mViewBiding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            mViewBiding.tvAgreement.text = spannableString
        }


        // endregion privacy
    }

    override fun initData() {
        // The observers below use this activity as lifecycle owner, so they stop delivering once
        // it is destroyed.
        mViewModel = getViewModel(LoginViewModel::class.java)
        mViewModel.userInfo.observe(this) {
            // Asserts a non-null user and stores its id, its nickname and the whole object as JSON
            // before any navigation, so the next screen can read them.
            DataStoreUtils.putSyncData("user_id", it!!.id)
            DataStoreUtils.putSyncData("nickname", it!!.nickname)
            DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(it))
            // With no "from" extra, a fresh login broadcasts the change and opens the home page.
            // With "401", the screen only closes, back to whatever lies beneath. With "logout", it
            // reopens the home page and closes. Any other value leaves this screen open with the
            // data saved.
            if (intent.getStringExtra("from") == null) {
                // Only this branch posts login_changed, carrying the user id; the "401" and
                // "logout" paths do not notify listeners.
                LiveEventBus.get<String>("login_changed").post(it.id)
                startActivity(Intent(this@LoginActivity, HomePageActivity::class.java))
                finish()
            } else {
                val from = intent.getStringExtra("from")
                if (from != null) {
                    if (from.equals("401")) {
                        finish()
                    }
                    if (from.equals("logout")) {
                        startActivity(Intent(this@LoginActivity, HomePageActivity::class.java))
                        finish()
                    }
                }
            }
        }

        // Both document streams open the same dialog, so privacy and user rules share one
        // agree/disagree flow.
        mViewModel.rulesHtml.observe(this) {
            showDialog(it)
        }
        mViewModel.rules2Html.observe(this) {
            showDialog(it)
        }
        // login with the code delivered by the WeChat auth callback
        LiveEventBus.get<String>("wechat_openid").observe(this) {
            // Each value on this bus becomes a WeChat login request; it is observed with this
            // activity as owner, so it is handled only while the activity is alive.
            mViewModel.weChatLogin(WeChatLoginRequest(it))
        }
    }

    /**
     * The dialog's answer is written straight into the agreement checkbox, so agreeing there lets
     * the next login or WeChat tap go through, and declining unticks it.
     */
    fun showDialog(url: String) {
        RulesTipDialog(this, url, object : RulesTipDialog.OnUpdateTipsCommitListener {
            override fun updateTipsCommit(isAgree: Boolean) {
                mViewBiding.cbAgreement.isChecked = isAgree
            }
        }).show()
    }

    /**
     * login by wechat
     */
    private fun wxLogin() {
        // If the WeChat client is missing, a message is shown and no request is sent.
        val isWXAppInstalled = AppApplication.wxApi.isWXAppInstalled;
        if (!isWXAppInstalled) {
            val message = resources.getString(R.string.wechat_client_not_installed)
            toast(message)
        } else {
            // Builds a WeChat SendAuth request for user-info scope with a fixed state string;
            // sendReq only hands the request to the WeChat app, so no login result comes back from
            // this method.
            val req: SendAuth.Req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "com.tornerex.diantu"
            AppApplication.wxApi.sendReq(req)
        }
    }
}
