/*
 * A function object that returns a new WeakReference to its activity on each call, while the
 * provider itself holds the activity strongly.
 */
package com.tornerex.diantu.ui.personal.connect

import java.lang.ref.WeakReference

internal class MActProvider(
    private val activity: ConnectActivity
) : () -> WeakReference<ConnectActivity> {
    override fun invoke(): WeakReference<ConnectActivity> {
        return WeakReference<ConnectActivity>(activity)
    }
}
