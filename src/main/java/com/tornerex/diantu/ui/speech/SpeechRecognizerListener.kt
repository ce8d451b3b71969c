/*
 * Connects recognizer callbacks to the speech activity. When speech begins, the listener clears
 * the transcript buffer and stops wake listening. Each non-null result is handed to printResult.
 * When speech ends, runEndOfSpeech runs on the UI thread. It either shows the guide or classifies
 * the buffered transcript. An empty or filler-only transcript gives the misheard voice and
 * animation 4. Any other transcript has its leading filler and last character stripped, then plays
 * the OK voice, shows animation 3 and is sent to sensitiveHandle.
 */
package com.tornerex.diantu.ui.speech

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SpeechRecognizerListener(private val activity: SpeechInteractiveActivity) :
    RecognizerListener {

    companion object {
        /**
         * Lives in the companion object, so it can be called with just an activity and no listener
         * instance.
         */
        fun runEndOfSpeech(activity: SpeechInteractiveActivity) {
            // The guide branch sets isWake, cancels the wake countdown and shows guide step 4. It
            // also skips the delayed reset coroutine below, so the text is not cleared and
            // startWake is not called again here.
            if (activity.needToShowGuide) {
                activity.isWake.set(true)
                activity.startWakeTimeCountDownJob?.cancel()
                activity.showSpeechGuide(4)
            } else {
                /* 录音结束 */
                if (TextUtils.isEmpty(activity.resultBuffer.toString())) {
                    activity.playVoice(R.raw.json_speech_misheard)
                    activity.showRobotAnim(4)
                } else {
                    // These checks are exact whole-string matches. A filler followed by real words
                    // does not match and falls through to prefix stripping.
                    if (activity.resultBufferEquals("うん")
                        || activity.resultBufferEquals("うん。")
                        || activity.resultBufferEquals("万栄。")
                        || activity.resultBufferEquals("万栄")
                        || activity.resultBufferEquals("万")
                        || activity.resultBufferEquals("栄")
                        || activity.resultBufferEquals("えっ")
                        || activity.resultBufferEquals("えっ？")
                        || activity.resultBufferEquals("えっ？。")
                        || activity.resultBufferEquals("ああ、ああ。うん")
                        || activity.resultBufferEquals("ああ、ああ。うん。")
                        || activity.resultBufferEquals("えっああ?ああうん")
                        || activity.resultBufferEquals("えっああ?ああうん。")
                        || activity.resultBufferEquals("はい")
                        || activity.resultBufferEquals("はい。")
                        || activity.resultBufferEquals("ふーん")
                        || activity.resultBufferEquals("ふーん。")
                        || activity.resultBufferEquals("えっ、ふーん")
                        || activity.resultBufferEquals("えっ、ふーん。")
                        || activity.resultBufferEquals("うんふん")
                        || activity.resultBufferEquals("うんふ一ん")
                    ) {
                        activity.playVoice(R.raw.json_speech_misheard)
                        activity.showRobotAnim(4)
                    } else {
                        val result = activity.resultBuffer.toString()
                        // Strip a leading filler word and the trailing character
                        val fixData = when {
                            "".startsWith("うん") -> {
                                result.substring(2, result.lastIndex)
                            }
                            // Drops the two-character prefix and the final character. For example,
                            // "万栄こんにちは。" has 8 characters and lastIndex 7, so substring(2, 7)
                            // gives "こんにちは".
                            result.startsWith("万栄") -> {
                                result.substring(2, result.lastIndex)
                            }
                            result.startsWith("えっ") -> {
                                result.substring(2, result.lastIndex)
                            }
                            result.startsWith("ああ") -> {
                                // maxOf keeps the end index at or above the start. A bare "ああ"
                                // (lastIndex 1) therefore gives an empty string instead of an
                                // inverted range.
                                result.substring(2, maxOf(2, result.lastIndex))
                            }
                            result.startsWith("はい") -> {
                                result.substring(2, result.lastIndex)
                            }
                            result.startsWith("ふーん") -> {
                                // This prefix is three characters long, so the kept text starts at
                                // index 3.
                                result.substring(3, result.lastIndex)
                            }
                            result.startsWith("うん") -> {
                                result.substring(2, result.lastIndex)
                            }
                            result.startsWith("ふん") -> {
                                result.substring(2, maxOf(2, result.lastIndex))
                            }
                            else -> {
                                // With no known prefix, the whole transcript is sent, including
                                // its last character.
                                result
                            }
                        }
                        activity.playVoice(R.raw.json_speech_ok)
                        activity.showRobotAnim(3)
                        // The cleaned text is sent together with the activity's current isEmoji()
                        // flag.
                        activity.mViewModel.sensitiveHandle(
                            SensitiveHandleRequest(
                                fixData,
                                activity.isEmoji()
                            )
                        )
                    }
                }
                // launchWhenResumed only starts or continues this block while the activity is
                // resumed. After 4000 ms it clears the text back to the hint and then calls
                // startWake. This happens for both the misheard outcome and the accepted one.
                activity.lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.Main) {
                        delay(4000)
                        activity.mViewBiding.tvSpeechContent.setText("")
                        activity.mViewBiding.tvSpeechContent.setHint(R.string.hint_speech_interactive)
                    }
                    activity.startWake()
                }
            }
        }
    }

    /**
     * A fresh StringBuffer stops the previous utterance from leaking into the new transcript. Wake
     * listening is stopped while the user speaks.
     */
    override fun onBeginOfSpeech() {
        activity.voice()
        activity.resultBuffer = StringBuffer()
        activity.playVoice(R.raw.json_speech_speak)
        activity.stopWake()
    }

    /**
     * startWake is called here and again by the delayed block in runEndOfSpeech. The end handling
     * is posted to the UI thread because it updates views.
     */
    override fun onEndOfSpeech() {
        activity.startWake()
        activity.runOnUiThread { runEndOfSpeech(activity) }
    }

    /**
     * On error the listener plays the misheard voice and restarts wake listening. The robot
     * animation is left unchanged, and the error description is computed but discarded.
     */
    override fun onError(error: SpeechError?) {
        activity.playVoice(R.raw.json_speech_misheard)
        activity.startWake()
        error?.getPlainDescription(true)
    }

    /**
     * isLast is ignored, so every result received is passed on to printResult.
     */
    override fun onResult(results: RecognizerResult?, isLast: Boolean) {
        results?.resultString
        if (results != null) {
            activity.printResult(results)
        }
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {}

    override fun onVolumeChanged(volume: Int, data: ByteArray?) {}

}
