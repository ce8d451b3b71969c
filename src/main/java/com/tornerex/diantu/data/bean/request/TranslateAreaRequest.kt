package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * 翻译地区
 */
data class TranslateAreaRequest(
    /**
     * 片区
     */
    var area: String = "",
    /**
     * 语言
     */
    var language: String = "",
) : BaseEntity
