/*
 * Dispatches a HisignDialog button press to a static handler on one of several screens: the new
 * speech screen, the local and remote playlist screens, or the experience screen. Only the index
 * is stored, so the handlers receive just the dialog and the button value and must reach any other
 * state themselves.
 */
package com.tornerex.diantu.ui.speech;

import com.tornerex.diantu.ui.speech.playlist.LocalPlayListActivity;
import com.tornerex.diantu.ui.speech.playlist.PlayListActivity;
import com.tornerex.diantu.ui.splash.experience.ExperienceActivity;
import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class SpeechDialogActionListener implements HisignDialogAction.ActionListener {

    /**
     * Values 0 to 2 select SpeechInteractiveNewActivity handlers, 3 to 6 LocalPlayListActivity
     * handlers and 7 the PlayListActivity handler.
     */
    public final int index;

    public SpeechDialogActionListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(HisignDialog dialog, int which) {
        switch (index) {
            case 0:
                SpeechInteractiveNewActivity.onTipsDialogClick(dialog, which);
                break;
            case 1:
                SpeechInteractiveNewActivity.onHintDialogClick(dialog, which);
                break;
            case 2:
                SpeechInteractiveNewActivity.onNoticeDialogClick(dialog, which);
                break;
            case 3:
                LocalPlayListActivity.onDeleteDialogClick(dialog, which);
                break;
            case 4:
                LocalPlayListActivity.onClearDialogClick(dialog, which);
                break;
            case 5:
                LocalPlayListActivity.onSaveDialogClick(dialog, which);
                break;
            case 6:
                LocalPlayListActivity.onExitDialogClick(dialog, which);
                break;
            case 7:
                PlayListActivity.onDeleteDialogClick(dialog, which);
                break;
            // Index 8 and every value outside 0 to 7 land here, so an unintended index runs the
            // exit tips handler and raises no error.
            default:
                ExperienceActivity.onExitTipsClick(dialog, which);
                break;
        }
    }
}
