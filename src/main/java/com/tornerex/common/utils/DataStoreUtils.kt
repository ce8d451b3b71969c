package com.tornerex.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key/value store. Values keep their type (String, Boolean, Int, Long, Float); every
 * write is committed before the call returns, so a read right after a write sees it.
 * init(context) must run first (BaseApplication.onCreate does it).
 */
object DataStoreUtils {
    private const val STORE_NAME = "diantu_data_store"
    private lateinit var store: SharedPreferences

    fun init(context: Context) {
        store = context.applicationContext.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getSyncData(key: String, default: T): T {
        if (!store.contains(key)) return default
        return when (default) {
            is String -> readStringData(key, default)
            is Boolean -> store.getBoolean(key, default)
            is Int -> store.getInt(key, default)
            is Long -> store.getLong(key, default)
            is Float -> store.getFloat(key, default)
            else -> throw IllegalArgumentException("unsupported type for $key")
        } as T
    }

    fun <T> putSyncData(key: String, value: T) {
        val editor = store.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("unsupported type for $key")
        }
        editor.commit()
    }

    fun readStringData(key: String, default: String = ""): String =
        store.getString(key, default) ?: default

    fun readIntData(key: String, default: Int = 0): Int = store.getInt(key, default)

    fun readBooleanData(key: String, default: Boolean = false): Boolean =
        store.getBoolean(key, default)

    fun saveSyncStringData(key: String, value: String) = putSyncData(key, value)

    fun saveSyncBooleanData(key: String, value: Boolean) = putSyncData(key, value)

    /** Reads the string stored under [prefix] + [name] (e.g. a device's saved password). */
    fun readPref(prefix: String, name: String, default: String): String =
        readStringData(prefix + name, default)
}
