package com.ixdarex.czh.common.ext

import com.android.ddat.toastexport.IToast
import com.didi.drouter.annotation.Service

/** The IToast service: a short toast on the application context. */
@Service(cache = 2, function = [IToast::class])
class AppToast : IToast {
    override fun showToast(msg: String) {
        msg.toast()
    }
}
