package com.tornerex.diantu.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdarex.czh.common.base.view.BaseFragment
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.FragmentMessageBinding
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity

/**
 * The message tab of the home page (HomePageActivity's page list): shortcuts to new fans, comments and
 * likes, and the message kinds (official, system) with their unread counts; a kind opens its list.
 * New fans opens NewFansActivity; the other screens open through the personal page manager
 * (IPersonalPageManager), as the Me pages do;
 * "read all" marks everything read.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>() {
    lateinit var mViewModel: MessageViewModel
    val mAdapter = MessageClassificationAdapter()

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, b: Boolean): FragmentMessageBinding =
        FragmentMessageBinding.inflate(inflater, container, b)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvMessage.layoutManager = LinearLayoutManager(requireContext())
        mViewBiding.rvMessage.adapter = mAdapter
        mAdapter.setEmptyViewLayout(requireContext(), R.layout.recycler_view_empty)
        mAdapter.emptyView?.setOnClickListener { refresh() }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // 1 = official messages, 2 = system messages (MessageDetailActivity's classificationType)
            if (item.classificationType == 1) pages().startAnnouncementActivity(requireContext(), userId())
            else pages().startSystemMessageActivity(requireContext(), userId())
        }
        mViewBiding.tvNewFans.setOnClickListener { startActivity(Intent(requireContext(), NewFansActivity::class.java)) }
        mViewBiding.tvComment.setOnClickListener { pages().startCommentActivity(requireContext(), userId()) }
        mViewBiding.tvLikes.setOnClickListener { pages().startLikeActivity(requireContext(), userId()) }
        mViewBiding.tvReadAll.setOnClickListener { mViewModel.messageRead() }
    }

    private fun pages() = com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z()

    private fun userId() = DataStoreUtils.readStringData("user_id")

    override fun initData() {
        mViewModel = getViewModel(MessageViewModel::class.java)
        mViewModel.classificationList.observe(this) { mAdapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        if (::mViewModel.isInitialized) refresh()
    }

    fun refresh() {
        mViewModel.messageClassification()
        mViewModel.unreadNum()
    }
}
