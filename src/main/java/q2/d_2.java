package q2;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/**
 * PermissionX's explain-reason callback under the name the app's decompiled dispatchers implement (q2.d_2,
 * method b): PermissionX calls onExplainReason, which hands it on to b.
 */
public interface d_2 extends ExplainReasonCallback {
    void b(ExplainScope explainScope, List list);

    @Override
    default void onExplainReason(ExplainScope explainScope, List<String> deniedList) {
        b(explainScope, deniedList);
    }
}
