/*
 * Keeps the application as a shared context, set in onCreate before DataStoreUtils and
 * DTActivityManager use it; reading it earlier throws, since the property is lateinit.
 * Configuration changes rerun LanguageUtil on it.
 */
package com.tornerex.common.base.application

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.tornerex.common.DTActivityManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.LanguageUtil

open class BaseApplication : Application() {

    companion object {
        /**
         * The renamed JVM getter avoids a signature clash with getBaseAppContext.
         */
        @get:JvmName("baseAppContextValue")
        lateinit var baseAppContext: Context

        fun getBaseAppContext(): Context = baseAppContext
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtil.attachBaseContext(baseAppContext)
    }

    override fun onCreate() {
        super.onCreate()
        baseAppContext = this
        DataStoreUtils.init(baseAppContext)
        DTActivityManager.getInstance().register(this)
    }

}
