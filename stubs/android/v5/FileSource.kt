// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

import java.io.File
import java.io.RandomAccessFile

class FileSource(val file: File) {
    private var access: RandomAccessFile? = null

    fun read(size: Int, offset: Long): ByteArray {
        val raf = access ?: RandomAccessFile(file, "r").also { access = it }
        raf.seek(offset)
        val bytes = ByteArray(size)
        raf.readFully(bytes)
        return bytes
    }

    fun close() {
        access?.close()
        access = null
    }
}
