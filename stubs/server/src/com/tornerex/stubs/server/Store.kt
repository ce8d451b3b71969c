/*
 * Part of the server stand-in (see StubServer): the in-memory state. One generic table per entity
 * kind (records are JSON objects keyed by id), the files it holds, the codes it issued and the tokens
 * it gave out. Seeded from stubs/server/seed.json: an array under a key seeds the table of that kind,
 * an object is held as a value (guides, version...), and "files" are held files (a picture as "base64:" text).
 */
package com.tornerex.stubs.server

import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID

class Held(val bytes: ByteArray, val contentType: String?)

class Store(private val server: StubServer) {
    private val tables = HashMap<String, LinkedHashMap<String, Rec>>()
    val values = HashMap<String, Any?>()
    val files = HashMap<String, Held>()

    /** Verification codes it issued: phone or email -> code. */
    val codes = HashMap<String, String>()

    /** token -> (user id, expiry millis). */
    private val tokens = HashMap<String, Pair<String, Long>>()
    var tokenTtlMillis: Long = 7L * 24 * 3600 * 1000
    private var seq = 1000L

    @Suppress("UNCHECKED_CAST")
    fun load(json: String) {
        val seed: Map<String, Any?> = server.gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
        for ((key, v) in seed) {
            when {
                key == "files" && v is Map<*, *> -> v.forEach { (name, text) -> files[name.toString()] = Held(bytes(text.toString()), null) }
                v is List<*> -> v.forEach { insert(key, LinkedHashMap(it as Map<String, Any?>)) }
                else -> values[key] = v
            }
        }
    }

    /** A seeded file's bytes: its text, or what a "base64:" text encodes (a picture). */
    private fun bytes(text: String): ByteArray =
        if (text.startsWith("base64:")) Base64.getDecoder().decode(text.substring(7)) else text.toByteArray()

    fun table(kind: String): LinkedHashMap<String, Rec> = tables.getOrPut(kind) { LinkedHashMap() }
    fun all(kind: String): List<Rec> = table(kind).values.toList()
    fun get(kind: String, id: String?): Rec? = id?.let { table(kind)[it] }
    fun remove(kind: String, id: String): Rec? = table(kind).remove(id)
    fun newId(): String = (++seq).toString()

    fun insert(kind: String, rec: Rec): Rec {
        val id = text(rec["id"]).ifEmpty { newId() }
        rec["id"] = id
        rec.putIfAbsent("createTime", now())
        rec["updateTime"] = now()
        rec.putIfAbsent("delFlag", 0)
        table(kind)[id] = rec
        return rec
    }

    /** Records of [kind] whose fields equal the given values (compared as text). */
    fun where(kind: String, vararg match: Pair<String, Any?>): List<Rec> =
        all(kind).filter { r -> match.all { (k, v) -> text(r[k]) == text(v) } }

    fun count(kind: String, vararg match: Pair<String, Any?>): Int = where(kind, *match).size

    /** Keeps an uploaded file and returns the URL it is served back at. */
    fun hold(fileName: String?, bytes: ByteArray, contentType: String?): String {
        val name = newId() + "-" + (fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[name] = Held(bytes, contentType)
        return server.filesUrl + name
    }

    fun issueToken(userId: String): String {
        val t = UUID.randomUUID().toString().replace("-", "")
        tokens[t] = userId to System.currentTimeMillis() + tokenTtlMillis
        return t
    }

    fun dropToken(token: String) { tokens.remove(token) }

    /** Makes a token expired now (for tests of the 401 path). */
    fun expire(token: String) { tokens[token]?.let { tokens[token] = it.first to 0L } }

    /** The user a token stands for, or null when unknown or expired. */
    fun userFor(token: String): Rec? {
        val (id, until) = tokens[token] ?: return null
        if (until < System.currentTimeMillis()) return null
        return get("users", id)
    }

    fun dropTokensOf(userId: String) { tokens.entries.removeIf { it.value.first == userId } }

    companion object {
        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

        /** A value as text: whole numbers without ".0", null as "". */
        fun text(v: Any?): String = when (v) {
            null -> ""
            is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
            else -> v.toString()
        }

        /** A list value as its items: the app joins lists with "," and a post's topics with "#". */
        fun items(v: Any?): List<String> = text(v).split(',', '#').map { it.trim() }.filter { it.isNotEmpty() }

        fun num(v: Any?): Long = when (v) {
            is Number -> v.toLong()
            else -> text(v).toDoubleOrNull()?.toLong() ?: 0L
        }
    }
}
