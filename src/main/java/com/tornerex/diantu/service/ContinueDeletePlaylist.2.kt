package com.tornerex.diantu.service

import java.io.PrintStream
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun DeviceService.continueDeletePlaylist(speed: Int, socket: Socket) =
    withContext(Dispatchers.IO) {
        // 休息时间
        delay(speed.toLong())
        currentDeleteByteArray?.let {
            val printStream = PrintStream(socket.getOutputStream())
            printStream.write(it)
            printStream.flush()
            // Clearing after the write means a later call sends nothing until a new payload is
            // set.
            currentDeleteByteArray = null
        }
    }
