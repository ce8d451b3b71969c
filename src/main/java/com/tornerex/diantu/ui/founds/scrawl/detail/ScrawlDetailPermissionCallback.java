/*
 * Acts as both the result callback and the explain-reason callback of a PermissionX request,
 * forwarding each to a ScrawlDetailActivity handler. One object can therefore be registered for
 * both stages.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class ScrawlDetailPermissionCallback implements com.permissionx.guolindev.callback.RequestCallback, com.permissionx.guolindev.callback.ExplainReasonCallback {
    public final ScrawlDetailActivity activity;

    public ScrawlDetailPermissionCallback(ScrawlDetailActivity scrawlDetailActivity) {
        this.activity = scrawlDetailActivity;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        ScrawlDetailActivity.onPermissionRequestResult(this.activity, allGranted, grantedList, deniedList);
    }

    @Override
    public final void onExplainReason(ExplainScope explainScope, List<String> list) {
        // The explain step goes to the audio-permission handler, together with the scope and the
        // permission list.
        ScrawlDetailActivity.onAudioPermissionDenied(this.activity, explainScope, list);
    }
}
