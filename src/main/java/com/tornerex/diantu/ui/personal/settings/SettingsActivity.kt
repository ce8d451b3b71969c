/*
 * Drives a settings screen where tapping an entry opens another activity, but most entries first
 * require a non-empty stored "user_info" and open the login screen otherwise. Logout starts either
 * from a confirmation dialog or from the account safety screen returning RESULT_OK, and both paths
 * go through SettingsViewModel. The view model's success message then closes this screen with a
 * result for its caller. A cache entry shows text derived from the app's external downloads folder
 * and, after confirmation, deletes that folder's contents and recomputes the text. A global
 * "delete_account" event also closes the screen.
 */
package com.tornerex.diantu.ui.personal.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivitySettingsBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.about.AboutActivity
import com.tornerex.diantu.ui.personal.account.AccountActivity
import com.tornerex.diantu.ui.personal.advice.AdviceActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.personal.device.DeviceActivity
import com.tornerex.diantu.ui.personal.language.LanguageActivity
import com.tornerex.diantu.ui.personal.notification.NotificationActivity
import com.tornerex.diantu.ui.personal.safety.AccountSafetyActivity
import com.tornerex.diantu.ui.shop.address.AddressListActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {
    /**
     * Assigned in initData, while the logout callbacks in initView call it, so it must be set
     * before any of those callbacks runs.
     */
    lateinit var mViewModel: SettingsViewModel

    /**
     * Picks a unit suffix by comparing the value from d_2.s against 1024 and 1024 * 1024, and
     * passes 1, 2 or 3 to d_2.a; for example, 2048 falls in the second branch and ends in " KB".
     * Called once when the view is set up and again after a successful clear.
     */
    fun refreshCacheSize() {
        val appCacheSize = d_2.s(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
        val appCacheSizeText = if (appCacheSize < 1024) {
            d_2.a(appCacheSize, 1).toInt().toString() + " B"
        } else if (appCacheSize < 1024 * 1024) {
            d_2.a(appCacheSize, 2).toInt().toString() + " KB"
        } else {
            d_2.a(appCacheSize, 3).toInt().toString() + " MB"
        }
        // A value of zero or less leaves the text empty rather than showing a zero amount.
        if (appCacheSize > 0L) {
            mViewBiding.i.text = appCacheSizeText
        } else {
            mViewBiding.i.text = ""
        }
    }

    override fun initData() {
        mViewModel = getViewModel(SettingsViewModel::class.java)

        // Only an exact match of this string ends the screen; any other message is ignored here.
        mViewModel.successMessage.observe(this) { message ->
            // 退出登录成功后返回结果
            if (message=="成功退出登录") {
                val intent = Intent()
                // The caller receives RESULT_OK with the same text under the "data" key.
                intent.putExtra("data", "成功退出登录");
                setResult(Activity.RESULT_OK, intent); // 设置结果和返回的 Intent
                finish() // 关闭当前 Activity，返回结果
            }
        }
        //监听全局 注销账号，关闭当前页面
        LiveEventBus.get<String>("delete_account").observe(this) {
            // Any value posted on "delete_account" closes the screen; the value itself is not
            // read.
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 返回
        mViewBiding.b.setOnClickListener { finish() }

        // 关于我们
        mViewBiding.c.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // 反馈与建议
        mViewBiding.g.setOnClickListener {
            // Entries guarded by invalidate open the login screen instead when no user is stored,
            // while the about and language entries open regardless.
            if (invalidate()) {
                startActivity(Intent(this, AdviceActivity::class.java))
            }
        }

        // 账号与安全，返回成功结果时退出登录
        val requestDataLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The launcher is registered during view setup because the Activity Result API
                // requires registration before the activity is started. A RESULT_OK from the
                // account safety screen triggers the same logout as the dialog.
                mViewModel.logout()
            }
        }
        mViewBiding.e.setOnClickListener {
            if (invalidate()) {
                requestDataLauncher.launch(Intent(this, AccountSafetyActivity::class.java))
            }
        }

        // 通知与提醒
        mViewBiding.m.setOnClickListener {
            if (invalidate()) {
                startActivity(Intent(this, NotificationActivity::class.java))
            }
        }

        // 语言设置
        mViewBiding.k.setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java))
        }

        // 账号
        mViewBiding.d.setOnClickListener {
            if (invalidate()) {
                startActivity(Intent(this, AccountActivity::class.java))
            }
        }

        // 地址管理
        mViewBiding.f.setOnClickListener {
            if (invalidate()) {
                startActivity(Intent(this, AddressListActivity::class.java))
            }
        }

        // 客服
        mViewBiding.j.setOnClickListener {
            if (invalidate()) {
                startActivity(Intent(this, CustomServiceActvity::class.java))
            }
        }

        // 设备
        mViewBiding.n.setOnClickListener {
            if (invalidate()) {
                startActivity(Intent(this, DeviceActivity::class.java))
            }
        }


        // 退出登录按钮
        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            // Checked only once here, so the button's visibility does not change if the stored
            // user changes while this screen stays open.
            mViewBiding.l.visibility = View.GONE
        }
        // 显示退出登录Dialog
        mViewBiding.l.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.logout_hint)
                .addAction(R.string.t_cancel, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, which: Int) {
                        dialog?.dismiss()
                    }
                }).addAction(R.string.t_sure, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, which: Int) {
                        // This does not close the screen itself; that happens when the view model
                        // reports the success message observed in initData.
                        mViewModel.logout()
                    }
                }).show()
        }

        // 清除缓存
        refreshCacheSize()
        mViewBiding.h.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.clear_cache_hint)
                .addAction(R.string.t_cancel,  object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, which: Int) {
                        dialog?.dismiss()
                    }
                }).addAction(R.string.t_sure,  object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, which: Int) {
                        val folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        val rootPath = folder?.absolutePath
                        // A null folder or a blank path yields a null dir, which counts as failure
                        // below.
                        val dir = rootPath
                            ?.takeIf { it.isNotBlank() }
                            ?.let { File(it) }

                        val success = when {
                            dir == null -> false
                            // A folder that does not exist has nothing to remove and counts as
                            // success.
                            !dir.exists() -> true
                            dir.isDirectory -> {
                                // A null listing is treated as empty, and all on an empty array
                                // returns true.
                                val children = dir.listFiles() ?: emptyArray()
                                // all stops at the first child whose d_2 call returns false, so
                                // later children are not visited and the failure toast is shown.
                                children.all {
                                    when {
                                        it.isFile -> d_2.p(it)
                                        it.isDirectory -> d_2.n(it)
                                        else -> true
                                    }
                                }
                            }

                            // 存在但不是目录的情况
                            else -> false
                        }

                        // On success the displayed text is recomputed before the toast; on failure
                        // it keeps its previous value.
                        if (success) {
                            // 去掉子目录下所有文件和文件夹成功，开始更新文字并Toast
                            refreshCacheSize()
                            val msg=resources.getString(R.string.successfully_deleted)
                            toast(msg)
                        } else {
                            // 某些文件无法删除
                            val msg=resources.getString(R.string.delete_failed)
                            toast(msg)
                        }
                    }
                }).show()
        }


    }

    override fun getViewBiding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    /**
     * Returns true only when a non-empty "user_info" is stored. Otherwise it shows a long toast
     * and opens the login screen, so callers just skip their own navigation.
     */
    private fun invalidate(): Boolean {
        val userInfoString = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(userInfoString)) {
            //提示请先登录并进入登录页
            toastLong(resources.getString(R.string.please_log_in_first))
            startActivity(Intent(this, LoginActivity::class.java))
            return false
        } else {
            return true
        }
    }

}
