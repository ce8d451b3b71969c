/*
 * Applies a User to a Meeting through one of two static Meeting methods, handing a
 * RecognizerActionTask to Meeting.j on peer. The action passes meeting's handle a and the user's
 * handle.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.Meeting;
import com.microsoft.cognitiveservices.speech.transcription.User;

import java.util.concurrent.Callable;

public final class MeetingUserTask implements Callable<User> {
    /**
     * 0 selects action code 19, and call() returns the given user; any other value selects 20, and
     * call() returns null.
     */
    public final int opCode;

    public final Meeting meeting;
    public final User user;

    public final Meeting peer;

    public MeetingUserTask(Meeting meeting, final User updated, Meeting peer, final int taskType) {
        this.opCode = taskType;
        this.meeting = meeting;
        this.user = updated;
        this.peer = peer;
    }

    @Override
    public User call() {
        switch (this.opCode) {
            case 0:
                dispatchAddParticipant();
                return user;
            default:
                dispatchRemoveParticipantAsync();
                return null;
        }
    }

    private void dispatchAddParticipant() {
        RecognizerActionTask action = new RecognizerActionTask(this, 19);
        Meeting.j(peer, action);
    }

    private void dispatchRemoveParticipantAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 20);
        Meeting.j(peer, action);
    }
}
