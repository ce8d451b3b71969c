/*
 * Wraps a start or stop of continuous recognition as a Callable: call() runs dispatch(), which
 * builds a RecognizerActionTask around this task and hands it to
 * recognizer.doAsyncRecognitionAction, and that action then calls startContinuousRecognition or
 * stopContinuousRecognition on recognizer with transcriber's handle.
 */
package app.speech.tasks;

import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;

import java.util.concurrent.Callable;

/**
 * Holder object for continuous recognition async calls.
 */
public final class ContinuousRecognitionTask implements Callable<Void> {
    /**
     * 0 selects action code 2, which starts recognition; every other value, including negatives,
     * selects action code 3, which stops it.
     */
    public final int opCode;

    public final ConversationTranscriber transcriber;
    /**
     * RecognizerActionTask reads both fields back: recognizer receives the start or stop call,
     * transcriber only supplies the handle.
     */
    public final ConversationTranscriber recognizer;

    public ContinuousRecognitionTask(ConversationTranscriber transcriber, ConversationTranscriber recognizer, final int opCode) {
        this.opCode = opCode;
        this.transcriber = transcriber;
        this.recognizer = recognizer;
    }

    public void dispatch() {
        switch (this.opCode) {
            case 0:
                recognitionDispatch();
                return;
            default:
                dispatchRecognitionAction();
                return;
        }
    }

    @Override
    public Void call() {
        dispatch();
        return null;
    }

    private void recognitionDispatch() {
        RecognizerActionTask action = new RecognizerActionTask(this, 2);
        recognizer.doAsyncRecognitionAction(action);
    }

    private void dispatchRecognitionAction() {
        RecognizerActionTask action = new RecognizerActionTask(this, 3);
        recognizer.doAsyncRecognitionAction(action);
    }
}
