/*
 * Runs participant operations on a Meeting by user id, each handed to Meeting.j on peer. For every
 * opCode except 2, call() runs dispatch(), which wraps the task in a RecognizerActionTask that
 * passes meeting's handle and userId to a static Meeting method, and then returns null. Code 2
 * instead builds a UiTask around a one-slot array and returns whatever that task stored there.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.Meeting;
import com.microsoft.cognitiveservices.speech.transcription.Participant;

import app.picker.dispatch.UiTask;

import java.util.concurrent.Callable;

public final class MeetingParticipantTask implements Callable<Participant> {
    /**
     * In dispatch(), 0 maps to action code 16, 1 to 17, and anything else to 22; call() reaches 22
     * only for values other than 0, 1 and 2.
     */
    public final int opCode;

    public final Meeting meeting;
    public final String userId;

    public final Meeting peer;

    public MeetingParticipantTask(Meeting meeting, final String userId, Meeting peer, final int taskType) {
        this.opCode = taskType;
        this.meeting = meeting;
        this.userId = userId;
        this.peer = peer;
    }

    public void dispatch() {
        switch (this.opCode) {
            case 0:
                dispatchAddParticipant();
                return;
            case 1:
                dispatchRemoveParticipant();
                return;
            default:
                dispatchRemoveParticipantAsync();
                return;
        }
    }

    @Override
    public Participant call() {
        switch (this.opCode) {
            case 0:
                dispatch();
                return null;
            case 1:
                dispatch();
                return null;
            case 2:
                // The task fills the array slot while running on the meeting.
                Participant[] participant = new Participant[1];

                UiTask action = new UiTask(this, participant, 15);
                Meeting.j(peer, action);

                // The slot starts as null, so call() returns null if nothing was stored in it by
                // the time Meeting.j returns.
                return participant[0];
            default:
                dispatch();
                return null;
        }
    }

    private void dispatchAddParticipant() {
        RecognizerActionTask action = new RecognizerActionTask(this, 16);
        Meeting.j(peer, action);
    }

    private void dispatchRemoveParticipant() {
        RecognizerActionTask action = new RecognizerActionTask(this, 17);
        Meeting.j(peer, action);
    }

    private void dispatchRemoveParticipantAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 22);
        Meeting.j(peer, action);
    }
}
