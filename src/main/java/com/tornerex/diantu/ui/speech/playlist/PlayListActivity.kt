/*
 * Shows the stored graffiti entries that have a non-empty wake word in a two-column grid, and lets
 * the user add, rename, reset or pick one. Entries are read from graffitiDao in initData, and
 * every edit is applied to the adapter and written back with graffitiDao.insert. New entries come
 * back from LocalPlayListActivity as the Parcelable "data" extra, and a picked entry is returned
 * to the caller as "playSingle". LiveEventBus events open and close loading dialogs and can raise
 * a storage-oversize prompt that leads to clearStorage. listAdapter is assigned in initView and
 * read in initData, so initView has to run first.
 */
package com.tornerex.diantu.ui.speech.playlist

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.BarUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.ActivityPlayListBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.speech.SpeechListAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.module_graffiti.business.speech.view.dialog.SpeechAddWakeDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayListActivity : BaseActivity<ActivityPlayListBinding>() {
    /**
     * Adapter position of the entry whose wake word is being edited; it is set by the modify_wake
     * click, and -1 makes the dialog callback ignore input.
     */
    var currentListItem = -1
    lateinit var listAdapter: SpeechListAdapter
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    /**
     * Built on the first modify_wake tap. The callback changes the item at currentListItem,
     * refreshes that adapter slot and persists it; the ?.run skips all of this when getItem yields
     * null.
     */
    val addWakeDialog: SpeechAddWakeDialog by lazy {
        SpeechAddWakeDialog(
            this, object : SpeechAddWakeDialog.OnWakeWordInputListener {
                override fun onWakeWordInput(wake: String) {
                    if (-1 != currentListItem) {
                        listAdapter.getItem(currentListItem)?.run {
                            wakeWord = wake
                            listAdapter.set(currentListItem, this)
                            AppDatabase.getInstance(this@PlayListActivity).graffitiDao.insert(
                                this
                            )
                        }
                    }
                }

            }
        )
    }

    override fun initData() {
        getViewModel(BaseViewModel::class.java)
        // The query runs on the calling thread, before any observer is registered.
        val wakeWords = AppDatabase.getInstance(this).graffitiDao.getAll()
        val list: MutableList<GraffitiEntity> = mutableListOf()
        for (entity in wakeWords) {
            // Null or empty wake words are dropped here, so entries reset through reset_wake stay
            // in the table but no longer appear after a reload.
            if (!TextUtils.isEmpty(entity.wakeWord)) list.add(entity)
        }
        listAdapter.submitList(list)
        LiveEventBus.get<String>("clear_device_save_success").observe(this) {
            // Any open loading dialog is closed before the success toast.
            cancelLoadingDialog()
            //存储清空成功提示弹窗
            val message = resources.getString(2131755427)
            toast(message)
        }
        LiveEventBus.get<String>("show_syncing_dialog").observe(this) { tip ->
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // The event payload is shown as the loading text.
                    showContextLoading(tip.toString())
                }
            }
        }
        LiveEventBus.get<Int>("device_storage_oversize").observe(this) {
            // The loading dialog is closed before the prompt. Cancel only dismisses it, while the
            // clear action calls clearStorage.
            cancelLoadingDialog()
            val builder = HisignDialog.MessageDialogBuilder(this@PlayListActivity)
            builder.setMessage(R.string.load_device_storage_oversize)
                .addAction(R.string.dialog_action_canceled) { dialog: HisignDialog?, index: Int ->
                    dialog?.dismiss()
                }
                .addAction(R.string.to_clear) { _: HisignDialog?, _: Int ->
                    clearStorage()
                }
                .show()
        }
        LiveEventBus.get<String>("hide_loading_dialog").observe(this) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    cancelLoadingDialog()
                }
            }
        }
    }

    /**
     * Shows a progress dialog, posts 500 on "send_to_device_test" and closes the dialog after a
     * fixed 3000 ms, without waiting for a device reply. The coroutine belongs to lifecycleScope,
     * so it is cancelled if the activity is destroyed during the delay.
     */
    private fun clearStorage() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                showProgressDialog(resources.getString(R.string.loading_msg_clearing))
                //发送设备清除缓存指令
                LiveEventBus.get<Int>("send_to_device_test").post(500)
                //开始计时，3秒后关闭蒙层
                delay(3 * 1000)
                cancelLoadingDialog()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, Color.WHITE)
        mViewBiding.run {
            back.setOnClickListener { finish() }
            // The Activity Result API needs launchers registered before the activity is started,
            // which is why this happens during initView.
            val launcher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    val entity: GraffitiEntity? = result.data?.getParcelableExtra("data")
                    entity?.let {
                        // The default name is the resource text plus the count before adding plus
                        // one. With 3 items, the suffix is 4.
                        entity.wakeWord =
                            resources.getString(R.string.default_wake_content) + (listAdapter.itemCount + 1)
                        listAdapter.add(entity)
                        AppDatabase.getInstance(this@PlayListActivity).graffitiDao.insert(entity)
                    }
                }
            }
            add.setOnClickListener {
                launcher.launch(
                    Intent(
                        this@PlayListActivity,
                        LocalPlayListActivity::class.java
                    ).apply {
                        // Tells LocalPlayListActivity that it was opened from this screen.
                        putExtra("from", "playlist")
                    }
                )
            }
            clearStorage.setOnClickListener { clearStorage() }
            staggeredGridLayoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            staggeredGridLayoutManager.gapStrategy =
                StaggeredGridLayoutManager.GAP_HANDLING_NONE
            recycler.layoutManager = staggeredGridLayoutManager
            listAdapter = SpeechListAdapter()
            // Asks for confirmation with the current wake word in quotes. Confirming blanks the
            // word, persists the entity and removes it from the adapter only, so the row stays in
            // the database.
            listAdapter.addOnItemChildClickListener(
                R.id.reset_wake
            ) { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                HisignDialog.MessageDialogBuilder(this@PlayListActivity)
                    .setMessage(
                        recycler.resources.getString(R.string.reset_wake_word_tips) + "\"" +
                                listAdapter.getItem(position)?.wakeWord + "\"?"
                    )
                    .addAction(R.string.dialog_action_canceled) { _: HisignDialog?, _: Int ->
                    }
                    .addAction(R.string.dialog_action_sure) { _: HisignDialog?, _: Int ->
                        listAdapter.getItem(position)?.let {
                            it.wakeWord = ""
                            AppDatabase.getInstance(this@PlayListActivity).graffitiDao.insert(it)
                        }
                        // Removal comes after the entity has been read at this position, because
                        // removeAt shifts the items that follow.
                        listAdapter.removeAt(position)
                    }
                    .show()
            }
            listAdapter.addOnItemChildClickListener(
                R.id.modify_wake
            ) { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                currentListItem = position
                // The guard keeps a second tap from reopening the dialog or overwriting its text
                // while it is shown.
                if (!addWakeDialog.isShowing) {
                    addWakeDialog.show()
                    // A null wake word becomes the text "null" through toString.
                    addWakeDialog.setWakeContent(listAdapter.getItem(position)?.wakeWord.toString())
                }
            }
            // Asks for confirmation. The second action returns the tapped entity to the caller as
            // "playSingle" with RESULT_OK and closes this screen.
            listAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                HisignDialog.MessageDialogBuilder(this@PlayListActivity)
                    .setMessage(R.string.load_storage_name_tips)
                    .addAction(2131755756) { dialog: HisignDialog?, index: Int ->
                        dialog?.dismiss()
                    }
                    .addAction(2131756263) { dialog: HisignDialog?, index: Int ->
                        if (DeviceConnectingManager.getTcpConnectingDeviceList().size > 0) {
                            val map = DeviceConnectingManager.getTcpConnectingDeviceList()
                            for ((_, value) in map) {
                                val entity =
                                    AppDatabase.getInstance(this@PlayListActivity).deviceDao
                                        .getById((value as DeviceEntity).ID)
                                if (entity != null)
                                    if (!TextUtils.isEmpty(entity.ble_address)) {

                                    }
                            }
                        }
                        setResult(
                            RESULT_OK, Intent().putExtra(
                                "playSingle", listAdapter.getItem(position)
                            )
                        )
                        finish()
                    }
                    .show()
            }
            recycler.adapter = listAdapter
        }

    }

    /**
     * Turns each byte into two lowercase hex digits, padding single-digit values with a leading 0.
     * For example, 0x0A gives "0a" and -1 gives "ff". Null or empty input returns null rather than
     * an empty string.
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (byte in src) {
            // Masking with 0xFF maps negative bytes to 0..255, so toHexString does not sign-extend
            // them to eight digits.
            val v: Int = byte.toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Inflates the layout binding with the activity's own inflater and no parent view.
     */
    override fun getViewBiding(): ActivityPlayListBinding {
        return ActivityPlayListBinding.inflate(
            layoutInflater
        )
    }
}
