/*
 * Holds one task point's coordinate, id and status; inProgress is true only for status
 * "IN_PROGRESS".
 */
package com.android.ddat.amap.api.entity

data class TaskLocationEntity(
    /**
     * 坐标
     */
    val coordinate: Coordinate? = null,
    val id: String? = null,
    /**
     * 点位的状态
     */
    val userAdStatus: String? = null
) {
    fun inProgress() = userAdStatus == "IN_PROGRESS"
}
