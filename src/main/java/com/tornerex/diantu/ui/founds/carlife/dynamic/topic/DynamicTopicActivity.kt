/*
 * Shows one topic screen, taking the topic string from the "topic" intent extra. The topic is used
 * to request the topic detail from DynamicTopicViewModel and to build two CarLifeGroupFragment
 * pages. Observers fill the header views from the detail and turn view-model results into toasts
 * and LiveEventBus posts. showDynamicDialog stores the chosen DynamicResponse in
 * mViewModel.mDynamicResponse, and the visibility-result and delete-result observers later read
 * that shared field. initData must run before showDynamicDialog or any click handler, because each
 * of them reads the lateinit mViewModel.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.topic

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.TopicRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.databinding.ActivityDynamicTopicBinding
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

/**
 * Hosts the topic pages and the action handlers for a single DynamicResponse.
 */
class DynamicTopicActivity : BaseActivity<ActivityDynamicTopicBinding>() {

    /**
     * Assigned in initData. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: DynamicTopicViewModel

    /**
     * Both pages get the same topic and differ only in groupValue, 1 for the first page and 4 for
     * the second. The titles list must stay in the same order as the fragments list.
     */
    private fun initFragments(topic: String) {
        val titles = listOf(
            resources.getString(R.string.text_recommend).toString(),
            resources.getString(R.string.text_follow).toString(),
        )

        val fragments = ArrayList<Fragment>()
        fragments.add(
            CarLifeGroupFragment(
                GroupListResponse(groupValue = 1),
                topic = topic
            )
        )
        fragments.add(
            CarLifeGroupFragment(
                GroupListResponse(groupValue = 4),
                topic = topic
            )
        )
        mViewBiding.o.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        //设置ViewPager最大缓存的页面个数
        mViewBiding.o.offscreenPageLimit = titles.size
        // Runs after o has its adapter, so f is linked to a pager that already holds both pages.
        mViewBiding.f.setViewPager(mViewBiding.o)
    }

    override fun initData() {
        mViewModel = getViewModel(DynamicTopicViewModel::class.java)
        // Without the extra, no detail request is sent and no pages are created.
        intent.getStringExtra("topic")?.let {
            mViewModel.dynamicTopicDetail(TopicRequest(it))
            initFragments(it)
        }
        mViewModel.dynamicTopicDetail.observe(this) {
            mViewBiding.m.text = "#${it.topic}"
            mViewBiding.n.text = "#${it.topic}"
            // For example, viewCount 12 and useNum 3 give "12", the posts string, two spaces, "3"
            // and the users string.
            mViewBiding.l.text =
                it.viewCount.toString() + resources.getString(R.string.text_posts) + "  " + it.useNum.toString() + resources.getString(
                    R.string.text_users
                )
            mViewBiding.k.text = it.description.toString()
        }
        LiveEventBus.get<String>("refresh_network")
            .observe(this) {
                // reload the topic header if it was never filled in and the network is back
                if (mViewBiding.n.text.equals("#")
                    && NetWorkUtils.isNetConnected(this)
                ) {
                    // If the extra is missing, toString on the null value sends the literal string
                    // "null" as the topic.
                    mViewModel.dynamicTopicDetail(TopicRequest((intent.getStringExtra("topic") as String?).toString()))
                }
            }
        // On a result, flips the cached isEveryoneSee so that 1 becomes 2 and any other value
        // becomes 1. This mirrors the value requested in onEveryoneSeeClick. It then posts the
        // same object, which may be null, to "dynamic_everyone_see".
        mViewModel.dynamicEveryoneEeeResult.observe(this) {
            toast(it)
            if (mViewModel.mDynamicResponse?.isEveryoneSee == 1) {
                mViewModel.mDynamicResponse?.isEveryoneSee = 2
            } else {
                mViewModel.mDynamicResponse?.isEveryoneSee = 1
            }
            LiveEventBus.get<DynamicResponse>("dynamic_everyone_see")
                .post(mViewModel.mDynamicResponse)
        }

        mViewModel.dynamicRemoveResult.observe(this) {
            toast(it)
            // A null cached response posts the string "null" as the id.
            LiveEventBus.get<String>("dynamic_remove")
                .post(mViewModel.mDynamicResponse?.id.toString())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.c.setOnClickListener(onBackClick)
        mViewBiding.b.addOnOffsetChangedListener(onAppBarOffsetChanged)
    }

    private val onBackClick = View.OnClickListener {
        finish()
    }

    /**
     * The app bar is fully collapsed when the absolute offset equals totalScrollRange. With a
     * range of 300, an offset of -300 shows m and an offset of -299 hides it.
     */
    private val onAppBarOffsetChanged: OnOffsetChangedListener =
        OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            if (abs(verticalOffset) == abs(mViewBiding.b.totalScrollRange)) {
                mViewBiding.m.visibility = View.VISIBLE
            } else {
                mViewBiding.m.visibility = View.GONE
            }
        }

