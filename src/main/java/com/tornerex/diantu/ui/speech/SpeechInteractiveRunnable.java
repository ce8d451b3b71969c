/*
 * Wraps one of several SpeechInteractiveActivity steps in a Runnable so it can be posted or
 * scheduled; the index chosen at construction decides which step run performs.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveRunnable implements Runnable {
    public final int index;
    public final SpeechInteractiveActivity activity;
    public SpeechInteractiveRunnable(SpeechInteractiveActivity speechInteractiveActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveActivity;
    }

    @Override
    public final void run() {
        // This numbering differs from SpeechInteractiveNewRunnable: here 0 is the voice tips step
        // and 3 to 5 are ready, begin and end, so indexes cannot be carried across.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onVoiceTipsRequested(activity);
            break;
            case 1:
            SpeechInteractiveActivity.onScreenParamCheck2(activity);
            break;
            case 2:
            SpeechInteractiveActivity.onScreenParamCheck(activity);
            break;
            case 3:
            SpeechInteractiveActivity$initBaiduSDK$2.onAsrReady(activity);
            break;
            case 4:
            SpeechInteractiveActivity$initBaiduSDK$2.onAsrBegin(activity);
            break;
            case 5:
            SpeechInteractiveActivity$initBaiduSDK$2.onAsrEnd(activity);
            break;
            // Index 6 and every value outside 0 to 5 go to the result method of a second nested
            // callback class.
            default:
            SpeechInteractiveActivity$startXunfeiASR$1.onAsrResult(activity);
            break;
            }
        }
    }
