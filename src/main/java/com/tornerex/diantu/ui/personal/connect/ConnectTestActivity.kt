/*
 * Shows a live test view of a socket service. It starts ConnectDeviceService if it is not already
 * running, then displays the device IP address with port 8086. It listens on the event bus for two
 * events: connection events update a count of distinct senders, and data events are appended to a
 * scrolling list.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.databinding.ActivityConnectTestBinding
import com.tornerex.diantu.service.ConnectDeviceService
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class ConnectTestActivity : BaseActivity<ActivityConnectTestBinding>() {
    /**
     * Holds every distinct value received on socket_success. A value that repeats does not raise
     * the displayed count.
     */
    var socketSet= mutableSetOf<String>()
    lateinit var mAdapter: ConnectTestAdapter
    override fun getViewBiding(): ActivityConnectTestBinding {
        return ActivityConnectTestBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The service is stopped and then started only when it is not found running, so an
        // already-running service is left alone.
        if (!AppManager.isServiceExisted(this, ConnectDeviceService::class.java.name)) {
            stopService(Intent(this, ConnectDeviceService::class.java))
            startService(Intent(this, ConnectDeviceService::class.java))
        }
        mViewBiding.e.text = "IP地址：" + NetWorkUtils.getInetAddress(this) + ":8086"
        mViewBiding.f.text = "服务状态：开启"
        LiveEventBus.get<String>("socket_success").observe(
            this, { value: String ->
                socketSet.add(value)
                mViewBiding.d.text="连接数："+socketSet.size
            })
        // Each message is appended and the list scrolls to the last item. mAdapter must already be
        // set by initView when an event arrives.
        LiveEventBus.get<String>("socket_data_success").observe(
            this, { value: String ->
                mAdapter.add(value)
                mViewBiding.c.scrollToPosition(mAdapter.itemCount - 1)
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener { view: View? -> finish() }
        mViewBiding.c.layoutManager = LinearLayoutManager(this)
        mAdapter = ConnectTestAdapter()
        mViewBiding.c.adapter =mAdapter
    }
}
