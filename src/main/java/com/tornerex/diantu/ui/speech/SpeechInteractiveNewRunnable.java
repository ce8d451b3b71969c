/*
 * Wraps one of several SpeechInteractiveNewActivity steps in a Runnable so it can be posted or
 * scheduled and run later; the index chosen at construction picks the step when run is called.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveNewRunnable implements Runnable {
    public final int index;
    public final SpeechInteractiveNewActivity activity;
    public SpeechInteractiveNewRunnable(SpeechInteractiveNewActivity speechInteractiveNewActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveNewActivity;
    }

    @Override
    public final void run() {
        // Indexes 3 to 5 call static methods on the nested callback class named in those lines
        // rather than on the activity, still passing the activity in; 5 and any unlisted value run
        // onAsrReady.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.dispatchCheckScreenParam(activity);
            break;
            case 1:
            SpeechInteractiveNewActivity.onVoiceTipsRequested(activity);
            break;
            case 2:
            SpeechInteractiveNewActivity.onVoiceStart(activity);
            break;
            case 3:
            SpeechInteractiveNewActivity$initBaiduSDK$1.onAsrBegin(activity);
            break;
            case 4:
            SpeechInteractiveNewActivity$initBaiduSDK$1.onAsrEnd(activity);
            break;
            default:
            SpeechInteractiveNewActivity$initBaiduSDK$1.onAsrReady(activity);
            break;
            }
        }
    }
