package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * All fields have defaults, giving a no-arg constructor; frames 0 to 60 at fr 30 span 2 seconds.
 */
data class TemplateJsonBean(
    var assets: List<Any> = listOf(),// 资源文件列表
    var ddd: Int = 0,// 是否渲染3d
    var fonts: Fonts = Fonts(),// 字体列表信息
    var fr: Int = 0,// 动画帧速率
    var h: Int = 0,// 高度
    var ip: Int = 0,// 动画开始的帧
    var layers: List<Layer> = listOf(),// 图层列表
    var markers: List<Any> = listOf(),// 标记列表
    var nm: String = "",// 文件名称
    var op: Int = 0,// 动画结束的帧
    var v: String = "",// 版本号
    var w: Int = 0// 宽度
) : BaseEntity
