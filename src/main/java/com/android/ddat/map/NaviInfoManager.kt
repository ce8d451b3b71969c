/*
 * Tracks the navigation mode and the last sent turn type for each device ID, and turns navigation
 * updates into device commands. startNaviActivity requests location permission, records the
 * device's colour invert type and opens either the GMap or the AMap navigation page. enterNaviMode
 * and enterSpeedMode send a D0 command and set the mode. onNaviInfoChanged then sends a D0 turn
 * command or a D1 distance command, depending on whether the turn type changed. exit sends D2,
 * resets the mode and forgets the last turn type.
 */
package com.android.ddat.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.AMapException
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.android.ddat.device.export.entity.NaviCommandD1UpdateEntity
import com.android.ddat.navi.INaviInfoUpdateManager
import com.android.ddat.navi.export.DTNaviIconType
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.tornerex.common.DTActivityManager
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service
import permissions.PermissionRequest

/**
 * Registered through the routing annotation as the implementation of INaviInfoManager.
 */
@Service(cache = 2, function = [INaviInfoManager::class])
class NaviInfoManager : INaviInfoManager {

    companion object {
        private const val TAG = "NaviPageManager"
    }

    /**
     * Holds the last turn type sent to each device. The next update is compared against it to
     * choose between a turn command and a distance-only update.
     */
    private val mNaviDirTypeListMap: MutableMap<String, Int?> = LinkedHashMap()

    /**
     * Absent entries read as MODE_DEFAULT through getCurrentMode.
     */
    private val deviceNaviModeMap: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Written each time a navigation page is started and never removed here. Re-putting an
     * existing key in a LinkedHashMap keeps the key's original position, which shapes
     * lastNaviDeviceId.
     */
    private val currentDeviceIdMap: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Registers the navi info listener before opening the AMap page; the GMap path does not
     * register it.
     */
    private fun realStartNaviActivity(context: Context, deviceId: String, deviceColorInvertType: Int) {
        currentDeviceIdMap[deviceId] = deviceColorInvertType
        //开启导航信息监听
        c_2.d(INaviInfoUpdateManager::class.java).z().addListener(context)
        c_2.d(IAMapNaviPageManager::class.java).z().startNaviActivity(context,deviceId, deviceColorInvertType)
    }

    private fun startGMapNaviActivity(context: Context, deviceId: String, deviceColorInvertType: Int) {
        currentDeviceIdMap[deviceId] = deviceColorInvertType
        c_2.d(IGMapNaviPageManager::class.java).z().startGMapNaviActivity(context,deviceId, deviceColorInvertType)
    }

    private fun requestLocationPermission(activity: FragmentActivity, callback: () -> Unit) {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionList.add(Manifest.permission.WRITE_SETTINGS)
        PermissionRequest.with(activity).apply {
            interceptor = PermissionInterceptor()
            permission(permissionList)
        }.request { _, allGranted ->
            if (allGranted) {
                callback.invoke()
            } else {
                showOpenLocationPermissionTips(activity)
            }
        }
    }

    /**
     * 在高德导航界面退出时
     *
     */
    @Throws(AMapException::class)
    private fun onAMapRouterActivityExit(deviceId: String){
        // The device is told to exit first, then the stored turn type is dropped, and finally
        // updates stop. removeListener takes no device ID, so the listener is removed for every
        // device.
        exit(deviceId)
        //清楚保留的信息
        clearNaviDirInfos(deviceId)
        //关闭导航信息监听
        c_2.d(INaviInfoUpdateManager::class.java).z().removeListener()
    }

    /**
     * @param deviceId 设备ID
     * @throws AMapException 高德异常
     *
     */
    @Throws(AMapException::class)
    override fun leaveNaviPage(deviceId: String) {
        onAMapRouterActivityExit(deviceId)
    }

