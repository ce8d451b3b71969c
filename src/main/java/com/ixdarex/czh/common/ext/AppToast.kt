package com.ixdarex.czh.common.ext

import android.os.Handler
import android.os.Looper
import com.android.ddat.toastexport.IToast
import com.didi.drouter.annotation.Service

/**
 * The IToast service: a short toast on the application context, shown on the main thread (the
 * device and map managers call it from their callbacks).
 */
@Service(cache = 2, function = [IToast::class])
class AppToast : IToast {
    override fun showToast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            msg.toast()
        } else {
            Handler(Looper.getMainLooper()).post { msg.toast() }
        }
    }
}
