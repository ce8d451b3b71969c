/*
 * Part of the server stand-in (see StubServer): the table of endpoints, path = ApiService method name
 * (plus IApiService's sys/oss/file/...), grouped by domain. Each entry is a generic operation over a
 * kind of record (Call: insert, one, edit, remove, toggle, list) or a few lines of its own rule.
 * `open` endpoints work without a user; `user` endpoints answer 401 without a valid token.
 * Field names are those of the request beans in com.tornerex.diantu.data.bean.request.
 */
package com.tornerex.stubs.server

import com.tornerex.stubs.server.Store.Companion.num
import com.tornerex.stubs.server.Store.Companion.items
import com.tornerex.stubs.server.Store.Companion.text
import kotlin.random.Random

class Route(val auth: Boolean, val run: Call.() -> Any?)

object Routes {
    val table = HashMap<String, Route>()

    private fun open(vararg names: String, run: Call.() -> Any?) = names.forEach { table[it] = Route(false, run) }
    private fun user(vararg names: String, run: Call.() -> Any?) = names.forEach { table[it] = Route(true, run) }

    private val ACCOUNT = arrayOf("verifyObject", "phone", "email")
    private val REPEAT = arrayOf("repeatPassword")

    /** Which field a SetInfoRequest.type and a ClubEditRequestBody.type change. */
    private val INFO_FIELD = mapOf("1" to "nickname", "2" to "sex", "3" to "briefIntroduction")
    private val CLUB_FIELD = mapOf("1" to "clubName", "2" to "icon", "3" to "introduce", "4" to "joinApprove")

    /** GiveLikeRequest/DynamicGiveLikeRequestBody.type -> the kind liked. */
    private val LIKE_KIND = mapOf("1" to "dynamic", "2" to "comment", "3" to "reply", "4" to "scrawl")

    init {
        users(); points(); social(); works(); comments(); dynamics(); clubs(); messages(); shop(); devices(); files(); holds(); adTasks(); socialProfile()
        ActivityRoutes.register()
    }

    // ---------------- users: codes, register, log in, passwords, profile ----------------

    private fun Call.issueCode(account: String): String {
        val code = (100000 + Random.nextInt(900000)).toString()
        store.codes[account] = code
        println("[server stand-in] verification code for $account: $code")
        return "sent"
    }

    /** The code the body carries for [account] (emailCode for an email, smsCode for a phone, else code) must be the one issued. */
    private fun Call.checkCode(account: String, vararg keys: String) {
        val given = str(*keys, if ('@' in account) "emailCode" else "smsCode", "code")
        if (given == null || store.codes[account] != given) throw Fail("wrong verification code")
    }

    private fun Call.userBy(account: String): Rec? =
        store.all("users").firstOrNull { u -> listOf("username", "phone", "email").any { text(u[it]) == account } }

    private fun Call.newPassword(): String {
        val password = need("password")
        str(*REPEAT)?.let { if (it != password) throw Fail("the two passwords differ") }
        return password
    }

    private fun Call.signedIn(u: Rec, isNew: Boolean = false): Map<String, Any?> {
        val id = text(u["id"])
        return linkedMapOf("token" to store.issueToken(id), "isNewUser" to isNew, "userInfo" to Views.user(this, id))
    }

    /** Binds phone or email [account] to [u] after checking its code. */
    private fun Call.setAccount(u: Rec, account: String) {
        val other = userBy(account)
        if (other != null && other !== u) throw Fail("$account is already bound to another account")
        checkCode(account)
        store.codes.remove(account)
        u[if ('@' in account) "email" else "phone"] = account
    }

    private fun users() {
        open("sendSMS") { issueCode(need("phone")) }
        open("sendEmailMsg") { issueCode(need("email")) }
        open("sendCode") { issueCode(need(*ACCOUNT)) }
        open("checkCode") { checkCode(need(*ACCOUNT)); "ok" }
        open("isRegister") { if (userBy(need("username")) != null) throw Fail("username already registered") else "username available" }
        open("phoneOrEmailIsBind") { if (userBy(need(*ACCOUNT)) != null) throw Fail("already bound to an account") else "available" }
        open("phoneOrEmailRecoverVerify") { userBy(need(*ACCOUNT)) ?: throw Fail("no account is bound to it"); "ok" }
        open("pwdCheck") { if (need("password").length in 6..20) "ok" else throw Fail("password must have 6 to 20 characters") }
        open("register") {
            val account = need(*ACCOUNT)
            checkCode(account)
            val password = newPassword()
            val username = str("username") ?: account
            if (userBy(username) != null) throw Fail("username already registered")
            if (userBy(account) != null) throw Fail("$account is already bound to an account")
            store.codes.remove(account)
            val email = str("registerType", "type") == "2" || '@' in account
            store.insert("users", LinkedHashMap(Views.USER_DEFAULTS).apply {
                put("username", username); put("nickname", username); put("password", password)
                put(if (email) "email" else "phone", account)
            })
            "registered"
        }
        open("login") {
            val u = userBy(need("username"))
            if (u == null || text(u["password"]) != need("password")) throw Fail("wrong username or password")
            signedIn(u)
        }
        open("weChatLogin") {
            val code = need("code")
            val old = store.where("users", "thirdId" to code).firstOrNull()
            val u = old ?: store.insert("users", LinkedHashMap(Views.USER_DEFAULTS).apply {
                put("username", "wx$code"); put("nickname", "wx$code"); put("thirdType", "wx"); put("thirdId", code)
            })
            signedIn(u, old == null)
        }
        user("logout") { token?.let { store.dropToken(it) }; "ok" }
        open("findPwdByPhone", "findPwdByEmail") {
            val account = need(*ACCOUNT)
            val u = userBy(account) ?: throw Fail("no account is bound to it")
            checkCode(account)
            u["password"] = newPassword()
            store.codes.remove(account)
            store.dropTokensOf(text(u["id"]))
            "ok"
        }
        user("changePwd") {
            val u = user()
            if (text(u["password"]) != need("oldPassword")) throw Fail("wrong password")
            u["password"] = newPassword()
            "ok"
        }
        open("setPassword") {
            val account = str(*ACCOUNT)
            val u = account?.let { userBy(it) } ?: user()
            if (account != null) { checkCode(account); store.codes.remove(account) }
            u["password"] = newPassword()
            "ok"
        }
        user("bindEmail") { setAccount(user(), need("email")); "ok" }
        user("bindPhone") { setAccount(user(), need("phone")); "ok" }
        user("changeEmail", "changePhone") {
            val u = user()
            val email = method == "changeEmail"
            val original = text(u[if (email) "email" else "phone"])
            // BindPhoneActivity texts only the new number; its originalSmsCode is the password typed in et_password.
            if (!email) { if (str("originalSmsCode") != text(u["password"])) throw Fail("wrong password") }
            else if (original.isNotEmpty()) checkCode(original, "originalEmailCode")
            store.codes.remove(original)
            setAccount(u, need(if (email) "email" else "phone"))
            "ok"
        }
        user("bindingPhoneOrEmail", "wxBindEmail", "wxBindPhone") {
            setAccount(user(), need(*ACCOUNT))
            // the password screen (WxBindPhonePwdActivity) toasts the answer; the email bind reads bindingPwd
            if (str("password") != null) { user()["password"] = newPassword(); return@user "password set" }
            Views.user(this, myId())
        }
        open("getUserinfo") { Views.user(this, str("userId") ?: myId()) }
        open("getOtherUserInfo") { Views.user(this, need("authorUserId")) }
        user("setInfo") {
            val field = INFO_FIELD[need("type")] ?: throw Fail("unknown type")
            user()[field] = if (field == "sex") int("content") else need("content")
            // the nickname and profile screens toast the answer
            "profile updated"
        }
        user("userImage") {
            user()[if (str("type") == "2") "backgroundImage" else "avatar"] = need("verifyObject")
            Views.user(this, myId())
        }
        user("deleteCheck") { "ok" }
        user("deleteAccount") {
            val u = user()
            // CancellationVerifyActivity sends the code texted to the phone as phone, the one mailed as email.
            val key = if (str("phone") != null) "phone" else "email"
            checkCode(text(u[key]), key)
            store.codes.remove(text(u[key]))
            store.remove("users", myId())
            store.dropTokensOf(text(u["id"]))
            "ok"
        }
        open("userSearchList") { list("users") }
        // another user's page opened from a chat contact (OtherPersonalPageActivity)
        open("getUserInfoByImAccountId") { val im = need("imAccountId"); Views.user(this, text(store.all("users").firstOrNull { text(it["imAccountId"]) == im }?.get("id") ?: throw Fail("user of $im not found"))) }
    }

