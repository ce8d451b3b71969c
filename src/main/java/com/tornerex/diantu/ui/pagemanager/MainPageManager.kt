/*
 * Launches and exposes the two top-level screens, the home page and the splash screen, and is
 * registered through DRouter's @Service as the IMainPageManager implementation so callers can
 * reach these activities without naming their classes.
 */
package com.tornerex.diantu.ui.pagemanager

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.android.ddat.app.export.pagemanager.IMainPageManager
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.splash.SplashActivity
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IMainPageManager::class])
class MainPageManager : IMainPageManager {
    override fun startHomePageActivity(context: Context) {
        val intent = Intent(context, HomePageActivity::class.java)
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing HomePageActivity in the task forward
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    override fun startSplashActivity(context: Context, intent: Intent?) {
        val launchIntent = intent ?: Intent()
        launchIntent.component = ComponentName(context, SplashActivity::class.java)
        context.startActivity(launchIntent)
    }

    override fun getHomePageActivity(): Class<out Activity> {
        return HomePageActivity::class.java
    }

    override fun getSplashActivity(): Class<out Activity> {
        return SplashActivity::class.java
    }
}
