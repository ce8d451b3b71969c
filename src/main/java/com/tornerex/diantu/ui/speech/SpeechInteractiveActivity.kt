package com.tornerex.diantu.ui.speech

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechRecognizer
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.tornerex.common.base.application.BaseAppConstant
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.gif.GifEncoderUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.GradientColorEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import com.tornerex.diantu.databinding.ActivitySpeechInteractiveBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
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

    /** Set while the guide runs (its steps in SpeechEventListener and SpeechRecognizerListener): on the first visit and from iv_guide, until its layer is tapped. */
    var needToShowGuide = false

    var resultBuffer = StringBuffer()

    /** Seconds left of the listening window (counted down by countDownTick). */
    var num = 120
    var startWakeTimeCountDownJob: Job? = null

    private var emoji = false

    /** The typing panel's keyboard (CountDownFinish.kt hides it). */
    var softKeyboardHelper: InputMethodHelper? = null

    /** The sound switch: the screen's sounds play while it is on. */
    var isSoundOn = true

    /** The saved frames (GraffitiEntity.isFrame 1) and, last, the add slot that SpeechFrameAdapter draws as one. */
    val frameAdapter = SpeechFrameAdapter()

    /** The operation panel's text colours: single ones and gradients (onOperationAdapterItemClick / onOperationListItemClick). */
    val colorAdapter = SpeechColorHorizontalAdapter()
    val gradientAdapter = SpeechColorGradientAdapter()

    /** The frames of the GIF that saveGifAndSendToDevice (SaveGifAndSend.kt) sends. */
    var finalList = ArrayList<Bitmap>()

    /** The graffiti editor, opened from the frame list's add slot; its result reloads the list (onFrameLayoutResult). */
    @Suppress("UNCHECKED_CAST")
    val frameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SpeechInteractiveListener(this, 2) as ActivityResultCallback<ActivityResult>
    )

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
        softKeyboardHelper = InputMethodHelper(this)
        with(mViewBiding) {
            ivBack.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 15))
            ivRobot.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 14))
            tvSpeechContent.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 10))
            tvSend.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 11))
            tvClear.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 12))
            ivCancelInput.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 13))
            tvFrameTitle.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 19))
            cbTextSize4.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 8))
            T.setOnCheckedChangeListener(SpeechInteractiveCheckedListener(this@SpeechInteractiveActivity, 0))
            for (box in listOf(cbTextSize1, cbTextSize2, cbTextSize3)) {
                box.setOnCheckedChangeListener(SpeechInteractiveCheckedListener(this@SpeechInteractiveActivity, 1))
            }
            rvFrame.layoutManager = LinearLayoutManager(this@SpeechInteractiveActivity, LinearLayoutManager.HORIZONTAL, false)
            rvFrame.adapter = frameAdapter
            ivOperation.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 4))
            ivOperationClose.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 5))
            rvTextColors.layoutManager = LinearLayoutManager(this@SpeechInteractiveActivity, LinearLayoutManager.HORIZONTAL, false)
            rvTextColors.adapter = colorAdapter
            rvTextColorsGradient.layoutManager = LinearLayoutManager(this@SpeechInteractiveActivity, LinearLayoutManager.HORIZONTAL, false)
            rvTextColorsGradient.adapter = gradientAdapter
            ivGuide.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 25))
            ivHelp.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 24))
            tvGuideContent.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 23))
            vGuideBg.setOnClickListener(SpeechInteractiveClickListener(this@SpeechInteractiveActivity, 27))
        }
        @Suppress("UNCHECKED_CAST")
        colorAdapter.setOnItemClickListener(SpeechInteractiveListener(this, 0) as BaseQuickAdapter.OnItemClickListener<ColorEntity>)
        @Suppress("UNCHECKED_CAST")
        gradientAdapter.setOnItemClickListener(SpeechInteractiveListener(this, 1) as BaseQuickAdapter.OnItemClickListener<GradientColorEntity>)
        frameAdapter.setOnItemClickListener { _, view, position -> onFrameItemClick(view, position) }
        @Suppress("UNCHECKED_CAST")
        frameAdapter.setOnItemLongClickListener(
            SpeechInteractiveListener(this, 0) as BaseQuickAdapter.OnItemLongClickListener<GraffitiEntity>
        )
        showRobotAnim(1)
    }

    override fun initData() {
        mViewModel.successMessage.observe(this, SpeechInteractiveObserver(this, 1))
        mViewModel.guide.observe(this, SpeechInteractiveObserver(this, 0))
        mViewModel.showContextDialog.observe(this, SpeechInteractiveObserver(this, 2))
        mViewModel.sensitiveErrorMsg.observe(this, speechObserver<String> { toast(it) })
        mViewModel.errorMessage.observe(this, speechObserver<String> { toast(it) })
        mViewModel.showDialog.observe(this, speechObserver<Boolean> {
            if (it) showProgressForActivity(this) else cancelLoadingForActivity(this)
        })
        initFrameLayout()
        initOperationLayout()
        initBaiduSDK()
        // The guide runs on the first visit only.
        needToShowGuide = DataStoreUtils.readBooleanData(BaseAppConstant.NEED_TO_SHOW_SPEECH_GUIDE, true)
        if (needToShowGuide) {
            DataStoreUtils.saveSyncBooleanData(BaseAppConstant.NEED_TO_SHOW_SPEECH_GUIDE, false)
            onSpeechGuideClick(this, mViewBiding.ivGuide)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startWake()
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.speech_audio_permission)
                .addAction(R.string.speech_cancel, InitDataDismissListener())
                .addAction(R.string.speech_ok, SpeechInteractiveListener(this, 0))
                .show()
        }
    }

    /** The frame list: the saved frames, then the add slot. */
    fun initFrameLayout() {
        val frames = AppDatabase.getInstance(this).graffitiDao.getAll().filter { it.isFrame == 1 }.toMutableList()
        frames.add(GraffitiEntity())
        frameAdapter.submitList(frames)
    }

    /** The operation panel's colours: the saved ones and SpeechTextDialog's palette; the gradient is the view model's. */
    fun initOperationLayout() {
        val palette = listOf(
            R.color.white, R.color.black, R.color.ReactColor2, R.color.lightColor, R.color.ReactColor3,
            R.color.ReactColor, R.color.ReactColor1, R.color.ReactColor0, R.color.ReactColor4
        )
        colorAdapter.submitList(AppDatabase.getInstance(this).getColorDao().getAll() + palette.map { ColorEntity(color = getColor(it)) })
        with(mViewModel) {
            gradientAdapter.submitList(listOf(GradientColorEntity(currentGradientTextStartColor, currentGradientTextEndColor, currentIsGradient)))
        }
    }

    /** The chosen colour (single or gradient) is the one ticked in both lists. */
    fun tickOperation(chosen: Any) {
        colorAdapter.items.forEach { it.isCheck = it === chosen }
        gradientAdapter.items.forEach { it.isCheck = it === chosen }
        colorAdapter.notifyDataSetChanged()
        gradientAdapter.notifyDataSetChanged()
    }

    /** A frame is ticked (or unticked) to be drawn round the text; the add slot opens the editor. */
    private fun onFrameItemClick(view: View, position: Int) {
        if (position == frameAdapter.items.size - 1) {
            onFrameAddClick(this, view)
            return
        }
        frameAdapter.items.forEachIndexed { i, item -> item.isCheck = i == position && !item.isCheck }
        frameAdapter.notifyDataSetChanged()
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
            countDownFinish(this@SpeechInteractiveActivity)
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
        mViewBiding.tvGuideContent.text = getString(R.string.speech_guide_step, step)
    }

    fun playVoice(res: Int) {
        if (!isSoundOn) return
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
    fun onCheckedText(text: String?) {
        if (text.isNullOrEmpty() || !checkScreenParam()) return
        val device = DeviceConnectingManager.tcpConnectingDeviceList.values.first()
        val width = if (device.w > 0) device.w else 96
        val height = if (device.h > 0) device.h else 32
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        val frame = frameAdapter.items.firstOrNull { it.isCheck }
        frame?.let { BitmapFactory.decodeFile(it.picturePath.ifEmpty { it.compressPath }) }?.let {
            canvas.drawBitmap(Bitmap.createScaledBitmap(it, width, height, false), 0f, 0f, null)
        }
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
        if (frame != null) {
            // With a frame the picture goes as the pixel view's frames (SaveGifAndSend.kt).
            mViewBiding.J.changeArraySize(width, height)
            finalList = arrayListOf(bitmap)
            lifecycleScope.launch { showGifLoadingAndSave() }
            return
        }
        val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val path = dir?.absolutePath + File.separator + "speech" + System.currentTimeMillis() + ".png"
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        lifecycleScope.launch { sendToDevice(path, width, height) }
    }

    /** The frames as a GIF at the pixel grid's size (width x height), speed ms a frame. */
    fun savePhoto(
        picturePath: String,
        speed: Int,
        bitmapList: MutableList<Bitmap>?,
        width: Int,
        height: Int,
        isCompress: Boolean
    ) = GifEncoderUtils.saveGif(picturePath, speed, width, height, bitmapList.orEmpty())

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

    /**
     * The handlers the screen's dispatchers call by name (SpeechInteractiveClickListener, ...CheckedListener,
     * ...Listener, ...Observer), each taking the screen. Those that only the dispatcher names (no view id holds
     * them) are declared and do nothing; no view is wired to them.
     */
    companion object {
        // SpeechInteractiveClickListener

        /** The typing panel opens (tap on the recognised text) with that text; it stays num seconds. */
        @JvmStatic
        fun onInputResultTap(activity: SpeechInteractiveActivity, view: View) {
            activity.stopWake()
            with(activity.mViewBiding) {
                j.visibility = View.VISIBLE
                l0.visibility = View.GONE
                t.visibility = View.GONE
                T.visibility = View.GONE
                n.setText(activity.resultBuffer.toString())
                n.setSelection(n.text.length)
                n.requestFocus()
            }
            activity.softKeyboardHelper?.showKeyboard(activity.mViewBiding.n)
            activity.wakeActivity()
        }

        /** The typed text is sent as a spoken one is: checked by the server, then drawn and sent. */
        @JvmStatic
        fun onInputResultClick(activity: SpeechInteractiveActivity, view: View) {
            val text = activity.mViewBiding.n.text.toString().trim()
            if (text.isEmpty()) return
            activity.startWakeTimeCountDownJob?.cancel()
            countDownFinish(activity)
            activity.resultBuffer = StringBuffer(text)
            activity.mViewBiding.tvSpeechContent.text = text
            activity.mViewModel.sensitiveHandle(SensitiveHandleRequest(text, activity.isEmoji()))
        }

        /** The typing panel closes without sending. */
        @JvmStatic
        fun onInputCloseClick(activity: SpeechInteractiveActivity, view: View) {
            activity.startWakeTimeCountDownJob?.cancel()
            countDownFinish(activity)
        }

        /** The typed text is cleared. */
        @JvmStatic
        fun onInputClearClick(activity: SpeechInteractiveActivity, view: View) {
            activity.mViewBiding.n.setText("")
        }

        /** A tap on the robot wakes it as the wake word does: it listens. */
        @JvmStatic
        fun onWakeClick(activity: SpeechInteractiveActivity, view: View) {
            activity.wakeActivity()
            activity.voice()
            if (activity.currentLanguage == "ja") activity.startXunfeiASR() else activity.startASR()
        }

        /** Back. */
        @JvmStatic
        fun onInitViewClick(activity: SpeechInteractiveActivity, view: View) {
            activity.finish()
        }

        /** The frame list shows or hides. */
        @JvmStatic
        fun onTogglePanelClick(activity: SpeechInteractiveActivity, view: View) {
            val list = activity.mViewBiding.rvFrame
            list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        /** The 64 font size: the text is drawn 64 pixels high. */
        @JvmStatic
        fun onTextSize64Click(activity: SpeechInteractiveActivity, view: View) {
            activity.mViewModel.currentTextSize = 64
            with(activity.mViewBiding) {
                cbTextSize4.isChecked = true
                for (box in listOf(cbTextSize1, cbTextSize2, cbTextSize3)) box.isChecked = false
            }
        }

        /** The frame list's add slot: the graffiti editor opens to draw a frame; the work saved there is stored as one (isFrame 1). */
        @JvmStatic
        fun onFrameAddClick(activity: SpeechInteractiveActivity, view: View) {
            activity.frameLauncher.launch(Intent(activity, GraffitiAnimationActivity::class.java).putExtra("isFrame", 1))
        }

        /** The operation panel (the text's colours) shows or hides. */
        @JvmStatic
        fun onOperationClick(activity: SpeechInteractiveActivity, view: View) {
            val panel = activity.mViewBiding.llOperationBg
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        /** The operation panel's close. */
        @JvmStatic
        fun initOperationLayoutClickListener(activity: SpeechInteractiveActivity, view: View) {
            activity.mViewBiding.llOperationBg.visibility = View.GONE
        }

        // Not wired: the names of these tell no job beyond "operation", the panel's colours and close are taken by
        // the two above, and no piece, view id or view model member holds another operation.
        @JvmStatic fun onOperationLayoutClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onOperationSecondClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onOperationClickSeventyEight(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onOperationActionClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onOperationItemClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun initOperationLayoutSecondClickListener(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onOperationViewClick(activity: SpeechInteractiveActivity, view: View) {}

        // Not wired: the names tell nothing of a job (onViewClick, the initView ones); the two text width ones name
        // none beyond adjustTextViewWidthClickListener's, which the guide's text has.
        @JvmStatic fun onViewClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onInitViewButtonClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun initViewClickListener(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onInitViewTap(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onTextWidthAsrClick(activity: SpeechInteractiveActivity, view: View) {}
        @JvmStatic fun onTextWidthGuideClick(activity: SpeechInteractiveActivity, view: View) {}

        /** The guide's step text: a tap widens it to the guide layer's width, or back to the text's. */
        @JvmStatic
        fun adjustTextViewWidthClickListener(activity: SpeechInteractiveActivity, view: View) {
            view.layoutParams = view.layoutParams.apply {
                width = if (width == ViewGroup.LayoutParams.MATCH_PARENT) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        /** Help: the server's guide to this screen (type 3, the one no other screen asks for), see onInitDataReady. */
        @JvmStatic
        fun onGuideQueryClick(activity: SpeechInteractiveActivity, view: View) {
            activity.mViewModel.guideQuery(GuideTypeRequest(3))
        }

        /** A tap on the guide's layer ends the guide: what is said next is shown and sent. */
        @JvmStatic
        fun onFrameLayoutTap(activity: SpeechInteractiveActivity, view: View) {
            activity.needToShowGuide = false
            view.visibility = View.GONE
            activity.mViewBiding.tvSpeechContent.text = ""
        }

        /**
         * The speech guide on its layer: its first step, then the second after two seconds (SpeechGuide.kt); the wake
         * word and a phrase take it to step 4 (SpeechEventListener, SpeechRecognizerListener).
         */
        @JvmStatic
        fun onSpeechGuideClick(activity: SpeechInteractiveActivity, view: View) {
            activity.needToShowGuide = true
            activity.mViewBiding.vGuideBg.visibility = View.VISIBLE
            activity.showSpeechGuide(1)
            activity.lifecycleScope.launch { activity.playSpeechGuideDelayed() }
        }

        // SpeechInteractiveCheckedListener

        /** The sound switch. */
        @JvmStatic
        fun onSoundCheckedChange(activity: SpeechInteractiveActivity, button: CompoundButton, isChecked: Boolean) {
            activity.isSoundOn = isChecked
        }

        /** A font size box (16, 24, 32) ticked: the text is drawn that many pixels high; the other boxes untick. */
        @JvmStatic
        fun onFontSizeCheckedChange(activity: SpeechInteractiveActivity, button: CompoundButton, isChecked: Boolean) {
            if (!isChecked) return
            activity.mViewModel.currentTextSize = button.text.toString().toInt()
            with(activity.mViewBiding) {
                for (box in listOf(cbTextSize1, cbTextSize2, cbTextSize3, cbTextSize4)) {
                    if (box !== button) box.isChecked = false
                }
            }
        }

        // SpeechInteractiveListener

        /** The microphone asked for: listening starts when granted, otherwise the app settings are offered. */
        @JvmStatic
        fun onPermissionResult(activity: SpeechInteractiveActivity, allGranted: Boolean, grantedList: ArrayList<*>?, deniedList: ArrayList<*>?) {
            if (allGranted) {
                activity.startWake()
            } else {
                HisignDialog.MessageDialogBuilder(activity).setMessage(R.string.speech_audio_permission_denied)
                    .addAction(R.string.speech_cancel, InitDataDismissListener())
                    .addAction(R.string.speech_ok, SpeechInteractiveListener(activity, 1))
                    .show()
            }
        }

        /** Why the microphone is asked for. */
        @JvmStatic
        fun onAudioPermissionResult(activity: SpeechInteractiveActivity, scope: ExplainScope, list: List<*>) {
            @Suppress("UNCHECKED_CAST")
            scope.showRequestReasonDialog(
                list as List<String>, activity.getString(R.string.speech_audio_permission),
                activity.getString(R.string.speech_ok), activity.getString(R.string.speech_cancel)
            )
        }

        /** The permission dialog's OK: the microphone is asked for. */
        @JvmStatic
        fun onAudioPermissionConfirm(activity: SpeechInteractiveActivity, dialog: HisignDialog?, index: Int) {
            dialog?.dismiss()
            val listener = SpeechInteractiveListener(activity, 0)
            PermissionX.init(activity).permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason(listener).request(listener)
        }

        /** The denied dialog's OK: the app's details page in the system settings. */
        @JvmStatic
        fun onOpenAppSettingsClick(activity: SpeechInteractiveActivity, dialog: HisignDialog?, index: Int) {
            dialog?.dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.packageName))
            )
        }

        // Not wired: the screen has no connect-tips dialog, web page or initView launcher that these would answer.
        @JvmStatic fun onConnectTipsChoice(activity: SpeechInteractiveActivity, dialog: HisignDialog?, index: Int) {}
        @JvmStatic fun onWebviewResult(activity: SpeechInteractiveActivity, result: ActivityResult) {}
        @JvmStatic fun onInitViewResult(activity: SpeechInteractiveActivity, result: ActivityResult) {}

        /** Back from the graffiti editor: the frame list is read again. */
        @JvmStatic
        fun onFrameLayoutResult(activity: SpeechInteractiveActivity, result: ActivityResult) {
            activity.initFrameLayout()
        }

        /** A long press on a frame asks to take it off the list (GraffitiDeleteListener); not on the add slot. */
        @JvmStatic
        fun onFrameItemLongClick(activity: SpeechInteractiveActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            if (position == activity.frameAdapter.items.size - 1) return false
            HisignDialog.MessageDialogBuilder(activity).setMessage(R.string.speech_frame_delete)
                .addAction(R.string.speech_cancel, FrameDismissListener())
                .addAction(R.string.speech_ok, GraffitiDeleteListener(activity, position))
                .show()
            return true
        }

        /** A single colour in the operation panel: the text is drawn in it. */
        @JvmStatic
        fun onOperationAdapterItemClick(activity: SpeechInteractiveActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = activity.colorAdapter.items[position]
            activity.mViewModel.currentIsGradient = false
            activity.mViewModel.currentTextColor = item.color
            activity.tickOperation(item)
        }

        /** A gradient in the operation panel: the text is drawn in it. */
        @JvmStatic
        fun onOperationListItemClick(activity: SpeechInteractiveActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = activity.gradientAdapter.items[position]
            activity.mViewModel.currentIsGradient = true
            activity.mViewModel.currentGradientTextStartColor = item.startColor
            activity.mViewModel.currentGradientTextEndColor = item.endColor
            activity.tickOperation(item)
        }

        // SpeechInteractiveObserver

        /** The server's guide for this screen: a page (as the app's other guides open theirs) or a text. */
        @JvmStatic
        fun onInitDataReady(activity: SpeechInteractiveActivity, guide: String?) {
            if (guide.isNullOrEmpty()) return
            if (guide.contains("http")) return activity.startActivity(Intent(activity, AdWebviewActivity::class.java).putExtra("url", guide))
            HisignDialog.MessageDialogBuilder(activity).setMessage(guide)
                .addAction(R.string.speech_ok, GuideDismissListener())
                .show()
        }

        /** The server's checked text: drawn and sent. */
        @JvmStatic
        fun onDataReceived(activity: SpeechInteractiveActivity, text: String?) {
            activity.onCheckedText(text)
        }

        /** The view model asks for a message dialog (its text resource). */
        @JvmStatic
        fun onInitDataChanged(activity: SpeechInteractiveActivity, res: Int?) {
            if (res == null) return
            HisignDialog.MessageDialogBuilder(activity).setMessage(res)
                .addAction(R.string.speech_ok, InitDataDismissListener())
                .show()
        }
    }
}
