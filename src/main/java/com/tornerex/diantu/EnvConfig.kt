/*
 * Supplies fixed environment values for the app through the IEnvConfig service: base URL, domain,
 * ids, name, icon and build flags. All of them are hard-coded except the name, which reads the
 * app_name string from the application context.
 */
package com.tornerex.diantu

import com.android.ddat.app.export.IEnvConfig
import com.tornerex.diantu.app.AppApplication
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IEnvConfig::class])
class EnvConfig : IEnvConfig {

    override fun getBaseUrl(): String {
        // The system property "diantu.baseUrl" points the app at another server (e.g. a local one).
        return System.getProperty("diantu.baseUrl") ?: "https://app.service.example/diantu/"
    }

    override fun getDomain(): String {
        // Drops the "/diantu" path segment from the base URL and keeps the trailing slash.
        return getBaseUrl().replace("/diantu", "")
    }

    override fun getAppId(): String {
        return "com.tornerex.diantu"
    }

    override fun getAppName(): String {
        return AppApplication.appContext.getString(R.string.app_name)
    }

    override fun getAppIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun wxAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    override fun isGooglePlay(): Boolean {
        return false
    }

    override fun getMapType(): Int {
        // isGooglePlay returns false, so this method returns 9.
        if (isGooglePlay() && ("ddatMix".contains("ddat")
                    || "ddatMix".contains("dinntu"))
        ) {
            return 10
        }
        return 9
    }

    override fun testVersionApp(): Boolean {
        // "DDAT" contains no "TEST", so this is false.
        return "ddat".uppercase().contains("TEST")
    }

    override fun getAppSerialNumber(): Int {
        return 0
    }

    override fun getAppType(): Int {
        return 1
    }

    override fun versionCode(): Int {
        return 62
    }

    /** This build is not the social flavour. */
    override fun isSocial(): Boolean {
        return false
    }
}
