package callback

/** The answer to a permission request (permissions.PermissionRequest): what was granted, what was refused. */
interface PermissionResultCallback {
    fun onGranted(permissions: List<String>, all: Boolean)

    fun onDenied(permissions: List<String>, never: Boolean)
}
