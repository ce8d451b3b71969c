/*
 * Shows a list of devices with their authentication state. initData first observes the view
 * model's device list and then requests it. Each non-empty result replaces the contents of
 * mDeviceItems, the same list the MultiTypeAdapter uses as its items. DeviceAuthEntityViewBinder
 * draws the rows and calls back into this activity for the usage-rules prompt. The rules come from
 * the view model on demand and appear in a dialog.
 */
package com.tornerex.diantu.ui.device.auth

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityDeviceAuthListBinding
import com.tornerex.diantu.ui.device.entity.DeviceManageEntity
import com.tornerex.library.commondialog.HisignDialog
import com.drakeet.multitype.MultiTypeAdapter

class DeviceAuthListActivity : BaseActivity<ActivityDeviceAuthListBinding>(),
    DeviceAuthEntityViewBinder.IOnDeviceAuthListener {

    /**
     * The adapter holds this very list object, so it must be changed in place and followed by a
     * notify call, never reassigned.
     */
    private val mDeviceItems by lazy {
        ArrayList<DeviceManageEntity>()
    }

    private val mDeviceAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                DeviceManageEntity::class.java,
                DeviceAuthEntityViewBinder(this@DeviceAuthListActivity)
            )
            items = mDeviceItems
        }
    }

    private val mDeviceAuthListViewModel: DeviceAuthListViewModel by lazy {
        getViewModel(DeviceAuthListViewModel::class.java)
    }

    private fun initObserver() {
        mDeviceAuthListViewModel.deviceListLiveData.observe(this) {
            // An empty result leaves the rows already in the list untouched and only calls
            // showNormal on b.
            if (it.isEmpty()) {
                getMViewBiding().b.showNormal()
                return@observe
            }
            mDeviceItems.clear()
            mDeviceItems.addAll(it)
            mDeviceAdapter.notifyDataSetChanged()
        }
        mDeviceAuthListViewModel.rules.observe(this) {
            if (!it.isNullOrEmpty()) {
                showRules(it)
            }
        }
    }

    private fun onDeviceAuthStateChange(
        deviceNUmber: String,
        deviceAuthStateFromHardware: Int
    ) {
        mDeviceItems.filter {
            it.device.ID == deviceNUmber
        }
    }

    private fun onDeviceSubmitSuccess(deviceNUmber: String) {
        val submitSuccessDeviceItemIndex = mDeviceItems.indexOfFirst {
            it.device.ID == deviceNUmber
        }
        if (submitSuccessDeviceItemIndex < 0) {
            return
        }
        mDeviceItems[submitSuccessDeviceItemIndex].device.setAuthenticationStatus("in_auth")
        mDeviceAdapter.notifyItemChanged(submitSuccessDeviceItemIndex)
    }

    override fun initData() {
        // The observer is registered before the request, so the response reaches the list through
        // it.
        initObserver()
        mDeviceAuthListViewModel.getDeviceList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        getMViewBiding().c.layoutManager = LinearLayoutManager(this@DeviceAuthListActivity)
        getMViewBiding().c.adapter = mDeviceAdapter
        getMViewBiding().b.setEmptyTips(getString(R.string.device_has_not_devices))
        // A retry request whose result also arrives through the observer from initObserver.
        getMViewBiding().b.setOnButtonClickListener{
            mDeviceAuthListViewModel.getDeviceList()
        }
    }

    override fun onClickUseDuringRules() {
        //点击 广告播放时长提示 按钮
        val rules = mDeviceAuthListViewModel.rules.value
        // When no rules are cached, this tap requests them, and the rules observer from
        // initObserver shows them once they arrive.
        if (rules.isNullOrEmpty()) {
            mDeviceAuthListViewModel.getRules()
        } else {
            showRules(rules)
        }
    }

    override fun getViewBiding(): ActivityDeviceAuthListBinding {
        return ActivityDeviceAuthListBinding.inflate(layoutInflater)
    }

    /**
     * The dialog's only action just dismisses it.
     */
    private fun showRules(showRulesContent: String) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(showRulesContent)
            .addAction(0, "我知道了", 0) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