    // ---------------- points: sign in, income, pay, tasks ----------------

    /** Moves [amount] points to (+) or from (-) user [userId], keeping a record of it. */
    private fun Call.movePoints(userId: String, amount: Long, why: String, extra: Map<String, Any?> = emptyMap()) {
        val u = store.get("users", userId) ?: throw Fail("user $userId not found")
        if (num(u["integral"]) + amount < 0) throw Fail("not enough points")
        add(u, "integral", amount)
        store.insert("points", LinkedHashMap(extra).apply {
            put("userId", userId); put("integral", kotlin.math.abs(amount)); put("score", kotlin.math.abs(amount))
            put("direction", if (amount >= 0) "in" else "out"); put("verbalTrick", why)
        })
    }

    private fun Call.rule(name: String, default: Long): Long = num((store.values["rules"] as? Map<*, *>)?.get(name)).takeIf { it > 0 } ?: default

    private fun points() {
        user("signIn") {
            val today = Store.now().take(10)
            if (store.where("points", "userId" to myId(), "taskSecType" to 1).any { text(it["createTime"]).startsWith(today) }) throw Fail("already signed in today")
            val score = rule("signInPoints", 5)
            movePoints(myId(), score, "sign in", mapOf("taskSecType" to 1))
            score
        }
        user("integralincome") { list("points") { text(it["userId"]) == myId() && it["direction"] == "in" } }
        user("integralpay") { list("points") { text(it["userId"]) == myId() && it["direction"] == "out" } }
        user("taskRecord") { list("points") { text(it["userId"]) == myId() && it["taskSecType"] != null } }
        open("taskList") {
            val today = Store.now().take(10)
            select("task", "type").map { t ->
                t.apply {
                    val done = store.where("points", "userId" to myIdOrEmpty(), "taskSecType" to t["secType"]).any { text(it["createTime"]).startsWith(today) }
                    // as TaskAdapter/TaskCenterActivity read it: 1 = still to do (a tap starts it), 2 = done
                    put("taskState", if (done) 2 else 1)
                }
            }
        }
    }

    // ---------------- follows, fans, blacklist ----------------

    /** A page of the users [ids], as the caller sees them, filtered by the body's searchKeyword. */
    private fun Call.userPage(ids: List<String>): Map<String, Any?> {
        val q = str("searchKeyword")
        return page(ids.mapNotNull { store.get("users", it) }.map { view("users", it) }
            .filter { q == null || text(it["nickname"]).contains(q, true) || text(it["username"]).contains(q, true) })
    }

    private fun social() {
        user("attentionOrCancelAuthor") {
            val who = need("authorUserId")
            if (who == myId()) throw Fail("you can't follow yourself")
            store.get("users", who) ?: throw Fail("user $who not found")
            val on = when (str("attention")) {
                "1" -> { if (store.count("follow", "userId" to myId(), "authorUserId" to who) == 0) toggle("follow", "userId" to myId(), "authorUserId" to who); 1 }
                "0", "2" -> { store.where("follow", "userId" to myId(), "authorUserId" to who).forEach { store.remove("follow", text(it["id"])) }; 0 }
                else -> toggle("follow", "userId" to myId(), "authorUserId" to who)
            }
            if (on == 1) notify(who, 3, "followed you", myId())
            on
        }
        open("attentionPage") { val u = str("userId") ?: myId(); userPage(store.where("follow", "userId" to u).asReversed().map { text(it["authorUserId"]) }) }
        open("fansPage", "fansNew") { val u = str("userId") ?: myId(); userPage(store.where("follow", "authorUserId" to u).asReversed().map { text(it["userId"]) }) }
        user("attentionRecommend", "fansRecommend") {
            val followed = store.where("follow", "userId" to myId()).map { text(it["authorUserId"]) }.toSet()
            select("users") { text(it["id"]) != myId() && text(it["id"]) !in followed }.take(10)
        }
        user("addBlacklist") {
            val who = need("blacklistUserId")
            store.get("users", who) ?: throw Fail("user $who not found")
            if (store.count("black", "userId" to myId(), "blacklistUserId" to who) == 0) store.insert("black", linkedMapOf("userId" to myId(), "blacklistUserId" to who))
            "ok"
        }
        user("cancelBlacklist") {
            store.where("black", "userId" to myId(), "blacklistUserId" to need("blacklistUserId")).forEach { store.remove("black", text(it["id"])) }
            // the user page toasts the answer
            "removed from your blacklist"
        }
        user("blacklist") {
            page(store.where("black", "userId" to myId()).asReversed().map { b ->
                val u = store.get("users", text(b["blacklistUserId"]))
                linkedMapOf("id" to b["id"], "blacklistUserId" to b["blacklistUserId"], "blacklistNickname" to u?.get("nickname"),
                    "blacklistUserAvatar" to u?.get("avatar"), "createTime" to b["createTime"])
            })
        }
        // ImBusinessManager's friend actions (ChatRepository "friend"): userId is the other user.
        user("friend") {
            val who = need("userId")
            val asked = store.where("friendAsk", "userId" to who, "friendUserId" to myId())
            val pair = store.all("friend").filter { setOf(text(it["userId"]), text(it["friendUserId"])) == setOf(myId(), who) }
            when (need("type")) {
                "add" -> { if (who == myId() || pair.isNotEmpty()) throw Fail("already friends"); store.insert("friendAsk", linkedMapOf("userId" to myId(), "friendUserId" to who, "message" to str("message"))) }
                "agree" -> { if (asked.isEmpty()) throw Fail("no friend request"); asked.forEach { store.remove("friendAsk", text(it["id"])) }; store.insert("friend", linkedMapOf("userId" to myId(), "friendUserId" to who)) }
                "refuse" -> { if (asked.isEmpty()) throw Fail("no friend request"); asked.forEach { store.remove("friendAsk", text(it["id"])) } }
                "delete" -> { if (pair.isEmpty()) throw Fail("not friends"); pair.forEach { store.remove("friend", text(it["id"])) } }
                else -> throw Fail("unknown type")
            }
            "ok"
        }
    }