    override fun startNaviActivity(context: Context, deviceId: String, deviceColorInvertType: Int){
        requestLocationPermission(context as FragmentActivity){
            // map type 10 uses the GMap navi page
            if (c_2.d(IEnvConfig::class.java).z().mapType == 10){
                startGMapNaviActivity(context, deviceId, deviceColorInvertType)
            }else{
                realStartNaviActivity(context, deviceId, deviceColorInvertType)
            }
        }
    }

    override fun enterNaviMode(
        deviceId: String,
        deviceColorInvertType: Int
    ) {
        CLog.d(TAG, "enterNaviMode deviceId $deviceId")
        // The last argument is 0 here and 1 in enterSpeedMode, which is the only difference
        // between the two commands.
        val naviCommandD1UpdateEntity =
            NaviCommandD0Entity(
                0,
                deviceId,
                deviceColorInvertType,
                0
            )
        (c_2.d(IDeviceCommandHandler::class.java)
            .z() as IDeviceCommandHandler).sendD0EnterNaviModeCommandById(
            deviceId,
            naviCommandD1UpdateEntity
        )
        // Recorded only after the send returns, so an exception from the send leaves the previous
        // mode in place.
        deviceNaviModeMap[deviceId] = INaviInfoManager.MODE_NAVI
        clearNaviDirInfos(deviceId)
    }

    override fun enterSpeedMode(
        deviceId: String,
        deviceColorInvertType: Int
    ) {
        CLog.d(TAG, "enterNaviMode deviceId $deviceId")
        val naviCommandD1UpdateEntity =
            NaviCommandD0Entity(
                0,
                deviceId,
                deviceColorInvertType,
                1
            )
        (c_2.d(IDeviceCommandHandler::class.java)
            .z() as IDeviceCommandHandler).sendD0EnterNaviModeCommandById(
            deviceId,
            naviCommandD1UpdateEntity
        )
        deviceNaviModeMap[deviceId] = INaviInfoManager.MODE_SPEED
    }

    override fun exit(deviceId: String) {
        CLog.d(TAG, "exitNaviMode deviceId $deviceId")
        (c_2.d(IDeviceCommandHandler::class.java)
            .z() as IDeviceCommandHandler).sendD2ExitNaviModeCommandById(
            deviceId
        )
        // The entry is set to MODE_DEFAULT rather than removed; getCurrentMode reads the same
        // either way.
        deviceNaviModeMap[deviceId] = INaviInfoManager.MODE_DEFAULT
        //清楚保留的信息
        clearNaviDirInfos(deviceId)
    }

    override fun exitWithJudge(deviceId: String) {
        // Skips the D2 command for devices never put into a mode or already exited.
        if (getCurrentMode(deviceId) != INaviInfoManager.MODE_DEFAULT) {
            exit(deviceId)
        }
    }

    override fun getColorInvertType(deviceId: String):Int{
        // Returns 0 for devices whose navigation page was never started.
        return currentDeviceIdMap[deviceId]?:0
    }

    /**
     * 获取当前模式
     *
     * @param deviceId 设备ID
     * @return MODE_DEFAULT(-1)  MODE_NAVI(0)  MODE_SPEED(1)
     *
     */
    override fun getCurrentMode(deviceId: String): Int {
        return deviceNaviModeMap[deviceId]?:INaviInfoManager.MODE_DEFAULT
    }

    /**
     * Gives the most recently added new device: starting A, then B, then A again yields B. Returns
     * null if no page was ever started.
     */
    override val lastNaviDeviceId: String?
        get()= currentDeviceIdMap.keys.lastOrNull()

    override fun isSpeedMode(deviceId: String):Boolean {
        return getCurrentMode(deviceId) == INaviInfoManager.MODE_SPEED
    }

    private fun getLastNaviDirInfo(deviceId: String): Int? {
        return mNaviDirTypeListMap[deviceId]
    }

