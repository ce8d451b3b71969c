/*
 * Contract for a splash dialog component, driven through a single start() call.
 */
package com.android.ddat.app.export.splash

interface ISplashDialogManager {
    fun start()
}
