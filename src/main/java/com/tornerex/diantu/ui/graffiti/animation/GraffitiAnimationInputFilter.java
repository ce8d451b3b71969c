/*
 * InputFilter that delegates to GraffitiAnimationActivity.mEditTextEmoji$lambda$8. Under the
 * InputFilter contract, a null result keeps the typed text and any other result replaces it.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import android.text.InputFilter;
import android.text.Spanned;

public final class GraffitiAnimationInputFilter implements InputFilter {

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        return GraffitiAnimationActivity.mEditTextEmoji$lambda$8(charSequence, i, i2, spanned, i3, i4);
    }
}
