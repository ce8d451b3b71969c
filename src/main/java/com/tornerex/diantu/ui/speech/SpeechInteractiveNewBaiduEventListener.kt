/*
 * Wake-word listener for the Baidu speech SDK. Each event is dropped while media plays; otherwise
 * it wakes the activity first. A wp.data event whose errorCode is 0 starts the activity's
 * recognition when the network is connected, and shows a no-network toast when it is not. While
 * the guide still needs showing, it also sets isWake before starting. Otherwise it first posts the
 * listening hint and robot animation. All UI work is posted through runOnUiThread.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.baidu.speech.EventListener
import com.ixdarex.czh.common.ext.toast
import org.json.JSONException
import org.json.JSONObject

class SpeechInteractiveNewBaiduEventListener(val activity: SpeechInteractiveNewActivity) : EventListener {


    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // The check comes before wakeActivity, so playback suppresses even the wake call.
        if (activity.isMediaPlaying) return
        activity.wakeActivity()
        String.format("event: name=%s, params=%s", name, params)
        try {
            if (name.equals("wp.data")) {
                // A missing or non-integer errorCode throws JSONException, which is caught below
                // and only printed.
                val json = JSONObject(params)
                val errorCode = json.getInt("errorCode")
                // Any nonzero errorCode ends handling here.
                if (errorCode == 0) {
                    if (activity.needToShowGuide) {
                        if (NetWorkUtils.isNetConnected(activity)) {
                            activity.isWake.set(true)
                            activity.startXunfeiASR()
                        } else {
                            activity.runOnUiThread { showNoNetworkToastOnEvent(activity) }
                        }
                    } else {
                        activity.runOnUiThread { showRobotAnimWithText(activity) }
                        if (NetWorkUtils.isNetConnected(activity)) {
                            activity.startXunfeiASR()
                        } else {
                            activity.runOnUiThread { showNoNetworkToastOnStart(activity) }
                        }
                        // On this path wakeActivity runs a second time, after recognition starts
                        // or the toast is posted.
                        activity.wakeActivity()
                    }
                }
            } else if ("wp.exit" == name) {//退出唤醒词
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Toast 提示无网络
         */
        private fun showNoNetworkToastOnEvent(activity: SpeechInteractiveNewActivity) {
            val noNet: String = activity.resources.getString(R.string.no_network)
            activity.toast(noNet)
        }

        /**
         * Toast 提示无网络
         */
        private fun showNoNetworkToastOnStart(activity: SpeechInteractiveNewActivity) {
            val noNet: String = activity.resources.getString(R.string.no_network)
            activity.toast(noNet)
        }

        private fun showRobotAnimWithText(activity: SpeechInteractiveNewActivity) {
            activity.mViewBiding.V.setText(R.string.listening_hint)
            activity.showRobotAnim(2)
        }
    }
}
