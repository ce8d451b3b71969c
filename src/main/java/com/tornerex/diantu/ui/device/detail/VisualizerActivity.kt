/*
 * Captures microphone audio and turns each read into 19 band levels that are drawn on the current
 * pager page's VisualizerView and posted to the device as a byte frame through LiveEventBus. The
 * start button only posts an order code (301, 302 or 303 by the checked radio button). The
 * recording loop begins when a "visualizer_open_success" event arrives and ends on
 * "visualizer_close_success", back navigation or destroy; the last two also post order 32. The
 * volatile recording flag is shared between the main thread and the IO coroutine. The radio group
 * and the ViewPager keep each other in step.
 */
package com.tornerex.diantu.ui.device.detail

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DeviceResultEntity
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.databinding.ActivityVisualizerBinding
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.tornerex.diantu.widgets.VisualizerView
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jtransforms.dht.DoubleDHT_1D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.log10
import kotlin.math.pow

@SuppressLint("MissingPermission")
class VisualizerActivity : BaseActivity<ActivityVisualizerBinding>() {

    val sampleRateInHz = 44100  // 采样率
    val channelConfig = AudioFormat.CHANNEL_IN_MONO  // 单声道
    val audioFormat = AudioFormat.ENCODING_PCM_16BIT  // 16位PCM编码
    lateinit var audioRecord: AudioRecord  // 音频录制对象
    /**
     * Size in bytes, twice the platform minimum. The read buffer below is a ShortArray of
     * bufferSize / 2, so it holds as many 16-bit samples as the minimum buffer has bytes.
     */
    val bufferSize =
        AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2  // 缓冲区大小
    @Volatile
    var recording = false  // 是否正在录制
    val segmentCount = 19  // 频段数量
    /**
     * Repeated open-success events would otherwise launch a second read loop on the same
     * AudioRecord.
     */
    var isVisualizerOpen = false // 防止多次接收指令
    private lateinit var mBannerAdapter: BannerAdapter
    var deviceEntity: DeviceEntity? = null

