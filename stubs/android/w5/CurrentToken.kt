// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package w5

object CurrentToken {
    var value: String? = null
}
