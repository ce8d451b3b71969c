/*
 * Lists a club's members page by page, lets the user tick members, and submits the ticked ids to
 * remove members, revoke admin rights or grant admin rights, chosen by the "manage" and "userType"
 * intent extras. initView builds the adapter, the load-more footer, the search watcher and the
 * submit button, and initData reads usersAdapter and helper, so initView must run first. The
 * paging state in page and row is shared by clubPageUser, the footer listener and the page-list
 * observer. Ticked users live in checkedUserList, which outlives reloads so ticks are restored by
 * userId, and a success reply clears it and reloads from page 1.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubEditUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubRemoveMemberRequestBody
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.tornerex.diantu.databinding.ActivityCarcircleUsersManagerBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class CarCircleUsersManageActivity :
    BaseActivity<ActivityCarcircleUsersManagerBinding>() {

    /**
     * Page size sent with each request, and also multiplied by page to test whether
     * mViewModel.total rows have all been requested.
     */
    private val row = 20
    private var page = 1
    private lateinit var mViewModel: CarCircleUsersManageViewModel
    /**
     * Ticked users gathered across pages and searches; freshly loaded rows are matched against it
     * by userId to show their tick again.
     */
    private var checkedUserList: MutableList<ClubUserResponse> = mutableListOf()
    override fun initData() {
        mViewModel = super.getViewModel(CarCircleUsersManageViewModel::class.java)
        clubPageUser()
        // On a network failure the empty view shows the error image and text, and tapping it (set
        // in initView) requests the current page again.
        mViewModel.noNetworkMessage.observe(this) {
            usersAdapter.isEmptyViewEnable = true
            usersAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty)
                ?.setImageResource(R.mipmap.circle_error)
            usersAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty)
                ?.setText(R.string.network_connection_exception)
        }
        mViewModel.clubPageUserList.observe(this) {
            // Page 1 replaces the whole list, as after a search or a reload, while later pages are
            // appended; both branches first re-tick any row whose userId is in checkedUserList.
            if (page == 1) {
                //保留已勾选用户的选中状态
                for (i in it.indices) {
                    for (j in checkedUserList.indices) {
                        if (it[i].userId == checkedUserList[j].userId) {
                            it[i].isCheck = true
                        }
                    }
                }
                usersAdapter.submitList(it)
            } else {
                for (i in it.indices) {
                    for (j in checkedUserList.indices) {
                        if (it[i].userId == checkedUserList[j].userId) {
                            it[i].isCheck = true
                        }
                    }
                }
                usersAdapter.addAll(it)
            }
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.total)
        }
        mViewModel.successMessage.observe(this) {
            toast(it)
            // Ticks on reloaded rows come only from this list, so emptying it makes the fresh page
            // 1 arrive with nothing ticked and resets the button label.
            checkedUserList = mutableListOf()
            updateCheckNum()
            page = 1
            clubPageUser()
        }


    }


    override fun getViewBiding(): ActivityCarcircleUsersManagerBinding {
        return ActivityCarcircleUsersManagerBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {

        mViewBiding.iconBack.setOnClickListener {
            finish()
        }



        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(this)
        usersAdapter = CarCircleUsersManageAdapter()
        usersAdapter.setEmptyViewLayout(this, R.layout.empty_data_view)
        usersAdapter.emptyView?.setOnClickListener {
            clubPageUser()
        }

        // isCheck and list membership are toggled together so the count on the submit button stays
        // in step, and only the tapped row is redrawn.
        usersAdapter.addOnItemChildClickListener(R.id.iv_check) { _, _, position ->
            val user = usersAdapter.getItem(position)
            if (user != null) {
                if (user.isCheck) {
                    user.isCheck = false
                    checkedUserList.remove(user)
                    updateCheckNum()
                } else {
                    user.isCheck = true
                    checkedUserList.add(user)
                    updateCheckNum()
                }
                usersAdapter.notifyItemChanged(position)
            }

        }
        usersAdapter.addOnItemChildClickListener(R.id.layout_users) { _, _, position ->
            startActivity(
                Intent(this, ScrawlOthersActivity::class.java).putExtra(
                    "userId",
                    usersAdapter.getItem(position)?.userId.toString()
                ).putExtra("isAttention", usersAdapter.getItem(position)?.isAttention)
            )
        }

        // The helper wraps usersAdapter with a trailing load-more footer, so its adapter, not
        // usersAdapter, has to be set on the RecyclerView.
        helper = QuickAdapterHelper.Builder(usersAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onFailRetry() {
                    clubPageUser()
                }

                override fun onLoad() {
                    // With row 20, page 2 and total 35, 40 ≥ 35 means no more data; with total 45,
                    // page becomes 3 and the third page is requested.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)        //没有更多数据
                    } else {
                        page += 1
                        clubPageUser()
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            }).build()
        mViewBiding.recyclerView.adapter = helper.adapter

        mViewBiding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


            // Every keystroke resets to page 1 and reloads with the current text as
            // searchUserName, so the results replace the list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                page = 1
                clubPageUser()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // "remove" with "removeAdmin" means revoking admin rights, "remove" alone means removing
        // members, and any other value means granting admin rights under the delete label.
        if (intent.getStringExtra("manage") == "remove") {
            mViewBiding.btnSubmit.setText(R.string.moved_out)
            mViewBiding.titleText.setText(R.string.manage_participants)
            if (intent.getStringExtra("userType") == "removeAdmin") {
                mViewBiding.titleText.setText(R.string.Revoke_admin_rights)
            }
        } else {
            mViewBiding.btnSubmit.setText(R.string.delete)
            mViewBiding.titleText.setText(R.string.choose_data)
        }

        mViewBiding.btnSubmit.setOnClickListener {
            // Joins the ticked ids with commas: ids 7, 9 and 12 give "7,9,12", while an empty
            // selection sends an empty string.
            var idStrings = ""
            checkedUserList.forEachIndexed { index, user ->
                idStrings = if (index == 0) {
                    user.userId
                } else {
                    "$idStrings,${user.userId}"
                }
            }
            if (intent.getStringExtra("manage") == "remove") {
                if (intent.getStringExtra("userType") == "removeAdmin") {
                    // The role "user" is sent to revoke admin rights, and "admin" in the last
                    // branch to grant them.
                    mViewModel.clubEditUser(
                        ClubEditUserRequestBody(
                            (intent.getStringExtra("id") as String?).toString(),
                            idStrings,
                            "user"
                        )
                    )
                } else {
                    mViewModel.clubRemoveMember(
                        ClubRemoveMemberRequestBody(
                            (intent.getStringExtra("id") as String?).toString(),
                            idStrings
                        )
                    )
                }
            } else {
                mViewModel.clubEditUser(
                    ClubEditUserRequestBody(
                        (intent.getStringExtra("id") as String?).toString(),
                        idStrings,
                        "admin"
                    )
                )
            }
        }

    }

    /**
     * When any user is ticked the label gets the count in parentheses, so three ticked users add
     * "(3)", and otherwise the plain label returns.
     */
    fun updateCheckNum() {
        if (intent.getStringExtra("manage") == "remove") {
            if (checkedUserList.size > 0) {
                mViewBiding.btnSubmit.text = "${resources.getString(R.string.moved_out)}(${
                    checkedUserList.size
                })"
            } else {
                mViewBiding.btnSubmit.setText(R.string.moved_out)
            }
        } else {
            if (checkedUserList.size > 0) {
                mViewBiding.btnSubmit.text = "${resources.getString(R.string.delete)}(${
                    checkedUserList.size
                })"
            } else {
                mViewBiding.btnSubmit.setText(R.string.delete)
            }
        }


    }

    private lateinit var usersAdapter: CarCircleUsersManageAdapter
    lateinit var helper: QuickAdapterHelper
    /**
     * The same page number is sent as both page and pageNum, and absent "userType" or "manage"
     * extras are passed as "null" through toString.
     */
    fun clubPageUser() {
        mViewModel.clubPageUser(
            ClubPageUserRequestBody(
                (intent.getStringExtra("id") as String?).toString(),
                page = page,
                pageNum = page,
                pageSize = row,
                searchUserName = mViewBiding.etSearch.text.toString(),
            ),
            (intent.getStringExtra("userType") as String?).toString(),
            (intent.getStringExtra("manage") as String?).toString()
        )
    }
}
