package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * 点图创建类
 * 定义：
 *
 * adapter_datas：颜色表
 * col：卡片每列数
 * row：卡片每行数
 * text_datas：颜色文本的值
 * animation_datas：动画颜色
 * animationSpeedTime：动画速度
 */
@Parcelize
data class GraffitiTxtEntity(
    var adapter_datas: List<AnimationData> = listOf(), //颜色表
    var animation_datas: List<List<AnimationData>> = listOf(), //动画点图
    var animationSpeedTime: Double = 0.1, //动画速度
    var col: Int = 0, //一列数量
    var row: Int = 0, //一行数量
    var system: String = "", //什么系统制作
    var text_datas: List<TextData> = listOf(), //颜色文本
    var title: String = "",//标题
    var typeName: String = "",//类型名称
    var version: String = "", //软件版本
    var jsonVersion: String? = null, //文件版本号
    var animationTexts: List<AnimationText>? = null, //Lottie文本动画
    var animationImgs: List<AnimationImgs>? = null, //帧动画图片
    var lotties: HashMap<String, String>? = null,  //lottie文件
    var images: HashMap<String, String>? = null    //图片文件
) : Parcelable, BaseEntity {
    /**
     * The kind of text this work holds, in GraffitiEntity.isFrame's terms: 2 for a text template
     * (Lottie text animations), 0 for a plain pixel work.
     */
    fun formatTextType(): Int =
        if (!animationTexts.isNullOrEmpty() || !lotties.isNullOrEmpty()) 2 else 0
}