    /**
     * 初始化录音参数
     */
    private fun initAudioRecord() {
        // Created once in initView and reused across start/stop cycles; it is released only in
        // onDestroy.
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            sampleRateInHz, channelConfig, audioFormat, bufferSize
        )  // 初始化录音对象
    }

    override fun initData() {
        //开启声音可视化成功后
        LiveEventBus.get<DeviceResultEntity>("visualizer_open_success")
            .observe(this, Observer {
                // Only the first open-success event after a close starts a loop.
                if (!isVisualizerOpen) {
                    isVisualizerOpen = true
                    startVisualizer(segmentCount)
                }
            })

        LiveEventBus.get<DeviceResultEntity>("visualizer_close_success")
            .observe(this, Observer {
                // Clearing the guard lets a later open-success event start recording again.
                isVisualizerOpen = false
                stopVisualizer()
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stays null if the extra is missing. The ID then shows as "null" in posted orders, and
        // getVoiceValue falls back to height 16.
        deviceEntity = intent.getParcelableExtra("deviceEntity")

        when (getCurrentLanguage()) {
            "en" -> {
                mViewBiding.ivTitle.setImageResource(R.mipmap.title_bg_left_en)
            }

            "ja" -> {
                mViewBiding.ivTitle.setImageResource(R.mipmap.title_bg_left_ja)
            }

            else -> {
                mViewBiding.ivTitle.setImageResource(R.mipmap.title_bg_left)
            }
        }

        initFirstBanner()
        initAudioRecord()

        // Sends order 32 only while a loop is running, after stopping it locally, so an idle
        // screen just closes.
        mViewBiding.ivBack.setOnClickListener {
            if (recording) {
                stopVisualizer()
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(32, "${deviceEntity?.ID}", deviceEntity))
            }
            finish()
        }

        mViewBiding.tvStart.setOnClickListener {
            // Only TCP == 0 is refused; a null deviceEntity passes this check.
            if (deviceEntity?.TCP == 0) {
                toast(resources.getString(R.string.connect_device_fist))
                return@setOnClickListener
            }
            // This branch does not clear recording. The local loop keeps running until the
            // close-success event triggers stopVisualizer.
            if (recording) {
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(32, "${deviceEntity?.ID}", deviceEntity))
                mViewBiding.tvStart.setText(R.string.select)
            } else {
                // Falls through to 303 when neither of the first two buttons is checked.
                val order =
                    if (mViewBiding.rbType1.isChecked) 301 else if (mViewBiding.rbType2.isChecked) 302 else 303
                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                    .post(SingleDeviceOrderEntity(order, "${deviceEntity?.ID}", deviceEntity))

                mViewBiding.tvStart.setText(R.string.unselect)
            }
        }

        // Also fires when onPageSelected checks a button, so swiping pages while recording sends
        // the new mode's order as well as showing the page.
        mViewBiding.rgType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_type1 -> {
                    mViewBiding.viewPager.setCurrentItem(0)
                    if (recording) {
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    301,
                                    "${deviceEntity?.ID}",
                                    deviceEntity
                                )
                            )
                    }
                }

                R.id.rb_type2 -> {
                    mViewBiding.viewPager.setCurrentItem(1)
                    if (recording) {
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    302,
                                    "${deviceEntity?.ID}",
                                    deviceEntity
                                )
                            )
                    }
                }

                R.id.rb_type3 -> {
                    mViewBiding.viewPager.setCurrentItem(2)
                    if (recording) {
                        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                            .post(
                                SingleDeviceOrderEntity(
                                    303,
                                    "${deviceEntity?.ID}",
                                    deviceEntity
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private fun initFirstBanner() {
        // Pages 0 to 2 correspond to rbType1 to rbType3 in both listeners.
        mBannerAdapter = BannerAdapter(this, mViewBiding.viewPager)
        mViewBiding.viewPager.adapter = mBannerAdapter
        // A limit of 3 keeps all three pages attached, so their views stay available to the update
        // in startVisualizer.
        mViewBiding.viewPager.offscreenPageLimit = 3
        mViewBiding.viewPager.pageMargin = 16.dp
        // With clipping off, neighbouring pages can draw in the 16 dp margin beside the current
        // page.
        mViewBiding.viewPager.clipChildren = false
        mViewBiding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Positions outside 0 to 2 change no radio button.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        mViewBiding.rbType1.isChecked = true
                    }

                    1 -> {
                        mViewBiding.rbType2.isChecked = true
                    }

                    2 -> {
                        mViewBiding.rbType3.isChecked = true
                    }
                }
            }
        })
        mViewBiding.viewPager.currentItem = 0
    }

    /**
     * 开始可视化
     */
    private fun startVisualizer(segmentCount: Int) {
        // 开始录音
        audioRecord.startRecording()
        // Set before the loop starts so its first check of the while condition sees true.
        recording = true
        // The coroutine is tied to the activity lifecycle and ends when the activity is destroyed,
        // even if recording is still true.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                while (recording) {
                    try {
                        // A fresh array on each pass. The loop below reads indexes 0 to 2047 of
                        // it, regardless of how many samples read returned.
                        val audioData = ShortArray(bufferSize / 2)  // 存储录制的音频数据
                        audioRecord.read(audioData, 0, audioData.size)  // 读取音频数据
                        // 进行频率分析
                        val numSamples = 2048  // 采样点数
                        // Integer division: 2048 / 38 = 53, so the 19 bands cover coefficients 0
                        // to 1006 and the rest of the transform is ignored.
                        val blockSize = numSamples / (segmentCount * 2)  // 每个分段的采样点数
                        val input = DoubleArray(numSamples)  // 输入数据
                        val segments = Array(segmentCount) { DoubleArray(blockSize) }  // 分段音量分组数组
                        for (i in 0 until numSamples) {
                            input[i] = audioData[i].toDouble()
                        }
                        // DoubleDHT_1D is a Hartley transform. forward overwrites input in place
                        // with real coefficients, so the band slices below can be taken straight
                        // from input.
                        val fft = DoubleDHT_1D(numSamples.toLong())
                        fft.forward(input, 0)
                        for (i in 0 until segmentCount) {
                            segments[i] = input.copyOfRange(
                                i * blockSize,
                                i * blockSize + blockSize
                            )
                        }
                        // 计算每个分段峰值的音量
                        val segmentPeaks = DoubleArray(segmentCount)
                        // max starts at 0.0, so negative coefficients never raise a peak. An
                        // all-negative or silent band stays 0, and log10(0) gives negative
                        // infinity, which getVoiceValue maps to 0.
                        for (i in segmentCount - 1 downTo 0) {
                            var max = 0.0
                            // 获取峰值
                            for (j in 0 until blockSize) {
                                if (segments[i][j] > max) {
                                    max = segments[i][j]
                                }
                            }
                            // 计算音量，音量 = log10(pow(maxvalue,2)) * 10
                            segmentPeaks[i] = 10 * log10(max.pow(2.0))
                        }
                        // 计算返回的音量值
                        val voiceList = IntArray(segmentCount)
                        // Each band is scaled separately because getVoiceValue boosts the lower
                        // band indexes.
                        for (i in voiceList.indices) {
                            voiceList[i] = getVoiceValue(segmentPeaks[i], i)
                        }
                        // 更新当前页面的VisualizerView
                        withContext(Dispatchers.Main) {
                            // Picks the child at the current index and sets that page's type to
                            // the same index before drawing.
                            val currentPosition = mViewBiding.viewPager.currentItem
                            val visualizerView = mViewBiding.viewPager.getChildAt(currentPosition)
                                .findViewById<VisualizerView>(R.id.visualizerView)
                            visualizerView.setType(currentPosition)
                            visualizerView.setArray(voiceList)
                        }
                        // 发送到设备
                        val cmdStr =
                            "FE 00 00 00 00 31 ${ToByteArrayUtil.toHex(voiceList[1])} ${ToByteArrayUtil.toHex(voiceList[2])} ${ToByteArrayUtil.toHex(voiceList[3])} ${ToByteArrayUtil.toHex(voiceList[4])} ${ToByteArrayUtil.toHex(voiceList[5])} ${ToByteArrayUtil.toHex(voiceList[6])} ${ToByteArrayUtil.toHex(voiceList[7])} ${ToByteArrayUtil.toHex(voiceList[8])} ${ToByteArrayUtil.toHex(voiceList[9])} ${ToByteArrayUtil.toHex(voiceList[10])} ${ToByteArrayUtil.toHex(voiceList[11])} ${ToByteArrayUtil.toHex(voiceList[12])} ${ToByteArrayUtil.toHex(voiceList[13])} ${ToByteArrayUtil.toHex(voiceList[14])} ${ToByteArrayUtil.toHex(voiceList[15])} ${ToByteArrayUtil.toHex(voiceList[16])} ${ToByteArrayUtil.toHex(voiceList[17])} ${ToByteArrayUtil.toHex(voiceList[18])} 00 00 00 00 00 FD"
                        // The frame carries voiceList[1] to voiceList[18] between fixed bytes;
                        // band 0 is drawn on screen but not sent.
                        val order = CodeConvertUtils.toByteArray(cmdStr, " ")
                        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num")
                            .post(PlayByNumEntity(order, "${deviceEntity?.ID}", deviceEntity))
                        // About one frame per 100 ms plus processing time, which paces both
                        // drawing and device traffic.
                        delay(100)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Failed passes wait too, so repeated exceptions do not spin the IO
                        // thread.
                        delay(100)
                    }
                }
            }
        }
    }

    /**
     * 停止可视化
     */
    private fun stopVisualizer() {
        // Clearing the flag first lets the loop exit at its next check; a read already under way
        // may still finish.
        recording = false
        // Guards stop() on paths where initAudioRecord may not have run yet.
        if (this::audioRecord.isInitialized) {
            audioRecord.stop()
        }
    }

    /**
     * 获取声音数据
     *
     * @return 声音数据，按设备高度（默认 16）缩放
     */
    fun getVoiceValue(data: Double, position: Int): Int {
        // Band values range from 0 to this height.
        val height = deviceEntity?.h ?: 16
        // Maps decibels linearly from 40 to 160 onto 0 to height, scaled by a factor of 1.3 for
        // bands 0 to 3, 1.2 for 4 to 7, 1.1 for 8 to 11, otherwise 1.0. Example with height 16:
        // 100 dB at band 2 gives 60 / 120 × 1.3 × 16 = 10.4, truncated to 10. At band 15 it gives
        // 8. At 150 dB, band 0 computes 19, which is capped to 16.
        return if (data >= 160.0) {
            height
        } else if (data <= 40.0) {
            0
        } else {
            // 频段越低，系数越大
            val factor = if (position < 4) 1.3 else if (position < 8) 1.2 else if (position < 12) 1.1 else 1.0
            //计算每个频率的数值
            ((data - 40).toDouble() / 120.0 * factor * height).toInt().coerceAtMost(height)
        }
    }

    override fun onDestroy() {
        // Stop and post order 32 only when the loop is active, matching the back-button paths.
        if (recording) {
            stopVisualizer()
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(SingleDeviceOrderEntity(32, "${deviceEntity?.ID}", deviceEntity))
        }
        // Assumes initView has run; audioRecord is lateinit.
        audioRecord.release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys, or back while idle, keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && recording) {
            stopVisualizer()
            LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                .post(SingleDeviceOrderEntity(32, "${deviceEntity?.ID}", deviceEntity))
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getViewBiding(): ActivityVisualizerBinding =
        ActivityVisualizerBinding.inflate(layoutInflater)
}
