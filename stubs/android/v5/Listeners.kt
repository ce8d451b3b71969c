// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

import org.json.JSONObject
import p5.ResultInfo

interface ProgressListener {
    fun progress(current: String?, percentage: Double)
}

interface CancelChecker {
    fun isCancelled(): Boolean
}

interface UploadCompleteListener {
    fun complete(key: String?, info: ResultInfo?, response: JSONObject?)
}

class UploadOptions(val checkCrc: Boolean, val progressListener: ProgressListener?, val cancelChecker: CancelChecker?)