    // ---------------- likes, rewards (on works, dynamics, comments) ----------------

    /** The record an id names, in whichever of the post tables holds it. */
    private fun Call.post(id: String, kinds: List<String> = listOf("dynamic", "scrawl")): Pair<String, Rec> =
        kinds.firstNotNullOfOrNull { k -> store.get(k, id)?.let { k to it } } ?: throw Fail("$id not found")

    /** Sets (giveLikeFlag 1) or clears (2) the caller's like of the object named by the body; toggles without a flag. */
    private fun Call.like(kinds: List<String>): Int {
        val (kind, rec) = post(need("giveLikeObjectId", "id"), kinds)
        val mine = arrayOf("type" to kind, "objectId" to rec["id"], "userId" to myId())
        val has = store.count("like", *mine) > 0
        val on = when (str("giveLikeFlag")) { "1" -> true; "2" -> false; else -> !has }
        if (on && !has) {
            store.insert("like", linkedMapOf(*mine))
            notify(text(rec["userId"]), 2, "liked your post", text(rec["id"]))
        }
        if (!on) store.where("like", *mine).forEach { store.remove("like", text(it["id"])) }
        return if (on) 1 else 0
    }

    private fun Call.likeKinds(): List<String> = str("type")?.let { LIKE_KIND[it] }?.let { listOf(it) } ?: listOf("dynamic", "scrawl", "comment", "reply")

    private fun Call.likers(kind: String, id: String): Map<String, Any?> =
        page(store.where("like", "type" to kind, "objectId" to id).asReversed().mapNotNull { l ->
            store.get("users", text(l["userId"]))?.let { u ->
                view("users", u).apply { put("id", l["id"]); put("giveLikeUserId", u["id"]); put("createTime", l["createTime"]) }
            }
        })

    // ---------------- works (scrawl), topics ----------------

    private val SCRAWL_ID = arrayOf("scrawlId", "id")

    /** The topic [key] names: a topic chip sends its id (DynamicDetailActivity), other screens its name. */
    private fun Call.topic(key: String): Rec? = store.get("topic", key) ?: store.where("topic", "topicName" to key).firstOrNull()

    private fun works() {
        user("addScrawl") { text(insert("scrawl", "isAudit" to 0)["id"]) }
        user("editScrawl") { edit("scrawl", *SCRAWL_ID); "ok" }
        user("changeEditOrSee") { edit("scrawl", *SCRAWL_ID); "ok" }
        user("deleteScrawl") { remove("scrawl", *SCRAWL_ID) }
        open("scrawlDetail") { view("scrawl", one("scrawl", *SCRAWL_ID)) }
        // type 2 browses a work, type 1 a car-life dynamic (DynamicDetailActivity)
        open("scrawlBrowse") { add(post(need("browseObjectId", *SCRAWL_ID), if (int("type") == 1) listOf("dynamic") else listOf("scrawl")).second, "viewCount", 1); "ok" }
        open("downloadOrEditNum") { add(one("scrawl", *SCRAWL_ID), if (str("code") == "2") "editNum" else "downloadNum", 1); "ok" }
        // the feed's size filter (ScrawlFragment) sends its sizes as "highxwide" joined by commas
        open("scrawlPage") {
            val sizes = str("pixel")?.split(',')?.filter { it.isNotBlank() }.orEmpty()
            list("scrawl", "groupValue", "topic", "isGiveLike") {
                (text(it["isEveryoneSee"]) != "2" || text(it["userId"]) == myIdOrEmpty()) &&
                    (sizes.isEmpty() || "${text(it["high"])}x${text(it["wide"])}" in sizes)
            }
        }
        user("scrawlPageMe") { list("scrawl") { text(it["userId"]) == myId() } }
        open("scrawlPageOther") { val who = need("authorUserId"); list("scrawl") { text(it["userId"]) == who && text(it["isEveryoneSee"]) != "2" } }
        user("giveLike") {
            if (str("giveLikeObjectId") != null) return@user like(likeKinds())
            // no object: the page of likes the caller's posts received
            page(store.all("like").asReversed().mapNotNull { l ->
                val obj = store.get(text(l["type"]), text(l["objectId"]))
                if (obj == null || text(obj["userId"]) != myId()) return@mapNotNull null
                val u = store.get("users", text(l["userId"])) ?: return@mapNotNull null
                view("users", u).apply {
                    put("id", l["id"]); put("verbalTrick", "liked your post"); put("giveLikeObjectId", obj["id"]); put("createTime", l["createTime"])
                    put("giveLikeObjectContent", obj["scrawlTitle"] ?: obj["content"]); put("type", LIKE_KIND.entries.first { it.value == l["type"] }.key.toInt())
                }
            })
        }
        user("scrawlBuy") {
            val s = one("scrawl", *SCRAWL_ID)
            val id = text(s["id"])
            if (store.count("scrawlBuy", "scrawlId" to id, "userId" to myId()) > 0) throw Fail("already bought")
            val price = num(s["chargeIntegral"])
            if (price > 0 && text(s["userId"]) != myId()) {
                movePoints(myId(), -price, "bought a work", mapOf("admirerObjectId" to id, "admirerObjectContent" to s["scrawlTitle"]))
                movePoints(text(s["userId"]), price, "your work was bought", mapOf("admirerObjectId" to id, "admirerUserId" to myId()))
            }
            text(store.insert("scrawlBuy", linkedMapOf("scrawlId" to id, "userId" to myId()))["id"])
        }
        user("scrawlBuyList") {
            val q = str("searchKeyword")
            page(store.where("scrawlBuy", "userId" to myId()).asReversed().mapNotNull { b ->
                store.get("scrawl", text(b["scrawlId"]))?.let { view("scrawl", it).apply { put("buyId", b["id"]) } }
            }.filter { r -> q == null || text(r["scrawlTitle"]).contains(q, true) })
        }
        user("scrawlBuyRemove") {
            val id = need("id")
            (store.get("scrawlBuy", id) ?: store.where("scrawlBuy", "scrawlId" to id, "userId" to myId()).firstOrNull())
                ?.let { store.remove("scrawlBuy", text(it["id"])) } ?: throw Fail("not found")
            "ok"
        }
        user("admire") {
            val (kind, rec) = post(need("admirerObjectId"))
            val amount = (int("integral") ?: 1).toLong()
            if (amount <= 0) throw Fail("reward at least 1 point")
            val author = text(rec["userId"])
            if (author == myId()) throw Fail("you can't reward yourself")
            val info = mapOf(
                "admirerUserId" to myId(), "admirerNickname" to user()["nickname"], "authorUserId" to author,
                "authorNickname" to store.get("users", author)?.get("nickname"), "authorUserNickname" to store.get("users", author)?.get("nickname"),
                "admirerObjectId" to rec["id"], "admirerType" to (if (kind == "scrawl") 1 else 2),
                "admirerObjectContent" to (rec["content"] ?: rec["scrawlTitle"]), "integral" to amount
            )
            movePoints(myId(), -amount, "reward", info)
            movePoints(author, amount, "reward", info)
            store.insert("admire", LinkedHashMap(info))
            notify(author, 4, "rewarded you $amount points", text(rec["id"]))
            // the work page toasts the answer (one word: the dynamic page and the reward dialog read it as JSON)
            "rewarded"
        }
        user("addComplain") { insert("complain"); "complaint submitted" }
        open("groupList") { select("group") { g -> str("type")?.takeIf { it != "0" }?.let { text(g["groupType"]) == it } ?: true } }
        // RecommendPaggingResponse.records is List<String>: the page holds the keywords themselves
        open("searchRecommend") { page(select("searchRecommend", "searchType").map { text(it["keyword"]) }) }
        open("topicInfo", "dynamicTopicDetail") {
            val key = need("topic")
            val t = topic(key) ?: throw Fail("topic $key not found")
            val name = text(t["topicName"])
            add(t, "viewCount", 1)
            val posts = (store.all("dynamic") + store.all("scrawl")).filter { has(it["topic"], name) }
            val users = posts.map { text(it["userId"]) }.distinct()
            view("topic", t).apply {
                put("scrawlNum", posts.size); put("topicUserNum", users.size)
                put("avatarList", users.mapNotNull { store.get("users", it)?.get("avatar") }.map { text(it) }.take(5))
            }
        }
        open("topicSearchList") { val q = str("topic") ?: ""; list("topic") { text(it["topicName"]).contains(q, true) } }
        open("topicUser") {
            val name = need("topic")
            userPage((store.all("dynamic") + store.all("scrawl")).filter { has(it["topic"], name) }.map { text(it["userId"]) }.distinct())
        }
    }

