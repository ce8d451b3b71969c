/*
 * Implements three separate callback interfaces: a PermissionX result, a PermissionX
 * explain-reason prompt and a BaseQuickAdapter long click. Each one is forwarded to a static
 * GraffitiAnimationActivity method. The single target field holds whatever object the chosen
 * callback needs, so an instance is only usable for the callbacks that match the type it was built
 * with.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public final class GraffitiAnimationPermissionCallbacks implements RequestCallback, ExplainReasonCallback, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Cast on each call: the two permission callbacks cast it to GraffitiAnimationActivity, and
     * onLongClick casts it to QuickDragAndSwipe. Calling the callback that does not match the
     * stored type throws ClassCastException.
     */
    public final Object target;

    public GraffitiAnimationPermissionCallbacks(Object obj) {
        this.target = obj;
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onPermissionResult(boolean z, ArrayList arrayList, ArrayList arrayList2) {
        GraffitiAnimationActivity.initTextAudioLocalLoad$lambda$112((GraffitiAnimationActivity) this.target, z, arrayList, arrayList2);
    }

    @Override // com.permissionx.guolindev.callback.ExplainReasonCallback
    public final void onPermissionExplain(ExplainScope explainScope, List list) {
        GraffitiAnimationActivity.initTextAudioPermission$lambda$111((GraffitiAnimationActivity) this.target, explainScope, list);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemLongClickListener
    public final boolean onLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return GraffitiAnimationActivity.setUpDrag$lambda$113((QuickDragAndSwipe) this.target, baseQuickAdapter, view, i);
    }
}
