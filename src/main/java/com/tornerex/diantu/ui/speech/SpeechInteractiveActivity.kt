package com.tornerex.diantu.ui.speech

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechRecognizer
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivitySpeechInteractiveBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Voice to LED, opened from the home page's floating menu (after the login and RECORD_AUDIO
 * checks). The wake word (Baidu "wp") starts recognition (Baidu "asr", or iFlytek when the app
 * language, BaseActivity.currentLanguage, is Japanese); the recognised text is checked by the server (sensitiveHandle), drawn as
 * pixel text in the current font size and colours, made into a GIF and sent to the connected LED
 * through the device service ("send_to_device_single_file").
 */
class SpeechInteractiveActivity : BaseActivity<ActivitySpeechInteractiveBinding>() {

    val mViewModel: SpeechInteractiveViewModel by lazy {
        ViewModelProvider(this)[SpeechInteractiveViewModel::class.java]
    }

    /** Set while the wake word has been heard and the screen listens. */
    val isWake = AtomicBoolean(false)

    /** Wake-word events are dropped while one of the screen's sounds plays. */
    @Volatile
    var isMediaPlaying = false

    var needToShowGuide = false

    var resultBuffer = StringBuffer()

    /** Seconds left of the listening window (counted down by countDownTick). */
    var num = 120
    var startWakeTimeCountDownJob: Job? = null

    private var emoji = false

    val circleCrop = CircleCrop()
    val webpDrawableTransformation = WebpDrawableTransformation(circleCrop)

    private var wakeManager: EventManager? = null
    private var asrManager: EventManager? = null
    private var xunfeiRecognizer: SpeechRecognizer? = null
    private var mediaPlayer: MediaPlayer? = null
    private val wakeListener = SpeechEventListener(this)

    /** Baidu recognition: the final result fills resultBuffer; the end is judged like iFlytek's. */
    private val asrListener = EventListener { name, params, _, _, _ ->
        when (name) {
            "asr.begin" -> {
                voice()
                resultBuffer = StringBuffer()
                playVoice(R.raw.json_speech_speak)
                stopWake()
            }
            "asr.partial" -> {
                val json = JSONObject(params ?: "{}")
                if (json.optString("result_type") == "final_result") {
                    val text = json.optJSONArray("results_recognition")?.optString(0).orEmpty()
                    resultBuffer.append(text)
                    mViewBiding.tvSpeechContent.text = resultBuffer.toString()
                }
            }
            "asr.finish" -> {
                if (JSONObject(params ?: "{}").optInt("error") != 0) {
                    playVoice(R.raw.json_speech_misheard)
                    startWake()
                } else {
                    startWake()
                    SpeechRecognizerListener.runEndOfSpeech(this)
                }
            }
        }
    }

