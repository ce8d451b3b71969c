/*
 * Binds each DynamicResponse post to a recycler_item_square_post row in a feed. The row shows the
 * author, time, text, counters, like state, avatar, pictures or video, car and topic tags, a level
 * badge and a follow button, and for the viewer's own posts the visibility and audit status.
 * onBindViewHolder fills the views directly. Work that needs measured sizes is deferred through
 * View.post: the six-line content cut-off, the single-picture sizing, and a chain of three posts
 * that narrows the nickname. The picture grid adapter and the tag adapter are rebuilt during
 * binding, and clicks start preview or topic activities with string extras.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.DynamicCarAndTopicEntity
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.ui.founds.carlife.dynamic.DynamicTopicAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.PictureAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.PreviewVideoActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.topic.DynamicTopicActivity
import com.tornerex.diantu.ui.founds.scrawl.search.FlowLayoutManager
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import com.tornerex.library.commondialog.DisplayUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.dp

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

class DynamicAdapter :
    BaseQuickAdapter<DynamicResponse, QuickViewHolder>() {
    /**
     * Replaced by a new PictureAdapter each time a multi-image post is bound, so it refers only to
     * the grid of the last such row. Reading it before any multi-image bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pictureAdapter: PictureAdapter
    /**
     * Replaced on every bind with a non-null item, so it refers only to the last bound row's tag
     * list. Each row's RecyclerView keeps its own instance through rvTopic.adapter.
     */
    lateinit var dynamicTopicAdapter: DynamicTopicAdapter

    /**
     * The helpers take the adapter, holder and views as parameters. Several of them run from
     * View.post callbacks, after the row has been laid out.
     */
    companion object{
        /**
         * Must run after tvContent is laid out, which is why it is called from tvContent.post:
         * only then do lineCount and layout describe the current text. For more than six lines it
         * rebuilds the sixth line so it ends in "..." plus the expand label, writes the result
         * into the tv_date view and shows that view. Otherwise tv_date is hidden. The full text in
         * tvContent is never changed here.
         */
        private fun bindContentEllipsis(tvContent: TextView, adapter: DynamicAdapter, holder: QuickViewHolder) {
            val lineCount = tvContent.lineCount
            lineCount.toString()
            // 仅当文本超出6行时处理
            if (lineCount > 6){
                // 获取第6行的起始和结束位置
                val startPosition = tvContent.layout.getLineStart(5)
                // Index 5 is the sixth line. getLineEnd includes a trailing newline if the line
                // has one, and trim() below removes it together with surrounding spaces.
                val endPosition = tvContent.layout.getLineEnd(5)
                // 获取第6行的文本
                val line = tvContent.text.subSequence(startPosition,endPosition).toString().trim()
                val point = "..." + adapter.context.resources.getString(R.string.str_expand)
                // Worked example: if the expand label had 2 characters, point would be 5 long. A
                // trimmed sixth line of 20 characters keeps its first 15 and gets point appended,
                // giving 20 again. The gray span then covers indices 18 to 20.
                val removePointLast = point.length
                val expandLabelLength = adapter.context.resources.getString(R.string.str_expand).length

                // 去掉第6行末尾“...”加展开文字长度后的剩余文本
                if (line.length > removePointLast) {
                    // Removing exactly point.length characters keeps the rebuilt line the same
                    // number of characters as the trimmed sixth line.
                    val removeExpandText = line.substring(0, line.length - removePointLast)
                    val spannable = SpannableString(removeExpandText + point)
                    // The span covers only the last expandLabelLength characters, which is the
                    // expand label. The label is drawn gray with no underline, and the "..." keeps
                    // the normal text colour.
                    spannable.setSpan(object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = adapter.context.resources.getColor(R.color.gray)
                            ds.isUnderlineText = false
                        }
                    }, removeExpandText.length + point.length - expandLabelLength, removeExpandText.length + point.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.getView<TextView>(R.id.tv_date).text = spannable
                } else {
                    val spannable = SpannableString(line + point)
                    spannable.setSpan(object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = adapter.context.resources.getColor(R.color.gray)
                            ds.isUnderlineText = false
                        }
                    }, line.length + point.length - expandLabelLength, line.length + point.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.getView<TextView>(R.id.tv_date).text = spannable
                }
                holder.setVisible(R.id.tv_date, true)
            } else {
                // Hidden when the text fits in six lines, so a recycled row does not keep the
                // label of an earlier post.
                holder.setGone(R.id.tv_date, true)
            }
        }

        /**
         * Only tags whose type is "topic" open DynamicTopicActivity, passing the tag id as the
         * "topic" string extra. "car" tags, any other type and a null item all do nothing, because
         * each of them fails one of the two equals checks.
         */
        private fun onTopicItemClick(rv: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (!(adapter.getItem(position) as DynamicCarAndTopicEntity?)?.type.equals("car")){
                if ((adapter.getItem(position) as DynamicCarAndTopicEntity?)?.type.equals("topic")){
                    rv.context.startActivity(
                        Intent(rv.context, DynamicTopicActivity::class.java)
                            .putExtra("topic", (adapter.getItem(position) as DynamicCarAndTopicEntity?)?.id.toString())
                    )
                }
            }
        }

        /**
         * Opens PreviewVideoActivity with the post's video address as the "url" extra. A null
         * video is passed on as a null extra.
         */
        private fun onVideoClick(adapter: DynamicAdapter, video: String?, view: View) {
            adapter.context.startActivity(
                Intent(adapter.context, PreviewVideoActivity::class.java)
                    .putExtra("url", video)
            )
        }

        /**
         * Passes item.pics, not the compressPics value shown in the row, as the "url" extra.
         */
        private fun onPhotoClick(adapter: DynamicAdapter, item: DynamicResponse?, view: View) {
            adapter.context.startActivity(
                Intent(adapter.context, PreviewPhotoActivity::class.java)
                    .putExtra("url", item?.pics)
            )
        }

        /**
         * Runs after cl_photo is measured. itemW comes from that measured width and would be
         * negative while the width is still zero. compressPics is first loaded as a bitmap only to
         * read its pixel size and resize the ImageView. The view then shows either that bitmap or,
         * for a ".gif" address, the result of a second Glide load as an animated GIF.
         */
        private fun sizeSinglePicture(clPhoto: ConstraintLayout, ivSinglePicture: ImageView, item: DynamicResponse) {
            val clPhotoW = clPhoto.measuredWidth
            // Half of the measured container width after subtracting 16f.dp. This is the short
            // side given to every non-square image.
            val itemW = (clPhoto.measuredWidth - 16f.dp) / 2
            val request = Glide.with(ivSinglePicture)
                .asBitmap()
                .load(item.compressPics)
                .placeholder(R.drawable.loader_placeholder_curr_normal)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            (ivSinglePicture.getTag(R.id.iv_single_picture) as? CustomTarget<*>)?.let { Glide.with(ivSinglePicture).clear(it) }
            // Together with the tag-based clear just above, this cancels both the earlier
            // CustomTarget and any request aimed straight at the view. Without it, a recycled row
            // could receive the previous post's bitmap or GIF after this bind has started.
            Glide.with(ivSinglePicture).clear(ivSinglePicture)
            // The target returned by into is saved in the view tag under R.id.iv_single_picture,
            // so the next bind of this view can find and clear it.
            request.into(
                    object : CustomTarget<Bitmap>() {
                        // Called when Glide clears this target, for example from the tag-based
                        // clear on the next bind. The placeholder replaces the released bitmap.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            ivSinglePicture.setImageDrawable(placeholder)
                        }

                        // Worked example with itemW = 300. A 400 × 300 bitmap gives 400 / 300 = 1,
                        // so the view becomes 400 × 300. A 900 × 300 bitmap gives 3, so the view
                        // is capped at 600 × 300.
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            val w: Int = bitmap.width
                            val h: Int = bitmap.height
                            val params = ivSinglePicture.layoutParams
                            if (w > h) {
                                if (w / h < 2) {
                                    params.height = itemW.toInt()
                                    // w is converted to Float before dividing, so the width keeps
                                    // the fractional ratio. The < 2 test uses integer division, so
                                    // a 599 × 300 bitmap (ratio 1.997) still scales, to about 599
                                    // × 300, instead of being capped.
                                    params.width = (w.toFloat() / h * itemW).toInt()
                                } else {
                                    params.height = itemW.toInt()
                                    params.width = params.height * 2
                                }
                                ivSinglePicture.layoutParams = params
                            } else if (h > w) {
                                if (h / w < 2) {
                                    params.width = itemW.toInt()
                                    params.height = (h.toFloat() / w * itemW).toInt()
                                } else {
                                    params.width = itemW.toInt()
                                    params.height = itemW.toInt() * 2
                                }
                                ivSinglePicture.layoutParams = params
                            } else {
                                // Square images use half of the full measured width, without the
                                // 16f.dp deduction, so their side is slightly larger than itemW.
                                params.height = clPhotoW / 2
                                params.width = clPhotoW / 2
                                ivSinglePicture.layoutParams = params
                            }

                            // 这里区分了gif和普通的图片
                            if (item.compressPics.contains(".gif")) {
                                // Starts a second request straight into the view; the sizing
                                // bitmap is used only for its dimensions. This is the request that
                                // the view-level clear on the next bind cancels.
                                Glide.with(ivSinglePicture)
                                    .asGif()
                                    .load(item.compressPics)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.drawable.loader_placeholder_curr_normal)
                                    .into(ivSinglePicture)
                            } else {
                                ivSinglePicture.setImageBitmap(bitmap)
                            }
                        }
                    }
                ).also { ivSinglePicture.setTag(R.id.iv_single_picture, it) }
        }
        
        /**
         * First link of the chain. The call made from tvNickname.post queues a post on tvFollow,
         * and that one queues a post on tvLevel. adjustNicknameWidth therefore runs several
         * message-queue turns after binding, which gives layout work triggered by the bind a
         * chance to finish before widths are read.
         */
        private fun postNicknameAdjust(tvFollow: TextView, tvLevel: TextView, adapter: DynamicAdapter, tvNickname: TextView) {
            tvFollow.post { postNicknameWidthAdjust(tvLevel, adapter, tvFollow, tvNickname) }
        }

        private fun postNicknameWidthAdjust(tvLevel: TextView, adapter: DynamicAdapter, tvFollow: TextView, tvNickname: TextView) {
            tvLevel.post { adjustNicknameWidth(adapter, tvFollow, tvLevel, tvNickname) }
        }

        private fun adjustNicknameWidth(adapter: DynamicAdapter, tvFollow: TextView, tvLevel: TextView, tvNickname: TextView) {
            // The five fixed .dp values, the current follow width and the current level width are
            // all subtracted from the screen width. For example, if the fixed values sum to 321 px
            // on a 1080 px screen and follow and level are 150 and 120 px wide, the nickname is
            // capped at 489 px.
            val width: Int = DisplayUtil.getScreenWidth(adapter.context) - 18.dp - 16.dp - 18.dp - 8.dp - 47.dp - tvFollow.width - tvLevel.width // 昵称可显示的最大宽度
            if (tvNickname.width > width) {
                // This branch only narrows the view. A nickname already within the limit is left
                // untouched.
                tvNickname.setWidth(width)
                tvNickname.invalidate()
            }
        }
    }

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.recycler_item_square_post, parent)
    }

    /**
     * All item-dependent work sits inside item?.let. A null item leaves the row's views as they
     * were and only schedules the nickname width check at the end.
     */
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DynamicResponse?
    ) {
        item?.let {
            holder.setText(R.id.tv_nickname, item.nickname.toString())
            // The date is formatted with the stored "Language" setting, which defaults to "zh"
            // when nothing is saved.
            holder.setText(
                R.id.tv_time,
                TimeUtil.formatDynamicDate(item.createTime, DataStoreUtils.getSyncData("Language","zh").toString())
                    .toString()
            )

            val tvContent = holder.getView<TextView>(R.id.tv_detail_content)
            tvContent.text = item.content.toString()
            // Posted so that bindContentEllipsis reads the line count of the text just set, after
            // layout. Called directly, lineCount and layout would still describe the earlier
            // state.
            tvContent.post {
                bindContentEllipsis(tvContent, this@DynamicAdapter, holder)
            }
            holder.setText(R.id.tv_like, item.likeNum.toString())
            holder.setText(R.id.tv_comment, item.commentNum.toString())
            holder.setText(R.id.tv_transmit, item.transmitNum.toString())

            if (!TextUtils.isEmpty(item.publishArea)) {
                holder.setText(R.id.tv_address, item.publishArea.toString())
            } else {
                // Set to an empty string rather than hidden, so a recycled row never shows a
                // previous post's address.
                holder.setText(R.id.tv_address, "")
            }

            // The red point shows only for a strictly positive newComment count; zero or a
            // negative count hides it.
            if (item.newComment > 0){
                holder.setVisible(R.id.img_red_point, true)
            } else {
                holder.setGone(R.id.img_red_point, true)
            }

            val tvLike = holder.getView<TextView>(R.id.tv_like)
            // Only isGiveLike == 1 counts as liked; any other value shows the normal icon and
            // colour.
            if (item.isGiveLike == 1){
                val drawable = context.resources.getDrawable(R.drawable.common_newstags_praise_active_daymode_24x24_)
                // setCompoundDrawables draws each drawable with its own bounds, so the bounds must
                // be set first. Without them the icon would have zero size.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvLike.setCompoundDrawables(drawable, null, null, null)
                tvLike.setTextColor(context.resources.getColor(R.color.text_blue))
            } else {
                val drawable = context.resources.getDrawable(R.drawable.common_newstags_praise_normal_daymode_24x24_)
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvLike.setCompoundDrawables(drawable,null, null, null)
                tvLike.setTextColor(context.resources.getColor(R.color.text_normal))
            }
            holder.setText(R.id.tv_like, item.likeNum.toString())


            val avatar = item.avatar
            // No request is made for a null avatar.
            if (avatar != null){
                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                // Addresses containing ".gif" load through asGif so animated avatars play. Both
                // branches crop to a circle with a zero-width white border. Both also use the
                // view's current drawable as the placeholder, so the image already shown stays
                // visible until the new one arrives.
                if (avatar.contains(".gif")){
                    Glide.with(ivAvatar)
                        .asGif()
                        .load(item.avatar.toString())
                        .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, context.resources.getColor(R.color.white))))
                        .error(R.drawable.loader_placeholder_mine)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ivAvatar.drawable)
                        .into(ivAvatar)
                } else {
                    Glide.with(ivAvatar)
                        .load(item.avatar.toString())
                        .apply(RequestOptions().transform(CropCircleWithBorderTransformation(0, context.resources.getColor(R.color.white))))
                        .error(R.drawable.loader_placeholder_mine)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(ivAvatar.drawable)
                        .into(ivAvatar)
                }
            }

            // An empty compressPics hides the photo area. Otherwise, a comma in the value selects
            // the grid path and its absence selects the single-picture path.
            if (!TextUtils.isEmpty(item.compressPics)) {
                holder.setVisible(R.id.cl_photo, true)
                if (item.compressPics.contains(",")) {// 是否多图片
                    holder.setVisible(R.id.rv_photos, true)
                    holder.setGone(R.id.cl_single_photo, true)
                    holder.setGone(R.id.iv_single_picture, true)

                    val list: MutableList<String> = item.compressPics.split(",").toMutableList()

                    // Two or four pictures use 2 columns, so four form a 2 × 2 block. Every other
                    // count uses 3 columns; for example, 5 pictures fill one row of 3 and one row
                    // of 2.
                    val spanCount: Int = if (4 == list.size || 2 == list.size) {
                        2
                    } else {
                        3
                    }

                    val rvPhotos = holder.getView<RecyclerView>(R.id.rv_photos)
                    rvPhotos.layoutManager = GridLayoutManager(rvPhotos.context, spanCount)
                    // A new PictureAdapter and GridLayoutManager are created on every multi-image
                    // bind, replacing whatever the recycled RecyclerView held.
                    pictureAdapter = PictureAdapter()
                    // Only a non-empty grid entry opens the preview; splitting "a,b," leaves an
                    // empty last entry that is ignored here. The position is used as an index into
                    // the split pics list, which relies on pics and compressPics listing the
                    // pictures in the same order and count.
                    pictureAdapter.setOnItemClickListener { adapter, view, position ->
                        if (!TextUtils.isEmpty(
                                adapter.getItem(position) as CharSequence?
                            )
                        ) {
                            val arrayList = mutableListOf<String>()
                            arrayList.addAll(item.pics.split(","))

                            rvPhotos.context.startActivity(
                                Intent(
                                    rvPhotos.context,
                                    PreviewPhotoActivity::class.java
                                )
                                    .putStringArrayListExtra(
                                        "urlList",
                                        arrayList as ArrayList<String>
                                    )
                                    .putExtra("position", position)
                            )
                        }
                    }
                    rvPhotos.adapter = pictureAdapter
                    pictureAdapter.submitList(list)
                } else {
                    holder.setGone(R.id.rv_photos, true)
                    holder.setVisible(R.id.cl_single_photo, true)
                    holder.setVisible(R.id.iv_single_picture, true)
                    val ivSinglePicture = holder.getView<ImageView>(R.id.iv_single_picture)
                    // A non-empty video makes the single picture a video cover: the play icon is
                    // shown and a tap opens the video preview. Otherwise a tap opens the photo
                    // preview.
                    if (!TextUtils.isEmpty(item.video)) {   // 是否视频
                        holder.setVisible(R.id.iv_play, true)
                        val video = item.video
                        ivSinglePicture.setOnClickListener {
                            onVideoClick(this, video, it)
                        }
                    } else {
                        holder.setGone(R.id.iv_play, true)
                        ivSinglePicture.setOnClickListener { onPhotoClick(this, item, it) }
                    }
                    // 等布局测量完成后再计算单图尺寸
                    holder.getView<ConstraintLayout>(R.id.cl_photo).post {
                        sizeSinglePicture(
                            holder.getView<ConstraintLayout>(R.id.cl_photo),
                            ivSinglePicture,
                            item
                        )
                    }
                }
            } else {// 隐藏相关控件
                // Each photo view is hidden explicitly, so none of them keeps an earlier post's
                // pictures in a recycled row.
                holder.setGone(R.id.cl_photo, true)
                holder.setGone(R.id.rv_photos, true)
                holder.setGone(R.id.iv_single_picture, true)
            }

            // 话题
            val rvTopic = holder.getView<RecyclerView>(R.id.rv_topic)

            // Topic tags get a fresh FlowLayoutManager and adapter on every bind. The tags from a
            // recycled row are therefore dropped, not appended to.
            rvTopic.layoutManager = FlowLayoutManager()
            dynamicTopicAdapter = DynamicTopicAdapter()
            dynamicTopicAdapter.setOnItemClickListener { adapter, view, position ->
                onTopicItemClick(rvTopic, adapter, view, position)
            }
            rvTopic.adapter = dynamicTopicAdapter

            // When both the car model id and name are present, the model is added first as a "car"
            // entry, which onTopicItemClick ignores. Topics follow in list order as "topic"
            // entries.
            if (!TextUtils.isEmpty(item.modelId) && !TextUtils.isEmpty(item.modelName)) {
                dynamicTopicAdapter.add(
                    DynamicCarAndTopicEntity(
                        item.modelId.toString(), item.modelName.toString(),"car")
                )
            }

            if (item.topicList != null && item.topicList.size > 0) {
                // map is used only for its side effect of adding each topic; the list it returns
                // is discarded.
                item.topicList.map{
                    dynamicTopicAdapter.add(
                        DynamicCarAndTopicEntity(
                            it.topicId.toString(),
                            it.topicName.toString(),"topic")
                    )
                }
            }

            // The tag list is hidden when neither a car model nor any topic was added.
            if (dynamicTopicAdapter.itemCount == 0) {
                holder.setGone(R.id.rv_topic, true)
            } else {
                holder.setVisible(R.id.rv_topic, true)
            }

            val level = item.level

            holder.setText(R.id.tv_level,"Lv.${level}")

            // The ranges are checked in order. 16 therefore matches 5..16 and gets level_2, 17 to
            // 64 get level_3, and 65 upward get level_4. A negative level matches no branch and
            // keeps whatever background the view already has.
            if (level in 0..4) {
                holder.setBackgroundResource(R.id.tv_level, R.drawable.level_1)
            } else if (level in 5..16) {
                holder.setBackgroundResource(R.id.tv_level, R.drawable.level_2)
            } else if (level in 16..64) {
                holder.setBackgroundResource(R.id.tv_level, R.drawable.level_3)
            } else if (level > 64) {
                holder.setBackgroundResource(R.id.tv_level, R.drawable.level_4)
            }

            // 自己和其他，并且关注状态则设置关注的状态字体和drwabili
            if (DataStoreUtils.readStringData("user_id").equals(item.userId)) {
                // The stored user_id equals the post's userId on the viewer's own posts, and the
                // follow button is hidden there.
                holder.setGone(R.id.tv_follow, true)
            } else {
                // 是否关注
                holder.setVisible(R.id.tv_follow, true)
                // Only isAttention == 1 selects the first style; 0 or any other code takes the
                // second.
                if (item.isAttention == 1) {
                    holder.setText(R.id.tv_follow, context.resources.getString(R.string.app_attention_message))
                    holder.setTextColorRes(R.id.tv_follow, R.color.tv_normal)
                    holder.setBackgroundResource(R.id.tv_follow,R.drawable.shape_btn_only_tv)
                } else {
                    holder.setText(R.id.tv_follow, context.resources.getString(R.string.app_cancel_attention))
                    holder.setTextColorRes(R.id.tv_follow, R.color.gray)
                    holder.setBackgroundResource(R.id.tv_follow,R.drawable.shape_btn_blue)
                }
            }

            // 自己—是否公开，审核失败
            if (item.userId.equals(DataStoreUtils.readStringData("user_id"))) {
                // Own posts show the status line. The arrow drawable is placed on the right side
                // of every status variant below.
                holder.setVisible(R.id.tv_if_private, true)
                holder.setVisible(R.id.tv_if_auditing_failed, true)
                val drawable: Drawable = context.resources.getDrawable(
                    R.drawable.homepage_arrow)
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                // A failed audit (isAudit == 4) takes priority over the visibility flag, so a
                // failed public post shows the failure text. Otherwise isEveryoneSee == 1 means
                // public and any other value means private.
                if (item.isAudit == 4) { // 失败
                    holder.setText(R.id.tv_if_private, R.string.app_show_audit_failed)
                    holder.setTextColorRes(R.id.tv_if_private, R.color.text_red)
                    val tvIfPrivate = holder.getView<TextView>(R.id.tv_if_private)
                    val drawableTip: Drawable = tvIfPrivate.context.resources.getDrawable(
                        R.drawable.common_mundane_dot_daymode_22x22_
                    )
                    drawableTip.setBounds(
                        0,
                        0,
                        drawableTip.minimumWidth,
                        drawableTip.minimumHeight
                    )
                    tvIfPrivate.setCompoundDrawables(drawableTip, null, drawable, null)
                } else if (item.isEveryoneSee == 1) { // 是否公开
                    holder.setText(R.id.tv_if_private, R.string.app_is_public)
                    holder.setTextColorRes(R.id.tv_if_private, R.color.text_normal)
                    val tvIfPrivate = holder.getView<TextView>(R.id.tv_if_private)
                    val drawableTip: Drawable = tvIfPrivate.context.resources.getDrawable(
                        R.drawable.common_public_daymode_22x22_
                    )
                    drawableTip.setBounds(
                        0,
                        0,
                        drawableTip.minimumWidth,
                        drawableTip.minimumHeight
                    )
                    tvIfPrivate.setCompoundDrawables(drawableTip, null, drawable, null)
                } else {
                    holder.setText(R.id.tv_if_private, R.string.app_is_private)
                    holder.setTextColorRes(R.id.tv_if_private, R.color.text_normal)
                    val tvIfPrivate = holder.getView<TextView>(R.id.tv_if_private)
                    val drawableTip: Drawable = tvIfPrivate.context.resources.getDrawable(
                        R.drawable.common_private_daymode_22x22_
                    )
                    drawableTip.setBounds(
                        0,
                        0,
                        drawableTip.minimumWidth,
                        drawableTip.minimumHeight
                    )
                    tvIfPrivate.setCompoundDrawables(drawableTip, null, drawable, null)
                }
            } else {
                // Other users' posts hide both status views, so a recycled own-post row does not
                // carry its status over.
                holder.setGone(R.id.tv_if_private, true)
                holder.setGone(R.id.tv_if_auditing_failed, true)
            }


        }
        // These lookups run outside item?.let, so the nickname width check is posted even for a
        // null item.
        val tvNickname = holder.getView<TextView>(R.id.tv_nickname)
        val tvFollow = holder.getView<TextView>(R.id.tv_follow)
        val tvLevel = holder.getView<TextView>(R.id.tv_level)

        // Posting from tvNickname starts the three-step chain in postNicknameAdjust. The widths
        // are therefore read only after the text and visibility changes from this bind have had a
        // chance to lay out.
        tvNickname.post {
            postNicknameAdjust(
                tvFollow,
                tvLevel,
                this,
                tvNickname
            )
        }
    }
}
