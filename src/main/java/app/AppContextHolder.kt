package app

import android.content.Context
import com.tornerex.common.base.application.BaseApplication

/** The application context for views that have none of their own at hand (EmptyView); written from its callers. */
object AppContextHolder {
    val appContext: Context
        get() = BaseApplication.baseAppContext
}
