/*
 * Builds and starts intents for the two playlist screens, and is registered through DRouter as the
 * ISpeechPageManager implementation. Every intent carries a "from" extra naming the entry point
 * ("frame", "playlist" or "createTask"). Where the device size is given, it is added as WIDTH and
 * HEIGHT.
 */
package com.tornerex.diantu.ui.pagemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.ddat.app.export.pagemanager.ISpeechPageManager
import com.tornerex.diantu.ui.speech.playlist.LocalPlayListActivity
import com.tornerex.diantu.ui.speech.playlist.PlayListActivity
import com.didi.drouter.annotation.Service

@Service(function = [ISpeechPageManager::class])
class SpeechPageManager : ISpeechPageManager {
    override fun getLocalPlayListActivityIntentFromFrame(
        context: Context,
        deviceWidth: Int,
        deviceHeight: Int
    ): Intent {
        return Intent(context, LocalPlayListActivity::class.java).apply {
            putExtra("from", "frame")
            putExtra("WIDTH", deviceWidth)
            putExtra("HEIGHT", deviceHeight)
        }
    }

    override fun getLocalPlayListActivityIntentFromWakeUpList(
        context: Context,
        deviceWidth: Int,
        deviceHeight: Int
    ): Intent {
        return Intent(context, LocalPlayListActivity::class.java).apply {
            putExtra("from", "playlist")
            putExtra("WIDTH", deviceWidth)
            putExtra("HEIGHT", deviceHeight)
        }
    }

    /**
     * PlayListActivity also receives "frame" as its from value, the same value used for the local
     * list opened from a frame.
     */
    override fun getVoiceWakeUpListActivityIntent(context: Context, deviceWidth: Int, deviceHeight: Int): Intent {
        return Intent(context, PlayListActivity::class.java).apply {
            putExtra("from", "frame")
            putExtra("WIDTH", deviceWidth)
            putExtra("HEIGHT", deviceHeight)
        }
    }

    /**
     * If context is not an Activity, the as? cast yields null and nothing is launched, because
     * startActivityForResult is only called on an Activity. No WIDTH or HEIGHT is added here.
     */
    override fun startLocalLocalPlayListActivity(context: Context, requestCode: Int, source: String) {
        val intent = Intent(context, LocalPlayListActivity::class.java).putExtra(
            "from",
            "createTask"
        )
        (context as? Activity)?.startActivityForResult(intent, requestCode)
    }

    override fun startLocalPlayListChooseActivity(
        context: Context,
        requestCode: Int,
        source: String,
        width: Int,
        height: Int
    ) {
        // Builds the same "createTask" intent as the method above, extended with the chosen width
        // and height. The result again returns only to an Activity caller.
        val intent = Intent(context, LocalPlayListActivity::class.java).putExtra(
            "from",
            "createTask"
        ).apply {
            putExtra("WIDTH", width)
            putExtra("HEIGHT", height)
        }
        (context as? Activity)?.startActivityForResult(intent, requestCode)
    }
}
