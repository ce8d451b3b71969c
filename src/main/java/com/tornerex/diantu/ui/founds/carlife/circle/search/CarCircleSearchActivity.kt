/*
 * Runs a car-circle search screen. Text typed into etSearch drives clubRecommend requests through
 * the view model, and its clubRecommendList LiveData fills commandAdapter. Tapping a row opens the
 * detail screen with the row's ClubResponse. Tapping the R.id.tv child sends clubAddUser after a
 * login check. A successMessage toast triggers a fresh query with the current box text. A
 * "refresh_single_carcircle" bus event patches matching rows in place. The observers in initData
 * use commandAdapter, which is only assigned in initView, so initView must run before any of them
 * fire.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.databinding.ActivityCarcircleSearchBinding
import com.tornerex.diantu.ui.founds.carlife.circle.CarCircleCommandAdapter
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

class CarCircleSearchActivity : BaseActivity<ActivityCarcircleSearchBinding>() {

    lateinit var commandAdapter: CarCircleCommandAdapter
    private lateinit var mViewModel: CarCircleSearchViewModel

    override fun initData() {
        mViewModel = getViewModel(CarCircleSearchViewModel::class.java)
        mViewModel.clubRecommendList.observe(this) {
            commandAdapter.submitList(it)
        }
        mViewModel.successMessage.observe(this) {
            toast(it)
            // Re-runs the search with whatever is in the box, so the list is rebuilt from the
            // server instead of being patched locally.
            mViewModel.clubRecommend(ClubRecommendRequestBody(1, 99999, mViewBiding.etSearch.text.toString()))
        }
        // The bus event carries one updated club. The list is scanned rather than stopping at the
        // first hit, so every row with the same id is replaced and redrawn.
        LiveEventBus.get<ClubResponse>("refresh_single_carcircle")
            .observe(this) {
                val response = it
                for (index in commandAdapter.items.indices) {
                    if (response.id == commandAdapter.getItem(index)?.id) {
                        commandAdapter[index] = response
                        commandAdapter.notifyItemChanged(index)
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        mViewBiding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change to the text sends a new request, so typing "ab" sends queries for "a"
            // and then "ab". An empty box sends nothing and clears the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    mViewModel.clubRecommend(ClubRecommendRequestBody(1, 100, s.toString()))
                } else {
                    commandAdapter.submitList(mutableListOf())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Clearing the text already empties the list through onTextChanged; the explicit
        // submitList here still clears it if the box was already empty.
        mViewBiding.ivClear.setOnClickListener {
            mViewBiding.etSearch.setText("")
            commandAdapter.submitList(mutableListOf())
        }
        mViewBiding.rvList.layoutManager = LinearLayoutManager(this)
        commandAdapter = CarCircleCommandAdapter()
        // Passes the clicked item as the extra, so ClubResponse must be Parcelable or Serializable
        // for putExtra to accept it.
        commandAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(
                Intent(this, CarCircleDetailActivity::class.java)
                    .putExtra("ClubResponse", adapter.getItem(position))
            )
        }
        commandAdapter.addOnItemChildClickListener(
            R.id.tv,
            object : BaseQuickAdapter.OnItemChildClickListener<ClubResponse> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<ClubResponse, *>,
                    view: View,
                    position: Int
                ) {
                    // The request is sent only for a logged-in user whose row has join equal to 0;
                    // otherwise the tap does nothing.
                    if (invalidateLogin()) {
                        if (commandAdapter.getItem(position)?.join == 0) {
                            mViewModel.clubAddUser(IdRequest(commandAdapter.getItem(position)?.id.toString()))
                        }
                    }
                }
            }
        )
        mViewBiding.rvList.adapter = commandAdapter
    }

    /**
     * Returns true when stored "user_info" is non-empty. Otherwise it shows a long toast, opens
     * LoginActivity and returns false.
     */
    private fun invalidateLogin(): Boolean {
        return if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            true
        } else {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(Intent(this, LoginActivity::class.java))
            false
        }
    }

    override fun getViewBiding(): ActivityCarcircleSearchBinding {
        return ActivityCarcircleSearchBinding.inflate(layoutInflater)
    }
}
