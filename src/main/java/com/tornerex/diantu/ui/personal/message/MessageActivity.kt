/*
 * Shows the message kinds in a list above a row of shortcut buttons, with every screen opened
 * through the personal page manager for the stored user id. Each button and the empty view gets a
 * MessageClickListener whose index picks one of the companion's static handlers. Each handler
 * receives the activity and acts on it or on its view model. The view model is created in
 * initData, and onResume reloads through it, so the list and unread count are fetched again each
 * time the screen comes back.
 */
package com.tornerex.diantu.ui.personal.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityMessageBinding
import com.tornerex.diantu.ui.message.MessageClassificationAdapter
import com.tornerex.diantu.ui.message.MessageViewModel
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.commondialog.HisignDialog

/**
 * The message centre as a screen of its own (PersonalInfoPageManager.startMessageActivity), written
 * from its click helper MessageClickListener: 0 back, 1 new fans, 2 comments, 3 points, 4 likes,
 * 5 "read all" (asked first in a dialog), 6 the empty list (reload). The screens and the message
 * kinds' lists open through the personal page manager.
 */
class MessageActivity : BaseActivity<ActivityMessageBinding>() {
    /**
     * refresh and the read-all confirmation both read this, so initData must have run before
     * either is used.
     */
    lateinit var mViewModel: MessageViewModel
    val mAdapter = MessageClassificationAdapter()

    override fun getViewBiding(): ActivityMessageBinding = ActivityMessageBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvMessage.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvMessage.adapter = mAdapter
        // The empty view is created here, and the next line reads it. Setting the layout first
        // keeps emptyView from being null when the listener is attached.
        mAdapter.setEmptyViewLayout(this, R.layout.recycler_view_empty)
        mAdapter.emptyView?.setOnClickListener(MessageClickListener(this, 6))
        // If there is no item at the position, the click does nothing. Kind 1 opens announcements,
        // and any other kind opens system messages.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // 1 = official messages, 2 = system messages (MessageDetailActivity's classificationType)
            if (item.classificationType == 1) pages().startAnnouncementActivity(this, userId())
            else pages().startSystemMessageActivity(this, userId())
        }
        mViewBiding.ivBack.setOnClickListener(MessageClickListener(this, 0))
        mViewBiding.tvNewFans.setOnClickListener(MessageClickListener(this, 1))
        mViewBiding.tvComment.setOnClickListener(MessageClickListener(this, 2))
        mViewBiding.tvScore.setOnClickListener(MessageClickListener(this, 3))
        mViewBiding.tvLikes.setOnClickListener(MessageClickListener(this, 4))
        mViewBiding.tvReadAll.setOnClickListener(MessageClickListener(this, 5))
    }

    override fun initData() {
        mViewModel = getViewModel(MessageViewModel::class.java)
        // Each emission replaces the adapter's whole list.
        mViewModel.classificationList.observe(this) { mAdapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so messages read in a screen opened from here show as
        // read on return.
        refresh()
    }

    /**
     * Both requests run together, and their results arrive through the view model's live data
     * rather than as return values.
     */
    fun refresh() {
        mViewModel.messageClassification()
        mViewModel.unreadNum()
    }

    /**
     * The handlers are static and take the activity as a parameter, so one listener class can
     * dispatch to them by index.
     */
    companion object {
        @JvmStatic
        fun onBackClick(activity: MessageActivity, view: View) = activity.finish()

        /** The new followers' list (NewFansActivity, whose fansNew list has no page-manager route). */
        @JvmStatic
        fun onNewFansClick(activity: MessageActivity, view: View) =
            activity.startActivity(Intent(activity, NewFansActivity::class.java))

        @JvmStatic
        fun onCommentClick(activity: MessageActivity, view: View) =
            pages().startCommentActivity(activity, userId())

        @JvmStatic
        fun onScoreClick(activity: MessageActivity, view: View) =
            pages().startBalanceActivity(activity, userId())

        @JvmStatic
        fun onLikesClick(activity: MessageActivity, view: View) =
            pages().startLikeActivity(activity, userId())

        /** The personal screens open through the personal page manager, as the Me pages do. */
        private fun pages() = com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z()

        /**
         * The id is read from storage on every call, so each route gets the id stored at the time
         * of the click.
         */
        private fun userId() = DataStoreUtils.readStringData("user_id")

        @JvmStatic
        fun onShowDialogClick(activity: MessageActivity, view: View) {
            // Cancel only closes the dialog. Confirm closes it and then asks the view model to
            // mark every message read.
            HisignDialog.MessageDialogBuilder(activity).setMessage(R.string.personal_read_all_hint)
                .addAction(R.string.t_cancel) { dialog, _ -> dialog?.dismiss() }
                .addAction(R.string.t_sure) { dialog, _ ->
                    dialog?.dismiss()
                    activity.mViewModel.messageRead()
                }.show()
        }

        /**
         * A tap on the empty list repeats the same reload as onResume.
         */
        @JvmStatic
        fun onEmptyViewClick(activity: MessageActivity, view: View) = activity.refresh()
    }
}
