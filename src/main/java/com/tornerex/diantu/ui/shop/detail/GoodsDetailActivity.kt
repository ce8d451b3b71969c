/*
 * Shows one redeemable goods item and sends the user on to ordering, login or customer service.
 * initData creates the view model, requests the item by the id extra, and observes the result to
 * fill the banner and text fields and to style the exchange button against the stored user's
 * points. initView wires the back, service and exchange views to the companion handlers. Being
 * logged in is judged only by whether a non-empty user_info string is stored.
 */
package com.tornerex.diantu.ui.shop.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import com.tornerex.diantu.databinding.ActivityGoodsDetailBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.shop.order.write.OrderWriteActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong

class GoodsDetailActivity : BaseActivity<ActivityGoodsDetailBinding>() {
    lateinit var mViewModel: GoodsDetailViewModel

    companion object {
        @JvmStatic
        fun onBuyClick(activity: GoodsDetailActivity, view: View) {
            //兑换
            if (NetWorkUtils.isNetConnected(activity)) {
                // A non-empty stored user_info counts as logged in; the order screen gets whatever
                // goodsDetail holds at the moment of the click.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    activity.startActivity(
                        Intent(
                            activity,
                            OrderWriteActivity::class.java
                        ).putExtra(
                            "GoodsDetailResponse",
                            activity.mViewModel.goodsDetail.value
                        )
                    )
                } else {
                    // Without stored user info, the user sees a long toast and is then sent to
                    // LoginActivity with from set to "401".
                    activity.resources.getString(R.string.please_log_in_first)
                        .toastLong()
                    activity.startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        ).putExtra("from", "401")
                    )
                }
            } else {
                activity.toast(activity.resources.getString(com.tornerex.common.R.string.no_network))
            }
        }

        @JvmStatic
        fun onServiceClick(activity: GoodsDetailActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    CustomServiceActvity::class.java
                )
            )
        }

        @JvmStatic
        fun onBackClick(activity: GoodsDetailActivity, view: View) {
            activity.finish()
        }

    }

    override fun initData() {
        mViewModel = getViewModel(GoodsDetailViewModel::class.java)
        // The id extra is put into a string template, so a missing extra becomes the text "null"
        // instead of failing here.
        mViewModel.goodsDetail(GoodsIdRequest("${intent.getStringExtra("id")}"))
        // Runs on each new value while the activity is at least started, refilling the whole view
        // each time.
        mViewModel.goodsDetail.observe(this@GoodsDetailActivity) {
            val images: ArrayList<String> = ArrayList()
            // pics is split on commas: "a.jpg,b.jpg" gives two banner images, a value with no
            // comma gives one, and an empty value gives one empty entry.
            if (it.pics.contains(",")) {
                images.addAll(it.pics.split(","))
            } else {
                images.add(it.pics)
            }
            mViewBiding.banner.setImages(images)
            mViewBiding.tvIntegral.text = "${it.integral}"
            mViewBiding.tvPayNum.text = "${it.payNum}"
            mViewBiding.tvDistributionMode.text = "${it.distributionMode}"
            mViewBiding.tvGoodsName.text = "${it.goodsName}"
            mViewBiding.tvGoodsDescription.text = "${it.goodsDescription}"
            mViewBiding.tvDeliveryMode.text = "${it.distributionMode}"
            mViewBiding.tvGoodsSize.text = "${it.goodsSize}"
            val userInfo =
                DataStoreUtils.readStringData("user_info", "")
            // The exchange button is restyled only when stored user info parses to a UserInfo;
            // otherwise it keeps its layout state.
            if (!TextUtils.isEmpty(userInfo)) {
                val parsedUser = JsonUtils.fromJson(userInfo, UserInfo::class.java) as? UserInfo
                // Points below the item's price, such as 80 against 100, show the not-available
                // text and turn clickability off; equal or more, such as 100 against 100, show
                // buy-now.
                parsedUser?.let { user ->
                    if (user.integral < it.integral) {
                        mViewBiding.tvExchange.setText(R.string.goods_item_by_nor)
                        mViewBiding.tvExchange.setTextColor(resources.getColor(R.color.white))
                        mViewBiding.tvExchange.setBackgroundResource(R.mipmap.shape_cornerall_999_solid_c5cfd7)
                        mViewBiding.tvExchange.isClickable = false
                    } else {
                        mViewBiding.tvExchange.setText(R.string.goods_item_by_now)
                        mViewBiding.tvExchange.setTextColor(resources.getColor(R.color.color_white))
                        mViewBiding.tvExchange.setBackgroundResource(R.mipmap.shape_cornerall_999_solid_ffccbc)
                        mViewBiding.tvExchange.isClickable = true
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, -1)
        mViewBiding.ivBack.setOnClickListener { onBackClick(this, it) }
        mViewBiding.tvCustomerService.setOnClickListener { onServiceClick(this, it) }
        mViewBiding.tvExchange.setOnClickListener { onBuyClick(this, it) }
    }

    override fun onStop() {
        super.onStop()
        // Stops the banner's executor once the screen is no longer visible; the ?. call does
        // nothing when the banner has none.
        mViewBiding.banner.executorService?.shutdown()
    }

    override fun getViewBiding(): ActivityGoodsDetailBinding {
        return ActivityGoodsDetailBinding.inflate(layoutInflater)
    }
}
