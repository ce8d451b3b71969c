/*
 * Lets the user pick Chinese, English or Japanese and applies the pick. initView shows exactly one
 * of c, d or f for the stored language, and g, h and i move which one is visible. A click on e
 * reads back the visible one and passes its code to switchLanguage. While DeviceService is
 * running, the click first stores a restart flag, sends each device in DeviceConnectingManager an
 * order or a disconnect, and then waits 2000 ms.
 */
package com.tornerex.diantu.ui.personal.language

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.LanguageUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.databinding.ActivityLanguageBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {


    @SuppressLint("ResourceType")
    override fun initView(savedInstanceState: Bundle?) {

        mViewBiding.b.setOnClickListener {
            finish()
        }

        mViewBiding.j.setText(R.string.language_title)

        // Reads the same "Language" key that switchLanguage writes, falling back to "zh" when
        // nothing is stored; any other stored value matches no branch below and leaves c, d and f
        // as the layout set them.
        var language = DataStoreUtils.getSyncData("Language", "zh")
        if ("zh" == language) {//中文
            mViewBiding.c.visibility = View.VISIBLE
            mViewBiding.d.visibility = View.GONE
            mViewBiding.f.visibility = View.GONE
        } else if ("en" == language) {//英文
            mViewBiding.c.visibility = View.GONE
            mViewBiding.d.visibility = View.VISIBLE
            mViewBiding.f.visibility = View.GONE
        } else if ("ja" == language) {//日语
            mViewBiding.c.visibility = View.GONE
            mViewBiding.d.visibility = View.GONE
            mViewBiding.f.visibility = View.VISIBLE
        }

        // The g, h and i listeners only move the visible mark; nothing is saved until e is
        // clicked.
        mViewBiding.g.setOnClickListener {
            mViewBiding.c.visibility = View.VISIBLE
            mViewBiding.d.visibility = View.GONE
            mViewBiding.f.visibility = View.GONE
        }

        mViewBiding.h.setOnClickListener {
            mViewBiding.c.visibility = View.GONE
            mViewBiding.d.visibility = View.VISIBLE
            mViewBiding.f.visibility = View.GONE
        }

        mViewBiding.i.setOnClickListener {
            mViewBiding.c.visibility = View.GONE
            mViewBiding.d.visibility = View.GONE
            mViewBiding.f.visibility = View.VISIBLE
        }

        mViewBiding.e.setOnClickListener {


            // The path with device traffic and a delay runs only while DeviceService is running;
            // otherwise the language switches at once in the else branch.
            if (AppManager.isServiceExisted(
                    this.applicationContext,
                    DeviceService::class.java.getName()
                )
            ) {

                // Launched in lifecycleScope, so if the activity is destroyed during the delay the
                // coroutine is cancelled and no switch happens; delay suspends rather than
                // blocking the main thread.
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        // The flag is stored before any device traffic and only in this branch, so
                        // it stays set even if the coroutine is cancelled later.
                        DataStoreUtils.putSyncData("need_to_restart_device_service", "YES")

                        showContextLoading(resources.getString(R.string.loading_now))
                        for (entry in DeviceConnectingManager) {
                            // A device whose t is null or any value other than 0 gets order 40
                            // with its ID; a device whose t is exactly 0 is disconnected by its
                            // ble_address instead. Example: t = 1 gets the order, t = 0 gets the
                            // disconnect.
                            if (entry.value.t == null || entry.value.t != 0) {
                                LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order")
                                    .post(
                                        SingleDeviceOrderEntity(
                                            40,
                                            entry.value.ID.toString(),
                                            entry.value
                                        )
                                    )
                            } else {
                                LiveEventBus.get<String>("disconnect_ble_device")
                                    .post(entry.value.ble_address)
                            }
                        }

                        // The switch waits 2000 ms after every post has been made, giving their
                        // listeners time to run before switchLanguage.
                        delay(2000)



                        // The visible mark decides the code, checked in the order c, then d, then
                        // f; if none is visible, switchLanguage is not called.
                        if (mViewBiding.c.visibility == View.VISIBLE) {//中文
                            switchLanguage("zh")
                        } else if (mViewBiding.d.visibility == View.VISIBLE) {//英文
                            switchLanguage("en")
                        } else if (mViewBiding.f.visibility == View.VISIBLE) {//日语
                            switchLanguage("ja")
                        }

                    }
                }

            } else {

                if (mViewBiding.c.visibility == View.VISIBLE) {//中文
                    switchLanguage("zh")
                } else if (mViewBiding.d.visibility == View.VISIBLE) {//英文
                    switchLanguage("en")
                } else if (mViewBiding.f.visibility == View.VISIBLE) {//日语
                    switchLanguage("ja")
                }


            }


        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Persists the code before handing it to LanguageUtil together with HomePageActivity; a code
     * other than zh, en or ja is stored but not applied.
     */
    private fun switchLanguage(lan: String) {
        DataStoreUtils.putSyncData("Language", lan)
        if ("zh" == lan) {
            LanguageUtil.switchLanguage(
                "zh",
                this@LanguageActivity, HomePageActivity::class.java
            )
        } else if ("en" == lan) {
            LanguageUtil.switchLanguage(
                "en",
                this@LanguageActivity, HomePageActivity::class.java
            )
        } else if ("ja" == lan) {
            LanguageUtil.switchLanguage(
                "ja",
                this@LanguageActivity, HomePageActivity::class.java
            )
        }


    }



    /**
     * The binding is inflated with the activity's own layoutInflater and no parent view.
     */
    override fun getViewBiding(): ActivityLanguageBinding = ActivityLanguageBinding.inflate(layoutInflater)

    override fun initData() {
    }

}
