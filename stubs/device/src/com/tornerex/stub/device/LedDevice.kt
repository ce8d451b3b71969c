package com.tornerex.stub.device

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for: the LED pixel display device (the real device can't be had here).
 *
 * A plain device that speaks the app's frame protocol (map/device.md section 1d):
 * `FE | L0..L3 (little-endian length of the data sent after the frame) | CMD | A1..A7 | password | B1..B8 | FD`,
 * the handshake CF (-> #code:0) and AF (-> #code:1 info), the orders, the `#arg{...}` Wi-Fi arguments, and
 * the transfers 5A/AE (-> 100, file, 200), 5B (-> 110, chunk, 160 idx ..., 200), 2A (-> 140, JSON, 260),
 * 5C (-> 600, file, 800, 400). Answers are JSON texts. The transports are [LedDeviceTcp] (the device is
 * the client of the phone's port 8086) and [LedDeviceBle] (Robolectric's Bluetooth shadows).
 */
class LedDevice(
    val id: String = "DT00000001",
    val name: String = "DT-LED",
    var password: String = "12345678",
    val width: Int = 96,
    val height: Int = 32,
    /** 1: the device joins Wi-Fi and connects over TCP; 0: BLE only. */
    val type: Int = 1,
) {
    /** 1 lit, 0 resting (the app's `m` is 0 for lit: light up answers #code:8, rest #code:9). */
    var screenOn = 1
    var playMode = 1
    var playTimes = 5
    var playing = 1
    var brightness = 3
    var version = "1.0.0"
    var showNumber = false
    var visualizer = 0
    var testPattern = 0
    var adType = 0
    /** The authorisation code the app had the device show (42), and its authorisation state (35 answers it). */
    @Volatile var authCode: String? = null
    var authStatus = 0

    /** Playlist slots (index from 1) and what was written into each. */
    val slots = sortedMapOf<Int, ByteArray>()
    var singleFile: ByteArray? = null
    var editFile: ByteArray? = null
    var firmware: ByteArray? = null
    val visualizerLevels = CopyOnWriteArrayList<ByteArray>()

    /** The navigation frames received (D0 enter / direction, D1 value, D2 exit, D3 colour invert), whole. */
    val naviFrames = CopyOnWriteArrayList<ByteArray>()

    /** Every command byte received, in order (CF, AF, 05, 5A ...). */
    val commands = CopyOnWriteArrayList<Int>()

    /** The last Wi-Fi arguments received (`#arg{"devpass","name","psw","IP"}`). */
    @Volatile var wifiArgs: JsonObject? = null

    /** Called after the Wi-Fi arguments came in and were accepted (the TCP transport connects then). */
    var onJoinWifi: ((JsonObject) -> Unit)? = null

    /** Called with a command that closes the link (FB). */
    var onClose: (() -> Unit)? = null

    private val gbk = Charset.forName("GBK")
    private var buf = ByteArray(0)
    private var transfer: Transfer? = null

    private class Transfer(val cmd: Int, val total: Int, val slot: Int) {
        val data = ByteArrayOutputStream()
        var chunkStart = 0
    }

    /** The info answer (#code:1) the device gives after AF, and sends first over TCP. */
    fun info(): String = JsonObject().apply {
        addProperty("code", "#code:1"); addProperty("ID", id); addProperty("C", "A1"); addProperty("N", name)
        addProperty("W", width); addProperty("H", height); addProperty("S", 1); addProperty("V", version)
        addProperty("M", if (screenOn == 1) 0 else 1); addProperty("L", brightness); addProperty("B", playMode)
        addProperty("PN", playTimes)
    }.toString()

    private fun code(c: Int, extra: JsonObject.() -> Unit = {}) =
        JsonObject().apply { addProperty("code", "#code:$c"); addProperty("ID", id); extra() }.toString()

    /** Takes bytes written by the app; returns the JSON answers to send back, in order. */
    @Synchronized
    fun receive(bytes: ByteArray): List<String> {
        val out = ArrayList<String>()
        buf += bytes
        while (buf.isNotEmpty()) {
            val t = transfer
            if (t != null && !(t.data.size() == t.chunkStart && orderAhead())) {
                // a 5B packet ends at its 4096th byte: what follows it is an order or the next packet
                val need = (if (t.cmd == 0x5B) minOf(t.total, t.chunkStart + CHUNK) else t.total) - t.data.size()
                val n = minOf(need, buf.size)
                t.data.write(buf, 0, n)
                buf = buf.copyOfRange(n, buf.size)
                dataArrived(t, out)
                continue
            }
            if (buf[0] == '#'.code.toByte()) {
                val end = textEnd() ?: break
                val text = String(buf, 0, end, gbk)
                buf = buf.copyOfRange(end, buf.size)
                text(text, out)
                continue
            }
            if (buf.size >= 3 && u(0) == 0xBE && u(1) == 0 && u(2) == 1) {
                // BE 00 01: the BLE service's greeting; the device gives its info.
                buf = buf.copyOfRange(3, buf.size)
                commands.add(0xBE)
                out.add(info())
                continue
            }
            if (u(0) != 0xFE) {
                buf = buf.copyOfRange(1, buf.size)
                continue
            }
            if (buf.size < 6) break
            val len = frameLength() ?: break
            if (buf.size < len) break
            val frame = buf.copyOfRange(0, len)
            buf = buf.copyOfRange(len, buf.size)
            frame(frame, out)
        }
        return out
    }

    private fun u(i: Int) = buf[i].toInt() and 0xFF

    /** Between two packets of a transfer the device still takes a whole order (the app goes on sending them). */
    private fun orderAhead(): Boolean {
        val n = 22 + password.length
        return buf.size >= n && u(0) == 0xFE && u(n - 1) == 0xFD && (1..4).all { u(it) == 0 } &&
            String(buf, 13, password.length, Charsets.US_ASCII) == password
    }

    private fun textEnd(): Int? {
        var depth = 0
        for (i in buf.indices) {
            when (buf[i].toInt().toChar()) {
                '{' -> depth++
                '}' -> if (--depth == 0) return i + 1
            }
        }
        return null
    }

    private fun frameLength(): Int? = when (u(5)) {
        0xCF, 0x31 -> 30
        0xBF, 0x42 -> {
            val from = 13 + password.length
            if (buf.size <= from) null else (from until buf.size).firstOrNull { u(it) == 0xFD }?.plus(1)
        }
        else -> 22 + password.length
    }

    private fun pwdOk(frame: ByteArray): Boolean =
        frame.size >= 13 + password.length &&
            String(frame, 13, password.length, Charsets.US_ASCII) == password

    private fun frame(f: ByteArray, out: MutableList<String>) {
        val cmd = f[5].toInt() and 0xFF
        val a1 = f[6].toInt() and 0xFF
        val length = (f[1].toInt() and 0xFF) or ((f[2].toInt() and 0xFF) shl 8) or
            ((f[3].toInt() and 0xFF) shl 16) or ((f[4].toInt() and 0xFF) shl 24)
        commands.add(cmd)
        when (cmd) {
            0xCF -> { out.add(code(0) { addProperty("T", type); addProperty("N", name) }); return }
            0x31 -> { visualizerLevels.add(f.copyOfRange(6, 24)); return }
            0xBF -> {
                val old = String(f, 13, password.length, Charsets.US_ASCII)
                if (old != password) { out.add(code(4)); return }
                password = String(f, 13 + password.length, f.size - 14 - password.length, Charsets.US_ASCII)
                out.add(code(10)); return
            }
        }
        if (!pwdOk(f)) { out.add(code(3)); return }
        val b1 = f[13 + password.length].toInt() and 0xFF
        when (cmd) {
            0xAF -> out.add(info())
            0x05 -> { screenOn = 1; out.add(code(8)) }
            0x0A -> { screenOn = 0; out.add(code(9)) }
            0x19 -> out.add(code(180) { addProperty("SrlNum", playing) })
            0x1A -> out.add(code(28) { add("FileList", JsonArray().apply { slots.keys.forEach { add(it) } }) })
            0x1B -> { playing = b1; out.add(code(180) { addProperty("SrlNum", playing) }) }
            // 58 (CODE_SEND_NUM): the device sends its playing number; 59 (CODE_NOT_SEND_NUM) stops that
            0x1C -> { showNumber = true; out.add(code(180) { addProperty("SrlNum", playing) }) }
            0x1D -> showNumber = false
            0x10 -> { playTimes = a1; out.add(code(50)) }
            0xC1 -> { playMode = a1; out.add(code(60)) }
            0xC2 -> { playing = prev(); out.add(code(70)); if (showNumber) out.add(code(180) { addProperty("SrlNum", playing) }) }
            0xC3 -> { playing = next(); out.add(code(80)); if (showNumber) out.add(code(180) { addProperty("SrlNum", playing) }) }
            0x30 -> { visualizer = a1; out.add(code(30)) }
            0x32 -> { visualizer = 0; out.add(code(32)) }
            0x38 -> out.add(code(38) { addProperty("adType", adType) })
            0x55 -> { slots.clear(); out.add(code(500)) }
            0xAC -> out.add(code(12))
            0xD0, 0xD1, 0xD2, 0xD3 -> naviFrames.add(f)
            0x7C, 0x7D, 0x7E, 0x7F, 0xFC -> { testPattern = (cmd shl 8) or a1; out.add(code(20)) }
            0xFB -> { out.add(code(40)); onClose?.invoke() }
            0x5A, 0xAE -> { transfer = Transfer(cmd, length, 0); out.add(code(100)) }
            0x5B -> { transfer = Transfer(cmd, length, if (b1 == 0) 1 else b1); out.add(code(110)) }
            0x2A -> { transfer = Transfer(cmd, length, 0); out.add(code(140)) }
            0x5C -> { transfer = Transfer(cmd, length, 0); out.add(code(600)) }
            // the Wi-Fi arguments header: the device asks for the text (#code:46), which follows
            0xFA -> { transfer = Transfer(cmd, length, 0); out.add(code(46)) }
            0x42 -> authCode = String(f, 13 + password.length, f.size - 14 - password.length, Charsets.US_ASCII)
            0x35 -> out.add(code(35) { addProperty("devAhtction", authStatus) })
        }
        if (transfer?.total == 0) transfer = null
    }

    private fun prev() = slots.keys.lastOrNull { it < playing } ?: slots.keys.lastOrNull() ?: playing
    private fun next() = slots.keys.firstOrNull { it > playing } ?: slots.keys.firstOrNull() ?: playing

    private fun dataArrived(t: Transfer, out: MutableList<String>) {
        val got = t.data.size()
        if (t.cmd == 0x5B && got < t.total && got - t.chunkStart >= CHUNK) {
            // one 4096-byte chunk in: ask for the next one by its index
            t.chunkStart = got
            out.add(code(160) { addProperty("idx", got / CHUNK) })
            return
        }
        if (got < t.total) return
        transfer = null
        val bytes = t.data.toByteArray()
        when (t.cmd) {
            0x5A -> { singleFile = bytes; out.add(code(200)) }
            0xAE -> { editFile = bytes; out.add(code(200)) }
            0x5B -> { slots[t.slot] = bytes; out.add(code(200)) }
            0x2A -> {
                val list = runCatching {
                    JsonParser.parseString(String(bytes, gbk)).asJsonObject.getAsJsonArray("DelFileList")
                }.getOrNull()
                if (list == null) out.add(code(269)) else {
                    list.forEach { slots.remove(it.asInt) }
                    out.add(code(260))
                }
            }
            0x5C -> { firmware = bytes; out.add(code(800)); out.add(code(400)) }
            0xFA -> text(String(bytes, gbk), out)
        }
    }

    private fun text(text: String, out: MutableList<String>) {
        if (!text.startsWith("#arg")) return
        val args = runCatching { JsonParser.parseString(text.substring(4)).asJsonObject }.getOrNull()
        if (args == null) { out.add(code(33)); return }
        fun arg(k: String) = args.get(k)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        if (arg("devpass") != password) { out.add(code(3)); return }
        if (arg("name").isEmpty() || !arg("IP").contains(":")) { out.add(code(33)); return }
        wifiArgs = args
        out.add(code(48))
        onJoinWifi?.invoke(args)
    }

    companion object {
        const val CHUNK = 4096
    }
}
