/*
 * Holds one template record as mutable properties, each defaulting to an empty string, zero or
 * false, so an instance can be built with no arguments and filled in field by field.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * The last three properties, isCheck, isNeedDownload and localPath, stand apart from the record
 * fields and start as false or empty.
 */
data class TemplateResponse(
    var calligraphyId: String = "",
    var calligraphyName: String = "",
    var calligraphyUrl: String = "",
    var content: String = "",
    var coordinateUrl: String = "",
    var createBy: String = "",     //创建人
    var createTime: String = "",   //创建时间
    var high: Int = 0,      //点阵高度
    var id: String = "",     //id
    var name: String = "",     //模板名字
    var pic: String = "",         //图片地址
    var status: String = "",     //状态
    var updateBy: String = "",      //修改人
    var updateTime: String = "",    //修改时间
    var weight: Int = 0,
    var wide: Int = 0,

    var isCheck: Boolean = false,
    var isNeedDownload: Boolean = false,
    var localPath: String = ""
) : BaseEntity
