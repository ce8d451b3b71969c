/*
 * Adds or removes a Participant on a Meeting by handing a RecognizerActionTask to Meeting.j on
 * peer. The action passes meeting's handle a and the participant's handle to a static Meeting
 * method.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.Meeting;
import com.microsoft.cognitiveservices.speech.transcription.Participant;

import java.util.concurrent.Callable;

public final class MeetingParticipantLookupTask implements Callable<Participant> {
    /**
     * 0 selects action code 18, and call() returns the same participant it was given; any other
     * value selects 21, and call() returns null.
     */
    public final int opCode;

    public final Meeting meeting;
    public final Participant participant;

    public final Meeting peer;

    public MeetingParticipantLookupTask(Meeting meeting, final Participant participant, Meeting peer, final int taskType) {
        this.opCode = taskType;
        this.meeting = meeting;
        this.participant = participant;
        this.peer = peer;
    }

    @Override
    public Participant call() {
        switch (this.opCode) {
            case 0:
                dispatchAddParticipant();
                return participant;
            default:
                dispatchRemoveParticipantAsync();
                return null;
        }
    }

    private void dispatchAddParticipant() {
        RecognizerActionTask action = new RecognizerActionTask(this, 18);
        Meeting.j(peer, action);
    }

    private void dispatchRemoveParticipantAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 21);
        Meeting.j(peer, action);
    }
}
