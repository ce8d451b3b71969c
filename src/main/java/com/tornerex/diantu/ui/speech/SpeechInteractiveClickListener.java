/*
 * Serves as one OnClickListener type for many views on SpeechInteractiveActivity: each instance
 * stores an index and, on a click, calls the matching static handler with the stored activity and
 * the clicked view. The index is the only thing that tells instances apart, so the value passed at
 * construction fixes which behaviour a view gets. Indexes 0 to 26 each have their own handler and
 * anything else falls through to the last one. No state is kept between clicks.
 */
package com.tornerex.diantu.ui.speech;

public final class SpeechInteractiveClickListener implements android.view.View.OnClickListener {
    /**
     * This field is final, so giving a view different behaviour means attaching a new listener
     * built with another index.
     */
    public final int index;
    public final SpeechInteractiveActivity activity;
    public SpeechInteractiveClickListener(SpeechInteractiveActivity speechInteractiveActivity, int i) {
        this.index = i;
        this.activity = speechInteractiveActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The numbering is local to this class: SpeechInteractiveNewClickListener uses its own
        // order, for example index 10 there is the input result click while here it is the tap.
        switch (index) {
            case 0:
            SpeechInteractiveActivity.onOperationLayoutClick(activity, view);
            break;
            case 1:
            SpeechInteractiveActivity.onOperationSecondClick(activity, view);
            break;
            case 2:
            SpeechInteractiveActivity.onOperationClickSeventyEight(activity, view);
            break;
            case 3:
            SpeechInteractiveActivity.onOperationActionClick(activity, view);
            break;
            case 4:
            SpeechInteractiveActivity.onOperationClick(activity, view);
            break;
            case 5:
            // Although named like set up steps, the handlers for indexes 5, 7, 18 and 23 run on
            // every click of the view they are attached to, not once.
            SpeechInteractiveActivity.initOperationLayoutClickListener(activity, view);
            break;
            case 6:
            SpeechInteractiveActivity.onOperationItemClick(activity, view);
            break;
            case 7:
            SpeechInteractiveActivity.initOperationLayoutSecondClickListener(activity, view);
            break;
            case 8:
            SpeechInteractiveActivity.onTextSize64Click(activity, view);
            break;
            case 9:
            SpeechInteractiveActivity.onOperationViewClick(activity, view);
            break;
            case 10:
            // Indexes 10 and 11 reach two separate input result handlers, so swapping them when
            // wiring views changes which handler a view gets.
            SpeechInteractiveActivity.onInputResultTap(activity, view);
            break;
            case 11:
            SpeechInteractiveActivity.onInputResultClick(activity, view);
            break;
            case 12:
            SpeechInteractiveActivity.onInputClearClick(activity, view);
            break;
            case 13:
            SpeechInteractiveActivity.onInputCloseClick(activity, view);
            break;
            case 14:
            SpeechInteractiveActivity.onWakeClick(activity, view);
            break;
            case 15:
            SpeechInteractiveActivity.onInitViewClick(activity, view);
            break;
            case 16:
            SpeechInteractiveActivity.onViewClick(activity, view);
            break;
            case 17:
            SpeechInteractiveActivity.onInitViewButtonClick(activity, view);
            break;
            case 18:
            SpeechInteractiveActivity.initViewClickListener(activity, view);
            break;
            case 19:
            SpeechInteractiveActivity.onTogglePanelClick(activity, view);
            break;
            case 20:
            SpeechInteractiveActivity.onInitViewTap(activity, view);
            break;
            case 21:
            SpeechInteractiveActivity.onTextWidthAsrClick(activity, view);
            break;
            case 22:
            SpeechInteractiveActivity.onTextWidthGuideClick(activity, view);
            break;
            case 23:
            SpeechInteractiveActivity.adjustTextViewWidthClickListener(activity, view);
            break;
            case 24:
            SpeechInteractiveActivity.onGuideQueryClick(activity, view);
            break;
            case 25:
            SpeechInteractiveActivity.onSpeechGuideClick(activity, view);
            break;
            case 26:
            SpeechInteractiveActivity.onFrameAddClick(activity, view);
            break;
            // Index 27 and every value outside 0 to 26, including negative ones, reach
            // onFrameLayoutTap, so a mistyped index still runs a handler and does not fail.
            default:
            SpeechInteractiveActivity.onFrameLayoutTap(activity, view);
            break;
            }
        }
    }
