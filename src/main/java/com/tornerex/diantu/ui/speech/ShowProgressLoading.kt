/*
 * Shows the activity's progress dialog with the speech-data loading message from resources.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.R

internal fun showProgressForActivity(activity: SpeechInteractiveActivity) {
    activity.showProgressDialog(activity.resources.getString(R.string.speech_get_speech_data))
}
