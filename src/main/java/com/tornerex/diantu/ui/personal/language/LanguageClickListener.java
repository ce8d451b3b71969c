/*
 * Sends a click on the language screen to one of five static handlers on LanguageActivity. The
 * handler is picked by the integer given at construction and fixed after that, so one class can
 * serve several buttons.
 */
package com.tornerex.diantu.ui.personal.language;

import android.view.View;

public final class LanguageClickListener implements View.OnClickListener {
    public final int switching_field;
    public final LanguageActivity activity;
    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 pick back, Chinese, English and Japanese; any other value, such as 4 or -1,
        // falls to confirmLanguage, so an unlisted code confirms instead of being ignored.
        switch (switching_field) {
            case 0:
                LanguageActivity.onBackClick(activity, view);
                break;
            case 1:
                LanguageActivity.selectChinese(activity, view);
                break;
            case 2:
                LanguageActivity.selectEnglish(activity, view);
                break;
            case 3:
                LanguageActivity.selectJapanese(activity, view);
                break;
            default:
                LanguageActivity.confirmLanguage(activity, view);
                break;
        }
    }

    public LanguageClickListener(LanguageActivity languageActivity, int i) {
        this.switching_field = i;
        this.activity = languageActivity;
    }
}
