/*
 * Describes a version entry. version is the only nullable field and defaults to null, while
 * versionForce, isForce and serialNum default to 0.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class NewVersionResponse(
    var id: String = "",
    var version: String? = null,
    var versionForce: Int = 0,
    var isForce: Int = 0,
    var serialNum: Int = 0,
    var linkUrl: String = "",
    var funcDesc: String = ""
) : BaseEntity
