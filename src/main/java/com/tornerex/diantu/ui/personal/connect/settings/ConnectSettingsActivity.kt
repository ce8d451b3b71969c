/*
 * Runs a settings screen that turns taps into integer codes posted on the "send_to_device_test"
 * LiveEventBus channel, and that lists devices. Colour cards and mode radio buttons work together
 * through the shared color field, so a tap on either re-posts a code built from the selected
 * colour and the checked mode. A wheel picker edits a times value kept in DataStoreUtils and
 * rebroadcasts it on its own channel. initData fills both lists with DeviceConnectingManager
 * entries whose ID matches a row in the device table, so the adapters created in initView must
 * exist before it runs.
 */
package com.tornerex.diantu.ui.personal.connect.settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityConnectSettingsBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangpwdActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectSettingsActivity : BaseActivity<ActivityConnectSettingsBinding>() {
    /**
     * Feeds the password list; each row's change_pwd_btn opens DeviceChangpwdActivity for that
     * device.
     */
    lateinit var mAdapter: ChangeDevicePwdAdapter
    /**
     * Feeds the connecting-devices overlay that a long press on a colour card opens.
     */
    lateinit var connectingAdapter: DeviceConnectingAdapter
    /**
     * Last selected colour code, "01" to "04", starting at "01"; the mode buttons read it so that
     * switching mode resends for the current colour.
     */
    var color = "01"

    override fun getViewBiding(): ActivityConnectSettingsBinding {
        return ActivityConnectSettingsBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }

        // A mode tap leaves the colour as it is and resends it with whichever mode is now checked;
        // if no mode is checked, send2Device posts nothing.
        mViewBiding.rbMode1.setOnClickListener {
            send2Device(color)
        }

        mViewBiding.rbMode2.setOnClickListener {
            send2Device(color)
        }

        mViewBiding.rbMode3.setOnClickListener {
            send2Device(color)
        }

        mViewBiding.rbMode4.setOnClickListener {
            send2Device(color)
        }

        // Raising the tapped card to 16dp and flattening the other three marks a single selected
        // colour; color is set before sending so later mode taps use it.
        mViewBiding.cvColor1.setOnClickListener {
            mViewBiding.cvColor4.cardElevation = 0f.dp
            mViewBiding.cvColor3.cardElevation = 0f.dp
            mViewBiding.cvColor2.cardElevation = 0f.dp
            mViewBiding.cvColor1.cardElevation = 16f.dp
            color = "01"
            send2Device("01")
        }

        // A long press records the colour without sending and opens the overlay; returning true
        // consumes the event, so the click handler does not also fire.
        mViewBiding.cvColor1.setOnLongClickListener {
            color = "01"
            initDeviceConnecttingList("01")
            true
        }

        mViewBiding.cvColor2.setOnClickListener {
            mViewBiding.cvColor4.cardElevation = 0f.dp
            mViewBiding.cvColor3.cardElevation = 0f.dp
            mViewBiding.cvColor2.cardElevation = 16f.dp
            mViewBiding.cvColor1.cardElevation = 0f.dp
            color = "02"
            send2Device("02")
        }

        mViewBiding.cvColor2.setOnLongClickListener {
            color = "02"
            initDeviceConnecttingList("02")
            true
        }

        mViewBiding.cvColor3.setOnClickListener {
            mViewBiding.cvColor4.cardElevation = 0f.dp
            mViewBiding.cvColor3.cardElevation = 16f.dp
            mViewBiding.cvColor2.cardElevation = 0f.dp
            mViewBiding.cvColor1.cardElevation = 0f.dp
            color = "03"
            send2Device("03")
        }

        mViewBiding.cvColor3.setOnLongClickListener {
            color = "03"
            initDeviceConnecttingList("03")
            true
        }

        mViewBiding.cvColor4.setOnClickListener {
            mViewBiding.cvColor4.cardElevation = 16f.dp
            mViewBiding.cvColor3.cardElevation = 0f.dp
            mViewBiding.cvColor2.cardElevation = 0f.dp
            mViewBiding.cvColor1.cardElevation = 0f.dp
            color = "04"
            send2Device("04")
        }

        mViewBiding.cvColor4.setOnLongClickListener {
            color = "04"
            initDeviceConnecttingList("04")
            true
        }

        // The test cards use the same one-raised-card pattern but post the fixed codes 24, 25 and
        // 26 directly, whatever colour and mode are selected.
        mViewBiding.cvTest1.setOnClickListener {
            mViewBiding.cvTest3.cardElevation = 0f.dp
            mViewBiding.cvTest2.cardElevation = 0f.dp
            mViewBiding.cvTest1.cardElevation = 16f.dp
            LiveEventBus.get<Int>("send_to_device_test").post(24)
        }

        mViewBiding.cvTest2.setOnClickListener {
            mViewBiding.cvTest3.cardElevation = 0f.dp
            mViewBiding.cvTest2.cardElevation = 16f.dp
            mViewBiding.cvTest1.cardElevation = 0f.dp
            LiveEventBus.get<Int>("send_to_device_test").post(25)
        }

        mViewBiding.cvTest3.setOnClickListener {
            mViewBiding.cvTest3.cardElevation = 16f.dp
            mViewBiding.cvTest2.cardElevation = 0f.dp
            mViewBiding.cvTest1.cardElevation = 0f.dp
            LiveEventBus.get<Int>("send_to_device_test").post(26)
        }

        // Shows the stored value, or 5 when nothing has been stored yet.
        mViewBiding.tvTimes.text = DataStoreUtils.readIntData("send_to_device_times", 5).toString()

        mViewBiding.tvTimes.setOnClickListener {
            if (mViewBiding.llTimesPicker.visibility == View.VISIBLE) {
                mViewBiding.llTimesPicker.visibility = View.GONE
            } else {
                mViewBiding.llTimesPicker.visibility = View.VISIBLE
                // Wheel items start at "1", so a shown value maps to index value minus 1; for
                // example, 5 selects index 4.
                mViewBiding.wvTimes.setSeletion(mViewBiding.tvTimes.text.toString().toInt() - 1)
            }
        }

        mViewBiding.wvTimes.setOffset(2)
        val timesList = mutableListOf<String>()
        // The open range 1..<100 yields "1" to "99", 99 entries, which keeps the value-minus-one
        // index mapping above valid.
        for (i in 1..<100) {
            timesList.add(i.toString())
        }
        mViewBiding.wvTimes.setItems(timesList)

        mViewBiding.tvTimesCancel.setOnClickListener {
            mViewBiding.llTimesPicker.visibility = View.GONE
        }

        // Confirm stores the choice as an Int, posts the selected String and updates the label.
        // Cancel leaves the label unchanged, so the next opening reselects from the label and
        // discards the wheel position.
        mViewBiding.tvTimesConfirm.setOnClickListener {
            val item = mViewBiding.wvTimes.seletedItem
            DataStoreUtils.putSyncData("send_to_device_times", item.toInt())
            LiveEventBus.get<String>("send_to_device_times")
                .post(mViewBiding.wvTimes.seletedItem)
            mViewBiding.tvTimes.text = mViewBiding.wvTimes.seletedItem.toString()
            mViewBiding.llTimesPicker.visibility = View.GONE
        }

        mViewBiding.tvClearStorage.setOnClickListener {
            // The dialog always closes after 3 seconds; the "clear_device_save_success" observer
            // in initData can close it sooner and show a toast.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    showProgressDialog(resources.getString(R.string.please_wait_amoment))
                    LiveEventBus.get<Int>("send_to_device_test").post(500)
                    delay(3000L)
                    cancelLoadingDialog()
                }
            }
        }

        val lm = LinearLayoutManager(this)
        mViewBiding.rvDevicePwd.layoutManager = lm
        mAdapter = ChangeDevicePwdAdapter()
        // The name extra joins n and ID with the ID in braces; for example, n "Lamp" and ID 7 give
        // "Lamp{7}". The address and deviceId extras come from the same row.
        mAdapter.addOnItemChildClickListener(R.id.change_pwd_btn) { adapter, view, position ->
            startActivity(
                Intent(this, DeviceChangpwdActivity::class.java).putExtra(
                    "name",
                    mAdapter.getItem(position)?.n + "{" + mAdapter.getItem(position)?.ID + "}"
                ).putExtra("address", mAdapter.getItem(position)?.ble_address.toString())
                    .putExtra("deviceId", mAdapter.getItem(position)?.ID.toString())
            )
        }
        mViewBiding.rvDevicePwd.adapter = mAdapter

        val cm = LinearLayoutManager(this)
        mViewBiding.rvConnectingDevices.layoutManager = cm
        connectingAdapter = DeviceConnectingAdapter()
        mViewBiding.rvConnectingDevices.adapter = connectingAdapter

        // The close button and the mask both hide the overlay and the mask together, so neither
        // stays visible without the other.
        mViewBiding.tvCloseConnecting.setOnClickListener {
            mViewBiding.llConnectingDevices.visibility = View.GONE
            mViewBiding.vMask.visibility = View.GONE
        }

        mViewBiding.vMask.setOnClickListener {
            mViewBiding.llConnectingDevices.visibility = View.GONE
            mViewBiding.vMask.visibility = View.GONE
        }
    }

    private fun initDeviceConnecttingList(color: String) {
        // The mode checks have no effect; the list is shown in every case
        when (color) {
            "01" -> {

                if (!mViewBiding.rbMode1.isChecked &&
                    !mViewBiding.rbMode2.isChecked &&
                    !mViewBiding.rbMode3.isChecked &&
                    !mViewBiding.rbMode4.isChecked
                ) {
                }
            }

            "02" -> {
                if (!mViewBiding.rbMode1.isChecked &&
                    !mViewBiding.rbMode2.isChecked &&
                    !mViewBiding.rbMode3.isChecked &&
                    !mViewBiding.rbMode4.isChecked
                ) {
                }
            }

            "03" -> {
                if (!mViewBiding.rbMode1.isChecked &&
                    !mViewBiding.rbMode2.isChecked &&
                    !mViewBiding.rbMode3.isChecked &&
                    !mViewBiding.rbMode4.isChecked
                ) {
                }
            }

            "04" -> {
                if (!mViewBiding.rbMode1.isChecked &&
                    !mViewBiding.rbMode2.isChecked &&
                    !mViewBiding.rbMode3.isChecked &&
                    !mViewBiding.rbMode4.isChecked
                ) {
                }
            }
        }

        // Shows the dimming mask and the list; tapping any listed device hides both, the same way
        // the close button does.
        mViewBiding.vMask.visibility = View.VISIBLE
        mViewBiding.llConnectingDevices.visibility = View.VISIBLE
        connectingAdapter.setOnItemClickListener { adapter, view, position ->
            mViewBiding.llConnectingDevices.visibility = View.GONE
            mViewBiding.vMask.visibility = View.GONE
        }
    }

    /**
     * Encodes the choice as 200 + 10 × colour + mode; for example, colour "03" with rbMode2
     * checked posts 232. The buttons are tested in order 1 to 4 and the first checked one wins. If
     * none is checked, or the colour is not one of the four codes, nothing is posted.
     */
    private fun send2Device(color: String) {
        when (color) {
            "01" ->
                if (mViewBiding.rbMode1.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(211)
                } else if (mViewBiding.rbMode2.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(212)
                } else if (mViewBiding.rbMode3.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(213)
                } else if (mViewBiding.rbMode4.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(214)
                }

            "02" ->
                if (mViewBiding.rbMode1.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(221)
                } else if (mViewBiding.rbMode2.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(222)
                } else if (mViewBiding.rbMode3.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(223)
                } else if (mViewBiding.rbMode4.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(224)
                }

            "03" ->
                if (mViewBiding.rbMode1.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(231)
                } else if (mViewBiding.rbMode2.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(232)
                } else if (mViewBiding.rbMode3.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(233)
                } else if (mViewBiding.rbMode4.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(234)
                }

            "04" ->
                if (mViewBiding.rbMode1.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(241)
                } else if (mViewBiding.rbMode2.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(242)
                } else if (mViewBiding.rbMode3.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(243)
                } else if (mViewBiding.rbMode4.isChecked) {
                    LiveEventBus.get<Int>("send_to_device_test").post(244)
                }
        }
    }

    override fun initData() {
        // The observer is tied to this activity's lifecycle and pairs with the 500 code that
        // tvClearStorage posts.
        LiveEventBus.get<String>("clear_device_save_success")
            .observe(this) {
                cancelLoadingDialog()
                toast(resources.getString(R.string.device_storage_cleared))
            }
        // A null result skips the loop through the safe call, and both lists then stay empty.
        val list = AppDatabase.getInstance(this@ConnectSettingsActivity).deviceDao.getAll()
        list?.forEach {
            // Each stored device is checked against every manager entry, and each match is
            // appended to both adapters, so the password list and the overlay show the same
            // connected devices; the key k is not read.
            for ((k, v) in DeviceConnectingManager) {
                if (v.ID.equals(it.ID)) {
                    mAdapter.add(v)
                    connectingAdapter.add(v)
                }
            }
        }
    }
}
