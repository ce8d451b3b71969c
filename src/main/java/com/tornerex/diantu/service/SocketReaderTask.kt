/*
 * Reads a socket's input stream on a Runnable until end of stream. Each chunk is posted, prefixed
 * with the remote address, to the socket_data_success event and passed to service.handleText. The
 * socket is reached through a Ref.ObjectRef, so each access reads its current element.
 */
package com.tornerex.diantu.service

import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.Socket
import kotlin.jvm.internal.Ref

class SocketReaderTask(private val socket: Ref.ObjectRef<Socket>, private val service: ConnectDeviceService) :
    Runnable {
    override fun run() {
        try {

            //打开输入流 以便读取数据
            val ismm = socket.element.getInputStream()
            //定义数据读取的缓存byte数组，数组大小一般定义为1024（1Kb）的倍数，这里假设发送的数据不会超过1024字节
            val buf = ByteArray(1024)
            var readMessageLength = 0
            // Each read of up to 1024 bytes is handled on its own, and nothing carries over
            // between reads.
            while (ismm.read(buf).also { readMessageLength = it } != -1) {

                //因为是纯文本数据，所以直接转为String即可
                val readMessage = String(buf, 0, readMessageLength)
                socket.element.remoteSocketAddress.toString()
                LiveEventBus.get<String>("socket_data_success")
                    .post(socket.element.remoteSocketAddress.toString() + "：" + readMessage)
                // A chunk holding }{ is split on }, and each non-empty piece gets its } back, so
                // {a}{b} becomes {a} and {b}.
                if (readMessage.contains("}{")) {
                    val msgArray = readMessage.split("}")
                    for (i in msgArray) {
                        if (i.isNotEmpty()) {
                            val msgT = "$i}"
                            //处理接收到的消息
                            service.handleText(msgT,socket.element)
                        }
                    }
                } else {
                    //处理接收到的消息
                    service.handleText(readMessage,socket.element)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            val message = e.message
            if (message != null) {
                if (message.contains("abort")) {
                    service.disconnectTCP(socket.element.remoteSocketAddress.toString())
                }
            }
        }
    }
}
