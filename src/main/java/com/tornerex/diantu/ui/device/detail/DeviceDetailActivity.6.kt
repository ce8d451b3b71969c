package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.tornerex.diantu.ui.device.animations.AddAnimationsActivity
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangpwdActivity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Bluetooth calls in this class are not lint-checked for permissions, so callers must make sure
 * they are already granted.
 */
@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {
    lateinit var bluetoothGatt: BluetoothGatt
    private var deviceEntity: DeviceEntity? = null
    private var isBLEConnectting = false
    private var isConnectting = false
    private lateinit var mViewModel: DeviceDetailViewModel
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private lateinit var playlistAdapter: PlayListAdapter
    private lateinit var playlistdeleteAdapter: PlayListDeleteAdapter
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var currentDeleteList: MutableList<Int> = ArrayList()

    private fun onDeleteDeviceClick(activity: DeviceDetailActivity, v: View) {
        HisignDialog.MessageDialogBuilder(activity)
            .setMessage(activity.resources.getString(R.string.device_detail_msg_11))
            .addAction(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .addAction(
                0,
                R.string.ok,
                3
            ) { dialog, which -> onDeleteDeviceConfirmed(activity, dialog, which) }
            .show()
    }

    private fun onDeleteDeviceConfirmed(activity: DeviceDetailActivity, dialog: HisignDialog, which: Int) {
        if (activity.deviceEntity?.t == 0) {
            // t == 0: the device is also dropped from the BLE connections
            LiveEventBus.get("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        59,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
            // The disconnect event is posted twice, once with the device ID and once with its BLE
            // address.
            LiveEventBus.get("disconnect_ble_device").post(activity.deviceEntity?.ID.toString())
            LiveEventBus.get("disconnect_ble_device").post(activity.deviceEntity?.ble_address.toString())
        } else {
            LiveEventBus.get("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        40,
                        activity.deviceEntity?.ID.toString(),
                        activity.deviceEntity
                    )
                )
        }
        // The row is deleted right after the orders are posted, without waiting for a reply from
        // the device. onDeviceDeleted runs only after this delete.
        AppDatabase.getInstance(activity).getDeviceDao().delete(activity.deviceEntity)
        activity.lifecycleScope.launch {
            onDeviceDeleted(activity)
        }
    }

    private fun onRequestDataResult(activity: DeviceDetailActivity, it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            // A missing "index" extra falls back to 1.
            val index = it.data?.getIntExtra("index", 1) ?: 1
            activity.lifecycleScope.launch {
                handleRequestDataResult(activity, index)
            }
        }
    }

    private fun hideTimesPicker(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.H.visibility =
            View.GONE
    }

    private fun toggleTimesPicker(activity: DeviceDetailActivity, v: View) {
        if (activity.mViewBiding.H.visibility == View.VISIBLE) {
            activity.mViewBiding.H.visibility =
                View.GONE
        } else {
            activity.mViewBiding.H.visibility =
                View.VISIBLE
            // The text in j0 is the current play count and the picker index is one less, so a
            // shown count of 3 selects index 2. The text must be numeric, or toInt() throws.
            activity.mViewBiding.x0.setSeletion(activity.mViewBiding.j0.text.toString().toInt() - 1)
        }
    }

    private fun cancelTimesPicker(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.H.visibility =
            View.GONE
    }

    private fun onTimesConfirmed(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        // The play count is stored per device; a null entity gives the key suffix "null".
        val key = "send_to_device_times" + activity.deviceEntity?.ID
        // The count is saved before the order is posted, so the stored value is updated even if
        // the device never answers.
        DataStoreUtils.putSyncData(
            key,
            activity.mViewBiding.x0.seletedItem.toInt()
        )

        activity.mViewBiding.j0.text =
            activity.mViewBiding.x0.seletedItem
        activity.mViewBiding.H.visibility =
            View.GONE
        LiveEventBus.get("send_to_device_play_by_num")
            .post(
                PlayByNumEntity(
                    CodeConvertUtils.editPlayTimes(
                        activity.mViewBiding.x0.seletedItem.toInt(),
                        activity.deviceEntity?.ble_address.toString()
                    ),
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    private fun openChangePassword(activity: DeviceDetailActivity, v: View) {
        activity.startActivity(
            Intent(
                activity,
                DeviceChangpwdActivity::class.java
            )
                .putExtra("name", activity.deviceEntity?.ble_name.toString())
                .putExtra("address", activity.deviceEntity?.ble_address.toString())
                .putExtra("deviceId", activity.deviceEntity?.ID.toString())
        )
    }

    private fun onConnectCheckedChanged(activity: DeviceDetailActivity, v: CompoundButton, checked: Boolean) {
        if (checked) {
            // The flag is set and the 9-unit countdown started before connectDevice(), so the
            // timer is already running while the connection is attempted.
            activity.isConnectting = true
            activity.countDownTimer(9)
            activity.connectDevice()
        } else {
            // Both flags are cleared before teardown, so any in-flight connect logic sees the
            // connection as abandoned.
            activity.isBLEConnectting = false
            activity.isConnectting = false
            // bluetoothGatt is lateinit and set only once a connection has been made, so this
            // check prevents an UninitializedPropertyAccessException when the switch is turned off
            // before any connect.
            if (activity::bluetoothGatt.isInitialized) {
                // Notifications are switched off before disconnect() and close(), because after
                // close() the gatt object can no longer be used.
                if (activity.notifyCharacteristic != null) {
                    activity.bluetoothGatt
                        .setCharacteristicNotification(activity.notifyCharacteristic, false)
                }
                // Clearing both characteristics keeps later writes from using handles that
                // belonged to the closed gatt.
                activity.notifyCharacteristic = null
                activity.writeCharacteristic = null
                activity.bluetoothGatt.disconnect()
                activity.bluetoothGatt.close()
            }
        }
    }

    private fun onLightClick(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.lightUpOrRest(activity.deviceEntity?.m, activity.deviceEntity?.ID.toString())
    }

    /**
     * All three play-mode buttons call the same changePlayMode() with no argument.
     */
    private fun onPlayModeOne(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun onPlayModeTwo(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun onPlayModeThree(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        activity.changePlayMode()
    }

    private fun sendOrder70(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        LiveEventBus.get("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    70,
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    private fun sendOrder80(activity: DeviceDetailActivity, v: View) {
        activity.showProgressDialog()
        LiveEventBus.get("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    80,
                    activity.deviceEntity?.ID.toString(),
                    activity.deviceEntity
                )
            )
    }

    private fun openDeviceInfo(activity: DeviceDetailActivity, v: View) {
        activity.startActivity(
            Intent(
                activity,
                DeviceInfoActivity::class.java
            )
                .putExtra("deviceEntity", activity.deviceEntity)
                .putExtra("needToUpgrade", activity.mViewModel.softNewestResponse.value != null)
        )
    }

    private fun showDeleteView(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.v0.visibility =
            View.VISIBLE
        activity.mViewBiding.f.visibility =
            View.VISIBLE
    }

    private fun hideDeleteView(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.v0.visibility =
            View.GONE
        activity.mViewBiding.f.visibility =
            View.GONE
    }

    private fun deletePlaylistConfirmed(activity: DeviceDetailActivity, dialog: HisignDialog, which: Int) {
        // The map is sent as JSON under the key DelFileList, holding the IDs collected in
        // currentDeleteList. The JSON text is encoded as GBK bytes before it is posted.
        val map: LinkedHashMap<String?, Any?> = LinkedHashMap()
        map["DelFileList"] = activity.currentDeleteList
        LiveEventBus.get("send_to_device_delete_playlist").post(
            DeletePlaylistEntity(
                JsonUtils.toJson(map).toByteArray(charset("GBK")),
                activity.deviceEntity?.ID.toString()
            )
        )
        activity.mViewBiding.b.isChecked = false
    }

    private fun showDeletePanel(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.l.visibility =
            View.GONE
        activity.mViewBiding.k.visibility =
            View.VISIBLE
        activity.mViewBiding.m0.setText(R.string.device_detail_msg_6)
        val array: List<PlayListEntity> =
            activity.playlistAdapter.items
        // Shop devices keep their first playlist item off the delete list. subList(1, itemCount)
        // needs at least one item, or it throws.
        val dataPlayListArray = if (activity.deviceEntity?.isShop.equals("YES")) {
            array.subList(1, activity.playlistAdapter.itemCount)
        } else {
            array
        }
        // Only items with is_synchronized == 1 can be offered for deletion.
        val data = dataPlayListArray.filter {
            it.is_synchronized == 1
        }

        // An empty result still submits a new empty list, so the delete adapter never shows stale
        // items.
        if (data.isNotEmpty()) {
            activity.playlistdeleteAdapter.submitList(data)
        } else {
            activity.playlistdeleteAdapter.submitList(arrayListOf())
        }

    }

    private fun hideDeletePanel(activity: DeviceDetailActivity, v: View) {
        activity.mViewBiding.b.isChecked = false
        activity.mViewBiding.l.visibility =
            View.VISIBLE
        activity.mViewBiding.k.visibility =
            View.GONE
        activity.mViewBiding.m0.setText(R.string.device_detail_msg_2)
    }

    private fun onPlaylistItemClick(
        activity: DeviceDetailActivity,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        activity.lifecycleScope.launch {
            handlePlaylistItemClick(activity, adapter, position)
        }
    }

    private fun onPlaylistItemEdit(
        activity: DeviceDetailActivity,
        requestDataLauncher: ActivityResultLauncher<Intent>,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        activity.deviceEntity?.h
        activity.deviceEntity?.w
        // A zero height or width means the device size is unknown, so the size tip is shown
        // instead of the editor. A null deviceEntity fails both comparisons and opens the editor.
        if (activity.deviceEntity?.h == 0 || activity.deviceEntity?.w == 0) {
            activity.runOnUiThread {
                showDeviceSizeTip(activity)
            }
        } else {
            requestDataLauncher.launch(
                Intent(
                    activity,
                    AddAnimationsActivity::class.java
                )
                    .putExtra("from", "deviceDetail")
                    .putExtra("deviceId", (adapter.getItem(position) as PlayListEntity?)?.device_id.toString())
                    .putExtra("index", (adapter.getItem(position) as PlayListEntity?)?.ID)
                    .putExtra("deviceEntity", activity.deviceEntity)
            )
        }
    }
}
