/*
 * Shows the locally stored devices that have a Bluetooth address, marks each as TCP-connected or
 * not, and lets the user open a device, send it one of two orders, or add a new one. onResume
 * calls refreshList, which reads the database, merges live state from DeviceConnectingManager into
 * each row and then makes sure DeviceService is running. Bus events for TCP connect or disconnect
 * and for Bluetooth disconnect each trigger a delayed refreshList. A screen-change event patches
 * single rows in place. Adding a device first passes a permission check, which differs by Android
 * version, before DeviceConnectActivity opens.
 */
package com.tornerex.diantu.ui.device.list

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.databinding.ActivityDeviceListBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.device.connect.DeviceConnectActivity
import com.tornerex.diantu.ui.device.detail.DeviceDetailActivity
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.ExplainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most click and event handling sits in the companion object as functions that take the activity
 * as an explicit argument; initView and initData only forward to them.
 */
class DeviceListActivity :
    BaseActivity<ActivityDeviceListBinding>() {
    /**
     * Assigned in initData; the guide button handler reads it, so initData must run before any
     * guide click.
     */
    private lateinit var mViewModel: DeviceListViewModel
    /**
     * Created in initView; refreshList, onDeviceEntityUpdated and startServiceIfNeeded all read
     * it, so none of them may run before initView.
     */
    private lateinit var mAdapter: DeviceListAdapter

    companion object {
        /**
         * Final callback of the permission request started in onPermissionRequest; isGranted is
         * true only when every requested permission was granted.
         */
        fun onAudioPermissionResult(
            activity: DeviceListActivity,
            isGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // With any permission still missing, a dialog offers to open the system app details
            // screen, where the user can grant it by hand.
            if (isGranted) {
                activity.startActivity(
                    Intent(
                        activity,
                        DeviceConnectActivity::class.java
                    )
                )
            } else {
                // 权限被拒绝，提示用户去应用详情界面开启
                HisignDialog.MessageDialogBuilder(activity)
                    .setMessage(R.string.qxts_content).setCheckedOrientation(LinearLayout.VERTICAL)
                    .setTitle(R.string.qxts_title)
                    .addAction(2131755180) { dialog, index ->
                        onPermissionDialogIgnored(dialog, index)
                    }
                    .addAction(R.string.btn_ok) { dialog, index ->
                        openAppSettings(activity, dialog, index)
                    }
                    .show()
            }
        }

        /**
         * The name says dismiss, but the body cancels the loading dialog through the activity.
         */
        fun dismissLoadingDialog(activity: DeviceListActivity) {
            activity.cancelLoadingDialog()
        }

        /**
         * Handles "device_screen_change_success": clears the progress dialog opened by
         * lightUpOrRest, then swaps in the received entity for every row with the same ID.
         */
        fun onDeviceEntityUpdated(activity: DeviceListActivity, entity: DeviceEntity) {
            activity.runOnUiThread {
                dismissLoadingDialog(activity)
            }
            //DeviceEntity根据ID更新本地列表
            for (index in 0 until activity.mAdapter.items.size) {
                // Every matching row is replaced, so duplicate IDs are all updated; with no match
                // the list stays unchanged.
                if (activity.mAdapter.getItem(index)?.ID.equals(entity.ID)) {
                    activity.mAdapter.set(index, entity)
                    activity.mAdapter.notifyItemChanged(index)
                }
            }
        }

        /**
         * Action for the first button of the permission notice: it does nothing, so the dialog's
         * own handling decides what happens.
         */
        fun onEmptyDialogAction(dialog: HisignDialog?, index: Int) {}

        fun onCheckPermissionClick(activity: DeviceListActivity, view: View) {
            activity.checkAudioPermission()
        }

        fun onEmptyViewClick(activity: DeviceListActivity, view: View) {
            activity.checkAudioPermission()
        }

        fun onLightUpClick(
            activity: DeviceListActivity,
            adapter: BaseQuickAdapter<DeviceEntity, *>,
            view: View,
            pos: Int
        ) {
            // The item is read three times at the same position; if the position is out of range,
            // the item and m are null and the id becomes the text "null".
            activity.lightUpOrRest(
                adapter.getItem(pos)?.m,
                adapter.getItem(pos)?.ID.toString(),
                adapter.getItem(pos)
            )
        }

        fun onRestClick(
            activity: DeviceListActivity,
            adapter: BaseQuickAdapter<DeviceEntity, *>,
            view: View,
            pos: Int
        ) {
            activity.lightUpOrRest(
                adapter.getItem(pos)?.m,
                adapter.getItem(pos)?.ID.toString(),
                adapter.getItem(pos)
            )
        }

        fun onLightUpOrRestClick(
            activity: DeviceListActivity,
            adapter: BaseQuickAdapter<DeviceEntity, *>,
            view: View,
            pos: Int
        ) {
            activity.lightUpOrRest(
                adapter.getItem(pos)?.m,
                adapter.getItem(pos)?.ID.toString(),
                adapter.getItem(pos)
            )
        }

        /**
         * Asks the view model for guide content; the answer comes back through the guide observer
         * set in initData, which calls showGuide.
         */
        fun onGuideClick(view: View, activity: DeviceListActivity) {
            activity.mViewModel.guideQuery(GuideTypeRequest(1))
        }

        fun onBackClick(view: View, activity: DeviceListActivity) {
            activity.finish()
        }

        /**
         * Leaves the permission-denied dialog without opening settings.
         */
        fun onPermissionDialogIgnored(dialog: HisignDialog?, index: Int) {
            return
        }

        fun openAppSettings(activity: DeviceListActivity, dialog: HisignDialog?, index: Int) {
            // 跳转到应用详情界面
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package:" URI points the settings screen at this app's own details page.
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        }

        /**
         * Called by PermissionX when the user has denied the permissions once; the reason dialog
         * offers another request, with the listed cancel and setting texts on its buttons.
         */
        fun showPermissionReason(activity: DeviceListActivity, scope: ExplainScope, denied: List<String>) {
            // 显示一些向用户解释需要权限的原因
            // 授权对话框内容
            scope.showRequestReasonDialog(
                denied,
                activity.resources.getString(com.tornerex.common.R.string.app_name) +
                    activity.resources.getString(2131755738),
                activity.resources.getString(R.string.cancel).toString(),
                activity.resources.getString(R.string.setting)
                    .toString()
            )
        }

        /**
         * The permission set depends on the Android version: from Android 12 (S) the Bluetooth
         * runtime permissions are requested, and before it the location permissions.
         */
        fun onPermissionRequest(activity: DeviceListActivity, dialog: HisignDialog?, index: Int) {
            val permissionList: ArrayList<String> = ArrayList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 需要蓝牙权限
                permissionList.add("android.permission.BLUETOOTH_CONNECT")
                permissionList.add("android.permission.BLUETOOTH_SCAN")
                permissionList.add("android.permission.BLUETOOTH_ADVERTISE")
            } else {
                // 需要定位权限
                permissionList.add("android.permission.ACCESS_FINE_LOCATION")
                permissionList.add("android.permission.ACCESS_COARSE_LOCATION")
            }
            // Both branches add entries, so the request always runs.
            if (permissionList.isNotEmpty()) {
                PermissionMediator(activity)
                    .permissions(permissionList)
                    .onExplainRequestReason { scope, deniedList ->
                        showPermissionReason(activity, scope, deniedList)
                    }
                    .request { allGranted, grantedList, deniedList ->
                        onAudioPermissionResult(activity, allGranted, grantedList, deniedList)
                    }
            }
        }

        /**
         * Waits one second before reloading so that DeviceConnectingManager can record the new
         * connection first. The coroutine is tied to the activity's lifecycle and stops if the
         * activity is destroyed.
         */
        fun onTcpConnectSuccess(activity: DeviceListActivity, entity: DeviceEntity) {
            activity.lifecycleScope.launch {
                delay(1000L)
                activity.refreshList()
            }
        }

        /**
         * Same delayed reload as on connect; the string from the event is not used.
         */
        fun onTcpDisconnectSuccess(activity: DeviceListActivity, it: String) {
            activity.lifecycleScope.launch {
                delay(1000L)
                activity.refreshList()
            }
        }

        /**
         * Bluetooth disconnect also reloads after one second; the string from the event is not
         * used.
         */
        fun onBleDeviceDisconnected(activity: DeviceListActivity, it: String) {
            activity.lifecycleScope.launch {
                delay(1000L)
                activity.refreshList()
            }
        }

        /**
         * The row's entity goes to DeviceDetailActivity under the "deviceEntity" key; the cast to
         * Parcelable requires DeviceEntity to implement it.
         */
        fun openDeviceDetail(
            activity: DeviceListActivity,
            adapter: BaseQuickAdapter<DeviceEntity, *>, view: View, pos: Int
        ) {
            activity.startActivity(
                Intent(
                    activity,
                    DeviceDetailActivity::class.java
                ).putExtra("deviceEntity", adapter.getItem(pos) as Parcelable?)
            )
        }
    }



    /**
     * Only the permissions for the running Android version are checked. Each flag is forced to
     * true on the version where its permissions do not apply, so the AND reduces to a single test.
     */
    private fun checkAudioPermission() {
        // 检查蓝牙/定位权限是否已被授予。
        // checkSelfPermission() 方法用于检查某个权限是否已被授予给当前应用程序，如果权限已被授予，则返回 PERMISSION_GRANTED 的值；
        // 如果权限已被拒绝或未授予，则返回 PERMISSION_DENIED 的值。
        val bluetoothNotGranted =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                BaseApplication.baseAppContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                BaseApplication.baseAppContext,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                BaseApplication.baseAppContext,
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) != PackageManager.PERMISSION_GRANTED

        // Example: on Android 12, locationNotGranted is always true, so the dialog shows exactly
        // when one of the three Bluetooth permissions is missing. On Android 11,
        // bluetoothNotGranted is always true, so only the location result counts.
        val locationNotGranted =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                BaseApplication.baseAppContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        BaseApplication.baseAppContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
        // A missing permission shows an explanation first; the OK button starts the system request
        // and never opens the connect screen directly.
        if (bluetoothNotGranted && locationNotGranted) {
            // 权限未被授予
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.tips_request_location_permission)
                .setCheckedOrientation(LinearLayout.VERTICAL)
                .setTitle(R.string.qxts_title)
                .addAction(2131755180) { dialog, index ->
                    onEmptyDialogAction(dialog, index)
                }
                .addAction(R.string.btn_ok) { dialog, index ->
                    onPermissionRequest(this, dialog, index)
                }
                .show()
            return
        } else {
            // 权限已被授予
            startActivity(
                Intent(
                    this,
                    DeviceConnectActivity::class.java
                )
            )
        }
    }

    /**
     * Sends order 55 when m is anything other than 0, and 56 when m is 0; a null m is not 0, so it
     * sends 55. The progress dialog shown here stays open until onDeviceEntityUpdated handles the
     * device's reply.
     */
    private fun lightUpOrRest(m: Int? = 0, id: String, deviceEntity: DeviceEntity?) {
        if (m != 0) {
          runOnUiThread {
              showProgressDialog()
          }
          //向设备下单亮灯
          LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
              .post(SingleDeviceOrderEntity(55, id, deviceEntity))
        } else {
            runOnUiThread {
                showProgressDialog()
            }
            //向设备下单休息
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(SingleDeviceOrderEntity(56, id, deviceEntity))
        }
    }

    /**
     * The database is the source of the rows; TCP state and the copied fields come from the live
     * connection map, so this must run after that map changes to show current state.
     */
    fun refreshList() {
        // 从列表数据库中取出设备
        val deviceList =
            AppDatabase.getInstance(this).deviceDao.getAll().filter {
                // Rows with a null or empty ble_address are dropped before display.
                !TextUtils.isEmpty(it.ble_address)
            }.toMutableList()
        if (deviceList.size > 0) {
            mAdapter.isEmptyViewEnable = false
            deviceList.indices.forEach { i ->
                var deviceID: String = deviceList[i].ID
                //根据 设备id找到对应得设备真实连接信息
                if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
                    // Finds the map keys whose entity has this row's ID; when several match, the
                    // last key wins.
                    val keyStemp = (DeviceConnectingManager.tcpConnectingDeviceList.filter {
                        it.value.ID == deviceID
                    }).keys
                    if (keyStemp.size > 0) {
                        val key = (DeviceConnectingManager.tcpConnectingDeviceList.filter {
                            it.value.ID == deviceID
                        }).keys.last()
                        // Fields of a matched row are overwritten with the live entity's values,
                        // and both the row and the live entity get TCP = 1.
                        deviceList[i].TCP = 1
                        val tempEntity = DeviceConnectingManager.tcpConnectingDeviceList[key]
                        tempEntity?.let {
                            it.TCP = 1
                            deviceList[i].s = it.s
                            deviceList[i].w = it.w
                            deviceList[i].m = it.m
                            deviceList[i].d = it.d
                            deviceList[i].b = it.b
                            deviceList[i].l = it.l
                            deviceList[i].PN = it.PN
                            deviceList[i].v = it.v
                            deviceList[i].t = it.t
                            deviceList[i].w = it.w
                            deviceList[i] = deviceList[i]
                        }
                    } else {
                        //没有TCP连接
                        deviceList[i].TCP = 0
                    }
                } else {
                    //没有TCP连接
                    deviceList[i].TCP = 0
                }
            }
            //刷新Adapter数据源
            mAdapter.submitList(deviceList)
            mAdapter.notifyItemChanged(0, deviceList.size)
        } else {
            // With no rows left, the list is cleared and the empty view is shown; tapping it runs
            // the same permission check as the add button.
            mAdapter.submitList(mutableListOf<DeviceEntity>())
            mAdapter.isEmptyViewEnable = true
            //设置EmptyView上文字点击打开蓝牙设备配对
            mAdapter.emptyView?.setOnClickListener {
                onEmptyViewClick(this, it)
            }
        }
        // Runs on every refresh, for both empty and non-empty lists.
        startServiceIfNeeded()
    }

    private fun showGuide(guide: String) {
        //判断是否是网址
        if (guide.contains("http") || guide.contains(".html")) {
            // 构造意图对象
            val intent = Intent(this, AdWebviewActivity::class.java)
            // 将 URL 添加到意图对象中
            intent.putExtra("url", guide.toString())
            // 启动 WebViewActivity
            startActivity(intent)
        } else {
            //弹出引导
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(guide.toString())
                .addAction(
                    "OK",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            dialog?.dismiss()
                        }
                    }
                )
                .show()
        }
    }

    /**
     * Restarts DeviceService only when AppManager reports it is not running; if it is already
     * running, nothing changes.
     */
    private fun startServiceIfNeeded() {
        val className = DeviceService::class.java.name
        //检测这个服务是否在运行
        AppManager.isServiceExisted(applicationContext, className).toString()
        when (AppManager.isServiceExisted(applicationContext, className)) {
            false -> {
                //服务未运行时重新启动服务
                stopService(
                    Intent(
                        applicationContext,
                        DeviceService::class.java
                    )
                )
                // After a restart with rows present, a progress dialog blocks the screen for three
                // seconds so the service has time to reconnect.
                startService(
                    Intent(
                        applicationContext,
                        DeviceService::class.java
                    )
                )
                if (mAdapter.itemCount > 0) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            showProgressDialog()
                            delay(3000)
                            cancelLoadingDialog()
                        }
                    }
                }
            }
            else -> {}
        }
        //获取手机IP地址
        NetWorkUtils.getIPAddress(this)
    }

    /**
     * Observers are bound to this activity's lifecycle, so events are delivered only while the
     * activity is active and stop after it is destroyed.
     */
    override fun initData() {
        mViewModel = getViewModel(DeviceListViewModel::class.java)
        //MVVM
        //获取引导
        mViewModel.guide.observe(this) { content ->
            showGuide(content)
        }
        // Event sent after a device acts on an order; the matching row is refreshed and the
        // progress dialog is cleared.
        LiveEventBus.get<DeviceEntity>("device_screen_change_success")
            .observe(this) { it ->
                DeviceListActivity.onDeviceEntityUpdated(this, it)
            }
        LiveEventBus.get<DeviceEntity>("tcp_connect_success").observe(this) {
            DeviceListActivity.onTcpConnectSuccess(this, it)
        }
        LiveEventBus.get<String>("tcp_disconnect_success")
            .observe(this) { DeviceListActivity.onTcpDisconnectSuccess(this, it) }

        LiveEventBus.get<String>("disconnect_ble_device")
            .observe(this) {
               DeviceListActivity.onBleDeviceDisconnected(this, it)
            }
    }


    /**
     * The b, c and e views forward to back, guide and permission-check handlers; d receives the
     * layout manager and adapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener {
            onBackClick(it, this)
        }
        mViewBiding.c.setOnClickListener {
            // 获取引导
            onGuideClick(it, this)
        }
        mViewBiding.e.setOnClickListener {
            onCheckPermissionClick(this, it)
        }
        mViewBiding.d.layoutManager = LinearLayoutManager(this)
        mAdapter = DeviceListAdapter()
        // The empty view stays off until refreshList finds no rows, so it does not flash before
        // the first load.
        mAdapter.isEmptyViewEnable = false//默认未配对蓝牙设备为空
        mAdapter.setEmptyViewLayout(this, R.layout.nodevice_list_empty)//配置空视图
        mAdapter.setOnItemClickListener { adapter, view, pos ->
            DeviceListActivity.openDeviceDetail(this, adapter, view, pos)
        }
        // The lightUp, rest and lightUpRest child views all call lightUpOrRest, so the order sent
        // depends only on the row's m value, not on which view was tapped.
        mAdapter.addOnItemChildClickListener(
            R.id.lightUp, OnItemChildClickListener { adapter, view, pos ->
                DeviceListActivity.onLightUpClick(this, adapter, view, pos)
            })
        mAdapter.addOnItemChildClickListener(
            R.id.rest, OnItemChildClickListener { adapter, view, pos ->
                DeviceListActivity.onRestClick(this, adapter, view, pos)
            })
        //向灯光亮灯休息按钮添加点击事件
        mAdapter.addOnItemChildClickListener(
            R.id.lightUpRest, OnItemChildClickListener { adapter, view, pos ->
                DeviceListActivity.onLightUpOrRestClick(this, adapter, view, pos)
            })
        mViewBiding.d.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading here brings back devices added by DeviceConnectActivity and picks up any
        // connection changes made while the screen was hidden.
        refreshList()
    }

    override fun getViewBiding(): ActivityDeviceListBinding {
        return ActivityDeviceListBinding.inflate(layoutInflater)
    }
}
