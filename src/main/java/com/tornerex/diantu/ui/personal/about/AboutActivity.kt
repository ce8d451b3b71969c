/*
 * Fills the version label from the package info and wires the back, update-check and guide buttons
 * to AboutViewModel. Results return only through the observers set in initData, which compare the
 * server version with the installed versionCode or show a guide page in RulesTipDialog.
 */
package com.tornerex.diantu.ui.personal.about

import android.os.Bundle
import android.os.Environment
import appdownload.DownloadDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.databinding.ActivityAboutBinding
import com.tornerex.diantu.ui.login.login.RulesTipDialog
import java.io.File

/**
 * About the app (opened from SettingsActivity): the version, the update check (a newer version on
 * the server opens the download dialog) and the privacy policy / user agreement pages.
 */
class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    /**
     * The click listeners read this at click time, so it only has to be set by initData before the
     * first click.
     */
    lateinit var mViewModel: AboutViewModel

    override fun getViewBiding(): ActivityAboutBinding = ActivityAboutBinding.inflate(layoutInflater)

    /**
     * The deprecated Int versionCode is widened to Long so it can be compared with the server
     * version converted to Long.
     */
    private fun versionCode(): Long {
        @Suppress("DEPRECATION")
        return packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        val info = packageManager.getPackageInfo(packageName, 0)
        mViewBiding.tvVersion.text = "V${info.versionName ?: ""}"
        mViewBiding.tvCheckUpdate.setOnClickListener { mViewModel.newVersion(ApptypeRequest(1)) }
        val docs = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
        mViewBiding.tvPrivacyPolicy.setOnClickListener {
            mViewModel.guideQuery(GuideTypeRequest(4), "$docs${File.separator}privacy_policy.html")
        }
        mViewBiding.tvUserAgreement.setOnClickListener {
            mViewModel.guideQuery(GuideTypeRequest(5), "$docs${File.separator}user_rules.html")
        }
    }

    override fun initData() {
        mViewModel = getViewModel(AboutViewModel::class.java)
        mViewModel.newVersionResponse.observe(this) {
            val linkUrl = it.linkUrl
            // An update is offered only when the server sends both a version and a link and the
            // version is higher: installed 12 against server 13 opens the dialog. Anything else,
            // an equal version included, shows the latest-version toast.
            if (it.version != null && versionCode() < it.version!!.toLong() && linkUrl != null) {
                DownloadDialog(this, linkUrl).show()
            } else {
                toast(resources.getString(R.string.personal_latest_version))
            }
        }
        // Both guide responses deliver a file path and open the same dialog.
        mViewModel.rulesHtml.observe(this) { showPage(it) }
        mViewModel.rules2Html.observe(this) { showPage(it) }
    }

    private fun showPage(path: String) {
        // The agree answer is ignored; here the dialog only shows the page.
        RulesTipDialog(this, path, object : RulesTipDialog.OnUpdateTipsCommitListener {
            override fun updateTipsCommit(isAgree: Boolean) {}
        }).show()
    }
}
