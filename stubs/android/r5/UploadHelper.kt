// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package r5

import v5.TokenInfo
import v5.UploadConfig

object UploadHelper {
    fun prepare(config: UploadConfig, region: Any?, info: TokenInfo) {
        config.region = region
    }
}
