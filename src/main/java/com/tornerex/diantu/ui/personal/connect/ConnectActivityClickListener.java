/*
 * Serves as the click listener for many ConnectActivity views, including settings and help
 * entries. It dispatches on an integer code fixed at construction to one of fourteen static
 * handlers. Each handler receives only the activity and the clicked view, so this listener carries
 * no other data.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final ConnectActivity activity;

    public ConnectActivityClickListener(ConnectActivity connectActivity, int i) {
        this.type = i;
        this.activity = connectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Codes are grouped by handler name: 0 for the long-click follow-up, 1 and 13 for the more
        // menu, 2 to 7 for settings and 8 to 12 for help.
        switch (this.type) {
            case 0:
                ConnectActivity.onAdapterItemLongClick$lambda$18(this.activity, view);
                return;
            case 1:
                ConnectActivity.onMoreClick$lambda$7$lambda$6(this.activity, view);
                return;
            // Codes 2 to 7 map in order to the settings handlers lambda$0 through lambda$5; for
            // example, code 4 calls onSettingsClick$lambda$7$lambda$2.
            case 2:
                ConnectActivity.onSettingsClick$lambda$7$lambda$0(this.activity, view);
                return;
            case 3:
                ConnectActivity.onSettingsClick$lambda$7$lambda$1(this.activity, view);
                return;
            case 4:
                ConnectActivity.onSettingsClick$lambda$7$lambda$2(this.activity, view);
                return;
            case 5:
                ConnectActivity.onSettingsClick$lambda$7$lambda$3(this.activity, view);
                return;
            case 6:
                ConnectActivity.onSettingsClick$lambda$7$lambda$4(this.activity, view);
                return;
            case 7:
                ConnectActivity.onSettingsClick$lambda$7$lambda$5(this.activity, view);
                return;
            // Codes 8 and 9 reach the two outer help handlers, lambda$9 and lambda$10.
            case 8:
                ConnectActivity.showHelpClickToast$lambda$18$lambda$9(this.activity, view);
                return;
            case 9:
                ConnectActivity.showHelpClickToast$lambda$18$lambda$10(this.activity, view);
                return;
            // Codes 10 to 12 reach the nested help handlers: code 10 calls lambda$12, code 11
            // calls lambda$14 and code 12 calls lambda$15.
            case 10:
                ConnectActivity.showHelpClickToast$lambda$18$lambda$16$lambda$12(this.activity, view);
                return;
            case 11:
                ConnectActivity.showHelpClickToast$lambda$18$lambda$16$lambda$14(this.activity, view);
                return;
            case 12:
                ConnectActivity.showHelpClickToast$lambda$18$lambda$16$lambda$15(this.activity, view);
                return;
            // Code 13 and any unmatched value, including negatives, go to
            // onMoreClick$lambda$22$lambda$21.
            default:
                ConnectActivity.onMoreClick$lambda$22$lambda$21(this.activity, view);
                return;
        }
    }
}
