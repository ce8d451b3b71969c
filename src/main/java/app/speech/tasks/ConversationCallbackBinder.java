/*
 * Registers one event callback on a ConversationTranscriber, chosen by opCode when run() executes.
 * Every branch first adds transcriber to recognizer.e and then passes the value held by
 * transcriber's handle to the matching set-callback method on recognizer. Contracts.throwIfFail
 * turns a failing result into an exception that escapes run(), and by then the add has already
 * happened.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;
import com.microsoft.cognitiveservices.speech.util.Contracts;

/**
 * Holder object for binding conversation callbacks to a callback routed by the current recognizer object.
 */
public final class ConversationCallbackBinder implements Runnable {
    /**
     * 0 recognizing, 1 recognized, 2 canceled, 3 session started, 4 session stopped, 5 speech
     * start detected; any other value, including negatives, registers speech end detected.
     */
    public final int opCode;

    public final ConversationTranscriber recognizer;
    public final ConversationTranscriber transcriber;

    /**
     * The first argument is stored as recognizer, whose callbacks are set, and the second as
     * transcriber, whose handle is passed, so callers must pass them in that order.
     */
    public ConversationCallbackBinder(ConversationTranscriber transcriber, ConversationTranscriber recognizer, final int opCode) {
        this.opCode = opCode;
        this.recognizer = transcriber;
        this.transcriber = recognizer;
    }

    @Override
    public void run() {
        switch (this.opCode) {
            case 0:
                TranscribingCallback();
                break;
            case 1:
                TranscribedCallback();
                break;
            case 2:
                CanceledCallback();
                break;
            case 3:
                SessionStarted();
                break;
            case 4:
                SessionStopped();
                break;
            case 5:
                SpeechStartDetected();
                break;
            default:
                SpeechEndDetected();
                break;
        }
    }

    private void SessionStarted() {
        recognizer.e.add(transcriber);
        // getImpl().getValue() yields the handle's value, which is the form each set-callback
        // method here takes.
        Contracts.throwIfFail(recognizer.sessionStartedSetCallback(transcriber.getImpl().getValue()));
    }

    private void SessionStopped() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.sessionStoppedSetCallback(transcriber.getImpl().getValue()));
    }

    private void SpeechStartDetected() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.speechStartDetectedSetCallback(transcriber.getImpl().getValue()));
    }

    private void SpeechEndDetected() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.speechEndDetectedSetCallback(transcriber.getImpl().getValue()));
    }

    private void CanceledCallback() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.canceledSetCallback(transcriber.getImpl().getValue()));
    }

    private void TranscribingCallback() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.recognizingSetCallback(transcriber.getImpl().getValue()));
    }

    private void TranscribedCallback() {
        recognizer.e.add(transcriber);
        Contracts.throwIfFail(recognizer.recognizedSetCallback(transcriber.getImpl().getValue()));
    }
}
