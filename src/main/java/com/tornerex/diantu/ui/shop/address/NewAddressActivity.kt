/*
 * Shows a form for adding or editing an address, with the mode taken from the intent's "from"
 * extra. initView wires the back and save buttons and a SmartAddressUtil that fills the form from
 * a parsed address. initData creates the AddressViewModel, observes its add and edit success
 * values and, in edit mode, fills the form from the "address" parcelable. On save, validateInfo
 * checks the four text fields, then a request built from the fields, the stored user id and the
 * default switch goes to the view model, and a success closes the screen with RESULT_OK.
 */
package com.tornerex.diantu.ui.shop.address

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddressAddRequest
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import com.tornerex.diantu.data.bean.response.AddressResponse
import com.tornerex.diantu.databinding.ActivityNewAddressBinding
import com.tornerex.diantu.utils.address.SmartAddressUtil
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class NewAddressActivity : BaseActivity<ActivityNewAddressBinding>() {
    /**
     * 创建一个ViewModel
     */
    lateinit var mViewModel: AddressViewModel

    /**
     * The handlers take the activity as an explicit argument, so the click listeners in initView
     * call them as plain static functions.
     */
    companion object {

        @JvmStatic
        fun onBackClick(that: NewAddressActivity, view: View) {
            that.finish()
        }

        @JvmStatic
        fun onSaveClick(that: NewAddressActivity, view: View) {
            // Nothing is sent unless every required field is filled, and validateInfo has already
            // shown the reason by toast.
            if (that.validateInfo()) {
                // A missing "from" extra, or any value other than add or edit, makes save do
                // nothing after validation.
                if (that.intent.getStringExtra("from") == "add") {
                    // Field c feeds region and field d feeds region_dt, while validateInfo prompts
                    // for c as the address and d as the area.
                    val region = that.mViewBiding.c.text.toString()
                    val region_dt = that.mViewBiding.d.text.toString()
                    val consignee = that.mViewBiding.e.text.toString()
                    val phone = that.mViewBiding.g.text.toString()
                    // If the read gives null, Kotlin's toString on a null value produces the text
                    // "null", and that text is sent as the user id.
                    val userId = DataStoreUtils.readStringData("user_id").toString()
                    // "2" 为默认地址, "1" 为普通地址
                    val isDefault = if (that.mViewBiding.b.isChecked) "2" else "1"
                    that.mViewModel.addAddress(
                        AddressAddRequest(
                            region, region_dt, consignee,userId, isDefault, phone
                        )
                    )
                } else if (that.intent.getStringExtra("from") == "edit") {
                    // A missing id extra likewise becomes the string "null", and the edit request
                    // is still built with it.
                    val id = (that.intent.getStringExtra("id") as String?).toString()
                    val region = that.mViewBiding.c.text.toString()
                    val region_dt = that.mViewBiding.d.text.toString()
                    val consignee = that.mViewBiding.e.text.toString()
                    val phone = that.mViewBiding.g.text.toString()
                    val userId = DataStoreUtils.readStringData("user_id").toString()
                    val isDefault = if (that.mViewBiding.b.isChecked) "2" else "1"
                    that.mViewModel.editAddress(
                        AddressEditRequest(
                            region, region_dt, consignee, userId, id, isDefault, phone
                        )
                    )
                }
            }
        }
    }

    /**
     * Checks consignee (e), phone (g), area (d) and address (c) in that order and stops at the
     * first empty one, so each tap shows only one toast, while whitespace-only text passes.
     */
    private fun validateInfo(): Boolean {
        if (TextUtils.isEmpty(mViewBiding.e.text)) {
            val toast = resources.getString(R.string.enter_consignee)
            toast(toast)
            return false
        }

        if (TextUtils.isEmpty(mViewBiding.g.text)) {
            val toast = resources.getString(R.string.enter_phone_number)
            toast(toast)
            return false
        }

        if (TextUtils.isEmpty(mViewBiding.d.text)) {
            val toast = resources.getString(R.string.enter_area)
            toast(toast)
            return false
        }

        if (TextUtils.isEmpty(mViewBiding.c.text)) {
            val toast = resources.getString(R.string.enter_address)
            toast(toast)
            return false
        }
        return true
    }

    override fun initData() {
        // mViewModel is assigned only here, and onSaveClick reads it, so this must run before any
        // save click.
        mViewModel = getViewModel(AddressViewModel::class.java)

        // Add and edit successes both toast the returned value and finish with RESULT_OK for the
        // launching screen.
        mViewModel.addressAddSuccess.observe(this) {
            toast(it)
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.addressEditSuccess.observe(this) {
            toast(it)
            setResult(Activity.RESULT_OK)
            finish()
        }

        if (intent.getStringExtra("from") == "add") {
            mViewBiding.j.setText(R.string.address_title_new)
        } else if (intent.getStringExtra("from") == "edit") {
            mViewBiding.j.setText(R.string.address_title_edit)
            // Fields are prefilled only when the parcelable is present, and otherwise edit mode
            // opens with empty fields.
            val address = intent.getParcelableExtra<AddressResponse>("address")
            if (address != null) {
                mViewBiding.e.setText(address.consignee.toString())
                mViewBiding.g.setText(address.phone.toString())
                mViewBiding.c.setText(address.address.toString())
                mViewBiding.d.setText(address.area.toString())
                // A value of 2 means default, matching the "2" sent on save, while null or any
                // other number leaves the switch off.
                if (address.isDefault?.toInt() == 2) {
                    mViewBiding.b.isChecked = true
                } else {
                    mViewBiding.b.isChecked = false
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.h.setOnClickListener({ onBackClick(this@NewAddressActivity, it) })
        mViewBiding.i.setOnClickListener({ onSaveClick(this@NewAddressActivity, it) })
        // The helper is bound to field f, and its result is posted to the UI thread before any
        // view is touched.
        object : SmartAddressUtil(this, mViewBiding.f) {
            override fun onAddressResult(bean: AddressBean?) {
                this@NewAddressActivity.runOnUiThread {
                    updateAddressFields(bean, this@NewAddressActivity)
                }
            }

            private fun updateAddressFields(bean: AddressBean?, activity: NewAddressActivity) {
                // A null result leaves the form unchanged.
                if (bean != null) {
                    activity.mViewBiding.e.setText(bean?.name.toString())
                    activity.mViewBiding.g.setText(bean?.mobile.toString())
                    // The area text joins p, c and a with no separator, so for example "A" + "B" +
                    // "C" gives "ABC" and a null part appears as "null".
                    activity.mViewBiding.d.setText(bean?.p + bean?.c + bean?.a)
                    activity.mViewBiding.c.setText(bean?.address.toString())
                }
            }
        }
    }

    override fun getViewBiding(): ActivityNewAddressBinding {
        return ActivityNewAddressBinding.inflate(layoutInflater)
    }
}
