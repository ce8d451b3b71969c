package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import android.content.Intent;

import com.tornerex.diantu.data.bean.response.ClubResponse;
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity;
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity;
import com.tornerex.library.commondialog.HisignDialog;

/**
 * The actions of the dialog that CarCircleDetailActivity's circle observer (initData) shows when a
 * circle failed its review: the close button, customer service and the circle's settings. Its
 * dispatchers (CarCircleDetailCallbacks, CarCircleDetailClubDialogListener,
 * CarCircleDetailSimpleDialogListener) call them as statics.
 */
public final class CarCircleDetailDialogActions {
    private CarCircleDetailDialogActions() {
    }

    public static void finishActivity(CarCircleDetailActivity activity) {
        activity.finish();
    }

    public static void openCustomServiceAndFinish(CarCircleDetailActivity activity, HisignDialog dialog, int index) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, CustomServiceActvity.class));
        activity.finish();
    }

    public static void openSettings(CarCircleDetailActivity activity, ClubResponse club, HisignDialog dialog, int index) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, CarCircleSettingsActivity.class).putExtra("id", club.getId()));
    }

    public static void openSettingsAndFinish(CarCircleDetailActivity activity, ClubResponse club, HisignDialog dialog, int index) {
        openSettings(activity, club, dialog, index);
        activity.finish();
    }

    public static void noOpDialogAction(HisignDialog dialog, int index) {
        dialog.dismiss();
    }
}
