// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

import a3.UploadSession

class UploadConfig(val session: UploadSession) {
    var region: Any? = null
    val maxFileSize: Long = 4L * 1024 * 1024
}
