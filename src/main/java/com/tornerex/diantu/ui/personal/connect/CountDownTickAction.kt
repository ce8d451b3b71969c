/*
 * Each tick lowers the activity's num by one and wraps 0 back to 60, for example 1, 0, 60, 59.
 */
package com.tornerex.diantu.ui.personal.connect

/**
 * 倒计时每次计时的处理，计数归零后重置为60
 */
internal class CountDownTickAction(
    private val connectActivity: ConnectActivity
) {
    fun execute() {
        if (connectActivity.num == 0) {
            connectActivity.num = 60
        } else {
            connectActivity.num -= 1
        }
    }
}
