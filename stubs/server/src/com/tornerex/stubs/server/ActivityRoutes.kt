/*
 * Part of the server stand-in (see StubServer): the endpoints of the events-and-clubs module
 * (com.android.ddat.activity.ActivityApiService), path = the call's name like Routes. Clubs are the
 * "club"/"clubUser"/"clubApply" records Routes keeps for the car circles; events are "activity"
 * records with their sign-ups ("activitySign"); the community's categories are "communityType"
 * records (a default list when the seed has none). An event's state follows its times: sign-up
 * until signUpEndTime, then not started, on (sign in) until endTime, then ended (to be evaluated by
 * one who signed in and has not yet); IN_REVIEW,
 * REVIEW_FAILED and CANCEL are kept as stored.
 */
package com.tornerex.stubs.server

import com.tornerex.stubs.server.Store.Companion.num
import com.tornerex.stubs.server.Store.Companion.text
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object ActivityRoutes {
    private fun open(name: String, run: Call.() -> Any?) { Routes.table[name] = Route(false, run) }
    private fun user(name: String, run: Call.() -> Any?) { Routes.table[name] = Route(true, run) }

    /** clubUser.userType -> the word the events module reads. */
    private val ROLE = mapOf("1" to "creator", "2" to "admin", "3" to "user")
    private val KEPT = setOf("IN_REVIEW", "REVIEW_FAILED", "CANCEL")
    private val DEFAULT_TYPES = listOf("户外", "聚会", "自驾", "公益").mapIndexed { i, n -> linkedMapOf<String, Any?>("id" to "t${i + 1}", "name" to n) }

    /** The community home's tabs when the seed names none: everyone's posts (1) and those of followed authors (2). */
    private val DEFAULT_GROUPS = listOf(linkedMapOf<String, Any?>("groupName" to "推荐", "groupValue" to 1), linkedMapOf<String, Any?>("groupName" to "关注", "groupValue" to 2))

    private fun time(s: Any?): Long? = try { SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(s))?.time } catch (e: Exception) { null }

    private fun Call.dbl(key: String): Double? = str(key)?.toDoubleOrNull()

    /** Distance in metres between two points (haversine). */
    fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun Call.distanceKm(rec: Rec): Double? {
        val lat = dbl("lat") ?: return null
        val lng = dbl("lng") ?: return null
        val la = (rec["lat"] as? Number)?.toDouble() ?: text(rec["lat"]).toDoubleOrNull() ?: return null
        val lo = (rec["lng"] as? Number)?.toDouble() ?: text(rec["lng"]).toDoubleOrNull() ?: return null
        return (metres(lat, lng, la, lo) / 10.0).roundToInt() / 100.0
    }

    private fun Call.signOf(activityId: String, userId: String): Rec? =
        store.where("activitySign", "activityId" to activityId, "userId" to userId).firstOrNull()

    /** The event's state as [me] sees it now. */
    private fun Call.status(a: Rec): String {
        val stored = text(a["status"])
        if (stored in KEPT) return stored
        val now = System.currentTimeMillis()
        val sign = me?.let { signOf(text(a["id"]), text(it["id"])) }
        val signUpEnd = time(a["signUpEndTime"]) ?: time(a["startTime"]) ?: Long.MAX_VALUE
        val start = time(a["startTime"]) ?: Long.MAX_VALUE
        val end = time(a["endTime"]) ?: Long.MAX_VALUE
        return when {
            now < signUpEnd -> if (sign != null) "REGISTERED" else "SIGN_UP"
            now < start -> "NOT_STARTED"
            now < end -> if (sign != null && text(sign["signIn"]) == "1") "SIGNED_IN" else "SIGN_IN"
            sign != null && text(sign["signIn"]) == "1" && sign["score"] == null -> "EVALUATE"
            else -> "ENDED"
        }
    }

    private fun Call.event(a: Rec): Rec {
        val v: Rec = LinkedHashMap(a)
        val id = text(a["id"])
        v["status"] = status(a)
        v["signUpNum"] = store.count("activitySign", "activityId" to id)
        // join is the viewer's membership of the event's club (1 member, 2 application waiting), as the detail reads it
        v["join"] = clubJoin(text(a["clubId"]))
        v["signUp"] = if (me != null && signOf(id, myId()) != null) 1 else 0
        v["commentNum"] = store.count("comment", "objectId" to id)
        v["coordinate"] = linkedMapOf("lat" to a["lat"], "lng" to a["lng"])
        store.get("club", text(a["clubId"]))?.let { c -> v["clubName"] = c["clubName"]; v["avatar"] = c["icon"] }
        store.get("users", text(a["userId"]))?.let { u -> v["nickname"] = u["nickname"] }
        distanceKm(a)?.let { v["distance"] = it }
        return v
    }

    private fun Call.clubJoin(clubId: String): Int = when {
        me == null -> 0
        store.count("clubUser", "clubId" to clubId, "userId" to myId()) > 0 -> 1
        store.count("clubApply", "clubId" to clubId, "userId" to myId(), "status" to "wait") > 0 -> 2
        else -> 0
    }

    private fun Call.club(c: Rec): Rec {
        val id = text(c["id"])
        val v: Rec = LinkedHashMap(c)
        val members = store.where("clubUser", "clubId" to id)
        val mine = me?.let { u -> members.firstOrNull { text(it["userId"]) == text(u["id"]) } }
        v["userNum"] = members.size
        v["join"] = clubJoin(id)
        v["userType"] = ROLE[text(mine?.get("userType"))] ?: ""
        v["userList"] = members.take(5).mapNotNull { m ->
            store.get("users", text(m["userId"]))?.let { u ->
                linkedMapOf("userId" to u["id"], "nickname" to u["nickname"], "avatar" to text(u["avatar"]), "userType" to ROLE[text(m["userType"])])
            }
        }
        v["coordinate"] = linkedMapOf("lat" to c["lat"], "lng" to c["lng"])
        distanceKm(c)?.let { v["distance"] = it }
        v["activity"] = store.where("activity", "clubId" to id).lastOrNull()?.let { event(it) }
        return v
    }

    fun register() {
        open("clubDetail") { club(one("club", "id", "clubId")) }
        open("clubRatio") {
            val c = one("club", "id", "clubId")
            val users = store.where("clubUser", "clubId" to c["id"]).mapNotNull { store.get("users", text(it["userId"])) }
            val men = users.count { num(it["sex"]) == 1L }
            val women = users.count { num(it["sex"]) == 2L }
            val decades = users.mapNotNull { text(it["birthday"]).take(4).toIntOrNull() }.map { ((it % 100) / 10 * 10).toString().padStart(2, '0') }
            val topDecade = decades.groupingBy { it }.eachCount().maxByOrNull { it.value }
            linkedMapOf(
                "sex" to if (men + women == 0) 0 else if (men >= women) 1 else 2,
                "sexRatio" to if (men + women == 0) 0 else maxOf(men, women) * 100 / (men + women),
                "ageGroup" to (topDecade?.key ?: ""),
                "ageGroupRatio" to if (topDecade == null) 0 else topDecade.value * 100 / decades.size
            )
        }
        user("joinClub") { with(Routes) { joinClub(one("club", "clubId", "id"), "the club is full") } }
        user("exitClub") {
            val c = one("club", "clubId", "id")
            val m = store.where("clubUser", "clubId" to c["id"], "userId" to myId()).firstOrNull() ?: throw Fail("not a member")
            if (text(m["userType"]) == "1") throw Fail("the creator can't leave the club")
            store.remove("clubUser", text(m["id"]))
            "ok"
        }
        open("clubList") {
            val clubs = store.all("club").asReversed()
                .filter { c -> str("groupId")?.let { g -> text(c["groupId"]).isEmpty() || text(c["groupId"]) == g } ?: true }
                .map { club(it) }
            val size = int("size") ?: 10
            val page = int("page") ?: 1
            linkedMapOf("clubList" to clubs.drop((page - 1) * size).take(size), "totalCount" to clubs.size)
        }
        open("communityTypeList") { store.all("communityType").ifEmpty { DEFAULT_TYPES } }
        open("activityList") {
            val range = int("coordinateRange")
            val items = store.all("activity").asReversed().filter { a ->
                (str("clubId")?.let { text(a["clubId"]) == it } ?: true) &&
                    (str("userId")?.let { u -> text(a["userId"]) == u || signOf(text(a["id"]), u) != null } ?: true) &&
                    (str("groupId")?.let { text(a["groupId"]).isEmpty() || text(a["groupId"]) == it } ?: true) &&
                    (str("date")?.let { text(a["startTime"]).startsWith(it) } ?: true) &&
                    (range == null || (distanceKm(a)?.let { it * 1000 <= range } ?: true))
            }.map { event(it) }
            page(items, int("pageNo") ?: 1, int("pageSize") ?: 10)
        }
        open("activityDetail") { event(one("activity", "id", "activityId")) }
        user("createActivity") {
            val club = one("club", "clubId")
            if (store.count("clubUser", "clubId" to club["id"], "userId" to myId()) == 0) throw Fail("join the club first")
            val a = store.insert("activity", linkedMapOf(
                "clubId" to club["id"], "userId" to myId(), "createBy" to myId(),
                "name" to need("name"), "description" to str("detail"), "pics" to str("photo_url"),
                "coordinateName" to str("address"), "lat" to body["lat"], "lng" to body["lng"], "city" to str("city"),
                "startTime" to need("start_time"), "endTime" to need("end_time"), "signUpEndTime" to str("register_end"),
                "userNum" to int("user_num"), "minUserNum" to int("min_user"), "integral" to (int("integral") ?: 0),
                "payType" to str("pay_way"), "status" to ""
            ))
            text(a["id"])
        }
        user("activitySignUp") {
            val a = one("activity", "id", "activityId")
            val id = text(a["id"])
            if (status(a) != "SIGN_UP") throw Fail("sign-up is closed")
            val max = num(a["userNum"])
            if (max > 0 && store.count("activitySign", "activityId" to id) >= max) throw Fail("the event is full")
            val price = num(a["integral"])
            val u = user()
            if (price > 0) {
                // 201: the events module's "charge first" answer (the detail page then offers the charge dialog)
                if (num(u["integral"]) < price) throw Fail("not enough diamonds", 201)
                u["integral"] = num(u["integral"]) - price
            }
            store.insert("activitySign", linkedMapOf("activityId" to id, "userId" to myId(), "signIn" to "0"))
            "ok"
        }
        user("activitySignIn") {
            val a = one("activity", "id", "activityId")
            val sign = signOf(text(a["id"]), myId()) ?: throw Fail("not signed up")
            if (status(a) != "SIGN_IN") throw Fail("signing in is not open")
            distanceKm(a)?.let { if (it * 1000 > (num(a["signInRange"]).takeIf { r -> r > 0 } ?: 1000)) throw Fail("too far from the event") }
            sign["signIn"] = "1"
            // signing in gives the deposit back, as the detail page's refund note says
            num(a["integral"]).takeIf { it > 0 }?.let { user()["integral"] = num(user()["integral"]) + it }
            "ok"
        }
        user("activityEvaluate") {
            val a = one("activity", "id", "activityId")
            if (status(a) != "EVALUATE") throw Fail("nothing to evaluate")
            val score = int("score") ?: 0
            if (score !in 1..5) throw Fail("score must be 1 to 5")
            val sign = signOf(text(a["id"]), myId())!!
            sign["score"] = score
            sign["evaluation"] = str("content")
            "ok"
        }
        user("activityShare") {
            val a = one("activity", "id", "activityId")
            store.insert("activityShare", linkedMapOf("activityId" to a["id"], "userId" to myId(), "channel" to str("channel"), "scene" to str("scene")))
            "ok"
        }
        user("activityCancel") {
            val a = own("activity", "id", "activityId")
            a["status"] = "CANCEL"
            a["cancelReason"] = str("reason")
            "ok"
        }
        user("activityDelete") {
            val a = own("activity", "id", "activityId")
            if (text(a["status"]) !in setOf("REVIEW_FAILED", "CANCEL")) throw Fail("only a cancelled or refused event can be deleted")
            store.remove("activity", text(a["id"]))
            "ok"
        }
        open("communityPosts") {
            // postType 2 is the "following" group: posts of the authors the user follows
            val followed = if (int("postType") == 2) store.where("follow", "userId" to myIdOrEmpty()).map { text(it["authorUserId"]) }.toSet() else null
            val items = store.all("dynamic").asReversed()
                .filter { d -> str("clubId")?.let { text(d["clubId"]) == it } ?: true }
                .filter { d -> followed?.contains(text(d["userId"])) ?: true }
                .filter { d -> num(d["isEveryoneSee"]) == 1L || text(d["userId"]) == myIdOrEmpty() }
                .map { view("dynamic", it) }
            page(items, int("page") ?: 1, int("size") ?: 10)
        }

        // the events module's search pages (SearchResultActivity): clubs, events and posts whose text holds searchKeyword
        open("searchClubList") { page(store.all("club").asReversed().filter { holds(it) }.map { club(it) }) }
        open("searchActivityList") { page(store.all("activity").asReversed().filter { holds(it) }.map { event(it) }) }
        open("searchPostList") {
            page(store.all("dynamic").asReversed()
                .filter { d -> num(d["isEveryoneSee"]) == 1L || text(d["userId"]) == myIdOrEmpty() }
                .filter { holds(it) }.map { view("dynamic", it) })
        }

        // the community home: who took part, recommended events and clubs, the groups of posts
        open("homepageStatistic") {
            fun avatars(ids: List<String>) = ids.take(5).mapNotNull { store.get("users", it) }.map { linkedMapOf("userId" to it["id"], "avatar" to text(it["avatar"])) }
            val signed = store.all("activitySign").map { text(it["userId"]) }.distinct()
            val members = store.all("clubUser").map { text(it["userId"]) }.distinct()
            linkedMapOf("activityUserList" to avatars(signed), "clubUserList" to avatars(members), "activityUserNum" to signed.size, "clubUserNum" to members.size)
        }
        open("recommendActivityList") {
            linkedMapOf("list" to store.all("activity").asReversed().map { event(it) }.filter { it["status"] == "SIGN_UP" }.take(5))
        }
        open("recommendClubList") {
            linkedMapOf("list" to store.all("club").map { club(it) }.sortedByDescending { num(it["userNum"]) }.take(3))
        }
        open("dynamicGroupList") {
            linkedMapOf("list" to store.all("postGroup").ifEmpty { DEFAULT_GROUPS })
        }
    }

    /** True when the request names no searchKeyword or a text field of [rec] holds it (any case). */
    private fun Call.holds(rec: Rec): Boolean {
        val keyword = str("searchKeyword")?.lowercase()?.takeIf { it.isNotEmpty() } ?: return true
        return rec.values.any { it is String && it.lowercase().contains(keyword) }
    }
}
