package com.android.ddat.amap.location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.android.ddat.location.ILocationProvider
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.entity.Location
import com.didi.drouter.annotation.Service
import com.tornerex.common.base.application.BaseAppConstant
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog

/**
 * The AMap location source (alias "A") that DTLocationManager looks up and drives: AMap's location
 * client, each fix it reports without an error handed to the registered listener as a Location.
 * AMap's
 * client refuses to start until the app reports its privacy notice as shown and agreed to: agreed
 * once the first-run guide was accepted (first_time_install, the flag AppApplication starts the
 * other SDKs on).
 */
@Service(cache = 2, alias = ["A"], function = [ILocationProvider::class])
class AMapLocationProvider : ILocationProvider {
    private var listener: ILocationListener? = null
    private var client: AMapLocationClient? = null

    override fun registerLocationListener(listener: ILocationListener) {
        this.listener = listener
    }

    override fun initLocation(context: Context) {
        if (client != null) return
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(
            context, DataStoreUtils.readStringData(BaseAppConstant.FIRST_TIME_INSTALL) == "true"
        )
        client = try {
            AMapLocationClient(context)
        } catch (e: Exception) {
            CLog.e(TAG, e)
            null
        }
        client?.setLocationListener { location ->
            if (location != null && location.errorCode == 0) {
                listener?.onAMapLocationChanged(
                    Location(location.latitude, location.longitude, location.district, location.adCode, location.city)
                )
            }
        }
    }

    override fun startLocation() {
        client?.startLocation()
    }

    override fun stop() {
        client?.stopLocation()
    }

    override fun release() {
        client?.onDestroy()
        client = null
    }

    companion object {
        private const val TAG = "AMapLocationProvider"
    }
}
