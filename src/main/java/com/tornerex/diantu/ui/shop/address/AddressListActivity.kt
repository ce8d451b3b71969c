/*
 * Shows the logged-in user's saved addresses and lets them add, edit, delete or pick one. Every
 * request carries the "user_id" read from DataStoreUtils. After a change (removal success, an OK
 * result from NewAddressActivity, or a tap on the empty view), the screen asks AddressViewModel
 * for the whole list again rather than changing rows in the adapter. A row tap depends on the
 * launching Intent: an "orderId" extra asks to move that order to the address and finishes when
 * the ViewModel reports success, while "from" equal to "write" returns the chosen address as the
 * result.
 */
package com.tornerex.diantu.ui.shop.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import com.tornerex.diantu.databinding.ActivityAddressListBinding
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class AddressListActivity : BaseActivity<ActivityAddressListBinding>() {
    lateinit var mViewModel: AddressViewModel

    /**
     * Created in initView but written to by the observers in initData, so it must exist before any
     * of those LiveData values are delivered.
     */
    lateinit var addressAdapter: AddressAdapter
    override fun initData() {
        mViewModel = getViewModel(AddressViewModel::class.java)
        // Initial load; the result arrives through the addressList observer below.
        mViewModel.addressList(
            CurrentLoginUserIdRequestBody(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
        )
        // On a network failure the same empty view is reused with the error image and text, so
        // tapping it retries through the listener set in initView.
        mViewModel.noNetworkMessage.observe(this) {
            addressAdapter.isEmptyViewEnable = true
            addressAdapter.emptyView?.findViewById<ImageView>(R.id.image_empty)
                ?.setImageResource(R.drawable.img_network_error)
            addressAdapter.emptyView?.findViewById<TextView>(R.id.text_empty)?.setText(R.string.network_error)
        }
        // The "no address" image and text are set only when the submitted list leaves the adapter
        // with zero items.
        mViewModel.addressList.observe(this) {
            addressAdapter.submitList(it)
            if (addressAdapter.itemCount == 0) {
                addressAdapter.isEmptyViewEnable = true
                addressAdapter.emptyView?.findViewById<ImageView>(R.id.image_empty)
                    ?.setImageResource(R.drawable.img_address_empty)
                addressAdapter.emptyView?.findViewById<TextView>(R.id.text_empty)?.setText(R.string.no_address)
            }
        }
        // After a removal the whole list is fetched again instead of dropping the row locally.
        mViewModel.addressRemoveSuccess.observe(this) {
            toast(it)
            mViewModel.addressList(
                CurrentLoginUserIdRequestBody(
                    DataStoreUtils.readStringData("user_id")
                )
            )
        }
        // The order's address has changed, so the screen closes; the dialog confirm in
        // onAddressItemClick only sends the request.
        mViewModel.orderAddressEditSuccess.observe(this) {
            toast(it)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.imageBack.setOnClickListener {
            finish()
        }
        // One launcher serves both add and edit, and any RESULT_OK reloads the list. Under the
        // Activity Result API it has to be registered before the activity reaches STARTED.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {//更新地址
                mViewModel.addressList(
                    CurrentLoginUserIdRequestBody(
                        DataStoreUtils.readStringData("user_id")
                    )
                )
            }
        }
        mViewBiding.recyclerView.let { recyclerView ->

            recyclerView.layoutManager = LinearLayoutManager(this)
            addressAdapter = AddressAdapter()
            // This single empty layout is shared by the empty state and the network-error state,
            // and its click listener reloads in both cases.
            addressAdapter.setEmptyViewLayout(this, R.layout.empty_address)
            addressAdapter.emptyView?.setOnClickListener {
                // reload the address list
                mViewModel.addressList(
                    CurrentLoginUserIdRequestBody(
                        DataStoreUtils.readStringData("user_id")
                    )
                )
            }
            // The edit screen receives the item itself plus its id as a string. Its result comes
            // back through the shared launcher.
            addressAdapter.addOnItemChildClickListener(R.id.text_edit) { _, view, i ->
                //编辑地址
                val id = addressAdapter.getItem(i)?.id.toString()
                launcher.launch(
                    Intent(this, NewAddressActivity::class.java).putExtra("from", "edit")
                        .putExtra("address", addressAdapter.getItem(i)).putExtra("id", id)
                )
            }
            // A tap on the row's root child view opens the delete confirmation, while a whole-row
            // tap goes to onAddressItemClick.
            addressAdapter.addOnItemChildClickListener(R.id.linear_address_root) { _, view, i ->
                //地址条目子条目点击事件
                showDeleteDialog(addressAdapter, view, i)
            }
            addressAdapter.setOnItemClickListener { adapter, view, i ->
                //地址条目点击事件
                onAddressItemClick(recyclerView, addressAdapter, view, i)
            }
            recyclerView.adapter = addressAdapter
        }
        mViewBiding.textAdd.setOnClickListener {
            onAddAddressClick(launcher)
        }
    }

    /**
     * Confirm only sends the removal request; the toast and the list reload happen in the
     * addressRemoveSuccess observer. Because of the string template, a null item would send the id
     * as the text "null".
     */
    private fun showDeleteDialog(
        adapter: AddressAdapter,
        view: View,
        i: Int
    ) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.is_delete_address)
            .addAction(R.string.cancel) { dialog, index ->
                //取消
                dialog?.dismiss()
            }
            .addAction(R.string.confirm) { dialog, index ->
                //确定
                val address = adapter.getItem(i)
                mViewModel.removeAddress(
                    AddressRemoveRequest(
                        DataStoreUtils.readStringData(
                            "user_id"
                        ), "${address?.id}"
                    )
                )
            }
            .show()
    }

    /**
     * The "add" value tells this launch apart from the edit path, which passes "edit".
     */
    private fun onAddAddressClick(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(this, NewAddressActivity::class.java).putExtra("from", "add"))
    }

    private fun onAddressItemClick(
        recyclerView: RecyclerView,
        addressAdapter: AddressAdapter,
        view: View,
        i: Int
    ) {
        when {
            // "orderId" is checked first, so it wins even when "from" is also set. Each field goes
            // through a string template, so a null value becomes the text "null".
            intent.getStringExtra("orderId") != null -> {//修改订单地址
                HisignDialog.MessageDialogBuilder(recyclerView.context)
                    .setMessage(R.string.is_edit_order_address)
                    .addAction(R.string.cancel) { dialog, _ ->
                        dialog?.dismiss()
                    }
                    .addAction(R.string.confirm) { dialog, _ ->
                        val address = addressAdapter.getItem(i)
                        mViewModel.orderAddressEdit(
                            OrderAddressEditRequest(
                                "${address?.address}",
                                "${address?.area}",
                                "${address?.consignee}", "${intent.getStringExtra("orderId")}",
                                "${address?.phone}"
                            )
                        )
                        dialog?.dismiss()
                    }
                    .show()
            }
            // When neither extra matches, a row tap does nothing.
            intent.getStringExtra("from") != null && "write" == intent.getStringExtra("from") -> {//选择地址
                // The selected item goes back under the "address" key to whichever activity
                // started this one for a result.
                setResult(RESULT_OK, Intent().putExtra("address", addressAdapter.getItem(i)))
                finish()
            }
        }
    }

    override fun getViewBiding() = ActivityAddressListBinding.inflate(layoutInflater)


}
