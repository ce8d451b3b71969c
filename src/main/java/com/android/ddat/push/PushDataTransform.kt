/*
 * Static conversion point from a possibly null Intent to a NotificationEntity, reached through the
 * companion without an instance; callers must handle null, which every input yields here.
 */
package com.android.ddat.push

import android.content.Intent
import com.android.ddat.pushexport.entity.NotificationEntity

class PushDataTransform {

    companion object {

        private const val TAG = "PushDataTransform"

        fun transformIntentToEntity(intent: Intent?): NotificationEntity? {
            return null
        }

    }
}
