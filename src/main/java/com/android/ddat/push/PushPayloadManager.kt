/*
 * Router-registered IPushPayLoadManager whose buildPlatformPushPayload answers every combination
 * of inputs with an empty read-only map, so callers receive no keys.
 */
package com.android.ddat.push

import com.android.ddat.pushexport.IPushPayLoadManager
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IPushPayLoadManager::class])
class PushPayloadManager: IPushPayLoadManager {
	override fun buildPlatformPushPayload(
		ac: Int,
		at: String,
		nickname: String,
		messageContent: String,
		appName: String
	): Map<String, Any> {
		return mapOf()
	}

}
