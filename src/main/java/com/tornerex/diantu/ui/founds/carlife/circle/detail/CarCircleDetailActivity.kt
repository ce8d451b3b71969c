package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.databinding.ActivityCarcircleDetailBinding
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.personal.gallery.DynamicAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import kotlin.jvm.internal.Ref

/**
 * A car circle (club): its header (icon, name, introduction, member count, notice), join or quit,
 * settings for its managers, and the circle's dynamics with the "…" menu that showDynamicDialog
 * opens. Opened with the circle as the "ClubResponse" extra by the circle hub, search, my circles
 * and the car-life tab; its view model, repository and helpers are the ones in this package.
 */
class CarCircleDetailActivity : BaseActivity<ActivityCarcircleDetailBinding>() {
    lateinit var mViewModel: CarCircleDetailViewModel
    lateinit var mAdapter: DynamicAdapter
    private var clubId = ""
    private var page = 1
    private val row = 10
    private var hasMore = true
    // The settings answer RESULT_OK when the circle was disbanded; else the circle is shown as it now is.
    private val settings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) finish() else mViewModel.clubInfo(IdRequest(clubId))
    }

    companion object {
        /** Shows the animated member count one step up (mode 0 of CarCircleDetailUpdateListener). */
        @JvmStatic
        fun animateCountUp(activity: CarCircleDetailActivity, countRef: Ref.ObjectRef<Int?>, textView: TextView, animator: ValueAnimator) {
            textView.text = activity.getString(R.string.founds_carcircle_member_num, (animator.animatedValue as Int))
            countRef.element = animator.animatedValue as Int
        }

        /** Shows the animated member count one step down. */
        @JvmStatic
        fun animateCountDown(activity: CarCircleDetailActivity, countRef: Ref.ObjectRef<Int?>, textView: TextView, animator: ValueAnimator) {
            textView.text = activity.getString(R.string.founds_carcircle_member_num, (animator.animatedValue as Int))
            countRef.element = animator.animatedValue as Int
        }

        /** Pull-to-refresh (CarCircleDetailCallbacks): the circle's dynamics again from page 1. */
        @JvmStatic
        fun onSwipeRefresh(activity: CarCircleDetailActivity) = activity.refresh()

        /** A dialog's plain answer (CarCircleDetailSimpleDialogListener): it closes the dialog. */
        @JvmStatic
        fun onPlainDialogAction(dialog: HisignDialog, index: Int) = dialog.dismiss()
    }

    override fun getViewBiding() = ActivityCarcircleDetailBinding.inflate(layoutInflater)

    override fun initData() {
        mViewModel = getViewModel(CarCircleDetailViewModel::class.java)
        clubId = intent.getParcelableExtra<ClubResponse>("ClubResponse")?.id ?: intent.getStringExtra("id") ?: ""
        mViewModel.clubInfoResponse.observe(this) { club -> club?.let { showClub(it) } }
        mViewModel.dynamicList.observe(this) {
            mViewBiding.refreshLayout.isRefreshing = false
            hasMore = (it?.size ?: 0) >= row
            if (page == 1) mAdapter.submitList(it) else mAdapter.addAll(it)
        }
        // Joining answers through successMessage (its text tells joined or applied, shown to the
        // user), quitting through clubRemoveUserResult; both reload the header so the join button
        // and member count follow.
        mViewModel.successMessage.observe(this) {
            toast(it)
            mViewModel.clubInfo(IdRequest(clubId))
        }
        mViewModel.clubRemoveUserResult.observe(this) { mViewModel.clubInfo(IdRequest(clubId)) }
        mViewModel.dynamicRemoveResult.observe(this) { refresh() }
        mViewModel.dynamicEveryoneEeeResult.observe(this) { refresh() }
        mViewModel.errorMessage.observe(this) {
            mViewBiding.refreshLayout.isRefreshing = false
            toast(it)
        }
        mViewModel.clubInfo(IdRequest(clubId))
        refresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        mViewBiding.ivSetting.setOnClickListener {
            settings.launch(Intent(this, CarCircleSettingsActivity::class.java).putExtra("id", clubId))
        }
        mViewBiding.tvJoin.setOnClickListener {
            // join 1: the current user is in the circle; 0: not; any other: an application waits, nothing is sent.
            when (mViewModel.clubInfoResponse.value?.join) {
                1 -> mViewModel.clubRemoveUser(IdRequest(clubId))
                0, null -> mViewModel.clubAddUser(IdRequest(clubId))
            }
        }
        mViewBiding.refreshLayout.setOnRefreshListener(CarCircleDetailCallbacks(this))
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = DynamicAdapter()
        mAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(Intent(this, DynamicDetailActivity::class.java).putExtra("dynamic", adapter.getItem(position) as DynamicResponse?))
        }
        mAdapter.addOnItemChildClickListener(R.id.tv_more) { adapter, _, position ->
            adapter.getItem(position)?.let { showDynamicDialog(it) }
        }
        mViewBiding.recyclerView.adapter = mAdapter
        mViewBiding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !mViewBiding.refreshLayout.isRefreshing && !recyclerView.canScrollVertically(1)) {
                    page++
                    mViewBiding.refreshLayout.isRefreshing = true
                    mViewModel.dynamicPage(PaggingDynamicRequestBody(clubId = clubId, pageNum = page, pageSize = row))
                }
            }
        })
        mViewBiding.layoutDynamicMenu.setOnClickListener { mViewBiding.layoutDynamicMenu.visibility = View.GONE }
        mViewBiding.tvDynamicCancel.setOnClickListener { mViewBiding.layoutDynamicMenu.visibility = View.GONE }
    }

    private fun refresh() {
        page = 1
        mViewBiding.refreshLayout.isRefreshing = true
        mViewModel.dynamicPage(PaggingDynamicRequestBody(clubId = clubId, pageNum = page, pageSize = row))
    }

    private fun showClub(club: ClubResponse) {
        mViewBiding.tvClubName.text = club.clubName
        mViewBiding.tvClubIntroduce.text = club.introduce
        mViewBiding.tvUserNum.text = getString(R.string.founds_carcircle_member_num, club.userNum)
        mViewBiding.tvNotice.text = club.notice
        mViewBiding.tvNotice.visibility = if (club.notice.isEmpty()) View.GONE else View.VISIBLE
        mViewBiding.tvJoin.setText(when (club.join) { 1 -> R.string.quit_club; 0, null -> R.string.join_club; else -> R.string.applied })
        // Only the creator and admins manage the circle.
        mViewBiding.ivSetting.visibility =
            if (club.userType == "creator" || club.userType == "admin") View.VISIBLE else View.GONE
        Glide.with(this).load(club.icon).into(mViewBiding.ivClubIcon)
        // isAudit 4: the circle failed its review (the circle lists' state). Its creator learns why
        // and may close the circle, ask customer service or mend it in the settings.
        if (club.isAudit == 4 && club.userType == "creator") {
            HisignDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(R.string.review_rejected)
                .setMessage(club.remark)
                .showCloseBotton(CarCircleDetailCallbacks(this))
                .addAction(R.string.contact_service, CarCircleDetailCallbacks(this))
                .addAction(R.string.setting, CarCircleDetailClubDialogListener(this, club, 0))
                .show()
        }
    }

    /**
     * The "…" menu of one of the circle's dynamics: its author may show it to everyone or only to
     * themself and delete it; anyone else may report it.
     */
    fun showDynamicDialog(dynamic: DynamicResponse) {
        mViewModel.mDynamicResponse = dynamic
        mViewBiding.layoutDynamicMenu.visibility = View.VISIBLE
        val mine = dynamic.userId == DataStoreUtils.readStringData("user_id")
        mViewBiding.tvEveryoneSee.visibility = if (mine) View.VISIBLE else View.GONE
        mViewBiding.tvDelete.visibility = if (mine) View.VISIBLE else View.GONE
        mViewBiding.tvComplain.visibility = if (mine) View.GONE else View.VISIBLE
        mViewBiding.tvEveryoneSee.setText(if (dynamic.isEveryoneSee == 1) R.string.open_everyone_see else R.string.close_everyone_see)
        mViewBiding.tvEveryoneSee.setOnClickListener {
            mViewBiding.layoutDynamicMenu.visibility = View.GONE
            mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(dynamic.id, if (dynamic.isEveryoneSee == 1) 2 else 1))
        }
        mViewBiding.tvDelete.setOnClickListener {
            mViewBiding.layoutDynamicMenu.visibility = View.GONE
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.whether_to_delete_time_line)
                .addAction(R.string.cancel, CarCircleDetailSimpleDialogListener(1))
                .addAction(R.string.delete, DynamicRemoveListener(this))
                .show()
        }
        mViewBiding.tvComplain.setOnClickListener {
            mViewBiding.layoutDynamicMenu.visibility = View.GONE
            startActivity(
                Intent(this, ComplainActivity::class.java)
                    .putExtra("userId", dynamic.userId)
                    .putExtra("scrawlId", dynamic.id)
                    .putExtra("complainType", 2)
            )
        }
    }
}
