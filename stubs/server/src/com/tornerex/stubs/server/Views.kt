/*
 * Part of the server stand-in (see StubServer): how a stored record is shown to the caller. Counts
 * (likes, comments, fans, members...) are worked out from the relation tables at answer time, the
 * author's name and avatar are joined in, and a user's password never leaves the server.
 */
package com.tornerex.stubs.server

import com.tornerex.stubs.server.Store.Companion.items
import com.tornerex.stubs.server.Store.Companion.text

object Views {
    val USER_DEFAULTS = linkedMapOf<String, Any?>(
        "nickname" to "", "avatar" to "", "backgroundImage" to "", "briefIntroduction" to "", "email" to "", "phone" to "",
        "sex" to 0, "integral" to 0, "level" to 1, "levelExp" to 100, "upgradeExp" to 0, "ipBelong" to "", "thirdType" to "", "username" to ""
    )

    fun of(c: Call, kind: String, rec: Rec): Rec {
        val v: Rec = LinkedHashMap(rec)
        v.remove("password")
        val s = c.store
        val me = c.myIdOrEmpty()
        val id = text(rec["id"])
        val owner = text(rec["userId"])
        if (kind != "users" && owner.isNotEmpty()) s.get("users", owner)?.let { u ->
            v.putIfAbsent("nickname", u["nickname"]); v.putIfAbsent("avatar", u["avatar"]); v.putIfAbsent("level", u["level"])
            v["isAttention"] = if (s.count("follow", "userId" to me, "authorUserId" to owner) > 0) 1 else 0
        }
        when (kind) {
            "users" -> {
                USER_DEFAULTS.forEach { (k, d) -> v.putIfAbsent(k, d) }
                v["userId"] = id
                v["attentionNum"] = s.count("follow", "userId" to id)
                v["fansNum"] = s.count("follow", "authorUserId" to id)
                v["likeNum"] = s.all("like").count { l -> text(s.get(text(l["type"]), text(l["objectId"]))?.get("userId")) == id }
                v["isAttention"] = if (s.count("follow", "userId" to me, "authorUserId" to id) > 0) 1 else 0
                v["blackStatus"] = if (s.count("black", "userId" to me, "blacklistUserId" to id) > 0) 1 else 0
                v["bindingPwd"] = if (text(rec["password"]).isEmpty()) "YES" else "NO"
            }
            "dynamic", "scrawl" -> {
                v["likeNum"] = s.count("like", "type" to kind, "objectId" to id)
                v["giveLikeNum"] = v["likeNum"]
                v["isGiveLike"] = if (s.count("like", "type" to kind, "objectId" to id, "userId" to me) > 0) 1 else 0
                v["commentNum"] = s.count("comment", "objectId" to id)
                v["admirerNum"] = s.count("admire", "admirerObjectId" to id)
                v["rewardNum"] = v["admirerNum"]
                v["topicList"] = items(rec["topic"]).map { name ->
                    mapOf("topicId" to text(s.where("topic", "topicName" to name).firstOrNull()?.get("id")), "topicName" to name)
                }
                s.get("carModel", text(rec["modelId"]))?.let { m -> v["modelName"] = m["modelName"]; v["modelList"] = listOf(of(c, "carModel", m)) }
                if (rec["wide"] != null && rec["high"] != null) v["pixel"] = text(rec["wide"]) + "*" + text(rec["high"])
                if (kind == "scrawl") {
                    v["scrawlId"] = id
                    v["isBuy"] = if (s.count("scrawlBuy", "scrawlId" to id, "userId" to me) > 0) 1 else 0
                    // the work page (ScrawlDetailActivity) reads whether the viewer holds a paid work as isHave
                    v["isHave"] = if (v["isBuy"] == 1) "YES" else "NO"
                }
            }
            "comment" -> {
                val replies = s.where("reply", "firstCommentId" to id)
                v["commentNum"] = replies.size
                v["isGiveLike"] = if (s.count("like", "type" to "comment", "objectId" to id, "userId" to me) > 0) 1 else 0
                v["secondComments"] = replies.take(c.int("secondPageSize")?.takeIf { it > 0 } ?: 3).map { of(c, "reply", it) }
            }
            "reply" -> s.get("users", text(rec["replyUserId"]))?.let { v["replyNickname"] = it["nickname"] }
            "order" -> v["orderId"] = id
            "goods" -> v["payNum"] = s.where("order", "goodsId" to id).sumOf { Store.num(it["qty"]) }
            "topic" -> { v["topic"] = rec["topicName"]; v.putIfAbsent("viewCount", 0) }
            "carModel" -> s.get("carBrand", text(rec["carId"]))?.let { v["brandName"] = it["brandName"] }
            "club" -> {
                val members = s.where("clubUser", "clubId" to id)
                v["userNum"] = members.size
                v["adminNum"] = members.count { text(it["userType"]) == "2" }
                v["adminUserNum"] = v["adminNum"]
                v["applyNum"] = s.count("clubApply", "clubId" to id, "status" to "wait")
                val mine = members.firstOrNull { text(it["userId"]) == me }
                v["join"] = if (mine != null) 1 else if (s.count("clubApply", "clubId" to id, "userId" to me, "status" to "wait") > 0) 2 else 0
                // the car-circle screens read the caller's role as a word (creator, admin, user)
                v["userType"] = mapOf("1" to "creator", "2" to "admin", "3" to "user")[text(mine?.get("userType"))] ?: ""
                v["userList"] = members.take(5).map { of(c, "clubUser", it) }
            }
        }
        return v
    }

    /** A user as seen by the caller (UserInfo). */
    fun user(c: Call, id: String): Rec = of(c, "users", c.store.get("users", id) ?: throw Fail("user $id not found"))
}
