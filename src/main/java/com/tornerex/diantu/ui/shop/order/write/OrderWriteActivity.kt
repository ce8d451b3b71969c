/*
 * Order form screen where the user sets a quantity, picks or adds a delivery address and submits
 * an exchange of goods priced in integral. Goods data comes from an intent extra, or from a detail
 * request keyed by the "id" extra, and is shown by initGoodsDetail. Addresses, detail and
 * submission results flow back from OrderWriteViewModel through LiveData observers. The fields
 * currentCount, currentAddress and mGoodsDetailResponse hold the form state, and the companion
 * handlers read and change it. initData must create the view model before any handler runs, and a
 * successful submission opens the order detail and closes this screen.
 */
package com.tornerex.diantu.ui.shop.order.write

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.GoodsConversionRequest
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import com.tornerex.diantu.data.bean.response.AddressResponse
import com.tornerex.diantu.data.bean.response.GoodsDetailResponse
import com.tornerex.diantu.databinding.ActivityOrderWriteBinding
import com.tornerex.diantu.ui.shop.address.AddressListActivity
import com.tornerex.diantu.ui.shop.address.NewAddressActivity
import com.tornerex.diantu.ui.shop.order.detail.OrderDetailActivity
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

/**
 * 订单填写页
 * @property mViewModel OrderWriteViewModel
 * @property mGoodsDetailResponse GoodsDetailResponse?
 * @property currentCount Int
 * @property currentAddress AddressResponse?
 */
