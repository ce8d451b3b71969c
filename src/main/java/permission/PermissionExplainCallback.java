package permission;

import com.permissionx.guolindev.callback.ExplainReasonCallback;

/**
 * PermissionX's explain-reason callback under the name the app's decompiled dispatchers implement
 * (written from them: MeResultListener, TaskCenterPermissionListener ...).
 */
public interface PermissionExplainCallback extends ExplainReasonCallback {
}
