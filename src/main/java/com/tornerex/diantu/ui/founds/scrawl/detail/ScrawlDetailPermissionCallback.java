package com.tornerex.diantu.ui.founds.scrawl.detail;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards both permission callbacks to the detail activity, so the handlers can work with its
 * state.
 */
public final class ScrawlDetailPermissionCallback implements q2.a_2, q2.d_2 {
    public final ScrawlDetailActivity activity;

    public ScrawlDetailPermissionCallback(ScrawlDetailActivity scrawlDetailActivity) {
        this.activity = scrawlDetailActivity;
    }

    /**
     * The overall grant flag and the granted and denied lists are passed through unchanged.
     */
    @Override
    public final void a(boolean allGranted, ArrayList grantedList, ArrayList deniedList) {
        ScrawlDetailActivity.onPermissionRequestResult(this.activity, allGranted, grantedList, deniedList);
    }

    /**
     * The explain scope and the list go to the audio-denial handler as received.
     */
    @Override
    public final void b(ExplainScope explainScope, List list) {
        ScrawlDetailActivity.onAudioPermissionDenied(this.activity, explainScope, list);
    }
}
