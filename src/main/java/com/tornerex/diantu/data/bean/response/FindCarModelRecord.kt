/*
 * Holds a car model's id and name, with a mutable isCheck flag defaulting to false.
 */
package com.tornerex.diantu.data.bean.response

data class FindCarModelRecord(
    var id: String = "",
    var modelName: String = "",
    var isCheck: Boolean = false
)
