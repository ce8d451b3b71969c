// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

import p5.ResultInfo

class UploadAction(val kind: Int, val uploader: Uploader, val token: String, val source: Any?, val callback: UploadCompleteListener) {
    fun fail(name: String) {
        Uploader.reportError(token, name, source, ResultInfo.error(-1, "no cloud storage in this build"), null, null, callback)
    }
}
