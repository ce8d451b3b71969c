/*
 * Opens map pages for the rest of the app by forwarding each call to an IAMapNaviPageManager
 * looked up at call time, and supplies the navigation-choice dialog. Opening the choose-location
 * page is gated behind a location permission request. The page opens only when every permission is
 * granted; otherwise a dialog offers a jump to the app's system settings page. When the lookup
 * yields null, the forwarding calls do nothing and the class getter returns null.
 */
package com.android.ddat.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.tornerex.common.DTActivityManager
import com.tornerex.common.permission.PermissionInterceptor
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service
import permissions.PermissionRequest

/**
 * Registered through the routing annotation as the implementation of IMapPageManager, so callers
 * reach it by that interface.
 */
@Service(cache = 2, function = [IMapPageManager::class])
class MapPageManager : IMapPageManager {

    override fun getChooseLocationClazz(): Class<out Activity>? {
        return (c_2.d(IAMapNaviPageManager::class.java).z() as IAMapNaviPageManager?)?.getChooseLocationClazz()
    }

    override fun getNaviDialogFragment(latitude: Double, longitude: Double, name: String): DialogFragment {
        return NavigationChooseDialogFragment.getInstance(latitude, longitude, name)
    }

    /**
     * The callback runs only when every listed permission is granted. Any denial shows the
     * settings prompt instead, and the callback is dropped.
     */
    private fun requestLocationPermission(activity: FragmentActivity, showRange: Boolean, requestCode: Int, callback: () -> Unit) {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionList.add(Manifest.permission.WRITE_SETTINGS)
        PermissionRequest.with(activity).apply {
            permission(permissionList)
            interceptor = PermissionInterceptor()
        }.request { _, allGranted ->
            if (allGranted) {
                callback.invoke()
            } else {
                showOpenLocationPermissionTips(activity)
            }
        }
    }

    override fun startLocationChooseActivityForResult(context: Context, showRange: Boolean, requestCode: Int) {
        // context must be a FragmentActivity; otherwise the cast throws ClassCastException before
        // any permission request is made.
        requestLocationPermission(context as FragmentActivity, showRange, requestCode) {
            (c_2.d(IAMapNaviPageManager::class.java).z() as IAMapNaviPageManager?)?.startLocationChooseActivityForResult(
                context as FragmentActivity,
                showRange,
                requestCode
            )
        }
    }

    override fun startLocationDetailActivity(context: Context, poiEntity: PoiEntity) {
        (c_2.d(IAMapNaviPageManager::class.java).z() as IAMapNaviPageManager?)?.startLocationDetailActivity(context, poiEntity)
    }

    override fun startLocationInfoListActivity(context: Context, taskId: String) {
        (c_2.d(IAMapNaviPageManager::class.java).z() as IAMapNaviPageManager?)?.startLocationInfoListActivity(context, taskId)
    }

    /**
     * The dialog is shown on whichever activity DTActivityManager reports as current, which need
     * not be the one passed in. If that activity is null or not a FragmentActivity, nothing is
     * shown. Confirming opens this app's details page in system settings, where location can be
     * granted.
     */
    private fun showOpenLocationPermissionTips(context: Context) {
        val confirmDialogFragment = ConfirmDialogFragment.getInstance(
            "请打开定位权限，否则无法设置投放区域",
            null,
            null,
            "取消",
            "去打开",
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

    companion object {
        private const val TAG = "MapPageManager"
    }
}
