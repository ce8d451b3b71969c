/*
 * Builds one group ID from a list of device IDs by sorting, joining with # and hashing, so [3,1,2]
 * and [1,2,3] give the same ID.
 */
package com.tornerex.diantu.ui.device.group

import utils.Md5Utils

class GroupRulesHelper {

    companion object {

        /**
         * 将设备ID列表映射成组ID
         * 设备ID列表会按照ASCII码从小到大排序,并把排序后的设备ID用#号连接起来，在计算MD5得到一个唯一的设备组id。
         *
         * 例如：
         * 设备ID列表: 1,2,3
         * 按照ASCII码排序：1#2#3
         */
        fun mapDeviceIdListToGroupId(deviceIdList: List<String>): String {
            // String sort compares character codes, so "10" comes before "9". Duplicates are kept.
            val sortedList = deviceIdList.sorted()
            val deviceIdStr = sortedList.joinToString("#")
            return Md5Utils.getMD5Hash(deviceIdStr)
        }

    }

}