    // ---------------- comments (first level on a post, second level on a comment) ----------------

    private fun comments() {
        user("addFirstComment") {
            // events (the events module's comment list) are commented like dynamics and scrawls
            val (kind, rec) = post(need("id"), listOf("dynamic", "scrawl", "activity"))
            val c = insert("comment", "objectId" to rec["id"], "objectType" to kind)
            notify(text(rec["userId"]), 1, text(c["content"]), text(rec["id"]))
            view("comment", c)
        }
        user("addSecondComment") {
            val first = one("comment", "firstCommentId")
            val replyTo = str("secondCommentId")?.let { store.get("reply", it) }
            val c = insert("reply", "firstCommentId" to first["id"], "objectId" to first["objectId"], "replyUserId" to (replyTo ?: first)["userId"])
            notify(text((replyTo ?: first)["userId"]), 1, text(c["content"]), text(first["objectId"]))
            // the detail screens read the new reply (SecondCommentResponse) and put it under its comment
            view("reply", c)
        }
        open("commentFirstPage") {
            val id = need("scrawlId", "dynamicId", "id")
            // the detail screens ask by firstPageNum and count pages of 20 (their firstPageSize)
            page(select("comment") { text(it["objectId"]) == id }, int("firstPageNum")?.takeIf { it > 0 } ?: pageNo(), int("pageSize")?.takeIf { it > 0 } ?: 20)
        }
        // oldest first, as a comment's first replies (Views), since the screens page on from those
        open("commentSecondPage") { val id = need("firstCommentId"); page(select("reply") { text(it["firstCommentId"]) == id }.asReversed()) }
        user("removeFirstComment") {
            val c = one("comment", "id")
            val postOwner = store.get(text(c["objectType"]), text(c["objectId"]))?.get("userId")
            if (text(c["userId"]) != myId() && text(postOwner) != myId()) throw Fail("not allowed")
            store.remove("comment", text(c["id"]))
            store.where("reply", "firstCommentId" to c["id"]).forEach { store.remove("reply", text(it["id"])) }
            "ok"
        }
        user("removeSecondComment") { remove("reply", "id") }
    }

    // ---------------- car-life dynamics, car models ----------------

    private val DYNAMIC_ID = arrayOf("dynamicId", "id")

