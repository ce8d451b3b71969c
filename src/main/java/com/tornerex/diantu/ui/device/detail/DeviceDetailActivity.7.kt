package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ConnectEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class DeviceDetailActivity : BaseActivity<ActivityDeviceDetailBinding>() {

    //region variables and initialization

    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBluetoothManager: BluetoothManager

    private var currentNetworkState = 0

    private var currentName: String = ""
    private var currentPWD: String = ""

    lateinit var mViewModel: DeviceDetailViewModel
    var deviceEntity: DeviceEntity? = null

    lateinit var playlistAdapter: PlayListAdapter

    val connectHistoryAdapter by lazy { ConnectHistoryAdapter() }

    private lateinit var enableBluetooth: ActivityResultLauncher<Intent>

    //endregion

    companion object

    private fun showProgressAndSendOrder20() {
        // The progress dialog is shown before order 20 is posted.
        showProgressDialog()
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
            .post(
                SingleDeviceOrderEntity(
                    20,
                    deviceEntity?.getID().toString(), deviceEntity
                )
            )
    }

    private fun isOpenBluetooth(): Boolean {
        mBluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A null adapter means the device has no Bluetooth, which reports false. Both lateinit
        // fields are set here, so they are not usable until this has run.
        mBluetoothAdapter = mBluetoothManager.adapter ?: return false
        return mBluetoothAdapter.isEnabled
    }

    //region network
    // state 0 means disconnected, the other states show the connection panel
    fun networkStateChange(state: Int) {
        // Any other state value leaves the panels and currentNetworkState unchanged.
        when (state) {
            0 -> {
                currentNetworkState = 0
                mViewBiding.layoutDisconnected.visibility = View.VISIBLE
                mViewBiding.layoutConnected.visibility = View.GONE
            }
            1 -> {
                currentNetworkState = 1
                mViewBiding.layoutDisconnected.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.tvConnectState.text =
                    resources.getString(R.string.connected) + resources.getString(R.string.ap_connected)
                mViewBiding.rlName.visibility = View.GONE
                mViewBiding.etName.hint = resources.getString(R.string.name_hint)
                mViewBiding.etPassword.hint = resources.getString(R.string.password_hint)
                mViewBiding.ivNetworkType.setImageResource(R.drawable.ic_wifi_24dp)
            }
            2 -> {
                currentNetworkState = 2
                mViewBiding.layoutDisconnected.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.tvConnectState.text =
                    resources.getString(R.string.connected) + resources.getString(R.string.ble_connected)
                // Only the Bluetooth state shows the name row.
                mViewBiding.rlName.visibility = View.VISIBLE
                mViewBiding.etName.hint = resources.getString(R.string.name_hint)
                mViewBiding.etPassword.hint = resources.getString(R.string.password_hint)
                mViewBiding.ivNetworkType.setImageResource(R.drawable.ic_wifi_24dp)

            }
            3 -> {
                currentNetworkState = 3
                mViewBiding.layoutDisconnected.visibility = View.GONE
                mViewBiding.layoutConnected.visibility = View.VISIBLE
                mViewBiding.tvConnectState.text = resources.getString(R.string.connected) + "Wi-Fi"
                mViewBiding.rlName.visibility = View.GONE
                mViewBiding.etName.hint = resources.getString(R.string.name_from_wifi)
                mViewBiding.etPassword.hint = resources.getString(R.string.password_from_wifi)
                mViewBiding.ivNetworkType.setImageResource(R.drawable.ic_network_wifi_24dp)
            }
        }
    }

    //endregion

    private fun onConnectDialogCancel() {
        // Unchecks the switch so it does not show a connection that was cancelled.
        mViewBiding.switchConnect.isChecked = false
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
    }

    private fun onConnectDialogConfirm() {
        connectDevice()
    }

    private fun openBluetooth() {
        enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    fun refreshPlaylist() {
        // 0 means no slot is playing.
        mViewModel.isPlayingNum().set(0)
        val playlistDao = AppDatabase.getInstance(this).getPlayListDao()
        mViewModel.setLocalPlaylist(
            playlistDao.getAllByDeviceId(
                deviceEntity?.getID().toString()
            )
        )
        // The 50 placeholder slots use IDs 1 to 50, which the position arithmetic in setPlayingNum
        // depends on.
        runOnUiThread {
            // 50 empty slots for this device
            val list = ArrayList<PlayListEntity>()
            for (i in 1..50) {
                list.add(PlayListEntity(i, device_id = deviceEntity?.getID().toString()))
            }
            playlistAdapter.submitList(list)
        }
        lifecycleScope.launch {
            // Order 57 is posted 200 ms after the placeholder list is submitted.
            delay(200)
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(
                    SingleDeviceOrderEntity(
                        57, deviceEntity?.getID().toString(), deviceEntity
                    )
                )
        }
    }

    private fun saveNetworkInfo() {
        // Nothing is saved unless both the name and the password are non-empty. Only states 1 and
        // 3 store anything.
        if (!TextUtils.isEmpty(currentName) && !TextUtils.isEmpty(currentPWD)) {
            if (currentNetworkState == 1) {
                // Only the first stored AP row is reused, so saving changes that row instead of
                // adding another.
                val ap = AppDatabase.getInstance(this).getConnectDao().getAp()
                if (ap != null && ap.size > 0) {
                    val entity = ap[0]
                    entity.setType(1)
                    entity.setName(currentName)
                    entity.setPassword(currentPWD)
                    AppDatabase.getInstance(this).getConnectDao().insert(entity)
                } else {
                    AppDatabase.getInstance(this).getConnectDao()
                        .insert(ConnectEntity(type = 1, name = currentName, password = currentPWD))
                }
            } else if (currentNetworkState == 3) {
                // Every stored Wi-Fi row is deleted, then the list is inserted again. A name that
                // already exists is updated where it sits. If several rows have that name, the
                // last one is kept.
                var wifi: MutableList<ConnectEntity> = AppDatabase.getInstance(this).getConnectDao().getWifi()
                var entity: ConnectEntity? = null
                var index = -1
                if (wifi.size > 0) {
                    for (i in 0 until wifi.size) {
                        AppDatabase.getInstance(this).getConnectDao().delete(wifi[i])
                        if (wifi[i].getName().equals(currentName)) {
                            entity = wifi[i]
                            index = i
                        }
                    }
                }
                if (entity != null) {
                    entity.setType(0)
                    entity.setName(currentName)
                    entity.setPassword(currentPWD)
                    wifi[index] = entity
                } else {
                    // keep at most two older entries besides the new one
                    if (wifi.size > 2) {
                        wifi = wifi.take(2).toMutableList()
                    }
                    wifi.add(ConnectEntity(type = 0, name = currentName, password = currentPWD))
                }
                for (item in wifi) {
                    AppDatabase.getInstance(this).getConnectDao().insert(item)
                }
                connectHistoryAdapter.submitList(wifi)
            }
        }
    }

    @SuppressLint("SetTextI18n")

    private fun lightUpOrRest(isRest: Int? = 0, id: String?) {
        // An isRest of 0, which is the default, sends order 56. Any other value, null included,
        // sends 55.
        if (isRest == 0) {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
                SingleDeviceOrderEntity(
                    56,
                    id, deviceEntity
                )
            )
        } else {
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
                SingleDeviceOrderEntity(55, id, deviceEntity)
            )
        }
    }

    fun setPlayingNum(srlNum: Int) {
        srlNum.toString()
        // Runs only while the activity is resumed, so a call made in the background is applied
        // once it comes back to the front.
        lifecycleScope.launchWhenResumed {


            val oldPlayingNum = mViewModel.isPlayingNum().get()
            mViewModel.isPlayingNum().set(srlNum)

            playlistAdapter.items.forEach { s ->
                s.setPlaying(false)
                if (srlNum == s.getID()) {
                    s.setPlaying(true)
                    // The image is loaded only when M is 0. Any other M, or no device, shows plain
                    // black.
                    if (deviceEntity?.getM() == 0) {
                        if (s.getFile_url().toString().contains(".gif")) {
                            Glide.with(mViewBiding.ivPlaying).asGif().load(s.getFile_url())
                                .placeholder(2131558559).into(mViewBiding.ivPlaying)
                        } else {
                            Glide.with(mViewBiding.ivPlaying).load(s.getFile_url())
                                .placeholder(2131558559).into(mViewBiding.ivPlaying)
                        }
                    } else {
                        mViewBiding.ivPlaying.setImageResource(com.tornerex.library.commondialog.R.color.black)
                    }
                }
            }

            // An old value of 0 means nothing was playing, so only the new row is redrawn. Slot
            // IDs start at 1, so the adapter position is ID minus 1: moving from slot 3 to slot 7
            // redraws positions 2 and 6.
            if (oldPlayingNum == 0) {
                if (srlNum > 0) {
                    playlistAdapter.notifyItemChanged(srlNum - 1)
                }
            } else if (oldPlayingNum > 0) {
                playlistAdapter.notifyItemChanged(oldPlayingNum - 1)
                if (srlNum > 0) {
                    playlistAdapter.notifyItemChanged(srlNum - 1)
                }
            }

        }


    }

}
