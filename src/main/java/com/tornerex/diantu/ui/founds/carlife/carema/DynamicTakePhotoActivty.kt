/*
 * A full-screen camera screen where JCameraView takes a photo or records a video. The result is
 * saved in the app's external Downloads folder, added to the media store, and its paths are
 * returned to the caller. initView sets up the view and its listeners. A capture writes a JPEG,
 * while a recording keeps the video path and writes its first frame as a JPEG. Both paths then
 * call updatePhotoAlbum, send a media scan broadcast, set RESULT_OK with the extras
 * currentPhotoPath and currentVideoPath, and finish. onResume and onPause start and stop the
 * shared OrientationSensor listener and reset the camera view's state.
 */
package com.tornerex.diantu.ui.founds.carlife.carema

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Surface
import android.view.WindowManager
import app.callback.CaptureListener
import app.callback.ClickListener
import app.callback.ErrorListener
import camera.OrientationSensor
import com.tornerex.diantu.databinding.ActivityDynamicTakePhotoBinding
import com.cjt2325.cameralibrary.JCameraView
import com.ixdarex.czh.common.base.view.BaseActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection

class DynamicTakePhotoActivty : BaseActivity<ActivityDynamicTakePhotoBinding>() {
    /**
     * Path of the JPEG sent back in the result: the captured photo, or the first frame after a
     * recording.
     */
    var currentPhotoPath = ""
    /**
     * Deletes any file already at bitName, then writes bitmap as a JPEG at the given quality (0 to
     * 100, as Bitmap.compress takes it). Returns true only when compress reports success.
     */
    private fun saveBitmap(bitmap: Bitmap, bitName: String, quality: Int): Boolean {
        val file = File(bitName.toString())
        if (file.exists()) {
            file.delete()
        }
        // Errors are printed and the save answers false, so the caller knows no JPEG was written.
        try {
            val out = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                out.flush()
                out.close()
                return true
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Set by recordSuccess. A photo capture leaves it unchanged, so it is empty by default in a
     * photo result.
     */
    var currentVideoPath = ""
    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Recordings go to the app-specific Downloads folder, the same folder the JPEGs below are
        // written to.
        mViewBiding.cameraView.setSaveVideoPath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath)
        // The feature value given to the view depends on whether the caller sent a positive
        // selectedSize extra. A missing extra counts as 0 and takes the second branch.
        if (intent.getIntExtra("selectedSize", 0) > 0) {
            mViewBiding.cameraView.setFeatures(257)
        } else {
            mViewBiding.cameraView.setFeatures(259)
        }
        mViewBiding.cameraView.setMediaQuality(1600000)
        mViewBiding.cameraView.setErrorLisenter(object :ErrorListener{
            override fun onError() {
                //错误监听

            }

            override fun AudioPermissionError() {
            }

        })
        mViewBiding.cameraView.setJCameraLisenter(object : CaptureListener {
            /**
             * 拍照成功
             * @param bitmap
             */
            override fun captureSuccess(bitmap: Bitmap) {
                bitmap.width
                // The millisecond prefix keeps names apart between captures. For example, 123
                // gives <Downloads>/123photo.jpeg.
                currentPhotoPath =
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + System.currentTimeMillis() + "photo.jpeg"
                // The JPEG must exist on disk before updatePhotoAlbum reads it; without it the
                // screen closes with no result, as the back button does.
                if (!saveBitmap(bitmap, currentPhotoPath, 100)) {
                    finish()
                    return
                }
                val file = File(currentPhotoPath)
                // On Android 10 and later this copies the JPEG into the media store; on older
                // versions the file is scanned where it is. The broadcast then asks the scanner to
                // index the same file.
                updatePhotoAlbum(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)
                    )
                )
                // Both extras are set, so currentVideoPath carries its earlier value, which is
                // empty unless a recording came first.
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra("currentPhotoPath", currentPhotoPath)
                        .putExtra("currentVideoPath", currentVideoPath)
                )
                finish()
            }

