package com.tornerex.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the activity in front: registered on the application when it starts (BaseApplication),
 * it follows every activity's resume and destruction.
 */
class DTActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    /** The resumed (or last resumed and not yet destroyed) activity, if any. */
    val currentActivity: Activity?
        get() = current?.get()

    companion object {
        private val instance = DTActivityManager()

        @JvmStatic
        fun getInstance(): DTActivityManager = instance
    }

    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
