/*
 * Part of the server stand-in (see StubServer): reads a multipart/form-data body into its parts.
 */
package com.tornerex.stubs.server

object Multipart {
    fun parse(contentType: String, body: ByteArray): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"', ' ').takeIf { it.isNotEmpty() } ?: return emptyList()
        val delim = "--$boundary".toByteArray()
        val parts = ArrayList<Part>()
        var pos = indexOf(body, delim, 0)
        while (pos >= 0) {
            var start = pos + delim.size
            if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
            // Exactly two bytes are skipped here, whereas RFC 2046 allows whitespace between a
            // boundary and its CRLF; that padding would then be read as header text.
            start += 2 // CRLF after the boundary
            val next = indexOf(body, delim, start)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            if (headerEnd in 0 until next) {
                val headers = String(body, start, headerEnd - start).split("\r\n")
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(":")?.trim()
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val end = next - 2 // CRLF before the next boundary
                parts += Part(name, fileName, type, body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, end)))
            }
            pos = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pat: ByteArray, from: Int): Int {
        var i = from
        outer@ while (i <= data.size - pat.size) {
            for (j in pat.indices) if (data[i + j] != pat[j]) { i++; continue@outer }
            return i
        }
        return -1
    }
}
