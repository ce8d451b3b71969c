/*
 * Opens the speech play-list screens through the service registry. The Intent getters take the
 * device's width and height, and the start methods take a requestCode and a source name.
 */
package com.android.ddat.app.export.pagemanager

import android.content.Context
import android.content.Intent

/**
 * The play-list screens (implementation
 * com.tornerex.diantu.ui.pagemanager.SpeechPageManager) of the speech
 * part, looked up through the service registry.
 */
interface ISpeechPageManager {
    fun getLocalPlayListActivityIntentFromFrame(context: Context, deviceWidth: Int, deviceHeight: Int): Intent

    fun getLocalPlayListActivityIntentFromWakeUpList(context: Context, deviceWidth: Int, deviceHeight: Int): Intent

    fun getVoiceWakeUpListActivityIntent(context: Context, deviceWidth: Int, deviceHeight: Int): Intent

    /**
     * The requestCode carries the chosen result back to the caller.
     */
    fun startLocalLocalPlayListActivity(context: Context, requestCode: Int, source: String)

    fun startLocalPlayListChooseActivity(context: Context, requestCode: Int, source: String, width: Int, height: Int)
}
