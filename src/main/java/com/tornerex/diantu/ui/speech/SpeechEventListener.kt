/*
 * Listens for speech wake events on behalf of the speech activity and starts speech recognition
 * when a wake succeeds. Events are dropped while media plays. For any other event, the activity is
 * woken, and a "wp.data" event whose JSON errorCode is 0 starts the recogniser chosen by language,
 * provided the network is up. All UI changes go through runOnUiThread, so the callback thread does
 * not have to be the main one.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.baidu.speech.EventListener
import com.ixdarex.czh.common.ext.toast
import org.json.JSONException
import org.json.JSONObject

class SpeechEventListener(private val activity: SpeechInteractiveActivity) : EventListener {
    companion object {
        /**
         * Shows the no-network toast used on the guide path; its message comes from a raw resource
         * id.
         */
        private fun onEventNoNetworkToast(activity: SpeechInteractiveActivity) {
            activity.toast(activity.resources.getString(2131755759))
        }

        private fun onEventTextAndRobotAnim(activity: SpeechInteractiveActivity) {
            activity.mViewBiding.tvSpeechContent.setText(R.string.speech_speaking)
            activity.showRobotAnim(2)
        }

        private fun onEventNoNetworkMessage(activity: SpeechInteractiveActivity) {
            activity.toast(activity.resources.getString(2131755759))
        }
    }

    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // Returning here means playing audio cannot set off recognition.
        if (activity.isMediaPlaying) {
            return
        }
        // This runs for every event that passes the media check, not only for successful wakes.
        activity.wakeActivity()
        var logTxt = ""
        logTxt += String.format("event: name=%s, params=%s", name, params)

        if (name.equals("wp.data")) {
            try {
                val json = JSONObject(params!!)
                val errorCode = json.getInt("errorCode")
                // Any nonzero errorCode leaves this event with no further effect.
                if (errorCode == 0) {
                    //唤醒成功
                    if (activity.needToShowGuide) {
                        // In guide mode, the activity is marked as woken and recognition starts,
                        // but the speaking text, animation and second wake call are skipped.
                        if (NetWorkUtils.isNetConnected(activity)) {
                            activity.isWake.set(true)
                            // The language code "ja" uses the Xunfei recogniser; any other code,
                            // for example "zh", uses startASR.
                            if (activity.currentLanguage == "ja") {
                                activity.startXunfeiASR()
                            } else {
                                activity.startASR()
                            }
                        } else {
                            activity.runOnUiThread { onEventNoNetworkToast(activity) }
                        }
                        return
                    }
                    //显示语音识别文字
                    activity.runOnUiThread { onEventTextAndRobotAnim(activity) }
                    //如果有网络，立刻开始请求语音识别
                    if (NetWorkUtils.isNetConnected(activity)) {
                        if (activity.currentLanguage == "ja") {
                            activity.startXunfeiASR()
                        } else {
                            activity.startASR()
                        }
                    } else {
                        //网络连接失败，提示无网络
                        activity.runOnUiThread { onEventNoNetworkMessage(activity) }
                    }
                    // Wakes the activity again after recognition has started or the no-network
                    // toast has been queued.
                    activity.wakeActivity()
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing errorCode is only logged.
                e.printStackTrace()
            }
        } else if ("wp.exit".equals(name)) {
        }
    }
}
