package com.tornerex.stub.device

import java.io.Closeable
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Stand-in for: the LED device's Wi-Fi link. Like the real device, it is the TCP client: it connects to the
 * phone's port (8086, learnt from `#arg{"IP":"<ip>:8086"}`), sends its info (#code:1) first, then answers
 * each frame the app writes. Only loopback is used: whatever IP the app names, the stand-in dials 127.0.0.1.
 */
class LedDeviceTcp(val device: LedDevice) : Closeable {
    @Volatile var socket: Socket? = null
        private set

    init {
        device.onClose = { close() }
    }

    /** Connects to the phone on loopback, sends the info answer and starts answering frames. */
    fun connect(port: Int = 8086, timeoutMs: Int = 5000): LedDeviceTcp {
        val s = Socket()
        s.connect(InetSocketAddress("127.0.0.1", port), timeoutMs)
        socket = s
        send(device.info())
        Thread({ read(s) }, "led-device-tcp").apply { isDaemon = true }.start()
        return this
    }

    /** Connects once the app has sent the Wi-Fi arguments (as the real device does after joining Wi-Fi). */
    fun connectOnWifiArgs(): LedDeviceTcp {
        device.onJoinWifi = { args ->
            val port = args.get("IP").asString.substringAfterLast(':').toIntOrNull() ?: 8086
            Thread({ runCatching { connect(port) } }, "led-device-join").apply { isDaemon = true }.start()
        }
        return this
    }

    private fun read(s: Socket) {
        val input = s.getInputStream()
        val bytes = ByteArray(8192)
        try {
            while (true) {
                val n = input.read(bytes)
                if (n < 0) break
                device.receive(bytes.copyOf(n)).forEach { send(it) }
            }
        } catch (_: Exception) {
        } finally {
            runCatching { s.close() }
        }
    }

    @Synchronized
    fun send(text: String) {
        val s = socket ?: return
        runCatching {
            s.getOutputStream().write(text.toByteArray(Charsets.UTF_8))
            s.getOutputStream().flush()
            // one answer a read on the phone's side
            Thread.sleep(60)
        }
    }

    override fun close() {
        runCatching { socket?.close() }
    }

    companion object {
        /** `java ... com.tornerex.stub.device.LedDeviceTcp [port]`: a device that dials the phone's port on loopback. */
        @JvmStatic
        fun main(args: Array<String>) {
            val tcp = LedDeviceTcp(LedDevice()).connect(args.firstOrNull()?.toInt() ?: 8086)
            while (tcp.socket?.isClosed == false) Thread.sleep(500)
        }
    }
}
