package com.tornerex.common.utils

import com.google.gson.Gson

object GosnUtils {
    private val gson = Gson()

    /** data (a JSON string, or an object Gson made from JSON) read as type. */
    fun <T> json2Bean(data: Any, type: Class<T>): T? =
        if (data is String) gson.fromJson(data, type) else gson.fromJson(gson.toJson(data), type)
}
