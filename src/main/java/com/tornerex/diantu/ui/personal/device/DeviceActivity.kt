/*
 * Lists equipment records and opens a detail screen for a tapped one. initView builds the
 * RecyclerView and adapter. initData gets DeviceViewModel, asks for the list and observes its
 * LiveData. Each new list replaces the adapter contents and switches the empty-state group.
 * onResume asks again, so the list reloads whenever the screen comes back into view.
 */
package com.tornerex.diantu.ui.personal.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.databinding.ActivityDeviceBinding
import com.tornerex.diantu.ui.device.info.DeviceInfoActivity
import com.ixdarex.czh.common.base.view.BaseActivity

class DeviceActivity : BaseActivity<ActivityDeviceBinding>() {

    lateinit var mViewModel: DeviceViewModel
    lateinit var mDeviceAdapter: DeviceAdapter

    override fun initData() {
        mViewModel = getViewModel(DeviceViewModel::class.java)
        // Asks for page 1 with a page size of 9999, so a single page carries every record up to
        // that count.
        mViewModel.equipmentList(PaggingRequestBody(pageNum = 1, pageSize = 9999))
        // The callback reads the lateinit mDeviceAdapter, so initView must have assigned it before
        // the first value arrives, or Kotlin throws UninitializedPropertyAccessException.
        mViewModel.equipmentList.observe(this) {
            mDeviceAdapter.submitList(it)
            // Checked after submitList, so an empty list shows groupEmpty and any other list hides
            // it.
            if(mDeviceAdapter.itemCount == 0){
                mViewBiding.groupEmpty.visibility=View.VISIBLE
            }else{
                mViewBiding.groupEmpty.visibility=View.GONE
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        mViewBiding.rvDevice.apply {
            layoutManager = LinearLayoutManager(this@DeviceActivity)
            mDeviceAdapter = DeviceAdapter()
            adapter = mDeviceAdapter
        }
        // The clicked position's Record goes to DeviceInfoActivity under the key
        // "equipmentRecord".
        mDeviceAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@DeviceActivity, DeviceInfoActivity::class.java).putExtra("equipmentRecord", mDeviceAdapter.getItem(position)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from DeviceInfoActivity, and re-issues the
        // same full-list request.
        mViewModel.equipmentList(PaggingRequestBody(pageNum = 1, pageSize = 9999))
    }


    override fun getViewBiding(): ActivityDeviceBinding = ActivityDeviceBinding.inflate(layoutInflater)
}
