package com.tornerex.diantu.testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.stubs.server.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Starts the server stand-in on a free loopback port and points the app's base URL (diantu.baseUrl) at it. */
fun startServer(): StubServer {
    val server = StubServer().start()
    System.setProperty("diantu.baseUrl", server.baseUrl)
    return server
}

fun stopServer(server: StubServer) {
    System.clearProperty("diantu.baseUrl")
    server.stop()
}

/** Gives the app a token of seed user [id], the one the requests carry. */
fun useToken(server: StubServer, id: String) = DataStoreUtils.putSyncData("token", server.store.issueToken(id))

/** Signs in seed user [id] the way LoginActivity leaves it: token, user_id, nickname, user_info. */
fun signIn(server: StubServer, id: String = "1") {
    val user = server.store.get("users", id)!!
    useToken(server, id)
    DataStoreUtils.putSyncData("user_id", id)
    DataStoreUtils.putSyncData("nickname", user["nickname"].toString())
    DataStoreUtils.putSyncData(
        "user_info",
        """{"id":"$id","nickname":"${user["nickname"]}","phone":"${user["phone"] ?: ""}","email":"${user["email"] ?: ""}","username":"${user["username"]}"}"""
    )
}

/** Runs the main looper until [done] holds (the requests run on real IO threads), at most [ms]. */
fun waitFor(ms: Long = 30_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
    return done()
}

/** Stores Language "en", as the splash leaves it on an English system (unset, the app reads "zh"). */
fun english() = DataStoreUtils.putSyncData("Language", "en")

/**
 * The server stand-in around each test (started before, stopped after), with a token of seed user
 * [tokenOf], or seed user [signedIn] signed in as LoginActivity leaves it, if given; the app reads
 * English ([english]).
 */
class ServerRule(private val tokenOf: String? = null, private val signedIn: String? = null) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        english()
        server = startServer()
        tokenOf?.let { useToken(server, it) }
        signedIn?.let { signIn(server, it) }
    }

    override fun after() = stopServer(server)
}

/** Starts the activity that [intent] names, as the system would, up to resumed. */
fun startActivity(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The launcher, 900 ms on; on a first run the splash screen restarts itself once in the system language. */
fun launcher(): Activity {
    val app = RuntimeEnvironment.getApplication()
    var activity = startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    while (activity.isFinishing &&
        shadowOf(activity).peekNextStartedActivity()?.component?.className == activity.javaClass.name
    ) {
        activity = startActivity(shadowOf(activity).nextStartedActivity)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
    return activity
}

/** The shown view with [id] in [root]'s tree. */
fun visible(root: View, id: Int): View? {
    if (root.id == id && root.isShown) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) visible(root.getChildAt(i), id)?.let { return it }
    return null
}

/** Every TextView in [root]'s tree (root included), in layout order. */
fun texts(root: View): List<TextView> = when (root) {
    is TextView -> listOf(root)
    is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}
