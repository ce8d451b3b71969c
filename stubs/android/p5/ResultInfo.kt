// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package p5

class ResultInfo(val statusCode: Int, val error: String?) {
    fun isSuccess(): Boolean = statusCode == 200

    override fun toString(): String = "ResultInfo($statusCode, $error)"

    companion object {
        @JvmStatic
        fun error(code: Int, message: String?): ResultInfo = ResultInfo(code, message)
    }
}
