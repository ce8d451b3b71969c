/*
 * Stand-in for the app's backend server (the base URL that RetrofitManager and EnvConfig give), which
 * can't be had here. A small HTTP server on loopback (JDK com.sun.net.httpserver) that does the work of
 * every endpoint ApiService declares (path = method name, under /api/) and of IApiService's
 * sys/oss/file/token and sys/oss/file/upload/batch. Requests arrive as EncryptInterceptor sends them
 * (AesEncode.encrypt of the JSON) or as multipart uploads; answers are the BaseResponse form with the
 * payload in `result` as AesEncode.encrypt(json). State lives in memory, seeded from stubs/server/seed.json.
 * Point the app at it with -Ddiantu.baseUrl=http://127.0.0.1:<port>/api/.
 */
package com.tornerex.stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tornerex.common.utils.encoder.AesEncode
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.util.concurrent.Executors

typealias Rec = MutableMap<String, Any?>

/** A call the server refuses: answered as BaseResponse success=false with this message and [code]. */
class Fail(message: String, val code: Int = 500) : RuntimeException(message)

/** A call that needs a user but has no, an unknown or an expired token: answered HTTP 401. */
class NeedLogin : RuntimeException("401 login expired or missing")

/** A path that names no endpoint: answered HTTP 404. */
class NoRoute(message: String) : RuntimeException(message)

/** One uploaded part of a multipart request. */
class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

/** A raw (not BaseResponse-wrapped) JSON answer, for the batch uploads that Retrofit reads as their own type. */
class Raw(val payload: Any?)

class StubServer @JvmOverloads constructor(seed: File? = defaultSeed()) {
    val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create()
    val store = Store(this)
    private var http: HttpServer? = null
    private var pool: java.util.concurrent.ExecutorService? = null

    /** Port it listens on once started. */
    var port: Int = 0
        private set

    /** Base URL the app uses for ApiService (value for the diantu.baseUrl system property). */
    val baseUrl: String get() = "http://127.0.0.1:$port/api/"

    /** Where uploaded and held files are served back. */
    val filesUrl: String get() = "http://127.0.0.1:$port/files/"

    init {
        if (seed != null && seed.isFile) store.load(seed.readText())
    }

    /** Starts on [port] (0 = a free port) on loopback and returns this server. */
    fun start(port: Int = 0): StubServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { ex -> serve(ex) }
        pool = Executors.newFixedThreadPool(4).also { server.executor = it }
        server.start()
        http = server
        this.port = server.address.port
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        pool = null
    }

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/files/")) return serveFile(ex, path.removePrefix("/files/"))
            val method = path.substringAfter("/api/", path.trimStart('/')).trim('/')
            val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
            val bytes = ex.requestBody.readBytes()
            val parts = if (contentType.startsWith("multipart/")) Multipart.parse(contentType, bytes) else emptyList()
            val body = LinkedHashMap<String, Any?>()
            ex.requestURI.rawQuery?.split('&')?.filter { '=' in it }?.forEach {
                body[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            if (parts.isNotEmpty()) parts.filter { it.fileName == null }.forEach { body[it.name] = String(it.bytes).trim('"') }
            else body.putAll(decodeBody(String(bytes)))
            val token = ex.requestHeaders.getFirst("token")?.takeIf { it.isNotBlank() }
            val answer = synchronized(store) {
                try {
                    val route = Routes.table[method] ?: throw NoRoute("no such endpoint: $method")
                    val call = Call(this, method, body, token, parts.filter { it.fileName != null })
                    if (route.auth) call.user()
                    Result.success(route.run(call))
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
            answer.fold(
                onSuccess = { send(ex, 200, if (it is Raw) gson.toJson(it.payload) else envelope(true, "", it)) },
                onFailure = {
                    when (it) {
                        is NeedLogin -> send(ex, 401, envelope(false, it.message ?: "401", null, 401))
                        is Fail -> send(ex, 200, envelope(false, it.message ?: "", null, it.code))
                        is NoRoute -> send(ex, 404, envelope(false, it.message ?: "", null, 404))
                        else -> send(ex, 500, envelope(false, it.toString(), null, 500))
                    }
                }
            )
        } catch (e: Throwable) {
            send(ex, 500, envelope(false, e.toString(), null, 500))
        }
    }

    /** EncryptInterceptor's body: AesEncode.encrypt(json) as text. Plain JSON is read too. */
    private fun decodeBody(text: String): Map<String, Any?> {
        if (text.isBlank()) return emptyMap()
        val json = runCatching { AesEncode.desEncrypt(text.trim()) }.getOrNull()
            ?.takeIf { it.isNotBlank() && it.trim().let { s -> s.startsWith("{") || s.startsWith("[") || s.startsWith("\"") } }
            ?: text
        val el = runCatching { JsonParser.parseString(json) }.getOrNull() ?: return mapOf("value" to json)
        return if (el.isJsonObject) gson.fromJson(el, object : TypeToken<Map<String, Any?>>() {}.type)
        else mapOf("value" to gson.fromJson(el, Any::class.java))
    }

    /** BaseResponse: {success, code, message, msg, result: AesEncode.encrypt(payload json, or the text itself), data: the payload as plain JSON, which some callers read}. */
    fun envelope(ok: Boolean, message: String, payload: Any?, code: Int = 200): String {
        val o = JsonObject()
        o.addProperty("success", ok)
        o.addProperty("code", code)
        o.addProperty("message", message)
        o.addProperty("msg", message)
        val text = when (payload) {
            null, Unit -> ""
            is String -> payload
            else -> gson.toJson(payload)
        }
        o.addProperty("result", if (ok && text.isNotEmpty()) AesEncode.encrypt(text) else "")
        o.add("data", if (ok && text.isNotEmpty()) gson.toJsonTree(payload) else JsonNull.INSTANCE)
        return GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(o)
    }

    private fun send(ex: HttpExchange, status: Int, json: String) {
        val out = json.toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun serveFile(ex: HttpExchange, name: String) {
        val f = synchronized(store) { store.files[name] }
        if (f == null) {
            ex.sendResponseHeaders(404, -1)
            ex.close()
            return
        }
        ex.responseHeaders.set("Content-Type", f.contentType ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
        ex.sendResponseHeaders(200, f.bytes.size.toLong())
        ex.responseBody.use { it.write(f.bytes) }
    }

    companion object {
        /** stubs/server/seed.json of the project (found from the working directory or from target/test-classes). */
        @JvmStatic
        fun defaultSeed(): File? {
            System.getProperty("diantu.seed")?.let { return File(it) }
            val here = File("stubs/server/seed.json")
            if (here.isFile) return here
            val classes = runCatching { File(StubServer::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
            return classes?.parentFile?.parentFile?.let { File(it, "stubs/server/seed.json") }?.takeIf { it.isFile }
        }

        /** Starts a server on a free loopback port, for tests; stop it with [stop]. */
        @JvmStatic
        fun startOnFreePort(): StubServer = StubServer().start(0)

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 8090
            val s = StubServer().start(port)
            println("diantu server stand-in on ${s.baseUrl} (files at ${s.filesUrl}); run the app with -Ddiantu.baseUrl=${s.baseUrl}")
        }
    }
}
