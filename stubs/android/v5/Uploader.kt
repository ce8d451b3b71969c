// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

import p5.ResultInfo

class Uploader(val config: UploadConfig, val retry: Int) {
    companion object {
        /** The fast path of the real SDK (a warm session); never taken here. */
        @JvmStatic
        fun tryStart(name: String, token: String, source: Any?, callback: UploadCompleteListener): Boolean = false

        @JvmStatic
        fun reportError(
            token: String, name: String, source: Any?, info: ResultInfo,
            response: Any?, metrics: Any?, callback: UploadCompleteListener
        ) {
            callback.complete(name, info, null)
        }
    }
}
