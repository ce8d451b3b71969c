/*
 * Routes clicks from AdviceActivity controls to its static handlers by an integer code set once in
 * the constructor. The handlers cover back, submit, four reason choices and image selection.
 * Instances differ only in their code, so a new button needs both a new case here and an instance
 * built with that code.
 */
package com.tornerex.diantu.ui.personal.advice;

public final class AdviceActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final AdviceActivity activity;

    public AdviceActivityClickListener(AdviceActivity adviceActivity, int i) {
        this.type = i;
        this.activity = adviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Codes do not follow the handler suffixes: 1 is submit, while 2 to 5 are reason choices
        // one to four.
        switch (this.type) {
            case 0:
                AdviceActivity.onBackClick$lambda$0(this.activity, view);
                return;
            case 1:
                AdviceActivity.onSubmitClick$lambda$6(this.activity, view);
                return;
            case 2:
                AdviceActivity.onReasonOneClick$lambda$1(this.activity, view);
                return;
            case 3:
                AdviceActivity.onReasonTwoClick$lambda$2(this.activity, view);
                return;
            case 4:
                AdviceActivity.onReasonThreeClick$lambda$3(this.activity, view);
                return;
            case 5:
                AdviceActivity.onReasonFourClick$lambda$4(this.activity, view);
                return;
            // Code 6 and any unmatched code, including negatives, open image selection.
            default:
                AdviceActivity.onSelectImageClick$lambda$5(this.activity, view);
                return;
        }
    }
}
