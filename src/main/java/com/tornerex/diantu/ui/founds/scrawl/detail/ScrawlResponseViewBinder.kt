/*
 * Binds ScrawlResponse items into rows of a MultiType RecyclerView list, filling author, title,
 * content, preview, counters and action icons from each item. Each ViewHolder attaches its click
 * listeners once, in its constructor, and they read the item stored by bindData when the click
 * happens, so every callback reports the item last fully bound to that row. A full bind sets both
 * the shown and the hidden state of each conditional view because holders are recycled. A bind
 * whose first payload is a LikePayload touches only the like counter and animation and does not
 * call bindData.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.dynamic.LikePayload
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.image.IImageLoader
import com.android.ddat.ui.level.UserLevelView
import com.android.ddat.ui.likeview.LikeImageView
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.widgets.PreviewLineView
import com.tornerex.library.span.SpanBuilderHelper
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.LanguageUtil
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import locator.ImplementationLocator

/**
 * Row binder for ScrawlResponse items; the single listener passed in is handed to every holder it
 * creates, so all rows report clicks to the same object.
 */
class ScrawlResponseViewBinder(val listener: IScrawlItemClickListener) : ItemViewBinder<ScrawlResponse, ScrawlResponseViewBinder.ViewHolder>() {

    /**
     * Callbacks raised by a row's views; each receives the item currently bound to that row, never
     * a copy built at click time.
     */
    interface IScrawlItemClickListener {

        fun onClickSendToDevice(scrawlResponse: ScrawlResponse)

        fun onCommentClick(item: ScrawlResponse)

        fun onDownloadClick(item: ScrawlResponse)

        fun onEditClick(item: ScrawlResponse)

        fun onFollowClick(item: ScrawlResponse)

        fun onLikeClick(item: ScrawlResponse)

        fun onMoreClick(item: ScrawlResponse)

