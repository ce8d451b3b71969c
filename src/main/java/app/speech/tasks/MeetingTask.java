/*
 * Issues one of seven meeting-level operations: call() runs dispatch(), which wraps the task in a
 * RecognizerActionTask with a code chosen by opCode and hands it to Meeting.j on peer. Each
 * resulting action calls a static Meeting method with meeting and meeting's own handle a, and
 * Contracts.throwIfFail turns a failing result into an exception.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.Meeting;

import java.util.concurrent.Callable;

public final class MeetingTask implements Callable<Void> {
    /**
     * 0 to 5 map to action codes 10 to 15 in order, so 4 gives 14; any other value, including
     * negatives, maps to 23.
     */
    public final int opCode;

    /**
     * meeting is the object the action operates on; peer only receives the action through
     * Meeting.j and is not read by RecognizerActionTask.
     */
    public final Meeting meeting;
    public final Meeting peer;

    public MeetingTask(Meeting meeting, Meeting peer, final int taskType) {
        this.opCode = taskType;
        this.meeting = meeting;
        this.peer = peer;
    }

    public void dispatch() {
        switch (this.opCode) {
            case 0:
                dispatchCreate();
                return;
            case 1:
                dispatchStartMeeting();
                return;
            case 2:
                dispatchEndMeeting();
                return;
            case 3:
                dispatchCreateAsync();
                return;
            case 4:
                dispatchJoinMeetingAsync();
                return;
            case 5:
                dispatchJoinMeeting();
                return;
            default:
                dispatchEndMeetingAsync();
                return;
        }
    }

    @Override
    public Void call() {
        dispatch();
        return null;
    }

    private void dispatchCreate() {
        RecognizerActionTask action = new RecognizerActionTask(this, 10);
        Meeting.j(peer, action);
    }

    private void dispatchStartMeeting() {
        RecognizerActionTask action = new RecognizerActionTask(this, 11);
        Meeting.j(peer, action);
    }

    private void dispatchEndMeeting() {
        RecognizerActionTask action = new RecognizerActionTask(this, 12);
        Meeting.j(peer, action);
    }

    private void dispatchCreateAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 13);
        Meeting.j(peer, action);
    }

    private void dispatchJoinMeetingAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 14);
        Meeting.j(peer, action);
    }

    private void dispatchJoinMeeting() {
        RecognizerActionTask action = new RecognizerActionTask(this, 15);
        Meeting.j(peer, action);
    }

    private void dispatchEndMeetingAsync() {
        RecognizerActionTask action = new RecognizerActionTask(this, 23);
        Meeting.j(peer, action);
    }
}
