package q2;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionX's request callback under the name the app's decompiled dispatchers implement (q2.a_2, method a):
 * PermissionX calls onResult, which hands the result on to a.
 */
public interface a_2 extends RequestCallback {
    void a(boolean allGranted, ArrayList grantedList, ArrayList deniedList);

    @Override
    default void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        a(allGranted, new ArrayList<>(grantedList), new ArrayList<>(deniedList));
    }
}
