package com.tornerex.diantu.ui.graffiti.entity

import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity

/**
 * 自定义的参数，作为【涂鸦草稿检查】回调的数据
 */
data class DraftCheckCallback(
    val loadDraftSuccess: Boolean, // 涂鸦数据是否加载成功
    val draftCachePath: String, // 涂鸦数据草稿的缓存路径
    val detailTxtPath: String? = null, // 涂鸦详情的txt文件路径
    val cacheDraftTxtEntity: GraffitiTxtEntity? = null, // 草稿的txt数据
    val scrawlResponse: ScrawlResponse?, // 涂鸦数据
    val oldGraffitiEntity: GraffitiEntity?, // 旧涂鸦数据
)
