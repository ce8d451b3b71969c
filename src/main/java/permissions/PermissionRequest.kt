/*
 * Builds a permission request in steps and answers it through a callback. request first checks
 * each listed permission against the activity; if none is missing, the whole list is reported
 * granted with no dialog. Otherwise it adds a RequestFragment holding the missing ones, which
 * launches the system request in its onCreate and removes itself after the answer. A null activity
 * makes request return at once, so the callback is never called.
 */
package permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callback.PermissionResultCallback
import com.tornerex.common.permission.PermissionInterceptor

/**
 * A runtime-permission request as NotifyPermissionManager uses it: with(activity).permission(list), an interceptor, then request { granted,
 * allGranted }. Permissions already held answer at once; the rest are asked through a headless
 * fragment.
 */
class PermissionRequest private constructor(private val activity: FragmentActivity?) {

    companion object {
        fun with(activity: FragmentActivity?): PermissionRequest = PermissionRequest(activity)
    }

    private val permissions = ArrayList<String>()

    var interceptor: PermissionInterceptor? = null

    fun permission(list: List<String>): PermissionRequest {
        permissions.addAll(list)
        return this
    }

    fun request(callback: (List<String>, Boolean) -> Unit) {
        val host = activity ?: return
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(host, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback(permissions.toList(), true)
            return
        }
        val fragment = RequestFragment()
        fragment.missing = missing.toTypedArray()
        // Permissions absent from the result were already held and count as granted. For example,
        // asking for A and B with A held and B denied gives granted [A] and allGranted false.
        fragment.onResult = { result ->
            val granted = permissions.filter { it !in result || result[it] == true }
            callback(granted, granted.size == permissions.size)
        }
        host.supportFragmentManager.beginTransaction().add(fragment, "permissions.PermissionRequest")
            .commitAllowingStateLoss()
    }

    /** The same request answered in two parts: onGranted for what was granted, onDenied for what was not. */
    fun request(callback: PermissionResultCallback) {
        request { granted, allGranted ->
            if (granted.isNotEmpty()) {
                callback.onGranted(granted, allGranted)
            }
            if (!allGranted) {
                // Denied is every listed permission that the granted list lacks.
                callback.onDenied(permissions.filter { it !in granted }, false)
            }
        }
    }

    class RequestFragment : Fragment() {
        var missing: Array<String> = emptyArray()
        var onResult: ((Map<String, Boolean>) -> Unit)? = null

        /**
         * The launcher is created as a field so that it is registered before the fragment reaches
         * onCreate, as the activity-result API requires; onCreate then launches it.
         */
        private val launcher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                onResult?.invoke(result)
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (missing.isNotEmpty()) {
                launcher.launch(missing)
            }
        }
    }
}
