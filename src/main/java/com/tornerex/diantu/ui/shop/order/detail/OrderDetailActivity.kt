/*
 * Shows one order's details. initData creates the view model, asks it for the order named by the
 * "orderId" intent extra and observes orderDetailResponse to fill the binding's views. initView
 * wires click handlers that finish, open other activities, or copy the texts of r and m to the
 * clipboard. The handler on g reads mViewModel, so initData must have assigned it before that view
 * is clicked.
 */
package com.tornerex.diantu.ui.shop.order.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.OrderIdRequest
import com.tornerex.diantu.databinding.ActivityOrderDetailBinding
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.shop.order.write.OrderWriteActivity
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

/**
 * 订单详情 Activity
 */
class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {

    /**
     * Reading it before initData assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: OrderDetailViewModel

    override fun initData() {
        mViewModel = getViewModel(OrderDetailViewModel::class.java)

        // If the extra is missing, Kotlin's nullable toString() yields the text "null", and that
        // is sent as the id.
        mViewModel.orderDetail(OrderIdRequest((intent.getStringExtra("orderId") as String?).toString()))

        mViewModel.orderDetailResponse.observe(this) {
            // g is only ever made visible here, so an order without goodsId keeps g's layout
            // visibility.
            if (it != null) {
                if (it.goodsId != null) {
                    mViewBiding.g.visibility = View.VISIBLE
                }
            }
            // Status 2 shows b, and 1, 3 and 4 hide it. Any other value leaves b as it was.
            when (it.status) {
                1 -> {
                    mViewBiding.b.visibility = View.GONE
                }
                2 -> {
                    mViewBiding.b.visibility = View.VISIBLE
                }
                3 -> {
                    mViewBiding.b.visibility = View.GONE
                }
                4 -> {
                    mViewBiding.b.visibility = View.GONE
                }
            }
            // Nullable fields are turned into text with toString(), so a missing value appears as
            // "null".
            mViewBiding.f.text = it.area.toString()
            mViewBiding.e.text = it.address.toString()
            mViewBiding.h.text = it.consignee.toString()
            mViewBiding.t.text = it.phone.toString()
            mViewBiding.p.text = it.goodsName.toString()
            mViewBiding.u.text = it.costIntegral.toString()
            mViewBiding.k.text = it.distributionMode.toString()
            // u and y both show costIntegral.
            mViewBiding.y.text = it.costIntegral.toString()
            mViewBiding.w.text = "${resources.getString(R.string.size)}：${it.goodsSize}"
            mViewBiding.v.text = "x${it.qty}"
            // Only the first entry of a comma-separated list is loaded. For example, "a.jpg,b.jpg"
            // loads "a.jpg".
            if (it.goodsPics.contains(",")) {
                Glide.with(this).load(it.goodsPics.split(",")[0])
                    .into(mViewBiding.d)
            } else {
                Glide.with(this).load(it.goodsPics)
                    .into(mViewBiding.d)
            }
            mViewBiding.q.text = it.statusDescription.toString()
            mViewBiding.n.text = it.statusDetailDescription.toString()
            mViewBiding.i.text = it.isCanReturn.toString()
            mViewBiding.r.text = it.orderNo.toString()
            mViewBiding.x.text = TimeUtil.dateToDateByDefaultTimeZone(it.createTime).toString()
            mViewBiding.m.text = it.logisticsNo.toString()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.c.setOnClickListener {
            finish()
        }
        mViewBiding.g.setOnClickListener {
            // Until the first response arrives the click does nothing. After that, goodsId is
            // passed as the "id" extra.
            if (mViewModel.orderDetailResponse.value != null) {
                startActivity(
                    Intent(this, OrderWriteActivity::class.java)
                        .putExtra("id", mViewModel.orderDetailResponse.value?.goodsId.toString())
                )
            }
        }
        mViewBiding.j.setOnClickListener {
            startActivity(Intent(this, CustomServiceActvity::class.java))
        }
        mViewBiding.o.setOnClickListener {
            startActivity(Intent(this, HomePageActivity::class.java))
        }
        mViewBiding.s.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever r currently shows, which the observer sets to orderNo. Before data
            // arrives, that is the layout's initial text.
            val clip = ClipData.newPlainText("label", "${mViewBiding.r.text}")
            clipboard.setPrimaryClip(clip)
            toast(resources.getString(R.string.successfully_copied))
        }
        mViewBiding.l.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Same as the handler on s, but copies m, which holds logisticsNo.
            val clip = ClipData.newPlainText("label", "${mViewBiding.m.text}")
            clipboard.setPrimaryClip(clip)
            toast(resources.getString(R.string.successfully_copied))
        }
    }

    override fun getViewBiding(): ActivityOrderDetailBinding =
        ActivityOrderDetailBinding.inflate(layoutInflater)
}
