/*
 * Static helpers that turn launch intents or strings into nullable NotificationEntity values, plus
 * a check for a browser-triggered launch by scheme and host. Both converters return null for every
 * input.
 */
package com.android.ddat.push

import android.content.Intent
import com.android.ddat.pushexport.entity.NotificationEntity

class SchemeDataTransform {

    companion object {
        /**
         * scheme 为 diantu 且 host 为 social 时视为由浏览器唤起
         */
        private fun isLaunchByBrowser(intent: Intent): Boolean {
            val scheme = intent.scheme
            val uri = intent.data
            val path = uri?.host

         return scheme == "diantu" && path == "social"
        }
        fun transformData(intent: Intent?): NotificationEntity? {
            return null
        }

        fun transformString(data: String?): NotificationEntity? {
            return null
        }
    }
}
