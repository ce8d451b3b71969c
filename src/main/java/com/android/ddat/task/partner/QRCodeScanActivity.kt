/*
 * Runs a camera barcode scanner on top of the zxing-based BarcodeCameraScanActivity, which calls
 * the overridden hooks here for its layout, camera setup, analyzer and results. initView sizes the
 * scan frame and wires the back and settings actions. startCamera opens the camera only once the
 * CAMERA permission is granted. A decoded text either goes back to the caller as the "result"
 * extra, when launched with FOR_RESULT, or is passed to the IScanResultManager service. onResume,
 * onPause and the result callback all write the same boolean property on the camera scan, so a
 * result turns it off until the next onResume, unless the service leaves it unhandled.
 */
package com.android.ddat.task.partner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import callback.PermissionResultCallback
import com.android.ddat.task.R
import com.android.ddat.taskexport.scan.IScanResultManager
import com.android.ddat.toastexport.IToast
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.tornerex.library.utils.ScreenUtils
import permissions.PermissionRequest

class QRCodeScanActivity : BarcodeCameraScanActivity() {
    companion object {
        const val TAG = "QRCodeScanActivity"
        /**
         * Intent extra: when true, a scan result is returned to the caller and the activity
         * finishes; when false or absent, the text goes to the scan result service instead.
         */
        const val FOR_RESULT = "FOR_RESULT"
        /**
         * Optional intent extra for the viewfinder label; null or empty leaves the layout's
         * default label.
         */
        const val TIPS = "TIPS"
    }

    /**
     * Lazy so the intent is read on first use, after the activity exists; a missing extra means
     * false, the service path.
     */
    private val mForResult: Boolean by lazy { intent.getBooleanExtra(FOR_RESULT, false) }
    private val mTips: String? by lazy { intent.getStringExtra(TIPS) }

    private var flScanDeviceList: FrameLayout? = null

    private var actionBarTitle: TextView? = null
    /**
     * Hidden in normal use; the permission callbacks show these two views in place of the preview
     * when camera access is refused.
     */
    private var tvPermissionTips: TextView? = null
    private var tvPermissionAction: TextView? = null

    /**
     * initView looks views up with findViewById, so it runs after super.onCreate has set up the
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
        initObserver()
    }

    override fun getLayoutId(): Int = R.layout.task_activity_qr_code_scan


    override fun getPreviewViewId(): Int = R.id.previewView
    override fun getViewfinderViewId(): Int = R.id.viewfinderView

    override fun onResume() {
        super.onResume()
        // resume analyzing camera frames
        getCameraScan().setAnalyzeImage(true)
    }

    override fun onPause() {
        super.onPause()
        // stop analyzing camera frames while paused
        getCameraScan().setAnalyzeImage(false)
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // The one view the camera scan holds is the flashlight view bound from ivFlashlight.
        ivFlashlight?.isEnabled = true
    }

    /**
     * The base class asks for the analyzer here; the decode config is built fresh with inverted
     * codes (also in multi-decode) allowed and handed to the multi-format analyzer.
     */
    override fun createAnalyzer(): Analyzer<Result>? {
        val hints = DecodeConfig()
        hints.setSupportLuminanceInvertMultiDecode(true)
        hints.setSupportLuminanceInvert(true)
        return MultiFormatAnalyzer(hints)
    }

    private fun initView(savedInstanceState: Bundle?) {
        // square scan frame: screen width minus 96dp
        val size = ScreenUtils.getScreenWidth(this) - 96.dp
        viewfinderView.setFrameWidth(size)
        viewfinderView.setFrameHeight(size)
        // Redraws the viewfinder so the new frame size takes effect.
        viewfinderView.invalidate()
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener {
            // Leaving by either back path reports RESULT_OK with no data. A caller tells this
            // apart from a scan only by the missing "result" extra.
            setResult(Activity.RESULT_OK)
            finish()
        }
        // System back is handled exactly like the toolbar back arrow.
        onBackPressedDispatcher.addCallback {
            setResult(Activity.RESULT_OK)
            finish()
        }
        flScanDeviceList = findViewById(R.id.flScanDeviceList)
        actionBarTitle = findViewById(R.id.tvActionBarTitle)
        tvPermissionTips = findViewById(R.id.tvPermissionTips)
        tvPermissionAction = findViewById(R.id.tvPermissionAction)
        tvPermissionAction?.setOnClickListener {
            // Opens this app's system details page, the only way back in once the user has refused
            // the camera permission.
            this.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${this@QRCodeScanActivity.packageName}")
            })
        }
        if (!mTips.isNullOrEmpty()) {
            viewfinderView?.setLabelText(mTips)
        }
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        CLog.d("ScanActivity", "扫描结果：${result.result.text}")
        getCameraScan().setAnalyzeImage(false)
        if (mForResult) {
            val intent = Intent()
            intent.putExtra("result", result.result.text)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // The service is looked up on every scan. The handler value of its reply says whether
            // it accepted the text.
            val scanSDK =
                com.bumptech.glide.c_2.d(IScanResultManager::class.java).z() as IScanResultManager
            val handler = scanSDK.onScanResult(this@QRCodeScanActivity, result.result.text).handler
            // Text that is not handled raises a toast and analysis resumes; the activity stays open.
            if (!handler) {
                showToast("暂不支持")
                getCameraScan().setAnalyzeImage(true)
            } else {
                finish()
            }
        }
    }

    override fun onScanResultFailure() {
    }

    /**
     * Does nothing if the base class has no camera scan yet. Without the permission it asks for
     * it, and the granted callback calls back here, where the check then passes.
     */
    override fun startCamera() {
        val cameraScan = getCameraScan()
        if (cameraScan != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraScan.startCamera()
            } else {
                requestCameraPermission()
            }
        }
    }

    private fun requestCameraPermission() {
        val permissions = arrayListOf<String>(Manifest.permission.CAMERA)
        val request = PermissionRequest.with(this)
        request.permission(permissions)
        request.interceptor = PermissionInterceptor()
        request.request(
            object : PermissionResultCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant is treated like a denial: the preview is hidden and the
                    // permission hint and settings link are shown.
                    if (allGranted) {
                        startCamera()
                        viewfinderView?.show()
                        previewView?.show()
                    } else {
                        previewView?.hide()
                        viewfinderView?.hide()
                        tvPermissionTips?.show()
                        tvPermissionAction?.show()
                    }
                }

                // Same outcome whether or not doNotAskAgain is set; the settings link stays the
                // way to recover.
                override fun onDenied(
                    permissions: List<String>,
                    doNotAskAgain: Boolean
                ) {
                    previewView?.hide()
                    viewfinderView?.hide()
                    tvPermissionTips?.show()
                    tvPermissionAction?.show()
                }

            }
        )
    }

    private fun initObserver() {}

    /**
     * Gets the toast service through the same lookup used for the scan result service.
     */
    private fun showToast(msg: String) {
        val iToast = com.bumptech.glide.c_2.d(IToast::class.java).z() as IToast
        iToast.showToast(msg)
    }
}
