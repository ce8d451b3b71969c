/*
 * Receives a finished picker selection and forwards the list to a static handler on one of six
 * activities, chosen by id. The activity is held as BaseActivity and cast only in the chosen case,
 * so the id and the activity's real class must be paired correctly by whoever builds the listener.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create;

import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity;
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity;
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener;
import com.tornerex.diantu.ui.personal.advice.AdviceActivity;
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity;
import com.ixdarex.czh.common.base.view.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declared Serializable alongside the callback interface, so an instance can be stored where that
 * type is required.
 */
public final class CreateCarCircleImagePickListener implements OnImagePickCompleteListener, Serializable {

    public final BaseActivity activity;

    public final int id;

    public CreateCarCircleImagePickListener(BaseActivity baseActivity, int i) {
        this.id = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onImagePickComplete(ArrayList arrayList) {
        int i = this.id;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                CreateCarCircleActivity.onImagesSelected((CreateCarCircleActivity) baseActivity, arrayList);
                return;
            case 1:
                CarCircleSettingsActivity.onImagesSelected((CarCircleSettingsActivity) baseActivity, arrayList);
                return;
            case 2:
                ReleaseDynamicActivity.onMediaSelected((ReleaseDynamicActivity) baseActivity, arrayList);
                return;
            case 3:
                ComplainActivity.handleSelectedImages((ComplainActivity) baseActivity, arrayList);
                return;
            case 4:
                AdviceActivity.onImagesSelected((AdviceActivity) baseActivity, arrayList);
                return;
            // Id 5 and any value outside 0 to 4 cast the activity to CustomServiceActvity.
            default:
                CustomServiceActvity.onImagesSelected((CustomServiceActvity) baseActivity, arrayList);
                return;
        }
    }
}