    override fun getViewBiding(): ActivitySpeechInteractiveBinding =
        ActivitySpeechInteractiveBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        showRobotAnim(1)
    }

    override fun initData() {
        mViewModel.successMessage.observe(this, speechObserver<String> { text -> onCheckedText(text) })
        mViewModel.sensitiveErrorMsg.observe(this, speechObserver<String> { toast(it) })
        mViewModel.errorMessage.observe(this, speechObserver<String> { toast(it) })
        mViewModel.showDialog.observe(this, speechObserver<Boolean> {
            if (it) showProgressForActivity(this) else cancelLoadingForActivity(this)
        })
        initBaiduSDK()
        startWake()
    }

    private fun initBaiduSDK() {
        wakeManager = EventManagerFactory.create(this, "wp").apply { registerListener(wakeListener) }
        asrManager = EventManagerFactory.create(this, "asr").apply { registerListener(asrListener) }
    }

    fun startWake() {
        wakeManager?.send("wp.start", JSONObject().put("wp.data", "wp.data").toString(), null, 0, 0)
    }

    fun stopWake() {
        wakeManager?.send("wp.stop", null, null, 0, 0)
    }

    fun startASR() {
        asrManager?.send("asr.start", JSONObject().put("accept-audio-volume", false).toString(), null, 0, 0)
    }

    fun startXunfeiASR() {
        val recognizer = xunfeiRecognizer ?: SpeechRecognizer.createRecognizer(this, XunfeiInitListener())
            .also { xunfeiRecognizer = it }
        recognizer.setParameter("language", "ja_jp")
        recognizer.setParameter("result_type", "json")
        recognizer.startListening(SpeechRecognizerListener(this))
    }

    /** The wake word was heard: listen for num seconds. */
    fun wakeActivity() {
        startWakeTimeCountDownJob?.cancel()
        num = 120
        startWakeTimeCountDownJob = lifecycleScope.launch {
            while (num > 0) {
                delay(1000)
                countDownTick(this@SpeechInteractiveActivity)
            }
            isWake.set(false)
        }
    }

    /** Recording began: the robot listens. */
    fun voice() {
        mViewBiding.tvSpeechContent.setText(R.string.speech_speaking)
        showRobotAnim(2)
    }

    /** One iFlytek result ({"ws":[{"cw":[{"w":..}]}]}) appended to resultBuffer. */
    fun printResult(results: RecognizerResult) {
        val ws = JSONObject(results.resultString).optJSONArray("ws") ?: return
        for (i in 0 until ws.length()) {
            resultBuffer.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"))
        }
        mViewBiding.tvSpeechContent.text = resultBuffer.toString()
    }

    fun resultBufferEquals(text: String?): Boolean = resultBuffer.toString() == text

    fun isEmoji(): Boolean = emoji

    fun showRobotAnim(type: Int) {
        lifecycleScope.launch { showRobotAnimOnMain(type) }
    }

    fun showSpeechGuide(step: Int) {
        mViewBiding.tvSpeechContent.text = getString(R.string.speech_guide_step, step)
    }

    fun playVoice(res: Int) {
        mediaPlayer?.release()
        isMediaPlaying = true
        mediaPlayer = MediaPlayer.create(this, res)?.apply {
            setOnCompletionListener { isMediaPlaying = false }
            start()
        }
        if (mediaPlayer == null) isMediaPlaying = false
    }

    /** A device is connected to send to; otherwise the user is told. */
    fun checkScreenParam(): Boolean {
        if (DeviceConnectingManager.tcpConnectingDeviceList.isEmpty()) {
            toast(R.string.speech_no_device)
            return false
        }
        return true
    }

    /** The server's checked text: drawn on the connected screen's size and sent. */
    private fun onCheckedText(text: String?) {
        if (text.isNullOrEmpty() || !checkScreenParam()) return
        val device = DeviceConnectingManager.tcpConnectingDeviceList.values.first()
        val width = if (device.w > 0) device.w else 96
        val height = if (device.h > 0) device.h else 32
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        val paint = Paint().apply {
            textSize = mViewModel.currentTextSize.toFloat()
            color = mViewModel.currentTextColor
            textAlign = Paint.Align.CENTER
            if (mViewModel.currentIsGradient) {
                shader = LinearGradient(
                    0f, 0f, width.toFloat(), 0f,
                    mViewModel.currentGradientTextStartColor, mViewModel.currentGradientTextEndColor,
                    Shader.TileMode.CLAMP
                )
            }
        }
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, width / 2f, y, paint)
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val path = dir?.absolutePath + File.separator + "speech" + System.currentTimeMillis() + ".png"
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        lifecycleScope.launch { sendToDevice(path, width, height) }
    }

    override fun onDestroy() {
        startWakeTimeCountDownJob?.cancel()
        stopWake()
        wakeManager?.unregisterListener(wakeListener)
        asrManager?.send("asr.cancel", null, null, 0, 0)
        asrManager?.unregisterListener(asrListener)
        xunfeiRecognizer?.destroy()
        mediaPlayer?.release()
        super.onDestroy()
    }
}
