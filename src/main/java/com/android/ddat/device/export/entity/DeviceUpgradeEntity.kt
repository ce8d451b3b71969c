package com.android.ddat.device.export.entity

/**
 * 硬件升级参数
 * @param filePath 文件路径
 * @param deviceWidth 设备宽
 * @param deviceHeight 设备高
 * @param deviceS 设备 S 参数
 * @param versionNo 版本号
 * */
data class DeviceUpgradeEntity(
    val filePath: String,
    val deviceWidth: Int,
    val deviceHeight: Int,
    val deviceS: String,
    val versionNo: String
)
