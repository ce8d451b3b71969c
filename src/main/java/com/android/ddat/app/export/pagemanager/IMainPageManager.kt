package com.android.ddat.app.export.pagemanager

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The app's two top-level screens, the home page and the splash screen, looked up through the
 * service registry; implemented by com.tornerex.diantu.ui.pagemanager.MainPageManager.
 */
interface IMainPageManager {
    fun startHomePageActivity(context: Context)

    fun startSplashActivity(context: Context, intent: Intent?)

    fun getHomePageActivity(): Class<out Activity>

    fun getSplashActivity(): Class<out Activity>
}
