/*
 * Registers a single event callback on a MeetingTranscriber, chosen by opCode when run() executes.
 * Each branch adds transcriber to recognizer.e and then passes the value held by transcriber's
 * handle to one set-callback method on recognizer. Contracts.throwIfFail makes a failing result
 * throw out of run(), and by then the add has already been done.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.MeetingTranscriber;
import com.microsoft.cognitiveservices.speech.util.Contracts;

/**
 * Holder object for binding meeting callbacks to a callback routed by the current recognizer object.
 */
public final class MeetingTranscriberCallbackBinder implements Runnable {
    /**
     * 0 speech start detected, 1 speech end detected, 2 recognizing, 3 recognized, 4 canceled, 5
     * session started; any other value registers session stopped. The numbering differs from
     * ConversationCallbackBinder, so the codes of the two binders cannot be swapped.
     */
    public final int opCode;

    public final MeetingTranscriber recognizer;
    public final MeetingTranscriber transcriber;

    /**
     * The first argument is stored as recognizer and the second as transcriber, the reverse of the
     * parameter names, so callers must pass them in that order.
     */
    public MeetingTranscriberCallbackBinder(MeetingTranscriber transcriber, MeetingTranscriber recognizer, final int opCode) {
        this.opCode = opCode;
        this.recognizer = transcriber;
        this.transcriber = recognizer;
    }

    @Override
    public void run() {
        switch (opCode) {
            case 0:
                speechStartDetected();
                break;
            case 1:
                speechEndDetected();
                break;
            case 2:
                transcribing();
                break;
            case 3:
                transcribed();
                break;
            case 4:
                canceled();
                break;
            case 5:
                sessionStarted();
                break;
            default:
                sessionStopped();
                break;
        }
    }

    private void speechStartDetected() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.speechStartDetectedSetCallback(transcriber.getImpl().getValue()));
    }

    private void speechEndDetected() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.speechEndDetectedSetCallback(transcriber.getImpl().getValue()));
    }

    private void transcribing() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.recognizingSetCallback(transcriber.getImpl().getValue()));
    }

    private void transcribed() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.recognizedSetCallback(transcriber.getImpl().getValue()));
    }

    private void canceled() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.canceledSetCallback(transcriber.getImpl().getValue()));
    }

    private void sessionStarted() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.sessionStartedSetCallback(transcriber.getImpl().getValue()));
    }

    private void sessionStopped() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.sessionStoppedSetCallback(transcriber.getImpl().getValue()));
    }
}
