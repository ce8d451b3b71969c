/*
 * Bottom dialog with a list adapter field, whose onCreate only runs the base dialog's setup and
 * builds no views of its own.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.content.Context
import android.os.Bundle
import com.tornerex.diantu.ui.speech.SpeechListAdapter

class SpeechListDialog(context: Context) :
    BaseBottomDialog(context) {

    lateinit var listAdapter: SpeechListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

}
