/*
 * Shows and controls a group of devices laid out as a left and a right frame. It loads the group
 * through DeviceGroupDetailViewModel and redraws the whole screen from its LiveData in
 * showDeviceGroupInfo. Every user action (light, brightness, play mode, play times, previous/next)
 * goes out as one command per device in mViewModel.deviceList, through IDeviceCommandHandler or
 * IDTBleManager. Device replies arrive on per-address callback listeners that are registered when
 * the group first loads and removed in onDestroy. Several ArraySet fields gather per-device
 * replies, trigger a group-wide step only once two of the group's devices have answered, then
 * reset for the next round.
 */
package com.android.ddat.device.ui.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import com.tornerex.diantu.data.bean.database.DeviceEntity
import androidx.collection.ArraySet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.ddat.app.export.device.IDeviceInfoManager
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.R
import com.android.ddat.device.api.request.DeviceFileListRequestBody
import com.android.ddat.device.databinding.DeviceActivityDeviceGroupDetailBinding
import com.android.ddat.device.export.AbsDeviceCallbackListener
import com.android.ddat.device.export.IDeviceCallbackListener
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.entity.DeviceGroupEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.android.ddat.device.export.entity.SyncDeviceData
import com.android.ddat.device.ui.detail.DevicePlaylistDialogFragment
import com.android.ddat.device.ui.detail.DevicePlaylistViewModel
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also receives the chosen play count from PlayTimesChooseDialogFragment, and playlist-clear and
 * upload results from IDeviceInfoManager. It registers with IDeviceInfoManager in initObserver and
 * unregisters in onDestroy.
 */
