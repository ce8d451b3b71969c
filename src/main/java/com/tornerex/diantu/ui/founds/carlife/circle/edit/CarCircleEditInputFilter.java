/*
 * Provides Android InputFilter behavior for text fields on several screens by delegating to one of
 * four static methods chosen by a code fixed at construction.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit;

import android.text.InputFilter;
import android.text.Spanned;

import com.tornerex.diantu.ui.personal.account.NicknameActivity;
import com.tornerex.diantu.ui.personal.account.ProfileActivity;

public final class CarCircleEditInputFilter implements InputFilter {
    public final int type;

    public CarCircleEditInputFilter(int i) {
        this.type = i;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // Codes 0 to 2 each have their own helper, and any other value uses
        // ProfileActivity.filterNewlines.
        switch (this.type) {
            case 0:
                return CarCircleEditActivity.stripNewlinesForName(charSequence, i, i2, spanned, i3, i4);
            case 1:
                return CarCircleEditActivity.stripNewlinesForProfile(charSequence, i, i2, spanned, i3, i4);
            case 2:
                return NicknameActivity.filterNewlines(charSequence, i, i2, spanned, i3, i4);
            default:
                return ProfileActivity.filterNewlines(charSequence, i, i2, spanned, i3, i4);
        }
    }
}
