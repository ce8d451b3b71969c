/*
 * Serves as one OnClickListener type for many views on SpeechInteractiveNewActivity: each instance
 * stores an index and, on a click, calls the matching static handler with the stored activity and
 * the clicked view. The index alone decides the behaviour, so it must be chosen when the listener
 * is created and attached. Indexes 0 to 26 each map to their own handler and anything else falls
 * through to the frame layout tap. No state is kept between clicks.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveNewClickListener implements android.view.View.OnClickListener {
    /**
     * Final selector for the switch in onClick; changing a view's behaviour means attaching a new
     * listener.
     */
    public final int index;
    public final SpeechInteractiveNewActivity activity;
    public SpeechInteractiveNewClickListener(SpeechInteractiveNewActivity speechInteractiveNewActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveNewActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The numbering does not line up with SpeechInteractiveClickListener: here 0 is the
        // operation panel and 5 the operation layout, and 10 and 11 are the input result click and
        // tap in the reverse order, so indexes cannot be copied between the two screens.
        switch (index) {
            case 0:
            SpeechInteractiveNewActivity.onOperationPanelClick(activity, view);
            break;
            case 1:
            SpeechInteractiveNewActivity.onOperationSecondClick(activity, view);
            break;
            case 2:
            SpeechInteractiveNewActivity.onOperationMoreClick(activity, view);
            break;
            case 3:
            SpeechInteractiveNewActivity.onOperationActionClick(activity, view);
            break;
            case 4:
            SpeechInteractiveNewActivity.onOperationClick(activity, view);
            break;
            case 5:
            SpeechInteractiveNewActivity.onOperationLayoutClick(activity, view);
            break;
            case 6:
            SpeechInteractiveNewActivity.onOperationItemClick(activity, view);
            break;
            case 7:
            SpeechInteractiveNewActivity.onOperationLayoutSecondClick(activity, view);
            break;
            case 8:
            SpeechInteractiveNewActivity.onTextSizeClick(activity, view);
            break;
            case 9:
            SpeechInteractiveNewActivity.onOperationViewClick(activity, view);
            break;
            case 10:
            SpeechInteractiveNewActivity.onInputResultClick(activity, view);
            break;
            case 11:
            SpeechInteractiveNewActivity.onInputResultTap(activity, view);
            break;
            case 12:
            SpeechInteractiveNewActivity.onInputResultSecondClick(activity, view);
            break;
            case 13:
            // Several handlers with init in their names (indexes 13, 15, 17, 20 and 21) run on
            // every click of their view, not once at set up.
            SpeechInteractiveNewActivity.initInputResultClick(activity, view);
            break;
            case 14:
            SpeechInteractiveNewActivity.onWakeClick(activity, view);
            break;
            case 15:
            SpeechInteractiveNewActivity.initFrameLayoutClick(activity, view);
            break;
            case 16:
            SpeechInteractiveNewActivity.onViewClick(activity, view);
            break;
            case 17:
            SpeechInteractiveNewActivity.initAdjustTextWidthAltClick(activity, view);
            break;
            case 18:
            SpeechInteractiveNewActivity.onInitViewButtonClick(activity, view);
            break;
            case 19:
            SpeechInteractiveNewActivity.onTogglePanelClick(activity, view);
            break;
            case 20:
            SpeechInteractiveNewActivity.initAdjustTextWidthClick(activity, view);
            break;
            case 21:
            SpeechInteractiveNewActivity.initViewClick(activity, view);
            break;
            case 22:
            SpeechInteractiveNewActivity.onTextWidthGuideClick(activity, view);
            break;
            case 23:
            SpeechInteractiveNewActivity.onGuideQueryClick(activity, view);
            break;
            case 24:
            SpeechInteractiveNewActivity.onInitViewClick(activity, view);
            break;
            case 25:
            SpeechInteractiveNewActivity.onSpeechGuideClick(activity, view);
            break;
            case 26:
            SpeechInteractiveNewActivity.onFrameAddClick(activity, view);
            break;
            // Index 27 and every value outside 0 to 26, including negative ones, run
            // onFrameLayoutTap without any error.
            default:
            SpeechInteractiveNewActivity.onFrameLayoutTap(activity, view);
            break;
            }
        }
    }
