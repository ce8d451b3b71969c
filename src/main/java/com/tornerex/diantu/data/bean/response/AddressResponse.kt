/*
 * Holds one address entry as seven strings, isDefault included. @Parcelize generates the
 * Parcelable code from these constructor properties, so an instance can be put in a Bundle or
 * Intent.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressResponse(
    var id: String = "",
    var address: String = "",
    var area: String = "",
    var consignee: String = "",
    var phone: String = "",
    var isDefault: String = "",
    var userId: String = ""
) : Parcelable, BaseEntity
