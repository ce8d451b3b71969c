package permission;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionX's request callback as the app's decompiled dispatchers implement it (written from them:
 * MeResultListener, TaskCenterPermissionListener ...): PermissionX calls onResult with lists, which is
 * handed on to the ArrayList form.
 */
public interface PermissionResultCallback extends RequestCallback {
    void onResult(boolean allGranted, ArrayList<String> grantedList, ArrayList<String> deniedList);

    @Override
    default void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        onResult(allGranted, new ArrayList<>(grantedList), new ArrayList<>(deniedList));
    }
}