    private fun dynamics() {
        user("addDynamic") {
            val d = insert("dynamic", "isAudit" to 0)
            items(d["topic"]).forEach { name ->
                val t = store.where("topic", "topicName" to name).firstOrNull() ?: store.insert("topic", linkedMapOf("topicName" to name, "useNum" to 0))
                add(t, "useNum", 1)
            }
            "published"
        }
        open("dynamicPage") {
            val club = str("clubId")?.let { id -> store.where("clubUser", "clubId" to id).map { text(it["userId"]) }.toSet() }
            val area = str("area")
            val topic = str("topic")?.let { k -> text(topic(k)?.get("topicName")).ifEmpty { k } }
            list("dynamic") { d ->
                (club == null || text(d["userId"]) in club) && (area == null || text(d["publishArea"]).contains(area)) &&
                    (topic == null || has(d["topic"], topic)) &&
                    (text(d["isEveryoneSee"]) != "2" || text(d["userId"]) == myIdOrEmpty())
            }
        }
        open("dynamicUserPage") { val who = str("userId") ?: myId(); list("dynamic") { text(it["userId"]) == who && (who == myIdOrEmpty() || text(it["isEveryoneSee"]) != "2") } }
        open("dynamicDetail") { val d = one("dynamic", *DYNAMIC_ID); add(d, "viewCount", 1); view("dynamic", d) }
        // the screens toast these answers: a message, not an id or a flag (one word: the events module reads them as JSON)
        user("dynamicRemove") { remove("dynamic", *DYNAMIC_ID); "deleted" }
        user("dynamicEveryoneEee") { own("dynamic", *DYNAMIC_ID).also { it["isEveryoneSee"] = int("type") ?: 1 }; "updated" }
        open("dynamicShare") {
            val (_, rec) = post(need("scrawlId", "dynamicId", "id"))
            add(rec, "transmitNum", 1)
            mapOf("id" to rec["id"], "transmitNum" to rec["transmitNum"], "channel" to str("channel"))
        }
        // the dynamic page toasts the answer
        user("dynamicGiveLike") { if (like(likeKinds()) == 1) "liked" else "like cancelled" }
        open("dynamicGiveLikeList") { likers(LIKE_KIND[str("type")] ?: "dynamic", need(*DYNAMIC_ID)) }
        open("dynamicAdmireList") {
            val id = need(*DYNAMIC_ID)
            // the reward tab shows each rewarder (AdmireListResponse avatar, nickname, isAttention)
            page(select("admire") { text(it["admirerObjectId"]) == id }.onEach { a ->
                store.get("users", text(a["admirerUserId"]))?.let { u ->
                    a["nickname"] = u["nickname"]; a["avatar"] = u["avatar"]
                    a["isAttention"] = if (store.count("follow", "userId" to myIdOrEmpty(), "authorUserId" to u["id"]) > 0) 1 else 0
                }
            })
        }
        open("carBrandList") {
            val brands = select("carBrand").map { it.apply { putIfAbsent("carId", it["id"]) } }
            val sections = LinkedHashMap<String, Any?>()
            ('a'..'z').forEach { c -> sections[c.toString()] = brands.filter { text(it["letter"]).lowercase() == c.toString() } }
            sections["records"] = brands
            sections["total"] = brands.size
            sections
        }
        open("findCarModel") { list("carModel", "carId") }
        user("carModelHistory") {
            store.where("dynamic", "userId" to myId()).asReversed().map { text(it["modelId"]) }.distinct().mapNotNull { store.get("carModel", it) }
        }
    }

    // ---------------- car circles (clubs): members, applications, notices ----------------

    private val CLUB_ID = arrayOf("clubId", "id")

    /** A member's stored userType code -> the word the car-circle screens send and read (creator, admin, user). */
    private val ROLE = mapOf("1" to "creator", "2" to "admin", "3" to "user")

    /** The codes of the roles a comma list of words (or codes) names, e.g. "admin,user" -> 2, 3. */
    private fun codes(words: String): Set<String> =
        words.split(',').map { w -> w.trim().let { ROLE.entries.firstOrNull { e -> e.value == it }?.key ?: it } }.toSet()

    private fun Call.member(clubId: String, userId: String): Rec? = store.where("clubUser", "clubId" to clubId, "userId" to userId).firstOrNull()

    private fun Call.role(clubId: String): String = text(member(clubId, myId())?.get("userType"))

    /** The club the body names, when the caller is its creator (1) or an admin (2). */
    private fun Call.managed(vararg idKeys: String): Rec {
        val club = one("club", *(if (idKeys.isEmpty()) CLUB_ID else idKeys))
        if (role(text(club["id"])) !in setOf("1", "2")) throw Fail("not allowed")
        return club
    }

    private fun Call.join(clubId: Any?, userId: Any?) {
        if (member(text(clubId), text(userId)) == null) store.insert("clubUser", linkedMapOf("clubId" to clubId, "userId" to userId, "userType" to "3"))
    }

    /** The caller joins [club] (join 1), or applies when the club wants approval (join 2); [full] is the refusal when it has no room. */
    fun Call.joinClub(club: Rec, full: String): Map<String, Any?> {
        val id = text(club["id"])
        if (member(id, myId()) != null) throw Fail("already a member")
        val max = num(club["maxUserNum"])
        if (max > 0 && store.count("clubUser", "clubId" to id) >= max) throw Fail(full)
        if (text(club["joinApprove"]) == "1") {
            if (store.count("clubApply", "clubId" to id, "userId" to myId(), "status" to "wait") == 0)
                store.insert("clubApply", linkedMapOf("clubId" to id, "userId" to myId(), "status" to "wait", "title" to club["clubName"]))
            return mapOf("join" to 2)
        }
        join(id, myId())
        return mapOf("join" to 1)
    }

    private fun Call.members(clubId: String, type: String? = null): List<Rec> {
        val q = str("searchUserName")
        return store.where("clubUser", "clubId" to clubId).filter { type == null || text(it["userType"]) in codes(type) }
            .mapNotNull { m -> store.get("users", text(m["userId"]))?.let { view("users", it).apply { put("id", m["id"]); put("userType", ROLE[text(m["userType"])]); put("clubId", clubId) } } }
            .filter { q == null || text(it["nickname"]).contains(q, true) }
    }

    private fun Call.clubsWhere(types: Set<String>): List<Rec> =
        store.where("clubUser", "userId" to myId()).filter { text(it["userType"]) in types }
            .mapNotNull { store.get("club", text(it["clubId"])) }.map { view("club", it) }