            /**
             * 拍摄视频
             * @param url 视频地址
             */
            override fun recordSuccess(url: String?, firstFrame: Bitmap) {
                // A null url ends the callback with no result set, and the screen stays open.
                url?.let {
                    currentVideoPath = it
                    currentPhotoPath =
                        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + System.currentTimeMillis() + "video.jpeg"
                    // The first frame becomes the JPEG path returned with the video path.
                    saveBitmap(firstFrame, currentPhotoPath, 100)
                    val file = File(currentVideoPath)
                    // Unlike a photo, the video file is what is published and scanned here, not
                    // the frame JPEG.
                    updatePhotoAlbum(file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)
                        )
                    )
                    setResult(
                        RESULT_OK,
                        Intent()
                            .putExtra("currentPhotoPath", currentPhotoPath)
                            .putExtra("currentVideoPath", currentVideoPath)
                    )
                    finish()
                }
            }
        })
        // The left button closes the screen without setting a result, so the caller receives
        // RESULT_CANCELED.
        mViewBiding.cameraView.setLeftClickListener(object :ClickListener{
            override fun onClick() {
                finish()
            }

        })
        mViewBiding.cameraView.setRightClickListener(object :ClickListener{
            override fun onClick() {

            }

        })
    }
    /**
     * Publishes file to the gallery. On Android 10 and later it inserts a row under uri with the
     * file name, MIME type and DCIM as the relative path, then streams the file's bytes into that
     * row; the source file stays where it is. Older versions only ask MediaScannerConnection to
     * index the file in place, with an empty completion callback.
     */
    fun updatePhotoAlbum(file: File, uri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 初始化ContentValues对象
            val values = ContentValues()
            // 添加媒体文件的标题
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            // 添加媒体文件的mime类型
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file))
            // 指定媒体文件的存储路径
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM
            )


            var resolver: ContentResolver = contentResolver
            val insertUri: Uri? = resolver.insert(
                uri,
                values
            )

            // A null insert means the resolver created no row, so nothing is copied.
            insertUri ?: return
            try {
                val outputStream = resolver.openOutputStream(insertUri)
                outputStream.use {
                    FileInputStream(file).use { inputStream ->
                        if (outputStream != null) {
                            inputStream.copyTo(outputStream)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // After a failed copy, the partly written row is removed so the gallery is left
                // with no broken entry.
                resolver.delete(insertUri, null, null)
            }
        } else {
            val paths = arrayOf<String?>(file.getAbsolutePath())
            val medias = arrayOf<String?>(getMimeType(file))
            MediaScannerConnection.scanFile(
                this,
                paths,
                medias,
                MediaScannerConnection.OnScanCompletedListener { path, uri -> })
        }
    }

    /**
     * 获取文件mimeType
     */
    fun getMimeType(file: File): String {
        // Looks up the type from the file name's extension using the JDK's file name map.
        val type = URLConnection.getFileNameMap().getContentTypeFor(file.getName())
        return type
    }

    override fun getViewBiding(): ActivityDynamicTakePhotoBinding {
        return ActivityDynamicTakePhotoBinding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
        val cameraView: JCameraView = mViewBiding.cameraView
        // The recording is stopped and the view reset to picture state before the sensor is
        // released, reversing what onResume sets up.
        cameraView.stopVideo()
        cameraView.resetState(JCameraView.TYPE_PICTURE)
        // stop listening to the orientation sensor while paused
        val orientationSensor = OrientationSensor.getInstance()
        // The SensorManager is fetched lazily into the shared singleton, so whichever of onPause
        // or onResume runs first stores it.
        if (orientationSensor.sensorManager == null) {
            orientationSensor.sensorManager =
                cameraView.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        orientationSensor.sensorManager.unregisterListener(orientationSensor.sensorListener)
    }

    override fun onResume() {
        super.onResume()
        val cameraView: JCameraView = mViewBiding.cameraView
        cameraView.resetState(JCameraView.TYPE_DEFAULT)
        // listen to the orientation sensor again
        val orientationSensor = OrientationSensor.getInstance()
        if (orientationSensor.sensorManager == null) {
            orientationSensor.sensorManager =
                cameraView.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        val sensorManager = orientationSensor.sensorManager
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Accelerometer updates at normal delay feed the singleton's listener until onPause
        // unregisters it.
        sensorManager.registerListener(
            orientationSensor.sensorListener,
            defaultSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        val switchSensor = OrientationSensor.getInstance()
        val switchView = cameraView.switchCamera
        val flashView = cameraView.flashLamp
        // The singleton is given this view's switch and flash controls on each resume.
        switchSensor.switchView = switchView
        switchSensor.flashView = flashView
        if (switchView != null) {
            val context = switchView.context
            val cameraId = switchSensor.cameraId
            // preview orientation from the camera mounting and the display rotation
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            val rotation =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            val degrees = when (rotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }
            // Combines the camera's mounting angle with the display rotation, and mirrors it for
            // front cameras. Front camera at 270 with the display at 90: (270+90)%360=0, then
            // (360-0)%360=0. Back camera at 90 with the display at 270: (90-270+360)%360=180.
            switchSensor.displayOrientation =
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    (360 - (info.orientation + degrees) % 360) % 360
                } else {
                    (info.orientation - degrees + 360) % 360
                }
        }
        // The camera machine starts last, after the view state, sensor listener and
        // displayOrientation are set, using the preview surface holder and the screen proportion.
        cameraView.machine.start(cameraView.videoView.holder, cameraView.screenProp)
    }



}
