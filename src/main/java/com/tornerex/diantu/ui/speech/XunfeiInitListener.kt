/*
 * Init listener for the iFlytek speech SDK whose onInit ignores the code.
 */
package com.tornerex.diantu.ui.speech

import com.iflytek.cloud.InitListener

internal class XunfeiInitListener : InitListener {
    override fun onInit(code: Int) {

    }
}
