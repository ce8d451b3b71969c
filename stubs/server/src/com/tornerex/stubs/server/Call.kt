/*
 * Part of the server stand-in (see StubServer): one request (its decrypted body, its token, its
 * uploads) and the generic operations the route table is made of: add, page, one, edit, remove and
 * toggle over the Store's tables, with paging as the app asks (pageNum or pageNo, pageSize).
 */
package com.tornerex.stubs.server

import com.tornerex.stubs.server.Store.Companion.num
import com.tornerex.stubs.server.Store.Companion.items
import com.tornerex.stubs.server.Store.Companion.text

class Call(val server: StubServer, val method: String, val body: Map<String, Any?>, val token: String?, val uploads: List<Part>) {
    val store: Store get() = server.store

    /** The signed-in user (by the token header), or null. */
    val me: Rec? by lazy { token?.let { store.userFor(it) } }

    fun user(): Rec = me ?: throw NeedLogin()
    fun myId(): String = text(user()["id"])
    fun myIdOrEmpty(): String = text(me?.get("id"))

    /** The first non-blank of the body's [keys], as text. */
    fun str(vararg keys: String): String? = keys.firstNotNullOfOrNull { k -> text(body[k]).takeIf { it.isNotBlank() } }
    fun need(vararg keys: String): String = str(*keys) ?: throw Fail("${keys.first()} is required")
    fun int(vararg keys: String): Int? = str(*keys)?.toDoubleOrNull()?.toInt()

    /** The body as a record to keep: paging and caller-identity keys and blank values left out. */
    fun fields(vararg drop: String): Rec {
        val out = LinkedHashMap<String, Any?>()
        for ((k, v) in body) {
            if (k in TRANSPORT || k in drop || v == null || (v is String && v.isBlank())) continue
            out[k] = v
        }
        return out
    }

    fun pageNo(): Int = listOf("pageNum", "pageNo", "current").firstNotNullOfOrNull { int(it)?.takeIf { n -> n > 0 } } ?: 1

    fun pageSize(): Int = listOf("pageSize", "size").firstNotNullOfOrNull { int(it)?.takeIf { n -> n > 0 } } ?: 10

    /** A MyBatis-Plus style page {current, pages, records, size, total} of [items] as the request asks. */
    fun <T> page(items: List<T>, no: Int = pageNo(), size: Int = pageSize()): Map<String, Any?> {
        val from = ((no - 1) * size).coerceAtMost(items.size)
        val to = (from + size).coerceAtMost(items.size)
        return linkedMapOf(
            "current" to no, "size" to size, "total" to items.size,
            "pages" to (items.size + size - 1) / size, "records" to items.subList(from, to),
            "searchCount" to true, "optimizeCountSql" to true, "orders" to emptyList<Any>()
        )
    }

    // ---- generic operations over a kind ----

    /** Stores the body (plus [extra]) as a new record of [kind], owned by the caller when signed in. */
    fun insert(kind: String, vararg extra: Pair<String, Any?>): Rec {
        val rec = fields("id")
        me?.let { rec["userId"] = it["id"]; rec["createBy"] = it["id"] }
        extra.forEach { (k, v) -> rec[k] = v }
        return store.insert(kind, rec)
    }

    /** The record of [kind] named by the first of [idKeys] in the body, or a failure. */
    fun one(kind: String, vararg idKeys: String): Rec {
        val keys = if (idKeys.isEmpty()) arrayOf("id", kind + "Id") else idKeys
        val id = need(*keys)
        return store.get(kind, id) ?: throw Fail("$kind $id not found")
    }

    /** A record the caller owns (its userId), or a failure. */
    fun own(kind: String, vararg idKeys: String): Rec {
        val rec = one(kind, *idKeys)
        if (text(rec["userId"]).isNotEmpty() && text(rec["userId"]) != myId()) throw Fail("not allowed")
        return rec
    }

    fun edit(kind: String, vararg idKeys: String): Rec {
        val rec = own(kind, *idKeys)
        rec.putAll(fields("id", "userId", *idKeys))
        rec["updateTime"] = Store.now()
        return rec
    }

    fun remove(kind: String, vararg idKeys: String): String {
        val rec = own(kind, *idKeys)
        store.remove(kind, text(rec["id"]))
        return "ok"
    }

    /** Adds the relation record [match] of [kind] when absent, drops it when present; returns 1 (on) or 0 (off). */
    fun toggle(kind: String, vararg match: Pair<String, Any?>): Int {
        val found = store.where(kind, *match)
        if (found.isNotEmpty()) {
            found.forEach { store.remove(kind, text(it["id"])) }
            return 0
        }
        store.insert(kind, linkedMapOf(*match))
        return 1
    }

    /**
     * A page of [kind], newest first: records matching [where] and the body's values under [filters]
     * (blank or 0 = no filter; a value listing several joined by "," matches any of them; a record's list joined by
     * "," or "#" counts as containing the value), and whose text
     * holds the body's searchKeyword/keyword.
     */
    fun list(kind: String, vararg filters: String, where: (Rec) -> Boolean = { true }): Map<String, Any?> =
        page(select(kind, *filters, where = where))

    fun select(kind: String, vararg filters: String, where: (Rec) -> Boolean = { true }): List<Rec> {
        val keyword = str("searchKeyword", "keyword", "searchKey")?.lowercase()
        return store.all(kind).asReversed().filter(where).map { Views.of(this, kind, it) }
            .filter { r -> filters.all { f -> str(f)?.takeIf { it != "0" }?.let { want -> want.split(",").any { has(r[f], it) } } ?: true } }
            .filter { r -> keyword == null || r.values.any { it is String && it.lowercase().contains(keyword) } }
    }

    fun view(kind: String, rec: Rec): Rec = Views.of(this, kind, rec)

    fun has(value: Any?, want: String): Boolean = text(value) == want || want in items(value)

    fun add(rec: Rec, key: String, delta: Long) { rec[key] = num(rec[key]) + delta }

    companion object {
        val TRANSPORT = setOf("pageNum", "pageNo", "pageSize", "current", "size", "currentLoginUserId", "searchKeyword", "keyword")
    }
}
