// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

class SingleUploadTask(
    val data: ByteArray?, val name: String, val fileName: String, val tokenInfo: TokenInfo,
    val options: UploadOptions, val config: UploadConfig, val action: UploadAction
) : Runnable {
    override fun run() = action.fail(name)
}

class FileUploadTask(
    val source: FileSource, val name: String, val tokenInfo: TokenInfo?, val options: UploadOptions,
    val config: UploadConfig, val recordKey: String, val action: UploadAction
) : Runnable {
    override fun run() {
        source.close()
        action.fail(name)
    }
}
