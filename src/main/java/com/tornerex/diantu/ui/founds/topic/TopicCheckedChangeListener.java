/*
 * Lets four activities share one RadioGroup listener. The action code fixed at construction picks
 * the target activity class and its static handler, and the stored BaseActivity is cast down to
 * that class before the group and the checked id are forwarded.
 */
package com.tornerex.diantu.ui.founds.topic;

import android.widget.RadioGroup;

import com.tornerex.diantu.ui.personal.comment.CommentActivity;
import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity;
import com.tornerex.diantu.ui.speech.SpeechInteractiveNewActivity;
import com.ixdarex.czh.common.base.view.BaseActivity;

/* Dispatches radio group changes to the activity's handler selected by action; the activity's type depends on action. */
public final class TopicCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Typed as BaseActivity so any of the four activities can be stored. It must be the class its
     * code expects, for example a CommentActivity with code 1, or the cast throws
     * ClassCastException when the checked button changes.
     */
    public final BaseActivity activity;
    public final int action;

    public TopicCheckedChangeListener(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.action) {
            case 0:
                TopicActivity.onSortChanged((TopicActivity) this.activity, radioGroup, i);
                return;
            case 1:
                CommentActivity.onTabChecked((CommentActivity) this.activity, radioGroup, i);
                return;
            case 2:
                SpeechInteractiveActivity.onOperationGroupChecked((SpeechInteractiveActivity) this.activity, radioGroup, i);
                return;
            default:
                // Codes other than 0 to 2 land here and cast the activity to
                // SpeechInteractiveNewActivity.
                SpeechInteractiveNewActivity.onRadioGroupCheckedChanged((SpeechInteractiveNewActivity) this.activity, radioGroup, i);
                return;
        }
    }
}
