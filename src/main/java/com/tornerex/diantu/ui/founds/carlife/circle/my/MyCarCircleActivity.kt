/*
 * Shows the user's car clubs in three lists: created, managed and joined. Each list is filled from
 * its own LiveData on MyCarCircleViewModel, and tapping an item opens CarCircleDetailActivity with
 * that ClubResponse. The club data is requested again by myClub() in initData, on every onResume
 * and when the joined list's empty view is tapped. Two LiveEventBus channels are also handled:
 * "refresh_single_carcircle" patches one club in place in the created and joined lists, and
 * "login_overtime" sends the user back to login when no user info is stored.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.databinding.ActivityMyCarcircleBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.carlife.circle.CarCircleCommandAdapter
import com.tornerex.diantu.ui.founds.carlife.circle.create.CreateCarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class MyCarCircleActivity : BaseActivity<ActivityMyCarcircleBinding>() {

    /**
     * These lateinit adapters are assigned in initView, and the observers in initData use them. If
     * a list value arrives before initView has run, the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createAdapter: CarCircleCommandAdapter
    lateinit var joinAdapter: CarCircleCommandAdapter
    private lateinit var mViewModel: MyCarCircleViewModel
    lateinit var manageAdapter: CarCircleCommandAdapter

    override fun getViewBiding(): ActivityMyCarcircleBinding {
        return ActivityMyCarcircleBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(MyCarCircleViewModel::class.java)
        mViewModel.myClub()
        mViewModel.clubMyCreateList.observe(this, Observer {
            // The created section is revealed only when the list has items. An empty list hides
            // the section and clears the adapter.
            if (it.size > 0) {
                mViewBiding.h.visibility = View.VISIBLE
                mViewBiding.e.visibility = View.VISIBLE
                createAdapter.submitList(it)
            } else {
                mViewBiding.h.visibility = View.GONE
                mViewBiding.e.visibility = View.GONE
                createAdapter.submitList(it)
            }
        })
        // The emitted value is ignored. Only the joined list switches to a no-network empty view,
        // with its own image and text. The other two lists are left as they were.
        mViewModel.noNetworkMessage.observe(this, Observer {
            joinAdapter.isEmptyViewEnable = true
            joinAdapter.emptyView?.findViewById<ImageView>(R.id.iv_default)?.setImageResource(R.mipmap.ic_no_netwrok)
            joinAdapter.emptyView?.findViewById<TextView>(R.id.btn_empty_fresh)?.setText(R.string.check_network)
        })
        // Unlike the created and managed lists, no views are hidden here. An empty joined list
        // falls back to the adapter's empty view.
        mViewModel.clubMyJoinList.observe(this, Observer {
            joinAdapter.submitList(it)
        })
        // Same pattern as the created list: i and g are shown together with a non-empty list and
        // hidden together with an empty one.
        mViewModel.clubMyManageList.observe(this, Observer {
            if (it.size > 0) {
                mViewBiding.i.visibility = View.VISIBLE
                mViewBiding.g.visibility = View.VISIBLE
                manageAdapter.submitList(it)
            } else {
                mViewBiding.i.visibility = View.GONE
                mViewBiding.g.visibility = View.GONE
                manageAdapter.submitList(it)
            }
        })
        // The club in the event replaces any item with the same id in the created and joined
        // lists. The managed list is not patched.
        LiveEventBus.get<ClubResponse>("refresh_single_carcircle")
            .observe(this) { updateClubInLists(it) }
        LiveEventBus.get("login_overtime", String::class.java).observe(this) { onLoginOvertime() }
        mViewModel.guide.observe(this, Observer {
            showGuide(it)
        })
        // The emitted value is never inspected, so every emission opens CreateCarCircleActivity.
        mViewModel.purviewClubResponse.observe(this, Observer {
            startActivity(Intent(this, CreateCarCircleActivity::class.java))
        })
    }

    override fun initView(savedInstanceState: Bundle?) {

        mViewBiding.c.setOnClickListener { finish() }
        // The guide text is not handled here. It comes back through the guide LiveData and is
        // passed to showGuide.
        mViewBiding.d.setOnClickListener { mViewModel.guideQuery(GuideTypeRequest(7)) }
        mViewBiding.b.setOnClickListener { mViewModel.purviewClub() }

        mViewBiding.e.layoutManager = LinearLayoutManager(this)
        createAdapter = CarCircleCommandAdapter()
        createAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(
                Intent(
                    this,
                    CarCircleDetailActivity::class.java
                ).putExtra("ClubResponse", adapter.getItem(position))
            )
        }
        mViewBiding.e.adapter = createAdapter

        mViewBiding.g.layoutManager = LinearLayoutManager(this)
        manageAdapter = CarCircleCommandAdapter()
        manageAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(
                Intent(
                    this,
                    CarCircleDetailActivity::class.java
                ).putExtra("ClubResponse", adapter.getItem(position))
            )
        }
        mViewBiding.g.adapter = manageAdapter

        mViewBiding.f.layoutManager = LinearLayoutManager(this)
        joinAdapter = CarCircleCommandAdapter()
        joinAdapter.setEmptyViewLayout(mViewBiding.f.context, R.layout.view_empty_club)

        // Tapping the empty view reloads the clubs
        joinAdapter.emptyView?.setOnClickListener { mViewModel.myClub() }
        joinAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(
                Intent(
                    this,
                    CarCircleDetailActivity::class.java
                ).putExtra("ClubResponse", adapter.getItem(position))
            )
        }
        mViewBiding.f.adapter = joinAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes all three lists after returning from the detail or
        // create screens.
        mViewModel.myClub()
    }

    private fun showGuide(guide: String) {
        // The check is a plain substring test. For example, "page.html" or any text containing
        // "http" opens AdWebviewActivity with the string as "url". Any other text is shown in a
        // dialog whose single OK action dismisses it.
        if (guide.contains("http") || guide.contains(".html")) {
            startActivity(
                Intent(
                    this,
                    AdWebviewActivity::class.java
                ).putExtra("url", guide)
            )
        } else {
            val dialog = HisignDialog.MessageDialogBuilder(this)
                .setMessage(guide)
                .addAction(
                    "OK",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialogInterface: HisignDialog?, index: Int) {
                            dialogInterface?.dismiss()
                        }
                    }
                )
            dialog.show()
        }
    }

    private fun onLoginOvertime() {
        // If stored user info exists, the timeout event does nothing. Only an empty or missing
        // value leads to LoginActivity with "from" set to "401", after which this screen is
        // closed.
        val userInfo = DataStoreUtils.readStringData("user_info", "")
        // No stored user: go back to the login screen
        if (TextUtils.isEmpty(userInfo)) {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("from", "401"))
            finish()
        }
    }

    private fun updateClubInLists(clubResponse: ClubResponse) {
        // The range is built from lastIndex, so an empty adapter gives 0..-1 and the loop runs
        // zero times. Every matching position is replaced, not just the first, and each replaced
        // row gets its own notifyItemChanged.
        for (i in 0..createAdapter.items.lastIndex) {
            if (clubResponse.id == createAdapter.getItem(i)?.id) {
                createAdapter[i] = clubResponse
                createAdapter.notifyItemChanged(i)
            }
        }
        for (i in 0..joinAdapter.items.lastIndex) {
            if (clubResponse.id == joinAdapter.getItem(i)?.id) {
                joinAdapter[i] = clubResponse
                joinAdapter.notifyItemChanged(i)
            }
        }
    }
}