class OrderWriteActivity : BaseActivity<ActivityOrderWriteBinding>() {
    /**
     * Set at the start of initData; every companion handler reaches it through the activity, so it
     * must be assigned before any click or activity result arrives.
     */
    lateinit var mViewModel: OrderWriteViewModel
    var mGoodsDetailResponse: GoodsDetailResponse? = null
    /**
     * Starts at 1 and is kept at 1 or more, because decrementCount only lowers it while it is
     * above 1.
     */
    var currentCount: Int = 1
    /**
     * Stays null until the address list loads or the user picks one, and submitOrder reads it.
     */
    var currentAddress: AddressResponse? = null
    override fun initData() {
        mViewModel = getViewModel(OrderWriteViewModel::class.java)
        // May be null when the caller passes only an "id"; in that case the goods card stays empty
        // until the detail request answers.
        mGoodsDetailResponse =
            intent.getParcelableExtra<GoodsDetailResponse>("GoodsDetailResponse")
        mGoodsDetailResponse?.apply {
            initGoodsDetail()
        }
        // When both extras are present, the network result arrives later and its observer
        // overwrites the goods shown from the intent.
        intent.getStringExtra("id")?.let {
            mViewModel.goodsDetail(GoodsIdRequest(it))
        }
        // Both sources render through initGoodsDetail, so the field is replaced before the
        // rerender reads it.
        mViewModel.goodsDetail.observe(this) {
            mGoodsDetailResponse = it
            initGoodsDetail()
        }
        // Loads the user's addresses with the stored "user_id"; onAddressListResult repeats this
        // same request after an address is added.
        mViewModel.addressList(
            CurrentLoginUserIdRequestBody(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
        )
        //获取地址
        mViewModel.addressList.observe(this) {
            if (it.isNotEmpty()) {
                mViewBiding.notAddInfo.visibility = View.GONE
                mViewBiding.includeGroup.visibility = View.VISIBLE
                // Clears the hint text so only the filled address block is visible.
                mViewBiding.chooseAddressText.text = ""
                // findLast keeps the last match: for [A "1", B "2", C "2"] it picks C, and with no
                // "2" at all the fallback below picks A.
                var defaultAddress = it.findLast {
                    it.isDefault == "2"
                }
                if (defaultAddress == null) {
                    defaultAddress = it[0]
                }
                currentAddress = defaultAddress
                mViewBiding.phoneText.text = defaultAddress?.phone.toString()
                mViewBiding.uname.text = defaultAddress?.consignee.toString()
                mViewBiding.address.text = defaultAddress?.address.toString()
            } else {
                mViewBiding.notAddInfo.visibility = View.VISIBLE
                mViewBiding.includeGroup.visibility = View.GONE
                mViewBiding.chooseAddressText.setText(R.string.please_fill_in_the_address)
            }
        }
        // The emitted value is forwarded as "orderId" to the detail screen, and finish() keeps the
        // user from going back to a form that was already submitted.
        mViewModel.paySuccess.observe(this) {
            // 显示支付成功的Toast
            val string = resources.getString(R.string.payment_successful)
            this.toast(string)
            startActivity(
                Intent(
                    this,
                    OrderDetailActivity::class.java
                ).putExtra("orderId", it)
            )
            finish()
        }
    }

    //商品详情
    private fun initGoodsDetail() {
        mGoodsDetailResponse?.let {
            // pics can hold several comma-joined URLs, and only the first is loaded: "a.jpg,b.jpg"
            // shows "a.jpg".
            if (it.pics.contains(",")) {
                Glide.with(this).load(it.pics.split(",")[0])
                    .into(mViewBiding.goodsPic)
            } else {
                Glide.with(this).load(it.pics)
                    .into(mViewBiding.goodsPic)
            }
            mViewBiding.goodsName.setText(it.goodsName.toString())
            // Joins the localized label and the size with a full-width colon.
            mViewBiding.goodsSpec.text =
                "${resources.getString(R.string.specStr)}：${it.goodsSize}"
            mViewBiding.allowReturnText.text = it.isCanReturn.toString()
            // Shows the price for quantity 1; incrementCount and decrementCount later rewrite
            // these two fields for the current count.
            mViewBiding.itemIntegralCount.text = it.integral.toString()
            mViewBiding.itemIntegralCount4.text = it.integral.toString()
            mViewBiding.allCount.text = it.integral.toString()
            mViewBiding.distributionMode.text = it.distributionMode.toString()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.addSub.setOnClickListener { incrementCount(this, it) }
        mViewBiding.minusSub.setOnClickListener { decrementCount(this, it) }
        mViewBiding.orderSubBtn.setOnClickListener { submitOrder(this, it) }
        // Both launchers are registered here because registerForActivityResult must be called
        // before the activity is started.
        val addAddressRegister: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { onAddressListResult(this, it) }
        // Unlike the add flow, a picked address comes back in the result itself, so no reload is
        // needed.
        val addressListRegister: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { onAddressPicked(this, it) }
        // 跳转地址选择页面
        mViewBiding.chooseAddressText.setOnClickListener {
            chooseAddress(
                this, addressListRegister, addAddressRegister, it
            )
        }
        mViewBiding.backBtn.setOnClickListener { onBackClicked(this, it) }
    }

    companion object {
        @JvmStatic
        fun incrementCount(activity: OrderWriteActivity, view: View) {
            activity.currentCount++
            activity.mViewBiding.itemCount.text = activity.currentCount.toString()
            // 更新对应的积分金额文本
            activity.mGoodsDetailResponse?.let {
                // Recomputes from the unit price each time instead of adding to the old total:
                // integral 30 with count 3 gives 90.
                val updatedIntegral = it.integral * activity.currentCount
                activity.mViewBiding.itemIntegralCount.text = updatedIntegral.toString()
                activity.mViewBiding.itemIntegralCount4.text = updatedIntegral.toString()
            }
        }

        @JvmStatic
        fun decrementCount(activity: OrderWriteActivity, view: View) {
            // The guard keeps the quantity at 1 or more, so a tap at 1 changes nothing.
            if (activity.currentCount > 1) {
                activity.currentCount--
                activity.mViewBiding.itemCount.text = activity.currentCount.toString()
                // 更新对应的积分金额文本
                activity.mGoodsDetailResponse?.let {
                    val updatedIntegral = it.integral * activity.currentCount
                    activity.mViewBiding.itemIntegralCount.text = updatedIntegral.toString()
                    activity.mViewBiding.itemIntegralCount4.text = updatedIntegral.toString()
                }
            }
        }

        @JvmStatic
        fun onAddressListResult(activity: OrderWriteActivity, result: ActivityResult) {
            // Only RESULT_OK triggers a reload, so cancelling the new-address screen leaves the
            // current view as it is.
            if (result.resultCode == Activity.RESULT_OK) {
                activity.mViewModel.addressList(
                    CurrentLoginUserIdRequestBody(
                        DataStoreUtils.readStringData(
                            "user_id"
                        )
                    )
                )
            }
        }

        @JvmStatic
        fun submitOrder(activity: OrderWriteActivity, view: View) {
            // Arguments are positional, so their order must match the GoodsConversionRequest
            // constructor. The total is integral times count, or 0 with no goods detail: integral
            // 50 and count 2 send "100".
            val mAddGoodsShopCartRequest = GoodsConversionRequest(
                activity.currentAddress?.address.toString(),
                activity.currentAddress?.area.toString(),
                activity.currentAddress?.consignee.toString(),
                DataStoreUtils.readStringData("user_id").toString(),
                (activity.mGoodsDetailResponse?.integral?.times(activity.currentCount)
                    ?: 0).toString(),
                activity.mGoodsDetailResponse?.id.toString(),
                "1",
                activity.currentAddress?.phone.toString(),
                activity.currentCount.toString(),
                activity.mViewBiding.fillRemarkText.text.toString()
            )
            // The outcome arrives through the paySuccess observer set up in initData.
            activity.mViewModel.goodsConversion(
                mAddGoodsShopCartRequest
            )
        }

        @JvmStatic
        fun chooseAddress(
            activity: OrderWriteActivity,
            addressListRegister: ActivityResultLauncher<Intent>,
            addAddressRegister: ActivityResultLauncher<Intent>,
            view: View
        ) {
            // Decides from the last loaded list value: before the list arrives, or when it is
            // empty, the tap opens the new-address screen instead of the list.
            if (activity.mViewModel.addressList.value != null && (activity.mViewModel.addressList.value?.size ?: 0) > 0) {
                addressListRegister.launch(
                    Intent(
                        activity,
                        AddressListActivity::class.java
                    ).putExtra("from", "write")
                )
            } else {
                addAddressRegister.launch(
                    Intent(activity, NewAddressActivity::class.java).putExtra(
                        "from",
                        "add"
                    )
                )
            }
        }

        @JvmStatic
        fun onBackClicked(activity: OrderWriteActivity, view: View) {
            // Closes the screen without submitting; the form state is not kept.
            activity.finish()
        }
        @JvmStatic
        fun onAddressPicked(activity: OrderWriteActivity,result: ActivityResult){
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent or "address" extra leaves currentAddress and the shown
                // text unchanged.
                result.data?.getParcelableExtra<AddressResponse>("address")?.apply {
                    activity.currentAddress = this
                    activity.mViewBiding.phoneText.text = this.phone.toString()
                    activity.mViewBiding.uname.text = this.consignee.toString()
                    activity.mViewBiding.address.text = this.address.toString()
                }
            }
        }
    }

    override fun getViewBiding(): ActivityOrderWriteBinding =
        ActivityOrderWriteBinding.inflate(layoutInflater)
}
