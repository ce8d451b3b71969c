/*
 * Lets four activities share one InputFilter class. filter forwards all six InputFilter arguments
 * to the static filter method picked by id and returns that method's result unchanged. Per the
 * InputFilter contract, that result is the replacement text, or null to accept the input as typed.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create;

import android.text.InputFilter;
import android.text.Spanned;

import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity;
import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity;
import com.tornerex.diantu.ui.speech.SpeechInteractiveNewActivity;
import com.ixdarex.czh.common.base.view.BaseActivity;

public final class CreateCarCircleInputFilter implements InputFilter {

    public final BaseActivity activity;

    public final int id;

    public CreateCarCircleInputFilter(BaseActivity baseActivity, int i) {
        this.id = i;
        this.activity = baseActivity;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5 = this.id;
        BaseActivity baseActivity = this.activity;
        switch (i5) {
            case 0:
                return CreateCarCircleActivity.filterName((CreateCarCircleActivity) baseActivity, charSequence, i, i2, spanned, i3, i4);
            case 1:
                return ReleaseDynamicActivity.filterTopicInput((ReleaseDynamicActivity) baseActivity, charSequence, i, i2, spanned, i3, i4);
            case 2:
                return SpeechInteractiveActivity.filterInputChars((SpeechInteractiveActivity) baseActivity, charSequence, i, i2, spanned, i3, i4);
            // Ids outside 0 to 2 reach SpeechInteractiveNewActivity.dispatchFilter, so the stored
            // activity must be of that type.
            default:
                return SpeechInteractiveNewActivity.dispatchFilter((SpeechInteractiveNewActivity) baseActivity, charSequence, i, i2, spanned, i3, i4);
        }
    }
}
