/*
 * Holds one post record for parceling: author, text, counts, comma-joined image strings, topics,
 * optional club data, and the expand or collapse state of its text. The image helpers split
 * `compressPics` or `pics` on commas. An empty string yields an empty list, and `firstImage` then
 * returns "". Splitting keeps empty pieces, so "a,,b" gives three entries. `expandStatus` is read
 * and written through `getStatus` and `setStatus` from `ExpandableStatusFix`, so each entity
 * carries its own expanded state.
 */
package com.android.ddat.activityexport.entity

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.tornerex.diantu.data.bean.response.Model
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor properties. Any property added
 * there, `expandStatus` included, is carried along when the entity is parcelled.
 */
@Parcelize
data class DynamicEntity(
    /* 头像 */
    var avatar: String = "",
    /* 评论数 */
    var commentNum: Int = 0,
    /* 压缩图片。可以有多张，逗号（,）分割 */
    var compressPics: String = "",
    /* 内容 */
    var content: String = "",
    /* 内容语言 */
    var contentLanguage: String = "",
    /* 创建人 */
    var createBy: String = "",
    /** 创建时间 */
    var createTime: String = "",
    /** 是否删除 */
    var delFlag: Int = 0,
    /** 动态类型 */
    var dynamicType: String = "",
    /* 翻译后的地区公布 */
    var enPublishArea: String = "",
    /** 主键 */
    var id: String = "",
    /** 是否关注 */
    var isAttention: Int = 0,
    /** 审核状态 */
    var isAudit: Int = 0,
    /** 谁可以看 */
    var isEveryoneSee: Int = 0,
    /** 是否给过赞 */
    var isGiveLike: Int = 0,
    /** 层级 */
    var level: Int = 0,
    /** 点赞数 */
    var likeNum: Int = 0,
    /** 继承数据 */
    var modelId: String = "",
    var modelList: List<Model> = listOf(),
    /** 继承名称 */
    var modelName: String = "",
    /** 昵称 */
    var nickname: String = "",
    /** 原图。可以有多张，逗号（,）分割 */
    var pics: String = "",
    /** 发布地区 */
    var publishArea: String = "",
    /** 打赏数 */
    var rewardNum: Int = 0,
    /** 排序 */
    var sort: Int = 0,
    /** 话题ID。单个或多个话题，逗号（,）分割 */
    var topic: String = "",
    /** 话题列表 */
    var topicList: List<Topic> = listOf(),
    /** 转发数 */
    var transmitNum: Int = 0,
    /** 修改人 */
    var updateBy: String = "",
    /** 更新时间 */
    var updateTime: String = "",
    /** 用户ID */
    var userId: String = "",
    /** 视频路径 */
    var video: String = "",
    /** 查看数量 */
    var viewCount: Int = 0,
    /** 仰慕者数量 */
    var admirerNum: Int = 0,
    /** 是否是新评论 */
    var newComment: Int = 0,
    /** 一级评论ID */
    var firstCommentId: String = "",
    /** 二级评论ID */
    var secondCommentId: String = "",

    val activity: ClubActivityEntity? = null,
    val clubId: String? = null,
    val clubName: String? = null,
    /** 是否为审核中的内容，值为 "YES" 时为审核中 */
    val isReview: String? = null,

    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
    var expandStatus: StatusType = StatusType.STATUS_EXPAND,
) : Parcelable, BaseEntity, ExpandableStatusFix {

    /**
     * The default is `STATUS_EXPAND`, so a newly built entity reports its text as expanded.
     */
    override fun getStatus(): StatusType = expandStatus

    // 传入 null 时回退为展开状态
    override fun setStatus(status: StatusType?) {
        // Because of this fallback, `expandStatus` never holds null, and `getStatus` never returns
        // null.
        expandStatus = status ?: StatusType.STATUS_EXPAND
    }

    /** 压缩图片列表 */
    fun compressImageList() = if (compressPics.isNotEmpty()) compressPics.split(",") else listOf()

    /** 第一张压缩图片 */
    fun firstImage() = compressImageList().firstOrNull() ?: ""

    /** 全部原图列表 */
    fun imageList() = if (pics.isNotEmpty()) pics.split(",") else listOf()

    /**
     * The comparison is exact and case-sensitive, so "yes" or a null `isReview` both give false.
     */
    fun isReviewPost(): Boolean = isReview == "YES"

    /** 俱乐部名称不为空时显示来源 */
    fun showFromSource(): Boolean = !clubName.isNullOrBlank()
}