    private fun clubs() {
        user("addClub") {
            if (store.count("club", "userId" to myId()) >= rule("maxClubs", 3)) throw Fail("you can't create more circles")
            val c = insert("club", "isAudit" to 0, "joinApprove" to "0")
            store.insert("clubUser", linkedMapOf("clubId" to c["id"], "userId" to myId(), "userType" to "1"))
            text(c["id"])
        }
        user("clubEdit") {
            val club = managed()
            club[CLUB_FIELD[need("type")] ?: throw Fail("unknown type")] = str("verifyObject") ?: ""
            "saved"
        }
        open("clubInfo") { view("club", one("club", *CLUB_ID)) }
        user("removeClub") {
            val club = one("club", *CLUB_ID)
            if (role(text(club["id"])) != "1") throw Fail("not allowed")
            store.remove("club", text(club["id"]))
            store.where("clubUser", "clubId" to club["id"]).forEach { store.remove("clubUser", text(it["id"])) }
            "circle dissolved"
        }
        open("clubRecommend") { list("club") }
        user("myClub") { mapOf("creator" to clubsWhere(setOf("1")), "admin" to clubsWhere(setOf("2")), "user" to clubsWhere(setOf("3"))) }
        user("clubMyJoin") { clubsWhere(setOf("1", "2", "3")) }
        user("purviewClub") {
            // clubNum: how many more clubs the user may create (callers open the create page when it is > 0)
            val n = store.count("club", "userId" to myId())
            mapOf("id" to myId(), "clubNum" to maxOf(0L, rule("maxClubs", 3) - n))
        }
        // the car-life screens toast the answer
        user("clubAddUser") { if (joinClub(one("club", *CLUB_ID), "the circle is full")["join"] == 1) "joined the circle" else "application sent" }
        user("clubApplyList") {
            val mine = store.where("clubUser", "userId" to myId()).filter { text(it["userType"]) in setOf("1", "2") }.map { text(it["clubId"]) }.toSet()
            list("clubApply", "clubId", "status") { text(it["clubId"]) in mine }
        }
        user("clubApplyAgree") {
            val club = managed("clubId")
            store.where("clubApply", "clubId" to club["id"], "status" to "wait").forEach { a -> a["status"] = "pass"; join(club["id"], a["userId"]) }
            "all applications approved"
        }
        user("clubApplyApprove") {
            val club = managed("clubId")
            val who = need("userId")
            val a = store.where("clubApply", "clubId" to club["id"], "userId" to who, "status" to "wait").firstOrNull() ?: throw Fail("no application from $who")
            // the app sends "pass" or "refuse" and lists requests by "wait"/"pass"/"refuse"
            val agree = str("status") == "pass"
            a["status"] = if (agree) "pass" else "refuse"
            if (agree) join(club["id"], who)
            "ok"
        }
        // the manage screen asks by userType ("user", "admin,user"), the admin list by roleId ("admin")
        open("clubPageUser") { page(members(need(*CLUB_ID), str("userType", "roleId")?.takeIf { it != "0" })) }
        open("clubCreateUser") {
            val id = need(*CLUB_ID)
            mapOf("createUser" to members(id, "1").firstOrNull(), "adminList" to members(id, "2"))
        }
        user("clubEditUser") {
            val club = one("club", "clubId")
            if (role(text(club["id"])) != "1") throw Fail("not allowed")
            val type = codes(need("userType")).first()
            need("userIds").split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { uid ->
                val m = member(text(club["id"]), uid) ?: throw Fail("$uid is not a member")
                if (text(m["userType"]) != "1") m["userType"] = type
            }
            "members updated"
        }
        user("clubRemoveMember") {
            val club = managed("clubId")
            need("userIds").split(',').map { it.trim() }.forEach { uid ->
                member(text(club["id"]), uid)?.takeIf { text(it["userType"]) != "1" }?.let { store.remove("clubUser", text(it["id"])) }
            }
            "members removed"
        }
        user("clubRemoveUser") {
            val m = member(need(*CLUB_ID), myId()) ?: throw Fail("not a member")
            if (text(m["userType"]) == "1") throw Fail("the creator can't leave the circle")
            store.remove("clubUser", text(m["id"]))
            "left the circle"
        }
        user("clubSaveNotice") {
            val club = managed("clubId")
            val n = str("id")?.let { store.get("notice", it) }?.apply { put("notice", need("notice")); put("updateTime", Store.now()) }
                ?: insert("notice", "clubId" to club["id"])
            club["notice"] = n["notice"]
            "notice saved"
        }
        open("clubListNotice") { val id = need(*CLUB_ID); list("notice") { text(it["clubId"]) == id } }
    }

    // ---------------- messages (made by likes, comments, follows, rewards), customer service ----------------

    private val MESSAGE_TITLES = mapOf(1 to "Comments", 2 to "Likes", 3 to "New fans", 4 to "Rewards")

    /** The classes the message centre lists and opens (PersonalInfoPageManager): 1 official, 2 system, which the events above leave. */
    private val MESSAGE_CLASSES = mapOf(1 to "Official messages", 2 to "System messages")

    /** Leaves a message of [type] (1 comment, 2 like, 3 follow, 4 reward) for user [to] from the caller. */
    private fun Call.notify(to: String, type: Int, content: String, objectId: String) {
        if (to.isEmpty() || to == myIdOrEmpty()) return
        val m = store.insert("message", linkedMapOf(
            "toUserId" to to, "userId" to myIdOrEmpty(), "classificationType" to 2, "type" to type.toString(), "produceType" to type,
            "title" to MESSAGE_TITLES[type], "content" to content, "summarize" to content, "objectId" to objectId, "produceObjectId" to objectId, "isRead" to 0
        ))
        m["markId"] = m["id"]
    }

    private fun Call.mine(): List<Rec> = store.where("message", "toUserId" to myId())

    private fun messages() {
        user("messageCenterPage", "messagePage") {
            list("message", "classificationType", "type") { text(it["toUserId"]) == myId() }
        }
        user("messageClassification") {
            MESSAGE_CLASSES.map { (t, title) ->
                val ms = mine().filter { num(it["classificationType"]) == t.toLong() }
                mapOf("classificationType" to t, "title" to title, "classificationIcon" to "", "summarize" to text(ms.lastOrNull()?.get("content")),
                    "messageNum" to ms.count { num(it["isRead"]) == 0L }, "createTime" to text(ms.lastOrNull()?.get("createTime")))
            }
        }
        user("unreadNum") { mine().count { num(it["isRead"]) == 0L } }
        user("messageRead") {
            val t = str("countType")
            mine().filter { t == null || text(it["classificationType"]) == t }.forEach { it["isRead"] = 1 }
            "ok"
        }
        user("officialMessageRead", "deleteMessage") {
            val m = store.get("message", need("markId")) ?: throw Fail("message not found")
            if (text(m["toUserId"]) != myId()) throw Fail("not allowed")
            if (method == "deleteMessage") store.remove("message", text(m["id"])) else m["isRead"] = 1
            "ok"
        }
        // CustomViewModel reads the answer as an AddMessageResponse; a picture comes as imageUrl, is listed as pics.
        user("serviceMessage") { insert("service", "identityType" to 1, "pics" to str("pics", "imageUrl")) }
        user("serviceMessagePage") { list("service") { text(it["userId"]) == myId() } }
        // the feedback screen toasts the answer
        open("addFeedback") { insert("feedback"); "thanks for your feedback" }
    }

    // ---------------- points shop: goods, orders, addresses ----------------

    private fun Call.defaultOnly(a: Rec) {
        if (text(a["isDefault"]) == "2") store.where("address", "userId" to myId()).filter { it !== a }.forEach { it["isDefault"] = "1" }
    }

