/*
 * Runnable that passes a stored Boolean or Integer to a BaseActivity loading handler when run.
 */
package com.ixdarex.czh.common.base.view;

public final class ActivityValueTask implements Runnable {
    // 0 for a Boolean value, 1 for an Integer value.
    public final int type;
    public final BaseActivity activity;
    public final Object value;

    /**
     * Each constructor sets type from its argument's class, so the cast in run() matches the
     * stored value: Integer gives 1, Boolean gives 0.
     */
    public ActivityValueTask(BaseActivity activity, Integer value) {
        this.type = 1;
        this.activity = activity;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.value;
        switch (this.type) {
            case 0:
                BaseActivity$getViewModel$2$1$1.onLoadingChanged((Boolean) obj, this.activity);
                return;
            default:
                BaseActivity$getViewModel$2$1$4.showLoadingText(this.activity, (Integer) obj);
                return;
        }
    }

    public ActivityValueTask(Boolean value, BaseActivity activity) {
        this.type = 0;
        this.value = value;
        this.activity = activity;
    }
}
