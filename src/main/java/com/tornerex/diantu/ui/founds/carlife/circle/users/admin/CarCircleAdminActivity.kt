/*
 * Lists a club's administrators in a five-column grid and routes taps either to the
 * member-management screen or to a member's profile. Each time the activity resumes, it asks the
 * view model for the admin members of the club whose id arrived in the "id" extra. The observer
 * set up in initData submits that list to the adapter and then appends two sentinel entries.
 * Tapping a sentinel opens the management screen in add or remove mode, and tapping a real member
 * opens that member's profile.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.admin

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.tornerex.diantu.databinding.ActivityCarcircleAdminBinding
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsUserAdapter
import com.tornerex.diantu.ui.founds.carlife.circle.users.manage.CarCircleUsersManageActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.ixdarex.czh.common.base.view.BaseActivity

class CarCircleAdminActivity : BaseActivity<ActivityCarcircleAdminBinding>() {
    private lateinit var mViewModel: CarCircleAdminViewModel
    private lateinit var userAdapter: CarCircleSettingsUserAdapter

    override fun initData() {
        mViewModel = getViewModel(CarCircleAdminViewModel::class.java)
        // userAdapter is only assigned in initView, so it must exist before the first value is
        // delivered here. The list is submitted first and the sentinels are added after it, which
        // keeps them at the end of the grid with "add" before "remove".
        mViewModel.clubPageUserList.observe(this) {
            userAdapter.submitList(it)
            // Trailing placeholder entries act as the "add" and "remove" admin buttons
            userAdapter.add(
                ClubUserResponse(
                    userId = "add"
                )
            )
            userAdapter.add(
                ClubUserResponse(
                    userId = "remove"
                )
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener { finish() }
        mViewBiding.c.run {
            layoutManager = GridLayoutManager(this@CarCircleAdminActivity, 5)
            userAdapter = CarCircleSettingsUserAdapter()
            // Clicks are told apart only by userId: the strings "remove" and "add" mark the
            // sentinel entries, and any other value is treated as a member.
            userAdapter.setOnItemClickListener { _, _, position ->
                if (userAdapter.getItem(position)?.userId == "remove") {
                    // Casting to String? and then calling toString() means a missing "id" extra is
                    // forwarded as the text "null" instead of throwing.
                    startActivity(
                        Intent(
                            this@CarCircleAdminActivity,
                            CarCircleUsersManageActivity::class.java
                        )
                            .putExtra("manage", "remove")
                            .putExtra("id", (intent.getStringExtra("id") as String?).toString())
                            .putExtra("userType", "removeAdmin")
                    )
                } else if (userAdapter.getItem(position)?.userId == "add") {
                    startActivity(
                        Intent(
                            this@CarCircleAdminActivity,
                            CarCircleUsersManageActivity::class.java
                        )
                            .putExtra("manage", "add")
                            .putExtra("id", (intent.getStringExtra("id") as String?).toString())
                            .putExtra("userType", "addAdmin")
                    )
                } else {
                    // Passes the tapped member's userId and isAttention value; a null item would
                    // produce the userId "null".
                    startActivity(
                        Intent(
                            this@CarCircleAdminActivity,
                            ScrawlOthersActivity::class.java
                        )
                            .putExtra("userId", userAdapter.getItem(position)?.userId.toString())
                            .putExtra(
                                "isAttention",
                                userAdapter.getItem(position)?.isAttention
                            )
                    )

                }
            }
            adapter = userAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the grid after returning from the management screen.
        // Only page 1 with 20 entries is requested, so admins beyond the twentieth are not shown.
        mViewModel.clubPageUser(
            ClubPageUserRequestBody(
                clubId = (intent.getStringExtra("id") as String?).toString(),
                index = 1,
                order = 1,
                pageSize = 20,
                roleId = "admin"
            )
        )
    }

    override fun getViewBiding(): ActivityCarcircleAdminBinding {
        return ActivityCarcircleAdminBinding.inflate(layoutInflater)
    }
}