    private fun shop() {
        open("pageGoods") { val q = str("goodsName") ?: ""; list("goods") { text(it["goodsName"]).contains(q, true) } }
        open("goodsDetail") { view("goods", one("goods", "id")) }
        user("goodsConversion") {
            val g = one("goods", "goodsId")
            val qty = (int("num") ?: 1).coerceAtLeast(1)
            if (num(g["stock"]) < qty) throw Fail("out of stock")
            val cost = num(g["integral"]) * qty
            movePoints(myId(), -cost, "exchanged " + text(g["goodsName"]), mapOf("admirerObjectId" to g["id"], "admirerObjectContent" to g["goodsName"]))
            add(g, "stock", -qty.toLong())
            val o = store.insert("order", linkedMapOf(
                "userId" to myId(), "orderNo" to "DT" + System.currentTimeMillis(), "goodsId" to g["id"], "goodsName" to g["goodsName"],
                "pics" to g["pics"], "goodsPics" to g["pics"], "goodsSize" to g["goodsSize"], "qty" to qty, "costIntegral" to cost,
                "status" to 1, "statusDescription" to "to be shipped", "isCanReturn" to "1", "remark" to str("remark"),
                "consignee" to str("consignee"), "phone" to str("phone"), "area" to str("area"), "address" to str("address")
            ))
            text(o["id"])
        }
        user("orderPage") { val q = str("goodsName") ?: ""; list("order", "status") { text(it["userId"]) == myId() && text(it["goodsName"]).contains(q, true) } }
        user("orderDetail") { view("order", own("order", "orderId")) }
        user("orderAddressEdit") { edit("order", "orderId"); "ok" }
        user("addressList") { select("address") { text(it["userId"]) == myId() } }
        // NewAddressActivity toasts these answers
        user("addAddress") { defaultOnly(insert("address")); "address added" }
        user("editAddress") { defaultOnly(edit("address", "id")); "address saved" }
        user("removeAddress") { remove("address", "id"); "address deleted" }
    }

    // ---------------- devices: activation, binding, files, ads, software ----------------

    private fun Call.device(): Rec {
        val no = need("deviceNumber", "deviceId")
        return store.where("device", "deviceNumber" to no).firstOrNull() ?: store.insert("device", linkedMapOf("deviceNumber" to no))
    }

