/*
 * Holds one dynamic post's data (author, text, media strings, topic and model lists, counters and
 * Int flags) as mutable properties that can be passed between Android components through a Parcel.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicResponse(
    /**
     * 头像
     */
    var avatar: String = "",
    /**
     * 评论数
     */
    var commentNum: Int = 0,
    var compressPics: String = "",
    /**
     * 动态内容
     */
    var content: String = "",
    var contentLanguage: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var delFlag: Int = 0,//删除标记
    var dynamicType: String = "",//类型
    var enPublishArea: String = "",
    var id: String = "",
    var isAttention: Int = 0,//是否关注
    var isAudit: Int = 0,//是否审核中
    var isEveryoneSee: Int = 0,//是否公开
    var isGiveLike: Int = 0,//是否点赞
    var level: Int = 0,
    var likeNum: Int = 0,//点赞数
    var modelId: String = "",
    var modelList: List<Model> = listOf(),
    var modelName: String = "",
    var nickname: String = "",
    var pics: String = "",
    var publishArea: String = "",
    var rewardNum: Int = 0,
    var sort: Int = 0,
    var topic: String = "",
    var topicList: List<Topic> = listOf(),
    var transmitNum: Int = 0,//转发数
    var updateBy: String = "",
    var updateTime: String = "",
    var userId: String = "",
    var video: String = "",
    var viewCount: Int = 0,
    var admirerNum: Int = 0,
    var newComment: Int = 0,
    var firstCommentId: String = "",
    var secondCommentId: String = ""
) : Parcelable, BaseEntity