    override fun onNaviInfoChanged(
        deviceId:String,
        deviceColorInvertType:Int,
        dtNaviIconType: DTNaviIconType?,
        pathRetainDistance: Float?
    ) {
        // A null icon type ignores the update entirely and leaves the saved turn type unchanged.
        dtNaviIconType?:return
        CLog.d(TAG, "naviType $dtNaviIconType")
        // Updates are dropped in speed mode and in default mode.
        if (getCurrentMode(deviceId) ==  INaviInfoManager.MODE_NAVI) {
            val lastNaviDirTypeInfo =
                getLastNaviDirInfo(deviceId)
            val distText = pathRetainDistance?.toFloat() ?: 0f
            CLog.d(
                TAG,
                "onReceiveAMapNaviInfo naviType $dtNaviIconType pathRetainDistance $distText"
            )
            // When the turn repeats, only the remaining distance is sent, as D1. For example, type
            // 3 at 120 following type 3 sends D1 with 120.
            if (lastNaviDirTypeInfo != null && lastNaviDirTypeInfo ==
                dtNaviIconType.type
            ) {
                sendSpeedValueCommandToDevice(deviceId, deviceColorInvertType, distText)
            } else {
                // A new turn, or the first update, sends D0 with the turn type. The distance is
                // attached only when it is positive, so type 5 at 0 sends D0 with no distance.
                if (distText > 0) {
                    sendDirCommandToDevice(dtNaviIconType.type, deviceId,
                        deviceColorInvertType, distText)
                } else {
                    sendDirCommandToDevice(dtNaviIconType.type, deviceId,
                        deviceColorInvertType)
                }
            }
            // Saved after sending, so the next update compares against this turn.
            mNaviDirTypeListMap[deviceId] = dtNaviIconType.type
        }
    }

    /**
     * 清除保存的导航方向数据
     *
     */
    private fun clearNaviDirInfos(deviceId: String) {
        mNaviDirTypeListMap.remove(deviceId)
    }

    /**
     * 发送方向命令到设备
     *
     * @param dirType     导航方向类型
     * @param distance  导航距离信息
     *
     */
    private fun sendDirCommandToDevice(dirType: Int, deviceId: String, deviceColorInvertType: Int, distance: Float? = null) {
        // Same D0 command as entering navigation mode, but carrying the turn type and the optional
        // distance.
        val naviCommandD0Entity =
            NaviCommandD0Entity(dirType, deviceId, deviceColorInvertType, 0, distance)
        (c_2.d(IDeviceCommandHandler::class.java)
            .z() as IDeviceCommandHandler).sendD0EnterNaviModeCommandById(deviceId, naviCommandD0Entity)
    }

    /**
     * 发送导航距离命令到设备
     *
     * @param distance 导航距离
     *
     */
    private fun sendSpeedValueCommandToDevice(deviceId: String, deviceColorInvertType: Int, distance: Float) {
        CLog.d(TAG, "sendSpeedValueCommandToDevice distance $distance")
        val naviCommandD1UpdateDistance =
            NaviCommandD1UpdateEntity(distance, deviceId, deviceColorInvertType)
        (c_2.d(IDeviceCommandHandler::class.java)
            .z() as IDeviceCommandHandler).sendD1NaviValueCommandById(deviceId,
            naviCommandD1UpdateDistance
        )
    }

    /**
     * Same prompt flow as in MapPageManager, with its text taken from string resources.
     */
    private fun showOpenLocationPermissionTips(context: Context) {
        val confirmDialogFragment = ConfirmDialogFragment.getInstance(
            context.getString(R.string.map_open_location_permission),
            null,
            null,
            context.getString(R.string.map_cancel),
            context.getString(R.string.map_open_permission),
            object : ConfirmDialogFragment.IConfirmDialogListener {
                override fun onConfirm() {
                    context.startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.parse("package:" + context.packageName)
                    })
                }
            })
        DTActivityManager.getInstance().currentActivity?.let {
            if (it is FragmentActivity) {
                confirmDialogFragment.show(it.supportFragmentManager, "ConfirmDialogFragment")
            }
        }
    }

    override fun updateInSpeedMode(deviceId: String) {
        // Only the local mode changes; no command is sent to the device.
        deviceNaviModeMap[deviceId] = INaviInfoManager.MODE_SPEED
    }
}
