/*
 * Application subclass that, at process start, stores itself as a global context and attaches a
 * process-wide lifecycle observer. Only when the stored first_time_install value equals "true"
 * does it register the WeChat API, set the crash and system log paths, and make Ijk the video
 * player factory. FileOperator is set up on every start. On termination it stops DeviceService if
 * that service is running.
 */
package com.tornerex.diantu.app

import ando.file.core.FileOperator
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.annotation.RequiresApi
import androidx.lifecycle.ProcessLifecycleOwner
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.crash.CrashHandler
import com.tornerex.common.utils.crash.SysLogBiz
import com.tornerex.diantu.service.DeviceService
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class AppApplication : BaseApplication() {
    companion object {
        /**
         * Assigned in onCreate right after super.onCreate(); reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        var APP_ID = "YOUR_WECHAT_APP_ID"
        /**
         * Assigned only on the first_time_install branch of onCreate, so reading it after a start
         * that skipped that branch throws UninitializedPropertyAccessException.
         */
        lateinit var wxApi: IWXAPI
    }

    @RequiresApi(25)
    override fun onCreate() {
        super.onCreate()
        appContext = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
        if (DataStoreUtils.readStringData("first_time_install").equals("true")) {
            wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true)
            wxApi.registerApp(APP_ID)
            // Crash logs go to Documents/Crash in app-specific external storage;
            // getExternalFilesDir can return null, and the safe call then passes a null path on.
            CrashHandler.getInstance(
                baseAppContext.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS + File.separator + "Crash"
                )?.absolutePath
            ).init(baseAppContext)
            SysLogBiz.intPath(
                baseAppContext.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS + File.separator
                )?.absolutePath
            )
            VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                    .setPlayerFactory(IjkPlayerFactory.create())
                    .build()
            )
        }

        FileOperator.init(this, true)

    }


    override fun onTerminate() {
        if (AppManager.isServiceExisted(this, DeviceService::class.java.name)) {
            val stopIntent = Intent(this, DeviceService::class.java)
            stopService(stopIntent)
        }
        super.onTerminate()
    }
}
