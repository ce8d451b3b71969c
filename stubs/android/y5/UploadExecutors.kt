// Stand-in for the Qiniu cloud uploader that DTUploadManager drives under R8-renamed names (no artifact has
// them, and no cloud storage is reachable here): only the members DTUploadManager calls. Every upload ends
// through its UploadCompleteListener with an error.
package y5

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object UploadExecutors {
    val pool: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
}