    /**
     * A userId equal to the stored "user_id" shows e and hides i, and any other userId does the
     * reverse. isAudit 4 overrides the visibility text set on j. The listeners are set again on
     * every call, so j always acts on the latest dynamic.
     */
    fun showDynamicDialog(dynamic: DynamicResponse) {
        mViewModel.mDynamicResponse = dynamic
        mViewBiding.d.visibility = View.VISIBLE
        if (dynamic.userId == DataStoreUtils.readStringData("user_id")) {
            mViewBiding.e.visibility = View.VISIBLE
            mViewBiding.i.visibility = View.GONE
        } else {
            mViewBiding.e.visibility = View.GONE
            mViewBiding.i.visibility = View.VISIBLE
        }
        if (dynamic.isEveryoneSee == 1) {
            mViewBiding.j.setText(R.string.text_everyone_seeing)
        } else {
            mViewBiding.j.setText(R.string.text_self_seeing)
        }
        if (dynamic.isAudit == 4) {
            mViewBiding.j.setText(R.string.text_check_failed)
        }
        mViewBiding.d.setOnClickListener(hideDynamicDialogOnBackdrop)
        mViewBiding.g.setOnClickListener(hideDynamicDialogOnCancel)
        mViewBiding.j.setOnClickListener { onEveryoneSeeClick(dynamic) }
        mViewBiding.h.setOnClickListener(onDeleteDynamicClick)
    }

    /**
     * When isAudit is 4, opens CustomServiceActvity instead of sending a request. Otherwise it
     * asks for the opposite value: 1 becomes 2, and anything else becomes 1.
     */
    private val onEveryoneSeeClick: (dynamic: DynamicResponse) -> Unit = {
        mViewBiding.d.visibility = View.GONE
        if (it.isAudit == 4) {
            startActivity(Intent(this, CustomServiceActvity::class.java))
        } else {
            if (it.isEveryoneSee == 1) {
                mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(it.id.toString(), 2))
            } else {
                mViewModel.dynamicEveryoneEee(DynamicEveryoneEeeRequest(it.id.toString(), 1))
            }
        }
    }

    private val onDeleteDynamicClick = View.OnClickListener {
        mViewBiding.d.visibility = View.GONE
        // The confirm action reads mViewModel.mDynamicResponse when it is clicked, not when the
        // dialog is built.
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.text_info_delete_dynamic)
            .addAction(R.string.text_cancel, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    dialog?.dismiss()
                }
            }).addAction(R.string.text_determine, object : HisignDialogAction.ActionListener {
                override fun onClick(dialog: HisignDialog?, index: Int) {
                    val dynamic = mViewModel.mDynamicResponse
                    mViewModel.dynamicRemove(IdRequest(dynamic?.id.toString()))
                }
            })
            .show()
    }

    /**
     * Hiding d leaves mDynamicResponse set, so later results still refer to the last dynamic
     * shown.
     */
    private val hideDynamicDialogOnBackdrop = View.OnClickListener {
        mViewBiding.d.visibility = View.GONE
    }

    private val hideDynamicDialogOnCancel = View.OnClickListener {
        mViewBiding.d.visibility = View.GONE
    }

    override fun getViewBiding(): ActivityDynamicTopicBinding =
        ActivityDynamicTopicBinding.inflate(layoutInflater)
}