class DeviceGroupDetailActivity : BaseActivity<DeviceActivityDeviceGroupDetailBinding>(),
    PlayTimesChooseDialogFragment.IPlayTimesChooseListener,
    IDeviceInfoManager.IDeviceFileUploadListener {
    companion object {
        private const val TAG = "DeviceGroupDetailActivity"
        /**
         * Intent extra key that is read to pick the group to show and written back in the result
         * when the group is deleted.
         */
        const val GROUP_ID = "GROUP_ID"
    }

    /**
     * Holds the group detail LiveData and the device list that every handler below iterates.
     */
    private val mViewModel by lazy {
        getViewModel(DeviceGroupDetailViewModel::class.java)
    }
    /**
     * Keeps the local playlist and the per-device playlist index map that the playlist handshake
     * reads.
     */
    private val mPlayListViewModel by lazy {
        ViewModelProvider(this@DeviceGroupDetailActivity)[DevicePlaylistViewModel::class.java]
    }

    /**
     * Read once on first use. A missing extra gives 0L, which is then passed unchanged to
     * getDeviceGroupInfo and deleteDeviceGroup.
     */
    private val mGroupId: Long by lazy {
        intent.getLongExtra(GROUP_ID, 0L)
    }

    /**
     * Fires for drag and programmatic changes alike because fromUser is not checked, which is why
     * showDeviceGroupInfo detaches it before setting progress. For progress 2 it stores brightness
     * 2, sends order 25 to every device and leaves only h visible. Progress 0 or anything above 3
     * falls to the else branch and shows g.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            mViewModel.updateLightBrightness(progress)
            mViewModel.deviceList.forEach {
                sendCommandChangeDeviceBrightness(it, progress)
            }
            // All three are hidden first so that exactly one is visible after the when below.
            mViewBiding.g.hide()
            mViewBiding.h.hide()
            mViewBiding.i.hide()
            when (progress) {
                1 -> {
                    mViewBiding.g.show()
                }
                2 -> {
                    mViewBiding.h.show()
                }
                3 -> {
                    mViewBiding.i.show()
                }
                else -> {
                    mViewBiding.g.show()
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    }

    /**
     * Keyed by BLE address so that each device gets one listener even though the group LiveData
     * emits many times; onDestroy unregisters every value.
     */
    private val callbackListenerSet = mutableMapOf<String, IDeviceCallbackListener>()

    override fun getViewBiding(): DeviceActivityDeviceGroupDetailBinding {
        return DeviceActivityDeviceGroupDetailBinding.inflate(layoutInflater)
    }

    /**
     * Observers are attached before the load is requested.
     */
    override fun initData() {
        initObserver()
        mViewModel.getDeviceGroupInfo(mGroupId)
    }

    /**
     * d and f get their direction and default image here, before any group data arrives;
     * showDeviceGroupInfo and showPlayingGif replace them later.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.d.setDirLeft()
        mViewBiding.d.setDefaultImage()
        mViewBiding.f.setDirRight()
        mViewBiding.f.setDefaultImage()
        // Only a change to checked does anything. Unchecking, including the programmatic uncheck
        // in onConnectFail and showDeviceGroupInfo, sends no command.
        mViewBiding.q.setOnCheckedChangeListener { buttonView, isChecked ->
            onConnectCheckedChange(buttonView, isChecked)
        }
        mViewBiding.j.setOnClickListener {
            onConnectSwitchClick(it)
        }
        mViewBiding.l.setOnClickListener(::onTurnOnOffClick)
        mViewBiding.x.setOnClickListener(::onPlayModeClick)
        mViewBiding.o.setOnClickListener(::onPlayModeToggleClick)
        mViewBiding.s.setOnClickListener(::onChangeDirClick)
        mViewBiding.t.setOnClickListener(::onDeleteClick)
        mViewBiding.k.setOnClickListener(::onPlayLastClick)
        mViewBiding.n.setOnClickListener(::onPlayNextClick)
        mViewBiding.m.setOnClickListener(::onPlaylistClick)
        mViewBiding.z.setOnClickListener(::onPlayTimesClick)
        mViewBiding.p.setOnSeekBarChangeListener(seekBarListener)
    }

    private fun onConnectCheckedChange(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            showProgressDialog()
            startServiceIfNeeded()
            // Only devices not yet connected are asked to connect. A null group gives a null list
            // and the loop is skipped, and a missing BLE address is passed as an empty string.
            val deviceList = mViewModel.deviceGroupDetail.value?.deviceList?.filter {
                !it.isConnect()
            }
            deviceList?.forEach {
                it.toString()
                c_2.d(IDTBleManager::class.java).z()
                    .connectDevice(it.getBle_address().orEmpty(), false)
            }
        }
    }

    /**
     * Has an effect only when every device is connected, and then asks before disconnecting;
     * otherwise the tap is ignored.
     */
    private fun onConnectSwitchClick(it: View) {
        if (mViewModel.deviceGroupDetail.value?.isAllConnect() == true) {
            showDisconnectDeviceGroupConfirmDialog()
        }
    }

    private fun onTurnOnOffClick(it: View) {
        mViewModel.deviceGroupDetail.value?.also { deviceGroup ->
            onClickTurnOnOffDeviceGroup(deviceGroup)
        }
    }

    private fun onPlayModeToggleClick(it: View) {
        changeToNextPlayMode()
    }

    private fun onPlayModeClick(it: View) {
        changeToNextPlayMode()
    }

    private fun onChangeDirClick(it: View) {
        showChangeDirConfirm()
    }

    private fun onDeleteClick(it: View) {
        showConfirmDeleteDialog()
    }

    /**
     * False when the group or its list is null. An empty list gives true because all() holds for
     * no elements. The result decides which controls showDeviceGroupInfo enables.
     */
    private fun isDeviceGroupEnable(): Boolean {
        return mViewModel.deviceGroupDetail.value?.deviceList?.run {
            all { it.isConnect() && it.isLightOn() }
        } ?: false
    }

    private fun showConfirmDeleteDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(getString(R.string.device_confirm_delete_device_group))
            .addAction(getString(R.string.cancel)) { dialog, index ->
                ignoreDeleteChoice(dialog, index)
            }.addAction(getString(R.string.delete)) { dialog, index ->
                onConfirmDeleteGroup(dialog, index)
            }.show()
    }

    /**
     * Sends order 56 when the entity reports its light on, and 55 otherwise, including when the
     * entity is null. The progress dialog is posted to the UI thread so this can be called from
     * any thread.
     */
    private fun lightUpOrRest(deviceId: String, deviceEntity: DeviceEntity?) {
        runOnUiThread {
            showProgressLater()
        }
        if (deviceEntity?.isLightOn() == true) {
            SingleDeviceOrderEntity(56, deviceId, deviceEntity).let { entity ->
                c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
            }
        } else {
            SingleDeviceOrderEntity(55, deviceId, deviceEntity).let { entity ->
                c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
            }
        }
    }

    private fun showProgressLater() {
        showProgressDialog()
    }

    /**
     * Returns an empty string when no group device has that address, so callers then match nothing
     * by id.
     */
    private fun mapBleAddress2Id(bleAddress: String): String {
        return mViewModel.deviceList.find {
            it.getBle_address() == bleAddress
        }?.getID().orEmpty()
    }

    /**
     * Sends only to the devices that would change. If all are lit, each lit device gets order 56;
     * otherwise only devices reporting light off get order 55. For one lit and one unlit device,
     * only the unlit one is sent 55.
     */
    private fun onClickTurnOnOffDeviceGroup(deviceGroup: DeviceGroupEntity) {
        if (deviceGroup.deviceList.isEmpty()) {
            return
        }
        if (deviceGroup.isAllLightOn()) {
            deviceGroup.deviceList.filter {
                it.isLightOn()
            }.forEach {
                lightUpOrRest(it.getID(), it)
            }
        } else {
            deviceGroup.deviceList.filter {
                it.isLightOff()
            }.forEach {
                lightUpOrRest(it.getID(), it)
            }
        }
    }

    /**
     * Toggles between 1 and 2 from the stored play mode, with a null mode counting as 1; a stored
     * 3 also goes to 1. The view model, the labels and every device are updated in that order.
     */
    private fun changeToNextPlayMode() {
        val newPlayMode = if ((mViewModel.deviceGroupDetail.value?.deviceGroupEntity?.playMode ?: 1) == 1) {
            2
        } else {
            1
        }
        mViewModel.updateLoopMode(newPlayMode)
        showPlayModeInfo(newPlayMode)
        mViewModel.deviceList.forEach {
            sendCommandChangeDevicePlayMode(it, newPlayMode)
        }
    }

    /**
     * A null left or right device sets null text on its label.
     */
    private fun onDirChange(deviceGroup: DeviceGroupEntity) {
        mViewBiding.c.text = deviceGroup.getLeftDevice()?.getN()
        mViewBiding.e.text = deviceGroup.getRightDevice()?.getN()
    }

    /**
     * The detail stream also triggers the playlist load and listener registration, while the
     * change stream only redraws.
     */
    private fun initObserver() {
        mViewModel.deviceDirGroupDetail.observe(this) {
            onDirChange(it)
        }
        mViewModel.deviceGroupDetail.observe(this) { deviceGroup ->
            showDeviceGroupInfo(deviceGroup)
            // Runs on every emission, so the local playlist is reloaded each time the group detail
            // changes.
            getPlaylist(deviceGroup.deviceGroupEntity.getDeviceHashId())
            deviceGroup.deviceList.forEach { deviceEntity ->
                if (!callbackListenerSet.containsKey(deviceEntity.getBle_address())) {
                    createCallback().also { listener ->
                        callbackListenerSet[deviceEntity.getBle_address()] = listener
                        c_2.d(IDTBleManager::class.java).z()
                            .addDeviceCallbackListener(deviceEntity.getBle_address(), listener)
                    }
                }
            }
        }
        mViewModel.deviceGroupDetailChange.observe(this) { deviceGroup ->
            showDeviceGroupInfo(deviceGroup)
        }
        // Hands the deleted group's id back with RESULT_OK and closes the screen.
        mViewModel.deviceGroupDeleteCallback.observe(this) {
            val intent = Intent()
            intent.putExtra(GROUP_ID, mGroupId)
            setResult(RESULT_OK, intent)
            finish()
        }
        // When file entries arrive, both frames are redrawn for the current playing number, which
        // defaults to 1 when none is stored yet.
        mPlayListViewModel.fileListCallback.observe(this) {
            val index = mViewModel.currentPlayingNumber.value ?: 1
            showPlayingGif(index)
        }
        mViewModel.currentPlayingNumber.observe(this) { index ->
            showPlayingGif(index ?: 1)
        }
        c_2.d(IDeviceInfoManager::class.java).z().registerDeviceFileUploadListener(this)
    }

    private fun getPlaylist(deviceGroupHashId: String) {
        mPlayListViewModel.getLocalPlayList(deviceGroupHashId, true)
    }

    /**
     * Every listener registered in initObserver is removed, and the upload listener unregistered,
     * before the superclass tear-down.
     */
    override fun onDestroy() {
        callbackListenerSet.values.forEach {
            c_2.d(IDTBleManager::class.java).z()
                .removeDeviceCallbackListener(it)
        }
        c_2.d(IDeviceInfoManager::class.java).z().unRegisterDeviceFileUploadListener(this)
        super.onDestroy()
    }

    /**
     * Redraws everything from the group passed in, and is called after each device callback as
     * well as from the LiveData observers. Connection decides which of q/A or l/v are visible,
     * light state decides l's icon and v's text, and both together decide s. When the group is not
     * both connected and lit, the frames go black.
     */
    private fun showDeviceGroupInfo(deviceGroup: DeviceGroupEntity) {
        CLog.d(TAG, "showDeviceGroupInfo $deviceGroup")
        mViewBiding.b.setTitle(deviceGroup.deviceGroupEntity.getName())
        onDirChange(deviceGroup)
        if (deviceGroup.isAllConnect()) {
            mViewBiding.j.setImageResource(R.drawable.ic_ble_on)
            mViewBiding.q.isChecked = true
            mViewBiding.q.hide()
            mViewBiding.A.hide()
            mViewBiding.l.show()
            mViewBiding.v.show()
        } else {
            mViewBiding.j.setImageResource(R.drawable.ic_ble_off)
            mViewBiding.q.isChecked = false
            mViewBiding.q.show()
            mViewBiding.A.show()
            mViewBiding.l.hide()
            mViewBiding.v.hide()
        }
        if (deviceGroup.isAllLightOn()) {
            mViewBiding.l.setImageResource(R.drawable.ic_device_detail_light_off)
            mViewBiding.v.text = getString(R.string.resting_screen)
        } else {
            mViewBiding.l.setImageResource(R.drawable.ic_device_detail_light_on)
            mViewBiding.v.text = getString(R.string.lighting_up)
        }
        if (deviceGroup.isAllConnect() && deviceGroup.isAllLightOn()) {
            mViewBiding.s.show()
        } else {
            mViewBiding.s.hide()
            mViewBiding.d.setBlackImage()
            mViewBiding.f.setBlackImage()
        }
        showPlayModeInfo(deviceGroup.deviceGroupEntity.playMode ?: 1)
        // The seek listener is removed around the progress write so that showing the stored
        // brightness does not send brightness commands back to every device. A null brightness
        // shows as 1.
        mViewBiding.p.setOnSeekBarChangeListener(null)
        CLog.d(
            TAG,
            "brightness ${deviceGroup.deviceGroupEntity.brightness}"
        )
        mViewBiding.p.progress = deviceGroup.deviceGroupEntity.brightness ?: 1
        mViewBiding.p.setOnSeekBarChangeListener(seekBarListener)
        // A null play number shows as 5, the same default used by the play-times dialog and
        // onPlayTimesChoose.
        mViewBiding.y.text = "${deviceGroup.deviceGroupEntity.playNumber ?: 5}次"

        // One flag drives every control: enabled with full alpha only when all devices are
        // connected and lit, otherwise disabled at half alpha. r, w, u and y only have their alpha
        // changed.
        if (isDeviceGroupEnable()) {
            mViewBiding.o.isEnabled = true
            mViewBiding.o.alpha = 1.0f
            mViewBiding.x.isEnabled = true
            mViewBiding.x.alpha = 1.0f
            mViewBiding.k.isEnabled = true
            mViewBiding.k.alpha = 1.0f
            mViewBiding.n.isEnabled = true
            mViewBiding.n.alpha = 1.0f
            mViewBiding.m.isEnabled = true
            mViewBiding.m.alpha = 1.0f
            mViewBiding.p.isEnabled = true
            mViewBiding.p.alpha = 1.0f
            mViewBiding.s.isEnabled = true
            mViewBiding.s.alpha = 1.0f
            mViewBiding.z.isEnabled = true
            mViewBiding.z.alpha = 1.0f

            mViewBiding.r.alpha = 1.0f
            mViewBiding.w.alpha = 1.0f
            mViewBiding.u.alpha = 1.0f
            mViewBiding.y.alpha = 1.0f
        } else {
            mViewBiding.o.isEnabled = false
            mViewBiding.o.alpha = 0.5f
            mViewBiding.x.isEnabled = false
            mViewBiding.x.alpha = 0.5f
            mViewBiding.k.isEnabled = false
            mViewBiding.k.alpha = 0.5f
            mViewBiding.n.isEnabled = false
            mViewBiding.n.alpha = 0.5f
            mViewBiding.m.isEnabled = false
            mViewBiding.m.alpha = 0.5f
            mViewBiding.p.isEnabled = false
            mViewBiding.p.alpha = 0.5f
            mViewBiding.s.isEnabled = false
            mViewBiding.s.alpha = 0.5f
            mViewBiding.z.isEnabled = false
            mViewBiding.z.alpha = 0.5f

            mViewBiding.r.alpha = 0.5f
            mViewBiding.w.alpha = 0.5f
            mViewBiding.u.alpha = 0.5f
            mViewBiding.y.alpha = 0.5f
        }
        // Reads the stored LiveData value rather than the parameter. The loading dialogs close and
        // the playlist handshake starts only when the current group is fully connected.
        if (mViewModel.deviceGroupDetail.value?.isAllConnect() == true) {
            afterAllDeviceConnect()
            cancelLoadingDialog()
            cancelContextLoadingDialog()
        }
    }

    /**
     * Starts the playlist handshake. Each device whose id is not yet a key in the playlist index
     * map is sent order 60, whose reply is handled through onReceiveGetPlayListSuccess.
     */
    private fun afterAllDeviceConnect() {
        CLog.d(TAG, "afterAllDeviceConnect")
        mPlayListViewModel.getLocalPlayList(
            mViewModel.deviceGroupDetail.value?.deviceGroupEntity?.deviceHashId.orEmpty(), true
        )
        val indexInMap = mPlayListViewModel.playlistIndexFromDeviceMap.keys
        mViewModel.deviceList.filter {
            !indexInMap.contains(it.getID())
        }.forEach {
            send15CommandCodeToGetPlaylist(it)
        }
    }

    private fun showDisconnectDeviceGroupConfirmDialog() {
        HisignDialog.MessageDialogBuilder(this).setMessage(
            getString(
                R.string.device_unconnect_device_group, mViewModel.deviceGroupDetail.value
                    ?.deviceGroupEntity?.getName()
            )
        )
            .addAction(R.string.cancel) { dialog, index ->
                ignoreDisconnectChoice(dialog, index)
            }
            .addAction(0, R.string.disconnect, 3) { dialog, index ->
                onDisconnectConfirmed(dialog, index)
            }
            .show()
    }

    /**
     * Connection state is set to false in the view model before each device is disconnected by BLE
     * address.
     */
    private fun onDisconnectConfirmed(dialog: HisignDialog, index: Int) {
        mViewModel.updateDeviceConnectState(false)
        mViewModel.deviceList.forEach {
            c_2.d(IDTBleManager::class.java).z().disconnectDevice(it.getBle_address())
        }
    }

    private fun ignoreDisconnectChoice(dialog: HisignDialog, index: Int) {
        // Don't disconnect
    }

    /**
     * Values other than 1, 2 and 3 leave the icon and label as they were.
     */
    private fun showPlayModeInfo(playMode: Int) {
        when (playMode) {
            1 -> {
                mViewBiding.o.setImageResource(R.drawable.ic_device_list_loop)
                mViewBiding.x.setText(R.string.list_loop)
            }
            2 -> {
                mViewBiding.o.setImageResource(R.drawable.ic_device_list_single)
                mViewBiding.x.setText(R.string.single_loop)
            }
            3 -> {
                mViewBiding.o.setImageResource(R.drawable.ic_device_loop_random)
                mViewBiding.x.setText(R.string.random)
            }
            else -> {
            }
        }
    }

    /**
     * Both frames use the same file: the local playlist entry whose ID equals index. A frame shows
     * it only when the whole group is connected and lit and that side's device is itself connected
     * and lit; otherwise it goes black. A missing or empty URL shows the default image instead.
     */
    private fun showPlayingGif(index: Int) {
        val fileUrlList = mPlayListViewModel.localPlaylist
        val fileUrl = fileUrlList.find { deviceFileListResponseBody ->
            deviceFileListResponseBody.ID == index
        }?.file_url
        CLog.d(TAG, "showPlayingGif $index fileUrl $fileUrl")
        val deviceGroupDetail = mViewModel.deviceGroupDetail.value
        val deviceEntity = deviceGroupDetail?.getLeftDevice()
        if (deviceGroupDetail?.isAllConnect() == true &&
            deviceGroupDetail.isAllLightOn() &&
            deviceEntity?.isLightOn() == true
            && deviceEntity.isConnect()
        ) {
            if (fileUrl.isNullOrEmpty()) {
                mViewBiding.d.setDefaultImage()
            } else {
                mViewBiding.d.setDeviceFrameGif(fileUrl)
            }
        } else {
            mViewBiding.d.setBlackImage()
        }
        val deviceEntityRight = deviceGroupDetail?.getRightDevice()
        if (deviceGroupDetail?.isAllConnect() == true &&
            deviceGroupDetail.isAllLightOn() &&
            deviceEntityRight?.isLightOn() == true
            && deviceEntityRight.isConnect()
        ) {
            if (fileUrl.isNullOrEmpty()) {
                mViewBiding.f.setDefaultImage()
            } else {
                mViewBiding.f.setDeviceFrameGif(fileUrl)
            }
        } else {
            mViewBiding.f.setBlackImage()
        }
    }

    private fun startServiceIfNeeded() {
        c_2.d(IV2DeviceManager::class.java).z().startDeviceService()
    }

    /**
     * Handles one device's playlist reply. The id is recorded before any check, so
     * onReceiveDeviceScreenInfoForGroup can count it. If updateCarScreenList rejects the list,
     * every device is told to clear its playlist and nothing else happens. Otherwise, file URLs
     * are requested for a non-empty list, or the device's frame falls back to the default image. A
     * device not yet sent the AF command gets it once, after a delay.
     */
    private fun onReceiverGetPlayListResponse(deviceId: String, playList: List<Int>) {
        getPlayListSuccessDeviceIdSet.add(deviceId)
        CLog.d(TAG, "GET_DEVICE_PLAYLIST_SUCCESS $deviceId")
        // An empty id from mapBleAddress2Id, or an id outside the list, stops here after the id
        // has already been recorded.
        val device = mViewModel.deviceList.find {
            it.getID() == deviceId
        } ?: return
        if (!mPlayListViewModel.updateCarScreenList(deviceId, playList)) {
            // 在返回播放列表之后，如果是两台设备的播放列表不同，则发送清除播放列表的指令
            CLog.d(TAG, "GET_DEVICE_PLAYLIST_SUCCESS 两台设备的播放列表不同，则发送清除播放列表的指令")
            mViewModel.deviceList.forEach {
                sendCommandToClearPlayList(it)
            }
            return
        }
        // For an empty list, d is reset when the id is the left device's, and f for any other id.
        if (playList.isNotEmpty()) {
            // 如果下标有不为空的，则发送获取下载链接的请求。
            mPlayListViewModel.getDevicePlayListFromServer(
                DeviceFileListRequestBody(
                    mViewModel.deviceGroupDetail.value?.deviceGroupEntity?.deviceHashId.orEmpty(),
                    playList
                )
            )
        } else {
            // 设备播放列表为空，则显示默认图片
            if (mViewModel.deviceGroupDetail.value?.getLeftDevice()?.getID() == deviceId) {
                mViewBiding.d.setDefaultImage()
            } else {
                mViewBiding.f.setDefaultImage()
            }
        }
        CLog.d(TAG, "hasSendAFDeviceIdSet $hasSendAFDeviceIdSet")
        if (!hasSendAFDeviceIdSet.contains(deviceId)) {
            // 记录已发送AF指令的设备，防止重复发送
            hasSendAFDeviceIdSet.add(deviceId)
            // The launch is tied to the activity lifecycle, so a pending AF command is dropped if
            // the screen is destroyed within the 100 ms delay.
            lifecycleScope.launch {
                delay(100)
                // 再发送AF指令给设备，拿到设备信息
                sendAFCommandToGetDeviceInfo(device)
            }
        }
    }

    private fun send15CommandCodeToGetPlaylist(deviceEntity: DeviceEntity?) {
        CLog.d(TAG, "sendCommandCodeToGetPlaylist $deviceEntity")
        SingleDeviceOrderEntity(60, deviceEntity?.getID().toString(), deviceEntity).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    // 已返回播放列表的设备id
    private val getPlayListSuccessDeviceIdSet = ArraySet<String>()
    /**
     * Each device gets its own listener object, and every override calls super before acting on
     * this activity.
     */
    private fun createCallback(): IDeviceCallbackListener {
        return object : AbsDeviceCallbackListener() {

            override fun onConnectFail(bleAddress: String, msg: String) {
                super.onConnectFail(bleAddress, msg)
                // Loading is dismissed at once, a toast is shown and the connect switch is
                // unchecked, which sends nothing further.
                cancelLoadingDialogNow()
                cancelContextLoadingNow()
                toast(resources.getString(R.string.disconnect_status_133))
                mViewBiding.q.isChecked = false
            }

            override fun onDisConnected(bleAddress: String) {
                super.onDisConnected(bleAddress)
                // The address is mapped to an id and the matching device is marked with TCP 0
                // before the whole screen is redrawn.
                val deviceId = mapBleAddress2Id(bleAddress)
                mViewModel.deviceGroupDetail.value?.deviceList?.find { device ->
                    device.getID() == deviceId || device.getBle_address() == deviceId
                }?.also {
                    it.setTCP(0)
                }
                mViewModel.deviceGroupDetail.value?.also { group ->
                    showDeviceGroupInfo(group)
                }
                cancelLoadingDialog()
            }

            @Suppress("SpellCheckingInspection")
            override fun onReceiveDeviceScreenInfo(dbDeviceEntity: DeviceEntity) {
                super.onReceiveDeviceScreenInfo(dbDeviceEntity)
                CLog.d(TAG, "onReceiveDeviceScreenInfo $dbDeviceEntity")
                // The reported fields are copied onto the in-memory group device with the same id,
                // with null B, L and PN values defaulting to 1, before the group-level check runs.
                mViewModel.deviceGroupDetail.value?.deviceList?.find { tempDevice ->
                    tempDevice.getID() == dbDeviceEntity.getID()
                }?.also { device ->
                    device.ble_name = dbDeviceEntity.ble_name
                    device.ble_address = dbDeviceEntity.ble_address
                    device.setTCP(1) // 默认连接状态
                    device.setM(dbDeviceEntity.getM())
                    device.setB(dbDeviceEntity.getB() ?: 1)
                    device.setL(dbDeviceEntity.getL() ?: 1)
                    device.setPN(dbDeviceEntity.getPN() ?: 1)
                }
                onReceiveDeviceScreenInfoForGroup(dbDeviceEntity)
            }

            override fun onReceiveGetPlayListSuccess(bleAddress: String, playList: List<Int>) {
                super.onReceiveGetPlayListSuccess(bleAddress, playList)
                // The address is turned into a device id before entering the playlist handshake.
                onReceiverGetPlayListResponse(mapBleAddress2Id(bleAddress), playList)
            }

            override fun onReceiveTurnOnLightSuccess(bleAddress: String) {
                super.onReceiveTurnOnLightSuccess(bleAddress)
                // The lit reply records state 0 and the unlit reply records state 1 for that
                // device; then the screen is redrawn and the loading dialog dismissed.
                mViewModel.updateDeviceBrightState(
                    mapBleAddress2Id(bleAddress), 0
                )
                mViewModel.deviceGroupDetail.value?.also { showDeviceGroupInfo(it) }
                cancelLoadingDialog()
            }

            override fun onReceiveTurnOffLightSuccess(bleAddress: String) {
                super.onReceiveTurnOffLightSuccess(bleAddress)
                mViewModel.updateDeviceBrightState(
                    mapBleAddress2Id(bleAddress), 1
                )
                mViewModel.deviceGroupDetail.value?.also { showDeviceGroupInfo(it) }
                cancelLoadingDialog()
            }

            /**
             * This reply only closes the loading dialog.
             */
            override fun onReceiveBasicInfoChangeSuccess(bleAddress: String) {
                super.onReceiveBasicInfoChangeSuccess(bleAddress)
                cancelLoadingDialog()
            }

            override fun onReceiveCode180PlayIndexChange(bleAddress: String, srlNum: Int) {
                super.onReceiveCode180PlayIndexChange(bleAddress, srlNum)
                // Stores the play index reported by the device through the view model.
                mViewModel.saveCurrentPlayingNumber(srlNum)
            }

            override fun onReceiveCode260PlayListDeleteSuccess(bleAddress: String) {
                super.onReceiveCode260PlayListDeleteSuccess(bleAddress)
            }
        }
    }

    /**
     * Final step of the handshake. It ignores devices outside the group and acts only when exactly
     * two group ids have returned a playlist. It then syncs every device with the first index of
     * the left device's playlist, updates the view model with the reported device, and empties the
     * set for the next round. A left playlist of [4, 7] sends 4; no entry for the left device
     * sends 1.
     */
    @Suppress("SpellCheckingInspection")
    private fun onReceiveDeviceScreenInfoForGroup(dbDeviceEntity: DeviceEntity) {
        CLog.d(TAG, "onReceiveDeviceScreenInfoForGroup $dbDeviceEntity")
        val deviceIdList =
            mViewModel.deviceGroupDetail.value?.deviceList?.map {
                it.getID()
            } ?: emptyList()
        CLog.d(TAG, "onReceiveDeviceScreenInfoForGroup deviceIdList $deviceIdList")
        CLog.d(TAG, "onReceiveDeviceScreenInfoForGroup getPlayListSuccessDeviceIdSet $getPlayListSuccessDeviceIdSet")
        val needInfoDeviceIdList = deviceIdList.toSet()
        if (!needInfoDeviceIdList.contains(dbDeviceEntity.getID())) {
            return
        }
        if (getPlayListSuccessDeviceIdSet.filter { deviceId ->
            deviceId in needInfoDeviceIdList
        }.size == 2) {
            CLog.d(TAG, "两台设备都获取屏参完成，则发送指定播放指定下标的文件")
            val leftDevice = mViewModel.deviceGroupDetail.value?.getLeftDevice()
            CLog.d(TAG, "leftDeviceEntity ${leftDevice?.getID()}")
            val playListIndexFromDevice = mPlayListViewModel
                .playlistIndexFromDeviceMap[leftDevice?.getID()]
            val firstPlayListIndex = playListIndexFromDevice?.firstOrNull()
            mViewModel.updateGroupDeviceInfo(dbDeviceEntity)
            mViewModel.deviceList.forEach {
                sendCommandToSyncGroupInfoToDevice(it, firstPlayListIndex ?: 1)
            }
            getPlayListSuccessDeviceIdSet.clear()
        }
    }

    // 已发送过AF指令的设备id
    private val hasSendAFDeviceIdSet = ArraySet<String>()
    /**
     * Shows the progress dialog and sends the AF command by BLE address, using an empty string
     * when the address is missing.
     */
    private fun sendAFCommandToGetDeviceInfo(deviceEntity: DeviceEntity) {
        CLog.d(TAG, "sendAFCommandToGetDeviceInfo $deviceEntity")
        showProgressDialog()
        c_2.d(IDeviceCommandHandler::class.java).z()
            .sendAFCommandToDevice(deviceEntity.getBle_address().orEmpty())
    }

    private fun sendCommandChangeDevicePlayTimes(device: DeviceEntity, playTimes: Int) {
        c_2.d(IDeviceCommandHandler::class.java).z()
            .send10ChangePlayTimesCommand(device.getBle_address().orEmpty(), playTimes)
    }

    private fun sendCommandToAbandonSendNum(deviceEntity: DeviceEntity?) {
        SingleDeviceOrderEntity(
            59, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    /**
     * Levels 1, 2 and 3 map to orders 24, 25 and 26; any other level, such as 0, sends 24. A null
     * entity yields the id string "null" because toString is called on a null result.
     */
    private fun sendCommandChangeDeviceBrightness(
        deviceEntity: DeviceEntity?, level: Int
    ) {
        val order = when (level) {
            1 -> {
                24
            }
            2 -> {
                25
            }
            3 -> {
                26
            }
            else -> {
                24
            }
        }
        SingleDeviceOrderEntity(
            order, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    /**
     * Mode 1 sends order 63 and mode 2 sends order 61; any other mode sends 63.
     */
    private fun sendCommandChangeDevicePlayMode(
        deviceEntity: DeviceEntity?, playMode: Int
    ) {
        val order = when (playMode) {
            1 -> {
                63
            }
            2 -> {
                61
            }
            else -> {
                63
            }
        }
        SingleDeviceOrderEntity(
            order, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    private fun sendCommandToClearPlayList(deviceEntity: DeviceEntity) {
        CLog.d(TAG, "sendCommandToClearPlayList $deviceEntity")
        mViewModel.sendCommandToClearPlayList(deviceEntity)
    }

    private fun sendCommandToGetPlayIndex(deviceEntity: DeviceEntity?) {
        SingleDeviceOrderEntity(
            58, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    private fun sendCommandToPlayIndexGif(deviceEntity: DeviceEntity, indexNum: Int) {
        c_2.d(IDeviceCommandHandler::class.java).z()
            .sendPlayIndexNumCommand(deviceEntity.getBle_address().orEmpty(), indexNum)
    }

    /**
     * Sends order 70 after showing the progress dialog; sendCommandToPlayNext below does the same
     * with order 80.
     */
    private fun sendCommandToPlayLast(deviceEntity: DeviceEntity?) {
        showProgressDialog()
        SingleDeviceOrderEntity(
            70, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    private fun sendCommandToPlayNext(deviceEntity: DeviceEntity?) {
        showProgressDialog()
        SingleDeviceOrderEntity(
            80, deviceEntity?.getID().toString(), deviceEntity
        ).let { entity ->
            c_2.d(IDeviceCommandHandler::class.java).z().sendSingleOrder(entity)
        }
    }

    /**
     * Returns without sending when the group entity is not loaded. With brightness null, play
     * number 3, mode 2 and index 4, it sends SyncDeviceData(id, 1, 3, 2, 4) to the device's
     * address.
     */
    private fun sendCommandToSyncGroupInfoToDevice(
        device: DeviceEntity,
        playListIndex: Int,
    ) {
        CLog.d(TAG, "sendCommandToSyncGroupInfoToDevice $device")
        val groupDevice = mViewModel.deviceGroupDetail.value?.deviceGroupEntity ?: return
        CLog.d(TAG, "groupDevice $groupDevice")
        val brightness = groupDevice.getBrightness()
        val playNumber = groupDevice.getPlayNumber()
        val playMode = groupDevice.getPlayMode()
        val syncDeviceData = SyncDeviceData(
            device.getID(), brightness ?: 1, playNumber ?: 5, playMode ?: 1, playListIndex
        )
        c_2.d(IDeviceCommandHandler::class.java).z().send1FDeviceSyncCommand(
            device.ble_address.orEmpty(), syncDeviceData
        )
    }

    private fun showChangeDirConfirm() {
        HisignDialog.MessageDialogBuilder(this)
            .setTitle(getString(R.string.device_want_to_switch_screen))
            .setMessage(getString(R.string.device_switch_tips))
            .addAction(getString(R.string.cancel)) { dialog, index ->
            ignoreChangeDirChoice(dialog, index)
        }.addAction(getString(R.string.device_switch)) { dialog, index ->
            onChangeDirConfirmed(dialog, index)
        }
            .show()
    }

    private fun onChangeDirConfirmed(dialog: HisignDialog, index: Int) {
        showProgressDialog()
        mViewModel.changeDeviceDir()
    }

    private fun ignoreChangeDirChoice(dialog: HisignDialog, index: Int) {
        // Keep direction
    }

    private fun ignoreDeleteChoice(dialog: HisignDialog, index: Int) {
        // Don't delete group entity
    }

    /**
     * Deletion goes through the view model; the screen closes when deviceGroupDeleteCallback
     * emits.
     */
    private fun onConfirmDeleteGroup(dialog: HisignDialog, index: Int) {
        mViewModel.deviceGroupDetail.value?.also { deviceGroupEntity ->
            deviceGroupEntity.deviceList?.forEach {
            }
        }
        mViewModel.deleteDeviceGroup(mGroupId)
    }

    private fun showInputPassword(deviceEntity: DeviceEntity) {
    }

    /**
     * The dialog receives the devices ordered by direction, the group id as a string, the group
     * hash and the play mode, which defaults to 1.
     */
    private fun onPlaylistClick(it: View) {
        val deviceGroup = mViewModel.deviceGroupDetail.value?.deviceGroupEntity
        DevicePlaylistDialogFragment.getGroupDevicePlaylistInstance(
            mViewModel.getDeviceListOrderByDir(),
            mGroupId.toString(),
            deviceGroup?.deviceHashId.orEmpty(),
            deviceGroup?.playMode ?: 1
        ).show(supportFragmentManager, "DevicePlaylistDialogFragment")
    }

    private fun onPlayTimesClick(it: View) {
        PlayTimesChooseDialogFragment.getInstance(
            mViewModel.deviceGroupDetail.value?.deviceGroupEntity?.playNumber ?: 5, this
        ).show(supportFragmentManager, "PlayTimesChooseDialogFragment")
    }

    /**
     * Compares with the stored count, with null counting as 5, and does nothing when it is
     * unchanged; choosing 5 while none is stored therefore sends nothing. Otherwise the label, the
     * view model and every device are updated.
     */
    override fun onPlayTimesChoose(playTimes: Int) {
        val oldPlayTimes = mViewModel.deviceGroupDetail.value
            ?.deviceGroupEntity?.playNumber ?: 5
        if (oldPlayTimes == playTimes) {
            return
        }
        mViewBiding.y.text = "${playTimes}次"
        mViewModel.changeDeviceGroupPlayTimes(playTimes)
        mViewModel.deviceList.forEach { device ->
            sendCommandChangeDevicePlayTimes(device, playTimes)
        }
    }

    /**
     * Each device is sent its own command, and each send shows the progress dialog again.
     */
    private fun onPlayNextClick(it: View) {
        mViewModel.deviceList.forEach(::sendCommandToPlayNext)
    }

    private fun onPlayLastClick(it: View) {
        mViewModel.deviceList.forEach(::sendCommandToPlayLast)
    }

    /**
     * Gathers clear confirmations by device id. Once two ids from the group are present, the first
     * playlist entry's URL and ID are taken, with the ID defaulting to 1. The set is emptied,
     * clearLocalList is called with the group hash and that index, and the view model continues
     * with them.
     */
    override fun onDevicePlaylistClearSuccess(deviceAddress: String, deviceId: String) {
        super<IDeviceInfoManager.IDeviceFileUploadListener>.onDevicePlaylistClearSuccess(
            deviceAddress, deviceId
        )
        uploadSuccessDeviceIdSet.add(deviceId)
        val deviceIdList =
            mViewModel.deviceGroupDetail.value?.deviceList?.map { it.getID() } ?: emptyList()
        val neededIdList = deviceIdList.toSet()
        val uploadSuccessList = uploadSuccessDeviceIdSet.filter {
            it in neededIdList
        }
        CLog.d(TAG, "onDevicePlaylistClearSuccess $uploadSuccessList")
        CLog.d(TAG, "onDevicePlaylistClearSuccess ${uploadSuccessList.size}")
        if (uploadSuccessList.size == 2) {
            // 本组两台设备的播放列表都清除成功
            val entity = mPlayListViewModel.firstPlayList()
            val fileUrl = entity?.file_url.orEmpty()
            val indexNum = entity?.ID ?: 1
            uploadSuccessDeviceIdSet.clear()
            mPlayListViewModel.clearLocalList(
                mViewModel.deviceGroupDetail.value?.deviceGroupEntity?.deviceHashId.orEmpty(),
                indexNum
            )
            mViewModel.onAllDeviceClearSuccess(
                fileUrl, indexNum, this@DeviceGroupDetailActivity
            )
        }
    }

    /**
     * Counts upload confirmations by BLE address. When two of the group's addresses have reported,
     * every device is told to play gifIndex, the set is emptied and the loading dialogs are
     * closed.
     */
    private fun onReceiverGifUploadSuccess(deviceAddress: String, gifIndex: Int) {
        uploadSuccessDeviceAddressSet.add(deviceAddress)
        val deviceAddressIdList =
            mViewModel.deviceList.map { it.ble_address }.toSet()
        if (uploadSuccessDeviceAddressSet.filter {
            it in deviceAddressIdList
        }.size == 2) {
            mViewModel.deviceList.forEach {
                sendCommandToPlayIndexGif(it, gifIndex)
            }
            uploadSuccessDeviceAddressSet.clear()
            cancelLoadingDialog()
            cancelContextLoadingDialog()
        }
    }

    /**
     * Each set is filled by its own confirmation stream and cleared only once a pair from the
     * group is complete.
     */
    private val uploadSuccessDeviceAddressSet = ArraySet<String>()
    private val uploadSuccessDeviceIdSet = ArraySet<String>()
    /**
     * Posts the work to the UI thread before the address set and views are touched; deviceId is
     * not used on this path.
     */
    override fun onReceiverGifUploadSuccess(deviceAddress: String, deviceId: String, index: Int) {
        runOnUiThread {
            onReceiverGifUploadSuccess(deviceAddress, index)
        }
    }
}
