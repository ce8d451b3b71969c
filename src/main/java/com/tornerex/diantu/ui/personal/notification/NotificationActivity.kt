/*
 * Notification settings screen. Back closes it, and the blacklist row opens BlacklistActivity. A
 * switch mirrors the stored "push_switch" flag, which defaults to true when nothing is stored.
 * Each toggle shows an on or off toast and writes the new value back under the same key.
 */
package com.tornerex.diantu.ui.personal.notification

import android.content.Intent
import android.os.Bundle
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityNotificationBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class NotificationActivity : BaseActivity<ActivityNotificationBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.back.setOnClickListener {
            finish()
        }
        mViewBiding.blackList.setOnClickListener {
            startActivity(Intent(this@NotificationActivity, BlacklistActivity::class.java))
        }
        val isChecked = DataStoreUtils.getSyncData("push_switch", true)
        // The state is applied before the listener is attached, so opening the screen neither
        // shows a toast nor rewrites the stored value.
        mViewBiding.switchView.isChecked = isChecked
        // The lambda's isChecked shadows the local above and holds the switch's new state.
        mViewBiding.switchView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                toast(resources.getString(R.string.toast_push_open))
            } else {
                toast(resources.getString(R.string.toast_push_close))
            }
            DataStoreUtils.putSyncData("push_switch", isChecked)
        }
    }

    override fun initData() {
    }

    override fun getViewBiding(): ActivityNotificationBinding = ActivityNotificationBinding.inflate(layoutInflater)
}
