/*
 * Forwards switch changes in ConnectActivity to static handlers by code: 0 for the auto-connect
 * change, anything else for setupSwitch$lambda$10. The button and its new checked state are passed
 * through.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final ConnectActivity activity;

    public ConnectActivityCheckedChangeListener(ConnectActivity connectActivity, int i) {
        this.type = i;
        this.activity = connectActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        // Each branch returns after its call, so exactly one handler runs per change.
        switch (this.type) {
            case 0:
                ConnectActivity.handleAutoConnectChange$lambda$7(this.activity, compoundButton, z);
                return;
            default:
                ConnectActivity.setupSwitch$lambda$10(this.activity, compoundButton, z);
                return;
        }
    }
}
