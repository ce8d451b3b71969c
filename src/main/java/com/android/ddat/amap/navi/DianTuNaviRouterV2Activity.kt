package com.android.ddat.amap.navi

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.ddat.map.amap.R

/**
 * The navigation page: hosts DianTuNaviFragment for the device named by the DEVICE_ID and
 * COLOR_INVERT_TYPE extras (AMapPageManager.startNaviActivity) and closes when the fragment exits
 * navigation.
 */
class DianTuNaviRouterV2Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.flNaviContainer })
        ViewModelProvider(this)[NaviBridgeViewModel::class.java].naviExited.observe(this) {
            if (it == true) finish()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flNaviContainer,
                    DianTuNaviFragment.getInstance(
                        intent.getStringExtra("DEVICE_ID") ?: "",
                        intent.getIntExtra("COLOR_INVERT_TYPE", 0)
                    )
                )
                .commit()
        }
    }
}