        fun onRewardClick(item: ScrawlResponse)
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
     * holder looks up all child views once here.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_scrawl_response, parent, false)
        return ViewHolder(root, listener)
    }

    /**
     * Only the first payload is examined: if it is a LikePayload, just the like count and the like
     * icon animation change, so the rest of the row is not redrawn. Any other payload, or none,
     * falls through to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlResponse, payloads: List<Any>) {
        if (payloads.isNotEmpty() && payloads.first() is LikePayload) {
            val payload = payloads.first() as LikePayload
            holder.tvLikeNumber.text = payload.likeNum.toString()
            // A value of 1 means liked and plays the like animation; every other value is treated
            // as not liked and plays the reverse animation.
            if (payload.isGiveLike == 1) {
                holder.ivLikeAnim.showState(true)
                holder.ivLikeAnim.startLikeAnim()
            } else {
                holder.ivLikeAnim.showState(false)
                holder.ivLikeAnim.startUnLikeAnim()
            }
        } else {
            onBindViewHolder(holder, item)
        }
    }

    /**
     * Full bind. It stores the item for the click listeners first, then redraws every part of the
     * row from the item and the logged-in user's id.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlResponse) {
        holder.bindData(item)
        // 获取当前登录用户的 userId
        val loginUserId = (ImplementationLocator(IAccountInfoManager::class.java).getImplementation() as IAccountInfoManager).loginUserId
        val context = holder.itemView.context
        // 判断当前item是否与登陆用户 userId 相同
        if (loginUserId == item.userId) {
            // 为用户自己。隐藏更多
            holder.iv_more.hide()
            holder.ivAuditing.show()
            holder.v_line_top.show()
            var tailIconResId: Int? = null
            // setCompoundDrawables draws a drawable within its own bounds, so bounds are set to
            // the minimum size here; without this the icon would have empty bounds.
            val tailIconDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_inspection_dots).apply {
                this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            }
            // isAudit picks the label, color and leading icon: 1 is under audit in grey, 2 shows
            // everyone/self visibility in grey, 3 and 4 use blue text with the check icon. For any
            // other value tailIconResId stays null and the compound drawables are left unchanged.
            when (item.isAudit) {
                1 -> {
                    // icon资源id
                    tailIconResId = R.mipmap.icon_auditing
                    holder.ivAuditing.text = context.getString(R.string.audit_ing)
                    holder.ivAuditing.setTextColor(ContextCompat.getColor(context, R.color.un_selected))
                }

                2 -> {
                    // isEveryoneSee of 1 selects the visible-to-everyone text and icon; any other
                    // value selects visible-to-self.
                    tailIconResId = if (item.isEveryoneSee == 1) {
                        holder.ivAuditing.text = context.getString(R.string.visible_everyone)
                        R.mipmap.icon_scrawl_canseable_selected
                    } else {
                        holder.ivAuditing.text = context.getString(R.string.visible_self)
                        R.mipmap.icon_scrawl_canseable_unselected
                    }
                    holder.ivAuditing.setTextColor(ContextCompat.getColor(context, R.color.un_selected))
                }

                3 -> {
                    holder.ivAuditing.text = context.getString(R.string.visible_audit_not)
                    holder.ivAuditing.setTextColor(ContextCompat.getColor(context, R.color.blue_text))
                    tailIconResId = R.mipmap.ic_scrawl_check
                }

                4 -> {
                    holder.ivAuditing.text = context.getString(R.string.contribute)
                    holder.ivAuditing.setTextColor(ContextCompat.getColor(context, R.color.blue_text))
                    tailIconResId = R.mipmap.ic_scrawl_check
                }
            }
            // Icons are applied only when a case above chose one; the leading icon comes from that
            // case and the trailing dots icon is always the same.
            tailIconResId?.let {
                val headIconResId = ContextCompat.getDrawable(context, it).apply { this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight) }
                // 设置pic设置icon到textView的drawable
                holder.ivAuditing.setCompoundDrawables(headIconResId, null, tailIconDrawable, null)
            }
        } else {
            // 不是用户自己
            holder.iv_more.show()
            holder.ivAuditing.hide()
            holder.v_line_top.hide()
        }

        // Price in points is hidden when isHave is "YES". Otherwise it shows only when chargeType
        // is "YES" and isEveryoneEdit is 1; for example chargeType "YES" with isEveryoneEdit 0
        // hides both price views.
        if (item.isHave == "YES") {
            // 隐藏积分
            holder.tv_chargeIntegral.hide()
            holder.tv_chargeIntegral_unit.hide()
        } else {
            if (item.chargeType == "YES" && item.isEveryoneEdit == 1) {
                holder.tv_chargeIntegral.show()
                holder.tv_chargeIntegral.text = item.chargeIntegral.toString()
                holder.tv_chargeIntegral_unit.show()
            } else {
                holder.tv_chargeIntegral.hide()
                holder.tv_chargeIntegral_unit.hide()
            }
        }
        holder.tv_nikename.text = item.nickname
        // The stored language setting, defaulting to "zh", is passed to the date formatter.
        holder.tv_time.text = TimeUtil.formatDynamicDate(item.createTime, DataStoreUtils.getSyncData("Language", "zh"))
        holder.tv_ipbelong.text = item.publishArea
        // 用户头像
        (ImplementationLocator(IImageLoader::class.java).getImplementation() as IImageLoader).loadRoundAvatar(item.avatar ?: "", holder.iv_avatar)
        // 开头模板标识和title文本
        val sb = SpannableStringBuilder()
        // Template items get the locale-specific template badge as an image span, then a space,
        // before the title text.
        if (item.isTemplate) {
            // 作为模板时的图标和文本
            SpanBuilderHelper.addImageSpan(sb, holder.templateIcon, context)
            // 添加一个空格
            SpanBuilderHelper.addSpan(sb, "#333333", " ")
        }
        // 作为title时
        SpanBuilderHelper.addSpan(sb, "#333333", item.scrawlTitle)
        holder.tv_title.text = sb

        // 文本内容
        val contentText = item.content
        val tvContent = holder.tv_content
        // Empty content hides the expandable text view; otherwise it is shown and filled each bind
        // so a recycled row never keeps old text.
        if (contentText.isEmpty()) {
            CLog.d(TAG, "content is empty")
            tvContent.hide()
        } else {
            CLog.d(TAG, "content show")
            tvContent.show()
            tvContent.bind(item)
            tvContent.setContent(contentText)
        }

        // Label followed by high, then wide: high 16 and wide 32 gives the label plus "16x32".
        holder.tv_size_title.text = context.getString(R.string.scrawl_canvas_size) + item.high + "x" + item.wide
        holder.tv_read.text = item.viewCount.toString() + " " + context.resources.getString(R.string.watch)
        // Follow button is shown only on other users' rows; its text, color and background switch
        // between followed (grey) and follow (blue) by isAttention == 1.
        holder.tv_follow.showOrHide(loginUserId != item.userId)
        if (item.isAttention == 1) {
            holder.tv_follow.text = context.resources.getString(R.string.followed)
            holder.tv_follow.setTextColor(ContextCompat.getColor(context, R.color.picture_color_9b9b9b))
            holder.tv_follow.setBackgroundResource(R.drawable.round_new_text_bg_gray)
        } else {
            holder.tv_follow.text = context.resources.getString(R.string.follow)
            holder.tv_follow.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.tv_follow.setBackgroundResource(R.drawable.round_new_text_bg_blue)
        }

        // 预览图
        val mWidth = item.wide
        val mHeight = item.high
        // 4 ：1
        val ratio = mWidth.toFloat() / mHeight
        val imageView = holder.iv_preview11
        // The preview is given the canvas grid size and the line color before the image loads.
        imageView.setArraySize(mWidth, mHeight, context.resources.getColor(com.tornerex.library.commondialog.R.color.line_color))
        val imgViewParam = imageView.layoutParams
        (imgViewParam as ConstraintLayout.LayoutParams).dimensionRatio = "$mWidth:$mHeight"
        imageView.layoutParams = imgViewParam
        var pics = item.pics
        // Falls back to compressPics when pics is empty.
        if (pics.isEmpty()) {
            pics = item.compressPics
        }
        (ImplementationLocator(IImageLoader::class.java).getImplementation() as IImageLoader).loadImage(pics, imageView)
        // 是否允许评论
        holder.tv_comment.showOrHide(item.isShowComment)
        // 评论
        holder.tv_comment.text = item.commentNum.toString()
        // 下载
        holder.tv_download.text = item.downloadNum.toString()
        // 点赞
        holder.ivLikeAnim.showState(item.isGiveLike == 1)
        holder.tvLikeNumber.text = item.likeNum.toString()
        // The download icon shows as available when others may edit the work or the viewer is its
        // author; template items use template icons in both states, giving four possible icons.
        val headIconResId = if (item.isEveryoneEdit == 1 || item.userId == loginUserId) {
            // 允许其他人二次创作时、作者是本人 时。显示可编辑的 icon 设置到下载上去
            if (item.isTemplate) {
                ContextCompat.getDrawable(context, R.mipmap.icon_template_downloadable)
            } else {
                ContextCompat.getDrawable(context, R.mipmap.icon_download_selected)
            }.apply { this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight) }
        } else {
            if (item.isTemplate) {
                ContextCompat.getDrawable(context, R.mipmap.icon_template_undownloadable)
            } else {
                ContextCompat.getDrawable(context, R.mipmap.icon_download_unselected)
            }.apply { this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight) }
        }
        holder.tv_download.setCompoundDrawables(null, headIconResId, null, null)
        // Same condition as the icon: available rows use the normal text color, others the
        // disabled download color.
        holder.tv_download.setTextColor(
            if (item.isEveryoneEdit == 1 || item.userId == loginUserId) {
                context.resources.getColor(R.color.un_selected)
            } else {
                context.resources.getColor(R.color.download_disable_text)
            },
        )

        // 打赏
        val language = DataStoreUtils.getSyncData("Language", "zh")
        // appreciated "YES" picks the selected reward icon; a language of "zh" uses one icon set,
        // every other language the other set.
        holder.iv_reward.setImageResource(
            if (item.appreciated == "YES") {
                if (language == "zh") R.mipmap.icon_scrawl_list_block_reward_selected else R.mipmap.ic_scrawl_reward_selected
            } else {
                if (language == "zh") R.mipmap.icon_scrawl_list_block_reward_unselect else R.mipmap.ic_scrawl_reward_unselected
            },
        )
        // Reward count shown as a plain number.
        holder.tv_reward.text = item.rewardNum.toString()
        // 当前等级
        holder.tv_level.setLevel(item.level)
        // 是否有新评论
        holder.iv_new_comment.showOrHide(item.newComment > 0 && item.isShowComment)
        // 处理话题
        val topicStrList = item.topic?.split(",")?.filter {
            it.isNotEmpty()
        }
        // Topics are split on commas and empty pieces dropped: "a,,b" gives ["a", "b"]; a null
        // topic gives an empty list, which hides the topic row.
        holder.setTopics(topicStrList?.toList() ?: listOf())
    }

    /**
     * Holds the row's views and the bound item, and attaches all click listeners once on
     * construction.
     */
    class ViewHolder(itemView: View, listener: IScrawlItemClickListener) : RecyclerView.ViewHolder(itemView) {

        // 审核状态
        val ivAuditing: TextView = itemView.findViewById(R.id.iv_auditing)

        // 头部线
        val v_line_top: View = itemView.findViewById(R.id.v_line_top)

        // 头像
        val iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)

        // 昵称
        val tv_nikename: TextView = itemView.findViewById(R.id.tv_nikename)

        // 等级
        val tv_level: UserLevelView = itemView.findViewById(R.id.tv_level)

        // 时间
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)

        // 地域
        val tv_ipbelong: TextView = itemView.findViewById(R.id.tv_ipbelong)

        // 关注
        val tv_follow: TextView = itemView.findViewById(R.id.tv_follow)

        // 涂抹标题
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)

        // 更多
        val iv_more: ImageView = itemView.findViewById(R.id.iv_more)

        // 作品描述
        val tv_content: ExpandableTextView = itemView.findViewById(R.id.tv_content)
        /**
         * Horizontal list of topic chips, driven by mTopicAdapter.
         */
        val rv_topic: RecyclerView = itemView.findViewById(R.id.rv_topic)
        /**
         * Recomputed on every read from the current locale; only exactly "zh_CN" and "ja_JP" get
         * their own badge, any other locale gets the English one.
         */
        val templateIcon: Int
            get() {
                return when (LanguageUtil.getCurrentLocale(itemView.context).toString()) {
                    "zh_CN" -> {
                        R.mipmap.ic_scrawl_template_cn
                    }

                    "ja_JP" -> {
                        R.mipmap.ic_scrawl_template_ja
                    }

                    else -> {
                        R.mipmap.ic_scrawl_template_en
                    }
                }
            }

        // 预览图（需要加载图片）
        val iv_preview11: PreviewLineView = itemView.findViewById(R.id.iv_preview11)

        // 积分
        val tv_chargeIntegral: TextView = itemView.findViewById(R.id.tv_chargeIntegral)

        // 积分单位
        val tv_chargeIntegral_unit: TextView = itemView.findViewById(R.id.tv_chargeIntegral_unit)

        // 尺寸：9x16
        val tv_size_title: TextView = itemView.findViewById(R.id.tv_size_title)

        // 次数：866 次观看
        val tv_read: TextView = itemView.findViewById(R.id.tv_read)

        // 发送设备动画
        val iv_send_anim: ImageView = itemView.findViewById(R.id.iv_send_anim)

        // 发送设备icon
        val iv_send: TextView = itemView.findViewById(R.id.iv_send)

        // 评论
        val tv_comment: TextView = itemView.findViewById(R.id.tv_comment)

        // 下载
        val tv_download: TextView = itemView.findViewById(R.id.tv_download)

        // 打赏：0
        val tv_reward: TextView = itemView.findViewById(R.id.tv_reward)

        // 新评论提示
        val iv_new_comment: ImageView = itemView.findViewById(R.id.iv_new_comment)

        // 打赏icon
        val iv_reward: ImageView = itemView.findViewById(R.id.iv_reward)

        val ivLikeAnim: LikeImageView = itemView.findViewById(R.id.ivLikeAnim)
        val tvLikeNumber: TextView = itemView.findViewById(R.id.tvLikeNumber)

        /**
         * Backing list shared by reference with mTopicAdapter, so setTopics edits it in place and
         * then notifies the adapter.
         */
        private val mTopicList = ArrayList<String>()
        /**
         * Created on first use, which happens in init when rv_topic gets its adapter; String items
         * are drawn by ScrawlTopicViewBinder.
         */
        private val mTopicAdapter: MultiTypeAdapter by lazy {
            MultiTypeAdapter().apply {
                register(String::class.java, ScrawlTopicViewBinder())
                items = mTopicList
            }
        }

        /**
         * Set by bindData; every click listener reads it, so a click before the first bindData
         * would throw UninitializedPropertyAccessException.
         */
        private lateinit var mScrawlResponse: ScrawlResponse

        init {
            rv_topic.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            rv_topic.adapter = mTopicAdapter
            // Opens the author's user page through IFoundPageManager, passing an empty id when
            // userId is null.
            iv_avatar.setOnClickListener { view: View? ->
                // 跳转至其他用户信息
                (c_2.d(IFoundPageManager::class.java).getImplementation() as IFoundPageManager).startOtherUserPageActivity(itemView.context, mScrawlResponse.userId ?: "")
            }
            tv_follow.setOnClickListener {
                listener.onFollowClick(mScrawlResponse)
            }
            tv_comment.setOnClickListener {
                listener.onCommentClick(mScrawlResponse)
            }
            // The download view reports an edit for template items and a download otherwise; it
            // reports in both available and unavailable states.
            tv_download.setOnClickListener {
                if (mScrawlResponse.isTemplate) {
                    listener.onEditClick(mScrawlResponse)
                } else {
                    listener.onDownloadClick(mScrawlResponse)
                }
            }
            tv_reward.setOnClickListener {
                listener.onRewardClick(mScrawlResponse)
            }
            iv_reward.setOnClickListener {
                listener.onRewardClick(mScrawlResponse)
            }
            ivLikeAnim.setOnClickListener {
                listener.onLikeClick(mScrawlResponse)
            }
            // The audit label (shown only on own rows) and the more button (shown only on others'
            // rows) both report onMoreClick, so each row has one way to reach it.
            ivAuditing.setOnClickListener {
                listener.onMoreClick(mScrawlResponse)
            }
            iv_more.setOnClickListener {
                listener.onMoreClick(mScrawlResponse)
            }
            // The send animation and the send icon both report sending to a device.
            iv_send_anim.setOnClickListener {
                listener.onClickSendToDevice(mScrawlResponse)
            }
            iv_send.setOnClickListener {
                listener.onClickSendToDevice(mScrawlResponse)
            }
        }

        /**
         * Must run before any click can be handled; onBindViewHolder calls it first on every full
         * bind.
         */
        fun bindData(item: ScrawlResponse) {
            mScrawlResponse = item
        }

        /**
         * An empty list only hides rv_topic and leaves the old entries in mTopicList; a non-empty
         * list replaces the entries and refreshes the whole adapter.
         */
        fun setTopics(topicList: List<String>) {
            if (topicList.isEmpty()) {
                rv_topic.hide()
            } else {
                rv_topic.show()
                this.mTopicList.clear()
                this.mTopicList.addAll(topicList)
                mTopicAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Log tag used for the content-visibility debug messages.
     */
    companion object {
        private const val TAG = "ScrawlResponseViewBinder"
    }
}
