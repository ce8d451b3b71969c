// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package v5

/** An upload token: accessKey:sign:policy. */
class TokenInfo private constructor(val accessKey: String) {
    val isValid: Boolean get() = accessKey.isNotEmpty()

    companion object {
        @JvmStatic
        fun parse(token: String?): TokenInfo? {
            val parts = token?.split(":") ?: return null
            return if (parts.size == 3) TokenInfo(parts[0]) else null
        }
    }
}