    private fun devices() {
        user("equipmentActivate") { device().apply { put("activate", 1); put("activateTime", Store.now()) }; "ok" }
        open("equipmentBindingCheck") {
            mapOf("isEquipment" to if (store.where("device", "deviceNumber" to need("deviceNumber")).any { it["userId"] != null }) 2 else 0)
        }
        user("equipmentBindingSave") { device().apply { putAll(fields()); put("userId", myId()) }; "ok" }
        user("equipmentList") { list("device") { text(it["userId"]) == myId() } }
        user("deviceConnectLog") { insert("connectLog"); "ok" }
        open("deviceFileList") {
            val nums = (body["numList"] as? List<*>)?.map { text(it) }?.toSet()
            select("deviceFile") { text(it["deviceId"]) == need("deviceNumber", "deviceId") && (nums.isNullOrEmpty() || text(it["num"]) in nums) }
        }
        user("deviceFileSave") {
            val part = uploads.firstOrNull() ?: throw Fail("file is required")
            val url = store.hold(part.fileName, part.bytes, part.contentType)
            insert("deviceFile", "fileUrl" to url, "fileName" to part.fileName, "deviceId" to need("deviceId"), "num" to int("num"))
            url
        }
        open("deviceAd") {
            val d = device()
            val ad = store.all("ad").firstOrNull()
            // isShop / renew: "YES" or "NO", as the device screen reads them (a shop device whose ad is new to it)
            mapOf("deviceId" to d["deviceNumber"], "adUrl" to (d["adUrl"] ?: ad?.get("imageUrl")), "renew" to text(d["renew"] ?: "NO"),
                "hide" to 0, "isShop" to text(d["isShop"] ?: "NO"), "playNum" to num(d["playNum"]), "wide" to (int("wide") ?: 0), "high" to (int("high") ?: 0))
        }
        // ad-device authorisation: each asked device's LED type, authorisation state and ad play time (seconds)
        open("equipmentAuthList") {
            need("deviceIdList").split(",").filter { it.isNotBlank() }
                .mapNotNull { id -> store.where("device", "deviceNumber" to id).firstOrNull() }
                .map { d ->
                    mapOf("deviceNumber" to d["deviceNumber"], "ledType" to text(d["ledType"] ?: "common"),
                        "authenticationStatus" to text(d["authenticationStatus"] ?: "no_auth"), "useDuration" to num(d["useDuration"]))
                }
        }
        open("equipmentDuringRules") { mapOf("title" to text((store.values["duringRules"] as? Map<*, *>)?.get("title"))) }
        // the code the device shows for its authorisation photo (new each time), then the photo handed in: under review
        user("equipmentAuthCode") {
            val code = (100000 + Random.nextInt(900000)).toString()
            device().apply { put("authenticationCode", code) }
            mapOf("deviceNumber" to need("deviceNumber"), "authenticationCode" to code)
        }
        user("equipmentAuthSubmit") {
            val d = device()
            if (d["authenticationCode"] == null) throw Fail("no authorisation code was issued for this device")
            d.apply { put("authenticationImage", need("authenticationImage")); put("authenticationStatus", "in_auth"); put("userId", myId()) }
            "ok"
        }
        user("adRenew") { device().apply { put("adUrl", need("adUrl")); put("renew", "NO") }; "ok" }
        open("productList") { select("product") }
        open("softNewest") {
            val name = str("deviceName")
            // versions "a.b.c" compared part by part; only a firmware newer than the one the device runs is offered
            fun parts(v: Any?) = text(v).split('.').map { it.trim().toIntOrNull() ?: 0 }
            val byVersion = Comparator<List<Int>> { a, b ->
                (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 }.compareTo(b.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
            }
            fun of(r: Map<String, Any?>) = parts(text(r["version"]).ifEmpty { text(r["versionNo"]) })
            val running = parts(str("version"))
            store.all("software").filter { name == null || text(it["deviceName"]).isEmpty() || text(it["deviceName"]) == name }
                .filter { byVersion.compare(of(it), running) > 0 }
                .maxWithOrNull { a, b -> byVersion.compare(of(a), of(b)) }
                ?: throw Fail("no newer software for this device")
        }
    }

    // ---------------- uploads (kept and served back at the URLs returned) ----------------

    private fun Call.keep(): List<String> = uploads.map { store.hold(it.fileName, it.bytes, it.contentType) }

    private fun Call.batch(): Raw {
        val urls = uploads.filter { it.name != "video" }.map { store.hold(it.fileName, it.bytes, it.contentType) }
        val video = uploads.filter { it.name == "video" }.map { store.hold(it.fileName, it.bytes, it.contentType) }
        val result = mapOf("pics" to urls.joinToString(","), "compressPics" to urls.joinToString(","), "video" to video.joinToString(","))
        return Raw(mapOf("code" to 200, "message" to "", "success" to true, "timestamp" to System.currentTimeMillis(), "result" to result))
    }

    private fun files() {
        open("uploadFile", "saveLog") { keep().joinToString(",").ifEmpty { throw Fail("file is required") } }
        open("uploadBatchFile", "sys/oss/file/upload/batch") { batch() }
        open("sys/oss/file/token") {
            mapOf("bucket" to "local", "token" to java.util.UUID.randomUUID().toString(), "url" to server.filesUrl,
                "picUrl" to server.filesUrl, "videoUrl" to server.filesUrl, "picName" to store.newId(), "videoName" to store.newId())
        }
    }

    // ---------------- answered from data the server holds (seed.json) ----------------

    @Suppress("UNCHECKED_CAST")
    private fun Call.value(key: String): Map<String, Any?> = store.values[key] as? Map<String, Any?> ?: throw Fail("no $key held")

    private fun holds() {
        // voice to LED: the recognised text comes back with the words the server holds as
        // sensitive ("sensitiveWords" in seed.json, none by default) masked
        open("sensitiveHandle") {
            val words = (store.values["sensitiveWords"] as? List<*>)?.map { text(it) }.orEmpty()
            mapOf("context" to words.filter { it.isNotEmpty() }.fold(need("content")) { t, w -> t.replace(w, "*".repeat(w.length)) })
        }
        open("guideQuery") {
            val name = "guide-${need("guideType")}.html"
            if (store.files[name] == null) throw Fail("no such guide")
            server.filesUrl + name
        }
        open("newVersion") { value("version") }
        // records a share by the user; the user page reads the answer as a DynamicShareResponse and toasts its count
        open("share") { val who = need("userId"); store.insert("share", linkedMapOf("userId" to who)); mapOf("id" to who, "transmitNum" to store.count("share", "userId" to who)) }
        open("locateIp") { value("locate") }
        open("translateArea") { mapOf("area" to need("area")) }
        open("pixelList") { store.all("pixel").map { mapOf("high" to it["high"], "wide" to it["wide"]) } }
        open("adList") { select("ad") }
        open("adDetail") { view("ad", one("ad", "id")) }
        // a plain list, as GraffitiAnimationViewModel reads it; a template's Lottie file (coordinateUrl) is the
        // held file template-<id>.json
        open("templateList") {
            select("template", "high", "wide").onEach { t ->
                "template-${text(t["id"])}.json".takeIf { store.files[it] != null }?.let { t["coordinateUrl"] = server.filesUrl + it }
            }
        }
        // the stickers (StickersResponse: id, pic); an id, if given, takes those of that template; a pic that
        // names a held file (seed: sticker-ti1.gif) is served from it
        open("templateImageList") {
            val id = str("id")
            page(select("templateImage", "high", "wide") { id == null || text(it["templateId"]) == id }.onEach { s ->
                text(s["pic"]).takeIf { store.files[it] != null }?.let { s["pic"] = server.filesUrl + it }
            })
        }
    }

    // ---------------- ad task centre (com.android.ddat.task.TaskApiService) ----------------

    private fun adTasks() {
        // the ad tasks as the caller sees them: status 1 enrolled, 2 the caller's own task, else 0
        open("task/center/list") {
            val me = myIdOrEmpty()
            val enrolled = store.where("adTaskEnroll", "userId" to me).map { text(it["taskId"]) }.toSet()
            page(select("adTask").map { t ->
                t.apply {
                    put("status", when {
                        me.isNotEmpty() && text(t["userId"]) == me -> 2
                        me.isNotEmpty() && text(t["id"]) in enrolled -> 1
                        else -> 0
                    })
                }
            })
        }
        user("task/ad/enroll") {
            val taskId = need("taskId")
            store.get("adTask", taskId) ?: throw Fail("no such task")
            if (store.where("adTaskEnroll", "userId" to myId(), "taskId" to taskId).isNotEmpty()) throw Fail("already enrolled")
            insert("adTaskEnroll", "createTime" to Store.now())
            "enrolled"
        }
        // income: the sums of the caller's adIncome records (amount), all and today's
        user("task/user/income") {
            val today = Store.now().take(10)
            val mine = store.where("adIncome", "userId" to myId())
            mapOf(
                "totalIncome" to mine.sumOf { num(it["amount"]) }.toString(),
                "todayIncome" to mine.filter { text(it["createTime"]).startsWith(today) }.sumOf { num(it["amount"]) }.toString()
            )
        }
        // a partner (partner records, kept by the user who runs it): its balance and its bill lines
        // (partnerBill records of type income or pay)
        fun Call.myPartner(): Rec = store.where("partner", "id" to need("partnerId"), "userId" to myId()).firstOrNull() ?: throw Fail("no such partner")
        user("task/partner/balance") { mapOf("integral" to text(myPartner()["integral"])) }
        user("task/partner/bill/list") {
            val partner = myPartner()
            select("partnerBill", "type") { text(it["partnerId"]) == text(partner["id"]) }
        }
        // the authorisation records (deviceAuth) of the devices asked for
        user("task/device/auth/list") {
            val ids = need("deviceIdList").split(',').map { it.trim() }.toSet()
            store.all("deviceAuth").filter { text(it["deviceNumber"]) in ids }
        }
    }

    // ---------------- social profile: fill in, labels, rank, balance (com.android.ddat.social/rank/pay) ----------------

    private val DEFAULT_LABELS = listOf("Cars", "Music", "Travel", "Games", "Art", "Sports", "Food", "Tech")

    private fun Call.labels(): List<Rec> {
        if (store.all("label").isEmpty()) DEFAULT_LABELS.forEach { store.insert("label", linkedMapOf("name" to it)) }
        return store.all("label")
    }

    private fun socialProfile() {
        user("updateUserInfo") {
            val u = user()
            str("avatar")?.let { u["avatar"] = it }
            str("nickname")?.let { u["nickname"] = it }
            str("birthday")?.let { u["birthday"] = it }
            int("sex")?.let { u["sex"] = it }
            myId()
        }
        user("queryLabels") {
            val chosen = text(user()["labelIds"]).split(',').filter { it.isNotBlank() }
            labels().map { l -> linkedMapOf("id" to text(l["id"]), "name" to l["name"], "isHave" to if (text(l["id"]) in chosen) "YES" else "NO") }
        }
        user("updateChooseLabels") {
            val ids = (str("labelIds") ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val known = labels().map { text(it["id"]) }
            ids.firstOrNull { it !in known }?.let { throw Fail("label $it not found") }
            if (ids.size > 6) throw Fail("at most 6 labels")
            user()["labelIds"] = ids.joinToString(",")
            "ok"
        }
        open("userRank") {
            val city = text(me?.get("ipBelong"))
            val local = str("type") == "local"
            val users = store.all("users").filter { !local || text(it["ipBelong"]) == city }
                .sortedByDescending { num(it["integral"]) }.map { view("users", it) }
            linkedMapOf("city" to city, "list" to users)
        }
        user("userBalanceInfo") { linkedMapOf("userId" to myId(), "integral" to text(num(user()["integral"]))) }
        open("chargeProtocol") { server.baseUrl + "chargeProtocol.html" }
    }
}
